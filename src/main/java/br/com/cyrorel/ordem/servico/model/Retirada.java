/*
 * Serializable Lombok data holder for a withdrawal: header fields, with dates kept as strings and
 * the total quantity as a double, plus a list of RetiradaProduto lines.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Retirada implements Serializable {

	private Long idRetirada;
	private String numeroOsBd;
	private String terminal;
	private String situacao;
	private String dataCadastro;
	private String dataFechamento;
	private String tipoServico;
	private double quantidadeTotal;
	private String numeroTermo;
	private String semMateriais;
	private Long idServico;
	private Long idServicoItem;
	private String justificativaSemMateriais;
	private String numeroBo;
	/**
	 * Starts as an empty list, so an instance from the no-arg constructor never returns null here;
	 * the all-args constructor replaces it with whatever list is passed, null included.
	 */
	private List<RetiradaProduto> materialRetirada = new ArrayList<>();

	public Retirada(Long idRetirada,
					String numeroOsBd,
					String terminal,
					String situacao,
					String dataCadastro,
					String dataFechamento,
					String tipoServico,
					double quantidadeTotal,
					String numeroTermo,
					String semMateriais,
					Long idServico,
					Long idServicoItem,
					String justificativaSemMateriais,
					String numeroBo,
					List<RetiradaProduto> materialRetirada) {

		this.idRetirada = idRetirada;
		this.numeroOsBd = numeroOsBd;
		this.terminal = terminal;
		this.situacao = situacao;
		this.dataCadastro = dataCadastro;
		this.dataFechamento = dataFechamento;
		this.tipoServico = tipoServico;
		this.quantidadeTotal = quantidadeTotal;
		this.numeroTermo = numeroTermo;
		this.semMateriais = semMateriais;
		this.idServico = idServico;
		this.idServicoItem = idServicoItem;
		this.justificativaSemMateriais = justificativaSemMateriais;
		this.numeroBo = numeroBo;
		// Keeps the caller's list reference rather than copying it, so later changes through that
		// list show up in this object.
		this.materialRetirada = materialRetirada;
	}
}
