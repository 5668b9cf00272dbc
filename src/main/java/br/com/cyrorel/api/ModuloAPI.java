/*
 * Retrofit lookup of a module by an id placed in the URL path; this call sends no Authorization
 * header.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.model.Modulo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ModuloAPI {
    @GET("pesquisarModulo/{idModulo}")
    Call<Modulo> pesquisarModulo(@Path("idModulo") String idModulo);
}
