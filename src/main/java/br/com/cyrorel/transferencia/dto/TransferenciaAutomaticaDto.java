/*
 * Immutable request body for transferencia-automatica, identifying the product by idProduto and
 * serial.
 */
package br.com.cyrorel.transferencia.dto;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;

public record TransferenciaAutomaticaDto(
        Long idProduto,
        String serial,
        Long idOperadora,
        Long idSegmento,
        Long idObra,
        VistoEletronicoAprovarReprovarDto vistoAprovarReprovarDto
) {
}
