/*
 * Retrofit calls for mobile users: login without a token, then token-bearing calls for the user's
 * data, their supervisor and a search of simple user records.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.dto.LoginMobileDto;
import br.com.cyrorel.core.dto.LoginResponse;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.model.UsuarioSimples;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UsuarioMobileAPI {

    /**
     * The only call here with no Authorization header; it returns the LoginResponse.
     */
    @POST("seguranca/login/mobile")
    Call<LoginResponse> login(@Body LoginMobileDto loginMobileDto);

    /**
     * A POST that sends only the tipoAutenticacao query and no body.
     */
    @POST("core/usuario-mobile")
    Call<UsuarioMobileDto> buscarDadosUsuarioMobile(@Header("Authorization") String token,
                                                    @Query("tipoAutenticacao") String autenticacao);

    @GET("core/usuariosimples/supervisor-usuario-autenticado")
    Call<UsuarioSimples> buscarSupervisorDoUsuarioAutenticado(@Header("Authorization") String token);

    /**
     * The one idtelOuNome value is sent as a single query; a null value is left out of the URL.
     */
    @GET("core/usuariosimples")
    Call<List<UsuarioSimples>> buscarUsuarioSimples(@Header("Authorization") String token,
                                                    @Query("idtelOuNome") String idtelOuNome);
}
