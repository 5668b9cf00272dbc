/*
 * Adjusts an interval from successive locations. Once fixes stay within 50 m of an anchor for two
 * cycles, the interval becomes at least 15 minutes. A fix farther away restores the configured
 * value and moves the anchor. Callers pass each fix to update(), then read getIntervaloAtual() and
 * intervaloMudou().
 */
package br.com.cyrorel.core.helper;

import android.location.Location;

public class AdaptiveIntervalManager {

    /**
     * 15 × 60 000 = 900 000 ms.
     */
    private static final long INTERVALO_PARADO_MS = 15 * 60_000;
    private static final float RAIO_PARADO_METROS = 50f;
    private static final int CICLOS_PARA_EXTENDER = 2;

    private final long intervaloConfigurado;
    private long intervaloAtual;

    private Location lastLocation;
    private int ciclosParado = 0;

    // Flag interna para rastrear mudanças
    private boolean intervaloAlterado = false;

    public AdaptiveIntervalManager(long intervaloConfigurado) {
        this.intervaloConfigurado = intervaloConfigurado;
        this.intervaloAtual = intervaloConfigurado;
    }

    public long getIntervaloAtual() {
        return intervaloAtual;
    }

    /**
     * With 60 000 ms configured, the first fix only sets the anchor and the second within 50 m
     * makes ciclosParado 1. The third makes it 2 and switches to 900 000 with the flag true; a
     * fourth keeps 900 000 with the flag false. A null fix leaves the previous flag untouched.
     */
    public void update(Location currentLocation) {
        if (currentLocation == null) return;

        long intervaloAnterior = this.intervaloAtual;

        if (lastLocation == null) {
            lastLocation = currentLocation;
            intervaloAlterado = false;
            return;
        }

        float distance = lastLocation.distanceTo(currentLocation);

        if (distance <= RAIO_PARADO_METROS) {
            ciclosParado++;
            if (ciclosParado >= CICLOS_PARA_EXTENDER) {
                intervaloAtual = Math.max(intervaloConfigurado, INTERVALO_PARADO_MS);
            }
        } else {
            ciclosParado = 0;
            intervaloAtual = intervaloConfigurado;
            lastLocation = currentLocation;
        }

        // Atualiza a flag
        intervaloAlterado = (intervaloAtual != intervaloAnterior);
    }

    // Verifica se o intervalo foi alterado na última atualização
    public boolean intervaloMudou() {
        return intervaloAlterado;
    }

    public int getCiclosParado() {
        return ciclosParado;
    }
}
