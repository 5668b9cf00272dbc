/*
 * Each constant pairs a fixed numeric id with a display text.
 */
package br.com.cyrorel.inspecao.epi.enums;

public enum SituacaoEpiEnum {
    REPOR(-1, "Reposição Obrigatória"),
    OK(1, "Ok"),
    NEUTRO(0, "NEUTRO"),
    REPOSICAO_EM_ANDAMENTO(3, "Reposição em Andamento"),
    AGUARDANDO_RETIRADA(4, "Aguardando Retirada");

    /**
     * Ids do not follow declaration order (-1, 1, 0, 3, 4) and skip 2, so ordinal() cannot stand
     * in for them.
     */
    private final int id;
    private final String descricao;

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    SituacaoEpiEnum(int id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }
}
