/*
 * Checked application exception with message-only and message-plus-cause constructors, so callers
 * must catch or declare it.
 */
package br.com.cyrorel.core.exception;

public class CustomException extends Exception {

    /**
     * Excecao customizada
     */
    public CustomException(String message){
        super(message);
    }

    /**
     * Excecao customizada
     */
    public CustomException(String message, Throwable causa) { super(message, causa); }

}
