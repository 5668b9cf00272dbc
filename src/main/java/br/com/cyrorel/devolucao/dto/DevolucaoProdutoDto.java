/*
 * Carries one product line of a return with ids, quantity, unit, lot and saldo; Lombok adds
 * builder, both constructors, accessors and equality.
 */
package br.com.cyrorel.devolucao.dto;

import br.com.cyrorel.core.model.Produto;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DevolucaoProdutoDto implements Serializable {
    private Long idProduto;
    private Produto produto;
    /**
     * Primitive doubles default to 0.0 rather than null, unlike the Long ids.
     */
    private double quantidade;
    private Long  idClassificacao;
    private Long  idUnidadeMedida;
    private String codigoUnidadeMedida;
    private String complemento;
    private Long idLote;
    private double saldoEstoqueVolante;
}
