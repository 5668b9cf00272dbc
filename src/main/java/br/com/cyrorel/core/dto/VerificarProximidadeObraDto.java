package br.com.cyrorel.core.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Corpo de obra/verificar-proximidade: posição atual do aparelho, enviada pelo GeofenceManager.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class VerificarProximidadeObraDto {

    private Double latitude;
    private Double longitude;
}
