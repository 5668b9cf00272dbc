/*
 * Two kinds of fueling request: a plain query or a credit request.
 */
package br.com.cyrorel.frota.gestao.credito.enums;

public enum TipoSolicicacaoAbastecimentoEnum {
	 CONSULTA,
	 CREDITO
}
