/*
 * Groups volante material DTOs under one physical stock, which may be null when the stock was not
 * located. Materials accumulate through adicionarMaterial, and the name, id and not-located
 * getters all branch on whether estoqueFisico is null.
 */
package br.com.cyrorel.devolucao.dto;

import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.estoque.tecnico.dto.EstoqueVolanteDto;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class EstoqueGrupoDto implements Serializable {

    private EstoqueFisico estoqueFisico;
    private List<EstoqueVolanteDto> materiais = new ArrayList<>();
    private int quantidadePreenchidos = 0;

    public EstoqueGrupoDto(EstoqueFisico estoqueFisico) {
        this.estoqueFisico = estoqueFisico;
    }

    public void adicionarMaterial(EstoqueVolanteDto material) {
        materiais.add(material);
    }

    public String getNomeEstoque() {
        if (estoqueFisico == null) {
            return "Não Localizado Estoque";
        }
        // A stock with id 7 and description Central yields "7 - Central".
        return estoqueFisico.getId() + " - " + estoqueFisico.getDescricao();
    }

    public Long getIdEstoque() {
        return estoqueFisico != null ? estoqueFisico.getId() : null;
    }

    public boolean isNaoLocalizado() {
        return estoqueFisico == null;
    }

}
