package br.com.cyrorel.core.enums;

/**
 * Códigos HTTP de sucesso comparados com Response.code() do Retrofit.
 */
public enum HttpStatusEnum {

    OK(200),
    CREATED(201);

    private final int codigo;

    public int getCodigo() {
        return codigo;
    }

    HttpStatusEnum(int codigo) {
        this.codigo = codigo;
    }
}
