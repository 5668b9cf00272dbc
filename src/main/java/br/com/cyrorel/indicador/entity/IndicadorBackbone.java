/*
 * Holds one backbone row, a work description and its total points, with Lombok generating the
 * accessors the adapter reads.
 */
package br.com.cyrorel.indicador.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class IndicadorBackbone {
    private String descricaoObra;
    private String totalPontos;
}
