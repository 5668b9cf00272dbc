/*
 * Lists the user's visto eletrônico records, filtered by situation and an optional date range, and
 * opens a tapped one in VistoEletronicoDetalheActivity. Each list load builds its own Retrofit
 * client and queries the server asynchronously behind a progress dialog. The result is filtered
 * and sorted, then installed as the list adapter, and that same list backs item clicks. A QR code
 * flow scans a training code and asks the server to create or find the matching visto. It then
 * reloads the list and jumps straight to that entry, with TAG_LEITURA_QRCODE_TREIAMENTO,
 * CODIGO_VISTO_TREINAMENTO and isReturningFromQrScan carrying the flow across the scanner
 * activity, onResume and the network callbacks.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.treinamento.activity.CustomCaptureActivity;
import br.com.cyrorel.treinamento.api.TreinamentoAPI;
import br.com.cyrorel.treinamento.api.TreinamentoNormativaCacheDeserializer;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaCacheDto;
import br.com.cyrorel.visto.eletronico.activity.VistoEletronicoDetalheActivity;
import br.com.cyrorel.visto.eletronico.adapter.VistoEletronicoAdapter;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAPI;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoDeserializer;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;
import br.com.cyrorel.visto.eletronico.enums.SituacaoVistoEletronicoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Uses the ListActivity list view from visto_eletronico_activity; every load replaces the adapter
 * instead of updating it.
 */
public class VistoEletronicoActivity extends ListActivity {

    /**
     * Backs both the adapter and onListItemClick, so a click position indexes this list directly;
     * each non-empty successful load reassigns it to a new filtered, sorted list.
     */
    List<VistoEletronicoUsuarioDto> listaVistoEletronicoUsuarioDto = new ArrayList<>();
    /**
     * Holds the last error parsed from a failed response body and is overwritten by each failing
     * call.
     */
    ErroDetails erroDetails;
    private UsuarioMobileDto usuarioMobileDto;
    private RadioGroup radioGroupVistoEletronico;

    //DATA INICIAL
    private EditText editTextDataInicial;
    private DatePickerDialog.OnDateSetListener dataInicialPickerDialog;
    /**
     * Holds the start date as dd/MM/yyyy; it is only sent when both date fields are filled.
     */
    private String dataInicial = "";

    //DATA FINAL
    private EditText editTextDataFinal;
    private DatePickerDialog.OnDateSetListener dataFinalPickerDialog;
    /**
     * Holds the end date as dd/MM/yyyy, under the same both-or-neither rule as dataInicial.
     */
    private String dataFinal = "";

    //BOTÕES AÇÕES
    private ImageButton imageButtonPesquisar;
    private ImageButton btnLimparData;

    /**
     * Shared by all request methods: each call stores a new dialog here, and its callback hides
     * whichever dialog the field holds at that moment.
     */
    private ProgressDialogUtil progressDialogUtil;

    //TAGS PARA LEITURA QR CODE TREINAMENTO NORMATIVA
    private boolean TAG_LEITURA_QRCODE_TREIAMENTO = false;
    /**
     * Holds the visto code returned by the server after a QR scan; while
     * TAG_LEITURA_QRCODE_TREIAMENTO is true, the next list load opens the entry whose visto id
     * equals this value parsed as a long.
     */
    private String CODIGO_VISTO_TREINAMENTO = "";

