/*
 * Carries one stock entry's product, lot, document, employee and date fields as a plain
 * serializable value with no logic of its own.
 */
package br.com.cyrorel.estoque.tecnico.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-fields constructor follows declaration order, so reordering fields changes its
 * parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EstoqueTecnicoEstorno implements Serializable {

    /**
     * Primitive fields default to zero, while boxed ids such as idLote may be null.
     */
    private long id;
    private long idProduto;
    private String codigo;
    private String descricao;
    private Integer idLote;
    private String lote;
    private double saldo;
    private String serial;
    private Integer idPatrimonio;
    private String patrimonio;
    private Long idClassificacao;
    private String classificacao;
    private Long idTipoDocumento;
    private String tipoDocumento;
    private String codigoDocumento;
    private Integer idItemDocumentoOrigem;
    private String idTelFuncionario;
    private Integer recnoFuncionario;
    private String dataVencimento;
    private String dataEstorno;
    private String numeroServico;
    private String motivo;

}
