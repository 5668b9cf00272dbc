/*
 * Vehicle data returned by the vehicle API; Lombok generates accessors, equals, hashCode, toString
 * and both constructors, and the model nests the brand.
 */
package br.com.cyrorel.frota.veiculo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VeiculoDto {

    private Long id;
    private String placa;
    private String chassi;
    private String anoFabricacao;
    private String statusAquisicao;
    /**
     * Kept as a string, so the date arrives unparsed in whatever format the server sends.
     */
    private String dataUltimoAbastecimento;
    private Integer kmUltimoAbastecimento;
    private Integer anoModelo;
    private Long idUsuario;
    private VeiculoModeloDto veiculoModeloDto;
}
