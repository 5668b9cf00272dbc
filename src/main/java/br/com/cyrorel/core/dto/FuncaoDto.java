/*
 * Bean of four fields. Lombok generates setters, toString and equals/hashCode, while the getters
 * are written by hand and return each field unchanged.
 */
package br.com.cyrorel.core.dto;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Setter
@EqualsAndHashCode
@ToString
public class FuncaoDto {
    private Long id;
    private String descricao;
    private String filial;
    private String codigo;

    public Long getId() {
          return id;
    }

    public String getDescricao() {
          return descricao;
    }

    public String getFilial() {
          return filial;
    }

    public String getCodigo() {
        return codigo;
    }
}
