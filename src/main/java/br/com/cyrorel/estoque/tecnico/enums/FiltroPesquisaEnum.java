/*
 * Lists the fixed search filters for technician stock, each constant holding a display label that
 * getDescricao returns.
 */
package br.com.cyrorel.estoque.tecnico.enums;

public enum FiltroPesquisaEnum {
    MATERIAIS_CONTROLA_VENCIMENTO("Materiais Controla Vencimento"),
    TODOS_MATERIAIS("Materiais Transferíveis"),
    MATERIAL_ESTORNO("Material de Estorno"),
    MATERIAL_RETIRADA("Material de Retirada"),
    NAO_APLICAVEL("Não Aplicáveis (Ferramental, Epi, Etc.)");

    /**
     * Set only by the constructor, so each constant keeps one label.
     */
    private String descricao;

    public String getDescricao() {
        return descricao;
    }

    FiltroPesquisaEnum(String desc) {
        this.descricao = desc;
    }
}
