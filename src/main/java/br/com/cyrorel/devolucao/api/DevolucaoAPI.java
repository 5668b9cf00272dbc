/*
 * Declares the Retrofit endpoints for devolução requests: each method builds a Call that sends the
 * caller's token in the Authorization header, and the relative paths resolve against the base URL
 * of the Retrofit instance that creates the interface. Nothing goes over the network until the
 * Call is executed or enqueued.
 */
package br.com.cyrorel.devolucao.api;

import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.devolucao.dto.DevolucaoInventarioMaterialDto;
import br.com.cyrorel.devolucao.model.DevolucaoCidadeSegmento;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DevolucaoAPI {

    /**
     * The idOperadora value fills the {idOperadora} path segment, so 5 requests
     * listarCidadeSegmento/5.
     */
    @GET("listarCidadeSegmento/{idOperadora}")
    Call<List<DevolucaoCidadeSegmento>> listarCidadeSegmento(@Header("Authorization") String token,
                                                             @Path("idOperadora") int idOperadora);

    @POST("inserir")
    Call<String> inserir(@Header("Authorization") String token, @Body DevolucaoDto devolucaoDto);

    @GET("listar")
    Call<List<DevolucaoDto>> listar(@Header("Authorization") String token);

    @POST("devolucao")
    Call<String> inserirDmInventario(@Header("Authorization") String token, @Body DevolucaoInventarioMaterialDto devolucaoInventarioMaterialDto);

    @GET("devolucao")
    Call<List<DevolucaoDto>> buscarPorIdTel(@Header("Authorization") String senha, @Query("idTel") String idTel);

}
