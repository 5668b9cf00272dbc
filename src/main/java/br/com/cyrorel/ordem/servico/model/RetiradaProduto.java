/*
 * Serializable Lombok data holder for one product line of a withdrawal: product id, applied
 * quantity, code, description, serial and lot id.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RetiradaProduto implements Serializable {

	private Long idProduto;
	private double qtdeAplicada;
	private String proCodigo;
	private String proDescricao;
	private String serial;
	/**
	 * Boxed, so a line may have no lot (null), while qtdeAplicada, a primitive, defaults to 0.0.
	 */
	private Integer idLote;

	public RetiradaProduto(Long idProduto,
						   double qtdeAplicada,
						   String proCodigo,
						   String proDescricao,
						   String serial,
						   Integer idLote) {
		this.idProduto = idProduto;
		this.qtdeAplicada = qtdeAplicada;
		this.proCodigo = proCodigo;
		this.proDescricao = proDescricao;
		this.serial = serial;
		this.idLote = idLote;
	}

}
