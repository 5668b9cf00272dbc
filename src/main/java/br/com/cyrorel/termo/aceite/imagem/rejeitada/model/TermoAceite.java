/*
 * Serializable data holder; Lombok adds accessors, equals, hashCode, toString, an empty
 * constructor and one taking all ten fields in declaration order, so reordering fields changes its
 * signature.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TermoAceite implements Serializable {
	private Long idTermoAceite;
	private String codigo;
	private String numeroTermo;
	private String dataTermo;
	private String numeroServico;
	private String numeroTerminal;
	private String tipoServico;
	private String observacao;
	private String idServico;
	private String idServicoItem;

}
