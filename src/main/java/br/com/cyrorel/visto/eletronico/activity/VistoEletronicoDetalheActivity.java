/*
 * Presents an electronic visa document in a WebView and lets the user approve or reject it.
 * onCreate reads the extras, starts the asynchronous IP lookup, captures the device settings into
 * the upper-case fields and shows or hides the decision buttons by situation. carregarDocumento
 * then picks a link and loads it. The WebViewClient tracks main-frame errors in erroCarregamento,
 * and on the first clean finish registrarVisualizacao stores a local row and posts the view log.
 * Aprovar and Reprovar each ask for confirmation and need a non-zero latitude and a location
 * permission before aprovarReprovar posts the decision, which closes the screen on success. The
 * device fields and IP feed both requests.
 */
package br.com.cyrorel.visto.eletronico.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dao.VistoEletronicoUsuarioDAO;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.IpHelperAsync;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.VistoEletronicoUsuario;
import br.com.cyrorel.databinding.VistoEletronicoDetalheActivityBinding;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAPI;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAprovarReprovarDeserializer;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoLogDeserializer;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoLogDto;
import br.com.cyrorel.visto.eletronico.enums.SituacaoVistoEletronicoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Mostra o documento de um visto eletrônico na WebView e permite aprová-lo ou reprová-lo. Quando a
 * página termina de carregar, a visualização é gravada no aparelho (VISTO_ELETRONICO_USUARIO) e
 * enviada ao servidor (vistoeletronico/log), uma vez por abertura da tela. A decisão vai para
 * vistoeletronico/aprovar com os dados do aparelho e da localização, como na tela de visto da
 * transferência. Espera os extras "usuarioMobileDto" e "vistoEletronicoDto" (o VistoEletronicoDto
 * da linha escolhida em VistoEletronicoActivity).
 */
public class VistoEletronicoDetalheActivity extends AppCompatActivity {

    /**
     * Log tag used when the local insert of a view fails.
     */
    private static final String TAG = "VistoEletronicoDetalhe";

    private VistoEletronicoDetalheActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;
    private VistoEletronicoDto vistoEletronicoDto;
    /**
     * Overwritten by the error handling of both the view log and the decision callbacks.
     */
    private ErroDetails erroDetails;
    /**
     * Created in carregarDocumento before loadUrl, so the WebView callbacks always find it set.
     * aprovarReprovar replaces it with its own instance.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * A página pode terminar de carregar mais de uma vez (redirecionamentos); a visualização é
     * registrada só na primeira.
     */
    private boolean visualizacaoRegistrada = false;
    /**
     * Set by main-frame errors and cleared when each page starts. Only an error during the load
     * that just finished blocks registration.
     */
    private boolean erroCarregamento = false;

    /**
     * Device data is captured once by obterDadosAparelho, while IP is filled later by callback.
     * The same values are copied into both the view log and the decision.
     */
    private String IMEI;
    private String HORARIO_AUTOMATICO;
    private String FUSO_HORARIO;
    private String FUSO_HORARIO_AUTOMATICO;
    private long VERSAO_APP;
    private String IP;
    private String VERSAO_ANDROID;
    private String MODELO_APARELHO;
    private String ANDROID_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VistoEletronicoDetalheActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        vistoEletronicoDto = (VistoEletronicoDto) intent.getSerializableExtra("vistoEletronicoDto");

        // O IP chega depois, por callback; até lá os DTOs levam IP nulo.
        IpHelperAsync.getIpAddressAsync(this, ip -> {
            // A null result leaves IP unchanged, so it stays null.
            if (ip != null) {
                IP = ip;
            }
        });

        obterDadosAparelho();

        binding.txtTituloVistoDetalhe.setText(Metodos.versao(this, usuarioMobileDto));
        // With no visa, the header stays blank and carregarDocumento shows the not-found message,
        // whose OK closes the screen.
        if (vistoEletronicoDto != null) {
            binding.textInformacao.setText(vistoEletronicoDto.getDescricaoDocumento() != null ? vistoEletronicoDto.getDescricaoDocumento() : "");
            binding.textLocalidade.setText(descricaoVisto());
        }

