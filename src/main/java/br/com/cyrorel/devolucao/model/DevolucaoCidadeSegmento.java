package br.com.cyrorel.devolucao.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Par cidade/segmento em que a operadora aceita devolução (devolucao/listarCidadeSegmento).
 * idCidade 0 marca o item "Selecione..." do spinner.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DevolucaoCidadeSegmento implements Serializable {

    private Long idCidade;
    private String cidNome;
    private Long idSegmento;
    private Long idOperadora;
    private String segDescricao;
    private String segObraEstoqueFisico;

    /**
     * Texto exibido no spinner (ArrayAdapter sem getView próprio): "cidade - segmento", ou só a
     * cidade quando não há segmento (caso do placeholder).
     */
    @Override
    public String toString() {
        String cidade = cidNome == null ? "" : cidNome;
        if (segDescricao == null || segDescricao.trim().isEmpty()) {
            return cidade;
        }
        return cidade + " - " + segDescricao;
    }
}
