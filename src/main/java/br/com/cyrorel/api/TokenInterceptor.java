/*
 * OkHttp interceptor that attaches a Bearer token to outgoing requests. The token comes first from
 * the logged-in user held statically in LoginActivity. When that is missing or empty and a Context
 * was given, TokenManager is asked instead. If neither yields a token, the request goes out
 * unchanged.
 */
package br.com.cyrorel.api;

import android.content.Context;

import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.core.helper.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    /* Sem contexto, o token só pode vir do usuário logado */
    public TokenInterceptor() {
        this.context = null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 1️⃣ Primeiro tentamos pegar da estática
        String token = null;
        if (LoginActivity.usuarioMobileDto != null) {
            token = LoginActivity.usuarioMobileDto.getToken();
        }

        // 2️⃣ Se vier vazio e temos contexto, buscamos do TokenManager
        if ((token == null || token.isEmpty()) && context != null) {
            token = TokenManager.getToken(context);
        }

        Request.Builder builder = chain.request().newBuilder();

        if (token != null && !token.isEmpty()) {
            // header() replaces any Authorization value already on the request, including one set
            // through a Retrofit @Header parameter.
            builder.header("Authorization", "Bearer " + token);
        }

        Request newRequest = builder.build();
        // The response is returned as received; nothing here retries or reacts to its status.
        return chain.proceed(newRequest);
    }
}
