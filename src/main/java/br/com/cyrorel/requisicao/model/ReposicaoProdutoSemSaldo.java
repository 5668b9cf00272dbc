/*
 * Serializable line with the same shape as ReposicaoProduto, with the quantity in rpsQuantidade.
 * Reposicao keeps these in requisicaoProdutoSemSaldo.
 */
package br.com.cyrorel.requisicao.model;

import br.com.cyrorel.core.model.Produto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReposicaoProdutoSemSaldo implements Serializable {

    private double rpsQuantidade;
    private Integer proRecno;
    private Produto produto;

}
