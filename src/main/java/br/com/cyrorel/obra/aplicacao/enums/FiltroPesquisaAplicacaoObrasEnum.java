/*
 * Defines the search filters offered for listing obras, each pairing a display label with an
 * integer code; the codes run 0 to 5 in declaration order, so each equals the constant's
 * ordinal().
 */
package br.com.cyrorel.obra.aplicacao.enums;

public enum FiltroPesquisaAplicacaoObrasEnum {

    CODIGO_OBRA("Código da Obra", 0),
    DESCRICAO_OBRA("Descrição da Obra", 1),
    LOCALIDADE("Localidade", 2),
    OPERADORA("Operadora", 3),
    SEGMENTO("Segmento", 4),
    MINHAS_OBRAS("Minhas Obras", 5);

    private String descricao;
    private int valor;

    public String getDescricao() {
        return descricao;
    }

    public int getValor() {
        return valor;
    }

    FiltroPesquisaAplicacaoObrasEnum(String descricao, int valor) {
        this.descricao = descricao;
        this.valor = valor;
    }

}
