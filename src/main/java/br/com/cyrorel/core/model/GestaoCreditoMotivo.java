/*
 * Holds a credit-management reason with an id, a description and an active marker stored as a
 * String; @Data adds accessors and field-based equality.
 */
package br.com.cyrorel.core.model;

import lombok.Data;

@Data
public class GestaoCreditoMotivo {
    private Long id;
    private String descricao;
    private String ativo;

    public GestaoCreditoMotivo(final Long id, final String descricao, final String ativo) {
        this.id = id;
        this.descricao = descricao;
        this.ativo = ativo;
    }

    public GestaoCreditoMotivo() {
    }
}
