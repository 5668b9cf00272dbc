package br.com.cyrorel.desconto.dto;

import java.math.BigDecimal;

/**
 * DTO para representar um desconto pendente de ciência.
 * Usado com a API /desconto/ciencia/pendentes
 */
public record DescontoPendenteCienciaDto(
        Long id,
        BigDecimal valorTotal,
        String dataGeracao,
        String tipo,
        String dataLimite
) {}
