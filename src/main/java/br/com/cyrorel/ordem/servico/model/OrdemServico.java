/*
 * Holds one service order as a plain data carrier: identifiers, dates kept as text, requirement
 * flags held as strings, photo count bounds, customer details, and the applied and removed
 * materials with their images. Lombok generates the accessors, equality, hashing, string form and
 * both constructors, so the class has no logic of its own.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-arguments constructor takes the fields in declaration order, so adding or reordering
 * fields changes its parameter list for every caller.
 */
@Data
@EqualsAndHashCode
@ToString
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class OrdemServico implements Serializable {

	private Long idServico;
	private Long idServicoItem;
	private String dataCadastro;
	private String dataServico;
	private String tipoServico;
	private String numeroServico;
	private String numeroTerminal;
	private String codigoAcionamento;
	private String exigeNumeroDocumento;
	private Integer quantidadeLimiteEstorno;
	private String exigeAplicacao;
	private String exigeRetirada;
	private String exigeFoto;
	private Integer qtdeFotosMinimo;
	private Integer qtdeFotosMaximo;
	private String enderecoCliente;
	private String nomeCliente;
	private String idTelFuncionario;
	private Long idUsuario;
	private Long idObra;
	private Long idOperadora;
	private Long idSegmento;
	private String idFilial;
	private Long idCentroCusto;
	private Long idClasseValor;
	private Long idEmpresa;
	private Long idItemContabil;
	private String exigeTermoTrea;
	private String localidade;
	private Integer possuiMaterialIntegrado;
	private String observacao;
	private String permiteAplicarMaterialRetirada;
	/**
	 * Unlike the wrapper-typed counts, this primitive defaults to zero and is never null.
	 */
	private int tempoGastoEmSegundos;
	private String codNaturezaServico;
	private Integer tempoLimiteAplicacao;
	private String bloqueadoVick;
	private String bloqueadoVickObservacao;
	private String bloqueadoConnect;
	private Integer idConnect;
	private String permiteAplicacao;
	private String bloquearAlterarMaterialAplicacaoRetirada;
	/**
	 * The generated setters store these lists by reference, and the generated equality compares
	 * their contents.
	 */
	private List<OrdemServicoMaterial> materialAplicado;
	private List<OrdemServicoMaterial> materialRetirado;
	private List<ImagemPda> imagensMateriaisAplicado;
	private List<ImagemPda> imagensMateriaisRetirada;
	private String restringeAplicacaoSerializado;

}
