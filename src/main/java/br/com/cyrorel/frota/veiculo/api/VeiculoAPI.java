/*
 * Retrofit endpoints, relative to a base URL set elsewhere, that look up a vehicle by plate or for
 * the caller, each sending the token as the Authorization header.
 */
package br.com.cyrorel.frota.veiculo.api;

import br.com.cyrorel.frota.veiculo.dto.VeiculoDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface VeiculoAPI {

    @GET("buscar-por-placa/{placa}")
    Call<VeiculoDto> buscarVeiculoPorPlaca(@Path("placa") String placa, @Header("Authorization") String token);


    /**
     * Sends no plate, so only the token decides which vehicle comes back.
     */
    @GET("buscar-por-condutor")
    Call<VeiculoDto> buscarVeiculoUsuarioAutenticado(@Header("Authorization") String token);
}
