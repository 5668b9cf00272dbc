/*
 * Vehicle brand, reached through VeiculoModeloDto.marcaDto; Lombok supplies accessors and
 * constructors.
 */
package br.com.cyrorel.frota.veiculo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VeiculoMarcaDto {
    private Long id;
    private String descricao;
}
