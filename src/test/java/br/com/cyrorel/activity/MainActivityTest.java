/*
 * Checks the launcher screen with and without a kept-logged-in user in the local database, which
 * preparar empties before each test. With no stored user, the authenticate option is hidden and
 * tapping the login option starts LoginActivity with no user extra. With a user inserted through
 * UsuarioDAO before the screen is built, that option appears and the info text mentions the user's
 * IdTel.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.core.dao.UsuarioDAO;
import br.com.cyrorel.core.dto.UsuarioMobileDto;

/** The start: the launcher screen and its way to the login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void preparar() throws Exception {
        BancoTeste.reiniciar();
    }

    @Test
    public void semUsuarioMantidoLogarAbreOLoginVazio() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // GONE means the screen found no kept-logged-in user after the reset.
        assertEquals(View.GONE, activity.findViewById(R.id.txtAutenticarOnClick).getVisibility());

        activity.findViewById(R.id.txtLogar).performClick();

        Intent proxima = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), proxima.getComponent().getClassName());
        // Without the usuarioMobileDto extra, the login opens with empty fields.
        assertFalse(proxima.hasExtra("usuarioMobileDto"));
    }

    @Test
    public void usuarioMantidoLogadoPodeSeAutenticar() {
        UsuarioMobileDto usuario = new UsuarioMobileDto();
        usuario.setId(101);
        usuario.setNome("JOAO DA SILVA");
        usuario.setIdtel("TEL0000101");
        usuario.setSenha("campo@2026");
        // The value "S" marks the stored user as kept logged in; the user is inserted before the
        // activity is built, so the screen finds it when it starts.
        usuario.setManterLogado("S");
        new UsuarioDAO(RuntimeEnvironment.getApplication()).inserir(usuario);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAutenticarOnClick).getVisibility());
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.textInformacao)).getText().toString().contains("TEL0000101"));
    }
}
