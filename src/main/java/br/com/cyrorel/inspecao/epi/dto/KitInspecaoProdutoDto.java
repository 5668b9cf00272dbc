/*
 * Carries one product of an inspection kit with its standard and balance quantities, EPI status,
 * selection flags and replenishment size and amount; Lombok generates accessors, equals/hashCode,
 * a builder and both constructors.
 */
package br.com.cyrorel.inspecao.epi.dto;

import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class KitInspecaoProdutoDto implements Serializable {
	private Produto produto;
	private String fabricante;
	private double quantidadePadrao;
	private double quantidadeSaldoTecnico;

	private SituacaoEpiEnum situacaoEpi;
	private Long idKit;
	
	/**
	 * Lombok names this boolean's accessors isChecked() and setChecked(), dropping the is prefix;
	 * isCheckedUsuario follows the same rule.
	 */
	private boolean isChecked;
	
	private List<String> numeracaoTamanhoList;
	
	private double quantidadeRepor;
	
	private String tamanhoRepor;
	
	private String selecionadoPeloUsuario;
	
	private String firstRun;
	
	private boolean isCheckedUsuario;
}
