/*
 * Declares the Retrofit call that asks the remote service to reset a password, authenticated by a
 * token.
 */
package br.com.cyrorel.pontomais.api;

import br.com.cyrorel.pontomais.dto.ResetSenhaPontoMaisDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface PontoMaisAPI {

    @GET("senha")
    Call<ResetSenhaPontoMaisDto> resetarSenha(@Header("Authorization") String token);

}
