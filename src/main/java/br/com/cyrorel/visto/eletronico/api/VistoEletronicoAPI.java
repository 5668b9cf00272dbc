/*
 * Declares the Retrofit endpoints for electronic approvals; each method returns a Call that the
 * caller executes or enqueues, and the paths are resolved against the base URL of the Retrofit
 * instance that creates it. Every method takes the Authorization header value as a plain string.
 */
package br.com.cyrorel.visto.eletronico.api;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoLogDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VistoEletronicoAPI {
    @GET("vistoeletronico/quantidade-vistos-pendentes")
    Call<Long> quantidadeVistosPendentes(@Header("Authorization") String autenticacao);

    @GET("vistoeletronico/buscar")
    Call<List<VistoEletronicoUsuarioDto>> buscarVistos(@Query("idUsuario") int idUsuario, @Query("situacao") String situacao, @Query("idTipoDocumento") int idTipoDocumento, @Query("dataInicial") String dataInicial, @Query("dataFinal") String dataFinal, @Query("loading") boolean loading, @Header("Authorization") String autenticacao);

    @POST("vistoeletronico/aprovar")
    Call<VistoEletronicoAprovarReprovarDto> aprovarReprovar(@Header("Authorization") String autenticacao, @Body VistoEletronicoAprovarReprovarDto vistoEletronicoAprovarReprovarDtoIter);

    @POST("vistoeletronico/log")
    Call<VistoEletronicoLogDto> inserirLog(@Header("Authorization") String autenticacao, @Body VistoEletronicoLogDto vistoEletronicoLogDtoIter);

    @GET("vistoeletronico/buscar-documento-origem-situacao")
    Call<List<VistoEletronicoDto>> buscarVistosPorNumeroDocumentoOrigemESituacao(@Query("situacao") String situacao, @Query("numeroDocumentoOrigem") String numeroDocumentoOrigem,  @Header("Authorization") String autenticacao);

}
