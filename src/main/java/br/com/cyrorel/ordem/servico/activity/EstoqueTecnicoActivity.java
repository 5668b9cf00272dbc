/*
 * Shows a technician's stock for one service order, lets the user mark and quantify applied
 * materials, and then opens the photo, selected-material, withdrawal or summary screen. onCreate
 * first loads the full order, and the stock request runs only when that response allows material
 * application. processarEstoqueTecnico merges the order's applied materials into the stock rows
 * and feeds the list adapter, sharing static check and row lists with EstoqueTecnicoAdapter.
 * Serialized materials without stock open a dialog that requests automatic transfers one at a
 * time, and closing it reloads the stock. Serials the server reports as already issued are
 * remembered, so the reload shows their rows zeroed.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.adapter.EstoqueTecnicoAdapter;
import br.com.cyrorel.ordem.servico.adapter.ProdutoSerialSemSaldoAdapter;
import br.com.cyrorel.ordem.servico.api.OrdemServicoAPI;
import br.com.cyrorel.ordem.servico.api.OrdemServicoVoDeserializer;
import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.model.ProdutoSerialSemSaldo;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoVo;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.dto.TransferenciaAutomaticaDto;
import br.com.cyrorel.transferencia.dto.TransferenciaAutomaticaResponseDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;
import br.com.cyrorel.visto.eletronico.enums.OrigemVistoEletronicoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The click handlers onEnterAvancarMateriaisButtonClicked, btnSemMateriais,
 * onEnterVoltarMateriaisButtonClicked and alertaMaterialNaoLocalizadoDeParaClick are public and
 * take a View, which is the signature Android needs for handlers named in a layout's onClick
 * attribute.
 */
public class EstoqueTecnicoActivity extends AppCompatActivity {

