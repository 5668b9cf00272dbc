/*
 * Retrofit endpoint listing cities with kit stock, sending the caller's token as the Authorization
 * header.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.model.Cidade;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CidadeAPI {

    @GET("listarCidadeEstoqueKit")
    Call<List<Cidade>> listarCidadeEstoqueKit(@Header("Authorization") String token);
}
