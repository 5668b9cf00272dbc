/*
 * Shows the PDF of the electronic approval tied to one materials transfer and lets the user
 * approve or reject that transfer. onCreate reads the transfer, user and work-site extras and
 * records device and clock settings into fields. It then calls listarVistoEletronico, which
 * fetches pending approvals and keeps the one matching the transfer. It builds the document URL
 * and hands it to carregarPdf, whose success callback posts a view log through
 * inserirLogVistoEletronico. The approve and reject buttons confirm, check location and call
 * finalizarTransferencia, which needs vistoEletronicoUsuarioDto from the list step and sends the
 * transfer decision with the approval data nested inside.
 */
package br.com.cyrorel.visto.eletronico.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.adapter.PdfPageAdapter;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.IpHelperAsync;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.PdfRendererHelper;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteDeserializer;
import br.com.cyrorel.transferencia.dto.TransferenciaAprovarReprovarDto;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAPI;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoDeserializer;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoLogDeserializer;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoLogDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;
import br.com.cyrorel.visto.eletronico.enums.SituacaoVistoEletronicoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VistoEletronicoTransferenciaDetalheActivity extends Activity {

    /**
     * The three URL parts are joined in listarVistoEletronico in this order: scheme, storage host,
     * then fileBucket, bucket and nomeArquivo, each separated by SLASH.
     */
    private static final String HTTPS = "https://";
    private static final String S3_HOST = "s3.amazonaws.com/";
    private static final String SLASH = "/";
    /**
     * Created in onCreate, used by carregarPdf to turn the downloaded PDF into page bitmaps, and
     * closed in onDestroy.
     */
    private PdfRendererHelper pdfRendererHelper;
    /**
     * Receives the rendered bitmaps in onPdfLoaded; the RecyclerView shows one item per page
     * through a vertical LinearLayoutManager.
     */
    private PdfPageAdapter pdfPageAdapter;
    private RecyclerView pdfRecyclerView;
    /**
     * Read from the intent in onCreate and replaced by the server's response body after a
     * successful approve or reject.
     */
    private TransferenciaVolante transferenciaVolante;
    private UsuarioMobileDto usuarioMobileDto;
    private Obra obra;
    /**
     * Copied from the transfer's trmRecno and compared as text with each approval's
     * numeroDocumentoOrigem, so 1234 only matches the string "1234".
     */
    int numeroDocumentoOrigem;
    /**
     * Stays null until the list callback finds a match; finalizarTransferencia guards against
     * null, and inserirLogVistoEletronico runs only after a match has led to a PDF load.
     */
    private VistoEletronicoUsuarioDto vistoEletronicoUsuarioDto;
    private ErroDetails erroDetails;
    /**
     * Each step assigns a new instance before showing its dialog, so every hide call acts on the
     * most recently created dialog.
     */
    private ProgressDialogUtil progressDialogUtil;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private VistoEletronicoAprovarReprovarDto aprovarReprovarDto;
    /**
     * IMEI is fixed to a single space in onCreate; it and the settings fields below are copied
     * into both the log DTO and the approval DTO.
     */
    private String IMEI;
    private String HORARIO_AUTOMATICO;
    private String FUSO_HORARIO;
    private String FUSO_HORARIO_AUTOMATICO;
    private long VERSAO_APP;
    /**
     * Filled asynchronously by IpHelperAsync, so it stays null if a request is built before the
     * lookup answers or if the lookup returns null.
     */
    private String IP;
    private String UUID;
    private String VERSAO_ANDROID;
    private String MODELO_APARELHO;
    private String ANDROID_ID;
    /**
     * Rebuilt on every inserirLogVistoEletronico call and sent as the request body.
     */
    private VistoEletronicoLogDto vistoEletronicoDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visto_eletronico_detalhe_pdf_activity);

        Intent intent = getIntent();
        // The transfer extra must be present, because its trmRecno is read a few lines below with
        // no null check.
        transferenciaVolante = (TransferenciaVolante) intent.getSerializableExtra("transferenciaVolante");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        obra = (Obra) intent.getSerializableExtra("obra");

        // The callback only assigns non-null results, so a failed lookup leaves IP as it was.
        IpHelperAsync.getIpAddressAsync(this, ip -> {
            if (ip != null) {
                IP = ip;
            }
        });

        numeroDocumentoOrigem = transferenciaVolante.getTrmRecno();

        Button btnAprovar = findViewById(R.id.btnAprovarNC);
        Button btnReprovar = findViewById(R.id.btnReprovarNC);
        // Settings.Global.getInt for AUTO_TIME has no default and throws SettingNotFoundException
        // when the setting is absent. The time-zone read uses a default of 0, which maps to "N".
        // On either exception the trace is printed, fields after the throwing line keep their
        // defaults, and the flow still goes on to listarVistoEletronico.
        try {
            VERSAO_APP = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            TextView txtVersao = findViewById(R.id.txtTituloVistoDetalhe);
            // The title line joins the user's idtel and the numeric version code.
            txtVersao.setText("IDTel: ".concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + VERSAO_APP);

            pdfRecyclerView = findViewById(R.id.pdfRecyclerView);
            pdfRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            pdfPageAdapter = new PdfPageAdapter();
            pdfRecyclerView.setAdapter(pdfPageAdapter);
            pdfRendererHelper = new PdfRendererHelper();
            // This single space is the value sent as the IMEI in both request bodies.
            IMEI = " ";

            // Obtendo se o horário automático está habilitado
            HORARIO_AUTOMATICO = android.provider.Settings.Global.getInt(
                    getContentResolver(),
                    Settings.Global.AUTO_TIME
            ) == 0 ? "N" : "S";

            // Obtendo o fuso horário configurado no dispositivo
            FUSO_HORARIO = Calendar.getInstance().getTimeZone().getDisplayName();

            // Obtendo se o fuso horário automático está habilitado
            FUSO_HORARIO_AUTOMATICO = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.AUTO_TIME_ZONE,
                    0
            ) == 0 ? "N" : "S";

            // The release string, not the API level, is the value sent as versaoAndroid.
            VERSAO_ANDROID = Build.VERSION.RELEASE;

            this.MODELO_APARELHO = Metodos.getModeloAparelho();

            // Read once here and reused unchanged by both the log request and the approval
            // request.
            ANDROID_ID = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            // Only the log request uses this field; finalizarTransferencia calls
            // getDeviceBasedUUID again.
            UUID = Metodos.getDeviceBasedUUID(this);

        } catch (PackageManager.NameNotFoundException | Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The list request starts before the button listeners are set, but a tap that arrives
        // before the match is found is handled by the null guard in finalizarTransferencia.
        listarVistoEletronico();

        // Each button only opens a confirmation dialog; nothing is sent until the user answers
        // "Sim".
        btnAprovar.setOnClickListener(v -> aprovar());
        btnReprovar.setOnClickListener(v -> reprovar());

    }

    /**
     * Shows a loading dialog, then renders through the helper callback. The view log is posted
     * only after the pages are set, so a document that fails to render produces no log entry.
     */
    private void carregarPdf(String documentUrl) {
        showLoadingDialog();
        pdfRendererHelper.loadPdfFromUrl(this, documentUrl, new PdfRendererHelper.PdfLoadCallback() {
            @Override
            public void onPdfLoaded(List<Bitmap> bitmaps) {
                hideLoadingDialog();
                pdfPageAdapter.setPages(bitmaps);
                inserirLogVistoEletronico();
            }

            @Override
            public void onError(String message) {
                hideLoadingDialog();
                // An error ends in a dialog whose OK finishes the activity.
                showErrorDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // A new dialog instance replaces the one the list request used, which its callback had
        // already hidden.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.carregando_pdf));
        progressDialogUtil.showProgressDialog(this);
    }

    private void hideLoadingDialog() {
        progressDialogUtil.hideProgressDialog(this);
    }

    /**
     * The dialog cannot be cancelled, so dismissing it always finishes the activity and the user
     * cannot stay on a screen without the document.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Falha de comunicação com o servidor. Verifique o status da conexão de dados e tente novamente.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where onCreate threw before creating the helper or the
        // adapter.
        if (pdfRendererHelper != null) {
            pdfRendererHelper.close();
        }
        if (pdfPageAdapter != null) {
            pdfPageAdapter.clear();
        }
        // shutdownNow interrupts any running task and drops queued ones.
        executor.shutdownNow();
    }

    /**
     * Confirms approval and sends situacao "F". "Sim" goes on only when ModuloActivity.LATITUDE is
     * non-zero and location permission is held; otherwise it shows the location alert.
     */
    public void aprovar() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Transferência Volantes");
        builder.setMessage("Confirma a Aprovação da Transferência de Materiais?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, id) -> {
                    // Because of the short-circuit, a latitude of 0 goes straight to the alert
                    // without calling isLocationEnabled, so no permission request is made in that
                    // case.
                    if(ModuloActivity.LATITUDE != 0 && isLocationEnabled()) {
                        finalizarTransferencia("F");
                    } else {
                        alertCheckLocalSettings();
                    }
                })
                .setNegativeButton("Não", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow as aprovar, but it sends situacao "C", which finalizarTransferencia maps to the
     * rejected status.
     */
    public void reprovar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Transferência Volantes");
        builder.setMessage("Confirma a Reprovação da Transferência de Materiais?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, id) -> {
                    if(ModuloActivity.LATITUDE != 0 && isLocationEnabled()) {
                        finalizarTransferencia("C");
                    } else {
                        alertCheckLocalSettings();
                    }
                })
                .setNegativeButton("Não", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches this user's pending approvals and picks the one for this transfer. A match leads to
     * carregarPdf; no match, an empty list or an error only shows a message and leaves the screen
     * without a document.
     */
    private void listarVistoEletronico() {

        // An expired token stops here before any dialog or request, so vistoEletronicoUsuarioDto
        // stays null.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
            return;
        }

        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(this);

        // The custom deserializer handles the nested VistoEletronicoDto inside each list element.
        Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoDto.class, new VistoEletronicoDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // The list request uses 20-second timeouts, shorter than the 120 seconds used by the
        // approval and log requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/servicos/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);
        // The query asks for approvals in EM_APROVACAO status with type 44 and passes the token
        // explicitly, in addition to the interceptor. The filter below keeps only type 44 as well.
        Call<List<VistoEletronicoUsuarioDto>> call = vistoEletronicoAPI.buscarVistos(
                usuarioMobileDto.getId(), String.valueOf(SituacaoVistoEletronicoEnum.EM_APROVACAO), 44, "", "", false, usuarioMobileDto.getToken()
        );
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the dialogs and
        // toasts below can be shown directly.
        call.enqueue(new Callback<List<VistoEletronicoUsuarioDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<VistoEletronicoUsuarioDto>> call, @NonNull Response<List<VistoEletronicoUsuarioDto>> response) {
                // The dialog is hidden first so it closes on every outcome below, including the
                // no-match return.
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);

                if (response.isSuccessful()) {
                    List<VistoEletronicoUsuarioDto> vistoEletronicoUsuarioDtos = response.body();

                    if (vistoEletronicoUsuarioDtos != null && !vistoEletronicoUsuarioDtos.isEmpty()) {
                        // The null check on tipoDocumento must stay ahead of getId(). The first
                        // entry with type 44 whose numeroDocumentoOrigem equals the transfer's
                        // trmRecno as text is kept. With no match, a notice is shown and no PDF or
                        // log follows.
                        vistoEletronicoUsuarioDto = vistoEletronicoUsuarioDtos.stream()
                                .filter(vuDto -> vuDto.getVistoEletronico().getTipoDocumento() != null)
                                .filter(vuDto -> vuDto.getVistoEletronico().getTipoDocumento().getId() == 44)
                                .filter(vuDto -> vuDto.getVistoEletronico().getNumeroDocumentoOrigem().equals(String.valueOf(numeroDocumentoOrigem)))
                                .findFirst()
                                .orElse(null);

                        if (vistoEletronicoUsuarioDto == null) {
                            Toast.makeText(VistoEletronicoTransferenciaDetalheActivity.this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // With fileBucket "a", bucket "b" and nomeArquivo "c.pdf", the path after
                        // the host is a/b/c.pdf.
                        String documentUrl = HTTPS + S3_HOST +
                                vistoEletronicoUsuarioDto.getVistoEletronico().getFileBucket() +
                                SLASH +
                                vistoEletronicoUsuarioDto.getVistoEletronico().getBucket() +
                                SLASH +
                                vistoEletronicoUsuarioDto.getVistoEletronico().getNomeArquivo();

                        carregarPdf(documentUrl);

                    } else {
                        Toast.makeText(VistoEletronicoTransferenciaDetalheActivity.this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Any exception here falls to the generic toast. That includes a null
                    // errorBody and a null parse result, whose getMessage call then throws.
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(VistoEletronicoTransferenciaDetalheActivity.this, erroDetails.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(VistoEletronicoTransferenciaDetalheActivity.this, "Falha de comunicação com o servidor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Network and conversion failures show the throwable's message in a dialog.
            @Override
            public void onFailure(@NonNull Call<List<VistoEletronicoUsuarioDto>> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                String errorMessage = t.getMessage();
                Metodos.exibirMensagem("Aviso", errorMessage, VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
            }
        });
    }

    /**
     * Sends the approve ("F") or reject ("C") decision: a transfer DTO built from the work site,
     * with the approval DTO carrying the user, time, location and device data nested inside it.
     */
    private void finalizarTransferencia(String situacao) {

        // Covers a tap before the list request matched, or after it found nothing.
        if (vistoEletronicoUsuarioDto == null) {
            Toast.makeText(this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        TransferenciaAprovarReprovarDto transferenciaAprovarReprovarDto = new TransferenciaAprovarReprovarDto();
        transferenciaAprovarReprovarDto.setIdTransferencia(transferenciaVolante.getTrmRecno());
        transferenciaAprovarReprovarDto.setSituacao(situacao);
        // oprRecno and segRecno are narrowed with intValue, while locRecno and obrRecno are passed
        // as returned.
        transferenciaAprovarReprovarDto.setIdOperadora(obra.getOprRecno().intValue());
        transferenciaAprovarReprovarDto.setIdSegmento(obra.getSegRecno().intValue());
        transferenciaAprovarReprovarDto.setIdLocalidade(obra.getLocRecno());
        transferenciaAprovarReprovarDto.setIdObra(obra.getObrRecno());

        Calendar Data = Calendar.getInstance();
        // The pattern is day/month/year with a 24-hour clock in the device's default time zone,
        // built again on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dtVisualizacao = sdf.format(Data.getTime());

        aprovarReprovarDto = new VistoEletronicoAprovarReprovarDto();
        aprovarReprovarDto.setLogin(usuarioMobileDto.getIdtel());
        aprovarReprovarDto.setDataVisualizacao(dtVisualizacao);
        aprovarReprovarDto.setImei(IMEI);
        aprovarReprovarDto.setHorarioAutomatico(HORARIO_AUTOMATICO);
        aprovarReprovarDto.setFusoHorario(FUSO_HORARIO);
        aprovarReprovarDto.setFusoHorarioAutomatico(FUSO_HORARIO_AUTOMATICO);
        aprovarReprovarDto.setLatitude(ModuloActivity.LATITUDE);
        aprovarReprovarDto.setLongitude(ModuloActivity.LONGITUDE);
        // VERSAO_APP is a long, and this DTO takes an int, hence the cast; the log DTO takes the
        // long as is.
        aprovarReprovarDto.setVersaoApp((int) VERSAO_APP);
        aprovarReprovarDto.setVersaoAndroid(VERSAO_ANDROID);
        // This is the id of the matched approval, which ties the decision to the document that was
        // shown.
        aprovarReprovarDto.setId(vistoEletronicoUsuarioDto.getVistoEletronico().getId());
        aprovarReprovarDto.setUuid(Metodos.getDeviceBasedUUID(this));
        // "F" maps to the APROVADO sigla, and any other value, including "C", maps to REPROVADO.
        aprovarReprovarDto.setSituacao(situacao.equals("F") ? SituacaoVistoEletronicoEnum.APROVADO.getSigla() : SituacaoVistoEletronicoEnum.REPROVADO.getSigla());
        aprovarReprovarDto.setOrigem("MOBILE");
        aprovarReprovarDto.setAndroidId(ANDROID_ID);
        aprovarReprovarDto.setModeloAparelho(MODELO_APARELHO);
        aprovarReprovarDto.setIp(IP);

        transferenciaAprovarReprovarDto.setVistoAprovarReprovarDto(aprovarReprovarDto);

        // A plain Gson serializes the request only to print it to standard output; the Gson built
        // below is the one Retrofit uses.
        Gson gsontest = new Gson();
        String json =gsontest.toJson(transferenciaAprovarReprovarDto );
        System.out.println(json);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        // The deserializer registered for TransferenciaAprovarReprovarDto is given to the
        // converter used for this call.
        Gson gson = new GsonBuilder().registerTypeAdapter(TransferenciaAprovarReprovarDto.class, new TransferenciaVolanteDeserializer()).create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/transferenciaVolante/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        TransferenciaVolanteAPI transferenciaVolanteAPI = retrofit.create(TransferenciaVolanteAPI.class);
        // The token is passed as an argument and the TokenInterceptor is also attached to the
        // client.
        Call<TransferenciaVolante> call = transferenciaVolanteAPI.aprovarReprovar(usuarioMobileDto.getToken(), transferenciaAprovarReprovarDto);
        call.enqueue(new Callback<TransferenciaVolante>() {
            @Override
            public void onResponse(@NonNull Call<TransferenciaVolante> call, @NonNull Response<TransferenciaVolante> response) {
                // Hides the dialog for both the success and the error branch.
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                if (response.isSuccessful()) {
                    // The response body replaces the field; the dialog that follows cannot be
                    // cancelled, so OK is the only way on.
                    transferenciaVolante = response.body();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(VistoEletronicoTransferenciaDetalheActivity.this);
                    alertDialog.setTitle("Aviso");
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setMessage("Operação realizada com sucesso. Clique em ok para continuar...")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {
                                // CLEAR_TOP brings back an existing ModuloActivity and removes the
                                // activities above it, and the user DTO is passed along so that
                                // screen keeps the session.
                                Intent myIntent = new Intent(VistoEletronicoTransferenciaDetalheActivity.this, ModuloActivity.class);
                                myIntent.putExtra("usuarioMobileDto", usuarioMobileDto);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                VistoEletronicoTransferenciaDetalheActivity.this.startActivity(myIntent);
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                } else {
                    progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                    // When getMessage throws after a null parse, the catch sees a null erroDetails
                    // and shows the exception message. If the parse itself throws, erroDetails
                    // still holds whatever an earlier request stored.
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
                    } catch (Exception e) {
                        // A message containing "expired at" gets a dialog that cannot be cancelled
                        // and finishes the activity, asking for a new login.
                        if (erroDetails != null && erroDetails.getMessage() != null && erroDetails.getMessage().contains("expired at")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(VistoEletronicoTransferenciaDetalheActivity.this);
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.setMessage("Seção Expirada. Feche o Aplicativo e efetue o login novamente.");
                            alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            Metodos.exibirMensagem("Aviso", erroDetails != null ? erroDetails.getMessage() : e.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransferenciaVolante> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                // Only a JsonParseException is caught here. Whatever the parse yields, the dialog
                // shows the raw throwable message.
                try {
                    erroDetails = gson.fromJson(t.getMessage(), ErroDetails.class);
                } catch (JsonParseException e) {
                    erroDetails = null;
                }
                Metodos.exibirMensagem("Erro", t.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
            }
        });
    }

    /**
     * Records that the document was viewed, with the same time, location and device fields the
     * approval uses. It is called from onPdfLoaded, so vistoEletronicoUsuarioDto is already set.
     */
    private void inserirLogVistoEletronico() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        Calendar Data = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dtVisualizacao = sdf.format(Data.getTime());

        vistoEletronicoDto = new VistoEletronicoLogDto();
        vistoEletronicoDto.setLogin(usuarioMobileDto.getIdtel());
        // The hash is sent as a single space.
        vistoEletronicoDto.setHash(" ");
        vistoEletronicoDto.setDataVisualizacao(dtVisualizacao);
        vistoEletronicoDto.setImei(IMEI);
        vistoEletronicoDto.setHorarioAutomatico(HORARIO_AUTOMATICO);
        vistoEletronicoDto.setFusoHorario(FUSO_HORARIO);
        vistoEletronicoDto.setFusoHorarioAutomatico(FUSO_HORARIO_AUTOMATICO);
        vistoEletronicoDto.setLatitude(ModuloActivity.LATITUDE);
        vistoEletronicoDto.setLongitude(ModuloActivity.LONGITUDE);
        vistoEletronicoDto.setVersaoApp(VERSAO_APP);
        vistoEletronicoDto.setVersaoAndroid(VERSAO_ANDROID);
        vistoEletronicoDto.setIdVistoEletronico(vistoEletronicoUsuarioDto.getVistoEletronico().getId());
        // Uses the UUID computed once in onCreate.
        vistoEletronicoDto.setUuid(UUID);
        vistoEletronicoDto.setOrigem("MOBILE");
        vistoEletronicoDto.setAndroidId(ANDROID_ID);
        vistoEletronicoDto.setModeloAparelho(MODELO_APARELHO);
        vistoEletronicoDto.setIp(IP);


        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoLogDto.class, new VistoEletronicoLogDeserializer()).create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/servicos/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);
        // Both the token argument and the interceptor accompany this request, as in the other two
        // calls.
        Call<VistoEletronicoLogDto> call = vistoEletronicoAPI.inserirLog(usuarioMobileDto.getToken(), vistoEletronicoDto);
        call.enqueue(new Callback<VistoEletronicoLogDto>() {
            @Override
            public void onResponse(@NonNull Call<VistoEletronicoLogDto> call, @NonNull Response<VistoEletronicoLogDto> response) {
                // A successful log response only closes the dialog; the user is told nothing
                // unless the request fails.
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                if (!response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        // If parsing fails or yields null, the catch shows the exception message
                        // instead.
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VistoEletronicoLogDto> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoTransferenciaDetalheActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), VistoEletronicoTransferenciaDetalheActivity.this, "OK", null);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the two buttons. The positive
     * button only opens the system location settings; nothing is sent from here, so the user must
     * press approve or reject again.
     */
    private void alertCheckLocalSettings() {
        new AlertDialog.Builder(this)
                // Title
                .setTitle("Aviso")
                // Message
                .setMessage("Verifique se suas configurações de locais estão definidas como 'Desativadas'.\nPara prosseguir o aplicativo necessida obter os dados da Localização.")
                // Not Cancelable
                .setCancelable(false)
                // Go To Settings
                .setPositiveButton("Configurações de localização", (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                // Cancel [Throw Toast]
                .setNegativeButton("Cancelar", (dialog, which) -> {
                    // Refusing location ends the screen, so no decision can be sent without
                    // location data.
                    Toast.makeText(this, "É obrigatório habilitar a localização.", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .show();
    }

    /**
     * Returns true when either fine or coarse location permission is granted; it does not check
     * whether the location provider is switched on. When neither permission is granted, it asks
     * for both with request code 100 and returns false, so the caller shows the settings alert at
     * the same time as the permission prompt.
     */
    private boolean isLocationEnabled() {
        // Fine and coarse location condition
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Requesting Location Permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,}, 100);
            // False
            return false;
        }
        // True
        return true;
    }
}
