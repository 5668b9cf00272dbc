/*
 * Serializable record of a Devolucao holding flat identifier and description fields plus a
 * DevolucaoItens list; Lombok generates its accessors, equals, hashCode and toString.
 */
package br.com.cyrorel.devolucao.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-fields constructor takes arguments in declaration order, so reordering fields changes
 * its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Devolucao implements Serializable {
    private int segRecno;
    private String segDescricao;
    private int cidRecno;
    private String cidNome;
    private int obrRecno;
    private int usuRecno;
    private String idTel;
    private String usuHash;
    private int oprRecno;
    private String oprDescricao;
    private String dalObservacao;
    private String dalSituacao;
    private String dalRecno;
    private String dalDataCadastro;
    private List<DevolucaoItens> devolucaoItens;

}
