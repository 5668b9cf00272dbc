/*
 * Declares the Retrofit GET to listar that returns the Aplicacao list, sending the given
 * Authorization header.
 */
package br.com.cyrorel.ordem.servico.api;

import br.com.cyrorel.ordem.servico.model.Aplicacao;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AplicacaoAPI {
    @GET("listar")
    Call<List<Aplicacao>> listarAplicacao(@Header("Authorization") String Autorizacao);
}
