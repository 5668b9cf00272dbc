/*
 * Holds one report row as nine text fields, with Lombok generating accessors, equality and
 * toString.
 */
package br.com.cyrorel.core.model;

import lombok.Data;

@Data
public class RelatorioRua {

    private String relCodigo;
    private String obrCodigo;
    private String obrDescricao;
    private String dataVencimento;
    private String ovcValor;
    private String escRegiao;
    private String apvRecno;
    private String qtde;
    private String data;

}