    private static final String TAG = "EstoqueTecnicoActivity";
    /**
     * Static, so it outlives this screen instance. avancar clears it and refills it from checked
     * rows plus unchecked rows that have an integrated quantity. Back navigation and
     * btnSemMateriais both set it to null.
     */
    public static ArrayList<EstoqueTecnico> listaMateriaisSelecionados;
    /**
     * Raw rows from the last successful stock request. processarEstoqueTecnico appends to it the
     * order materials missing from stock, so after processing it can hold zero-saldo rows that the
     * server never returned.
     */
    private List<EstoqueTecnico> listaEstoqueTecnico = new ArrayList<>();
    private ListView listViewMateriais;
    private OrdemServico ordemServico;
    /**
     * Full order fetched by carregarOrdemServicoCompleta. Most methods here dereference it without
     * a null check, so they depend on that response having arrived first.
     */
    private OrdemServico ordemServicoCompleta;
    /**
     * Reassigned by each load. Each callback hides whichever dialog the field holds when the
     * callback runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Null until the first onStart. Each onStart replaces it with a new timer, and onStop cancels
     * it.
     */
    private CountDownTimer cTimer = null;
    /**
     * Both values are reset at the start of every avancar call. The description then gains one
     * code-and-description line for each checked row whose applied quantity is above 0 and below
     * 0.1.
     */
    private boolean qtdeMenorQuePadrao = false;
    private String descricaoProdutoFracionadoQtdeMenorQuePadrao = "";
    /**
     * Static, so the not-located-material alert is raised automatically at most once while the
     * process keeps this value, across screen instances. The info button can still show the alert
     * at any time.
     */
    public static boolean showMessage = false;
    private ImageButton imgMateriaisNaoLocalizadosDePara;
    private ErroDetails erroDetails;
    /**
     * Single-letter flag values compared against the order's yes/no fields. Constant-first equals
     * means a null field simply fails to match instead of throwing.
     */
    private static final String NAO = "N";
    private static final String SIM = "S";
    /**
     * Set by processarEstoqueTecnico when serialized applied materials lack stock. It is cleared
     * there, or when every automatic transfer succeeds. While it is true, avancar refuses to
     * proceed and offers a stock reload instead.
     */
    private boolean possuiProdutosSerializadosPendentes = false;
    /**
     * Maps each serial whose automatic transfer came back as MOVIMENTO_SAIDA_ESTOQUE to the server
     * message. It lives as long as this instance, so later stock reloads leave those serials out
     * of the pending dialog and show their rows zeroed with that message as the observation.
     */
    private Map<String, String> serialsJaProcessados = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.materiais_activity);

        // Only the ids of this intent copy are used to fetch the complete order. The exige-foto
        // checks in avancar and btnSemMateriais also read this copy, not the full one.
        ordemServico = (OrdemServico) getIntent().getSerializableExtra("ordemServico");

        inicializarViews();
        // Starts the request chain. The order response decides whether the stock request runs at
        // all.
        carregarOrdemServicoCompleta();
        // Cleared here. avancar sets it to true just before opening the summary screen when the
        // order blocks material changes.
        ObraActivity.ORDEM_SERVICO_ACTIVITY = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the elapsed-time counter runs only while the screen is visible.
        iniciarContadorTempo();
    }

    @Override
    public void onStop() {
        super.onStop();
        pararContadorTempo();
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by a reset followed by navigation, so the static selection state never
        // survives leaving through back.
        limparDadosEVoltar();
    }

    private void inicializarViews() {
        listViewMateriais = findViewById(R.id.listViewMateriais);
        ((TextView) findViewById(R.id.txtTitulo)).setText("Aplicação - Materiais");
        imgMateriaisNaoLocalizadosDePara = findViewById(R.id.imgMateriaisNaoLocalizadosDePara);
        configurarInfoUsuario();
    }

    private void configurarInfoUsuario() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewInfo = findViewById(R.id.textViewUsuarioInfo);
            // Shows the user's idtel and the integer version code. A NameNotFoundException for the
            // app's own package is only logged and leaves the view untouched.
            String infoUsuario = "IDTel: " + ModuloActivity.usuarioMobileDto.getIdtel() +
                    "   -   Versão: " + packageInfo.versionCode;
            textViewInfo.setText(infoUsuario);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Erro ao obter informações do pacote", e);
        }
    }

    private void iniciarContadorTempo() {
        // 3,000,000 ms with 1,000 ms ticks is 50 minutes, so one visible period adds at most about
        // 3000 to the shared seconds counter. After that, onFinish does nothing and counting stops
        // until the next onStart.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwritten on every onStart, so it records the latest time this screen became visible,
        // formatted in the device's default time zone.
        ModuloActivity.dataInicioAplicacao = formatter.format(c.getTime());
    }

    private void pararContadorTempo() {
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    private void limparDadosEVoltar() {
        // Clears the selection shared with the adapter, so a later visit starts empty instead of
        // with stale checks and rows.
        listaMateriaisSelecionados = null;
        EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS = null;
        EstoqueTecnicoAdapter.checks = null;
        Intent i = new Intent(this, ObraActivity.class);
        i.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        // By the flag's standard behaviour, if an ObraActivity already exists in the task, the
        // activities above it (this one included) are closed instead of a new copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void carregarEstoqueTecnico() {
        // The 120-second limits below apply to connecting and to reading separately.
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema carrega o saldo...");
        progressDialogUtil.showProgressDialog(this);

        // The custom deserializer turns each JSON element into an EstoqueTecnico, and the
        // converter built from this Gson maps the response list with it.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer())
                .create();

        // The interceptor wraps every request from this client. The token is also passed
        // explicitly as a call argument below.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EstoqueTecnicoAPI api = retrofit.create(EstoqueTecnicoAPI.class);
        // Filters stock by the full order's operator, segment and service nature. A null nature
        // code is sent as the literal text NULL instead of being omitted.
        Call<List<EstoqueTecnico>> call = api.listaEstoqueTecnico(
                ModuloActivity.usuarioMobileDto.getToken(),
                ordemServicoCompleta.getIdOperadora(),
                ordemServicoCompleta.getIdSegmento(),
                ordemServicoCompleta.getCodNaturezaServico() == null ? "NULL" : ordemServicoCompleta.getCodNaturezaServico());

        call.enqueue(new Callback<List<EstoqueTecnico>>() {
            @Override
            public void onResponse(@NonNull Call<List<EstoqueTecnico>> call, @NonNull Response<List<EstoqueTecnico>> response) {
                // The dialog is hidden before branching, so it closes on success and on error
                // alike.
                progressDialogUtil.hideProgressDialog(EstoqueTecnicoActivity.this);
                if (response.isSuccessful()) {
                    // A successful empty body becomes an empty list. processarEstoqueTecnico
                    // therefore never gets null from this path, and it shows the no-stock alert
                    // only if the order also has no integrated material.
                    listaEstoqueTecnico = (response.body() != null) ? response.body() : new ArrayList<>();
                    processarEstoqueTecnico(listaEstoqueTecnico);
                } else {
                    try {
                        Gson gsonError = new Gson();
                        // The error body is read as ErroDetails. Any exception here, including one
                        // from a null parse result, falls back to a fixed message.
                        erroDetails = gsonError.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), EstoqueTecnicoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", "Falha ao carregar saldo.", EstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<EstoqueTecnico>> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(EstoqueTecnicoActivity.this);
                // Network failures show the throwable's own message.
                Metodos.exibirMensagem("Erro", t.getMessage(), EstoqueTecnicoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Works in two passes. It first shows the filtered stock, then appends applied materials
     * absent from stock, aligns applied quantities with the order, refilters, replaces the adapter
     * and pre-checks rows with integrated quantity. Afterwards it may raise the observation alert
     * once and auto-advance when the order blocks changes.
     */
    private void processarEstoqueTecnico(List<EstoqueTecnico> listaEstoqueTecnico) {
        Button btnSemMateriais = findViewById(R.id.btnSemMateriais);

        // Only empty stock combined with no integrated material gives the no-stock alert. If the
        // order has integrated material, the else branch still runs with an empty list, and those
        // materials are added as zero-saldo rows.
        if ((listaEstoqueTecnico == null || listaEstoqueTecnico.isEmpty())
                && ordemServicoCompleta.getPossuiMaterialIntegrado() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Saldo não localizado. Caso possua saldo verifique sua conexão com internet e tente novamente.");
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                // The no-materials button appears only after the user acknowledges the alert.
                btnSemMateriais.setVisibility(View.VISIBLE);
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            // When the serialized restriction is not S, the filter returns the same list object,
            // so the sort below reorders listaEstoqueTecnico itself. Otherwise it sorts a separate
            // filtered list.
            List<EstoqueTecnico> materiaisFiltrados = filtrarMateriaisSerializadosNaoIntegrados(listaEstoqueTecnico);

            // Sorts case-insensitively by description, with null treated as empty, so rows without
            // a description come first.
            materiaisFiltrados.sort((p1, p2) -> {
                String desc1 = p1.getDescricao() != null ? p1.getDescricao() : "";
                String desc2 = p2.getDescricao() != null ? p2.getDescricao() : "";
                return desc1.compareToIgnoreCase(desc2);
            });

            //previa
            EstoqueTecnicoAdapter adapter = new EstoqueTecnicoAdapter(this, materiaisFiltrados,
                    ordemServicoCompleta.getRestringeAplicacaoSerializado());
            // This first adapter shows plain stock. It is replaced below once applied materials
            // are merged, and stays as is when the order lists none.
            listViewMateriais.setAdapter(adapter);
            // The no-materials button is offered only when nothing has been applied yet and
            // exige-aplicacao is N. getExigeAplicacao is dereferenced, so it must be non-null
            // here.
            if ((ordemServicoCompleta.getMaterialAplicado() == null || ordemServicoCompleta.getMaterialAplicado().isEmpty())
                    && ordemServicoCompleta.getExigeAplicacao().equals(NAO)) {
                btnSemMateriais.setVisibility(View.VISIBLE);
            } else {
                btnSemMateriais.setVisibility(View.INVISIBLE);
            }
            // adicinar ao estoque caso não tenha
            List<ProdutoSerialSemSaldo> produtosSemSaldoSerial = new ArrayList<>();

            // Looks up each applied material in stock. Misses are appended as new rows, and under
            // the restriction, serialized misses are also collected for the transfer dialog.
            if (ordemServicoCompleta.getMaterialAplicado() != null && !ordemServicoCompleta.getMaterialAplicado().isEmpty()) {
                for (int i = 0; i < ordemServicoCompleta.getMaterialAplicado().size(); i++) {
                    boolean found = false;
                    boolean jaProcessadoPorSerial = false;
                    for (int j = 0; j < listaEstoqueTecnico.size(); j++) {
                        // A stock row matches on equal product id, and also on equal serial when
                        // the applied material has one. An applied material with no serial matches
                        // any row of that product. Rows appended in earlier iterations are
                        // searched too, so a repeated product-and-serial entry is not appended
                        // twice.
                        if (ordemServicoCompleta.getMaterialAplicado().get(i).getIdProduto() == listaEstoqueTecnico.get(j).getIdProduto() &&
                                (ordemServicoCompleta.getMaterialAplicado().get(i).getSerial() == null ||
                                        ordemServicoCompleta.getMaterialAplicado().get(i).getSerial().equals(listaEstoqueTecnico.get(j).getSerial()))) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // A miss counts as a pending transfer only when the serialized restriction
                        // is S and the material's exige-serial is S. Any other miss is just added
                        // with zero saldo.
                        if (ordemServicoCompleta.getRestringeAplicacaoSerializado() != null &&
                                ordemServicoCompleta.getRestringeAplicacaoSerializado().equals("S")) {
                            if (ordemServicoCompleta.getMaterialAplicado().get(i).getExigeSerial() != null &&
                                    ordemServicoCompleta.getMaterialAplicado().get(i).getExigeSerial().equals("S")) {
                                String serialMaterial = ordemServicoCompleta.getMaterialAplicado().get(i).getSerial();
                                // A serial already answered with MOVIMENTO_SAIDA_ESTOQUE in an
                                // earlier dialog run is not listed again, so the reload after
                                // closing the dialog skips it.
                                if (serialMaterial != null && serialsJaProcessados.containsKey(serialMaterial)) {
                                    jaProcessadoPorSerial = true;
                                }
                                if (!jaProcessadoPorSerial) {
                                    produtosSemSaldoSerial.add(new ProdutoSerialSemSaldo(
                                            ordemServicoCompleta.getMaterialAplicado().get(i).getIdProduto(),
                                            ordemServicoCompleta.getMaterialAplicado().get(i).getCodigo(),
                                            ordemServicoCompleta.getMaterialAplicado().get(i).getDescricao(),
                                            serialMaterial
                                    ));
                                }
                            }
                        }
                        // The synthetic row copies the applied material's attributes and starts
                        // with saldo 0. The equalizing pass below therefore caps any non-serial
                        // applied quantity on it at 0.
                        EstoqueTecnico estoqueTecnico = new EstoqueTecnico();
                        estoqueTecnico.setIdProduto(ordemServicoCompleta.getMaterialAplicado().get(i).getIdProduto());
                        estoqueTecnico.setCodigo(ordemServicoCompleta.getMaterialAplicado().get(i).getCodigo());
                        estoqueTecnico.setDescricao(ordemServicoCompleta.getMaterialAplicado().get(i).getDescricao());
                        estoqueTecnico.setExigeSerial(ordemServicoCompleta.getMaterialAplicado().get(i).getExigeSerial());
                        estoqueTecnico.setExigeLote(ordemServicoCompleta.getMaterialAplicado().get(i).getExigeLote());
                        estoqueTecnico.setPermiteFracao(ordemServicoCompleta.getMaterialAplicado().get(i).getPermiteFracao());
                        estoqueTecnico.setExigeFoto(ordemServicoCompleta.getMaterialAplicado().get(i).getExigefoto());
                        estoqueTecnico.setQtdeMinima(ordemServicoCompleta.getMaterialAplicado().get(i).getQtdeMinima());
                        estoqueTecnico.setQtdeMaxima(ordemServicoCompleta.getMaterialAplicado().get(i).getQtdeMaxima());
                        estoqueTecnico.setUnidade(ordemServicoCompleta.getMaterialAplicado().get(i).getUnidade());
                        estoqueTecnico.setSerial(ordemServicoCompleta.getMaterialAplicado().get(i).getSerial());
                        estoqueTecnico.setLote(ordemServicoCompleta.getMaterialAplicado().get(i).getLote());
                        estoqueTecnico.setIdLote(ordemServicoCompleta.getMaterialAplicado().get(i).getIdLote());
                        estoqueTecnico.setSaldo(0.0);
                        estoqueTecnico.setIdTelFuncionario(ModuloActivity.usuarioMobileDto.getIdtel());
                        estoqueTecnico.setIdClassificacao(ordemServicoCompleta.getMaterialAplicado().get(i).getIdClassificacao());
                        estoqueTecnico.setQtdeIntegrado(ordemServicoCompleta.getMaterialAplicado().get(i).getQtdeImportada());

                        String serialMaterial = ordemServicoCompleta.getMaterialAplicado().get(i).getSerial();
                        // Rows for serials already issued by an automatic transfer are zeroed and
                        // carry the server message, or a fixed text when that message was null.
                        if (serialMaterial != null && serialsJaProcessados.containsKey(serialMaterial)) {
                            estoqueTecnico.setQtdeAplicado(0.0);
                            estoqueTecnico.setSaldo(0.0);
                            String observacaoZerado = serialsJaProcessados.get(serialMaterial);
                            estoqueTecnico.setObservacao(observacaoZerado != null ? observacaoZerado : "Item zerado automaticamente pelo sistema devido à ausência de saldo no Estoque Volante.");
                            Log.d(TAG, "Material sem saldo - Serial já processado (MOVIMENTO_SAIDA_ESTOQUE) - Zerado: " + estoqueTecnico.getCodigo() + " | Serial: " + serialMaterial);
                        } else {
                            String serialDoMaterial = ordemServicoCompleta.getMaterialAplicado().get(i).getSerial();
                            // A miss with a non-empty serial keeps its imported quantity as
                            // applied. A miss without a serial, or with an empty one, starts at 0.
                            if (serialDoMaterial != null && !serialDoMaterial.isEmpty()) {
                                //veio da integração já marca a quantidade de aplicado
                                estoqueTecnico.setQtdeAplicado(ordemServicoCompleta.getMaterialAplicado().get(i).getQtdeImportada());
                            } else {
                                estoqueTecnico.setQtdeAplicado(0.0);
                            }
                        }
                        estoqueTecnico.setDevolucaoObrigatoria(ordemServicoCompleta.getMaterialAplicado().get(i).getDevolucaoObrigatoria());
                        estoqueTecnico.setMaterialIntegradoPelaRegra(ordemServicoCompleta.getMaterialAplicado().get(i).getMaterialIntegradoPelaRegra());

                        // Adding at index size is an append, so these rows sit after the server
                        // rows until the later sort.
                        int index = listaEstoqueTecnico.size();
                        listaEstoqueTecnico.add(index, estoqueTecnico);
                    }
                }
                //equalizar materiais onde a quantidade aplicada é maior que a quantidade no estoque ***importante
                if (!produtosSemSaldoSerial.isEmpty()) {
                    // Opening the dialog does not stop this method, so the list below is still
                    // built and shown behind it. The flag keeps avancar blocked until the
                    // situation is resolved.
                    possuiProdutosSerializadosPendentes = true;
                    exibirDialogSerialSemSaldo(produtosSemSaldoSerial);
                } else {
                    possuiProdutosSerializadosPendentes = false;
                }
                // Each applied material updates only the first stock row it matches, then breaks,
                // so a second row of the same product is left as the server sent it.
                for (int aplicados = 0; aplicados < ordemServicoCompleta.getMaterialAplicado().size(); aplicados++) {
                    for (int estoque = 0; estoque < listaEstoqueTecnico.size(); estoque++) {
                        if (ordemServicoCompleta.getMaterialAplicado().get(aplicados).getIdProduto() == listaEstoqueTecnico.get(estoque).getIdProduto()) {
                            // Without a serial, the first row of that product (whatever its
                            // serial) gets the integrated quantity and an applied quantity capped
                            // at its saldo. Imported 5 with saldo 3 gives 3, imported 2 with saldo
                            // 3 gives 2, and a zero-saldo appended row gives 0.
                            if (ordemServicoCompleta.getMaterialAplicado().get(aplicados).getSerial() == null) {
                                listaEstoqueTecnico.get(estoque).setQtdeIntegrado(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeImportada());
                                // sem serial
                                double qtdeAplicada = ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeImportada();
                                double qtdeEstoque = listaEstoqueTecnico.get(estoque).getSaldo();
                                double qtdeAplicadaMaterial = Math.min(qtdeAplicada, qtdeEstoque);

                                listaEstoqueTecnico.get(estoque).setQtdeAplicado(qtdeAplicadaMaterial);

                                // Minimum and maximum always come from the order's applied entry,
                                // replacing what the stock row held.
                                listaEstoqueTecnico.get(estoque).setQtdeMinima(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeMinima());
                                listaEstoqueTecnico.get(estoque).setQtdeMaxima(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeMaxima());
                                break;// dopois que achou o material para de procurar
                            } else if (ordemServicoCompleta.getMaterialAplicado().get(aplicados).getSerial().equals(listaEstoqueTecnico.get(estoque).getSerial())) {
                                // produto com serial no estoque
                                // NÃO adicionar pq ele ja esta na lista
                                String serialMaterial = ordemServicoCompleta.getMaterialAplicado().get(aplicados).getSerial();
                                // With a serial, only the row carrying that exact serial is
                                // updated. Its applied quantity is the full imported amount, not
                                // capped by saldo, unless the serial was already issued.
                                listaEstoqueTecnico.get(estoque).setQtdeIntegrado(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeImportada());

                                // Uses the same zeroing rule as for appended rows, so server rows
                                // and synthetic rows for an issued serial end up alike.
                                if (serialMaterial != null && serialsJaProcessados.containsKey(serialMaterial)) {
                                    listaEstoqueTecnico.get(estoque).setQtdeAplicado(0.0);
                                    listaEstoqueTecnico.get(estoque).setSaldo(0.0);
                                    String observacaoZerado = serialsJaProcessados.get(serialMaterial);
                                    listaEstoqueTecnico.get(estoque).setObservacao(observacaoZerado != null ? observacaoZerado : "Item zerado automaticamente pelo sistema devido à ausência de saldo no Estoque Volante.");
                                    Log.d(TAG, "Serial já processado (MOVIMENTO_SAIDA_ESTOQUE) - Zerado: " + listaEstoqueTecnico.get(estoque).getCodigo() + " | Serial: " + serialMaterial);
                                } else {
                                    listaEstoqueTecnico.get(estoque).setQtdeAplicado(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeImportada());
                                }

                                listaEstoqueTecnico.get(estoque).setQtdeMinima(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeMinima());
                                listaEstoqueTecnico.get(estoque).setQtdeMaxima(ordemServicoCompleta.getMaterialAplicado().get(aplicados).getQtdeMaxima());
                                break;// dopois que achou o material para de procurar
                            }
                        }
                    }
                }

                // previa final
                List<EstoqueTecnico> materiaisFiltradosAtualizados = filtrarMateriaisSerializadosNaoIntegrados(listaEstoqueTecnico);

                materiaisFiltradosAtualizados.sort((p1, p2) -> {
                    String desc1 = p1.getDescricao() != null ? p1.getDescricao() : "";
                    String desc2 = p2.getDescricao() != null ? p2.getDescricao() : "";
                    return desc1.compareToIgnoreCase(desc2);
                });
                // Replaces the first adapter because rows were added and quantities changed. The
                // check loop below then writes into EstoqueTecnicoAdapter.checks by the same
                // positions as this list.
                adapter = new EstoqueTecnicoAdapter(EstoqueTecnicoActivity.this, materiaisFiltradosAtualizados, ordemServicoCompleta.getRestringeAplicacaoSerializado());
                listViewMateriais.setAdapter(adapter);

                // Rows with any integrated quantity start checked and all others unchecked. This
                // relies on checks having at least as many entries as the list given to the
                // adapter.
                for (int i = 0; i < materiaisFiltradosAtualizados.size(); i ++) {
                    if (materiaisFiltradosAtualizados.get(i).getQtdeIntegrado() > 0) {
                        EstoqueTecnicoAdapter.checks.set(i, true);
                    } else {
                        EstoqueTecnicoAdapter.checks.set(i,false);
                    }
                }
            }
        }

        // Runs only the first time. alertaMaterialNaoLocalizadoDeParaClick shows nothing unless
        // the observation contains a marker text, yet showMessage is set either way.
        if (ordemServicoCompleta.getObservacao() != null && !showMessage) {
            alertaMaterialNaoLocalizadoDeParaClick(imgMateriaisNaoLocalizadosDePara);
            showMessage = true;
        }

        // When the order blocks material changes, the user is moved on automatically. avancar then
        // opens the summary unless pending serialized products stop it first.
        if (SIM.equals(ordemServicoCompleta.getBloquearAlterarMaterialAplicacaoRetirada())) {
            avancar();
        }
    }

    /**
     * Chama proxima activity
     */
    public void onEnterAvancarMateriaisButtonClicked(View view) {
        // Same validation and routing as the automatic advance from processarEstoqueTecnico.
        avancar();
    }

    /**
     * Checks in a fixed order: pending serialized products block first, then the change-blocking
     * flag, an invalid quantity, an empty selection, and finally quantities below 0.1 that need
     * confirmation before navigating.
     */
    private void avancar() {
        // Confirming this message reloads stock, which recomputes the pending flag from fresh
        // data.
        if (possuiProdutosSerializadosPendentes) {
            String msg = "    Existem produtos serializados sem saldo.\n" +
                    "    Confirme o recebimento da Transferência ou regularize o Saldo para prosseguir.\n";
            Metodos.exibirMensagem("Atenção", msg, this, "OK", (dialog, which) -> carregarEstoqueTecnico());
            return;
        }
        String msg = "";
        boolean erro = false;
        descricaoProdutoFracionadoQtdeMenorQuePadrao = "";
        qtdeMenorQuePadrao = false;
        // The existing list is cleared instead of replaced, so anyone holding the old reference
        // sees the new contents.
        if (listaMateriaisSelecionados == null) {
            listaMateriaisSelecionados = new ArrayList<>();
        }
        listaMateriaisSelecionados.clear();

        // checks and LISTA_MATERIAIS_SELECIONADOS are read at the same index, and each position is
        // one displayed row.
        if (EstoqueTecnicoAdapter.checks != null) {
            for (int i = 0; i < EstoqueTecnicoAdapter.checks.size(); i++) {
                if (EstoqueTecnicoAdapter.checks.get(i)) {
                    EstoqueTecnico estoqueTecnico = EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i);
                    //se possuir serial integrado validar regra
                    if (estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().isEmpty()) {
                        if (estoqueTecnico.getQtdeIntegrado() > 0 && estoqueTecnico.getSaldo() >= 0) {
                        }
                    }
                    // A checked row with neither applied nor integrated quantity is an error. The
                    // row is still added, and only the last such row's description ends up in the
                    // message, since msg is overwritten.
                    if (estoqueTecnico.getQtdeAplicado() <= 0 && estoqueTecnico.getQtdeIntegrado() <= 0) {
                        erro = true;
                        msg = "Material " + estoqueTecnico.getDescricao() + " com valor informado inválido. Verifique antes de prosseguir. ";
                    }
                    listaMateriaisSelecionados.add(estoqueTecnico);


                    // Applies strictly between 0 and 0.1: 0.05 is flagged, while 0.1 and 0 are
                    // not.
                    if (estoqueTecnico.getQtdeAplicado() > 0 && estoqueTecnico.getQtdeAplicado() < 0.1) {
                        qtdeMenorQuePadrao = true;
                        descricaoProdutoFracionadoQtdeMenorQuePadrao = descricaoProdutoFracionadoQtdeMenorQuePadrao +
                                estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao() + "\n\n";
                    }

                } else if (!EstoqueTecnicoAdapter.checks.get(i) && EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getQtdeIntegrado() > 0) {
                    // Unchecked rows that came from integration stay in the selection, so they are
                    // passed on even when the user unticks them.
                    EstoqueTecnico estoqueTecnicoIntegrado = EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i);
                    listaMateriaisSelecionados.add(estoqueTecnicoIntegrado);
                }
            }
        }

        //checa a existencia do campo bloquear alterar Aplicação/retirada da ordem de serviço para só permitir inserir fotos.
        if (ordemServicoCompleta.getBloquearAlterarMaterialAplicacaoRetirada() != null &&
                SIM.equals(ordemServicoCompleta.getBloquearAlterarMaterialAplicacaoRetirada())) {

            // This branch wins over every validation result because it is tested before erro. The
            // selection has still been rebuilt above.
            Toast.makeText(this, "Esta Ordem de Serviço não permite adicionar materiais Aplicação/Retirada", Toast.LENGTH_LONG).show();

            ObraActivity.ORDEM_SERVICO_ACTIVITY = true;
            Intent intent = new Intent(this, OrdemServicoResumoActivity.class);
            intent.putExtra("ordemServico", ordemServicoCompleta);
            startActivity(intent);
        } else if (erro) {
            Metodos.exibirMensagem("Atenção", msg, EstoqueTecnicoActivity.this, "Ok", null);
        } else if (listaMateriaisSelecionados.isEmpty()) {
            // valida se tem itens selecionados dps vai para a proxima
            Metodos.exibirMensagem("Atenção", "Obrigatório selecionar materiais para prosseguir!", EstoqueTecnicoActivity.this, "OK", null);
        } else if (qtdeMenorQuePadrao) {

            // Lists every flagged row. Sim continues with the same routing as the plain case, and
            // Não just closes the dialog and stays here.
            String mensagemQtdeFraccionada = "A quantidade aplicada dos produtos abaixo é menor que 0,10 \n\n" +
                    descricaoProdutoFracionadoQtdeMenorQuePadrao +
                    "\nTem certeza que deseja registrar esta quantidade?";

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Aviso");
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(mensagemQtdeFraccionada)
                    .setCancelable(false)
                    .setPositiveButton("Sim", (dialog, id) -> {
                        // The photo screen is chosen from the intent's copy of the order. equals
                        // is called on its exige-foto value, which must be non-null.
                        if (ordemServico.getExigeFoto().equals("S")) {
                            Intent proximoActivity = new Intent(this, OrdemServicoFotosActivity.class);
                            proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
                            startActivity(proximoActivity);
                        } else {
                            Intent proximoActivity = new Intent(this, OrdemServicoMaterialSelecionadoActivity.class);
                            proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
                            startActivity(proximoActivity);
                        }
                    }).setNegativeButton("Não", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // Without a fractional warning, the same photo-or-selected-material routing runs
            // directly.
            if (ordemServico.getExigeFoto().equals("S")) {
                Intent proximoActivity = new Intent(this, OrdemServicoFotosActivity.class);
                proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
                startActivity(proximoActivity);
            } else {
                Intent proximoActivity = new Intent(this, OrdemServicoMaterialSelecionadoActivity.class);
                proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
                startActivity(proximoActivity);
            }
        }
    }

    /**
     * Proceeds with no material. It clears the static selection, then opens photos if required;
     * otherwise withdrawal if the order requires it or already lists withdrawn material; otherwise
     * the summary.
     */
    public void btnSemMateriais(View view) {
        listaMateriaisSelecionados = null;
        if (ordemServico.getExigeFoto().equals("S")) {
            Intent proximoActivity = new Intent(this, OrdemServicoFotosActivity.class);
            proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
            // Only this path starts an activity for a result, with request code 2. The other two
            // use plain startActivity.
            startActivityForResult(proximoActivity, 2);
        } else if (ordemServicoCompleta.getExigeRetirada().equals("S") || (ordemServicoCompleta.getMaterialRetirado() != null && !ordemServicoCompleta.getMaterialRetirado().isEmpty())){
            Toast.makeText(this, "Informe os Materiais de Retirada.", Toast.LENGTH_LONG).show();
            Intent proximoActivity = new Intent(this, OrdemServicoRetiradaMaterialActivity.class);
            proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
            startActivity(proximoActivity);
        } else {

            Intent proximoActivity = new Intent(this, OrdemServicoResumoActivity.class);
            proximoActivity.putExtra("ordemServico", ordemServicoCompleta);
            startActivity(proximoActivity);
        }
    }

    /**
     * Volta para activity anterior
     */
    public void onEnterVoltarMateriaisButtonClicked(View view) {
        // Goes through onBackPressed, so the button performs the same reset and navigation as
        // system back.
        onBackPressed();
    }

    /**
     * Shows the full observation with the service number, but only when the upper-cased
     * observation contains either of the two marker texts. It is called both automatically and
     * from the info button.
     */
    public void alertaMaterialNaoLocalizadoDeParaClick(View view) {
        if (ordemServicoCompleta.getObservacao() != null) {
            if (ordemServicoCompleta.getObservacao().toUpperCase().contains("MATERIAL INSTALAÇÃO NÃO LOCALIZADO") || ordemServicoCompleta.getObservacao()
                    .toUpperCase().contains("MATERIAL INSTAÇÃO NÃO LOCALIZADO")) {
                AlertDialog.Builder alertMsgDefeitoServico = new AlertDialog.Builder(this);
                alertMsgDefeitoServico.setMessage("Não foi possível carregar automaticamente na aplicação os materiais abaixo por falta de Associação Produto Cliente x Tel." +
                        "\n\nPor favor verifique os materiais abaixo e se necessário informe os materiais aplicados manualmente." +
                        "\n\nNúmero Serviço: " + ordemServicoCompleta.getNumeroServico() + "\n" + ordemServicoCompleta.getObservacao());
                alertMsgDefeitoServico.setIcon(R.drawable.ic_info);
                alertMsgDefeitoServico.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                alertMsgDefeitoServico.setCancelable(false);
                alertMsgDefeitoServico.show();
            }
        }
    }

    /**
     * Fetches the full order with 300-second timeouts, longer than the stock request's 120. Its
     * result decides between skipping this screen and loading stock.
     */
    private void carregarOrdemServicoCompleta() {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema carrega os dados completos da Ordem de Serviço.");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .build();

        // Gson applies this adapter only to values of exactly that type. The top-level
        // OrdemServico returned by the call goes through Gson's default mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(OrdemServicoVo.class, new OrdemServicoVoDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/ordemServico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        OrdemServicoAPI postService = retrofit.create(OrdemServicoAPI.class);

        // Identified by the service id and service item id of the intent's order.
        Call<OrdemServico> call = postService.ordemServico(ordemServico.getIdServico(), ordemServico.getIdServicoItem(),
                ModuloActivity.usuarioMobileDto.getToken());
        call.enqueue(new Callback<OrdemServico>() {
            @Override
            public void onResponse(@NonNull Call<OrdemServico> call, @NonNull Response<OrdemServico> response) {
                progressDialogUtil.hideProgressDialog(EstoqueTecnicoActivity.this);
                if (response.isSuccessful()) {
                    ordemServicoCompleta = response.body();
                    // When application is not permitted and changes are not blocked, this screen
                    // is skipped: photos if the order allows any, otherwise withdrawal. Both flags
                    // must equal N exactly; a null value counts as not N, so stock is loaded.
                    if (NAO.equals(ordemServicoCompleta.getPermiteAplicacao()) && NAO.equals(ordemServicoCompleta.getBloquearAlterarMaterialAplicacaoRetirada())) {
                        if (ordemServicoCompleta.getQtdeFotosMaximo() > 0) {
                            Intent intent = new Intent(EstoqueTecnicoActivity.this, OrdemServicoFotosActivity.class);
                            intent.putExtra("ordemServico", ordemServicoCompleta);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(EstoqueTecnicoActivity.this, OrdemServicoRetiradaMaterialActivity.class);
                            intent.putExtra("ordemServico", ordemServicoCompleta);
                            startActivity(intent);
                        }
                    } else {
                        carregarEstoqueTecnico();
                    }
                } else {
                    // Parses the error body as in the stock call, but the fallback shows the
                    // exception's own message instead of a fixed text.
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Log.e("Error: ", erroDetails.getMessage());
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), EstoqueTecnicoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                        Metodos.exibirMensagem("Erro", e.getMessage(), EstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OrdemServico> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(EstoqueTecnicoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), EstoqueTecnicoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Opens a non-cancelable dialog listing the pending serialized products. OK starts the
     * transfers, while Cancelar only closes it, leaving the pending flag set so avancar keeps
     * blocking.
     */
    private void exibirDialogSerialSemSaldo(List<ProdutoSerialSemSaldo> produtosSemSaldoSerial) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_serial_sem_saldo, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        // Configurar RecyclerView
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerViewProdutosSemSaldo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProdutoSerialSemSaldoAdapter adapter = new ProdutoSerialSemSaldoAdapter(produtosSemSaldoSerial);
        recyclerView.setAdapter(adapter);

        // Configurar botões
        Button btnCancelar = dialogView.findViewById(R.id.btnCancelarSerialSemSaldo);
        Button btnOk = dialogView.findViewById(R.id.btnOkSerialSemSaldo);

        btnCancelar.setOnClickListener(v -> dialog.dismiss());

        // Both buttons stay disabled for the whole run, so a second transfer chain cannot start.
        // finalizarTransferenciasComDialog re-enables only the cancel button.
        btnOk.setOnClickListener(v -> {
            btnOk.setEnabled(false);
            btnCancelar.setEnabled(false);
            btnOk.setText("Processando...");
            executarTransferenciaAutomaticaComDialog(produtosSemSaldoSerial, adapter, dialog, btnOk, btnCancelar, dialogView);
        });

        dialog.show();

        // Dimensionar dialog
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Resized after showing. The width fills the screen and the height is 80% of the
            // display height, e.g. 2000 px gives 1600 px.
            int height = (int) (displayMetrics.heightPixels * 0.8);
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Starts the transfer chain. A one-element array holds the success count so the callbacks can
     * increment it, and the StringBuilder collects one line per failed product.
     */
    private void executarTransferenciaAutomaticaComDialog(List<ProdutoSerialSemSaldo> listaProdutos,
                                                          ProdutoSerialSemSaldoAdapter adapter,
                                                          AlertDialog dialog,
                                                          Button btnOk,
                                                          Button btnCancelar,
                                                          View dialogView) {
        int[] sucessos = {0};
        StringBuilder erros = new StringBuilder();
        processarTransferenciaSequencialComDialog(listaProdutos, 0, sucessos, erros, adapter, dialog, btnOk, btnCancelar, dialogView);
    }

    /**
     * Handles one product per call and recurses from its network callback. Requests therefore run
     * strictly one after another, and finalization happens inside the last callback.
     */
    private void processarTransferenciaSequencialComDialog(List<ProdutoSerialSemSaldo> listaProdutos,
                                                           int indiceAtual,
                                                           int[] sucessos,
                                                           StringBuilder erros,
                                                           ProdutoSerialSemSaldoAdapter adapter,
                                                           AlertDialog dialog,
                                                           Button btnOk,
                                                           Button btnCancelar,
                                                           View dialogView) {
        // An index past the end ends the chain. An empty list finalizes at once with total 0 and 0
        // successes, which counts as full success.
        if (indiceAtual >= listaProdutos.size()) {
            finalizarTransferenciasComDialog(listaProdutos.size(), sucessos[0], erros, dialog, btnOk, btnCancelar, dialogView);
            return;
        }
        // Marks the current row as in progress in the dialog's list before its request is sent.
        adapter.iniciarProcessamento(indiceAtual);

        ProdutoSerialSemSaldo produto = listaProdutos.get(indiceAtual);
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();

        // Uses a default Gson converter, with no custom type adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/ordemServico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        TransferenciaVolanteAPI api = retrofit.create(TransferenciaVolanteAPI.class);

        // Sends the product id and serial, the order's operator and segment, the work id (or the
        // fixed value 290 when the order has none), and the device data from
        // getAprovarReprovarDto.
        TransferenciaAutomaticaDto request =
                new TransferenciaAutomaticaDto(
                        produto.getIdProduto(),
                        produto.getSerial(),
                        ordemServicoCompleta.getIdOperadora(),
                        ordemServicoCompleta.getIdSegmento(),
                        ordemServicoCompleta.getIdObra() == null ? 290L : ordemServicoCompleta.getIdObra(),
                        getAprovarReprovarDto());

        Call<TransferenciaAutomaticaResponseDto> call = api.transferenciaAutomatica(ModuloActivity.usuarioMobileDto.getToken(), request);
        call.enqueue(new Callback<TransferenciaAutomaticaResponseDto>() {
            @Override
            public void onResponse(@NonNull Call<TransferenciaAutomaticaResponseDto> call,
                                   @NonNull Response<TransferenciaAutomaticaResponseDto> response) {
                // A 202 with a body is split by situacao. MOVIMENTO_SAIDA_ESTOQUE and
                // AJUSTE_MEDICAO count as successes; any other value marks the row pending without
                // counting a success or adding an error.
                if (response.code() == 202 && response.body() != null) {
                    TransferenciaAutomaticaResponseDto resp = response.body();
                    if ("MOVIMENTO_SAIDA_ESTOQUE".equals(resp.situacao())) {
                        // Zerar quantidade aplicada e saldo
                        zerarQuantidadeAplicadaProduto(produto.getCodigo(), produto.getSerial(), resp.mensagem());
                        // Adicionar ao map de serials já processados
                        if (produto.getSerial() != null && !serialsJaProcessados.containsKey(produto.getSerial())) {
                            // Only the first message for a serial is stored.
                            // processarEstoqueTecnico reads this map on the reload that follows
                            // closing the dialog.
                            serialsJaProcessados.put(produto.getSerial(), resp.mensagem());
                        }
                        sucessos[0]++;
                        adapter.atualizarProduto(indiceAtual, resp.mensagem() != null ? resp.mensagem() : "Quantidade zerada");
                        Log.d("TransferenciaAuto", "202 MOVIMENTO_SAIDA_ESTOQUE - Quantidade zerada - Código: " + produto.getCodigo() + " | Mensagem: " + resp.mensagem());
                    } else if ("AJUSTE_MEDICAO".equals(resp.situacao())) {
                        sucessos[0]++;
                        adapter.atualizarProdutoAjusteMedicao(indiceAtual, resp.mensagem() != null ? resp.mensagem() : "Ajuste de medição");
                        Log.d("TransferenciaAuto", "202 AJUSTE_MEDICAO - Código: " + produto.getCodigo() + " | Mensagem: " + resp.mensagem());
                    } else {
                        adapter.atualizarProdutoPendente(indiceAtual, resp.mensagem());
                        Log.d("TransferenciaAuto", "202 Accepted (Não transferido) - ID: " + resp.idTransferencia() + " | Mensagem: " + resp.mensagem());
                    }
                } else if (response.isSuccessful() && response.body() != null) {
                    // Any other 2xx with a body counts as a completed transfer. A 202 with an
                    // empty body fails both tests, so it lands in the error list.
                    TransferenciaAutomaticaResponseDto resp = response.body();
                    sucessos[0]++;
                    adapter.atualizarProduto(indiceAtual, resp.mensagem() != null ? resp.mensagem() : "Transferência realizada");
                    Log.d("TransferenciaAuto", "Sucesso - ID: " + resp.idTransferencia() + " | Mensagem: " + resp.mensagem());

                } else {
                    // Non-2xx responses add a line without a reason, while onFailure also appends
                    // the throwable's message.
                    erros.append("• ").append(produto.getCodigo()).append(" - ").append(produto.getDescricao()).append("\n");
                }

                // Moves on to the next product whatever the outcome, so one failure never stops
                // the chain.
                processarTransferenciaSequencialComDialog(listaProdutos, indiceAtual + 1, sucessos, erros, adapter, dialog, btnOk, btnCancelar, dialogView);
            }

            @Override
            public void onFailure(@NonNull Call<TransferenciaAutomaticaResponseDto> call, @NonNull Throwable t) {
                erros.append("• ").append(produto.getCodigo()).append(" - ").append(produto.getDescricao()).append(": ").append(t.getMessage()).append("\n");
                processarTransferenciaSequencialComDialog(listaProdutos, indiceAtual + 1, sucessos, erros, adapter, dialog, btnOk, btnCancelar, dialogView);
            }
        });
    }

    //seta quantidaed aplicada e saldo para zero (0)
    private void zerarQuantidadeAplicadaProduto(String codigoProduto, String serial, String observacao) {
        // Zeroes applied quantity and saldo and sets the observation on the first row of the
        // adapter's static list whose code and serial both match. Rows lacking either value are
        // never matched, and a null list does nothing.
        if (EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS != null) {
            for (int i = 0; i < EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.size(); i++) {
                EstoqueTecnico item = EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i);
                if (item.getCodigo() != null && item.getCodigo().equals(codigoProduto) &&
                        item.getSerial() != null && item.getSerial().equals(serial)) {
                    EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).setQtdeAplicado(0.0);
                    EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).setObservacao(observacao);
                    EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).setSaldo(0.0);
                    Log.d("TransferenciaAuto", "Quantidade e saldo zerados para produto: " + codigoProduto + " | Serial: " + serial);
                    break;
                }
            }
        }
    }


    /**
     * Turns the dialog into a result view. OK disappears, and the cancel button becomes Fechar,
     * which closes the dialog and reloads stock so the list reflects the transfers.
     */
    private void finalizarTransferenciasComDialog(int total, int sucessos,
                                                  StringBuilder erros,
                                                  AlertDialog dialog,
                                                  Button btnOk,
                                                  Button btnCancelar,
                                                  View dialogView) {
        // Ocultar botão OK e mostrar resultado
        btnOk.setVisibility(View.GONE);
        btnCancelar.setText("Fechar");
        btnCancelar.setEnabled(true);

        // Ocultar texto informativo
        TextView textInfo = dialogView.findViewById(R.id.txtMensagemTransferenciaAutomatica);
        if (textInfo != null) {
            textInfo.setVisibility(View.GONE);
        }

        // Only full success clears the pending flag here: 3 of 3 clears it, 2 of 3 leaves it set.
        // The reload after Fechar recomputes it in any case.
        if (sucessos == total) {
            possuiProdutosSerializadosPendentes = false;
        }

        btnCancelar.setOnClickListener(v -> {
            dialog.dismiss();
            carregarEstoqueTecnico();
        });

        // Chooses among three toasts: all succeeded, some succeeded (e.g. "Realizado processamento
        // parcial: 2 de 3 produtos."), or none.
        if (sucessos == total) {
            Toast.makeText(this, "Processamento realizado com sucesso!", Toast.LENGTH_LONG).show();
        } else if (sucessos > 0) {
            Toast.makeText(this, "Realizado processamento parcial: " + sucessos + " de " + total + " produtos.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Falha ao processar registros.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Collects the device and time data sent with each automatic transfer. This covers the current
     * date text, whether automatic time and time zone are on, the zone display name, device ids,
     * model, app and OS versions, and the shared latitude and longitude.
     */
    private VistoEletronicoAprovarReprovarDto getAprovarReprovarDto() {
        // INFORMAÇÕES EXIGIDAS NO VISTO ELETRÔNICO
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dataVisualizacao = formatter.format(c.getTime());

        // Any exception while reading AUTO_TIME, including the setting being absent, reports N.
        String horarioAutomatico = SIM;
        try {
            int valor = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME);
            if (valor != 0) {
                horarioAutomatico = SIM;
            } else {
                horarioAutomatico = NAO;
            }
        } catch (Exception e) {
            horarioAutomatico = NAO;
        }
        // The IMEI field is sent as a single space.
        String imei = " ";
        String modeloAparelho = Metodos.getModeloAparelho();
        String androidId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        TimeZone timeZoneDefault = Calendar.getInstance().getTimeZone();
        String fusoHorario = timeZoneDefault.getDisplayName();

        String fusoHorarioAutomatico = SIM;
        // Read with a default of 0, so an absent value reports N instead of throwing.
        int valorFuso = android.provider.Settings.System.getInt(this.getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0);
        if (valorFuso == 0) {
            fusoHorarioAutomatico = NAO;
        } else {
            fusoHorarioAutomatico = SIM;
        }

        // situacao is fixed to A, and origem is the string form of the MOBILE constant.
        return VistoEletronicoAprovarReprovarDto.builder()
                .login(ModuloActivity.usuarioMobileDto.getIdtel())
                .dataVisualizacao(dataVisualizacao)
                .imei(imei)
                .horarioAutomatico(horarioAutomatico)
                .fusoHorario(fusoHorario)
                .fusoHorarioAutomatico(fusoHorarioAutomatico)
                .latitude(ModuloActivity.LATITUDE)
                .longitude(ModuloActivity.LONGITUDE)
                .versaoApp(Metodos.getVesaoApp(this))
                .versaoAndroid(Build.VERSION.RELEASE)
                .uuid(Metodos.getDeviceBasedUUID(this))
                .situacao("A")
                .origem(String.valueOf(OrigemVistoEletronicoEnum.MOBILE))
                .androidId(androidId)
                .modeloAparelho(modeloAparelho)
                .build();
    }

    /**
     * Under the serialized restriction S, drops rows that have a non-empty serial but no
     * integrated quantity; rows without a serial always stay. For example, serial X with
     * qtdeIntegrado 0 is removed and with 1 is kept. Otherwise, and for null or empty input, it
     * returns the argument itself, not a copy.
     */
    private List<EstoqueTecnico> filtrarMateriaisSerializadosNaoIntegrados(List<EstoqueTecnico> listaOriginal) {
        if (listaOriginal == null || listaOriginal.isEmpty()) {
            return listaOriginal;
        }

        if (!"S".equals(ordemServicoCompleta.getRestringeAplicacaoSerializado())) {
            return listaOriginal;
        }

        List<EstoqueTecnico> materiaisFiltrados = new ArrayList<>();
        for (EstoqueTecnico material : listaOriginal) {
            boolean temSerial = material.getSerial() != null && !material.getSerial().isEmpty();
            boolean foiIntegrado = material.getQtdeIntegrado() > 0;

            if (temSerial && !foiIntegrado) {
                continue;
            }
            materiaisFiltrados.add(material);
        }
        return materiaisFiltrados;
    }
}
