/*
 * Retrofit GET call that fetches one ObraLatitudeLongitude by the obra id placed in the path.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.ObraLatitudeLongitude;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ObraLatitudeLongitudeAPI {

  /**
   * An idObra of 42 requests pesquisar/42, resolved against the Retrofit base URL.
   */
  @GET("pesquisar/{idObra}")
  Call<ObraLatitudeLongitude> pesquisar(@Header("Authorization") String token,
                                                      @Path("idObra") int idObra);
}
