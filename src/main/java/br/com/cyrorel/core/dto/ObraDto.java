/*
 * Serializable holder of text fields plus nested LocalidadeDto and SegmentoDto, which must also be
 * Serializable whenever non-null.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraDto implements Serializable {

    private String codigo;
    private String descricao;
    private String endereco;
    /**
     * Kept as a String rather than a boolean.
     */
    private String ativo;
    private String situacao;
    private LocalidadeDto localidade;
    private SegmentoDto segmento;

}
