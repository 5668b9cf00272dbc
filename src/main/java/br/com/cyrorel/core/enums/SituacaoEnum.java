/*
 * Common statuses: open, closed, cancelled, pending and pending receipt. Each holds a label and a
 * letter equal to the constant name, so name() and getSigla() agree.
 */
package br.com.cyrorel.core.enums;

/**
 * Situacoes comuns utilizadas no sistema
 */
@SuppressWarnings({"SpellCheckingInspection", "unused"})
public enum SituacaoEnum {

    A("Aberto", "A"),
    F("Fechado", "F"),
    C("Cancelado", "C"),
    P("Pendente", "P"),
    R("Pendente Recebimento", "R");

    private final String descricao;
    private final String sigla;

    public String getDescricao() {
        return descricao;
    }

    public String getSigla() {
        return sigla;
    }


    private SituacaoEnum(String descricao, String sigla) {
        this.descricao = descricao;
        this.sigla = sigla;
    }
}
