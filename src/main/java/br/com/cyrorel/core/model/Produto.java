/*
 * Produto holds one product record as a plain serializable value object with no logic of its own.
 * Lombok's @Data generates getters, setters, equals, hashCode and toString over every field.
 * @Builder generates a builder whose build() passes the values to the all-arguments constructor
 * below.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * equals and hashCode compare all 24 fields, so two instances with the same id but any other
 * differing value are unequal.
 */
@Data
@Builder
public class Produto implements Serializable {

    private int proRecno;
    private String proCodigo;
    private String proDescricao;
    private int idUnidadeMedida;
    private String undCodigo;
    private String proExigeLote;
    private String proExigeComplemento;
    private double proQtdeRetirada;
    private String proComplementar;
    private String proPermiteFracionado;
    private String proMaterialProprio;
    private int reiRecno;
    private String rmpDevolucaoObrigatoria;
    private int rmrRecno;
    private double proValorUltimaCompra;
    private int idOperadora;
    private double qtd_aplicado_integracao;
    private String flagProdutoRegra;
    private String tamanhoNumeracao;
    private String descricaoResumida;
    /**
     * Unlike the int record numbers, id is a boxed Long and stays null when unset.
     */
    private Long id;
    private String codigo;
    private String descricao;
    private String permiteQtdeFracionada;

    /**
     * Declaring constructors removes Java's implicit no-arg one, so this restores it; every field
     * keeps its default of 0, 0.0 or null.
     */
    public Produto(){
    }

    public Produto(int proRecno, String proCodigo, String proDescricao, int idUnidadeMedida,
            String undCodigo, String proExigeLote, String proExigeComplemento,
            double proQtdeRetirada, String proComplementar, String proPermiteFracionado,
            String proMaterialProprio, int reiRecno, String rmpDevolucaoObrigatoria, int rmrRecno,
            double proValorUltimaCompra, int idOperadora, double qtd_aplicado_integracao,
            String flagProdutoRegra, String tamanhoNumeracao, String descricaoResumida, Long id,
            String codigo, String descricao, String permiteQtdeFracionada) {

        this.proRecno = proRecno;
        this.proCodigo = proCodigo;
        this.proDescricao = proDescricao;
        this.idUnidadeMedida = idUnidadeMedida;
        this.undCodigo = undCodigo;
        this.proExigeLote = proExigeLote;
        this.proExigeComplemento = proExigeComplemento;
        this.proQtdeRetirada = proQtdeRetirada;
        this.proComplementar = proComplementar;
        this.proPermiteFracionado = proPermiteFracionado;
        this.proMaterialProprio = proMaterialProprio;
        this.reiRecno = reiRecno;
        this.rmpDevolucaoObrigatoria = rmpDevolucaoObrigatoria;
        this.rmrRecno = rmrRecno;
        this.proValorUltimaCompra = proValorUltimaCompra;
        this.idOperadora = idOperadora;
        this.qtd_aplicado_integracao = qtd_aplicado_integracao;
        this.flagProdutoRegra = flagProdutoRegra;
        this.tamanhoNumeracao = tamanhoNumeracao;
        this.descricaoResumida = descricaoResumida;
        this.id = id;
        this.codigo = codigo;
        this.descricao = descricao;
        this.permiteQtdeFracionada = permiteQtdeFracionada;
    }
}