        // Visibility is decided by situation first. carregarDocumento can still hide both buttons
        // when there is no link or no connection.
        configurarBotoes();
        binding.btnAprovarNC.setOnClickListener(v -> aprovar());
        binding.btnReprovarNC.setOnClickListener(v -> reprovar());

        carregarDocumento();
    }

    private void obterDadosAparelho() {
        // O IMEI vai sempre como um espaço, como na tela de visto da transferência.
        IMEI = " ";

        // Kept as a long here; aprovarReprovar narrows it to int for its DTO.
        VERSAO_APP = Metodos.getVesaoApp(this);

        // Obtendo se o horário automático está habilitado
        HORARIO_AUTOMATICO = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 0 ? "N" : "S";

        // Obtendo o fuso horário configurado no dispositivo
        FUSO_HORARIO = Calendar.getInstance().getTimeZone().getDisplayName();

        // Obtendo se o fuso horário automático está habilitado
        FUSO_HORARIO_AUTOMATICO = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 0 ? "N" : "S";

        VERSAO_ANDROID = Metodos.getVersaoAndroid();
        MODELO_APARELHO = Metodos.getModeloAparelho();
        // Read through the application context's content resolver and sent as the androidId of
        // both DTOs.
        ANDROID_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Tipo do documento, versão e data de cadastro, quando existirem.
     */
    private String descricaoVisto() {
        // A separator is added only between parts that exist. For example, type "Manual" and
        // version 3 with no date give "Manual   -   Versão: 3", and a date alone appears by
        // itself.
        StringBuilder sb = new StringBuilder();
        if (vistoEletronicoDto.getTipoDocumento() != null && vistoEletronicoDto.getTipoDocumento().getDescricao() != null) {
            sb.append(vistoEletronicoDto.getTipoDocumento().getDescricao());
        }
        if (vistoEletronicoDto.getVersao() != null) {
            sb.append(sb.length() > 0 ? "   -   " : "").append("Versão: ").append(vistoEletronicoDto.getVersao());
        }
        if (vistoEletronicoDto.getDataCadastro() != null) {
            sb.append(sb.length() > 0 ? "   -   " : "").append(vistoEletronicoDto.getDataCadastro());
        }
        return sb.toString();
    }

    /**
     * Só um visto em aprovação pode ser aprovado ou reprovado; os já aprovados, reprovados,
     * expirados ou retratados abrem apenas para leitura.
     */
    private void configurarBotoes() {
        // A null sigla counts as being in approval; a null visa hides both buttons.
        boolean emAprovacao = vistoEletronicoDto != null
                && (vistoEletronicoDto.getSituacaoSigla() == null
                || vistoEletronicoDto.getSituacaoSigla().equals(SituacaoVistoEletronicoEnum.EM_APROVACAO.getSigla()));
        int visibilidade = emAprovacao ? View.VISIBLE : View.GONE;
        binding.btnAprovarNC.setVisibility(visibilidade);
        binding.btnReprovarNC.setVisibility(visibilidade);
    }

    /**
     * O link do documento (o da alteração, se houver, senão o do cadastro); sem link, null: o PDF do
     * arquivo no S3 a WebView não exibe.
     */
    private String montarUrlDocumento() {
        String url = null;
        // The change link takes priority over the registration link. Whichever is chosen is
        // trimmed before loading.
        if (!Metodos.isNullOrEmpty(vistoEletronicoDto.getLinkAlteracao())) {
            url = vistoEletronicoDto.getLinkAlteracao().trim();
        } else if (!Metodos.isNullOrEmpty(vistoEletronicoDto.getLinkCadastro())) {
            url = vistoEletronicoDto.getLinkCadastro().trim();
        }
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void carregarDocumento() {
        // The OK on this message closes the screen.
        if (vistoEletronicoDto == null) {
            Metodos.exibirMensagem("Aviso", "Visto Eletrônico não encontrado.", this, "OK", (dialog, which) -> finish());
            return;
        }

        String url = montarUrlDocumento();
        if (url == null) {
            // Sem documento exibido não há visualização a registrar nem o que aprovar.
            binding.btnAprovarNC.setVisibility(View.GONE);
            binding.btnReprovarNC.setVisibility(View.GONE);
            Metodos.exibirMensagem("Aviso", "Documento do Visto Eletrônico não disponível para visualização.", this, "OK", null);
            return;
        }

        // Offline, both buttons are hidden so no decision can be sent without the document, and
        // loading is not retried.
        if (!Metodos.statusConexao(this)) {
            binding.btnAprovarNC.setVisibility(View.GONE);
            binding.btnReprovarNC.setVisibility(View.GONE);
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
            return;
        }

        WebSettings settings = binding.webview.getSettings();
        // JavaScript and DOM storage are enabled for the document page. Overview mode with a wide
        // viewport fits the page to the width, and pinch zoom works without on-screen controls.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at each start, so an error from an earlier redirect does not block the
                // final page.
                erroCarregamento = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The finish event also fires after a failed load, so the dialog is hidden here in
                // both cases.
                progressDialogUtil.hideProgressDialog(VistoEletronicoDetalheActivity.this);
                // Só um documento exibido conta como visualizado.
                if (!erroCarregamento && !visualizacaoRegistrada) {
                    visualizacaoRegistrada = true;
                    registrarVisualizacao();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts are ignored; only a failure
                // of the main document counts.
                if (request.isForMainFrame()) {
                    erroCarregamento = true;
                    progressDialogUtil.hideProgressDialog(VistoEletronicoDetalheActivity.this);
                    showErrorDialog();
                }
            }
        });

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.carregando_pdf));
        progressDialogUtil.showProgressDialog(this);
        binding.webview.loadUrl(url);
    }

    /**
     * Sem o documento não há o que aprovar; o OK fecha a tela.
     */
    private void showErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Falha de comunicação com o servidor. Verifique o status da conexão de dados e tente novamente.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        // The dialog cannot be cancelled, so OK is the only way out, and it finishes the screen.
        builder.setCancelable(false);
        builder.show();
    }

    private String dataHoraAtual() {
        // Uses day/month/year with 24-hour time in the device's default time zone, built fresh on
        // every call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Grava a visualização no aparelho e envia o log ao servidor.
     */
    private void registrarVisualizacao() {
        // One timestamp is used for both the local row and the server log, so the two records
        // match.
        String dtVisualizacao = dataHoraAtual();

        // A failed local insert is only logged; the server log is still sent.
        try {
            VistoEletronicoUsuarioDAO vistoEletronicoUsuarioDAO = new VistoEletronicoUsuarioDAO(this);
            vistoEletronicoUsuarioDAO.inserir(new VistoEletronicoUsuario(vistoEletronicoDto.getId(), usuarioMobileDto.getId(), dtVisualizacao));
        } catch (Exception e) {
            Log.e(TAG, "Falha ao gravar a visualização do visto", e);
        }

        inserirLogVistoEletronico(dtVisualizacao);
    }

    /**
     * Sucesso é silencioso; só respostas de erro e falhas são exibidas.
     */
    private void inserirLogVistoEletronico(String dtVisualizacao) {
        VistoEletronicoLogDto vistoEletronicoLogDto = new VistoEletronicoLogDto();
        vistoEletronicoLogDto.setLogin(usuarioMobileDto.getIdtel());
        // The hash, like IMEI, is sent as a single space.
        vistoEletronicoLogDto.setHash(" ");
        vistoEletronicoLogDto.setDataVisualizacao(dtVisualizacao);
        vistoEletronicoLogDto.setImei(IMEI);
        vistoEletronicoLogDto.setHorarioAutomatico(HORARIO_AUTOMATICO);
        vistoEletronicoLogDto.setFusoHorario(FUSO_HORARIO);
        vistoEletronicoLogDto.setFusoHorarioAutomatico(FUSO_HORARIO_AUTOMATICO);
        vistoEletronicoLogDto.setLatitude(ModuloActivity.LATITUDE);
        vistoEletronicoLogDto.setLongitude(ModuloActivity.LONGITUDE);
        vistoEletronicoLogDto.setVersaoApp(VERSAO_APP);
        vistoEletronicoLogDto.setVersaoAndroid(VERSAO_ANDROID);
        vistoEletronicoLogDto.setIdVistoEletronico(vistoEletronicoDto.getId());
        vistoEletronicoLogDto.setUuid(Metodos.getDeviceBasedUUID(this));
        vistoEletronicoLogDto.setOrigem("MOBILE");
        vistoEletronicoLogDto.setAndroidId(ANDROID_ID);
        vistoEletronicoLogDto.setModeloAparelho(MODELO_APARELHO);
        // This can still be null if the IP lookup has not returned yet.
        vistoEletronicoLogDto.setIp(IP);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // The timeouts are 120 s, twice those used on the QR code screen.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoLogDto.class, new VistoEletronicoLogDeserializer()).create();

        // The view log goes to a different base service from the decision posted in
        // aprovarReprovar.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/servicos/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);
        // The token comes from the usuarioMobileDto received in the intent.
        Call<VistoEletronicoLogDto> call = vistoEletronicoAPI.inserirLog(usuarioMobileDto.getToken(), vistoEletronicoLogDto);
        call.enqueue(new Callback<VistoEletronicoLogDto>() {
            @Override
            public void onResponse(@NonNull Call<VistoEletronicoLogDto> call, @NonNull Response<VistoEletronicoLogDto> response) {
                if (!response.isSuccessful()) {
                    try {
                        // A null error body or one that cannot be parsed throws into the catch,
                        // which then shows the HTTP code instead.
                        erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), VistoEletronicoDetalheActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", "Erro: " + response.code(), VistoEletronicoDetalheActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VistoEletronicoLogDto> call, @NonNull Throwable t) {
                // Network failures of the log are shown, but they do not close the screen or hide
                // the buttons.
                Metodos.exibirMensagem("Erro", t.getMessage(), VistoEletronicoDetalheActivity.this, "OK", null);
            }
        });
    }

    private void aprovar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Visto Eletrônico");
        builder.setMessage("Confirma a Aprovação do Visto Eletrônico?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, id) -> {
                    // Latitude 0 é lida como posição ainda não obtida.
                    if (ModuloActivity.LATITUDE != 0 && isLocationEnabled()) {
                        // The latitude check comes first and short-circuits the condition. With
                        // latitude 0, isLocationEnabled is not called, so no permission is
                        // requested.
                        aprovarReprovar(SituacaoVistoEletronicoEnum.APROVADO);
                    } else {
                        // Also reached when the permission is missing, so the permission request
                        // and this alert appear together.
                        alertCheckLocalSettings();
                    }
                })
                .setNegativeButton("Não", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * O tipo de documento pode aceitar somente aprovação (permiteReprovarVisto "N").
     */
    private void reprovar() {
        // Only an explicit "N" blocks rejection. A null type or any other value lets the
        // confirmation dialog open.
        if (vistoEletronicoDto.getTipoDocumento() != null && "N".equals(vistoEletronicoDto.getTipoDocumento().getPermiteReprovarVisto())) {
            Metodos.exibirMensagem("Aviso", getString(R.string.visto_somente_aprovacao), this, "OK", null);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Visto Eletrônico");
        builder.setMessage("Confirma a Reprovação do Visto Eletrônico?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, id) -> {
                    // Same gate as in aprovar, so rejection also needs a position and a
                    // permission.
                    if (ModuloActivity.LATITUDE != 0 && isLocationEnabled()) {
                        aprovarReprovar(SituacaoVistoEletronicoEnum.REPROVADO);
                    } else {
                        alertCheckLocalSettings();
                    }
                })
                .setNegativeButton("Não", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Envia a decisão com os dados do aparelho e da localização. No sucesso, o OK volta para a
     * lista de vistos, que recarrega ao reaparecer.
     */
    private void aprovarReprovar(SituacaoVistoEletronicoEnum situacao) {
        // The token is checked against the usuarioMobileDto from the intent, not a static login
        // object.
        if (Metodos.isInvalidTokenModulo(usuarioMobileDto)) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
            return;
        }

        if (!Metodos.statusConexao(this)) {
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
            return;
        }

        // This replaces the instance created for page loading; both callbacks below hide the new
        // one.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        VistoEletronicoAprovarReprovarDto aprovarReprovarDto = new VistoEletronicoAprovarReprovarDto();
        aprovarReprovarDto.setId(vistoEletronicoDto.getId());
        // Sends the sigla of APROVADO or REPROVADO, the only two values that are passed in.
        aprovarReprovarDto.setSituacao(situacao.getSigla());
        aprovarReprovarDto.setLogin(usuarioMobileDto.getIdtel());
        // Records the time of the decision, not the time the page was first viewed.
        aprovarReprovarDto.setDataVisualizacao(dataHoraAtual());
        aprovarReprovarDto.setImei(IMEI);
        aprovarReprovarDto.setHorarioAutomatico(HORARIO_AUTOMATICO);
        aprovarReprovarDto.setFusoHorario(FUSO_HORARIO);
        aprovarReprovarDto.setFusoHorarioAutomatico(FUSO_HORARIO_AUTOMATICO);
        aprovarReprovarDto.setLatitude(ModuloActivity.LATITUDE);
        aprovarReprovarDto.setLongitude(ModuloActivity.LONGITUDE);
        aprovarReprovarDto.setVersaoApp((int) VERSAO_APP);
        aprovarReprovarDto.setVersaoAndroid(VERSAO_ANDROID);
        aprovarReprovarDto.setUuid(Metodos.getDeviceBasedUUID(this));
        aprovarReprovarDto.setOrigem("MOBILE");
        aprovarReprovarDto.setAndroidId(ANDROID_ID);
        aprovarReprovarDto.setModeloAparelho(MODELO_APARELHO);
        aprovarReprovarDto.setIp(IP);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoAprovarReprovarDto.class, new VistoEletronicoAprovarReprovarDeserializer()).create();

        // The decision goes to the cloud API base, the same one used by the training QR code
        // screen.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://cloud.example:8444/nuvemapi/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);
        Call<VistoEletronicoAprovarReprovarDto> call = vistoEletronicoAPI.aprovarReprovar(usuarioMobileDto.getToken(), aprovarReprovarDto);
        call.enqueue(new Callback<VistoEletronicoAprovarReprovarDto>() {
            @Override
            public void onResponse(@NonNull Call<VistoEletronicoAprovarReprovarDto> call, @NonNull Response<VistoEletronicoAprovarReprovarDto> response) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoDetalheActivity.this);
                if (response.isSuccessful()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(VistoEletronicoDetalheActivity.this);
                    alertDialog.setTitle("Aviso");
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setMessage("Operação realizada com sucesso. Clique em ok para continuar...")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> finish());
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else {
                    try {
                        // A null error body or a parse failure leaves erroDetails null and takes
                        // the branch below.
                        erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                    } catch (Exception e) {
                        erroDetails = null;
                    }

                    if (erroDetails == null || erroDetails.getMessage() == null) {
                        // With no usable message, only the status is shown, for example "Erro:
                        // 403".
                        Metodos.exibirMensagem("Erro", "Erro: " + response.code(), VistoEletronicoDetalheActivity.this, "OK", null);
                    } else if (erroDetails.getMessage().contains("expired at")) {
                        // Sessão expirada: o OK fecha a tela.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(VistoEletronicoDetalheActivity.this);
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setMessage("Seção Expirada. Feche o Aplicativo e efetue o login novamente.");
                        alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // Any other server message is shown as received, and the screen stays open
                        // for another attempt.
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), VistoEletronicoDetalheActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VistoEletronicoAprovarReprovarDto> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoDetalheActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), VistoEletronicoDetalheActivity.this, "OK", null);
            }
        });
    }

    /**
     * O botão de configurações deixa a tela aberta para nova tentativa; Cancelar a fecha.
     */
    private void alertCheckLocalSettings() {
        // Shown when there is no position yet or no permission. Cancelar shows a toast and closes
        // the screen.
        new AlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage("Verifique se suas configurações de locais estão definidas como 'Desativadas'.\nPara prosseguir o aplicativo necessida obter os dados da Localização.")
                .setCancelable(false)
                .setPositiveButton("Configurações de localização", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancelar", (dialog, which) -> {
                    Toast.makeText(this, "É obrigatório habilitar a localização.", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .show();
    }

    /**
     * Basta a permissão fina ou a aproximada. Sem nenhuma, ambas são pedidas e o usuário toca Sim
     * de novo depois de conceder.
     */
    private boolean isLocationEnabled() {
        // Either the fine or the coarse permission is enough. Both checks return the same kind of
        // result, so the mix of ContextCompat and ActivityCompat does not change the outcome.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions together with request code 100, then returns false so the
            // current tap ends in the settings alert.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, while the binding still
        // holds it.
        binding.webview.stopLoading();
        binding.webview.destroy();
        super.onDestroy();
    }
}
