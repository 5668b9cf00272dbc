/*
 * Retrofit GET call that returns the full Operadora list for the given Authorization value.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.Operadora;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface OperadoraAPI {

  /**
   * The relative path "listar" is resolved against the Retrofit base URL, so that base URL decides
   * which listing answers.
   */
  @GET("listar")
  Call<List<Operadora>> getListaOperadora(@Header("Authorization") String token);
}
