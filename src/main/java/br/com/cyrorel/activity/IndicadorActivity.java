/*
 * Shows a technician's monthly indicators for the month chosen in two spinners, fetched from the
 * server. onCreate reads the user from the intent, sets up the three lists and both spinners, then
 * calls pesquisar for the opening month. Each later spinner selection calls pesquisar again.
 * pesquisar skips a month already asked for, blanks the cards, checks the connection and sends a
 * Retrofit call. Its callback either fills the cards through exibirIndicador or shows a message,
 * and after an error it forgets the month so it can be retried. mesReferenciaPesquisado is the
 * state that the spinners, pesquisar and the callbacks share.
 */
package br.com.cyrorel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.IndicadorActivityBinding;
import br.com.cyrorel.indicador.adapter.IndicadorBackboneRecyclerViewAdapter;
import br.com.cyrorel.indicador.adapter.IndicadorIfiRecyclerViewAdapter;
import br.com.cyrorel.indicador.adapter.IndicadorIrrRecyclerViewAdapter;
import br.com.cyrorel.indicador.api.IndicadorAPI;
import br.com.cyrorel.indicador.api.IndicadorDeserializer;
import br.com.cyrorel.indicador.entity.Indicador;
import br.com.cyrorel.indicador.entity.IndicadorBackbone;
import br.com.cyrorel.indicador.entity.IndicadorIfiIrr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the technician's performance indicators (ponto baremo, bônus, financeiro, IRR, IFI, IRG,
 * IRT, meta variável, fiscalização do cliente, backbone and the IRR/IFI analytic lists) for the
 * month chosen in the two spinners. The user comes in the "usuarioMobileDto" extra, whose token is
 * sent with the query.
 */
public class IndicadorActivity extends AppCompatActivity {

    /**
     * Order matters: position 0 is January, so the spinner position plus one is the month number
     * in obterMesReferencia, and Calendar.MONTH, which is zero-based, can be used directly as the
     * opening selection.
     */
    private static final String[] MESES = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
            "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
    /**
     * The year spinner offers the current year and the ones before it.
     */
    private static final int QUANTIDADE_ANOS = 3;
    /**
     * Placeholder that valor puts in place of a null or empty value, so an empty Indicador shows
     * "-" in every value field.
     */
    private static final String SEM_VALOR = "-";

    private IndicadorActivityBinding binding;
    /**
     * pesquisar reads this user's token, so the activity expects the "usuarioMobileDto" extra to
     * be set.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Created anew on each query that reaches the network; both callbacks hide the instance stored
     * here.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * The month last asked for. The spinners report their first selection on their own once laid
     * out, so a selection equal to this one does not query again.
     */
    private String mesReferenciaPesquisado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own toolbar, so the theme's action bar is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = IndicadorActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.txtVersao.setText(Metodos.versao(this, usuarioMobileDto));

