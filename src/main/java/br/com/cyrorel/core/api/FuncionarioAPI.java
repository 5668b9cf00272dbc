/*
 * Multipart POST to core/funcionario that sends a file part and an idTelFuncionario text part with
 * the Authorization header.
 */
package br.com.cyrorel.core.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FuncionarioAPI {
    @Multipart
    @POST("core/funcionario")
    Call<Void> uploadImage(@Header("Authorization") String token,
                           @Part MultipartBody.Part body,
                           @Part("idTelFuncionario") RequestBody idTelFuncionario);
}
