package br.com.cyrorel.core.helper;

/**
 * Resultado da busca do token FCM do aparelho (ModuloActivity.obterTokenDoFirebase).
 */
public interface TokenCallback {

    void onTokenReceived(String token);

    void onError(Exception e);
}
