/*
 * One Retrofit GET, listarHistoricoEstorno, that returns HistoricoEstornoSaldoVolanteObra entries
 * for the given Authorization value.
 */
package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.model.HistoricoEstornoSaldoVolanteObra;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HistoricoEstornoSaldoVolanteObraAPI {

    @GET("listarHistoricoEstorno")
    Call<List<HistoricoEstornoSaldoVolanteObra>> historicoEstorno(@Header("Authorization") String authorization);

}
