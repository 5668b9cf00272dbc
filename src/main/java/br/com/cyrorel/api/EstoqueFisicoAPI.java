/*
 * Retrofit endpoints for stock data: ferramental and EPI replenishment stock, stock filtered by
 * city, product and classification, and the cities served. Each sends the given token as the
 * Authorization header.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.core.model.EstoqueFisico;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface EstoqueFisicoAPI {
    @GET("estoquesReposicaoFerramental")
    Call<List<EstoqueFisico>> estoquesReposicaoFerramental(@Header("Authorization") String token);
    @GET("estoquesReposicaoEpi")
    Call<List<EstoqueFisico>> estoquesReposicaoEpi(@Header("Authorization") String token);
    /**
     * Retrofit leaves null Long values out of the query string, so any of the three filters can be
     * omitted.
     */
    @GET("estoque-fisico/por-cidade-produto-classificacao")
    Call<List<EstoqueFisico>> buscarPorCidadeProdutoClassificacao(
            @Header("Authorization") String token,
            @Query("idCidade") Long idCidade,
            @Query("idProduto") Long idProduto,
            @Query("idClassificacao") Long idClassificacao
    );
    @GET("estoque-fisico/cidades-atendimento")
    Call<List<Cidade>> buscarCidadesAtendimento(@Header("Authorization") String token);
}
