/*
 * Carries rejected-image data as a serializable object, with Lombok builder, constructors,
 * accessors, equals and hashCode.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImagemRejeitadaDto implements Serializable {

	private Long idImagem;
	/**
	 * Int fields default to 0 when absent, while idImagem stays null.
	 */
	private int idUsuarioCorrecao;
	private String urlLocal;
	private String urlCorrecao;
	private int idTermo;
	private String imageDataBase64;
}
