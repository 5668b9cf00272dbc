/*
 * Hosts a web approvals site inside a WebView, after fetching the signed-in user's allowed actions
 * from a REST API. onCreate first settles the location permission, then buscarPermissoes calls the
 * API, and carregarWebView turns the returned actions into a roles string. loadWebViewUrl then
 * opens the login page and, once it finishes, writes the roles, token and user id into the page's
 * localStorage before navigating to the approvals list. Location prompts from the page and file
 * downloads are bridged to Android runtime permissions and DownloadManager, and localStorage is
 * cleared when the user leaves.
 */
package br.com.cyrorel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.UsuarioPermissaoAPI;
import br.com.cyrorel.core.api.UsuarioPermissaoDeserializer;
import br.com.cyrorel.core.dto.AcaoDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.dto.UsuarioPermissoesDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AprovacaoActivity extends AppCompatActivity {

    private final String TAG = "APROVACAO_ACTIVITY";

    /**
     * Bracketed, comma-joined action names built by carregarWebView and later written into
     * localStorage under 'permissao'; it stays empty until the API call succeeds.
     */
    private String ROLES = "";

    /**
     * Read from the launching Intent; its token authorizes the API call and is injected into the
     * page with its id, and it is passed back when returning to ModuloActivity.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private WebView webView;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * One request code serves both the startup request and requests triggered by the page;
     * onRequestPermissionsResult tells them apart by whether geolocationCallback is set.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Holds a page's pending geolocation prompt while the system permission dialog is open; it is
     * answered and cleared once the result arrives.
     */
    private GeolocationPermissions.Callback geolocationCallback;
    private String geolocationOrigin;
    private final String COMMA = ",";
    /**
     * Makes the localStorage injection and the redirect to the approvals page happen once, so
     * later page loads do not redirect again.
     */
    private boolean isCarregouAprovacoes = false;
    /**
     * Lets loadWebViewUrl skip re-applying the settings when onCreate has already applied them.
     */
    private boolean isWebViewSetup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aprovacao_activity);

        // Later dereferenced for its token and id without a null check, so the extra must be
        // present.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        isCarregouAprovacoes = false;

        webView = findViewById(R.id.webView);
        setupBasicWebView();

        // Solicita a permissão ao iniciar
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Permissão já concedida, buscar permissões diretamente
            buscarPermissoes();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both grant and denial end with buscarPermissoes when the request came from onCreate, so
        // denying location does not stop the screen from loading.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A non-null callback means the request came from the page, so only the page's
                // prompt is answered and no new API call starts.
                if (geolocationCallback != null) {
                    // Concede permissão ao WebView
                    geolocationCallback.invoke(geolocationOrigin, true, false);
                    Log.d(TAG, "Permissão de localização concedida via request: " + geolocationOrigin);
                }
                // Após conceder a permissão, buscar permissões
                if (geolocationCallback == null) {
                    buscarPermissoes();
                }
            } else {
                if (geolocationCallback != null) {
                    // Nega permissão ao WebView
                    geolocationCallback.invoke(geolocationOrigin, false, false);
                    Log.d(TAG, "Permissão de localização negada para: " + geolocationOrigin);
                }
                Toast.makeText(this, "Permissão de localização negada", Toast.LENGTH_SHORT).show();

                // Se negada, podemos continuar a ação sem a localização
                if (geolocationCallback == null) {
                    buscarPermissoes();
                }
            }
            // Clearing both fields ends the pending page prompt so a later result cannot answer it
            // a second time.
            geolocationCallback = null;
            geolocationOrigin = null;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "MissingPermission"})
    private void setupBasicWebView() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 11; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115 Mobile Safari/537.36");

        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Stores WebView geolocation data under the app's private files directory.
        settings.setGeolocationDatabasePath(getFilesDir().getPath());

        // Configura os cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies must be enabled per WebView, separately from the global accept flag
        // above.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // A plain client keeps navigation inside the WebView; loadWebViewUrl replaces it with one
        // that handles downloads and page-finished events.
        webView.setWebViewClient(new WebViewClient());

        // Configura o WebChromeClient para lidar com permissões do site
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The third argument is false, so WebView does not remember the grant and asks
                // again on each prompt; each prompt is answered from the current runtime
                // permission.
                if (ContextCompat.checkSelfPermission(AprovacaoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // A permissão já foi concedida
                    callback.invoke(origin, true, false);
                } else {
                    // Solicita permissão ao usuário
                    geolocationCallback = callback;
                    geolocationOrigin = origin;
                    ActivityCompat.requestPermissions(AprovacaoActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                }
            }

        });

        // Configura o DownloadListener
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            downloadFile(url);
        });

        isWebViewSetup = true;
    }

    public void buscarPermissoes() {
        // With a token reported invalid, only a message is shown: no progress dialog, no API call
        // and no page load.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem(
                    "Aviso",
                    "Token de autenticação expirado. Efetuar o login novamente!",
                    this,
                    "OK",
                    null
            );
        } else {
            // Buscar permissões do usuário
            progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
            // The dialog stays open on success and is hidden by onPageFinished once the approvals
            // page loads; error paths hide it themselves.
            progressDialogUtil.showProgressDialog(this);
            TokenInterceptor tokenInterceptor = new TokenInterceptor();
            // Connection and read each time out after 30 seconds, and a timeout reaches onFailure.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)  // Timeout de conexão
                    .readTimeout(30, TimeUnit.SECONDS)     // Timeout de leitura
                    .build();

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(AprovacaoActivity.class, new UsuarioPermissaoDeserializer())
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example:8444/nuvemapi/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            UsuarioPermissaoAPI usuarioPermissaoAPI = retrofit.create(UsuarioPermissaoAPI.class);

            Call<UsuarioPermissoesDto> call = usuarioPermissaoAPI.buscarPermissoes(usuarioMobileDto.getToken());
            // The call runs in the background, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can touch views and dialogs directly.
            call.enqueue(new Callback<UsuarioPermissoesDto>() {
                @Override
                public void onResponse(Call<UsuarioPermissoesDto> call, Response<UsuarioPermissoesDto> response) {
                    if (response.isSuccessful()) {
                        UsuarioPermissoesDto usuarioPermissoesDto = response.body();
                        carregarWebView(usuarioPermissoesDto);
                    } else {
                        progressDialogUtil.hideProgressDialog(AprovacaoActivity.this);

                        Gson gson = new Gson();
                        ErroDetails erroDetails = null;
                        try {
                            // Any parse failure only logs, and a null result shows nothing, so the
                            // user then sees just the dialog disappear.
                            erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        } catch (JsonParseException e) {
                            Log.e(TAG, "Erro ao interpretar resposta de erro", e);
                        }

                        if (erroDetails != null) {
                            Metodos.exibirMensagem(
                                    "Erro",
                                    erroDetails.getMessage(),
                                    AprovacaoActivity.this,
                                    "OK",
                                    null
                            );
                        }
                    }
                }

                @Override
                public void onFailure(Call<UsuarioPermissoesDto> call, Throwable t) {
                    // Transport failures such as timeouts or an unreachable host land here, and
                    // the throwable's message is shown as is.
                    progressDialogUtil.hideProgressDialog(AprovacaoActivity.this);
                    Metodos.exibirMensagem(
                            "Aviso",
                            t.getMessage(),
                            AprovacaoActivity.this,
                            "OK",
                            null
                    );
                }
            });
        }
    }

    /**
     * Builds a bracketed list from the action names: actions A and B give "[A,B]", and an empty
     * list gives "[]" because no trailing comma is left to trim.
     */
    private void carregarWebView(UsuarioPermissoesDto usuarioPermissoesDto) {
        ROLES = "[";
        for (AcaoDto dto : usuarioPermissoesDto.getAcoes()) {
            ROLES += dto.getNome() + COMMA;
        }

        // Remove a vírgula final, se houver
        if (ROLES.endsWith(COMMA)) {
            ROLES = ROLES.substring(0, ROLES.length() - 1);
        }
        ROLES = ROLES + "]";

        // Usar o método para carregar a URL
        loadWebViewUrl();
    }

    // Escapa um valor para uso dentro de uma string JavaScript entre aspas simples
    private static String escaparJs(Object valor) {
        return String.valueOf(valor)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    // Verifica se a URL pertence ao site de aprovações
    private static boolean isOrigemAprovacoes(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "web.example".equalsIgnoreCase(uri.getHost())
                && (uri.getPort() == -1 || uri.getPort() == 443);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebViewUrl() {
        // Guards the case where this runs without onCreate having set up the WebView.
        if (!isWebViewSetup) {
            setupBasicWebView(); // Configura o WebView
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // Verifica se a URL deve ser baixada
                if (url.contains("vistoeletronico/download")) {
                    iniciarDownload(url);
                    return true;
                }
                return false;
            }

            // Runs for each finished page: the login page triggers injection and the redirect, and
            // the approvals page makes the WebView visible.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "Definindo valores no localStorage...");

                // Injection needs the approvals origin because localStorage belongs to the page's
                // origin; values written there remain for the approvals page on the same host.
                if (!isCarregouAprovacoes && isOrigemAprovacoes(url)) {
                    // Every value passes through escaparJs because each one is placed inside
                    // single-quoted JavaScript strings.
                    String javascript = "localStorage.setItem('permissao', '" + escaparJs(ROLES) + "');" +
                            "localStorage.setItem('token', '" + escaparJs(usuarioMobileDto.getToken()) + "');" +
                            "localStorage.setItem('visualizarAprovacoesEmGrid:" + escaparJs(usuarioMobileDto.getId()) + "', 'false');" +
                            "localStorage.setItem('idUsuario', '" + escaparJs(usuarioMobileDto.getId()) + "');" +
                            "console.log('LocalStorage atualizado!');";

                    webView.evaluateJavascript(javascript, null);

                    // Reads back the three keys as one JSON string so the injected values can be
                    // checked in the log.
                    String javascriptCheck = "(function() {" +
                            "return JSON.stringify({" +
                            "permissao: localStorage.getItem('permissao')," +
                            "token: localStorage.getItem('token')," +
                            "idUsuario: localStorage.getItem('idUsuario')" +
                            "});" +
                            "})();";

                    webView.evaluateJavascript(javascriptCheck, result -> {
                        // Exibe os valores no Logcat
                        Log.d(TAG, "Valores armazenados no localStorage: " + result);
                    });

                    // Only the login page leads to the redirect, so until it is reached the
                    // injection repeats on every finished page of the approvals origin.
                    if (url.contains("login")) {
                        Log.d(TAG, "Carregando URL de Aprovações");
                        // Loading a new URL from inside onPageFinished starts a second navigation,
                        // whose onPageFinished is skipped for injection because the flag is now
                        // set.
                        webView.loadUrl("https://web.example/aprovacoes?filtroaprovacao=all");
                        isCarregouAprovacoes = true;
                    }
                }

                // Reached on any page whose URL contains "aprovacoes", including this host's later
                // navigations, so the dialog may be hidden more than once.
                if (url.contains("aprovacoes")) {
                    webView.setVisibility(View.VISIBLE);
                    progressDialogUtil.hideProgressDialog(AprovacaoActivity.this);
                }
            }
        });

        // The login page is loaded first so the origin exists before the values are written; the
        // WebView stays hidden until the approvals page appears.
        webView.loadUrl("https://web.example/login");
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each page-started download gets the same PDF MIME type and file name in the public Downloads
     * folder, whatever the URL serves.
     */
    private void downloadFile(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/pdf");
        request.setTitle("Download de PDF");
        request.setDescription("Baixando arquivo...");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "arquivo.pdf");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);

        Toast.makeText(getApplicationContext(), "Download iniciado...", Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards the WebView's cookies for the URL, because DownloadManager makes its own request
     * and would otherwise lack the session.
     */
    private void iniciarDownload(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "arquivo.pdf");

        // Adiciona cookies para cookies de sessão.
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
            Toast.makeText(this, "Download iniciado...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Erro ao iniciar o download", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, wiping the values injected into the page so they do not
        // remain once the screen is gone.
        webView.evaluateJavascript(
                "localStorage.clear();",
                result -> Log.d(TAG, "localStorage.clear() executado: " + result));
    }

    /**
     * super is not called, so the Back key never closes this screen directly; leaving goes only
     * through the dialog's Yes button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Alterações não salvas serão perdidas.\n\nDeseja voltar ao menu principal?")
                .setCancelable(false)
                .setPositiveButton("Sim", (dialog, id) -> {
                    webView.evaluateJavascript(
                            "localStorage.clear();",
                            result -> Log.d(TAG, "localStorage.clear() executado: " + result));

                    Intent intent = new Intent(AprovacaoActivity.this, ModuloActivity.class);
                    intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                    // If ModuloActivity is already in the back stack, the activities above it,
                    // this one included, are finished and the user returns to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                })
                .setNegativeButton("Não", (dialog, id) -> {});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
