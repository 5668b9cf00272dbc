/*
 * Holds one item of a summary as a serializable value object, with its accessors, builder,
 * equality and string form generated by Lombok.
 */
package br.com.cyrorel.devolucao.dto;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code cover every field, and the builder supplies the only constructor, so new
 * instances are made through it.
 */
@Getter
@Setter
@ToString(callSuper = false)
@EqualsAndHashCode()
@Builder
public class DevolucaoResumoItemDto implements Serializable {
    private Long idEstoqueVolante;
    private String codigo;
    private String produto;
    /**
     * Boxed numbers and identifiers stay null when the builder never sets them, while the
     * primitive booleans default to false.
     */
    private Double contagem;
    private Double saldo;
    private String ativoLoteSerial;
    private String classificacao;
    private Long idClassificacao;
    private String estoque;
    private boolean gerarDmSaldoInformado;

    private Long idProduto;
    private Long idLote;
    private String serial;
    private String patrimonio;
    private Long idAtivo;
    private Long idEstoqueFisico;
    private String descricaoEstoqueFisico;
    private String codigoObra;
    private String descricaoObra;
    private String idSegmento;
    private boolean avaria;
    private boolean vinculadoEmMaisDeUmEstoqueFisico;
    private boolean permiteQtdeFracionada;
}
