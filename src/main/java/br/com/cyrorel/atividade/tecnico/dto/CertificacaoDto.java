/*
 * Request body for the send call, pairing a service id with a latitude and a longitude; Lombok
 * generates accessors, a builder and both constructors.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CertificacaoDto {
    private Long idServico;
    private Double latitude;
    private Double longitude;
}
