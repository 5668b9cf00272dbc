package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Classificação do material no estoque (RETIRADA, USADO, MATERIAL DO CLIENTE, ATIVO FIXO...).
 */
@Data
@NoArgsConstructor
public class Classificacao implements Serializable {

    private Long id;
    private String descricao;
}
