/*
 * Carries two day counts of overdue inspections, one for EPI and one for tools. Lombok generates
 * the accessors, equality and both constructors.
 */
package br.com.cyrorel.inspecao.epi.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InspecaoEpiFerramentalVencidaDto implements Serializable {
    private Long quantidadeDiasInspecaoEpiVencida;
    private Long quantidadeDiasInspecaoFerramentalVencida;
}
