package br.com.cyrorel.estoque.tecnico.model;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * Representa o saldo do estoque do técnico.
 */
@Data
@Builder
public class EstoqueTecnico implements Serializable {

    /**
     * Id do estoque do técnico.
     */
    private long id;

    /**
     * Id do produto.
     */
    private long idProduto;

    /**
     * Código do produto.
     */
    private String codigo;

    /**
     * Descrição do produto.
     */
    private String descricao;

    /**
     * Indicador que indica se o produto deve ser rastreado por serial,
     * podendo ter como possíveis valores 'S' ou 'N' (Sim ou Não).
     */
    private String exigeSerial;

    /**
     * Indicador que indica se o produto deve ser rastreado por lote,
     * podendo ter como possíveis valores 'S' ou 'N' (Sim ou Não).
     */
    private String exigeLote;

    /**
     * Indicador que indica se o produto permite fração,
     * podendo ter como possíveis valores 'S' ou 'N' (Sim ou Não).
     */
    private String permiteFracao;

    /**
     * Indicador que indica se o produto deve forçar tirar foto do item,
     * podendo ter como possíveis valores 'S' ou 'N' (Sim ou Não).
     */
    private String exigeFoto;

    /**
     * Quantidade mínima do produto.
     */
    private double qtdeMinima;

    /**
     * Quantidade máxima do produto.
     */
    private double qtdeMaxima;

    /**
     * Unidade do produto.
     */
    private String unidade;

    /**
     * Serial do produto.
     */
    private String serial;

    /**
     * Id do lote do produto.
     */
    private Integer idLote;

    /**
     * Lote do produto.
     */
    private String lote;

    /**
     * Quantidade do produto que o técnico possui no estoque.
     */
    private double saldo;

    /**
     * Id do técnico (id do funcionário).
     */
    private String idTelFuncionario;

    /**
     * Id da classificação.
     */
    private Long idClassificacao;

    /**
     * Data da validade do produto.
     */
    private String dataVencimento;

    /**
     * Indicador que indica se o produto permite ser aplicado,
     * podendo ter como possíveis valores 'S' ou 'N' (Sim ou Não).
     */
    private String permiteAplicar;

    /**
     * Quantidade aplicada.
     */
    private double qtdeAplicado;

    /**
     * Quantidade integrada.
     */
    private double qtdeIntegrado;

    /**
     * Caminho da foto da frente do serial.
     */
    private String caminhoFotoFrente;

    /**
     * Caminho da foto do verso do serial.
     */
    private String caminhoFotoVerso;

    /**
     * Indica se o serial ou material é obrigatório devolução ou não.
     * S: Se SIM
     * N: Se NÃO
     */
    private String devolucaoObrigatoria;

    /**
     * Indica se o material é integrado pela regra ou não.
     * S: Se SIM
     * N: Se NÃO
     */
    private String materialIntegradoPelaRegra;

    /**
     * Id do tipo de serviço.
     */
    private Integer idTipoServico;

    /**
     * Descrição do tipo de serviço.
     */
    private String descricaoTipoServico;

    /**
     * Quantidade mínima do tipo de serviço.
     */
    private Double quantidadeMinimaTipoServico;

    /**
     * Quantidade máxima do tipo de serviço.
     */
    private Double quantidadeMaximaTipoServico;

    /**
     * Id do produto complementar.
     */
    private Integer idProdutoComplementar;

    /**
     * Descrição do produto complementar.
     */
    private String descricaoProdutoComplementar;

    /**
     * Id do produto principal.
     */
    private Integer idProdutoPrincipal;

    /**
     * Descrição do produto principal.
     */
    private String descricaoProdutoPrincipal;

    /**
     * Quantidade de dias para vencimento do serial.
     */
    private Long quantidadeDiasVencimentoSerial;

    /**
     * Observação do estoque do técnico.
     */
    private String observacao;

    /**
     * Construtor padrão vazio.
     */
    public EstoqueTecnico() {}

