/*
 * Retrofit GET call that lists RetiradaJustificativa entries for the given Authorization value.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.RetiradaJustificativa;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RetiradaJustificativaAPI {

  /**
   * Relative "listar" is resolved against the Retrofit base URL.
   */
  @GET("listar")
  Call<List<RetiradaJustificativa>> getListaRetiradaJustificativa(@Header("Authorization") String token);
}
