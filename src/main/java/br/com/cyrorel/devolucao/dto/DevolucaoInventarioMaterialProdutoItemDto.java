/*
 * One entry of a product's item breakdown: a quantity with optional lot, asset and patrimonio
 * references, built through Lombok.
 */
package br.com.cyrorel.devolucao.dto;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

@Builder
@Data
public class DevolucaoInventarioMaterialProdutoItemDto implements Serializable {
    private Double quantidade;
    private String complemento;
    private Long idLote;
    private Long idAtivo;
    private String patrimonio;
}
