package br.com.cyrorel.visto.eletronico.enums;

/**
 * Situações do Visto Eletrônico.
 *
 * O valor vai ao servidor de duas formas, cada uma como o servidor a lê:
 * - nas consultas (vistoeletronico/buscar e buscar-documento-origem-situacao, parâmetro
 *   "situacao") vai String.valueOf(constante), isto é, o nome da constante ("EM_APROVACAO"),
 *   que o servidor converte de volta para o enum; por isso toString() não é sobrescrito;
 * - na aprovação/reprovação (VistoEletronicoAprovarReprovarDto.situacao) vai getSigla(), a
 *   mesma sigla que o servidor devolve em VistoEletronicoDto.situacaoSigla.
 */
@SuppressWarnings("unused")
public enum SituacaoVistoEletronicoEnum {

    EM_APROVACAO("E"),
    APROVADO("A"),
    REPROVADO("R"),
    /**
     * Transferência reprovada pelo supervisor (sigla "C", exibida como "Reprovado Supervisor").
     */
    CANCELADO("C");

    private final String sigla;

    public String getSigla() {
        return sigla;
    }

    SituacaoVistoEletronicoEnum(String sigla) {
        this.sigla = sigla;
    }
}
