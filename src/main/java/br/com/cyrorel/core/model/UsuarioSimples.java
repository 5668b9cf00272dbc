/*
 * Holds two Long ids, five text fields and a selection flag, buildable empty or with all eight.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UsuarioSimples implements Serializable {

    private Long idUsuario;
    private String situacao;
    private Long idFuncionario;
    private String idtel;
    private String nome;
    private String delete;
    private String funcao;
    /**
     * Lombok names this flag's accessors isSelecionado() and setSelecionado().
     */
    private boolean isSelecionado = false;

}
