/*
 * Pairs a notificacaoId with a status kept as text, built through the Lombok builder or the
 * all-args constructor.
 */
package br.com.cyrorel.core.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@Builder
@AllArgsConstructor

public class NotificacaoUsuarioDto {

    private Long notificacaoId;
    private String statusNotificacao;
}
