/*
 * Serializable request line holding a quantity, a nullable product key and a product.
 * ReposicaoMaterialAdapter reads key 0 as its header row and a null key with zero quantity as a
 * section title.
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
public class ReposicaoProduto implements Serializable {

    private double rqpQuantidade;
    private Integer proRecno;
    private Produto produto;

}
