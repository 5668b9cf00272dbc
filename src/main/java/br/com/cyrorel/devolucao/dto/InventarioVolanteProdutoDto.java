/*
 * Holds one product line of a volante inventory with its counted, discounted and stock quantities,
 * the plaqueta, avaria and observation text, classification, operation, physical stock and nested
 * item entries, built through Lombok's builder.
 */
package br.com.cyrorel.devolucao.dto;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
public class InventarioVolanteProdutoDto implements Serializable {
    private Long idProduto;
    private Double quantidadeContagem;
    private Double quantidadeDesconto;
    private Double quantidadeEstoque;
    private String possuiPlaqueta;
    private String possuiAvaria;
    private String observacao;
    private Long idClassificacao;
    private Long idOperacao;
    private Long idEstoqueFisico;
    private List<InventarioVolanteProdutoItemDto> itens;
}
