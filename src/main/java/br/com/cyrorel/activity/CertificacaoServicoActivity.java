/*
 * Lists the logged-in user's services that can receive quality certification, lets the user filter
 * and pick one, and sends a new or repeated certification request for it. onCreate reads the user
 * from the intent, wires the filter box and three buttons, builds the query API and calls
 * carregarDados. carregarDados fetches the list, keeps three statusToa values, puts "Iniciada"
 * first and installs a fresh adapter. While a started service has a certification that is neither
 * approved nor rejected, a main-thread Handler re-runs carregarDados every 10 seconds. onResume
 * and onPause start and stop that polling, and a successful request reloads the list and restarts
 * it.
 */
package br.com.cyrorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.atividade.tecnico.activity.CadastroIdZeusActivity;
import br.com.cyrorel.atividade.tecnico.adapter.CertificacaoServicoAdapter;
import br.com.cyrorel.atividade.tecnico.api.CertificacaoDeserializer;
import br.com.cyrorel.atividade.tecnico.api.ServicoCertificacaoApi;
import br.com.cyrorel.atividade.tecnico.dto.CertificacaoDto;
import br.com.cyrorel.atividade.tecnico.dto.ServicoCertificacaoDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.HttpStatusEnum;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.PermissaoUtil;
import br.com.cyrorel.core.helper.ProgressDialogUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CertificacaoServicoActivity extends Activity {

    private RecyclerView recyclerView;
    /**
     * Filtered and sorted result of the latest load that returned 200. It stays null until the
     * first such load and is an empty list when nothing matched. The filter watcher and
     * existeAlgumLoaderAtivo both read it.
     */
    private List<ServicoCertificacaoDto> listaServicoCertificacaoDto;
    /**
     * Null before the first non-empty load and after any load that comes back empty, so every use
     * of it is guarded.
     */
    private CertificacaoServicoAdapter certificacaoServicoAdapter;
    private ServicoCertificacaoApi atividadeTecnicoApi;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced by each request method. Callbacks hide their own captured copy rather than reading
     * this field.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Delay in milliseconds passed to postDelayed: 10000 ms is one query every 10 seconds.
     */
    private static final int INTERVALO_CONSULTA = 10000;
    private Handler handler;
    /**
     * Non-null exactly while a poll is scheduled. iniciarAcompanhamento and pararAcompanhamento
     * also use it as the "running" flag.
     */
    private Runnable statusChecker;
    /**
     * True between onResume and onPause. A load response that arrives while the screen is paused
     * sees false here and stops polling instead of restarting it.
     */
    private boolean emPrimeiroPlano;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificacao_qualidade_layout);
        handler = new Handler(Looper.getMainLooper());

        // The screen needs this extra. Its id and name are shown, its roles gate the buttons, its
        // token goes on every request, and it is forwarded to CadastroIdZeusActivity. If it is
        // absent, the next call on it throws.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        recyclerView = findViewById(R.id.recyclerViewCertificacaoQualidade);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TextView textViewUsuario = findViewById(R.id.textViewUsuarioLogado);
        textViewUsuario.setText(usuarioMobileDto.getIdtel() + " - " + usuarioMobileDto.getNome());


        EditText editTextFiltrar = findViewById(R.id.editTextFiltrar);
        editTextFiltrar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering only runs after a non-empty list has loaded, because that is the only
                // case in which carregarDados has created an adapter. Otherwise
                // certificacaoServicoAdapter would be null here.
                if (listaServicoCertificacaoDto != null && listaServicoCertificacaoDto.isEmpty() == false)
                    certificacaoServicoAdapter.filtrar(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The role is checked once, at creation, and both the request and refresh buttons reuse
        // that result.
        final boolean permitidoPermission = PermissaoUtil.possuiRole(usuarioMobileDto, "ROLE_CERTIFICACAO_QUALIDADE_TECNICO");
        final Button buttonSolicitarCertificacaoQualidade = findViewById(R.id.buttonSolicitarCertificacaoQualidade);

        buttonSolicitarCertificacaoQualidade.setOnClickListener(v -> {
            if (permitidoPermission)
                solicitarCertificacao();
            else
                Metodos.exibirMensagem("Aviso", "Usuário sem permissão para solicitar certificação de qualidade.", CertificacaoServicoActivity.this, "Ok", null);

        });

        final Button buttonConsultarStatus = findViewById(R.id.buttonConsultarStatus);
        buttonConsultarStatus.setOnClickListener(v -> {
            // A manual refresh goes through the same loader the poller uses, so it can also start
            // or stop polling.
            if (permitidoPermission)
                carregarDados();
            else
                Metodos.exibirMensagem("Aviso", "Usuário sem permissão para atualizar status certificação.", CertificacaoServicoActivity.this, "Ok", null);
        });

        // Must run before carregarDados, which calls through the atividadeTecnicoApi instance
        // assigned here.
        setupApi();
        carregarDados();

        final Button buttonCadastrarIdZeus = findViewById(R.id.buttonCadastrarIdZeus);
        // The IdZeus registration button is not gated by the certification role.
        buttonCadastrarIdZeus.setOnClickListener(v -> {
            Intent intent = new Intent(CertificacaoServicoActivity.this, CadastroIdZeusActivity.class);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(intent);
        });
    }

    /**
     * Builds the API used only for the list query. The ServicoCertificacaoDto deserializer is
     * registered on this Gson, and the client uses the token interceptor with 15 s connect and
     * read timeouts. The send and resend methods build their own clients with 30 s timeouts and a
     * default Gson.
     */
    private void setupApi() {

        // Configura um converter personalizado para o REST para deserializar JSON
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ServicoCertificacaoDto.class, new CertificacaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // Configura o retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servicos.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        atividadeTecnicoApi = retrofit.create(ServicoCertificacaoApi.class);
    }

    /**
     * Schedules the first poll one interval after the call, not at once. Calling it again while
     * statusChecker is set does nothing, so repeated calls from each load response never stack
     * schedules.
     */
    private void iniciarAcompanhamento() {
        if (statusChecker != null) {
            return; // Já rodando, evita múltiplos agendamentos
        }
        statusChecker = new Runnable() {
            @Override
            public void run() {
                carregarDados();
                // Reposts itself right after starting the asynchronous request, so polls run every
                // 10 s whether or not the previous response has arrived. When a later response
                // calls pararAcompanhamento, it removes this pending post.
                handler.postDelayed(this, INTERVALO_CONSULTA);
            }
        };
        handler.postDelayed(statusChecker, INTERVALO_CONSULTA);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before stopping, so a query still in flight cannot restart polling
        // when it completes.
        emPrimeiroPlano = false;
        pararAcompanhamento(); // Para o acompanhamento ao sair da tela
    }

    @Override
    protected void onResume() {
        super.onResume();
        emPrimeiroPlano = true;
        // Uses the list from the last load. On the first resume after onCreate the list is still
        // null because the request is asynchronous, so nothing starts here; the first response
        // starts polling instead, since emPrimeiroPlano is already true.
        if (existeAlgumLoaderAtivo()) {
            iniciarAcompanhamento(); // Retoma se estiver em análise
        }
    }

    /**
     * Fetches the user's services with the user token and rebuilds the screen from them. At the
     * end of every response that returns 200, it decides whether polling continues. Overlapping
     * calls, such as a poll and a manual refresh, each show and hide their own progress dialog.
     */
    private void carregarDados() {
        // A new dialog is created per call and stored in the field; the callback hides the
        // dialog created by this same call.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);
        final ProgressDialogUtil progressoCarregamento = progressDialogUtil;

        atividadeTecnicoApi.buscar(usuarioMobileDto.getToken())
                .enqueue(new Callback<List<ServicoCertificacaoDto>>() {
                    @Override
                    public void onResponse(Call<List<ServicoCertificacaoDto>> call, Response<List<ServicoCertificacaoDto>> response) {
                        progressoCarregamento.hideProgressDialog(CertificacaoServicoActivity.this);
                        // Only 200 is treated as success. Any other code goes to the error-body
                        // branch below.
                        if (response.code() == HttpStatusEnum.OK.getCodigo()) {
                            try {
                                List<ServicoCertificacaoDto> lista = response.body();
                                // Keeps services whose statusToa equals one of the three values,
                                // ignoring case, and drops every other status. For example, five
                                // services including one "Cancelada" become four.
                                listaServicoCertificacaoDto = lista
                                        .stream()
                                        .filter(p -> p.getServico().getStatusToa().equalsIgnoreCase("Iniciada") ||
                                                p.getServico().getStatusToa().equalsIgnoreCase("Não Iniciada") ||
                                                p.getServico().getStatusToa().equalsIgnoreCase("Concluída")
                                        )
                                        .collect(Collectors.toList());

                                // An empty result offers IdZeus registration only when the user
                                // has no IdZeus yet; otherwise a plain notice is shown. In both
                                // cases the field now holds the empty list and the adapter is
                                // removed.
                                if (listaServicoCertificacaoDto.isEmpty()) {
                                    certificacaoServicoAdapter = null;
                                    recyclerView.setAdapter(null);
                                }
                                // The link dialog appears only when the list is empty and the user
                                // has no IdZeus. An empty list for a user who has one falls to the
                                // plain notice below.
                                if (listaServicoCertificacaoDto.isEmpty() && usuarioMobileDto.getIdTecnicoVivoZeus() == null) {
                                    String mensagem = "Nenhum serviço encontrado para o usuário logado.\n<br><br>\n" +
                                            "Deseja cadastrar o ID do Técnico (IdZeus)?\n<br><br>" +
                                            "Solicite o IdZeus à sua supervisão.\n<br><br>" +
                                            "<a href=\"https://arquivos.example/Informativos/informativo_cadastro_idzeus.jpg\">Veja neste link como localizá-lo</a>";

                                    // Not cancelable, so the user must answer Sim or Não. The
                                    // message is parsed as HTML so the line breaks and the anchor
                                    // render.
                                    AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                            .setTitle("Aviso")
                                            .setIcon(R.drawable.ic_launcher)
                                            .setCancelable(false)
                                            .setMessage(Html.fromHtml(mensagem, Html.FROM_HTML_MODE_LEGACY))
                                            .setPositiveButton("Sim", (dialogInterface, which) -> {
                                                Intent intent = new Intent(CertificacaoServicoActivity.this, CadastroIdZeusActivity.class);
                                                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                                                startActivity(intent);
                                            })
                                            .setNegativeButton("Não", (dialogInterface, which) -> dialogInterface.dismiss())
                                            .show();

                                    // The message view exists only after show(). Setting
                                    // LinkMovementMethod on it makes the anchor open when tapped,
                                    // and without it the link would be inert text.
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    if (textView != null) {
                                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                                    }
                                } else if (listaServicoCertificacaoDto.isEmpty()) {
                                    Metodos.exibirMensagem("Aviso", "Não foi localizado registros para seu usuário.", CertificacaoServicoActivity.this, "OK", null);
                                } else {
                                    // Copied into an ArrayList because Collectors.toList makes no
                                    // promise that the list it returns can be modified, and sort
                                    // changes the list in place.
                                    listaServicoCertificacaoDto = new ArrayList<>(listaServicoCertificacaoDto);

                                    // Sort in place on a mutable list
                                    listaServicoCertificacaoDto.sort(
                                            Comparator.comparing(
                                                    o -> !"Iniciada".equalsIgnoreCase(o.getServico().getStatusToa())
                                            )
                                    );

                                    // A new adapter replaces the previous one on every successful
                                    // load, including each poll.
                                    certificacaoServicoAdapter = new CertificacaoServicoAdapter(CertificacaoServicoActivity.this, listaServicoCertificacaoDto);
                                    recyclerView.setAdapter(certificacaoServicoAdapter);
                                }

                                // Polling continues only while a pending certification exists and
                                // the screen is in front. Otherwise any scheduled poll is
                                // cancelled, which also ends polling once every certification has
                                // been decided.
                                if (existeAlgumLoaderAtivo() && emPrimeiroPlano) {
                                    iniciarAcompanhamento(); // Retoma o acompanhamento automático
                                } else {
                                    pararAcompanhamento();
                                }

                            } catch (Exception ex) {
                                // Any exception raised while filtering or building the display
                                // ends up in this dialog with its message.
                                Metodos.exibirMensagem("Aviso", ex.getMessage(), CertificacaoServicoActivity.this, "OK", null);
                            }
                        } else {
                            try {
                                // Reads the server's error JSON for a message. If there is no
                                // body, the JSON is malformed, or the dialog fails, the catch
                                // falls back to the HTTP reason phrase.
                                ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                                AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                        .setTitle("Aviso")
                                        .setIcon(R.drawable.ic_launcher)
                                        .setCancelable(false)
                                        .setMessage(erroDetails.getMessage())
                                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                                        .show();
                            } catch (Exception e) {
                                Metodos.exibirMensagem("Aviso", response.message(), CertificacaoServicoActivity.this, "OK", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ServicoCertificacaoDto>> call, Throwable t) {
                        // Reached on network errors and timeouts. The progress dialog is hidden
                        // before the error is shown.
                        progressoCarregamento.hideProgressDialog(CertificacaoServicoActivity.this);
                        Metodos.exibirMensagem("Aviso", t.getMessage(), CertificacaoServicoActivity.this, "OK", null);
                    }
                });
    }

    /**
     * The order of the checks decides the outcome. A "Concluída" service with no certification
     * passes the first three checks and gets the "only Iniciada" notice. A "Concluída" service
     * that is already approved gets the approved notice first. "Iniciada" with "Reprovado"
     * resends. "Iniciada" with no certification, or any other status, inserts a new request.
     */
    private void solicitarCertificacao() {
        // -1 means no row is selected, and a null adapter means no list has loaded, so both cases
        // ask the user to select an activity.
        if (certificacaoServicoAdapter != null && certificacaoServicoAdapter.selectedItemPosition != -1) {
            // The selected position counts rows of the adapter's filtered list, so the item is read there.
            ServicoCertificacaoDto servicoCertificacaoDto = certificacaoServicoAdapter.getItem(certificacaoServicoAdapter.selectedItemPosition);

            if (servicoCertificacaoDto.getServico().getStatusToa().equalsIgnoreCase("Não Iniciada")) {
                Metodos.exibirMensagem("Aviso", "Não é permitido solicitar certificação de qualidade para serviços com status Não Iniciada.", CertificacaoServicoActivity.this, "Ok", null);
            } else if (servicoCertificacaoDto.getCertificacao() != null && servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Aguardando")) {
                Metodos.exibirMensagem("Aviso", "A certificação de qualidade esta em atendimento. Favor aguardar.", CertificacaoServicoActivity.this, "Ok", null);
            } else if (servicoCertificacaoDto.getCertificacao() != null && servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Aprovado")) {
                Metodos.exibirMensagem("Aviso", "A certificação de qualidade para esta atividade já foi aprovada.", CertificacaoServicoActivity.this, "Ok", null);
            } else if (!servicoCertificacaoDto.getServico().getStatusToa().equalsIgnoreCase("Iniciada")) {
                Metodos.exibirMensagem("Aviso", "Somente atividade com status Iniciada é permitido solicitar a certificação de qualidade.", CertificacaoServicoActivity.this, "Ok", null);
            } else if (servicoCertificacaoDto.getCertificacao() != null && servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Reprovado")) {
                reenviarSolicitacaoCertificacaoServico(servicoCertificacaoDto);
            } else {
                inserirSolicitacaoCertificacaoServico(servicoCertificacaoDto);
            }
        } else {
            Metodos.exibirMensagem("Aviso", "Selecione uma atividade para solicitar a certificação de qualidade.", CertificacaoServicoActivity.this, "Ok", null);
        }
    }

    /**
     * Resends a rejected certification by its id. This path is reached only when getCertificacao
     * is non-null with status "Reprovado". Success here is 200, unlike the 201 expected by
     * inserirSolicitacaoCertificacaoServico.
     */
    private void reenviarSolicitacaoCertificacaoServico(ServicoCertificacaoDto servicoCertificacaoDto) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);
        final ProgressDialogUtil progressoEnvio = progressDialogUtil;

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // A separate client with 30 s timeouts, built on every call. Retrofit tries converter
        // factories in the order they are added, so scalars come before the plain Gson, which
        // lacks the custom deserializer.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servicos.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ServicoCertificacaoApi atividadeTecnicoApi = retrofit.create(ServicoCertificacaoApi.class);

        atividadeTecnicoApi.reenviar(usuarioMobileDto.getToken(), servicoCertificacaoDto.getCertificacao().getId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The progress dialog is hidden in both branches before any message
                        // appears.
                        if (response.code() == HttpStatusEnum.OK.getCodigo()) {
                            progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);

                            AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                    .setTitle("Aviso")
                                    .setIcon(R.drawable.ic_launcher)
                                    .setCancelable(false)
                                    .setMessage("Reenvio da solicitação de certificação de serviço realizada com sucesso.")
                                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                                        dialog1.dismiss();
                                        // Reloads and then starts polling at once. The reload's
                                        // own response still runs the keep-or-stop decision, so it
                                        // can cancel the polling started here if nothing is
                                        // pending.
                                        carregarDados();
                                        iniciarAcompanhamento();
                                    })
                                    .show();
                        } else {
                            progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);
                            try {
                                // As with the list query, a body that cannot be parsed, or a null
                                // body, falls back to the HTTP reason phrase.
                                ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                                AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                        .setTitle("Aviso")
                                        .setIcon(R.drawable.ic_launcher)
                                        .setCancelable(false)
                                        .setMessage(erroDetails.getMessage())
                                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                                            dialog1.dismiss();
                                        })
                                        .show();
                            } catch (Exception e) {
                                Metodos.exibirMensagem("Aviso", response.message(), CertificacaoServicoActivity.this, "OK", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network failures and timeouts hide the progress dialog and show the
                        // exception message.
                        progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);
                        Metodos.exibirMensagem("Aviso", t.getMessage(), CertificacaoServicoActivity.this, "OK", null);
                    }
                });
    }

    /**
     * Creates a new certification request for the service and expects 201 CREATED as success. The
     * client and converters are rebuilt the same way as for the resend.
     */
    private void inserirSolicitacaoCertificacaoServico(ServicoCertificacaoDto servicoCertificacaoDto) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);
        final ProgressDialogUtil progressoEnvio = progressDialogUtil;

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servicos.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()

        )
                .build();

        ServicoCertificacaoApi atividadeTecnicoApi = retrofit.create(ServicoCertificacaoApi.class);

        // The body carries the service id and the coordinates held in ModuloActivity's static
        // fields, read at the moment of the request.
        CertificacaoDto certificacaoDto = new CertificacaoDto();
        certificacaoDto.setIdServico(servicoCertificacaoDto.getServico().getId());
        certificacaoDto.setLatitude(ModuloActivity.LATITUDE);
        certificacaoDto.setLongitude(ModuloActivity.LONGITUDE);

        atividadeTecnicoApi.enviar(usuarioMobileDto.getToken(), certificacaoDto)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.code() == HttpStatusEnum.CREATED.getCodigo()) {
                            progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);

                            AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                    .setTitle("Aviso")
                                    .setIcon(R.drawable.ic_launcher)
                                    .setCancelable(false)
                                    .setMessage("Solicitação de certificação de serviço realizada com sucesso.")
                                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                                        dialog1.dismiss();
                                        // Same sequence as after a resend: the reload's response
                                        // decides whether the polling started on the next line
                                        // keeps running.
                                        carregarDados();
                                        iniciarAcompanhamento();
                                    })
                                    .show();
                        } else {
                            progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);

                            try {
                                ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                                AlertDialog dialog = new AlertDialog.Builder(CertificacaoServicoActivity.this)
                                        .setTitle("Aviso")
                                        .setIcon(R.drawable.ic_launcher)
                                        .setCancelable(false)
                                        .setMessage(erroDetails.getMessage())
                                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                                            dialog1.dismiss();
                                        })
                                        .show();
                            } catch (Exception e) {
                                // Reached when the error body cannot be parsed or the dialog
                                // cannot be built.
                                Metodos.exibirMensagem("Aviso", response.message(), CertificacaoServicoActivity.this, "OK", null);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        progressoEnvio.hideProgressDialog(CertificacaoServicoActivity.this);
                        Metodos.exibirMensagem("Aviso", t.getMessage(), CertificacaoServicoActivity.this, "OK", null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The main looper outlives the activity, so a pending poll must be removed here or it
        // would keep running carregarDados for a destroyed screen.
        pararAcompanhamento();

    }

    /**
     * Can be called any number of times. Clearing statusChecker lets the next
     * iniciarAcompanhamento schedule again.
     */
    private void pararAcompanhamento() {
        if (handler != null && statusChecker != null) {
            handler.removeCallbacks(statusChecker);
        }
        statusChecker = null;
    }

    // Função que verifica se existe algum serviço em análise
    private boolean existeAlgumLoaderAtivo() {
        // A null list means nothing has loaded yet, which counts as nothing pending.
        if (listaServicoCertificacaoDto == null) return false;
        for (ServicoCertificacaoDto dto : listaServicoCertificacaoDto) {
            // Only "Iniciada" services count. A service with no certification also never counts.
            if (dto.getServico().getStatusToa().equalsIgnoreCase("Iniciada")) {
                if (dto.getCertificacao() != null) {
                    // Any status other than "Aprovado" or "Reprovado", such as "Aguardando",
                    // counts as still pending and keeps polling alive.
                    if (!dto.getCertificacao().getStatus().equalsIgnoreCase("Aprovado") &&
                            !dto.getCertificacao().getStatus().equalsIgnoreCase("Reprovado")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
