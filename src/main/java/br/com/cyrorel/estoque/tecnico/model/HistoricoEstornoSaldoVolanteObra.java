/*
 * Flat record for one row of a balance reversal history, with every field held as a String and no
 * parsing or validation.
 */
package br.com.cyrorel.estoque.tecnico.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the accessors, equals, hashCode, toString, a builder and both constructors.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class HistoricoEstornoSaldoVolanteObra {

    private String obrDataFechamento;
    private String escRegiao;
    private String segDescricao;
    private String obrCodigo;
    private String obrDescricao;
    private String locDescricao;
    private String proCodigo;
    private String proDescricao;
    private String undCodigo;
    private String lotCodigo;
    private String quantidadeMovimento;

}
