/*
 * Retrofit endpoints on the inventario-volante path: a GET lists InventarioVolanteDto records
 * filtered by the idTel query parameter, and a POST sends one record as the request body, both
 * carrying the token in the Authorization header.
 */
package br.com.cyrorel.devolucao.api;

import br.com.cyrorel.devolucao.dto.InventarioVolanteDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InventarioVolanteAPI {

    @GET("inventario-volante")
    Call<List<InventarioVolanteDto>> buscarPorIdTel(@Header("Authorization") String senha, @Query("idTel") String idTel);

    @POST("inventario-volante")
    Call<String> inserir(@Header("Authorization") String token, @Body InventarioVolanteDto inventarioVolanteDto);
}
