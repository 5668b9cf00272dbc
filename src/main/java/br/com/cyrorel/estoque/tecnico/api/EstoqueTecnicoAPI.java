/*
 * Declares Retrofit GET endpoints that fetch technician stock as EstoqueTecnico lists or single
 * records, plus one that returns a SerialVencidoBloqueioDto. Each method takes the Authorization
 * header value first and builds its relative path by putting its @Path arguments into the braced
 * segments. Each returns a Call, so no request is sent until the caller runs execute or enqueue on
 * it.
 */
package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.dto.SerialVencidoBloqueioDto;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface EstoqueTecnicoAPI {

    @GET("listar/{idOperadora}/{idSegmento}/{codNaturezaServico}")
    Call<List<EstoqueTecnico>> listaEstoqueTecnico(@Header("Authorization") String authorization,
                                                       @Path("idOperadora") Long idOperadora,
                                                       @Path("idSegmento") Long idSegmento,
                                                       @Path("codNaturezaServico") String codNaturezaServico);

    /**
     * These three listings take no argument but the header, so their results depend on the path
     * and the token alone.
     */
    @GET("listarSaldoVolante")
    Call<List<EstoqueTecnico>> listarSaldoVolanteAgrupado(@Header("Authorization") String authorization);

    @GET("listarSaldoVolanteRetirada")
    Call<List<EstoqueTecnico>> listarSaldoVolanteRetirada(@Header("Authorization") String authorization);

    @GET("listarSaldoVolanteControlaVencimentoSerial")
    Call<List<EstoqueTecnico>> listarSaldoVolanteControlaVencimentoSerial(@Header("Authorization") String authorization);

    /**
     * Retrofit URL-encodes serial and lote before putting them in, so a slash inside a serial
     * stays within one segment; permiteAplicarRetirada is sent as text.
     */
    @GET("material/{idProduto}/{serial}/{lote}/{permiteAplicarRetirada}")
    Call<EstoqueTecnico> pesquisarEstoqueTecnico(@Header("Authorization") String authorization,
                                                            @Path("idProduto") Long idProduto,
                                                            @Path("serial") String serial,
                                                            @Path("lote") String lote,
                                                            @Path("permiteAplicarRetirada") String permiteAplicarRetirada);

    /**
     * Shares the listar prefix with listaEstoqueTecnico, so the two requests differ only in having
     * two segments after it instead of three.
     */
    @GET("listar/{operadora}/{filtro}")
    Call<List<EstoqueTecnico>> listaMaterialRetirada(@Header("Authorization") String authorization,
                                                     @Path("operadora") Long operadora,
                                                     @Path("filtro") String filtro);

    @GET("listarEstoqueTecnicoAplicacaoObras/{idOperadora}/{idSegmento}")
    Call<List<EstoqueTecnico>> listarEstoqueTecnicoAplicacaoObras(@Header("Authorization") String authorization,
                                                                  @Path("idOperadora") Long idOperadora,
                                                                  @Path("idSegmento") Long idSegmento);

    @GET("listarMateriaisOperadoraClassificacao/{idOperadora}/{idClassificacao}")
    Call<List<EstoqueTecnico>> listarMateriaisOperadoraClassificacao(@Header("Authorization") String authorization,
                                                                     @Path("idOperadora") Long idOperadora,
                                                                     @Path("idClassificacao") Long idClassificacao);

    /**
     * Its parameter is named token but still fills the Authorization header.
     */
    @GET("buscar-serial-vencido-bloqueio")
    Call<SerialVencidoBloqueioDto> buscarSerialVencidoBloqueio(@Header("Authorization") String token);
}
