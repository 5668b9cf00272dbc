/*
 * Retrofit POST to core/usuario-firebase that sends a UsuarioFirebaseDto as the request body,
 * serialized by the configured converter.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.dto.UsuarioFirebaseDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UsuarioFirebaseAPI {

    /**
     * Void means only the HTTP status matters; no response body is parsed.
     */
    @POST("core/usuario-firebase")
    Call<Void> inserir(@Header("Authorization") String token,
                       @Body UsuarioFirebaseDto usuarioFirebase);
}
