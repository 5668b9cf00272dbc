/*
 * Declares the Retrofit service for volante transfers. Each method maps to a relative path
 * resolved against the Retrofit base URL and sends the caller's token as the Authorization header.
 * Each returns an unexecuted Call that the caller must execute or enqueue. Reads return lists of
 * TransferenciaVolante, and writes post a body and get one object back.
 */
package br.com.cyrorel.transferencia.api;

import br.com.cyrorel.transferencia.dto.TransferenciaAprovarReprovarDto;
import br.com.cyrorel.transferencia.dto.TransferenciaAutomaticaDto;
import br.com.cyrorel.transferencia.dto.TransferenciaAutomaticaResponseDto;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TransferenciaVolanteAPI {

    @GET("listarTransferenciaRecebimento")
    Call<List<TransferenciaVolante>> listarTransferenciaRecebimento(@Header("Authorization") String token);

    /**
     * The situacao string is placed into the URL as a path segment, which Retrofit URL-encodes by
     * default.
     */
    @GET("lista/{situacao}")
    Call<List<TransferenciaVolante>> listarUsuarioOrigem(@Header("Authorization") String token, @Path("situacao") String situacao);

    @GET("listaDestino/{situacao}")
    Call<List<TransferenciaVolante>> listarUsuarioDestino(@Header("Authorization") String token, @Path("situacao") String situacao);

    @POST("inserir")
    Call<TransferenciaVolante> inserir(@Header("Authorization") String token, @Body TransferenciaVolante transferenciaVolante);

    @POST("cancelar")
    Call<TransferenciaVolante> cancelar(@Header("Authorization") String token, @Body TransferenciaVolante transferenciaVolante);

    /**
     * Posts the approval DTO rather than the model, but the reply is still read as a
     * TransferenciaVolante.
     */
    @POST("aprovarReprovar")
    Call<TransferenciaVolante> aprovarReprovar(@Header("Authorization") String token, @Body TransferenciaAprovarReprovarDto dto);

    /**
     * This call uses the record DTOs on both sides instead of the TransferenciaVolante model.
     */
    @POST("transferencia-automatica")
    Call<TransferenciaAutomaticaResponseDto> transferenciaAutomatica(@Header("Authorization") String token, @Body TransferenciaAutomaticaDto transferenciaAutomaticaDto);

}
