/*
 * Vehicle model nested in VeiculoDto; Lombok supplies accessors and constructors.
 */
package br.com.cyrorel.frota.veiculo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VeiculoModeloDto {

    private Long id;
    private String descricao;
    /**
     * Gson fills this only from a JSON field named exactly marcaDto.
     */
    private VeiculoMarcaDto marcaDto;
}
