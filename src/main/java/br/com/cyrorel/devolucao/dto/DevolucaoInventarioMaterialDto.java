/*
 * Serializable data for returning inventory material, created through the Lombok builder, with
 * equality over all fields including the product list.
 */
package br.com.cyrorel.devolucao.dto;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@ToString
@EqualsAndHashCode
@Builder
@Getter
@Setter
public class DevolucaoInventarioMaterialDto implements Serializable {

    private String codigoObra;
    private String observacao;
    private String motivo;
    private Long idEstoqueFisico;
    private String idTelUsuarioDestino;
    private List<DevolucaoInventarioMaterialProdutoDto> devolucaoProdutos;
}
