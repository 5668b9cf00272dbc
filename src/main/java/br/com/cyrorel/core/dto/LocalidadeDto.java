/*
 * Serializable holder for codigoLocalidade, siglaLocalidade and descricaoLocalidade values.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;

public class LocalidadeDto implements Serializable {
    private Long codigoLocalidade;
    private String siglaLocalidade;
    private String descricaoLocalidade;
}
