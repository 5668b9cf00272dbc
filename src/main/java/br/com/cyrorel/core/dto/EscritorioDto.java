/*
 * Lombok bean holding a Long code and a String description, with generated accessors, toString and
 * equals/hashCode.
 */
package br.com.cyrorel.core.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode
@Getter
public class EscritorioDto {
    private Long codigoEscritorio;
    private String descricaoEscritorio;
}
