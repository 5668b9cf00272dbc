/*
 * Serializable replenishment request holding two product lists and a physical stock. Lombok @Data
 * generates accessors, equals, hashCode and toString, and @AllArgsConstructor adds a constructor
 * taking every field in declaration order.
 */
package br.com.cyrorel.requisicao.model;

import br.com.cyrorel.core.model.EstoqueFisico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Reposicao implements Serializable {

    private int reqRecno;
    private String reqDataCadastro;
    private String reqDataLimiteRetirada;
    private String reqObservacao;
    private int stgRecno;
    private EstoqueFisico estoqueFisico;
    private List<ReposicaoProduto> requisicaoProduto = new ArrayList<>();
    private List<ReposicaoProdutoSemSaldo> requisicaoProdutoSemSaldo;

    /**
     * After this constructor, both lists start as empty ArrayLists: one from its field
     * initializer, the other assigned here.
     */
    public Reposicao() {

        this.requisicaoProdutoSemSaldo = new ArrayList<>();

    }

}
