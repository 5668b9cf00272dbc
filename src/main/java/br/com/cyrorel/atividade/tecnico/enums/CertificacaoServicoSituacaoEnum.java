/*
 * Defines the certification states a service can be in, each with a Portuguese display label, and
 * converts a label back into its constant.
 */
package br.com.cyrorel.atividade.tecnico.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum CertificacaoServicoSituacaoEnum {

    NAO_CERTIFICADO("Não certificado"),
    AGUARDANDO_CERTIFICACAO("Aguardando certificação"),
    CERTIFICACAO_INICIADA("Certificação iniciada"),
    CERTIFICACAO_APROVADA("Certificação aprovada"),
    CERTIFICACAO_REPROVADA("Certificação reprovada");

    @Getter
    private final String descricao;

    /**
     * Walks values() in declaration order and returns the first constant whose label matches,
     * ignoring case; a null or unknown label matches none and raises IllegalArgumentException.
     */
    public static CertificacaoServicoSituacaoEnum fromDescricao(String descricao) {
        for (CertificacaoServicoSituacaoEnum csse : values()) {
            if (csse.getDescricao().equalsIgnoreCase(descricao)) {
                return csse;
            }
        }
        throw new IllegalArgumentException("Situação inválida: " + descricao);
    }

}
