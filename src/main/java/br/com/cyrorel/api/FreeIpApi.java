package br.com.cyrorel.api;

import retrofit2.Call;
import retrofit2.http.GET;

// Ele define o endpoint da API, que é basicamente: GET / — ou seja, requisitar o IP público do celular.
public interface FreeIpApi {
    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped.
     */
    @GET("/")
    Call<String> getPublicIp();
}
