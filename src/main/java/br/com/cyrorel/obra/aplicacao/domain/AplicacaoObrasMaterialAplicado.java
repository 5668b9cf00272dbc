/*
 * Pairs a technician stock item with the quantity applied; Lombok supplies accessors, constructors
 * and a builder.
 */
package br.com.cyrorel.obra.aplicacao.domain;

import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AplicacaoObrasMaterialAplicado implements Serializable {

    private EstoqueTecnico material;
    /**
     * A primitive double, so it defaults to 0 rather than null.
     */
    private double quantidadeAplicada;
}
