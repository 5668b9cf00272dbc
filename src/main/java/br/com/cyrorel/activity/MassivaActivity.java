/*
 * Opens a web form inside a WebView after seeding the front end's localStorage with the logged-in
 * user's token, action names and id. onCreate reads the user from the intent extra, derives the
 * front-end origin and configures the WebView. Only when the token check and the connection check
 * both pass does it build ROLES and call carregarFormulario. That method loads the front end's
 * login page first, injects the localStorage script when it finishes, then loads the page named by
 * getPagina, and shows the WebView only once that page finishes. The three protected methods let a
 * subclass change the layout, the page and the error wording.
 */
package br.com.cyrorel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.AcaoDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.databinding.MassivaActivityBinding;
import br.com.cyrorel.webserviceclient.CyroRelConfig;

/**
 * Formulário de cadastro de massiva (card "Massiva", role ROLE_CADASTRAR_MASSIVA), servido pelo
 * front end web (CyroRelConfig.URL_FRONT_END) dentro de um WebView. Como em AprovacaoActivity, o
 * token, as permissões e o id do usuário são gravados no localStorage do front end antes de abrir
 * o formulário. ControleBaixasSdActivity é a mesma tela, aberta em outra página.
 */
public class MassivaActivity extends AppCompatActivity {

    private final String TAG = "MASSIVA_ACTIVITY";

    private final String COMMA = ",";

    protected WebView webView;
    protected ProgressBar progressBar;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Starts empty and is filled only by montarRoles, which runs only on the valid-token,
     * connected path; the injected script reads it later.
     */
    private String ROLES = "";
    private String urlFrontEnd;
    /**
     * Set once the login page has received the script and the form was requested; from then on
     * onPageFinished neither injects again nor redirects, so a later navigation to a login URL is
     * not bounced back to the form.
     */
    private boolean isCarregouFormulario = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflarTela();

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        // Reset on every creation so a recreated activity repeats the whole login-then-form
        // sequence.
        isCarregouFormulario = false;

        // Origem do front end (esquema e host) tirada da URL configurada.
        Uri uriFrontEnd = Uri.parse(CyroRelConfig.URL_FRONT_END);
        urlFrontEnd = uriFrontEnd.getScheme() + "://" + uriFrontEnd.getEncodedAuthority() + "/";

        setupWebView();

