/*
 * Declares the Retrofit GET to listar that returns the Retirada list, sending the given
 * Authorization header.
 */
package br.com.cyrorel.ordem.servico.api;

import br.com.cyrorel.ordem.servico.model.Retirada;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RetiradaAPI {
    @GET("listar")
    Call<List<Retirada>> listarRetirada(@Header("Authorization") String Autorizacao);
}
