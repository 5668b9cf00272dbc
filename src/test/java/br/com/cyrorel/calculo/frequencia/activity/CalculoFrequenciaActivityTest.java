/*
 * Opens the frequency calculator the way a technician does, from the home's drawer after login,
 * and waits until the model and region spinners each hold the two entries loaded from the server.
 * adicionar picks a model, types a quantity and presses add; the tests then read the computed
 * totals or the alert text. Expected numbers go through String.format("%.2f"), so they use the
 * default locale's decimal separator, as the screen's text does.
 */
package br.com.cyrorel.calculo.frequencia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Frequency calculator, from the drawer, with the models and regions of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalculoFrequenciaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void calculaPerdasSinalETiltDosModelosAdicionados() {
        CalculoFrequenciaActivity tela = abrir();
        adicionar(tela, 0, "4");
        // Four units of the first model give losses of 2.00 on channel 98 and the signal values
        // that follow on each output.
        assertEquals(String.format("%.2f", 2.0), texto(tela, R.id.txtSomaPerdasCh98));
        assertEquals(String.format("%.2f", 38.0), texto(tela, R.id.txtSinalPontoCh98));
        assertEquals(String.format("%.2f", 36.0), texto(tela, R.id.txtSinalPontoCh110));
        assertEquals(String.format("%.2f", 31.0), texto(tela, R.id.txtSinalPontoTx));

        // After a second model is added, the channel 110 losses, the TX signal and the tilt
        // reflect both entries.
        adicionar(tela, 1, "1");
        assertEquals(String.format("%.2f", 10.0), texto(tela, R.id.txtSomaPerdasCh110));
        assertEquals(String.format("%.2f", 34.5), texto(tela, R.id.txtSinalPontoTx));
        assertEquals(String.format("%.2f", -2.5), texto(tela, R.id.txtTilt));
    }

    @Test
    public void recusaModeloRepetidoEQuantidadeZeroETrocaDeRegiaoPedeLimpar() {
        CalculoFrequenciaActivity tela = abrir();
        // A quantity of zero is refused with an alert and nothing is added, which is why the next
        // add of the same model is accepted.
        adicionar(tela, 0, "0");
        assertEquals(tela.getString(R.string.msg_quantidade_invalida), Dialogos.ultimaMensagem());
        adicionar(tela, 0, "2");
        // The same model again is refused by name, even with a different quantity.
        adicionar(tela, 0, "3");
        assertEquals(tela.getString(R.string.msg_modelo_duplicado, "TAP 4 VIAS"), Dialogos.ultimaMensagem());

        Spinner regiao = tela.findViewById(R.id.spinnerFrequenciaRegiao);
        // Changing the region while models are in the list asks whether to clear it.
        regiao.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        responder(DialogInterface.BUTTON_NEGATIVE);
        // Refusing keeps the list, so 1.00 is the loss from the two units added earlier.
        assertEquals(String.format("%.2f", 1.0), texto(tela, R.id.txtSomaPerdasCh98));

        // After the refusal, the spinner may be back on the old region or still on the new one, so
        // the other position is chosen to force a change.
        regiao.setSelection(regiao.getSelectedItemPosition() == 0 ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        responder(DialogInterface.BUTTON_POSITIVE);
        // Accepting clears the list, and the field then shows a bare 0 rather than 0.00.
        assertEquals("0", texto(tela, R.id.txtSomaPerdasCh98));
    }

    private static CalculoFrequenciaActivity abrir() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The drawer item is found by its title and triggered through MenuBuilder, which calls
            // the item's handler as a tap does.
            if ("Cálculo Frequência".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        // The handler only records the start, so the screen is built from that recorded intent.
        CalculoFrequenciaActivity tela = Robolectric.buildActivity(CalculoFrequenciaActivity.class,
                Sessao.telaAberta(modulo, CalculoFrequenciaActivity.class)).setup().get();
        Aguardar.ate("regiões e modelos", () -> ((Spinner) tela.findViewById(R.id.spinnerFrequenciaModelo)).getCount() == 2
                && ((Spinner) tela.findViewById(R.id.spinnerFrequenciaRegiao)).getCount() == 2);
        return tela;
    }

    private static void adicionar(CalculoFrequenciaActivity tela, int modelo, String quantidade) {
        ((Spinner) tela.findViewById(R.id.spinnerFrequenciaModelo)).setSelection(modelo);
        ((EditText) tela.findViewById(R.id.edtCalculoFrequenciaQuantidade)).setText(quantidade);
        tela.findViewById(R.id.btnCalculoFrequenciaAdicionar).performClick();
    }

    private static void responder(int botao) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(CalculoFrequenciaActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