        // When either check fails the page is never loaded, and OK on the dialog returns to the
        // menu.
        if (Metodos.isInvalidTokenModulo(usuarioMobileDto)) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", (dialog, which) -> voltarMenu());
        } else if (!Metodos.statusConexao(this)) {
            Metodos.exibirMensagem("Atenção", getString(R.string.falha_conexao_dados), this, "OK", (dialog, which) -> voltarMenu());
        } else {
            montarRoles();
            carregarFormulario();
        }
    }

    /**
     * O layout da tela, com o WebView e a barra de progresso, e o título.
     */
    protected void inflarTela() {
        MassivaActivityBinding binding = MassivaActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webViewFormularioMassiva;
        progressBar = binding.progressBar;
        setTitle("Massiva");
    }

    /**
     * A página do front end que a tela abre depois do login.
     */
    protected String getPagina() {
        return "massiva";
    }

    /**
     * Como a mensagem de erro nomeia a página.
     */
    protected String getDescricaoPagina() {
        return "o formulário de massiva";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // JavaScript and DOM storage must be enabled or the injected localStorage script cannot
        // run or persist its values.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // CookieManager is a process-wide singleton, so accepting cookies here applies to every
        // WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebChromeClient only feeds 0 to 100 progress to the bar; showing and hiding
                // it is left to the WebViewClient callbacks.
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * ROLES = "[acao1,acao2,...]" com os nomes das ações carregadas no login.
     */
    private void montarRoles() {
        ROLES = "[";
        if (usuarioMobileDto.getUsuarioPermissoes() != null && usuarioMobileDto.getUsuarioPermissoes().getAcoes() != null) {
            for (AcaoDto dto : usuarioMobileDto.getUsuarioPermissoes().getAcoes()) {
                // Example: actions "A" and "B" first give "[A,B," and the trimming below turns
                // that into "[A,B]".
                ROLES += dto.getNome() + COMMA;
            }
        }
        // Only the trailing comma is removed; with no actions ROLES stays "[" here and ends as
        // "[]".
        if (ROLES.endsWith(COMMA)) {
            ROLES = ROLES.substring(0, ROLES.length() - 1);
        }
        ROLES = ROLES + "]";
    }

    // Escapa um valor para uso dentro de uma string JavaScript entre aspas simples
    private static String escaparJs(Object valor) {
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added for each quote would be doubled too. Example: O'x becomes O\'x. A null value
        // becomes the text "null".
        return String.valueOf(valor)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    // Verifica se a URL pertence ao front end configurado
    private boolean isOrigemFrontEnd(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri uriFrontEnd = Uri.parse(urlFrontEnd);
        return uriFrontEnd.getScheme() != null && uriFrontEnd.getScheme().equalsIgnoreCase(uri.getScheme())
                && uriFrontEnd.getHost() != null && uriFrontEnd.getHost().equalsIgnoreCase(uri.getHost())
                && uriFrontEnd.getPort() == uri.getPort();
    }

    private void carregarFormulario() {
        final String urlLogin = urlFrontEnd + "login";
        final String urlFormulario = urlFrontEnd + getPagina();

        // The client is set here rather than in setupWebView because its callbacks need the two
        // URLs built just above.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script runs only for pages on the front end's own origin and only until the
                // form is requested, so pages from other hosts never receive the token.
                if (!isCarregouFormulario && isOrigemFrontEnd(url)) {
                    Log.d(TAG, "Definindo valores no localStorage...");
                    // The int id is turned into text by escaparJs; all three values are written as
                    // strings.
                    String javascript = "localStorage.setItem('permissao', '" + escaparJs(ROLES) + "');" +
                            "localStorage.setItem('token', '" + escaparJs(usuarioMobileDto.getToken()) + "');" +
                            "localStorage.setItem('idUsuario', '" + escaparJs(usuarioMobileDto.getId()) + "');";
                    view.evaluateJavascript(javascript, null);

                    // The form is requested only after a login URL finishes loading; other pages
                    // on the origin get the script on each load but no redirect.
                    if (url.contains("login")) {
                        isCarregouFormulario = true;
                        view.loadUrl(urlFormulario);
                        return;
                    }
                }

                // startsWith lets query strings or subpaths after the page name still reveal the
                // view; the login page stays hidden behind the progress bar.
                if (url.startsWith(urlFormulario)) {
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images or scripts are ignored. A main-frame failure hides the bar
                // and shows the dialog, while the WebView stays invisible.
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.GONE);
                    Metodos.exibirMensagem("Erro", "Falha ao carregar " + getDescricaoPagina() + ": " + error.getDescription(), MassivaActivity.this, "OK", null);
                }
            }
        });

        // INVISIBLE keeps the WebView's layout size while the login page loads unseen.
        webView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(urlLogin);
    }

    private void voltarMenu() {
        Intent intent = new Intent(MassivaActivity.this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        // CLEAR_TOP brings the existing ModuloActivity forward and closes the screens above it,
        // including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the token and permissions from the front end's storage when the screen is
        // destroyed.
        webView.evaluateJavascript(
                "localStorage.clear();",
                result -> Log.d(TAG, "localStorage.clear() executado: " + result));
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the dialog cannot be cancelled, and "Não" only
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Alterações não salvas serão perdidas.\n\nDeseja voltar ao menu principal?")
                .setCancelable(false)
                .setPositiveButton("Sim", (dialog, id) -> {
                    // Storage is cleared here as well, before leaving for the menu.
                    webView.evaluateJavascript(
                            "localStorage.clear();",
                            result -> Log.d(TAG, "localStorage.clear() executado: " + result));
                    voltarMenu();
                })
                .setNegativeButton("Não", (dialog, id) -> {});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
