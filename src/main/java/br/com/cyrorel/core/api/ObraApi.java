/*
 * Retrofit GET calls that list ObraDto objects, either from a general search or from the
 * obra-devolucao list filtered by segment.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.dto.ObraDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ObraApi {
    /**
     * Retrofit leaves out any query whose argument is null, so callers may pass null for unused
     * search, sort, order or fields values.
     */
    @GET("obras")
    Call<List<ObraDto>> listarObras(@Header("Authorization") String token,
                                    @Query("search") String filtro,
                                    @Query("sort") String ordenarPor,
                                    @Query("order") String tipoOrdenacao,
                                    @Query("fields") String campos);

    /**
     * This endpoint names its text filter "filtro", while listarObras sends it as "search".
     */
    @GET("obras/obra-devolucao")
    Call<List<ObraDto>> listarObrasDevolucao(@Header("Authorization") String token,
                                             @Query("filtro") String filtro,
                                             @Query("idSegmento") String idSegmento);
}
