/*
 * Retrofit GET call that returns every TipoInventario listed at tipo-inventario for the given
 * Authorization value.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.TipoInventario;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TipoInventarioApi {

    @GET("tipo-inventario")
    Call<List<TipoInventario>> pesquisar(@Header("Authorization") String token);

}
