/*
 * Serializable Lombok data holder grouping a user, a physical stock, a list of kit product entries
 * and inspection settings, with generated accessors, constructors and builder.
 */
package br.com.cyrorel.inspecao.epi.dto;

import br.com.cyrorel.core.enums.RequisicaoOrigemEnum;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.core.model.UsuarioSimplesEntity;
import br.com.cyrorel.inspecao.epi.enums.TipoInspecaoEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Setter
@ToString
@AllArgsConstructor
@Data
@NoArgsConstructor
@Builder
public class KitInspecaoDto implements Serializable {

    /**
     * The generated all-args constructor takes fields in declaration order, so reordering them
     * changes its signature.
     */
    private UsuarioSimplesEntity usuarioSimplesEntity;
    private EstoqueFisico estoqueFisico;

    private List<KitInspecaoProdutoDto> kitInspecaoProdutoDtoList;

    private RequisicaoOrigemEnum origemEnum;
    /**
     * Primitive, so it is false when unset, while the object fields here stay null.
     */
    private boolean isAVALIACAO_EPI;
    private TipoInspecaoEnum tipoInspecaoEnum;
    private SimNaoEnum inspecaoParcial;
}
