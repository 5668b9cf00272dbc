/*
 * Declares the Retrofit calls for service orders: listing them, fetching one by service and item
 * ids, and posting a new one, each carrying the caller's Authorization header.
 */
package br.com.cyrorel.ordem.servico.api;

import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OrdemServicoAPI {
    @GET("listar")
    Call<List<OrdemServico>> listaOrdemServico(@Header("Authorization") String Autorizacao);

    /**
     * Both ids are written into the path, e.g. 5 and 12 give servico/5/item/12.
     */
    @GET("servico/{idServico}/item/{idServicoItem}")
    Call<OrdemServico> ordemServico(@Path("idServico") long idServico, @Path("idServicoItem") long idServicoItem, @Header("Authorization") String Autorizacao);

    @POST("servico")
    Call<OrdemServicoVo> inserir(@Header("Authorization") String Autorizacao, @Body OrdemServicoVo ordemServicoVo);

}
