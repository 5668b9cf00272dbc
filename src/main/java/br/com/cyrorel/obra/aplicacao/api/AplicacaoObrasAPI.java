/*
 * Retrofit interface that posts an AplicacaoObras as the request body to the relative path
 * inserir.
 */
package br.com.cyrorel.obra.aplicacao.api;

import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.ordem.servico.dto.AplicacaoDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AplicacaoObrasAPI {
    /**
     * The caller supplies the full Authorization header value.
     */
    @POST("inserir")
    Call<AplicacaoDto>inserir(@Header("Authorization") String authHeader, @Body AplicacaoObras aplicacao);


}
