package br.com.cyrorel.treinamento.enums;

/**
 * Status do participante em um treinamento normativo.
 */
@SuppressWarnings("unused")
public enum StatusTreinamentoEnum {

    /**
     * Participante liberado; só estes aparecem na lista de participantes.
     */
    L("L");

    private final String sigla;

    public String getSigla() {
        return sigla;
    }

    StatusTreinamentoEnum(String sigla) {
        this.sigla = sigla;
    }
}
