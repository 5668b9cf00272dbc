/*
 * Serializable data holder with no logic; Lombok @Data generates getters, setters, equals,
 * hashCode and toString over all fields.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImagemRejeitada implements Serializable{
	private Long id; 
	private String numeroTermo;
	private String osBd;
	private String terminal;
	private String idtelFuncionario;
	private Long idUsuario;
	private String re;
	private String nomeFuncionario;
	private String segmento;
	private String es;
	private String codTermoAceite;
	private Integer idAplicacao;
	private String idtelSupervisor;
	private String nomeSupervisor;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null, unlike the wrapper-typed ids
	 * beside it.
	 */
	private int idTermo;
	private String dataServico;
	private String rejeicao;
	private String urlImagemRejeitada;
	private String falha;
	private String descricaoFalha;
	
}
