package br.com.cyrorel.treinamento.enums;

/**
 * Status do participante em um treinamento normativo.
 */
@SuppressWarnings("unused")
public enum StatusTreinamentoEnum {

    /**
     * Participante liberado; só estes aparecem na lista de participantes.
     */
    L("Liberado", "L");

    private final String descricao;
    private final String sigla;

    public String getDescricao() {
        return descricao;
    }

    public String getSigla() {
        return sigla;
    }

    StatusTreinamentoEnum(String descricao, String sigla) {
        this.descricao = descricao;
        this.sigla = sigla;
    }
}
