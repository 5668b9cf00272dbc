/*
 * Declares one Retrofit GET that lists reopened TermoAceite records, sending the given
 * Authorization header.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.api;

import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.TermoAceite;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface TermoAceiteAPI {

	@GET("listarTermosReabertos")
	Call<List<TermoAceite>> listarTermosReabertos(@Header("Authorization") String token);
}
