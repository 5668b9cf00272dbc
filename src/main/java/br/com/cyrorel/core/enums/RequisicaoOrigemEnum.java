/*
 * Requisition origins, each pairing a one-letter code with a display label. The code differs from
 * the constant name (AUTO_EPI is "E"), so getSigla() and name() are not interchangeable.
 */
package br.com.cyrorel.core.enums;

public enum RequisicaoOrigemEnum {

    MANUAL("M","Manual"),
    COMPLEMENTAR("C","Complementar"),
    REPOSICAO_MATERIAL("R","Reposição de Material"),
    AUTO_EPI("E","EPI"),
    FERRAMENTAL("F","Ferramental");

    private String sigla;
    private String descricao;

    public String getSigla() {
        return sigla;
    }

    public String getDescricao() {
        return descricao;
    }

    private RequisicaoOrigemEnum(String sigla, String descricao) {
        this.sigla = sigla;
        this.descricao = descricao;
    }
}
