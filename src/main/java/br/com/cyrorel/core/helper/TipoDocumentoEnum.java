package br.com.cyrorel.core.helper;

/**
 * Tipos de documento do Visto Eletrônico. O nome da constante (toString) é o identificador do
 * tipo de documento no servidor (TipoDocumentoDto.identificador).
 */
public enum TipoDocumentoEnum {

    /**
     * Extrato de PPR: não tem prazo de aprovação destacado na lista de vistos.
     */
    EXTRATO_PPR
}
