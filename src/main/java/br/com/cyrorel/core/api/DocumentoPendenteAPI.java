/*
 * Retrofit GET call that fetches a list of DocumentoPendenteDto, sending the caller's
 * Authorization value as the header.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.DocumentoPendenteDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface DocumentoPendenteAPI {

  @GET("listarDocumentosPendentes")
  Call<List<DocumentoPendenteDto>> listarDocumentosPendentes(@Header("Authorization") String token);
}
