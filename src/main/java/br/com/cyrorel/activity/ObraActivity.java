/*
 * Lists Obra records and service orders (OrdemServico) fetched from a REST backend, and routes the
 * user from a selected item to the follow-up screens. On creation it loads the works first and,
 * once that request ends in any way, loads the service orders, so the two lists and their button
 * counters fill in sequence. A static mode flag, isListarObras, decides which list the
 * RecyclerView shows and what the Aplicação, Navegar, Check-in and filter controls act on, while
 * the current selection lives in static fields of ObrasAdapter and OrdemServicoAdapter. Each
 * network method builds its own OkHttp client with TokenInterceptor and a Gson converter for one
 * payload type, shows a progress dialog, and hides it in both callbacks.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ObrasAdapter;
import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.api.ObraDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.ObraLatitudeLongitudeAPI;
import br.com.cyrorel.core.api.ObraLatitudeLongitudeDeserializer;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.core.model.ObraLatitudeLongitude;
import br.com.cyrorel.obra.aplicacao.activity.AplicacaoObrasEstoqueTecnicoActivity;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.checkin.activity.CheckinActivity;
import br.com.cyrorel.obra.retirada.activity.RetiradaObrasMaterialActivity;
import br.com.cyrorel.ordem.servico.activity.EstoqueTecnicoActivity;
import br.com.cyrorel.ordem.servico.activity.OrdemServicoFotosActivity;
import br.com.cyrorel.ordem.servico.activity.OrdemServicoResumoActivity;
import br.com.cyrorel.ordem.servico.activity.OrdemServicoRetiradaMaterialActivity;
import br.com.cyrorel.ordem.servico.adapter.EstoqueTecnicoAdapter;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoAdapter;
import br.com.cyrorel.ordem.servico.api.OrdemServicoAPI;
import br.com.cyrorel.ordem.servico.api.OrdemServicoDeserializer;
import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoVo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ObraActivity extends AppCompatActivity {

    /**
     * Public static, so the value outlives this activity instance; avancarOrdemServico overwrites
     * it with the selected order's getPermiteAplicacao() just before starting
     * EstoqueTecnicoActivity.
     */
    public static String PERMITE_APLICACAO;
    public static boolean ORDEM_SERVICO_ACTIVITY = false;
    /**
     * Mode flag: true while works are listed, false while service orders are. Because it is
     * static, a new instance of this activity starts with the last value instead of true; only the
     * two list buttons and exibirOrdemServico change it.
     */
    public static boolean isListarObras = true;
    private RecyclerView recyclerView;
    private ObrasAdapter obrasAdapter;
    private OrdemServicoAdapter ordemServicoAdapter;
    private Button buttonApLicacao;
    private Button buttonRetirada;
    private Button buttonObra;
    private Button buttonNavegar;
    private Button buttonCheckin;
    private Button buttonOrdemServico;
    private EditText editTextFiltrar;
    private CheckBox checkBoxMostrarConcluidos;
    /**
     * listaObras holds the full server reply; listaObrasFiltradas is what the adapter actually
     * shows, either the same list or the subset without applications, depending on the checkbox.
     */
    private List<Obra> listaObras;
    private List<Obra> listaObrasFiltradas;
    /**
     * Read from the launching intent; its token authorizes the works, navigation and check-in
     * requests, and it is handed back to ModuloActivity on back.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Every request method reassigns this field, and its callbacks hide whichever instance the
     * field holds when they run.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Stays null until the service-order request answers 200; the orders button, the text filter
     * and exibirOrdemServico check for null before using it.
     */
    private List<OrdemServico> listaOrdemServico;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obra_activity);

        // The extra key "usuarioMobileDto" must match the one the launching screen used;
        // onBackPressed and chekin pass the object on under the same key.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        buttonApLicacao = findViewById(R.id.buttonAplicacao);
        buttonRetirada = findViewById(R.id.buttonRetirada);
        buttonObra = findViewById(R.id.buttonObras);
        buttonNavegar = findViewById(R.id.buttonNavegar);
        buttonCheckin = findViewById(R.id.buttonCheckin);
        buttonOrdemServico = findViewById(R.id.buttonOrdemServico);
        checkBoxMostrarConcluidos = findViewById(R.id.checkBoxMostrarConcluidos);
        editTextFiltrar = findViewById(R.id.editTextFiltrar);
        recyclerView = findViewById(R.id.recyclerViewObras);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sempre carrega obras primeiro
        if (ConnectivityHelper.getInstance(this).isConectadoInternet()) {
            // carregarObra itself chains carregarOrdemServico, so this single call loads both
            // lists. Without connectivity neither list loads, and both list buttons later only
            // show their "none available" toast.
            carregarObra();
        } else {
            Metodos.exibirMensagem("Atenção", "Conexão de dados inativa. Verifique suas configurações para prosseguir.", this, "Ok", null);
        }

        // Switching to works clears the order selection and restores Retirada, which
        // exibirOrdemServico hides. With a null or empty works list, nothing changes except the
        // toast.
        buttonObra.setOnClickListener(v -> {
            if (listaObras != null && !listaObras.isEmpty()) {
                OrdemServicoAdapter.ordemServicoSelecionada = null;
                buttonRetirada.setVisibility(View.VISIBLE);
                isListarObras = true;
                exibirObras();
            } else {
                Toast.makeText(this, "Nenhuma Obra disponível.", Toast.LENGTH_LONG).show();
            }
        });

        // Clears the work selection before showing orders, so Navegar, Check-in and Aplicação
        // never act on an item left selected in the other list.
        buttonOrdemServico.setOnClickListener(v -> {
            if (listaOrdemServico != null && !listaOrdemServico.isEmpty()) {
                ObrasAdapter.obraSelecionada = null;
                isListarObras = false;
                exibirOrdemServico();
            } else {
                Toast.makeText(this, "Nenhuma Ordem de Serviço disponível.", Toast.LENGTH_LONG).show();
            }
        });

        // Retirada applies only to works; it is hidden while orders are shown, and
        // realizarRetirada checks the work selection again.
        buttonRetirada.setOnClickListener(v -> realizarRetirada());

        editTextFiltrar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works are filtered only in works mode with more than one work. Otherwise,
                // including works mode with zero or one work, the text goes to the order adapter
                // if one exists. Every keystroke in works mode drops the selected work.
                if (isListarObras && listaObras != null && listaObras.size() > 1) {
                    ObrasAdapter.obraSelecionada = null;
                    if (obrasAdapter != null) {
                        obrasAdapter.filtrar(s.toString());
                    }
                } else {
                    if (listaOrdemServico != null && ordemServicoAdapter != null) {
                        ordemServicoAdapter.filtrar(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The same button leads to applying materials for a work or for a service order, depending
        // on the mode.
        buttonApLicacao.setOnClickListener(v -> {
            if (isListarObras) {
                avancarAplicacaoObras();
            } else {
                avancarOrdemServico();
            }
        });

        buttonNavegar.setOnClickListener(v -> {
            if (isListarObras) {
                // A recno of 0 counts as no selection. The AplicacaoObras wrapper only carries the
                // work here; navegar receives just its recno.
                if (ObrasAdapter.obraSelecionada != null && ObrasAdapter.obraSelecionada.getObrRecno() != 0) {
                    AplicacaoObras aplicacaoObras = new AplicacaoObras();
                    aplicacaoObras.setObra(ObrasAdapter.obraSelecionada);
                    navegar(aplicacaoObras.getObra().getObrRecno());

                } else {
                    Metodos.exibirMensagem("Aviso", "Obrigatório Selecionar uma Obra", this, "Ok", null);
                }
            } else {
                Toast.makeText(this, "Função Navegar disponível somente para Obras.", Toast.LENGTH_LONG).show();
            }
        });

        buttonCheckin.setOnClickListener(v -> {
            if (isListarObras) {
                if (ObrasAdapter.obraSelecionada != null && ObrasAdapter.obraSelecionada.getObrRecno() != 0) {
                    // Check-in needs a selected work whose getObrPossuiCodigoSeguranca() is not
                    // "N"; any other value proceeds to chekin.
                    if(ObrasAdapter.obraSelecionada.getObrPossuiCodigoSeguranca().equals("N")){
                        Metodos.exibirMensagem("Aviso", "Check-in permitido somente para obra com código de segurança.", this, "Ok", null);
                    }else{
                        chekin(ObrasAdapter.obraSelecionada);
                    }

                } else {
                    Metodos.exibirMensagem("Aviso", "Obrigatório Selecionar uma Obra.", this, "Ok", null);
                }
            } else {
                Toast.makeText(this, "Função Check-in disponível somente para Obras.", Toast.LENGTH_LONG).show();
            }
        });

        // Checked shows every work; unchecked keeps only works whose getPossuiAplicacao() equals
        // SimNaoEnum.N's sigla, the same subset carregarObra starts with. Example: 10 works, 3 of
        // them with sigla N, unchecked gives "Obras (3)". The subset is rebuilt from listaObras on
        // each toggle, and exibirObras installs a new adapter, so text typed in the filter box is
        // not reapplied and the selection is cleared.
        checkBoxMostrarConcluidos.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            Toast.makeText(this, "Exibe Obras que aplicou materiais", Toast.LENGTH_SHORT).show();
            if (isChecked) {
                listaObrasFiltradas = listaObras;
            } else {
                listaObrasFiltradas = listaObras
                        .stream()
                        .filter(e -> e.getPossuiAplicacao().equals(SimNaoEnum.N.getSigla()))
                        .collect(Collectors.toList());
            }
            exibirObras();
        });
    }

    /**
     * Opens the withdrawal screen for the selected work, wrapped in an AplicacaoObras under the
     * "retirada" extra. With no work selected (null or recno 0) it only warns.
     */
    private void realizarRetirada() {
        if (ObrasAdapter.obraSelecionada != null && ObrasAdapter.obraSelecionada.getObrRecno() != 0) {
            AplicacaoObras aplicacaoObras = new AplicacaoObras();
            aplicacaoObras.setObra(ObrasAdapter.obraSelecionada);
            Intent intent = new Intent(this, RetiradaObrasMaterialActivity.class);
            intent.putExtra("retirada", aplicacaoObras);
            startActivity(intent);
        } else {
            Metodos.exibirMensagem("Aviso", "Obrigatório Selecionar uma Obra", this, "Ok", null);
        }
    }

    /**
     * Loads the works for this user with the token plus ModuloActivity's stored LATITUDE and
     * LONGITUDE. On 200 it stores the full list, derives the default filtered view and shows it;
     * on other codes it shows the server's message. Either way it then starts the service-order
     * load. On a network failure, the OK button of a non-cancelable dialog is the only path to
     * that second load.
     */
    private void carregarObra() {
        progressDialogUtil = new ProgressDialogUtil(this, "Carregando dados da Obra...");
        progressDialogUtil.showProgressDialog(this);

        // Placeholder count and default tint until the reply arrives; on success exibirObras
        // replaces both.
        buttonObra.setText("Obras(0)");
        buttonObra.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.azul_tel)));
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new ObraDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/obra/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ObraAPI obraAPI = retrofit.create(ObraAPI.class);
        Call<List<Obra>> call = obraAPI.listarObrasAplicacao(usuarioMobileDto.getToken(), ModuloActivity.LATITUDE, ModuloActivity.LONGITUDE);
        call.enqueue(new Callback<List<Obra>>() {
            @Override
            public void onResponse(Call<List<Obra>> call, Response<List<Obra>> response) {
                // The dialog is hidden before carregarOrdemServico reassigns progressDialogUtil,
                // so this hide reaches the works dialog and not the orders one.
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                if (response.code() == 200) {
                    listaObras = response.body();
                    // Starts with the same subset that unchecking the checkbox produces: works
                    // whose getPossuiAplicacao() equals SimNaoEnum.N's sigla.
                    listaObrasFiltradas = listaObras
                            .stream()
                            .filter(e -> e.getPossuiAplicacao().equals(SimNaoEnum.N.getSigla()))
                            .collect(Collectors.toList());
                    exibirObras();
                } else {
                    try {
                        Gson gson = new Gson();
                        // A non-200 body is read as ErroDetails JSON. If the body is missing or
                        // not that shape, the exception is only logged and the user sees no
                        // message.
                        ErroDetails erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(ObraActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + e.getMessage());
                    }
                }
                // Carrega Ordens de Serviço após as obras, independentemente do resultado
                carregarOrdemServico();
            }

            @Override
            public void onFailure(Call<List<Obra>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(ObraActivity.this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("Não foi possível carregar as obras. Clique em Ok para carretar as Ordens de Serviço.");
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    carregarOrdemServico();
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    // Método para carregar as Ordens de Serviço usando Retrofit
    private void carregarOrdemServico() {
        // Runs after the works load, whatever its outcome. On 200 it sets the orders counter and
        // calls exibirOrdemServico, which replaces the works adapter and sets the mode to orders,
        // so after a successful startup the screen ends on the orders list.
        progressDialogUtil = new ProgressDialogUtil(this, "Carregando Ordens de Serviço...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(OrdemServico.class, new OrdemServicoDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/ordemServico/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        OrdemServicoAPI ordemServicoAPI = retrofit.create(OrdemServicoAPI.class);
        // The token comes from ModuloActivity.usuarioMobileDto, not from this activity's own
        // field.
        Call<List<OrdemServico>> call = ordemServicoAPI.listaOrdemServico(ModuloActivity.usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<OrdemServico>>() {
            @Override
            public void onResponse(Call<List<OrdemServico>> call, Response<List<OrdemServico>> response) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                if (response.code() == 200) {
                    listaOrdemServico = response.body();
                    // Example: 4 orders give the label "Ordens de Serviço (4)".
                    String textoBotao = String.format("Ordens de Serviço (%d)", listaOrdemServico.size());
                    buttonOrdemServico.setText(textoBotao);
                    exibirOrdemServico();
                } else {
                    try {
                        Gson gson = new Gson();
                        ErroDetails erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(ObraActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<OrdemServico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                // Shows the throwable's message in a dialog; a works list already shown stays in
                // place because exibirOrdemServico is not called.
                Metodos.exibirMensagem("Aviso", t.getMessage(), ObraActivity.this, "OK", null);
            }
        });
    }

    /**
     * Clears the work selection, highlights the works button and shows the checkbox. It does not
     * set isListarObras; buttonObra sets it before calling.
     */
    private void exibirObras() {
        destacarBotaoObras();
        checkBoxMostrarConcluidos.setVisibility(View.VISIBLE);
        ObrasAdapter.obraSelecionada = null;
        // With a null list, the previous adapter and button text stay in place.
        if (listaObrasFiltradas != null) {
            String textoBotao = "Obras (" + listaObrasFiltradas.size() + ")";
            // Example: 3 filtered works give the label "Obras (3)"; the count is of the filtered
            // list, not of listaObras.
            buttonObra.setText(textoBotao);
            obrasAdapter = new ObrasAdapter(listaObrasFiltradas, this);
            recyclerView.setAdapter(obrasAdapter);
        }
    }

    /**
     * INVISIBLE keeps the checkbox's space in the layout, while GONE removes Retirada's.
     */
    private void exibirOrdemServico() {
        destacarBotaoOrdemServico();
        checkBoxMostrarConcluidos.setVisibility(View.INVISIBLE);
        buttonRetirada.setVisibility(View.GONE);
        isListarObras = false;
        // With a null list the mode still changes to orders, but the RecyclerView keeps its
        // previous adapter.
        if (listaOrdemServico != null) {
            ordemServicoAdapter = new OrdemServicoAdapter(listaOrdemServico, this);
            recyclerView.setAdapter(ordemServicoAdapter);
        }
    }

    /**
     * The active button gets azul_subtitulo and the other azul_tel; destacarBotaoOrdemServico is
     * the same method with the two buttons swapped.
     */
    private void destacarBotaoObras() {
        int corDestaque = ContextCompat.getColor(this, R.color.azul_subtitulo); // Cor para Obras
        int corPadrao = ContextCompat.getColor(this, R.color.azul_tel); // Cor padrão para Ordem de Serviço
        Log.d("ObraActivity", "destacarBotaoObras - corDestaque: " + corDestaque + ", corPadrao: " + corPadrao);
        buttonObra.setBackgroundTintList(ColorStateList.valueOf(corDestaque));
        buttonOrdemServico.setBackgroundTintList(ColorStateList.valueOf(corPadrao));
        buttonObra.invalidate(); // Força a atualização visual
        buttonOrdemServico.invalidate(); // Força a atualização visual
    }

    private void destacarBotaoOrdemServico() {
        int corDestaque = ContextCompat.getColor(this, R.color.azul_subtitulo); // Cor para Ordem de Serviço
        int corPadrao = ContextCompat.getColor(this, R.color.azul_tel); // Cor padrão para Obras
        Log.d("ObraActivity", "destacarBotaoOrdemServico - corDestaque: " + corDestaque + ", corPadrao: " + corPadrao);
        buttonOrdemServico.setBackgroundTintList(ColorStateList.valueOf(corDestaque));
        buttonObra.setBackgroundTintList(ColorStateList.valueOf(corPadrao));
        buttonOrdemServico.invalidate(); // Força a atualização visual
        buttonObra.invalidate(); // Força a atualização visual
    }

    /**
     * Returns to ModuloActivity with the user DTO instead of calling super. If ModuloActivity is
     * already in the task, CLEAR_TOP finishes every activity above it, this one included.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens AplicacaoObrasEstoqueTecnicoActivity with the selected work wrapped in an
     * AplicacaoObras under the "aplicacaoObras" extra. With no work selected (null or recno 0) it
     * only warns.
     */
    private void avancarAplicacaoObras() {
        if (ObrasAdapter.obraSelecionada != null && ObrasAdapter.obraSelecionada.getObrRecno() != 0) {
            AplicacaoObras aplicacaoObras = new AplicacaoObras();
            aplicacaoObras.setObra(ObrasAdapter.obraSelecionada);
            Intent intent = new Intent(this, AplicacaoObrasEstoqueTecnicoActivity.class);
            intent.putExtra("aplicacaoObras", aplicacaoObras);
            startActivity(intent);
        } else {
            Metodos.exibirMensagem("Aviso", "Obrigatório Selecionar uma Obra", this, "Ok", null);
        }
    }

    /**
     * The checks run in order and the first match wins: no selection or idServico ≤ 0;
     * bloqueadoVick "M"; bloqueadoVick "S", which shows the order's observation text;
     * bloqueadoConnect "N" with a non-null idConnect. Example: an order with bloqueadoVick "N",
     * bloqueadoConnect "N" and idConnect null reaches the last branch and proceeds.
     */
    private void avancarOrdemServico() {
        if (OrdemServicoAdapter.ordemServicoSelecionada != null && OrdemServicoAdapter.ordemServicoSelecionada.getIdServico() > 0) {
            if(OrdemServicoAdapter.ordemServicoSelecionada.getBloqueadoVick().equals("M")) {
                Metodos.exibirMensagem("Aviso",
                        "Serviço "+OrdemServicoAdapter.ordemServicoSelecionada.getNumeroServico() +" está bloqueado para aplicação de materiais. Motivo: Está aguardando incluir os materiais ou ser liberado pelo setor de medição. Favor aguardar.", this, "OK",null);
            }else if(OrdemServicoAdapter.ordemServicoSelecionada.getBloqueadoVick().equals("S")) {
                Metodos.exibirMensagem("Aviso",
                        "Ordem de Serviço: "+OrdemServicoAdapter.ordemServicoSelecionada.getNumeroServico() +"\n\n"+ OrdemServicoAdapter.ordemServicoSelecionada.getBloqueadoVickObservacao(), this, "OK",null);
            } else if(OrdemServicoAdapter.ordemServicoSelecionada.getBloqueadoConnect().equals("N") && OrdemServicoAdapter.ordemServicoSelecionada.getIdConnect() != null) {
                Metodos.exibirMensagem("Aviso",
                        "Ordem de Serviço: "+OrdemServicoAdapter.ordemServicoSelecionada.getNumeroServico() +" está aguardando liberação de aplicação pelo sistema Connect.", this, "OK",null);
            }else {
                // Clears or recreates the static state kept on the order-flow screens and adapters
                // (selected materials, checks, withdrawal list, photos, summary) and resets their
                // showMessage flags, so data from an earlier order is not carried into this one.
                EstoqueTecnicoActivity.listaMateriaisSelecionados = null;
                EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS = null;
                EstoqueTecnicoAdapter.checks = null;
                OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
                OrdemServicoFotosActivity.listaImagens = null;
                OrdemServicoResumoActivity.ordemServicoVo = new OrdemServicoVo();
                OrdemServicoResumoActivity.listaMateriaisAdapter = new ArrayList<>();
                OrdemServicoRetiradaMaterialActivity.showMessage = false;
                EstoqueTecnicoActivity.showMessage = false;
                // Set only on this path, so its value stays from the last order that passed every
                // check.
                PERMITE_APLICACAO = OrdemServicoAdapter.ordemServicoSelecionada.getPermiteAplicacao();
                Intent intent = new Intent(this, EstoqueTecnicoActivity.class);
                intent.putExtra("ordemServico", OrdemServicoAdapter.ordemServicoSelecionada);
                startActivity(intent);
            }
        } else {
            Metodos.exibirMensagem("Aviso", "Selecione uma Ordem de Serviço para prosseguir.", this, "OK",null);
        }
    }

    /**
     * Fetches the work's coordinates and opens driving directions. The URI puts latitude and
     * longitude as the destination, e.g. -23.5 and -46.6 give destination=-23.5,-46.6.
     */
    private void navegar(int obraRecno) {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ObraLatitudeLongitude.class, new ObraLatitudeLongitudeDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/obraLatitudeLongitude/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ObraLatitudeLongitudeAPI obraLatitudeLongitudeAPI = retrofit.create(ObraLatitudeLongitudeAPI.class);
        Call<ObraLatitudeLongitude> call = obraLatitudeLongitudeAPI.pesquisar(usuarioMobileDto.getToken(), obraRecno);
        call.enqueue(new Callback<ObraLatitudeLongitude>() {
            @Override
            public void onResponse(Call<ObraLatitudeLongitude> call, Response<ObraLatitudeLongitude> response) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                if (response.code() == 200) {
                    ObraLatitudeLongitude obraLatitudeLongitude = response.body();
                    // Only printed to standard output; the directions use the latitude and
                    // longitude fields, not getGeoLink().
                    System.out.println(obraLatitudeLongitude.getGeoLink());
                    String uri = "https://www.google.com/maps/dir/?api=1&destination=" + obraLatitudeLongitude.getLatitude() + "," + obraLatitudeLongitude.getLongitude() + "&travelmode=driving";
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // Limiting the intent to the maps app package lets resolveActivity tell
                    // whether that app is installed. If it is not, the fallback URI drops
                    // travelmode and names no package, so any handler, such as a browser, can open
                    // it.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        uri = "https://www.google.com/maps/dir/?api=1&destination=" + obraLatitudeLongitude.getLatitude() + "," + obraLatitudeLongitude.getLongitude();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(browserIntent);
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        ErroDetails erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        // Unlike the two list loads, this shows the server's message in a dialog,
                        // and a parse failure falls back to a generic location message instead of
                        // staying silent.
                        Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), ObraActivity.this, "OK", null);
                    } catch (Exception e) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + e.getMessage());
                        Metodos.exibirMensagem("Aviso", "Não foi possível carregar a localização.", ObraActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ObraLatitudeLongitude> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                Metodos.exibirMensagem("Aviso", "Não foi possível carregar a localização. Erro: " + t.getMessage(), ObraActivity.this, "OK", null);
            }
        });
    }

    /**
     * Fetches the same coordinates as navegar and opens CheckinActivity with the user DTO, the
     * work and the coordinates. The response code is not examined: any HTTP reply proceeds, and
     * the extra carries response.body(), which Retrofit leaves null for non-2xx replies. Only a
     * network failure stops here with a message.
     */
    private void chekin(Obra obra){
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ObraLatitudeLongitude.class, new ObraLatitudeLongitudeDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/obraLatitudeLongitude/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ObraLatitudeLongitudeAPI obraLatitudeLongitudeAPI = retrofit.create(ObraLatitudeLongitudeAPI.class);
        Call<ObraLatitudeLongitude> call = obraLatitudeLongitudeAPI.pesquisar(usuarioMobileDto.getToken(), obra.getObrRecno());
        call.enqueue(new Callback<ObraLatitudeLongitude>() {
            @Override
            public void onResponse(Call<ObraLatitudeLongitude> call, Response<ObraLatitudeLongitude> response) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                ObraLatitudeLongitude obraLatitudeLongitude = response.body();

                Intent intent = new Intent(ObraActivity.this, CheckinActivity.class);
                // The extra keys "usuarioMobileDto", "obra" and "obraLatitudeLongitude" must match
                // the ones CheckinActivity reads.
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                intent.putExtra("obra", obra);
                intent.putExtra("obraLatitudeLongitude", obraLatitudeLongitude);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<ObraLatitudeLongitude> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ObraActivity.this);
                Metodos.exibirMensagem("Aviso", "Não foi possível carregar a localização. Erro: " + t.getMessage(), ObraActivity.this, "OK", null);
            }
        });
    }

}
