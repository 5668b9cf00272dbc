/*
 * Holds a product id and an applied quantity, copied field by field from an AplicacaoProduto.
 */
package br.com.cyrorel.ordem.servico.dto;

import br.com.cyrorel.ordem.servico.model.AplicacaoProduto;

import lombok.Data;

@Data
public class AplicacaoProdutoDto {
    private Long idProduto;
    private double qtdeAplicada;

    public AplicacaoProdutoDto(){

    }

    public AplicacaoProdutoDto(AplicacaoProduto produto){
        // A null source leaves idProduto null and qtdeAplicada at 0.0.
        if(produto != null) {
            this.setIdProduto(produto.getIdProduto());
            this.setQtdeAplicada(produto.getQtdeAplicada());

        }
    }

}
