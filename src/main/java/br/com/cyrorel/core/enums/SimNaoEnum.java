/*
 * Yes/no flag as an enum: S and N each carry a label, a letter matching the constant name, and a
 * number, 1 for yes and 0 for no.
 */
package br.com.cyrorel.core.enums;

/**
 * 	Utilizado quando necessário um flag de Sim ou Não
 */
@SuppressWarnings("unused")
public enum SimNaoEnum {

	S("Sim","S",1),
	N("Não","N",0);

	private final String descricao;
	private final String sigla;
	private final Integer numero;

	public String getDescricao() {
		return descricao;
	}

	public String getSigla() {
		return sigla;
	}

	public Integer getNumero() {
		return numero;
	}

	SimNaoEnum(String descricao, String sigla, Integer numero) {
		this.descricao = descricao;
		this.sigla = sigla;
		this.numero = numero;
	}
}
