/*
 * Retrofit endpoint fetching the mobile time-restriction record, with the given token as the
 * Authorization header.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.model.RestricaoHorarioMobile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RestricaoHorarioMobileAPI {
    @GET("buscar")
    Call<RestricaoHorarioMobile> buscarRestricaoHorarioMobile(@Header("Authorization") String token);
}
