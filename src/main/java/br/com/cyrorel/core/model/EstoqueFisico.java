/*
 * Holds a physical stock record with its linked Cidade, ObraDto, SegmentoDto and Classificacao
 * objects; Lombok @Data generates accessors plus equals, hashCode and toString over all eight
 * fields.
 */
package br.com.cyrorel.core.model;

import br.com.cyrorel.core.dto.ObraDto;
import br.com.cyrorel.core.dto.SegmentoDto;

import java.io.Serializable;

import lombok.Data;

@Data
public class EstoqueFisico implements Serializable {
    private Long id;
    private String descricao;
    private String reposicaoInspecaoEpi;
    private Long idObra;
    private Cidade cidade;
    private ObraDto obra;
    private SegmentoDto segmento;
    private Classificacao classificacao;
}
