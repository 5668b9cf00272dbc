/*
 * Retrofit interface for the certification quality endpoints: fetch the pending service and
 * certification pairs, update a technician id, send a certification with coordinates, and resend
 * one by id. Every call passes the Authorization header value unchanged, so the caller supplies
 * the full scheme and token.
 */
package br.com.cyrorel.atividade.tecnico.api;

import br.com.cyrorel.atividade.tecnico.dto.CertificacaoDto;
import br.com.cyrorel.atividade.tecnico.dto.DadosTecnicoVivoZeus;
import br.com.cyrorel.atividade.tecnico.dto.ServicoCertificacaoDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ServicoCertificacaoApi {
    /**
     * Returns a JSON array, with each element mapped to one ServicoCertificacaoDto.
     */
    @GET("certificacao/qualidade")
    Call<List<ServicoCertificacaoDto>> buscar(@Header("Authorization") String authorization);

    @PUT("certificacao/qualidade/atualizar-idzeus")
    Call<Void> atualizarIdZeus(@Header("Authorization") String authorization, @Body DadosTecnicoVivoZeus dadosTecnicoVivoZeus);

    @POST("certificacao/qualidade/enviar")
    Call<Void> enviar(@Header("Authorization") String authorization, @Body CertificacaoDto certificacaoDto);

    /**
     * The idServico argument fills the idCertificado path segment, so 42 gives
     * certificacao/qualidade/42/reenviar.
     */
    @POST("certificacao/qualidade/{idCertificado}/reenviar")
    Call<Void> reenviar(@Header("Authorization") String authorization, @Path("idCertificado") Long idServico);
}
