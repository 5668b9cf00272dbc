/*
 * Retrofit endpoints for works: filtered listing, returns and transfers, check-in, works near a
 * coordinate and a proximity check. Every call takes the Authorization value as its first
 * argument. Paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.dto.VerificarProximidadeObraDto;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.obra.checkin.dto.ObraCheckinDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ObraAPI {
    /**
     * Every filter is an optional query parameter, and Retrofit drops null values from the URL, so
     * passing null leaves that filter out.
     */
    @GET("listar")
    Call<List<Obra>> listar(@Header("Authorization") String token,
                            @Query("obrCodigo") String obrCodigo,
                            @Query("obrDescricao")  String obrDescricao,
                            @Query("locDescricao")  String locDescricao,
                            @Query("oprRecno") Integer oprRecno,
                            @Query("oprDescricao") String oprDescricao,
                            @Query("segDescricao") String segDescricao,
                            @Query("usuRecno") String usuRecno,
                            @Query("obrPossuiCodigoSeguranca") String obrPossuiCodigoSeguranca);
    /**
     * The three values fill URL path segments and are URL-encoded by Retrofit. The operator and
     * segment ids are primitive ints, so they cannot be omitted.
     */
    @GET("listarObraDevolucao/{codigoObra}/{idOperadora}/{idSegmento}")
    Call<List<Obra>> listarObraDevolucao(@Header("Authorization") String token, @Path("codigoObra") String codigoObra, @Path("idOperadora") int idOperadora,
                                         @Path("idSegmento") int idSegmento);
    /**
     * Takes the same filter set as listar, under a different path.
     */
    @GET("listarObrasTransferencia")
    Call<List<Obra>> listarObrasTransferencia(@Header("Authorization") String token,
                                              @Query("obrCodigo") String obrCodigo,
                                              @Query("obrDescricao")  String obrDescricao,
                                              @Query("locDescricao")  String locDescricao,
                                              @Query("oprRecno") Integer oprRecno,
                                              @Query("oprDescricao") String oprDescricao,
                                              @Query("segDescricao") String segDescricao,
                                              @Query("usuRecno") String usuRecno,
                                              @Query("obrPossuiCodigoSeguranca") String obrPossuiCodigoSeguranca);
    /**
     * The whole list is sent as one JSON array body; the reply body is read as a String.
     */
    @POST("obra/checkin")
    Call<String> checkin(@Header("Authorization") String headerAuthorization, @Body List<ObraCheckinDto> obrasCheckinDto);
    /**
     * A null coordinate is left off the query string.
     */
    @GET("listar-obras-aplicacao")
    Call<List<Obra>> listarObrasAplicacao(@Header("Authorization") String token, @Query("latitude") Double latitude, @Query("longitude") Double longitude);
    /**
     * Void response type: only the HTTP status matters, and no body is parsed.
     */
    @POST("obra/verificar-proximidade")
    Call<Void> verificarProximidadeObra(@Header("Authorization") String token, @Body VerificarProximidadeObraDto verificarProximidadeObraDto);
}
