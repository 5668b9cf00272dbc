/*
 * Serializable group record with id, nome, descricao, ativo and a list of AcaoDto; @Data generates
 * accessors.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GrupoDto implements Serializable {
    private Long id;
    private String nome;
    private String descricao;
    private String ativo;

    private List<AcaoDto> acoes;
}
