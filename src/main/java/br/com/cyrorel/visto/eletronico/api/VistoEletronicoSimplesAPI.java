/*
 * Retrofit interface with one GET that fetches a single simple DTO for an origin document number
 * placed in the path, sending the Authorization header.
 */
package br.com.cyrorel.visto.eletronico.api;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoSimplesDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface VistoEletronicoSimplesAPI {

    @GET("transferenciaVolanteMobile/{numeroDocumentoOrigem}")
    Call<VistoEletronicoSimplesDto> transferenciaVolanteMobile(@Header("Authorization") String autenticacao, @Path("numeroDocumentoOrigem") String numeroDocumentoOrigem);
}
