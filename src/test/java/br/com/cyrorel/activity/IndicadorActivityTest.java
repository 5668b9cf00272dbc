/*
 * Exercises the monthly indicators screen. The test logs in, taps the indicators card on the home,
 * opens the screen from the intent that tap started and waits for the first query, for the current
 * month, to finish. It then switches months with escolher. A month with data fills the point
 * value, the IRR result, the bonus block and the IRR breakdown list. A month without data shows a
 * notice and resets those fields. escolher and texto only drive and read views of the screen they
 * are given.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Indicators by month, from the home card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndicadorActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void mostraOsIndicadoresDoMesEscolhidoELimpaNumMesSemDados() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        modulo.findViewById(R.id.card_indicadores).performClick();
        IndicadorActivity tela = Robolectric.buildActivity(IndicadorActivity.class, Sessao.telaAberta(modulo, IndicadorActivity.class)).setup().get();
        // The progress indicator going GONE marks the end of the current month's request, so the
        // later checks read only the reply for the month chosen next.
        Aguardar.ate("a consulta do mês atual", () -> tela.findViewById(R.id.progressIndicator).getVisibility() == View.GONE);

        // The month index is zero-based: 10 selects November and 9 selects October, as the awaited
        // texts show.
        escolher(tela, "2026", 10);
        Aguardar.ate("os indicadores de novembro", () -> "148,50".equals(texto(tela, R.id.txtValorPontoBaremo)));
        assertEquals("5,00%", texto(tela, R.id.txtIrrResultado));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.includeBonus).getVisibility());
        assertEquals(2, ((RecyclerView) tela.findViewById(R.id.rvAnaliticoIrr)).getAdapter().getItemCount());

        escolher(tela, "2026", 9);
        // After an empty month the point value falls back to "-" and the bonus block hides, so the
        // previous month's figures are not left on screen.
        Aguardar.ate("o aviso de mês sem dados", () -> "Nenhum indicador encontrado para Outubro/2026.".equals(Dialogos.ultimaMensagem()));
        assertEquals("-", texto(tela, R.id.txtValorPontoBaremo));
        assertEquals(View.GONE, tela.findViewById(R.id.includeBonus).getVisibility());
    }

    private static void escolher(IndicadorActivity tela, String ano, int mes) {
        Spinner spinnerAno = tela.findViewById(R.id.spinnerAno);
        // Scans the year spinner for the item equal to the given text and selects it; if no item
        // matches, the year stays as it was.
        for (int i = 0; i < spinnerAno.getCount(); i++) {
            if (ano.equals(spinnerAno.getItemAtPosition(i))) {
                spinnerAno.setSelection(i);
            }
        }
        ((Spinner) tela.findViewById(R.id.spinnerMes)).setSelection(mes);
        // Idling the main looper delivers the spinners' selection callbacks before the caller
        // starts waiting for the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(IndicadorActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
