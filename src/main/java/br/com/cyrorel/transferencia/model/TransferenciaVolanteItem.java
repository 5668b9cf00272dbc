/*
 * Serializable data holder for one transfer line: quantity, product, unit, location, lot and a
 * nested list of product entries; Lombok generates accessors, equals, hashCode, toString and both
 * constructors.
 */
package br.com.cyrorel.transferencia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransferenciaVolanteItem implements Serializable {

    private long id;
    private int idPai;
    private int trmRecno;

    private double tmpQuantidade;

    private int proRecno;
    private String proCodigo;
    private String proDescricao;
    private int undRecno;

    private int clmRecno;
    private String clmDescricao;

    private int lotRecno;
    private String lotCodigo;
    private String complemento;


    /**
     * Starts as an empty list, so no-arg instances can take entries at once, but the all-args
     * constructor stores whatever list is passed, including null.
     */
    private List<TransferenciaVolanteProdutoItem> transferenciaVolanteProdutoItem = new ArrayList<>();

}
