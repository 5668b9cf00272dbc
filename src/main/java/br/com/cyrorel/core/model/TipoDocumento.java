/*
 * Holds a long id and four text fields; having only the five-argument constructor, every value
 * must be supplied.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TipoDocumento implements Serializable {

    private long id;
    private String descricao;
    private String abreviado;
    private String identificador;
    private String permiteReprovarVisto;

}
