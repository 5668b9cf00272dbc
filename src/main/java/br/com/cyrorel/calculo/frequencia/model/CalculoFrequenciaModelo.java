/*
 * Radio model record read from the API, holding frequency and direct or reverse values per band.
 * Gson fills the fields by their exact names, so the underscored names must match the JSON keys.
 * Serializable lets it be stored where Java serialization is required.
 */
package br.com.cyrorel.calculo.frequencia.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Classe que contém os atributos de um modelo do cálculo de frequência.
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CalculoFrequenciaModelo implements Serializable {

    // Atributos.
    private Long id;
    /**
     * Display name, which toString returns.
     */
    private String modelo;

    /**
     * Like the other doubles, a missing JSON key leaves this at 0.0.
     */
    private double frequencia_111;
    private double frequencia_711;

    private double direto111Mhz;
    private double direto711Mhz;
    private double reverso42Mhz;

    private double tx_42;

    public Long getId() {
        return id;
    }

    public String getModelo() {
        return modelo;
    }

    public double getFrequencia_111() {
        return frequencia_111;
    }

    public double getFrequencia_711() {
        return frequencia_711;
    }

    public double getDireto111Mhz() {
        return direto111Mhz;
    }

    public double getDireto711Mhz() {
        return direto711Mhz;
    }

    public double getReverso42Mhz() {
        return reverso42Mhz;
    }

    public double getTx_42() {
        return tx_42;
    }

    /**
     * Returns only the name, so any widget that renders items by toString shows the model name, or
     * "null" when it is absent.
     */
    @Override
    public String toString() {
        return modelo;
    }
}
