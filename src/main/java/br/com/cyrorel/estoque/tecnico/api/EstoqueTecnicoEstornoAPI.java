/*
 * Retrofit GET endpoints for reversal data: one lists EstoqueTecnicoEstorno balances and one
 * returns an Integer count, each sending the caller's Authorization value.
 */
package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnicoEstorno;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface EstoqueTecnicoEstornoAPI {

    @GET("listarSaldoEstorno")
    Call<List<EstoqueTecnicoEstorno>> listarSaldoEstorno(@Header("Authorization") String authorization);

    /**
     * The argument named classificacao fills the idClassificacao placeholder, because the
     * annotation's name, not the Java name, picks the segment.
     */
    @GET("retornarQuantidadeEstornos/{serial}/{idProduto}/{idClassificacao}")
    Call<Integer> retornarQuantidadeEstornos(@Header("Authorization") String authorization,
                                             @Path("serial") String serial,
                                             @Path("idProduto") Long idProduto,
                                             @Path("idClassificacao") Long classificacao);

}
