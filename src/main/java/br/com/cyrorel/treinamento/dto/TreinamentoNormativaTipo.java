/*
 * Serializable type record of id, description and a String active flag; Lombok adds accessors,
 * toString, field-wise equals/hashCode and the sole constructor, which takes all three fields.
 */
package br.com.cyrorel.treinamento.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class TreinamentoNormativaTipo implements Serializable {

    private Long id;
    private String descricao;
    private String ativo;
}
