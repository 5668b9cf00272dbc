/*
 * Lists a user's Aplicacao and Retirada records from two REST endpoints and lets the user switch
 * between them with two buttons that share one RecyclerView. onCreate starts loading only when
 * ConnectivityHelper reports internet. carregarAplicacoes runs first and, once it ends in any way
 * other than cancellation, calls carregarRetiradas. The two requests therefore run one after the
 * other and reuse the progressDialogUtil field. Each successful load prepends a label row built by
 * the adicionarTitulo methods, and the button counts subtract one to leave that row out. Tapping a
 * data row opens the matching detail activity, and onDestroy cancels both calls and hides any
 * dialog.
 */
package br.com.cyrorel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ConsultarAplicacaoRetiradaAdapter;
import br.com.cyrorel.adapter.ObrasAdapter;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.obra.aplicacao.activity.AplicacaoObrasEstoqueTecnicoActivity;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.ordem.servico.activity.AplicacaoOrdemServicoDetalhadaActivity;
import br.com.cyrorel.ordem.servico.activity.RetiradaOrdemServicoDetalhadaActivity;
import br.com.cyrorel.ordem.servico.api.AplicacaoAPI;
import br.com.cyrorel.ordem.servico.api.AplicacaoDeserializer;
import br.com.cyrorel.ordem.servico.api.RetiradaAPI;
import br.com.cyrorel.ordem.servico.api.RetiradaDeserializer;
import br.com.cyrorel.ordem.servico.model.Aplicacao;
import br.com.cyrorel.ordem.servico.model.Retirada;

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

