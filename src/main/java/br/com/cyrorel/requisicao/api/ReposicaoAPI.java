/*
 * Declares the Retrofit endpoints for replenishment requests. Paths are relative and resolve
 * against the base URL of the Retrofit instance that creates this interface. Every call takes the
 * Authorization header value from the caller. Reposicao and UsuarioKit responses can be parsed by
 * the matching Gson deserializers.
 */
package br.com.cyrorel.requisicao.api;

import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.requisicao.model.Reposicao;
import br.com.cyrorel.requisicao.model.UsuarioKit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReposicaoAPI {

    @POST("gerarReposicaoAtravesDoKit")
    Call<Reposicao> gerarRequisicaoAtravesDoKit(@Header("Authorization") final String authorization, @Body final Cidade cidade);

    @GET("possuiKitAssociado")
    Call<UsuarioKit> possuiKitAssociado(@Header("Authorization") final String authorization);

    /**
     * idRequisicao is placed into the URL path. The response body is read as a String.
     */
    @PUT("fecharRequisicaoMateriais/{idRequisicao}")
    Call<String> fecharRequisicaoMateriais(@Header("Authorization") final String authorization, @Path("idRequisicao") final int idRequisicao);

    @GET("listarRequisicoes")
    Call<List<Reposicao>> listarRequisicoes(@Header("Authorization") final String authorization);

    @GET("buscarReposicaoPendente")
    Call<Reposicao> buscarReposicaoPendente(@Header("Authorization") final String authorization);

    /**
     * Retrofit binds parameters by annotation, so the body coming before the header here does not
     * matter.
     */
    @POST("cancelar")
    Call<Reposicao> cancelar(@Body final Reposicao requisicao, @Header("Authorization")final String authorization);
}
