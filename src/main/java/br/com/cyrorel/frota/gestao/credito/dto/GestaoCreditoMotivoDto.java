/*
 * Holds a reason's id, description and active flag, copied from the model entity by the second
 * constructor.
 */
package br.com.cyrorel.frota.gestao.credito.dto;

import br.com.cyrorel.core.model.GestaoCreditoMotivo;
import lombok.Data;

@Data
public class GestaoCreditoMotivoDto {

    private Long id;
    private String descricao;
    private String ativo;

    public GestaoCreditoMotivoDto() { }

    /**
     * A null argument throws NullPointerException.
     */
    public GestaoCreditoMotivoDto(GestaoCreditoMotivo motivo) {
        this.id = motivo.getId();
        this.descricao = motivo.getDescricao();
        this.ativo = motivo.getAtivo();
    }
}
