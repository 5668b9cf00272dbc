/*
 * Immutable response of transferencia-automatica, giving idTransferencia, situacao, mensagem, both
 * users, product code and description, and idLocalidade besides the request's fields.
 */
package br.com.cyrorel.transferencia.dto;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;

public record TransferenciaAutomaticaResponseDto(
        Long idTransferencia,
        String situacao,
        String mensagem,
        String usuarioOrigem,
        String usuarioDestino,
        String codigoProduto,
        String descricaoProduto,
        String serial,
        Long idOperadora,
        Long idSegmento,
        Long idLocalidade,
        Long idObra,
        VistoEletronicoAprovarReprovarDto vistoAprovarReprovarDto
) {
}
