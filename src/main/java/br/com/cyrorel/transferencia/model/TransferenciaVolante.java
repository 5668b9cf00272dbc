/*
 * Serializable data holder for a transfer record, with header fields, a nested Operadora and
 * VistoEletronico, and a list of item lines; Lombok generates the accessors, equals, hashCode,
 * toString and both constructors.
 */
package br.com.cyrorel.transferencia.model;

import br.com.cyrorel.core.model.Operadora;
import br.com.cyrorel.core.model.VistoEletronico;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Transferência Volante
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransferenciaVolante implements Serializable {

    private int id;
    private int trmRecno;
    /**
     * Dates are kept as plain strings, so no format is checked here.
     */
    private String trmDataCadastro;
    private String funNome;
    private int obrRecno;
    private int usuRecnoOrigem;
    private int usuRecnoDestino;
    private String usuLoginDestino;
    private String usuNomeDestino;
    private double trmQuantidadeTotal;
    private String trmSituacao;
    private String trmObservacao;
    private String trmDataCancelamento;
    private String trmDataFechamento;
    /**
     * Nothing here keeps this number in step with the nested operadora object.
     */
    private int oprRecno;
    private Operadora operadora;
    private int segRecno;
    private int usuRecnoCadastro;
    private String trmDataCadastroMobile;
    private String trmAprovador;
    private String trmDataReprovado;
    private String trmUsuarioOrigem;
    private String idTel;
    private String usuHash;
    private VistoEletronico vistoEletronico;
    /**
     * The no-args constructor leaves an empty list, but the all-args constructor stores whatever
     * list it is given, including null.
     */
    private List<TransferenciaVolanteItem> transferenciaVolanteProduto = new ArrayList<>();

}
