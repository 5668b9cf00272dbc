package br.com.cyrorel.core.enums;

/**
 * Tipos de notificacao. O Gson converte o texto do JSON pelo nome da constante; um tipo
 * desconhecido vira null.
 */
@SuppressWarnings("unused")
public enum TipoNotificacaoEnum {

    /**
     * Alertas têm o título destacado em vermelho na lista de notificações; os demais tipos em azul.
     */
    ALERTA,
    INFORMATIVO
}
