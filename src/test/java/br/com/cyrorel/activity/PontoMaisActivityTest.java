/*
 * Checks the PontoMais password reset from the home card through to the clipboard. Each test logs
 * in, taps the home card and builds PontoMaisActivity from the Intent that tap started. It then
 * taps reset, confirms the dialog and waits for the message the screen shows. preparar puts the
 * server, key store, database, dialog history and automatic-time setting back in one known state
 * before every test. One user gets a new password that the copy button puts on the clipboard; the
 * other gets the server's error, and copying stays off.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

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

/** PontoMais password reset and copy, from the home card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PontoMaisActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // Each test starts with Settings.Global.AUTO_TIME switched on, whatever an earlier test
        // left there.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void geraNovaSenhaECopia() {
        PontoMaisActivity tela = abrir("TEL0000101", "campo@2026");
        // No password has been generated yet, so the copy button starts disabled.
        assertFalse(tela.findViewById(R.id.btnCopiarSenhaPontoMais).isEnabled());
        resetar(tela);
        // Only the start of the message is compared, because more text follows the success
        // sentence.
        Aguardar.ate("a nova senha", () -> Dialogos.ultimaMensagem().startsWith("Senha do PontoMais redefinida com sucesso."));
        String senha = ((TextView) tela.findViewById(R.id.txtSenhaPontoMais)).getText().toString();
        // The password is passed as the failure message so a mismatch prints it; a value such as
        // "Pm#" followed by five digits passes.
        assertTrue(senha, senha.matches("Pm#\\d{5}"));

        tela.findViewById(R.id.btnCopiarSenhaPontoMais).performClick();
        ClipboardManager clipboard = (ClipboardManager) tela.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip the copy button set.
        assertEquals(senha, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void usuarioSemContaRecebeOErroDoServidor() {
        PontoMaisActivity tela = abrir("TEL0000103", "supervisor@2026");
        resetar(tela);
        // This user gets the exact error text the server returned, and the copy button stays
        // disabled afterwards.
        Aguardar.ate("o erro", () -> "Usuário sem cadastro no PontoMais.".equals(Dialogos.ultimaMensagem()));
        assertFalse(tela.findViewById(R.id.btnCopiarSenhaPontoMais).isEnabled());
    }

    private static PontoMaisActivity abrir(String idtel, String senha) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        modulo.findViewById(R.id.card_pontomais).performClick();
        // Robolectric does not start the activity the card launched, so its Intent is taken from
        // the home screen and built here.
        return Robolectric.buildActivity(PontoMaisActivity.class, Sessao.telaAberta(modulo, PontoMaisActivity.class)).setup().get();
    }

    private static void resetar(PontoMaisActivity tela) {
        tela.findViewById(R.id.btnResetarSenhaPontoMais).performClick();
        // Taps the positive button of the confirmation dialog that the reset button opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper, so work posted by the confirmation has started
        // before the caller waits on the message.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
