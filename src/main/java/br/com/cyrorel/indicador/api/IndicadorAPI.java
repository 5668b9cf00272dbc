/*
 * Retrofit GET to indicador/buscar-indicador/{mesReferencia}, sending the Authorization header as
 * given and returning an Indicador.
 */
package br.com.cyrorel.indicador.api;

import br.com.cyrorel.indicador.entity.Indicador;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface IndicadorAPI {
    @GET("indicador/buscar-indicador/{mesReferencia}")
    Call<Indicador> pesquisar(@Header("Authorization") String authorization, @Path("mesReferencia") String mesReferencia);
}
