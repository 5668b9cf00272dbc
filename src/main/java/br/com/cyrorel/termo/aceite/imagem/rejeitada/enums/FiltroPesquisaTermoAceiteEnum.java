/*
 * Lists search filters, each pairing a display label with an integer code.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.enums;

import lombok.Getter;

@Getter
public enum FiltroPesquisaTermoAceiteEnum {
	
	IDTEL_FUNCIONARIO("IdTel Funcionário", 0),
	OS_BD("Número Serviço", 1),
	TERMINAL("Terminal", 2),
	NUMERO_TERMO("Número Termo", 3),
	IDTEL_SUPERVISOR("IdTel Supervisor", 4),
	COD_TERMO_ACEITE("Código Termo", 5),
	ID_APLICACAO("Id. Aplicação", 6); 

	
	private String descricao;
	/**
	 * Each valor equals the constant's ordinal (0 to 6), so reordering constants breaks that
	 * match.
	 */
	private int valor;
	
	private FiltroPesquisaTermoAceiteEnum(String descricao, int valor) {
		this.descricao = descricao;
		this.valor = valor;
	}
}
