/*
 * Carries one pending-document product line (product, double quantity, classification) through
 * Lombok getters, setters and a builder.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class DocumentoPendenteProdutoDto implements Serializable {

    private Produto produto;
    private double quantidade;
    private String classificacao;

    /**
     * The generated builder calls this constructor with the fields in declared order, so its
     * parameter order must keep matching the field order.
     */
    public DocumentoPendenteProdutoDto(final Produto produto, final double quantidade, final String classificacao) {
        this.produto = produto;
        this.quantidade = quantidade;
        this.classificacao = classificacao;
    }

    public DocumentoPendenteProdutoDto() {
    }
}
