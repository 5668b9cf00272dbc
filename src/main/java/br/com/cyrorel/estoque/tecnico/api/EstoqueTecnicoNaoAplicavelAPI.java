/*
 * One Retrofit GET to the relative path listar that returns EstoqueTecnico records and takes only
 * the Authorization value.
 */
package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface EstoqueTecnicoNaoAplicavelAPI {

    @GET("listar")
    Call<List<EstoqueTecnico>> listaEstoqueNaoAplicavel(@Header("Authorization") String authorization);

}
