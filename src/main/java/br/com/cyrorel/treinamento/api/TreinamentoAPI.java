/*
 * Declares Retrofit endpoints for training-norm data; Retrofit generates the implementation and
 * resolves each relative path against its base URL. Every method forwards the caller's
 * Authorization header value unchanged and returns a Call that sends nothing until it is executed
 * or enqueued.
 */
package br.com.cyrorel.treinamento.api;

import br.com.cyrorel.treinamento.dto.TreinamentoNormativaCacheDto;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TreinamentoAPI {

    @GET("treinamento-normativa/pesquisar-treinamento-normativa")
    Call<List<TreinamentoNormativaDto>> listar(@Header("Authorization") String auhtorization);

    /**
     * The QR-code id string fills the {id} segment and is URL-encoded by Retrofit's default.
     */
    @GET("treinamento-normativa/obter-treinamento-normativa-redis/{id}")
    Call<TreinamentoNormativaCacheDto> obterTreinamentoNormativaRedis(@Header("Authorization") String auhtorization,
                                                                      @Path("id") String idQRCode);

    /**
     * The response body is parsed as one TreinamentoNormativaDto, not as a list.
     */
    @GET("treinamento-normativa/participantes/{idTreinamento}/{orientadorSupervisor}")
    Call<TreinamentoNormativaDto> listarParticipantes(@Header("Authorization") String auhtorization,
                                                      @Path("idTreinamento") Long idTreinamento,
                                                      @Path("orientadorSupervisor") String orientadorSupervisor);

    @POST("treinamento-normativa/salvar-treinamento-normativa-redis")
    Call<TreinamentoNormativaCacheDto> salvarTreinamentoNormativaRedis(@Header("Authorization") String auhtorization,
                                                                       @Body TreinamentoNormativaCacheDto dto);

    /**
     * Sends the cache DTO as the request body through the configured converter and reads the
     * response as a plain String.
     */
    @POST("treinamento-normativa/gerar-visto-eletronico-treinamento-normativa")
    Call<String> gerarVistoEletronicoTreinamentoNormativa(@Header("Authorization") String auhtorization,
                                                          @Body TreinamentoNormativaCacheDto dto);

    /**
     * Unlike the other endpoints, this path lacks the treinamento-normativa/ prefix, so it
     * resolves directly under the base URL.
     */
    @GET("listarDocumentosAguardandoRetirada")
    Call<String> listarDocumentosAguardandoRetirada(@Header("Authorization") String auhtorization);
}
