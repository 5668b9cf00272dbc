/*
 * Region record read from the API, holding per-channel and tx values. Gson maps JSON keys to these
 * field names. toString returns the region name, so widgets that render by toString show it
 * directly.
 */
package br.com.cyrorel.calculo.frequencia.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Classe que contém os atributos de uma região do cálculo de frequência.
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CalculoFrequenciaRegiao implements Serializable {

    // Atributos.
    private long id;
    private String regiao;
    private double ch98;
    private double ch110;
    private double tx;

    public long getId() {
        return id;
    }

    public String getRegiao() {
        return regiao;
    }

    public double getCh98() {
        return ch98;
    }

    public double getCh110() {
        return ch110;
    }

    public double getTx() {
        return tx;
    }

    /**
     * Returns null when the JSON had no region name.
     */
    @Override
    public String toString() {
        return regiao;
    }

}