    /**
     * Set just before generating a visto from a scan, so the onResume that follows the scanner's
     * return skips the reload, since Android delivers onActivityResult before onResume. Cleared by
     * the request callbacks and by each list load.
     */
    private boolean isReturningFromQrScan = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visto_eletronico_activity);

        // The user passed in by the calling screen; it is dereferenced below and in every request
        // without a null check, so the extra must be present.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        TextView txtVersaoVisto = (TextView) findViewById(R.id.txtVersaoVisto);
        try {
            // Shows the user's IDTel with the app versionCode; a missing package only leaves the
            // label unset.
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            txtVersaoVisto.setText("IDTel: " + usuarioMobileDto.getIdtel() + "   -   Versão: " + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //EVENTO DA DATA INICIAL
        this.editTextDataInicial = (EditText) findViewById(R.id.dataInicial);
        // Opens the picker on today's date. The listener field is read when the click happens,
        // after onCreate has assigned it below.
        this.editTextDataInicial.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dataInicialPickerDialog, year, month, day);
            // Gives the Holo dialog a transparent window background.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        });
        // DatePicker months are zero-based, as Calendar.set expects, so day 5 of month index 0
        // formats as 05/01 followed by the year.
        this.dataInicialPickerDialog = (view, year, month, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);
            DateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            dataInicial = date.format(cal.getTime());
            editTextDataInicial.setText(dataInicial);
        };

        //ZERAR CAMPO DATA INICIAL
        this.editTextDataInicial.setOnLongClickListener(view -> {
            editTextDataInicial.setText("");
            Toast.makeText(this, "Data limpa", Toast.LENGTH_SHORT).show();
            return true;
        });

        //EVENTO DA DATA FINAL
        this.editTextDataFinal = (EditText) findViewById(R.id.dataFinal);
        this.editTextDataFinal.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dataFinalPickerDialog, year, month, day);
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            datePickerDialog.show();
        });
        this.dataFinalPickerDialog = (view, year, month, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);
            DateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            dataFinal = date.format(cal.getTime());
            editTextDataFinal.setText(dataFinal);
        };

        //EVENTO DO BOTÃO DE PESQUISA
        this.imageButtonPesquisar = (ImageButton) findViewById(R.id.btnPesquisarVisto);
        // Goes through executarPesquisa, which checks connectivity before loading.
        this.imageButtonPesquisar.setOnClickListener(view -> executarPesquisa());

        //EVENTO DO RADIO BUTTON
        this.radioGroupVistoEletronico = (RadioGroup) findViewById(R.id.radioGroupVistoEletronico);
        // Any change of situation reloads the list at once, calling listarVistoEletronico directly
        // without the connectivity check.
        radioGroupVistoEletronico.setOnCheckedChangeListener((radioGroup, i) -> {
            listarVistoEletronico();
        });

        //EVENTO LIMPAR DATAS
        this.btnLimparData = (ImageButton) findViewById(R.id.btnLimparData);
        // Clears both fields and their strings but does not reload; the next search then sends no
        // range.
        this.btnLimparData.setOnClickListener(view -> {
            editTextDataInicial.setText("");
            editTextDataFinal.setText("");
            dataInicial = "";
            dataFinal = "";
        });
    }

    /**
     * Loads only when Metodos.statusConexao reports a connection, otherwise shows the disconnected
     * message; the OK button of the pending-documents dialog also runs this.
     */
    private void executarPesquisa() {
        if (Metodos.statusConexao(this)) {
            listarVistoEletronico();
        } else {
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The position maps straight onto listaVistoEletronicoUsuarioDto, the same list handed to
        // the adapter.
        final VistoEletronicoUsuarioDto vistoEletronicoUsuarioDto = listaVistoEletronicoUsuarioDto.get(position);
        // Marks the tapped row as checked before the detail screen opens.
        getListView().setItemChecked(position, true);
        if (vistoEletronicoUsuarioDto != null) {
            avancar(vistoEletronicoUsuarioDto);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to ModuloActivity with the same user. FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above an existing ModuloActivity in the task, this one included; super is not
        // called.
        Intent itModulo = new Intent(VistoEletronicoActivity.this, ModuloActivity.class);
        itModulo.putExtra("usuarioMobileDto", usuarioMobileDto);
        itModulo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itModulo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the reload while a scan result is being turned into a visto; that request's
        // callback clears the flag and calls onResume again itself.
        if (isReturningFromQrScan) {
            return;
        }

        if (Metodos.statusConexao(this)) {
            // An expired token only shows the warning, and neither request is made.
            if (Metodos.isInvalidToken()) {
                Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
            } else {
                // Both requests run concurrently; if the pending-documents dialog appears, its OK
                // button triggers another search.
                listarDocumentosAguardandoRetirada();
                listarVistoEletronico();
            }
        } else {
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
        }
    }

    private void listarVistoEletronico() {
        // Any direct load ends the post-scan suppression, so later resumes reload normally.
        isReturningFromQrScan = false;
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        } else {
            // A new blocking dialog for each call; onResponse and onFailure both hide it.
            progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
            progressDialogUtil.showProgressDialog(this);

            // The custom deserializer handles each VistoEletronicoDto nested inside the returned
            // VistoEletronicoUsuarioDto list.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(VistoEletronicoDto.class, new VistoEletronicoDeserializer())
                    .create();

            TokenInterceptor tokenInterceptor = new TokenInterceptor();

            // Sets 60-second connect and read limits; TokenInterceptor runs on every request, and
            // the token is also passed as a call argument below.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://cloud.example:8444/nuvemapi/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);


            // The date range is all-or-nothing: a start date with an empty end date sends both as
            // empty strings, so no range is applied.
            if (!editTextDataInicial.getText().toString().isEmpty() && !editTextDataFinal.getText().toString().isEmpty()) {
                dataInicial = editTextDataInicial.getText().toString();
                dataFinal = editTextDataFinal.getText().toString();
            } else {
                // Limpar as datas se algum estiver vazio
                dataInicial = "";
                dataFinal = "";
            }

            // Defaults to EM_APROVACAO when no radio button is checked; each other choice maps to
            // one enum constant, sent as its String.valueOf text.
            String situacao = String.valueOf(SituacaoVistoEletronicoEnum.EM_APROVACAO);
            int checkedRadioButtonId = radioGroupVistoEletronico.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.radioNaoVisto) {
                situacao = String.valueOf(SituacaoVistoEletronicoEnum.EM_APROVACAO);
            } else if (checkedRadioButtonId == R.id.radioAprovados) {
                situacao = String.valueOf(SituacaoVistoEletronicoEnum.APROVADO);
            } else if (checkedRadioButtonId == R.id.radioReprovados) {
                situacao = String.valueOf(SituacaoVistoEletronicoEnum.REPROVADO);
            }


            Call<List<VistoEletronicoUsuarioDto>> call = vistoEletronicoAPI.buscarVistos(
                    usuarioMobileDto.getId(),
                    situacao,
                    0,
                    dataInicial,
                    dataFinal,
                    false,
                    usuarioMobileDto.getToken());

            call.enqueue(new Callback<List<VistoEletronicoUsuarioDto>>() {
                @Override
                public void onResponse(Call<List<VistoEletronicoUsuarioDto>> call, Response<List<VistoEletronicoUsuarioDto>> response) {
                    // Hides the dialog first, so every response path below leaves the screen
                    // unblocked.
                    progressDialogUtil.hideProgressDialog(VistoEletronicoActivity.this);
                    if (response.isSuccessful()) {
                        List<VistoEletronicoUsuarioDto> lista = response.body();

                        if (lista != null && !lista.isEmpty()) {
                            //FILTRA A LISTA CASE O VISTO ELETRÔNICO POSSUA TIPO DOCUMENTO NULL
                            listaVistoEletronicoUsuarioDto = lista.stream()
                                    .filter(vistoEletronicoUsuario -> vistoEletronicoUsuario.getVistoEletronico().getTipoDocumento() != null)
                                    .filter(vistoEletronicoUsuario -> vistoEletronicoUsuario.getVistoEletronico().getTipoDocumento().getId() != 44L)
                                    .sorted(Comparator.comparing(VistoEletronicoUsuarioDto::getId, Comparator.reverseOrder()))
                                    .collect(Collectors.toList());

                            VistoEletronicoUsuarioDto vistoVazio = new VistoEletronicoUsuarioDto();
                            vistoVazio.setId(0L);
                            lista.add(0, vistoVazio);

                            VistoEletronicoAdapter adapter = new VistoEletronicoAdapter(
                                    VistoEletronicoActivity.this,
                                    listaVistoEletronicoUsuarioDto);

                            // Installing a new adapter replaces whatever the previous load showed.
                            VistoEletronicoActivity.this.setListAdapter(adapter);

                            //FLUXO PARA REDIRECIONAR RECEM GERADO VISTO PARA REALIZAR A APROVAÇÃO
                            if (TAG_LEITURA_QRCODE_TREIAMENTO && !CODIGO_VISTO_TREINAMENTO.equals("")) {
                                listaVistoEletronicoUsuarioDto.stream()
                                        .filter(i -> i.getVistoEletronico().getId().longValue() == Long.parseLong(CODIGO_VISTO_TREINAMENTO))
                                        .findFirst()
                                        .ifPresent(i -> avancar(i));
                            }
                        } else {
                            // A successful but empty or null body shows an empty list and a
                            // not-found message.
                            VistoEletronicoAdapter adapter = new VistoEletronicoAdapter(
                                    VistoEletronicoActivity.this,
                                    new ArrayList<>());

                            VistoEletronicoActivity.this.setListAdapter(adapter);
                            Toast.makeText(VistoEletronicoActivity.this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // Parses the server's JSON error for its message; a body that fails to
                            // parse, or parses to null, lands in the catch, which shows the HTTP
                            // code instead.
                            String errorBody = response.errorBody() != null ? response.errorBody().string() : "Erro desconhecido";
                            Gson gson = new Gson();
                            erroDetails = gson.fromJson(errorBody, ErroDetails.class);
                            Toast.makeText(VistoEletronicoActivity.this, erroDetails.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(VistoEletronicoActivity.this, "Erro: " + response.code(), Toast.LENGTH_SHORT).show();
                        }

                        // After any error, the list is shown empty.
                        VistoEletronicoAdapter adapter = new VistoEletronicoAdapter(
                                VistoEletronicoActivity.this,
                                new ArrayList<>());

                        VistoEletronicoActivity.this.setListAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Call<List<VistoEletronicoUsuarioDto>> call, Throwable t) {
                    // Transport failures such as timeouts show the exception message in a dialog;
                    // the list is left as it was.
                    progressDialogUtil.hideProgressDialog(VistoEletronicoActivity.this);
                    Metodos.exibirMensagem("Aviso", t.getMessage(), VistoEletronicoActivity.this, "OK", null);

                }
            });
        }
    }

    /**
     * Starts a ZXing scan limited to QR codes, using CustomCaptureActivity and an unlocked
     * orientation; the result comes back through onActivityResult.
     */
    public void onClickLerQrCodeTreinamento(View view) {
        if (Metodos.statusConexao(this)) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setPrompt("Aponte a câmera para o QR Code");
            integrator.setBeepEnabled(true);
            integrator.setOrientationLocked(false);
            integrator.setCaptureActivity(CustomCaptureActivity.class);
            integrator.initiateScan();
        } else {
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for requests that are not scans, and those go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String qrCodeContent = result.getContents();
            if (qrCodeContent != null) {
                // Content containing a slash is treated as a URL and reduced to its UUID before
                // validation.
                if (qrCodeContent.contains("/")) {
                    qrCodeContent = Metodos.extrairUUIDDaURL(qrCodeContent);
                }

                if (Metodos.statusConexao(this)) {
                    // Only a valid UUID proceeds, because the request builds its id with
                    // UUID.fromString.
                    if (qrCodeContent != null && Metodos.isUUID(qrCodeContent)) {
                        isReturningFromQrScan = true;
                        gerarVistoEletronicoTreinamentoNormativa(qrCodeContent);
                    } else {
                        Toast.makeText(this, "Qr Code Inválido.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Falha ao realizar a leitura do Qr Code", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void gerarVistoEletronicoTreinamentoNormativa(String qrCodeContent) {
        // Marks the QR flow so the next successful list load opens the returned visto
        // automatically.
        TAG_LEITURA_QRCODE_TREIAMENTO = true;
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TreinamentoNormativaCacheDto.class, new TreinamentoNormativaCacheDeserializer())
                .create();

        // Scalars comes first, so the String response body is read as plain text; the DTO request
        // body, which scalars cannot convert, falls through to Gson with the custom serializer
        // setup.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://cloud.example:8444/nuvemapi/")
                .client(client)
                .build();

        TreinamentoAPI api = retrofit.create(TreinamentoAPI.class);

        // Sends the scanned UUID with the location held in ModuloActivity's static fields.
        TreinamentoNormativaCacheDto treinamentoNormativaCacheDto = TreinamentoNormativaCacheDto.builder()
                .id(UUID.fromString(qrCodeContent))
                .latitude(ModuloActivity.LATITUDE)
                .longitude(ModuloActivity.LONGITUDE)
                .build();

        // Takes the token from LoginActivity's static user, not from this activity's
        // usuarioMobileDto.
        Call<String> call = api.gerarVistoEletronicoTreinamentoNormativa(
                LoginActivity.usuarioMobileDto.getToken(),
                treinamentoNormativaCacheDto);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialogUtil.hideProgressDialog(VistoEletronicoActivity.this);
                // On 200 the body is the new visto's code; calling onResume reruns the normal
                // reload, whose callback then opens that visto.
                if (response.code() == 200) {
                    isReturningFromQrScan = false;
                    CODIGO_VISTO_TREINAMENTO = response.body();
                    Toast.makeText(VistoEletronicoActivity.this, "Visto gerado com sucesso. Redirecionando automaticamente para aprovação.", Toast.LENGTH_SHORT).show();
                    onResume();
                } else if (response.code() == 302) {
                    isReturningFromQrScan = false;
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        CODIGO_VISTO_TREINAMENTO = Metodos.extrairCodigo(erroDetails.getMessage());
                        Toast.makeText(VistoEletronicoActivity.this, "Visto já gerado para este treinamento. Redirecionando automaticamente para aprovação.", Toast.LENGTH_SHORT).show();
                        onResume();
                    } catch (Exception e) {
                        Toast.makeText(VistoEletronicoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other code shows the server message, or the bare code if parsing fails,
                    // and ends the QR flow.
                    isReturningFromQrScan = false;
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), VistoEletronicoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", "Erro: " + response.code(), VistoEletronicoActivity.this, "OK", null);
                    }
                    TAG_LEITURA_QRCODE_TREIAMENTO = false;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Clears both flags before hiding the dialog, so later resumes and loads behave
                // normally.
                isReturningFromQrScan = false;
                TAG_LEITURA_QRCODE_TREIAMENTO = false;
                progressDialogUtil.hideProgressDialog(VistoEletronicoActivity.this);
                Metodos.exibirMensagem("Aviso", throwable.getMessage(), VistoEletronicoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Clears the QR flag before opening, so a later reload does not redirect again; the detail
     * screen receives the user and the inner visto object.
     */
    private void avancar(final VistoEletronicoUsuarioDto vistoEletronicoUsuarioDto) {
        TAG_LEITURA_QRCODE_TREIAMENTO = false;
        Intent it = new Intent(VistoEletronicoActivity.this, VistoEletronicoDetalheActivity.class);
        it.putExtra("usuarioMobileDto", usuarioMobileDto);
        it.putExtra("vistoEletronicoDto", vistoEletronicoUsuarioDto.getVistoEletronico());
        startActivity(it);
    }

    //EXIBE UM AVISO QUANDO HÁ DOCUMENTOS AGUARDANDO RETIRADA
    private void listarDocumentosAguardandoRetirada() {

        // Uses 30-second limits and a separate base path, built below as the rest root plus
        // documentos/.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        String url = "https://cloud.example:8444/SGMApi/rest/";

        url = url.concat("documentos/");

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .client(client)
                .build();

        TreinamentoAPI api = retrofit.create(TreinamentoAPI.class);
        // Also authenticates with LoginActivity's static user token.
        Call<String> call = api.listarDocumentosAguardandoRetirada(LoginActivity.usuarioMobileDto.getToken());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 shows anything: the plain-text body becomes a non-cancelable dialog
                // whose OK button runs another search. Other codes are ignored.
                if (response.code() == 200) {
                    String mensagem = response.body();

                    AlertDialog.Builder messageSuccessfullyBuilder = new AlertDialog.Builder(VistoEletronicoActivity.this);
                    messageSuccessfullyBuilder.setMessage(mensagem);
                    messageSuccessfullyBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        executarPesquisa();
                    });
                    messageSuccessfullyBuilder.setCancelable(false);
                    messageSuccessfullyBuilder.show();
                }
            }

            // Network failures show nothing and leave the screen unchanged.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
