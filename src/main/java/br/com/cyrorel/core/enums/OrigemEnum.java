/*
 * Record origin kinds, each a display label plus a one-letter code identical to its constant name,
 * so name() and getSigla() give the same letter.
 */
package br.com.cyrorel.core.enums;

public enum OrigemEnum {

    P("Planilha","P"),
    I("Integrado","I"),
    M("Manual","M"),
    C("Mobile","C");

    private final String descricao;
    private final String sigla;

    public String getDescricao() {
        return descricao;
    }

    public String getSigla() {
        return sigla;
    }

    private OrigemEnum(String descricao, String sigla) {
        this.descricao = descricao;
        this.sigla = sigla;
    }
}
