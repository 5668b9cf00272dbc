/*
 * Carries one return record as a serializable value: city, segment and classification each as an
 * id plus a description, along with the operator and the returned products. Lombok generates the
 * accessors, both constructors, a builder, and equals/hashCode over every field.
 */
package br.com.cyrorel.devolucao.dto;

import br.com.cyrorel.core.model.Operadora;
import br.com.cyrorel.devolucao.model.DevolucaoCidadeSegmento;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Builder
public class DevolucaoDto implements Serializable {

    private DevolucaoCidadeSegmento cidadeSegmento;
    private Long id;
    private String situacao;
    private Long idCidade;
    private String descricaoCidade;
    private Long idSegmento;
    private String descricaoSegmento;
    private Long idClassificacao;
    private String descricaoClassificacao;
    private Long idObra;
    private String observacao;

    /**
     * Held as text, so its format is whatever the caller supplied, and equality compares it
     * character by character.
     */
    private String dataCadastro;

    private Operadora operadora;

    private List<DevolucaoProdutoDto> devolucaoProdutos;

}
