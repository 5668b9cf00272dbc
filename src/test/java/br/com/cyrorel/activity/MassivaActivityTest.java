/*
 * Drives the home screen into the Massiva and SD write-off screens under Robolectric and checks
 * the WebView sequence each one runs. Each screen first loads the front end's login page while
 * hidden. When that page finishes, it evaluates a script that writes the session into localStorage
 * and loads its own page, and it becomes visible only when that page finishes. The helper
 * conferirPagina walks a screen through both page-finished callbacks in that order, so it must run
 * right after the activity's setup. A second case checks that a user without the matching roles
 * gets neither card in the grid.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/**
 * Massiva and SD write-offs: web screens of the front end (not part of this app). What the code hands the
 * WebView is checked: the login page, the user's token, roles and id put in localStorage, then the screen's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MassivaActivityTest {

    /**
     * Prefix of every URL the WebViews are expected to load: the login page and each screen's page
     * are this prefix plus a path, e.g. FRONT_END + "massiva".
     */
    private static final String FRONT_END = "https://app.example/";

    /**
     * Runs before each test. Clearing the dialog shadow record keeps getLatestDialog to this
     * test's dialogs, and auto-time is written before any activity is built, so a screen that
     * reads it at creation finds it on.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void massivaEControleDeBaixasAbremSuaPaginaComASessaoNoLocalStorage() {
        Intent home = Sessao.home("TEL0000103", "supervisor@2026");
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, home).setup().get();

        // The click only records a start of MassivaActivity, because Robolectric does not launch
        // it; the test builds the screen itself from the Intent the home recorded for that class.
        modulo.findViewById(R.id.card_massiva).performClick();
        MassivaActivity massiva = Robolectric.buildActivity(MassivaActivity.class, Sessao.telaAberta(modulo, MassivaActivity.class)).setup().get();
        conferirPagina(massiva, R.id.webViewFormularioMassiva, "massiva");

        // Leaving asks for confirmation. After the positive click, the main looper must be idled
        // to run the posted work; the WebView must then have cleared localStorage, and the home
        // must be started again.
        massiva.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = massiva.findViewById(R.id.webViewFormularioMassiva);
        assertEquals("localStorage.clear();", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(ModuloActivity.class.getName(), shadowOf(massiva).getNextStartedActivity().getComponent().getClassName());

        // The same home then opens the SD write-offs screen, which must go through the same login,
        // storage and page sequence with its own WebView and path.
        modulo.findViewById(R.id.card_controle_baixas_sd).performClick();
        ControleBaixasSdActivity baixas = Robolectric.buildActivity(ControleBaixasSdActivity.class,
                Sessao.telaAberta(modulo, ControleBaixasSdActivity.class)).setup().get();
        conferirPagina(baixas, R.id.webViewControleBaixasSd, "controle-baixas-sd");
    }

    @Test
    public void semAsRolesOsCardsSaemDaGrade() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        assertNull(modulo.findViewById(R.id.card_massiva));
        assertNull(modulo.findViewById(R.id.card_controle_baixas_sd));
    }

    /**
     * Checks one WebView screen through its two page loads. It reads getLastLoadedUrl and
     * getLastEvaluatedJavascript as they stand after setup, so it must be called on a freshly
     * built activity.
     */
    private static void conferirPagina(Activity tela, int idWebView, String pagina) {
        UsuarioMobileDto usuario = (UsuarioMobileDto) tela.getIntent().getSerializableExtra("usuarioMobileDto");
        WebView web = tela.findViewById(idWebView);
        ShadowWebView sombra = shadowOf(web);
        assertEquals(FRONT_END + "login", sombra.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());

        // No page actually runs, so the test fires the client's onPageFinished for the login URL
        // by hand. The script evaluated then must hold the token from the Intent's
        // usuarioMobileDto, the idUsuario 103 expected for login TEL0000103, and the roles list,
        // and the load must move on to FRONT_END plus the screen's path.
        sombra.getWebViewClient().onPageFinished(web, FRONT_END + "login");
        String script = sombra.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("localStorage.setItem('token', '" + usuario.getToken() + "');"));
        assertTrue(script, script.contains("localStorage.setItem('idUsuario', '103');"));
        assertTrue(script, script.contains("ROLE_CADASTRAR_MASSIVA,ROLE_CONTROLE_BAIXAS_SD]"));
        assertEquals(FRONT_END + pagina, sombra.getLastLoadedUrl());

        // Only the finish of the screen's own page makes the WebView visible; it stays INVISIBLE
        // through the login page, so the user never sees that page.
        sombra.getWebViewClient().onPageFinished(web, FRONT_END + pagina);
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
