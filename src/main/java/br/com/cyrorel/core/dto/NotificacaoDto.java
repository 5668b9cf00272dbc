/*
 * Serializable holder with Lombok getters and setters, where the notification type and status are
 * enums and the other fields are plain values.
 */
package br.com.cyrorel.core.dto;

import br.com.cyrorel.core.enums.StatusNotificacaoEnum;
import br.com.cyrorel.core.enums.TipoNotificacaoEnum;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class NotificacaoDto implements Serializable {

    private Long id;
    private TipoNotificacaoEnum tipoNotificacao;
    private String categoria;
    private String mensagem;
    private String link;
    private String activityMobile;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String dataCadastro;
    private StatusNotificacaoEnum statusNotificacao;

}
