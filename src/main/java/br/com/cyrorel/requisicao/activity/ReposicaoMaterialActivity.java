/*
 * Drives the material-replenishment screen through a chain of asynchronous Retrofit calls, each
 * started only from the previous call's callback. onCreate binds views, reads the user and city
 * extras and, when online, checks for an associated kit. A 200 response then leads to a lookup of
 * the pending requisition: an existing one is rendered, otherwise the user confirms and a new one
 * is generated from the kit. The field reposicao holds whichever requisition was loaded last, and
 * the cancel button sends it. A cancel the server does not confirm restarts the whole chain from
 * the kit check.
 */
package br.com.cyrorel.requisicao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.requisicao.adapter.ReposicaoMaterialAdapter;
import br.com.cyrorel.requisicao.api.ReposicaoAPI;
import br.com.cyrorel.requisicao.api.ReposicaoDeserializer;
import br.com.cyrorel.requisicao.api.UsuarioKitDeserializer;
import br.com.cyrorel.requisicao.model.Reposicao;
import br.com.cyrorel.requisicao.model.ReposicaoProduto;
import br.com.cyrorel.requisicao.model.ReposicaoProdutoSemSaldo;
import br.com.cyrorel.requisicao.model.UsuarioKit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReposicaoMaterialActivity extends AppCompatActivity {

    /**
     * Used both as the activity title and as the title of most dialogs, so changing it changes
     * every one of them.
     */
    private static final String TITLE = "Reposição de Materiais";
    private static final String URL_BASE = "https://api.requisicoes.example:8444/SGMApi/rest/requisicao/";
    /**
     * Seconds, applied to both connect and read timeouts; only the kit check uses this longer
     * value, while every other request uses TIMEOUT_DEFAULT.
     */
    private static final int TIMEOUT_KIT = 300;
    private static final int TIMEOUT_DEFAULT = 120;

    private RecyclerView recyclerView;
    private Button buttonCancelar;
    private TextView txtCidadeRequisicao;
    private TextView txtIdRequisicao;
    private TextView txtDataCadastro;
    private TextView txtDataLimiteRetirada;
    private TextView txtSituacao;
    private TextView txtObservacao;

    /**
     * Both extras are expected to be present; every request reads the token from usuarioMobileDto,
     * and generation also sends cidade.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private Cidade cidade;
    /**
     * Shared state: assigned by the pending lookup and by generation, and read by the cancel
     * lambda when the user confirms, so cancel always sends the latest assignment.
     */
    private Reposicao reposicao;
    /**
     * Replaced on each showProgress call, so hideProgress only hides the most recently created
     * dialog; every request pairs one show with one hide in its callbacks.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reposicao_resumo_layout);
        setTitle(TITLE);

        // Order matters: views must be bound before the button listener is attached, and extras
        // must be read before the first request needs the token.
        bindViews();
        extractIntentExtras();
        setupButtonCancelar();

        // When offline, the OK button closes the activity; this alert is cancelable, so dismissing
        // it with back leaves an empty screen open.
        if (!Metodos.statusConexao(this)) {
            showAlertSemConexao(this::finish);
        } else {
            validarSePossuiKitAssociado();
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        buttonCancelar = findViewById(R.id.buttonCancelar);
        // Stays hidden until a requisition exists; carregarLayout and successful generation make
        // it visible.
        buttonCancelar.setVisibility(View.INVISIBLE);

        txtCidadeRequisicao = findViewById(R.id.txtCidadeRequisicao);
        txtIdRequisicao = findViewById(R.id.txtIdRequisicao);
        txtDataCadastro = findViewById(R.id.txtReqDataCadastro);
        txtDataLimiteRetirada = findViewById(R.id.txtReqDataLimiteRetirada);
        txtSituacao = findViewById(R.id.txtReqSituacao);
        txtObservacao = findViewById(R.id.txtReqObservacao);
    }

    private void extractIntentExtras() {
        Intent intent = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        cidade = (Cidade) intent.getSerializableExtra("cidade");
    }

    private void setupButtonCancelar() {
        buttonCancelar.setOnClickListener(view -> {
            // Connectivity is checked at click time; when offline, only the alert is shown with no
            // follow-up action.
            if (!Metodos.statusConexao(this)) {
                showAlertSemConexao(null);
            } else {
                showConfirmDialog(TITLE, "Confirma o Cancelamento?",
                        () -> cancelar(reposicao), null);
            }
        });
    }

    /**
     * First step of the chain. It uses its own Gson with the UsuarioKit deserializer, and the
     * response body is ignored: only a 200 status moves on to the pending lookup.
     */
    private void validarSePossuiKitAssociado() {
        showProgress();
        UsuarioKitDeserializer desserializador = new UsuarioKitDeserializer();
        Gson gsonKit = new GsonBuilder()
                .registerTypeAdapter(UsuarioKit.class, desserializador)
                .create();

        Retrofit retrofit = buildRetrofit(gsonKit, TIMEOUT_KIT);
        ReposicaoAPI api = retrofit.create(ReposicaoAPI.class);

        api.possuiKitAssociado(usuarioMobileDto.getToken()).enqueue(new Callback<UsuarioKit>() {
            @Override
            public void onResponse(Call<UsuarioKit> call, Response<UsuarioKit> response) {
                hideProgress();
                if (response.code() == 200) {
                    verificarSePossuiRmPendente();
                } else {
                    // Any non-200 status is shown from the parsed error body, and the chain stops
                    // there.
                    showErroDetails(response);
                }
            }

            @Override
            public void onFailure(Call<UsuarioKit> call, Throwable e) {
                hideProgress();
                showErroGenerico(e);
            }
        });
    }

    /**
     * Second step: decides whether to show an existing requisition or offer to create one.
     */
    private void verificarSePossuiRmPendente() {
        showProgress();
        Gson gson = buildGsonReposicao();
        Retrofit retrofit = buildRetrofit(gson, TIMEOUT_DEFAULT);
        ReposicaoAPI api = retrofit.create(ReposicaoAPI.class);

        api.buscarReposicaoPendente(usuarioMobileDto.getToken()).enqueue(new Callback<Reposicao>() {
            @Override
            public void onResponse(Call<Reposicao> call, Response<Reposicao> response) {
                hideProgress();
                // The status code is not checked; a response with no body leaves reposicao null
                // and falls into the confirmation branch below.
                reposicao = response.body();
                // A positive stgRecno marks an existing pending requisition; for example, 1
                // renders the layout with the situation "Aberto".
                if (reposicao != null && reposicao.getStgRecno() > 0) {
                    carregarLayout(reposicao);
                } else {
                    // Sim generates a requisition from the kit; Não goes back through the
                    // back-press dispatcher, which normally closes the screen.
                    showConfirmDialog(TITLE, "Confirma a Reposição de Materiais?",
                            () -> gerarRequisicaoAtravesDoKit(),
                            () -> getOnBackPressedDispatcher().onBackPressed());
                }
            }

            @Override
            public void onFailure(Call<Reposicao> call, Throwable e) {
                hideProgress();
                showErroGenerico(e);
            }
        });
    }

    /**
     * The parameter shadows the field and receives the field's value from the confirm lambda.
     */
    private void cancelar(Reposicao reposicao) {
        showProgress();
        Gson gson = buildGsonReposicao();
        Retrofit retrofit = buildRetrofit(gson, TIMEOUT_DEFAULT);
        ReposicaoAPI api = retrofit.create(ReposicaoAPI.class);

        api.cancelar(reposicao, usuarioMobileDto.getToken()).enqueue(new Callback<Reposicao>() {
            @Override
            public void onResponse(Call<Reposicao> call, Response<Reposicao> response) {
                hideProgress();
                if (response.code() == 200) {
                    Reposicao reposicaoResposta = response.body();
                    // Cancellation counts as done only when the returned requisition has stgRecno
                    // 3; a 200 with any other status, or with no body, is treated as a failure.
                    if (reposicaoResposta != null && reposicaoResposta.getStgRecno() == 3) {
                        showAlert(TITLE, "Requisição cancelada com sucesso.",
                                () -> finish());
                    } else {
                        showFalhaCancelamento();
                    }
                } else {
                    showFalhaCancelamento();
                }
            }

            @Override
            public void onFailure(Call<Reposicao> call, Throwable e) {
                hideProgress();
                showErroGenerico(e);
            }
        });
    }

    /**
     * Third step, reached only after the user confirms; it sends the token together with the city
     * taken from the intent.
     */
    private void gerarRequisicaoAtravesDoKit() {
        showProgress();
        Gson gson = buildGsonReposicao();
        Retrofit retrofit = buildRetrofit(gson, TIMEOUT_DEFAULT);
        ReposicaoAPI api = retrofit.create(ReposicaoAPI.class);

        api.gerarRequisicaoAtravesDoKit(usuarioMobileDto.getToken(), cidade)
                .enqueue(new Callback<Reposicao>() {
                    @Override
                    public void onResponse(Call<Reposicao> call, Response<Reposicao> response) {
                        hideProgress();
                        if (response.code() == 200) {
                            reposicao = response.body();
                            // A positive reqRecno means the server created the requisition; its
                            // observation text becomes the alert message, and the layout is filled
                            // only after OK is pressed.
                            if (reposicao != null && reposicao.getReqRecno() > 0) {
                                buttonCancelar.setVisibility(View.VISIBLE);
                                showAlert("Requisição gerada com sucesso!", reposicao.getReqObservacao(),
                                        () -> carregarLayout(reposicao));
                            } else {
                                buttonCancelar.setVisibility(View.INVISIBLE);
                                // Falls back to an empty message when the body is missing, so the
                                // failure alert still shows before the activity closes.
                                String observacao = reposicao != null ? reposicao.getReqObservacao() : "";
                                showAlert("Falha ao gerar Reposição de Materiais", observacao,
                                        () -> finish());
                            }
                        } else {
                            showErroDetails(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Reposicao> call, Throwable e) {
                        hideProgress();
                        showErroGenerico(e);
                    }
                });
    }

    /**
     * Assumes getEstoqueFisico and its city are non-null, since the description is read through
     * that chain of getters.
     */
    private void carregarLayout(Reposicao reposicao) {
        buttonCancelar.setVisibility(View.VISIBLE);
        txtCidadeRequisicao.setText(fromHtml("<b>Cidade Reposição Material: </b>"
                + reposicao.getEstoqueFisico().getCidade().getDescricao()));
        txtIdRequisicao.setText(fromHtml("<b>Código: </b>"
                + reposicao.getReqRecno()));
        txtDataCadastro.setText(fromHtml("<b>Data Cadastro: </b>"
                + reposicao.getReqDataCadastro()));

        // A null date becomes a single space, because concatenating null would print the word
        // "null" after the label.
        String dataLimite = reposicao.getReqDataLimiteRetirada() != null
                ? reposicao.getReqDataLimiteRetirada() : " ";
        txtDataLimiteRetirada.setText(fromHtml("<b>Data Limite Retirada: </b>"
                + dataLimite));

        // Only stgRecno 1 is shown as "Aberto"; any other value, for example 2, is shown as
        // "Pendente de Atendimento".
        String situacao = reposicao.getStgRecno() == 1 ? "Aberto" : "Pendente de Atendimento";
        txtSituacao.setText(fromHtml("<b>Situação: </b>".concat(situacao)));

        String observacao = reposicao.getReqObservacao() != null ? reposicao.getReqObservacao() : " ";
        txtObservacao.setText(fromHtml("<b>Observação: </b>" + observacao));

        List<ReposicaoProduto> lista = buildListaProdutos(reposicao);
        recyclerView.setAdapter(new ReposicaoMaterialAdapter(lista, this));
    }

    /**
     * Merges requested items with items left out for lack of stock into one adapter list. For
     * example, 3 requested and 2 without stock give 3 + 1 header + 2 = 6 rows; with none left out,
     * only the 3 requested rows appear.
     */
    private List<ReposicaoProduto> buildListaProdutos(Reposicao reposicao) {
        // A new list is built so that the header and extra rows are not appended to the
        // requisition's own product list.
        List<ReposicaoProduto> lista = new ArrayList<>(reposicao.getRequisicaoProduto());
        if (!reposicao.getRequisicaoProdutoSemSaldo().isEmpty()) {
            // The header row is a synthetic Produto whose code is the label "Sem Saldo" and whose
            // quantity is 0; it separates the two groups in the adapter.
            Produto produto = new Produto();
            produto.setProCodigo("Sem Saldo");
            produto.setProDescricao("Materiais não requisitados por falta de saldo no Estoque.");
            ReposicaoProduto itemSemSaldo = new ReposicaoProduto();
            itemSemSaldo.setProduto(produto);
            itemSemSaldo.setRqpQuantidade(0.0);
            lista.add(itemSemSaldo);
            for (ReposicaoProdutoSemSaldo saldo : reposicao.getRequisicaoProdutoSemSaldo()) {
                ReposicaoProduto item = new ReposicaoProduto();
                item.setProduto(saldo.getProduto());
                item.setRqpQuantidade(saldo.getRpsQuantidade());
                lista.add(item);
            }
        }
        return lista;
    }

    /**
     * Each request gets a fresh client and Retrofit instance; TokenInterceptor is added to every
     * client, and the timeout applies to both connecting and reading.
     */
    private Retrofit buildRetrofit(Gson gson, int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(URL_BASE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Every call except the kit check parses responses with the ReposicaoDeserializer registered
     * for Reposicao.
     */
    private Gson buildGsonReposicao() {
        ReposicaoDeserializer desserializador = new ReposicaoDeserializer();
        return new GsonBuilder()
                .registerTypeAdapter(Reposicao.class, desserializador)
                .create();
    }

    /**
     * Legacy mode renders the <b> tags so that each label appears in bold before its value.
     */
    private CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Builds a new progress dialog each time instead of reusing the previous one.
     */
    private void showProgress() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);
    }

    private void hideProgress() {
        progressDialogUtil.hideProgressDialog(this);
    }

    /**
     * Not cancelable, so the only exit is Ok, which runs onConfirm when one is given; a null
     * onConfirm just closes the dialog.
     */
    private void showAlert(String title, String message, Runnable onConfirm) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }

    /**
     * Both callbacks may be null; the dialog cannot be dismissed without choosing Sim or Não.
     */
    private void showConfirmDialog(String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Sim", (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("Não", (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
    }

    /**
     * Unlike the other dialogs, this one is cancelable, so dismissing it without pressing OK skips
     * onConfirm.
     */
    private void showAlertSemConexao(Runnable onConfirm) {
        new AlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage("Verifique sua conexão de dados/Wi-fi e tente novamente.")
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }

    /**
     * On OK the chain restarts from the kit check, which fetches the pending requisition again and
     * redraws the screen.
     */
    private void showFalhaCancelamento() {
        showAlert(TITLE,
                "Falha ao Cancelar a Requisição. A requisição será recarregada para atualização dos dados.\n" +
                        "Caso o problema persistir contate o setor de Almoxarifado.",
                () -> validarSePossuiKitAssociado());
    }

    /**
     * Reads the error body as ErroDetails and shows its message; any exception while reading it,
     * such as a missing body or malformed JSON, falls back to a generic error with the exception's
     * message.
     */
    private void showErroDetails(Response<?> response) {
        try {
            Gson gsonErro = new Gson();
            ErroDetails erroDetails = gsonErro.fromJson(response.errorBody().charStream(), ErroDetails.class);
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(erroDetails.getMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception erro) {
            Metodos.exibirMensagem("Erro", erro.getMessage(), this, "OK", null);
        }
    }

    /**
     * Used for transport failures reported through onFailure; the throwable's message is shown as
     * is.
     */
    private void showErroGenerico(Throwable e) {
        Metodos.exibirMensagem("Erro", e.getMessage(), this, "OK", null);
    }
}
