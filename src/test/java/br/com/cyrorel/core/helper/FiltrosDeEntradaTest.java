/*
 * Puts one input filter on a plain EditText and appends text piece by piece, so each piece goes
 * through the filter and a refused piece leaves the text as it was. DecimalDigitsInputFilter(5, 2)
 * takes 123,45 but not a third decimal, stops a sixth integer digit and refuses letters.
 * InputFilterMinMax("0", "1") refuses an append that would give 10, and refuses a lone 2.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quantity fields: what the filters let a technician type and what they refuse. */
@RunWith(RobolectricTestRunner.class)
public class FiltrosDeEntradaTest {

    private static EditText campo(InputFilter filtro) {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.setFilters(new InputFilter[]{filtro});
        return campo;
    }

    @Test
    public void casasDecimaisAlemDoLimiteSaoRecusadas() {
        EditText campo = campo(new DecimalDigitsInputFilter(5, 2));
        campo.append("123");
        // The comma is taken as the decimal separator.
        campo.append(",");
        campo.append("4");
        campo.append("5");
        campo.append("6");
        assertEquals("123,45", campo.getText().toString());

        campo.setText("");
        for (char digito : "123456".toCharArray()) {
            campo.append(String.valueOf(digito));
        }
        assertEquals("12345", campo.getText().toString());
        campo.append("a");
        assertEquals("12345", campo.getText().toString());
    }

    @Test
    public void valorForaDoIntervaloEhRecusado() {
        EditText campo = campo(new InputFilterMinMax("0", "1"));
        campo.append("1");
        assertEquals("1", campo.getText().toString());
        // A 1 followed by 0 would read 10, above the maximum of 1.
        campo.append("0");
        assertEquals("1", campo.getText().toString());

        campo.setText("");
        campo.append("2");
        assertEquals("", campo.getText().toString());
    }
}
