/*
 * Serializable holder for a simple user record; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class UsuarioSimplesEntity implements Serializable {
    private Long idUsuario;
    private String situacao;
    private Long idFuncionario;
    private String idtel;
    private String nome;
    private String delete;
}
