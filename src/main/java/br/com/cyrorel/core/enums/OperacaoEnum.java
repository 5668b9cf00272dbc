/*
 * Four stock movements, return and transfer, each split into an exit leg and an entry leg. Each
 * pairs a Long id from 10 to 13 with an uppercase label.
 */
package br.com.cyrorel.core.enums;

@SuppressWarnings("unused")
public enum OperacaoEnum {

	SAIDA_VOLANTE_DEVOLUCAO(10L, "SAÍDA VOLANTE - DEVOLUÇÃO"),
	ENTRADA_FISICO_DEVOLUCAO(11L, "ENTRADA FISICO - DEVOLUÇÃO"),
	SAIDA_ORIGEM_TRANSFERENCIA(12L, "SAÍDA ORIGEM - TRANSFERÊNCIA"),
	ENTRADA_DESTINO_TRANSFERENCIA(13L, " ENTRADA DESTINO - TRANSFERÊNCIA");

	private final Long id;
	private final String descricao;

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	OperacaoEnum(Long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}
	
}
