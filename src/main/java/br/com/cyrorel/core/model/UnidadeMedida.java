/*
 * Pairs a nullable Long id with a text code through Lombok accessors.
 */
package br.com.cyrorel.core.model;

import lombok.Data;

@Data
public class UnidadeMedida {

    private Long id;
    private String codigo;

}
