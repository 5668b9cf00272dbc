/*
 * Retrofit interface whose inserir call POSTs a LogAcessoMobileVo as the request body to
 * log-acesso-mobile/inserir and expects one back.
 */
package br.com.cyrorel.log.acesso.mobile.api;

import br.com.cyrorel.log.acesso.mobile.vos.LogAcessoMobileVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogAcessoMobileAPI {

    @POST("log-acesso-mobile/inserir")
    Call<LogAcessoMobileVo> inserir(@Body LogAcessoMobileVo logAcessoMobileVo);
}
