/*
 * Serializable set of attributes used to create a new DmInventario from a devolução, assembled
 * through the Lombok builder.
 */
package br.com.cyrorel.devolucao.dto;

import br.com.cyrorel.core.dto.ObraDto;
import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.core.model.TipoInventario;
import br.com.cyrorel.core.model.UsuarioSimples;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * Atributos para da devolução para um novo DmInventario
 */
@Data
@Builder
public class DevolucaoDmInventarioDto implements Serializable {
    /**
     * Instances come from the builder, and any field not set on it stays null.
     */
    private UsuarioSimples usuarioDestino;
    private Cidade cidadeAtendimento;
    private EstoqueFisico estoqueFisico;
    private ObraDto obra;
    private String motivoDevolucao;
    private TipoInventario tipoInventario;
}
