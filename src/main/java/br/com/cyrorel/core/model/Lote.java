/*
 * Holds a lot with a numeric id, a lot code and a description; @Data adds accessors and equality
 * over all three fields.
 */
package br.com.cyrorel.core.model;

import lombok.Data;

@Data
public class Lote {
    private Long id;
    private String codigoLote;
    private String descricaoLote;

    public Lote(final Long id, final String codigoLote, final String descricaoLote) {
        this.id = id;
        this.codigoLote = codigoLote;
        this.descricaoLote = descricaoLote;
    }

    public Lote() {
    }
}
