package br.com.cyrorel.pontomais.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Representa a resposta da api para reset da senha do usuario no modulo gerenciador ponto mais
 */

@Data
@EqualsAndHashCode
public class ResetSenhaPontoMaisDto {

    /**
     * A plain Gson maps these by field name, so the JSON keys must match exactly.
     */
    private String novaSenha;

    private String erro;

}
