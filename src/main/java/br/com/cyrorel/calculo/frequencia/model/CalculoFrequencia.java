/*
 * One calculation result that pairs a region and a model with a computed quantity. Lombok adds the
 * constructors, builder, setters, equals and hashCode, and the explicit getters stand in for the
 * generated ones.
 */
package br.com.cyrorel.calculo.frequencia.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Classe que contém os atributos de um cálculo de frequência.
 */

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class CalculoFrequencia {

    // Atributos.
    private CalculoFrequenciaRegiao regiao;
    private CalculoFrequenciaModelo modelo;
    /**
     * A primitive double, so an unset quantity reads as 0.0, not null.
     */
    private double quantidade;

    public CalculoFrequenciaRegiao getRegiao() {
        return regiao;
    }

    public CalculoFrequenciaModelo getModelo() {
        return modelo;
    }

    public double getQuantidade() {
        return quantidade;
    }
}
