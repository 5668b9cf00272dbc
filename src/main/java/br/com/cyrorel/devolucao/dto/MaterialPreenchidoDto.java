/*
 * Serializable value object, created through Lombok's builder, that holds two Long stock ids and
 * two Double quantities for one material.
 */
package br.com.cyrorel.devolucao.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equality and hashing compare all four fields.
 */
@EqualsAndHashCode
@Builder
@ToString
public class MaterialPreenchidoDto  implements Serializable{

	@Setter
	@Getter
	private Long idEstoqueVolante;
	@Setter
	@Getter
	private Double quantidadeDevolver;
	@Setter
	@Getter
	private Double quantidadeNaoLocalizado;
	@Setter
	@Getter
	private Long idEstoqueFisicoInformado;
	
}
