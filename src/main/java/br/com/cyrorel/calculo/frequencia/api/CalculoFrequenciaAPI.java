/*
 * Retrofit interface with two GET calls that fetch the model list and the region list used in the
 * frequency calculation. Both paths are relative to the configured base URL. The caller passes the
 * complete Authorization header value.
 */
package br.com.cyrorel.calculo.frequencia.api;

import br.com.cyrorel.calculo.frequencia.model.CalculoFrequenciaModelo;
import br.com.cyrorel.calculo.frequencia.model.CalculoFrequenciaRegiao;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CalculoFrequenciaAPI {

    // Ação GET para captar os modelos.
    @GET("calculo-frequencia/modelos")
    Call<List<CalculoFrequenciaModelo>> listarModelo(
            @Header("Authorization") String token);

    // Ação GET para captar as regiões.
    @GET("calculo-frequencia/regioes")
    Call<List<CalculoFrequenciaRegiao>> listarRegiao(
            @Header("Authorization") String token);

}
