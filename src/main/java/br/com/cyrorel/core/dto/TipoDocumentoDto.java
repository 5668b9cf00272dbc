/*
 * Serializable Lombok data holder for a document type, filled through its no-argument constructor
 * and public setters.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
@Setter(AccessLevel.PUBLIC)
public class TipoDocumentoDto implements Serializable {

	/**
	 * Primitive, so an unset id reads 0.
	 */
	private long id;
	private String descricao;
	private String descricaoCompleta;
	private String abreviado;
	private String identificador;
	private String permiteReprovarVisto;
}
