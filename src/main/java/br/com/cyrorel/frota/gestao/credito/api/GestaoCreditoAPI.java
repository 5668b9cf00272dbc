/*
 * Retrofit declarations for the credit management endpoints: a balance lookup, a credit request
 * sent as multipart form data with an attached file, and a list of credit reasons. Each call takes
 * its Authorization header value from the caller. The paths are relative, so they resolve against
 * the base URL of the Retrofit instance that builds this interface.
 */
package br.com.cyrorel.frota.gestao.credito.api;

import br.com.cyrorel.core.model.GestaoCreditoMotivo;
import br.com.cyrorel.frota.gestao.credito.dto.GestaoCreditoAbastecimentoDto;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GestaoCreditoAPI {

    /**
     * The DTO is serialized as the JSON request body, and the reply is read back into the same
     * type.
     */
    @POST("buscar-saldo")
    Call<GestaoCreditoAbastecimentoDto> buscarSaldo(
            @Header("Authorization") String  credencial,
            @Body GestaoCreditoAbastecimentoDto gestaoCreditoAbastecimento);

    /**
     * Some part names differ from the parameter names: saldoAtual is sent as valorSaldoAtual,
     * motivoCredito as idGestaoCreditoMotivo and outroMotivo as motivo. The file part takes its
     * own name from MultipartBody.Part.
     */
    @Multipart
    @POST("adicionar-credito")
    public Call<GestaoCreditoAbastecimentoDto> adicionarCredito(@Header("Authorization") String credencial,
                                                                @Part("placa") RequestBody placa,
                                                                @Part("empresaBandeira") RequestBody empresaBandeira,
                                                                @Part("tipoSolicitacao") RequestBody tipoSolicitacao,
                                                                @Part("valorSaldoAtual") RequestBody saldoAtual,
                                                                @Part("valorSolicitacao") RequestBody valorSolicitacao,
                                                                @Part("idGestaoCreditoMotivo") RequestBody motivoCredito,
                                                                @Part("motivo") RequestBody outroMotivo,
                                                                @Part("odometro") RequestBody odometro,
                                                                @Part("observacao") RequestBody observacao,
                                                                @Part MultipartBody.Part file);


    @GET("listar-motivo-credito")
    Call<List<GestaoCreditoMotivo>> listaGestaoCreditoMotivo(@Header("Authorization") String credencial);

}
