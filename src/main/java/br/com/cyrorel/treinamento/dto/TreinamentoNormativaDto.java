/*
 * Lombok generates accessors, equals, hashCode, toString, a builder, and no-argument and
 * all-argument constructors for this serializable carrier of one training record and its
 * participants.
 */
package br.com.cyrorel.treinamento.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TreinamentoNormativaDto implements Serializable {
    private Long id;
    private String link;
    private String codigoDocumento;
    /**
     * Both dates are plain Strings, so nothing here checks their format or their order.
     */
    private String dataInicio;
    private String dataFim;
    private String descricao;
    private String modalidade;
    private String publicoAlvo;
    private String status;
    private String tema;
    private String orientadorSupervisor;
    /**
     * As an Integer, this can be null when no count was set.
     */
    private Integer quantidadePendente;
    private TreinamentoNormativaTipo treinamentoNormativaTipo;
    private List<TreinamentoNormativaParticipanteDto> treinamentoNormativaParticipantes;
    /**
     * This list is held apart from the one above; no code here fills or merges either list.
     */
    private List<TreinamentoNormativaParticipanteDto> treinamentoNormativaParticipantesOutraSupervisao;

}
