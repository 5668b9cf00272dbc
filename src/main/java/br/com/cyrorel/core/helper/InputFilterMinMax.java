package br.com.cyrorel.core.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Aceita no campo apenas números inteiros entre min e max, inclusive. O campo vazio é aceito,
 * para que o valor possa ser apagado e digitado de novo.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min.trim());
        this.max = Integer.parseInt(max.trim());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultado = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        if (resultado.isEmpty()) {
            return null;
        }

        try {
            int valor = Integer.parseInt(resultado);
            if (valor >= Math.min(min, max) && valor <= Math.max(min, max)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // Texto que não é número inteiro é recusado abaixo.
        }
        // Devolve o trecho que seria substituído, o que mantém o texto como estava.
        return dest.subSequence(dstart, dend);
    }
}
