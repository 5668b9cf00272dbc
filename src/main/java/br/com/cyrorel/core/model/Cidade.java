package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Cidade de atendimento ou de reposição. Id 0 marca a linha de cabeçalho/placeholder que as
 * telas inserem no início das listas.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Cidade implements Serializable {

    private Long id;
    private String descricao;
    private String nome;
    private String uf;
}
