package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Ativo (patrimônio) vinculado a um item do estoque volante.
 */
@Data
@NoArgsConstructor
public class Ativo implements Serializable {

    private Long id;
    private String patrimonio;
}
