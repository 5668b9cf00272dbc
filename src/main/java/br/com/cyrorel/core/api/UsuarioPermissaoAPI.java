/*
 * Retrofit GET call that returns the authenticated user's permissions as one UsuarioPermissoesDto.
 */
package br.com.cyrorel.core.api;

import br.com.cyrorel.core.dto.UsuarioPermissoesDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UsuarioPermissaoAPI {

  @GET("permissao")
  Call<UsuarioPermissoesDto> buscarPermissoes(@Header("Authorization") String token);
}
