/*
 * Serializable holder of five strings, where Lombok @Data derives equals and hashCode from all of
 * them.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SegmentoDto implements Serializable {

	private String id;
	private String descricao;
    private String obraEstoqueFisicoPadrao;
    private String codigoSegmento;
    private String descricaoSegmento;

}
