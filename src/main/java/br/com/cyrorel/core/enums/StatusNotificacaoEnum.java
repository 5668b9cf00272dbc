/*
 * Notification lifecycle statuses whose description repeats the constant name exactly, so
 * getDescricao() and name() return the same text for each value.
 */
package br.com.cyrorel.core.enums;

/**
 * Tipos de status de notificacao
 */
@SuppressWarnings("unused")
public enum StatusNotificacaoEnum {

    PENDENTE("PENDENTE"),
    ENVIADO("ENVIADO"),
    FINALIZADO("FINALIZADO"),
    EXPIRADO("EXPIRADO"),
    CANCELADO("CANCELADO");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    StatusNotificacaoEnum(String descricao) {
            this.descricao = descricao;
    }
}