public class ConsultarAplicacaoRetiradaActivity extends AppCompatActivity {
    private Button buttonApLicacao;
    private Button buttonRetirada;
    private RecyclerView recyclerView;
    private UsuarioMobileDto usuarioMobileDto;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Starts empty so exibirAplicacoes can run before any response; the button then reads
     * "Aplicações (0)". It is replaced by the response body on success.
     */
    private List<Aplicacao> listaAplicacao = new ArrayList<>();
    private List<Retirada> listaRetirada = new ArrayList<>();
    /**
     * Both calls are kept so onDestroy can cancel requests still in flight.
     */
    private Call<List<Aplicacao>> callAplicacao;
    private Call<List<Retirada>> callRetirada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consultar_aplicacao_retirada_activity);

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        // Inicialize os botões
        buttonApLicacao = findViewById(R.id.buttonAplicacao);
        buttonRetirada = findViewById(R.id.buttonRetirada);

        // Configure o RecyclerView
        recyclerView = findViewById(R.id.recyclerViewAplicacaoRetirada);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Carregue as aplicações
        if (ConnectivityHelper.getInstance(this).isConectadoInternet()) {
            carregarAplicacoes();
        } else {
            Metodos.exibirMensagem("Atenção", "Conexão de dados inativa. Verifique suas configurações para prosseguir.", this, "Ok", null);
        }

        // Configure os listeners dos botões
        buttonApLicacao.setOnClickListener(v -> exibirAplicacoes());

        buttonRetirada.setOnClickListener(v -> exibirRetiradas());

    }

    private void carregarAplicacoes() {
        progressDialogUtil = new ProgressDialogUtil(this, "Consultando aplicações...");
        progressDialogUtil.showProgressDialog(this);

        // The custom deserializer is registered only for Aplicacao, so only that type's JSON goes
        // through AplicacaoDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Aplicacao.class, new AplicacaoDeserializer())
                .create();

        TokenInterceptor interceptor = new TokenInterceptor();

        // Each load builds its own client and Retrofit instance, with the same 300-second timeouts
        // as carregarRetiradas.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/aplicacao/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        AplicacaoAPI aplicacaoAPI = retrofit.create(AplicacaoAPI.class);

        Call<List<Aplicacao>> call = aplicacaoAPI.listarAplicacao(usuarioMobileDto.getToken());
        callAplicacao = call;

        call.enqueue(new Callback<List<Aplicacao>>() {
            @Override
            public void onResponse(Call<List<Aplicacao>> call, Response<List<Aplicacao>> response) {
                progressDialogUtil.hideProgressDialog(ConsultarAplicacaoRetiradaActivity.this);
                if (response.code() == 200) {
                    listaAplicacao = response.body();
                    // Must run before exibirAplicacoes so the label row is already at index 0 when
                    // the adapter is built.
                    adicionarTituloAplicacao();
                    // The Aplicacao view becomes the default display after a successful load.
                    exibirAplicacoes(); // Exibir aplicações por padrão
                } else {
                    Metodos.exibirMensagem("Aviso", "Não foi possível consultar as aplicações. Código: " + response.code(), ConsultarAplicacaoRetiradaActivity.this, "OK", null);
                }
                // Runs after both success and error responses, so Retirada records are requested
                // only once the first request has finished.
                carregarRetiradas();
            }

            @Override
            public void onFailure(Call<List<Aplicacao>> call, Throwable t) {
                // A cancelled call means onDestroy ran and already hid the dialog, so nothing on
                // screen is touched and no second request starts.
                if (call.isCanceled()) {
                    return;
                }
                progressDialogUtil.hideProgressDialog(ConsultarAplicacaoRetiradaActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), ConsultarAplicacaoRetiradaActivity.this, "OK", null);
                carregarRetiradas();
            }
        });
    }

    private void exibirAplicacoes() {
        buttonApLicacao.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_subtitulo));
        buttonRetirada.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_tel));

        // Subtracting one leaves out the label row: 5 records from the server plus the label give
        // size 6 and "Aplicações(5)". The empty case only occurs before a successful load, because
        // afterwards the list holds at least the label row.
        String textoBotaoAplicacao = listaAplicacao.isEmpty() ? "Aplicações (0)" : "Aplicações(" + (listaAplicacao.size() - 1) + ")";
        buttonApLicacao.setText(textoBotaoAplicacao);

        // Only the Aplicacao list is passed, with null for Retirada, and only onAplicacaoClick
        // starts an activity.
        ConsultarAplicacaoRetiradaAdapter adapter = new ConsultarAplicacaoRetiradaAdapter(listaAplicacao, null, this, new ConsultarAplicacaoRetiradaAdapter.OnItemClickListener() {
            @Override
            public void onAplicacaoClick(Aplicacao aplicacao) {
                Intent intent = new Intent(ConsultarAplicacaoRetiradaActivity.this, AplicacaoOrdemServicoDetalhadaActivity.class);
                intent.putExtra("aplicacao", aplicacao);
                // The DTO is forwarded so the detail screen works with the same user.
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                startActivity(intent);
            }

            @Override
            public void onRetiradaClick(Retirada retirada) {
                // Ignorar clique em retirada
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void carregarRetiradas() {

        // Replaces the dialog created by carregarAplicacoes, which its callback has already hidden
        // before calling this method.
        progressDialogUtil = new ProgressDialogUtil(this, "Consultando retiradas...");
        progressDialogUtil.showProgressDialog(this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Retirada.class, new RetiradaDeserializer())
                .create();

        TokenInterceptor interceptor = new TokenInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/retirada/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RetiradaAPI retiradaAPI = retrofit.create(RetiradaAPI.class);

        Call<List<Retirada>> call = retiradaAPI.listarRetirada(usuarioMobileDto.getToken());
        callRetirada = call;

        call.enqueue(new Callback<List<Retirada>>() {
            @Override
            public void onResponse(Call<List<Retirada>> call, Response<List<Retirada>> response) {
                progressDialogUtil.hideProgressDialog(ConsultarAplicacaoRetiradaActivity.this);
                if (response.code() == 200) {
                    // Unlike the Aplicacao load, the list view is not refreshed here. Only the
                    // button count updates now, and the new rows appear when the Retirada button
                    // is tapped.
                    listaRetirada = response.body();
                    adicionarTituloRetirada();

                    // Follows the same minus-one rule as the Aplicacao button, e.g. 3 records plus
                    // the label give "Retiradas(3)".
                    String textoBotaoRetirada = listaRetirada.isEmpty() ? "Retiradas (0)" : "Retiradas(" + (listaRetirada.size() - 1) + ")";
                    buttonRetirada.setText(textoBotaoRetirada);

                } else {
                    Metodos.exibirMensagem("Aviso", "Não foi possível consultar as retiradas. Código: " + response.code(), ConsultarAplicacaoRetiradaActivity.this, "OK", null);
                }
            }

            @Override
            public void onFailure(Call<List<Retirada>> call, Throwable t) {
                // Same cancellation rule as the Aplicacao callback: onDestroy has already hidden
                // the dialog.
                if (call.isCanceled()) {
                    return;
                }
                progressDialogUtil.hideProgressDialog(ConsultarAplicacaoRetiradaActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), ConsultarAplicacaoRetiradaActivity.this, "OK", null);
            }
        });
    }

    private void exibirRetiradas() {
        buttonRetirada.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_subtitulo));
        buttonApLicacao.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_tel));
        // Mirrors exibirAplicacoes: only the Retirada list is passed and only onRetiradaClick
        // starts an activity.
        ConsultarAplicacaoRetiradaAdapter adapter = new ConsultarAplicacaoRetiradaAdapter(null, listaRetirada, this, new ConsultarAplicacaoRetiradaAdapter.OnItemClickListener() {
            @Override
            public void onAplicacaoClick(Aplicacao aplicacao) {
                // Ignorar clique em aplicação
            }

            @Override
            public void onRetiradaClick(Retirada retirada) {
                Intent intent = new Intent(ConsultarAplicacaoRetiradaActivity.this, RetiradaOrdemServicoDetalhadaActivity.class);
                intent.putExtra("retirada", retirada);
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the label row with id 0 and column names as field values; inserting it at index 0
     * makes it the first row shown.
     */
    private void adicionarTituloAplicacao() {
        Aplicacao aplicacao = new Aplicacao();
        aplicacao.setIdAplicacao(0L);
        aplicacao.setDataCadastro("DATA CADASTRO");
        aplicacao.setSituacao("SITUAÇÃO");
        aplicacao.setNumeroOsBd("NUMERO OS/BD");
        aplicacao.setTerminal("TERMINAL");
        aplicacao.setObservacao("OBSERVAÇÃO");
        listaAplicacao.add(0, aplicacao);
    }

    /**
     * The Retirada label row has no observation column, unlike the Aplicacao one.
     */
    private void adicionarTituloRetirada() {
        Retirada retirada = new Retirada();
        retirada.setIdRetirada(0L);
        retirada.setDataCadastro("DATA");
        retirada.setSituacao("SITUAÇÃO");
        retirada.setNumeroOsBd("NUMERO OS/BD");
        retirada.setTerminal("TERMINAL");
        listaRetirada.add(0, retirada);
    }

    @Override
    protected void onDestroy() {
        if (callAplicacao != null) {
            callAplicacao.cancel();
        }
        if (callRetirada != null) {
            callRetirada.cancel();
        }
        if (progressDialogUtil != null) {
            progressDialogUtil.hideProgressDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reads the selection from the static ObrasAdapter.obraSelecionada and proceeds only when one
     * is set with a non-zero getObrRecno. It then wraps the selection in an AplicacaoObras for
     * AplicacaoObrasEstoqueTecnicoActivity; otherwise it shows a message that selecting one is
     * required.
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
}