    /**
     * Construtor.
     *
     * @param id                          id do estoque do técnico
     * @param idProduto                   id do produto
     * @param codigo                      código do produto
     * @param descricao                   descrição do produto
     * @param exigeSerial                 se exige serial
     * @param exigeLote                   se exige lote
     * @param permiteFracao               se permite fração
     * @param exigeFoto                   se exige foto
     * @param qtdeMinima                  mínimo
     * @param qtdeMaxima                  máximo
     * @param unidade                     unidade de medida
     * @param serial                      serial do produto
     * @param idLote                      id do lote
     * @param lote                        lote do produto
     * @param saldo                       quantidade
     * @param idTelFuncionario            Id do funcionario
     * @param idClassificacao             Id da classificação
     * @param dataVencimento              data que vence
     * @param permiteAplicar              se permite aplicar
     * @param qtdeAplicado                quantidade aplicada
     * @param qtdeIntegrado               quantidade integrada
     * @param caminhoFotoFrente           caminho da foto frente
     * @param caminhoFotoVerso            caminho da foto verso
     * @param devolucaoObrigatoria        se possui devolução obrigatória
     * @param materialIntegradoPelaRegra  se é integrado pela regra
     * @param idTipoServico               id do tipo de serviço
     * @param descricaoTipoServico        descricao do tipo de serviço
     * @param quantidadeMinimaTipoServico quantidade mínima do serviço
     * @param quantidadeMaximaTipoServico quantidade máxima do serviço
     * @param idProdutoComplementar       id do produto complementar
     * @param descricaoProdutoComplementar descricao do produto complementar
     * @param idProdutoPrincipal          id do produto principal
     * @param descricaoProdutoPrincipal   descricao do produto principal
     * @param quantidadeDiasVencimentoSerial quantidade de dias do vencimento do serial
     * @param observacao                  observação
     */
    public EstoqueTecnico(long id,
                          long idProduto,
                          String codigo,
                          String descricao,
                          String exigeSerial,
                          String exigeLote,
                          String permiteFracao,
                          String exigeFoto,
                          double qtdeMinima,
                          double qtdeMaxima,
                          String unidade,
                          String serial,
                          Integer idLote,
                          String lote,
                          double saldo,
                          String idTelFuncionario,
                          Long idClassificacao,
                          String dataVencimento,
                          String permiteAplicar,
                          double qtdeAplicado,
                          double qtdeIntegrado, String caminhoFotoFrente, String caminhoFotoVerso,
                          String devolucaoObrigatoria, String materialIntegradoPelaRegra, Integer idTipoServico,
                          String descricaoTipoServico, Double quantidadeMinimaTipoServico,
                          Double quantidadeMaximaTipoServico, Integer idProdutoComplementar,
                          String descricaoProdutoComplementar, Integer idProdutoPrincipal,
                          String descricaoProdutoPrincipal, Long quantidadeDiasVencimentoSerial,
                          String observacao) {
        // Lombok's @Builder does not generate its own all-argument constructor when the class
        // already declares one, so build() calls this one, passing every field in declaration
        // order. Keep the parameter list in that exact order. Swapping two parameters of the same
        // type, such as the two String photo paths, would still compile and silently fill the
        // wrong fields.
        this.id = id;
        this.idProduto = idProduto;
        this.codigo = codigo;
        this.descricao = descricao;
        // The S/N indicators are copied exactly as received. Nothing here checks that they hold
        // 'S' or 'N', and a null stays null.
        this.exigeSerial = exigeSerial;
        this.exigeLote = exigeLote;
        this.permiteFracao = permiteFracao;
        this.exigeFoto = exigeFoto;
        // Minimum and maximum are not compared, so a minimum above the maximum is stored as is.
        this.qtdeMinima = qtdeMinima;
        this.qtdeMaxima = qtdeMaxima;
        this.unidade = unidade;
        this.serial = serial;
        // idLote and the other wrapper-typed parameters may be null, meaning no value. The
        // primitive fields cannot be null and fall back to 0 when the builder leaves them unset.
        this.idLote = idLote;
        this.lote = lote;
        // saldo is a double, so a fractional balance such as 0.5 is stored even when permiteFracao
        // is 'N'. No check here ties the two together.
        this.saldo = saldo;
        this.idTelFuncionario = idTelFuncionario;
        this.idClassificacao = idClassificacao;
        this.dataVencimento = dataVencimento;
        this.permiteAplicar = permiteAplicar;
        this.qtdeAplicado = qtdeAplicado;
        this.qtdeIntegrado = qtdeIntegrado;
        // The photo paths are kept as plain strings. No file is opened or checked here.
        this.caminhoFotoFrente = caminhoFotoFrente;
        this.caminhoFotoVerso = caminhoFotoVerso;
        this.devolucaoObrigatoria = devolucaoObrigatoria;
        this.materialIntegradoPelaRegra = materialIntegradoPelaRegra;
        // The service-type range uses Double, unlike qtdeMinima and qtdeMaxima. A null here
        // therefore stays distinct from a range of zero, while the product limits always hold a
        // number.
        this.idTipoServico = idTipoServico;
        this.descricaoTipoServico = descricaoTipoServico;
        this.quantidadeMinimaTipoServico = quantidadeMinimaTipoServico;
        this.quantidadeMaximaTipoServico = quantidadeMaximaTipoServico;
        this.idProdutoComplementar = idProdutoComplementar;
        this.descricaoProdutoComplementar = descricaoProdutoComplementar;
        this.idProdutoPrincipal = idProdutoPrincipal;
        this.descricaoProdutoPrincipal = descricaoProdutoPrincipal;
        this.quantidadeDiasVencimentoSerial = quantidadeDiasVencimentoSerial;
        this.observacao = observacao;
    }

}
