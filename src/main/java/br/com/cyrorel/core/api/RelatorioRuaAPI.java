/*
 * Retrofit GET calls that list RelatorioRua entries and fetch the count of blocked street reports,
 * which comes back as a single RelatorioRua.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.RelatorioRua;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RelatorioRuaAPI {

  /**
   * Relative "listar" resolves against the Retrofit base URL in use.
   */
  @GET("listar")
  Call<List<RelatorioRua>> listar(@Header("Authorization") String token);

  @GET("quantidadeDeRelatorioDeRuaBloqueados")
  Call<RelatorioRua> quantidadeDeRelatorioDeRuaBloqueados(@Header("Authorization") String token);
}
