/*
 * Tests the approvals screen, which hosts a web site in a WebView, by calling its WebViewClient
 * directly. A WebView shadow records each script passed to evaluateJavascript in a static list,
 * which preparar clears together with the database and dialog records. scriptDoLocalStorage picks
 * the first recorded script that sets the permissao key. The tests check that a finished login
 * page on the expected HTTPS origin receives the roles, token and user id and is followed by the
 * approvals page, that going back clears localStorage, that a document link goes to
 * DownloadManager, and that other origins receive nothing while a rejected token shows an error.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The approvals web app gets the user's roles and token; the web front end itself is not part of this app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AprovacaoActivityTest.WebViewComScripts.class)
public class AprovacaoActivityTest {

    /** Keeps every script the screen hands to the WebView (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class WebViewComScripts extends ShadowWebView {
        /**
         * The list is static and shared by every WebView, so preparar must clear it or scripts
         * from an earlier test could be matched.
         */
        static final List<String> SCRIPTS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            // Calling super after recording keeps the standard shadow behaviour for the script and
            // its callback.
            super.evaluateJavascript(script, callback);
        }
    }

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        WebViewComScripts.SCRIPTS.clear();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static AprovacaoActivity aprovacoesPeloCard() {
        ModuloActivity home = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        home.findViewById(R.id.card_aprovacoes).performClick();
        // The activity is built from the intent the card click started, as a user would reach it.
        return Robolectric.buildActivity(AprovacaoActivity.class, Sessao.telaAberta(home, AprovacaoActivity.class)).setup().get();
    }

    private static String scriptDoLocalStorage() {
        // Returns null when no recorded script sets permissao, which the origin test asserts.
        return WebViewComScripts.SCRIPTS.stream().filter(s -> s.contains("localStorage.setItem('permissao'")).findFirst().orElse(null);
    }

    @Test
    public void loginDoSiteRecebeRolesETokenEAbreAsAprovacoes() {
        AprovacaoActivity tela = aprovacoesPeloCard();
        WebView web = tela.findViewById(R.id.webView);
        Aguardar.ate("a página de login do site", () -> "https://web.example/login".equals(shadowOf(web).getLastLoadedUrl()));

        // Robolectric's WebView loads no pages, so onPageFinished is fired by hand to run the
        // screen's hook for the login page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://web.example/login");
        String script = scriptDoLocalStorage();
        // The roles arrive as one bracketed list with commas and no spaces.
        assertTrue(script.contains("localStorage.setItem('permissao', '[ROLE_MOBILE_DEVOLUCAO_INVENTARIO,ROLE_CERTIFICACAO_QUALIDADE_TECNICO,ROLE_SALDO_ABASTECIMENTO_CONSULTAR]');"));
        assertTrue(script.contains("localStorage.setItem('token', '" + LoginActivity.usuarioMobileDto.getToken() + "');"));
        assertTrue(script.contains("localStorage.setItem('idUsuario', '101');"));
        // Once the values are written, the screen loads the approvals page with the filter set to
        // all.
        assertEquals("https://web.example/aprovacoes?filtroaprovacao=all", shadowOf(web).getLastLoadedUrl());

        // back to the menu clears what the site was given
        tela.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the clear script and the menu
        // intent exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The clear script must be the last one recorded, after the earlier setItem calls.
        assertEquals("localStorage.clear();", WebViewComScripts.SCRIPTS.get(WebViewComScripts.SCRIPTS.size() - 1));
        Intent menu = Sessao.telaAberta(tela, ModuloActivity.class);
        // The menu intent carries the user back, here the user with id 101.
        assertEquals(101, ((UsuarioMobileDto) menu.getSerializableExtra("usuarioMobileDto")).getId());
    }

    @Test
    public void documentoDoVistoAbertoNoSiteVaiParaODownloadManager() {
        AprovacaoActivity tela = aprovacoesPeloCard();
        WebView web = tela.findViewById(R.id.webView);
        Aguardar.ate("a página de login do site", () -> "https://web.example/login".equals(shadowOf(web).getLastLoadedUrl()));
        Uri documento = Uri.parse("https://api.example:8444/nuvemapi/vistoeletronico/download?id=1");
        // The request is a GET on the main frame with a gesture and no headers, the shape of a
        // user tapping a link.
        WebResourceRequest pedido = new WebResourceRequest() {
            public Uri getUrl() { return documento; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // A true return means the WebView does not load the link itself; the screen queues exactly
        // one DownloadManager request and shows a toast.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pedido));
        DownloadManager downloads = (DownloadManager) tela.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Download iniciado...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outraOrigemNaoRecebeOTokenETokenRecusadoMostraOErro() {
        AprovacaoActivity tela = aprovacoesPeloCard();
        WebView web = tela.findViewById(R.id.webView);
        Aguardar.ate("a página de login do site", () -> "https://web.example/login".equals(shadowOf(web).getLastLoadedUrl()));
        // A plain http page on the same host and a host that only begins with the expected name
        // are both refused, so no script sets permissao.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://web.example/login");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://web.example.outro.example/login");
        assertEquals(null, scriptDoLocalStorage());

        // A token the server rejects is set, and buscarPermissoes is called directly, so its error
        // text has to reach a dialog.
        LoginActivity.usuarioMobileDto.setToken("expirado");
        tela.buscarPermissoes();
        Aguardar.ate("a mensagem de erro", () -> "Token inválido ou ausente.".equals(Dialogos.ultimaMensagem()));
    }
}
