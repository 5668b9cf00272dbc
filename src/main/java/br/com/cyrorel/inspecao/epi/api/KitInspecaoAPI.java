/*
 * Declares the Retrofit endpoints for kit inspections: listing EPI, tool and uniform kits, sending
 * an inspection request and checking for overdue mandatory inspections. Each method takes the
 * Authorization header value from the caller. Each returns a Call that the caller must execute or
 * enqueue. Paths are relative and resolve against the Retrofit base URL.
 */
package br.com.cyrorel.inspecao.epi.api;

import br.com.cyrorel.inspecao.epi.dto.InspecaoEpiFerramentalVencidaDto;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KitInspecaoAPI {

    /**
     * The evaluator's idTel is sent as a path segment here and in the other evaluator listings.
     */
    @GET("listarKitInspecaoEpiPeloAvaliador/{idTel}")
    Call<KitInspecaoDto> listarKitInspecaoEpiPeloAvaliador(@Path("idTel") String idTel,
                                                           @Header("Authorization") String token);

    @GET("listarKitInspecaoEpi")
    Call<KitInspecaoDto> listarKitInspecaoEpi(@Header("Authorization") String token);

    @GET("listarKitInspecaoFerramentaPeloAvaliador/{idTel}")
    Call<KitInspecaoDto> listarKitInspecaoFerramentaPeloAvaliador(@Path("idTel") String idTel,
                                                                  @Header("Authorization") String token);

    @GET("listarKitInspecaoUniformePeloAvaliador/{idTel}")
    Call<KitInspecaoDto> listarKitInspecaoUniformePeloAvaliador(@Path("idTel") String idTel,
                                                                @Header("Authorization") String token);

    /**
     * The whole kit DTO is serialized as the request body.
     */
    @POST("inserirRequisicaoInspecaoKit")
    Call<String> inserirRequisicaoInspecaoKit(@Header("Authorization") String token,
                                              @Body KitInspecaoDto kitInspecaoDto);

    /**
     * Unlike the listings, this sends idTel as a query parameter. It returns the overdue day
     * counts for EPI and tool inspections.
     */
    @GET("kit/validar-inspecao-obrigatoria")
    Call<InspecaoEpiFerramentalVencidaDto> validarInspecaoObrigatoria(
            @Header("Authorization") String token, @Query("idTel") String idTel);
}
