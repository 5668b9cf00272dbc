/*
 * Groups a product's returned quantity, classification and physical-stock ids with its item
 * breakdown; Lombok generates builder, accessors, equals, hashCode and toString.
 */
package br.com.cyrorel.devolucao.dto;

import br.com.cyrorel.core.model.Produto;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Builder
@Data
public class DevolucaoInventarioMaterialProdutoDto implements Serializable {
    private Produto produto;
    private Double quantidade;
    private Long idClassificacao;
    private Long idEstoqueFisico;
    private List<DevolucaoInventarioMaterialProdutoItemDto> itens;
}
