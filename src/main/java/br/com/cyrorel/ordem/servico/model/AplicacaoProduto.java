/*
 * Plain serializable data holder; Lombok generates accessors, equality, toString and both
 * constructors, with the all-args constructor taking the fields in declaration order.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AplicacaoProduto implements Serializable {

    private Long idProduto;
    private double qtdeAplicada;
    private String proCodigo;
    private String proDescricao;
    private String serial;
    private Integer idLote;
}
