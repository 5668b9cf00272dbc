package br.com.cyrorel.visto.eletronico.enums;

/**
 *
 *  enum que informa o meio de origem da inserção do registro de
 *  Ciência e Aprovação de Visto Eletrônico
 * */
public enum OrigemVistoEletronicoEnum {
    /**
     * If ordinal values are ever stored, add new origins only at the end.
     */
    WEB,
    MOBILE;

}
