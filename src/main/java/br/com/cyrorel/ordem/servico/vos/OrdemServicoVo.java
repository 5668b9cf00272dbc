/*
 * Plain data holder whose getters, setters, equals, hashCode and toString are generated by
 * Lombok's @Data from the fields below.
 */
package br.com.cyrorel.ordem.servico.vos;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class OrdemServicoVo {
	
	private Long idServico;
	private Long idServicoItem;
	private Date dataAplicacaoMobile;
	private String numeroDocumento;
	private String justificativa;
	private String numeroBo;
	private Integer latitude;
	private Integer longitude;

	private Integer versaoApp;
	private String versaoAndroid;
	private String idAparelho;
	/**
	 * Primitive int, so it reads 0 when never set, while the boxed fields read null.
	 */
	private int tempoGastoEmSegundos;
	private String observacaoRetirada;
	private String regraSerializado;

	/**
	 * The lists start as null, since nothing here initializes them.
	 */
	private List<OrdemServicoMaterialVo> materialAplicado;
	private List<OrdemServicoMaterialVo> materialRetirado;
	
	private List<OrdemServicoImagemVo> imagensMateriaisAplicado;
	private List<OrdemServicoImagemVo> imagensMateriaisRetirada;
	
}
