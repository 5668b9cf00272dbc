/*
 * Holds one IFI or IRR record shared by both adapters. Lombok builds the accessors from the
 * snake_case names, for example getServico_inicial.
 */
package br.com.cyrorel.indicador.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class IndicadorIfiIrr {
    private String id_tel;
    private String servico_inicial;
    private String servico_reincidente;
    private String dias_reincidente;
    private String produto;
    private String indicador;
    private String mes;

}
