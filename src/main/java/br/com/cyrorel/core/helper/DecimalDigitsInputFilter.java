package br.com.cyrorel.core.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Limita um campo numérico a digitsBeforeZero dígitos inteiros e digitsAfterZero casas decimais.
 * O separador decimal pode ser ponto ou vírgula. Uma alteração que deixaria o texto fora do
 * formato é recusada e o texto anterior permanece.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern padrao;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        padrao = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}([.,][0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultado = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        if (padrao.matcher(resultado).matches()) {
            return null;
        }
        // Devolve o trecho que seria substituído, o que mantém o texto como estava.
        return dest.subSequence(dstart, dend);
    }
}
