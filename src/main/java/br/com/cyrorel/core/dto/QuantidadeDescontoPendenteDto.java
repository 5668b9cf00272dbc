/*
 * Holds two Integer counts with Lombok accessors, so either may be null when unset.
 */
package br.com.cyrorel.core.dto;

import lombok.Data;

@Data
public class QuantidadeDescontoPendenteDto {
    Integer quantidadeDesconto;
    Integer quantidadeDescontoMaisDe10Dias;
}
