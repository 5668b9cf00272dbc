/*
 * Declares the Retrofit GET that checks stock for a serialized product, sending no Authorization
 * header.
 */
package br.com.cyrorel.ordem.servico.api;

import br.com.cyrorel.ordem.servico.model.ProdutoSerialRetirada;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProdutoSerialRetiradaAPI {

    /**
     * Retrofit rejects a null value for any of the four path arguments.
     */
    @GET("validarSaldoMaterialSerializado/{idProduto}/{serial}/{idOperadora}/{idSegmento}")
    Call<ProdutoSerialRetirada> buscarProdutoSerialRetirada(@Path("idProduto") Long idProduto, @Path("serial") String serial, @Path("idOperadora") Long idOperadora, @Path("idSegmento") Long idSegmento);

}
