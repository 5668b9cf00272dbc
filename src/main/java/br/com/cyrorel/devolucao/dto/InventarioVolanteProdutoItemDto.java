/*
 * Serializable value object, created through Lombok's builder, that holds two Double quantities, a
 * text field, lot and asset ids, and a patrimonio string for one item.
 */
package br.com.cyrorel.devolucao.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equals and hashCode compare all six fields, and boxed fields may be null unless the
 * builder sets them.
 */
@EqualsAndHashCode
@Builder
@ToString
public class InventarioVolanteProdutoItemDto implements Serializable{
	
	@Setter
	@Getter
	private Double quantidadeContagem;
	@Setter
	@Getter
	private Double quantidadeEstoque;
	@Setter
	@Getter
	private String complemento;
	@Setter
	@Getter
	private Long idLote;
	@Setter
	@Getter
	private Long idAtivo;
	@Setter
	@Getter
	private String patrimonio;

}
