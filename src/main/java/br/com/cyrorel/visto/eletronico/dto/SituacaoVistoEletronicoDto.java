/*
 * Serializable value with an id, a description and a sigla; Lombok generates accessors, equals,
 * hashCode, both constructors and a builder.
 */
package br.com.cyrorel.visto.eletronico.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SituacaoVistoEletronicoDto implements Serializable {
    private Long id;
    private String descricao;
    private String sigla;
}
