package br.com.cyrorel.core.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adiciona o token recebido no construtor ao cabeçalho Authorization ("Bearer <token>"), como o
 * TokenInterceptor faz com o token do usuário logado. Usado nas chamadas do login, quando o token
 * acaba de chegar e o usuário estático ainda não o tem. Sem token a requisição segue inalterada.
 */
public class AuthInterceptor implements Interceptor {

    private static final String BEARER = "Bearer ";

    private final String token;

    public AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (token != null && !token.trim().isEmpty()) {
            String valor = token.regionMatches(true, 0, BEARER, 0, BEARER.length()) ? token : BEARER + token;
            // header() substitui o valor passado por @Header("Authorization") na chamada.
            builder.header("Authorization", valor);
        }

        return chain.proceed(builder.build());
    }
}
