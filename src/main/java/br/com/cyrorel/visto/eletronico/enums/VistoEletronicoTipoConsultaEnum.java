package br.com.cyrorel.visto.eletronico.enums;

/**
 *
 * Enum que indica o tipo de consulta
 */
public enum VistoEletronicoTipoConsultaEnum {

	/**
	 * If ordinal values are ever stored, add new query types only at the end.
	 */
	GERAL,
	SUBORDINADO,
	PROPRIO;

}
