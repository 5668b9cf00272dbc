/*
 * Retrofit endpoint that POSTs a location DTO as the JSON body with the given Authorization header
 * and reads a LocalizacaoMobileDto back.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.dto.LocalizacaoMobileDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LocalizacaoMobileAPI {
    @POST("inserir")
    Call<LocalizacaoMobileDto> inserir(@Header("Authorization") String headerAuthorization, @Body LocalizacaoMobileDto localizacao);
}
