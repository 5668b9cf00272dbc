/*
 * Holds a nullable Long id and a description, with Lombok accessors and equality.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class TipoInventario implements Serializable {

    private Long id;
    private String descricao;

}
