/*
 * Serializable value object for one participant; Lombok supplies the builder, the all-fields
 * constructor, accessors, toString, and equals/hashCode over every field.
 */
package br.com.cyrorel.treinamento.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class TreinamentoNormativaParticipanteDto implements Serializable {

    private String idTel;
    private String nome;
    private String situacao;
    private String status;
    private String nomeSupervisor;
    /**
     * Five supervisor codes sit in separate nullable Long fields, beside a single supervisor name.
     */
    private Long codigoSupervisor;
    private Long codigoSupervisor2;
    private Long codigoSupervisor3;
    private Long codigoSupervisor4;
    private Long codigoSupervisor5;

}
