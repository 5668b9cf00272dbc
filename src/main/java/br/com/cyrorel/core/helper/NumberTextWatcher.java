package br.com.cyrorel.core.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formata o número digitado no padrão do locale enquanto o usuário digita: separador de milhar na
 * parte inteira e no máximo casasDecimais dígitos depois do separador decimal. Em pt-BR, "1234,5"
 * vira "1.234,5". Um ponto ou vírgula digitado que não seja o separador decimal do locale vale
 * como separador decimal enquanto o número ainda não tiver um.
 */
public class NumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int casasDecimais;
    private final char separadorDecimal;
    private final DecimalFormat formatoParteInteira;

    private int inicioAlteracao;
    private int quantidadeInserida;

    public NumberTextWatcher(EditText editText, Locale locale, int casasDecimais) {
        this.editText = editText;
        this.casasDecimais = casasDecimais;

        DecimalFormatSymbols simbolos = DecimalFormatSymbols.getInstance(locale);
        this.separadorDecimal = simbolos.getDecimalSeparator();
        this.formatoParteInteira = new DecimalFormat("#,##0", simbolos);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inicioAlteracao = start;
        quantidadeInserida = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String original = s.toString();
        if (original.isEmpty()) {
            return;
        }

        String texto = original;

        // Teclados numéricos costumam ter só o ponto: digitado sozinho, ele vira o separador
        // decimal do locale.
        if (quantidadeInserida == 1 && casasDecimais > 0 && inicioAlteracao < texto.length()) {
            char digitado = texto.charAt(inicioAlteracao);
            if ((digitado == '.' || digitado == ',') && digitado != separadorDecimal
                    && texto.indexOf(separadorDecimal) < 0) {
                texto = texto.substring(0, inicioAlteracao) + separadorDecimal + texto.substring(inicioAlteracao + 1);
            }
        }

        int posicaoDecimal = texto.indexOf(separadorDecimal);
        String parteInteira = somenteDigitos(posicaoDecimal >= 0 ? texto.substring(0, posicaoDecimal) : texto);
        String parteDecimal = posicaoDecimal >= 0 ? somenteDigitos(texto.substring(posicaoDecimal + 1)) : null;

        StringBuilder formatado = new StringBuilder();
        if (!parteInteira.isEmpty()) {
            formatado.append(formatoParteInteira.format(new BigInteger(parteInteira)));
        } else if (parteDecimal != null && casasDecimais > 0) {
            formatado.append('0');
        }
        if (parteDecimal != null && casasDecimais > 0) {
            if (parteDecimal.length() > casasDecimais) {
                parteDecimal = parteDecimal.substring(0, casasDecimais);
            }
            formatado.append(separadorDecimal).append(parteDecimal);
        }

        String resultado = formatado.toString();
        if (resultado.equals(original)) {
            return;
        }

        // O cursor mantém a mesma distância do fim do texto.
        int distanciaDoFim = original.length() - Math.max(0, editText.getSelectionEnd());

        editText.removeTextChangedListener(this);
        editText.setText(resultado);
        int cursor = Math.max(0, Math.min(resultado.length(), resultado.length() - distanciaDoFim));
        editText.setSelection(Math.min(cursor, editText.getText().length()));
        editText.addTextChangedListener(this);
    }

    private String somenteDigitos(String texto) {
        StringBuilder digitos = new StringBuilder();
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            if (c >= '0' && c <= '9') {
                digitos.append(c);
            }
        }
        return digitos.toString();
    }
}
