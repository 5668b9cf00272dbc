/*
 * Declares two Retrofit calls: one fetches the pending discounts as a list of DTOs, and the other
 * registers acknowledgement with an empty response. Both send the given token as the Authorization
 * header.
 */
package br.com.cyrorel.desconto.api;

import br.com.cyrorel.desconto.dto.DescontoPendenteCienciaDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface DescontoAPI {

    // 1 - Lista os descontos pendentes de ciência
    @GET("desconto/ciencia/pendentes")
    Call<java.util.List<DescontoPendenteCienciaDto>> buscarPendentesSemCiencia(@Header("Authorization") String token);

    // 2 - Registrar ciencia do desconto
    @PUT("desconto/ciencia/registrar")
    Call<Void> registrarCiencia(@Header("Authorization") String token);
}
