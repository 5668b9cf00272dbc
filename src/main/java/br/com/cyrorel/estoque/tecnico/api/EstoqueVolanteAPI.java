/*
 * Retrofit GET endpoints that return EstoqueVolanteDto lists, either unfiltered or filtered by
 * technician and city.
 */
package br.com.cyrorel.estoque.tecnico.api;

import br.com.cyrorel.estoque.tecnico.dto.EstoqueVolanteDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface EstoqueVolanteAPI {

    @GET("estoque-volante")
    Call<List<EstoqueVolanteDto>> buscar(@Header("Authorization") String token);

    /**
     * Example: idTecnico "7" and idCidade 3 give
     * estoque-volante/buscar-com-estoque-fisico?idTel=7&idCidade=3; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("estoque-volante/buscar-com-estoque-fisico")
    Call<List<EstoqueVolanteDto>> buscarComEstoqueFisico(@Header("Authorization") String token,
                                                         @Query("idTel") String idTecnico,
                                                         @Query("idCidade") Long idCidade);

}
