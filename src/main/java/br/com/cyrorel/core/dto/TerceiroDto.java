/*
 * Lombok @Data holder of an id, situacao and nome.
 */
package br.com.cyrorel.core.dto;

import lombok.Data;

@Data
public class TerceiroDto {

	private Long id;
	private String situacao;
	private String nome;
	
}
