/*
 * Retrofit GET calls for products: one lists the products available for retirada, and the other
 * validates a product code and serial for an operadora and segment.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.model.Produto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ProdutoAPI {

  @GET("listarProdutoRetirada")
  Call<List<Produto>> getListaProdutoRetirada(@Header("Authorization") String token);

  /**
   * Retrofit encodes each path value, so a "/" in a serial is sent as %2F, and a null value throws
   * before the request. Example: code ABC, serial 123, ids 1 and 2 give
   * validarProdutoSerialRetirada/ABC/123/1/2.
   */
  @GET("validarProdutoSerialRetirada/{codigoProduto}/{serial}/{idOperadora}/{idSegmento}")
  Call<Produto> validarProdutoSerialRetirada(@Header("Authorization") String token,
                                             @Path("codigoProduto") String codigoProduto,
                                             @Path("serial") String serial,
                                             @Path("idOperadora") Long idOperadora,
                                             @Path("idSegmento") Long idSegmento);
}
