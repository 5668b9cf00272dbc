/*
 * Fixed set of the two installation kinds, applied or removed material, each holding a display
 * label, a one-letter code equal to its constant name, and a number, 1 or 2.
 */
package br.com.cyrorel.core.enums;

/**
 * 	Tipo de instalacao utilizada:
 * 	(A)plicacao ou (R)etirada de material
 */
@SuppressWarnings("unused")
public enum InstalacaoRetiradaEnum {

	A("Material Aplicado","A", 1), 
	R("Material Retirada","R", 2);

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

	InstalacaoRetiradaEnum(String descricao, String sigla, Integer numero) {
		this.descricao = descricao;
		this.sigla = sigla;
		this.numero = numero;
	}
	
}
