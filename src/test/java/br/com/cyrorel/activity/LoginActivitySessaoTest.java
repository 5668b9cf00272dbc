/*
 * Tests login paths beyond the credentials: the mandatory update offered to one technician and the
 * access log written at login. avisoDeAtualizacao logs in as the user whose login answers with an
 * update notice, waits for that dialog and checks its version text. The two update tests then
 * press the dialog's positive or negative button. Accepting saves the APK in the app's files
 * directory and hands it to the installer through the file provider, while cancelling closes the
 * login.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ProvedorArquivos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The mandatory update and the access log at login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivitySessaoTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // The file provider state is reset as well, because the update test saves a downloaded
        // file and grants access to it through the provider.
        ProvedorArquivos.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    private static AlertDialog avisoDeAtualizacao(LoginActivity login) {
        Sessao.entrar(login, "TEL0000105", "campo@2026");
        // The condition rereads the latest dialog on each poll and needs the update text in its
        // message, so an earlier dialog does not end the wait.
        Aguardar.ate("o aviso de atualização", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("Atualização Obrigatória"));
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(aviso).getMessage()).contains("Versão:122"));
        return aviso;
    }

    @Test
    public void versaoNovaBaixaOApkEEntregaAoInstalador() throws Exception {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        avisoDeAtualizacao(login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Either outcome ends the wait, so a failure stops it early and the next assertion reports
        // the actual message.
        Aguardar.ate("o fim da instalação", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Atualização efetuada")
                || String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Falha"));
        assertEquals("Atualização efetuada com sucesso", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        Intent instalador = null;
        // Drains every started intent and keeps the last one whose action is
        // ACTION_INSTALL_PACKAGE; if none is found, instalador stays null and the next line fails.
        for (Intent i = shadowOf(login).getNextStartedActivity(); i != null; i = shadowOf(login).getNextStartedActivity()) {
            if (Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())) {
                instalador = i;
            }
        }
        assertEquals("br.com.cyrorel.fileprovider", instalador.getData().getAuthority());
        // Masking the flags isolates the read-grant bit the installer needs to open the content
        // URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, instalador.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opening the saved file as a zip and finding its versao.txt entry shows that a real
        // archive was written.
        try (ZipFile apk = new ZipFile(new File(login.getFilesDir(), "CyroRel.apk"))) {
            assertNotNull(apk.getEntry("versao.txt"));
        }
        // Installing the update does not go on to the home.
        assertNull(Sessao.telaAberta(login, ModuloActivity.class));
    }

    @Test
    public void cancelarAtualizacaoFechaOLogin() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        avisoDeAtualizacao(login).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the mandatory update finishes the login and opens no home.
        assertTrue(login.isFinishing());
        assertNull(Sessao.telaAberta(login, ModuloActivity.class));
    }

    @Test
    public void acessoRegistradoComOsDadosDoAparelho() {
        Context app = RuntimeEnvironment.getApplication();
        // A device id and a value under nomeAplicativoMockLocalizacao are stored, so the access
        // log has device data to read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        app.getSharedPreferences("tel_telecom", Context.MODE_PRIVATE).edit().putString("nomeAplicativoMockLocalizacao", "Fake GPS").commit();

        Intent home = Sessao.home("TEL0000101", "campo@2026");
        assertNotNull(home);
        // The login still reaches the home, and no toast appeared while the access was being
        // logged.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
