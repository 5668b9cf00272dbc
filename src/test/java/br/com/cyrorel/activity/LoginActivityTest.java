/*
 * Drives the login screen opened from the launcher and checks what each outcome leaves behind.
 * Each test fills the fields and submits through Sessao.entrar. It then reads the latest dialog
 * through Dialogos or looks for a started home intent through Sessao.telaAberta. A valid login
 * passes the user to the home as the usuarioMobileDto extra and, with keep-logged-in ticked,
 * stores the user where UsuarioDAO can read it back. A wrong password and a user on vacation both
 * end in dialogs.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dao.UsuarioDAO;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Login from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // a device has its automatic-time setting; the access log reads it
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void loginValidoAbreAHomeComOUsuarioEMantemLogado() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        ((CheckBox) login.findViewById(R.id.checkBoxManterLogado)).setChecked(true);
        Sessao.entrar(login, "TEL0000101", "campo@2026");

        Intent[] home = new Intent[1];
        // The intent is captured through an array element, because a lambda cannot assign to a
        // local variable.
        Aguardar.ate("a home após o login", () -> (home[0] = Sessao.telaAberta(login, ModuloActivity.class)) != null);
        UsuarioMobileDto usuario = (UsuarioMobileDto) home[0].getSerializableExtra("usuarioMobileDto");
        assertEquals("JOAO DA SILVA", usuario.getNome());
        assertEquals(101, usuario.getId());
        // Reading the logged-in user back from the local database confirms that the keep-logged-in
        // choice was saved.
        assertEquals("TEL0000101", new UsuarioDAO(RuntimeEnvironment.getApplication()).pesquisarUsuarioLogado().getIdtel());

        // Building the home from that intent shows the user label as IdTel, a dash and the name.
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, home[0]).setup().get();
        assertEquals("TEL0000101 - JOAO DA SILVA", ((TextView) modulo.findViewById(R.id.textViewUsuarioLogado)).getText().toString());
    }

    @Test
    public void camposVaziosOuIdTelCurtoSaoRecusados() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        // An empty IdTel is refused before any request, with the string resource message, so no
        // wait is needed.
        Sessao.entrar(login, "", "campo@2026");
        assertEquals(login.getString(R.string.login_activity_mensagem_alerta_campo_nulo), Dialogos.ultimaMensagem());

        // TEL01 has five characters, below the ten-character minimum.
        Sessao.entrar(login, "TEL01", "campo@2026");
        assertEquals("O IdTel deve conter no mínimo 10 caracteres.", Dialogos.ultimaMensagem());
    }

    @Test
    public void senhaErradaNaoEfetuaOLogin() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        Sessao.entrar(login, "TEL0000101", "errada");
        // The test waits for any message and then checks only its prefix, so it does not depend on
        // the rest of the refusal text.
        Aguardar.ate("a mensagem de login recusado", () -> Dialogos.ultimaMensagem() != null);
        assertTrue(Dialogos.ultimaMensagem().startsWith("Login não efetuado"));
    }

    @Test
    public void usuarioEmFeriasEhRecusado() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        Sessao.entrar(login, "TEL0000102", "campo@2026");
        Aguardar.ate("a mensagem de acesso negado", () -> Dialogos.ultimaMensagem() != null);
        // TEL0000102 is on vacation in the test data: the refusal mentions it and no home is
        // started.
        assertTrue(Dialogos.ultimaMensagem().contains("Férias"));
        assertEquals(null, Sessao.telaAberta(login, ModuloActivity.class));
    }
}