        // The lists need their layout managers before exibirIndicador gives them adapters, and
        // pesquisar below may call exibirIndicador at once.
        configurarListas();
        configurarSpinners();
        // Runs after configurarSpinners, because obterMesReferencia reads the spinners. This first
        // call records the current month, so the spinners' own first selection events find the
        // same month and return early.
        pesquisar();
    }

    private void configurarListas() {
        // The lists sit inside the screen's scroll view, so they grow with their rows instead of
        // scrolling on their own.
        for (RecyclerView recyclerView : new RecyclerView[]{binding.includeAnaliticoIrr.rvAnaliticoIrr,
                binding.includeAnaliticoIfi.rvAnaliticoIfi, binding.includeBackbone.rvAnaliticoBackbone}) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void configurarSpinners() {
        // Each spinner item is a plain String: the month name here, and the year text in the
        // adapter below.
        ArrayAdapter<String> adapterMes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MESES);
        adapterMes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerMes.setAdapter(adapterMes);

        Calendar calendar = Calendar.getInstance();
        int anoAtual = calendar.get(Calendar.YEAR);
        List<String> anos = new ArrayList<>();
        // Builds the years newest first. With a current year of 2024 and QUANTIDADE_ANOS of 3 the
        // list is "2024", "2023", "2022", so index 0 is always the current year.
        for (int i = 0; i < QUANTIDADE_ANOS; i++) {
            anos.add(String.valueOf(anoAtual - i));
        }
        ArrayAdapter<String> adapterAno = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, anos);
        adapterAno.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerAno.setAdapter(adapterAno);

        // Opens on the current month.
        binding.spinnerMes.setSelection(calendar.get(Calendar.MONTH));
        binding.spinnerAno.setSelection(0);

        // One listener serves both spinners, since a change to either one alters the month sent.
        // The position argument is ignored because pesquisar reads both spinners itself.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pesquisar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nada a ser feito
            }
        };
        binding.spinnerMes.setOnItemSelectedListener(listener);
        binding.spinnerAno.setOnItemSelectedListener(listener);
    }

    /**
     * The month sent in the path, as yyyy-MM (e.g. "2024-05"): free of '/', which the path would
     * carry encoded.
     */
    private String obterMesReferencia() {
        // The cast holds because the year adapter was built from a List<String>.
        String ano = (String) binding.spinnerAno.getSelectedItem();
        int mes = binding.spinnerMes.getSelectedItemPosition() + 1;
        // Example: year "2024" with month position 4 gives "2024-05". %02d pads single-digit
        // months, and Locale.ROOT keeps the digits ASCII whatever the device locale.
        return String.format(Locale.ROOT, "%s-%02d", ano, mes);
    }

    private String obterDescricaoMes() {
        // Used only in messages to the user, e.g. "Maio/2024".
        return binding.spinnerMes.getSelectedItem() + "/" + binding.spinnerAno.getSelectedItem();
    }

    private void pesquisar() {
        String mesReferencia = obterMesReferencia();
        if (mesReferencia.equals(mesReferenciaPesquisado)) {
            return;
        }
        // Kept before the connection check, so the spinners' own first selection does not repeat
        // the no-connection message for the same month.
        mesReferenciaPesquisado = mesReferencia;
        // The previous month's figures are cleared, so they are never shown under the new month.
        exibirIndicador(new Indicador());
        if (!Metodos.statusConexao(this)) {
            Metodos.exibirMensagem(getString(R.string.aviso), getString(R.string.falha_conexao_dados), this, getString(R.string.ok), null);
            return;
        }
        // Shows both the layout's progress indicator and a dialog; each callback hides both before
        // doing anything else.
        binding.progressIndicator.setVisibility(View.VISIBLE);
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor interceptor = new TokenInterceptor();
        // A new client and Retrofit instance are built for every query. With 60-second connect and
        // read timeouts, a slow server ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        // Registered for Indicador, the type the call returns, so a body wrapped under
        // "Indicador" is unwrapped as well as a flat one.
        Gson gson = new GsonBuilder().registerTypeAdapter(Indicador.class, new IndicadorDeserializer()).create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/nuvemapi/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
        IndicadorAPI indicadorAPI = retrofit.create(IndicadorAPI.class);
        // The token goes as a call argument and mesReferencia is the month sent in the path.
        Call<Indicador> call = indicadorAPI.pesquisar(usuarioMobileDto.getToken(), mesReferencia);

        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch the views directly.
        call.enqueue(new Callback<Indicador>() {
            @Override
            public void onResponse(Call<Indicador> call, Response<Indicador> response) {
                progressDialogUtil.hideProgressDialog(IndicadorActivity.this);
                binding.progressIndicator.setVisibility(View.GONE);
                // Three outcomes. A 200 with a body fills the cards. A 200 without a body, or a
                // 204, shows the "none found" message and keeps the month recorded, so choosing it
                // again does not query. Any other code clears the month and shows the server's
                // error.
                if (response.code() == 200 && response.body() != null) {
                    exibirIndicador(response.body());
                } else if (response.code() == 200 || response.code() == 204) {
                    Metodos.exibirMensagem(getString(R.string.aviso), "Nenhum indicador encontrado para " + obterDescricaoMes() + ".", IndicadorActivity.this, getString(R.string.ok), null);
                } else {
                    // A failed month may be asked for again.
                    mesReferenciaPesquisado = null;
                    tratarErroResposta(response);
                }
            }

            @Override
            public void onFailure(Call<Indicador> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(IndicadorActivity.this);
                binding.progressIndicator.setVisibility(View.GONE);
                mesReferenciaPesquisado = null;
                // Covers transport failures such as a timeout or no route, as opposed to HTTP
                // error codes.
                Metodos.exibirMensagem(getString(R.string.erro), t.getMessage(), IndicadorActivity.this, getString(R.string.ok), null);
            }
        });
    }

    private void tratarErroResposta(Response<Indicador> response) {
        String mensagem;
        try {
            // A null errorBody throws inside this try and lands in the fallback message, like a
            // body that is not valid JSON.
            ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
            mensagem = erroDetails.getMessage();
        } catch (Exception e) {
            // No error body, or one that is not an ErroDetails JSON.
            mensagem = "Não foi possível consultar os indicadores de " + obterDescricaoMes() + ".";
        }
        Metodos.exibirMensagem(getString(R.string.erro), mensagem, this, getString(R.string.ok), null);
    }

    /**
     * Fills every card from the indicator. An empty Indicador clears the screen: values show "-",
     * and the cards that only make sense with data (faixa de pontos, bônus, financeiro, meta
     * variável and the lists) are hidden.
     */
    private void exibirIndicador(Indicador indicador) {
        // The validity line appears when either date exists, with "-" for the missing one. A start
        // of "01/05" with no end shows "Vigência: 01/05 a -".
        boolean possuiVigencia = !Metodos.isNullOrEmpty(indicador.getData_inicio_vigencia()) || !Metodos.isNullOrEmpty(indicador.getData_fim_vigencia());
        binding.textDataVigencia.setText(possuiVigencia ? "Vigência: " + valor(indicador.getData_inicio_vigencia()) + " a " + valor(indicador.getData_fim_vigencia()) : "");
        binding.textDataAtualizacao.setText(Metodos.isNullOrEmpty(indicador.getData_atualizacao()) ? "" : "Atualizado em: " + indicador.getData_atualizacao());

        binding.textViewFaixaPontos.setText("Para a próxima faixa: " + valor(indicador.getRes_prox_fx()));
        // The text is always set, but the card is shown only when res_prox_fx has a value.
        exibirCard(binding.cardFaixaPontos, !Metodos.isNullOrEmpty(indicador.getRes_prox_fx()));

        binding.includePontoBaremo.txtValorPontoBaremo.setText(valor(indicador.getPonto_baremo()));
        binding.includePontoBaremo.txtQtServPontoBaremo.setText(valor(indicador.getQtd_servicos()));

        binding.includeBonus.txtValorBonus.setText(valor(indicador.getPremiacao_total()));
        // Visibility depends only on the flag, not on the amount: flag "sim" with an empty
        // premiacao_total shows the card with "-".
        exibirCard(binding.includeBonus.cardBonus, exibirValorBonificacao(indicador.getFlag_exibir_valor_bonificacao()));

        // One of the two values is enough to show the card, and the missing one reads "-".
        boolean possuiFinanceiro = !Metodos.isNullOrEmpty(indicador.getFinanceiro_campanha()) || !Metodos.isNullOrEmpty(indicador.getA_pagar());
        binding.includeFinanceiro.txtFinanceiro.setText("Campanha: " + valor(indicador.getFinanceiro_campanha()) + "\nA pagar: " + valor(indicador.getA_pagar()));
        exibirCard(binding.includeFinanceiro.getRoot(), possuiFinanceiro);

        binding.includeIrr.txtIrrIrr.setText(valor(indicador.getIrr()));
        binding.includeIrr.txtIrrReparos.setText(valor(indicador.getTotal_reparos()));
        binding.includeIrr.txtIrrResultado.setText(valor(indicador.getPrc_irr()));

        binding.includeIfi.txtIfiIfi.setText(valor(indicador.getIfi()));
        binding.includeIfi.txtIfiInstalacoes.setText(valor(indicador.getTotal_altas()));
        binding.includeIfi.txtIfiResultado.setText(valor(indicador.getPrc_ifi()));

        binding.includeIrg.txtIrgServicos.setText(valor(indicador.getTotal_servico()));
        binding.includeIrg.txtIrgRepetida.setText(valor(indicador.getRepetida()));
        binding.includeIrg.txtIrgResultado.setText(valor(indicador.getIrg()));

        binding.includeIrt.txtIRT.setText(valor(indicador.getIrt()));

        // Shows the card if any of the three targets exists; each missing target shows "-" inside
        // it.
        boolean possuiMetaVariavel = !Metodos.isNullOrEmpty(indicador.getMeta_v_rep_irr()) || !Metodos.isNullOrEmpty(indicador.getMeta_v_altas_ifi()) || !Metodos.isNullOrEmpty(indicador.getMetas_v_irg());
        binding.includeMetaVariavel.txtRepIrr.setText(valor(indicador.getMeta_v_rep_irr()));
        binding.includeMetaVariavel.txtAltasIfi.setText(valor(indicador.getMeta_v_altas_ifi()));
        binding.includeMetaVariavel.txtIrgRepetidas.setText(valor(indicador.getMetas_v_irg()));
        exibirCard(binding.includeMetaVariavel.getRoot(), possuiMetaVariavel);

        binding.includeFiscalizacaoCliente.txtFiscalizacaoServicos.setText(valor(indicador.getFiscalizados_cliente()));
        binding.includeFiscalizacaoCliente.txtFiscalizacaoItens.setText(valor(indicador.getQt_itens_fiscalizados_cliente()));
        binding.includeFiscalizacaoCliente.txtFiscalizacaoPenalizados.setText(valor(indicador.getQtd_itens_apontados_cliente()));
        binding.includeFiscalizacaoCliente.txtFiscalizacaoAtualizacao.setText(Metodos.isNullOrEmpty(indicador.getData_atualizacao_fiscalizacao_cliente()) ? "" : "Atualizado em: " + indicador.getData_atualizacao_fiscalizacao_cliente());

        // A null list becomes empty, so an empty Indicador yields an empty adapter and a hidden
        // card. Each adapter gets its own copy of the list, not the indicator's list itself.
        List<IndicadorIfiIrr> analiticoIrr = indicador.getAnaliticoIrr() != null ? indicador.getAnaliticoIrr() : new ArrayList<>();
        binding.includeAnaliticoIrr.rvAnaliticoIrr.setAdapter(new IndicadorIrrRecyclerViewAdapter(new ArrayList<>(analiticoIrr)));
        exibirCard(binding.includeAnaliticoIrr.getRoot(), !analiticoIrr.isEmpty());

        List<IndicadorIfiIrr> analiticoIfi = indicador.getAnaliticoIfi() != null ? indicador.getAnaliticoIfi() : new ArrayList<>();
        binding.includeAnaliticoIfi.rvAnaliticoIfi.setAdapter(new IndicadorIfiRecyclerViewAdapter(new ArrayList<>(analiticoIfi)));
        exibirCard(binding.includeAnaliticoIfi.getRoot(), !analiticoIfi.isEmpty());

        List<IndicadorBackbone> analiticoBackbone = indicador.getAnaliticoBackbone() != null ? indicador.getAnaliticoBackbone() : new ArrayList<>();
        binding.includeBackbone.rvAnaliticoBackbone.setAdapter(new IndicadorBackboneRecyclerViewAdapter(new ArrayList<>(analiticoBackbone)));
        // Unlike the IRR and IFI lists, the backbone list hides the card inside its include rather
        // than the include's root.
        exibirCard(binding.includeBackbone.cardBackbone, !analiticoBackbone.isEmpty());
    }

    /**
     * The bonus value is shown only when the server's flag allows it ("S", "SIM", "true" or "1").
     */
    private boolean exibirValorBonificacao(String flag) {
        // The flag is trimmed and, except for "1", compared ignoring case. " sim " and "TRUE" show
        // the value; "N", "0", "" and null hide the card.
        return flag != null && ("S".equalsIgnoreCase(flag.trim()) || "SIM".equalsIgnoreCase(flag.trim()) || "true".equalsIgnoreCase(flag.trim()) || "1".equals(flag.trim()));
    }

    private void exibirCard(View card, boolean exibir) {
        // GONE, not INVISIBLE, so a hidden card takes no space and leaves no gap in the scroll
        // view.
        card.setVisibility(exibir ? View.VISIBLE : View.GONE);
    }

    private String valor(String valor) {
        // Treats null and empty alike, going by the name of the Metodos helper.
        return Metodos.isNullOrEmpty(valor) ? SEM_VALOR : valor;
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar arrow come here. They open ModuloActivity with the
        // same user in the same extra, and FLAG_ACTIVITY_CLEAR_TOP returns to an existing
        // ModuloActivity in the stack, closing the screens above it, instead of stacking a new
        // one.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
