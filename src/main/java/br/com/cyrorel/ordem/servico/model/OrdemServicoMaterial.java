/*
 * Serializable data holder for one material entry; Lombok generates accessors, equality, toString
 * and both constructors, and the all-args constructor takes the fields in declaration order.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrdemServicoMaterial implements Serializable {
    /**
     * Boxed, so it may be null, whereas idServico, idServicoItem and idProduto are primitive and
     * default to zero.
     */
    private Long id;
    private long idServico;
    private long idServicoItem;
    private long idProduto;
    private String codigo;
    private String descricao;
    private String exigeSerial;
    private String exigeLote;
    private String permiteFracao;
    private String exigefoto;
    private double qtdeMinima;
    private double qtdeMaxima;
    private String unidade;
    private double qtdeImportada;
    private double qtdeAplicada;
    private String serial;
    private Integer idLote;
    private String lote;
    private String tipoServico;
    private Long idClassificacao;
    private String devolucaoObrigatoria;
    private String materialIntegradoPelaRegra;
    private Integer idTipoServico;
    private String descricaoTipoServico;
    /**
     * Boxed, so these may be null, unlike the primitive quantity limits above, which default to
     * zero.
     */
    private Double quantidadeMinimaTipoServico;
    private Double quantidadeMaximaTipoServico;

}
