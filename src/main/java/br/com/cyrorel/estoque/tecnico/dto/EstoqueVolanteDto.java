/*
 * Immutable record holding one stock entry with balance, serial, lot, classification, product,
 * physical stock and a flag for links to more than one physical stock.
 */
package br.com.cyrorel.estoque.tecnico.dto;

import br.com.cyrorel.core.model.Ativo;
import br.com.cyrorel.core.model.Classificacao;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.core.model.Lote;
import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.core.model.UnidadeMedida;

/**
 * The compiler makes accessors named after each component, such as saldo(), and equals and
 * hashCode over all ten; produtoDto holds a Produto.
 */
public record EstoqueVolanteDto (
                        Long id,
                        Double saldo,
                        String serial,
                        Classificacao classificacao,
                        Lote lote,
                        Ativo ativo,
                        UnidadeMedida unidadeMedida,
                        Produto produtoDto,
                        EstoqueFisico estoqueFisico,
                                 boolean vinculadoEmMaisDeUmEstoqueFisico) {



}
