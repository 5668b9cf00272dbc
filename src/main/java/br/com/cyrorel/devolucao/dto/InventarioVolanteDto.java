/*
 * Carries one volante inventory with its user, situation, inventory type, obra code and counted
 * products, built through Lombok's builder.
 */
package br.com.cyrorel.devolucao.dto;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
public class InventarioVolanteDto implements Serializable {
    private Long id;
    private Long idUsuarioVolante;
    private String situacao;
    private Long idTipoInventario;
    private String codigoObra;
    private List<InventarioVolanteProdutoDto> produtos;
}
