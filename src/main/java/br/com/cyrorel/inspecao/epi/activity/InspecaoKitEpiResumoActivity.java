/*
 * Shows a summary of a kit inspection passed in through the intent and submits it to a server. On
 * creation it sorts the kit's products into three groups: checked items to replenish, items
 * awaiting pickup, and items whose replenishment is in progress. Each group is shown in its own
 * RecyclerView, or its section is hidden when the group is empty. It then fetches physical stock
 * locations asynchronously, choosing the EPI or the ferramental endpoint by a flag on the kit, and
 * fills a city spinner with the distinct city names. Finalizing checks the city choice and the
 * quantities, attaches the stock for the chosen city, marks items as REPOR and posts the kit; on
 * success it resets a preference flag and returns to ModuloActivity. The kit, the fetched stock
 * list and the selected city are shared between the fetch callback, the spinner listener and the
 * finalize handler, so finalizing before the fetch returns finds an empty stock list and attaches
 * no stock.
 */
package br.com.cyrorel.inspecao.epi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.EstoqueFisicoAPI;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.inspecao.epi.adapter.InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter;
import br.com.cyrorel.inspecao.epi.adapter.InspecaoKitEpiResumoAguardandoRetiradaAdapter;
import br.com.cyrorel.inspecao.epi.adapter.InspecaoKitEpiResumoReporAdapter;
import br.com.cyrorel.inspecao.epi.api.KitInspecaoAPI;
import br.com.cyrorel.inspecao.epi.api.KitInspecaoDeserializer;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoDto;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoProdutoDto;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The listener methods this class implements do nothing; spinner selections are handled by an
 * anonymous listener registered in onCreate.
 */
public class InspecaoKitEpiResumoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Received from the intent and changed in place: finalizing sets its stock and item
     * situations, then serializes it as the request body.
     */
    private KitInspecaoDto kitInspecaoDto;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Holds the checked products; whether it is empty decides if a city must be chosen before
     * finalizing.
     */
    private List<KitInspecaoProdutoDto> listaInspecaoProdutoReposicao;
    private ProgressDialogUtil progressDialogUtil;
    private Spinner spinnerCidade;
    /**
     * Starts as an empty list so the city lookup in finalizarRequisicaoKit just finds nothing if
     * the fetch has not answered yet; a 200 response replaces it.
     */
    private List<EstoqueFisico> estoquesFisicoReposicaoEpi = new ArrayList<>();
    private ErroDetails erroDetails;
    /**
     * Stays null until the spinner reports a selection, and holds a single space when the blank
     * placeholder is selected.
     */
    private String cidadeSelecionada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspecao_kit_epi_resumo_activity);

        RecyclerView recyclerViewItensSelecionados = findViewById(R.id.recyclerViewItensSelecionados);
        RecyclerView recyclerViewItensAguardandoDisponibilidade = findViewById(R.id.recyclerViewItensAguardandoDisponibilidade);
        RecyclerView recyclerViewItensAguardaRetirada = findViewById(R.id.recyclerViewItensAguardandoRetirada);

        Intent in = getIntent();
        // Both extras are expected to be present, since kitInspecaoDto and its user are
        // dereferenced throughout onCreate without checks.
        kitInspecaoDto = (KitInspecaoDto) in.getSerializableExtra("kitInspecaoDto");
        usuarioMobileDto = (UsuarioMobileDto) in.getSerializableExtra("usuarioMobileDto");

        setTitle("Resumo da Requisição");

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textIDTel = findViewById(R.id.textViewUsuarioInfo);
            // Shows the target user's idtel and the app's versionCode; if the package lookup
            // throws, the label is left as the layout defines it.
            textIDTel.setText("IDTel: ".concat(kitInspecaoDto.getUsuarioSimplesEntity().getIdtel()).concat("   -   Versão: ").concat(String.valueOf(packageInfo.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        spinnerCidade = (Spinner) findViewById(R.id.spinnerCidadeRetirada);
        TextView textUsuario = findViewById(R.id.textViewUsuarioDestinmo);
        textUsuario.setText("USUÁRIO DESTINO: " + kitInspecaoDto.getUsuarioSimplesEntity().getIdtel() + " - " + kitInspecaoDto.getUsuarioSimplesEntity().getNome());

        List<KitInspecaoProdutoDto> listaInspecaoProduto = new ArrayList<>();

        for (KitInspecaoProdutoDto inspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
            if (inspecaoProdutoDto.getSituacaoEpi().getId() == SituacaoEpiEnum.REPOR.getId()) {
                listaInspecaoProduto.add(inspecaoProdutoDto);
            }
        }

        listaInspecaoProdutoReposicao = new ArrayList<>();
        List<KitInspecaoProdutoDto> listaKitInspecaoProdutoAguardaRetirada = new ArrayList<>();
        List<KitInspecaoProdutoDto> listaKitInspecaoProdutoAguardandoDisponibilidade = new ArrayList<>();


        // A single pass fills three independent groups, so one product can appear both in the
        // checked list and in one of the situation lists. Situations are matched here by
        // description text, not by id.
        for (KitInspecaoProdutoDto inspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {

            if (inspecaoProdutoDto.isChecked()) {
                listaInspecaoProdutoReposicao.add(inspecaoProdutoDto);

            }


            if (inspecaoProdutoDto.getSituacaoEpi().getDescricao().equals(SituacaoEpiEnum.AGUARDANDO_RETIRADA.getDescricao())) {
                listaKitInspecaoProdutoAguardaRetirada.add(inspecaoProdutoDto);
            }

            if (inspecaoProdutoDto.getSituacaoEpi().getDescricao().equals(SituacaoEpiEnum.REPOSICAO_EM_ANDAMENTO.getDescricao())) {
                listaKitInspecaoProdutoAguardandoDisponibilidade.add(inspecaoProdutoDto);
            }

        }

        final InspecaoKitEpiResumoReporAdapter adapterKitInspecaoResumoRepor = new InspecaoKitEpiResumoReporAdapter(listaInspecaoProdutoReposicao);

        //Verifica se a lista de itens selecionados está vazia para apresentar caso esteja vazio
        LinearLayout layoutItensSelecionados = findViewById(R.id.linearLayoutItensSelecionados);

        // When nothing is checked, the toast tells the user that finalizing only records the
        // inspection, and the selected-items section is hidden.
        if (listaInspecaoProdutoReposicao.isEmpty()) {

            Toast.makeText(this, "Clique em finalizar para registro da inspeção", Toast.LENGTH_LONG).show();

            recyclerViewItensSelecionados.setVisibility(View.GONE);
            layoutItensSelecionados.setVisibility(View.GONE);

        } else {

            recyclerViewItensSelecionados.setVisibility(View.VISIBLE);
            layoutItensSelecionados.setVisibility(View.VISIBLE);

            // The adapter and layout manager are attached only when the section is shown; the
            // other two sections follow the same rule.
            recyclerViewItensSelecionados.setAdapter(adapterKitInspecaoResumoRepor);
            recyclerViewItensSelecionados.setLayoutManager(new LinearLayoutManager(this));


        }

        final InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter adapterAguardandoDisponibilidade = new InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter(listaKitInspecaoProdutoAguardandoDisponibilidade);

        LinearLayout layoutItensAguardaDisponibilidade = findViewById(R.id.linearLayoutItensAguardandoDisponibilidade);

        if (listaKitInspecaoProdutoAguardandoDisponibilidade.isEmpty()) {

            recyclerViewItensAguardandoDisponibilidade.setVisibility(View.GONE);
            layoutItensAguardaDisponibilidade.setVisibility(View.GONE);
        } else {
            recyclerViewItensAguardandoDisponibilidade.setVisibility(View.VISIBLE);
            layoutItensAguardaDisponibilidade.setVisibility(View.VISIBLE);

            recyclerViewItensAguardandoDisponibilidade.setAdapter(adapterAguardandoDisponibilidade);
            recyclerViewItensAguardandoDisponibilidade.setLayoutManager(new LinearLayoutManager(this));
        }

        LinearLayout layoutItensAguardandoRetirada = findViewById(R.id.linearLayoutItensAguardandoRetirada);


        final InspecaoKitEpiResumoAguardandoRetiradaAdapter adapterAguardandoRetirada = new InspecaoKitEpiResumoAguardandoRetiradaAdapter(listaKitInspecaoProdutoAguardaRetirada);

        if (listaKitInspecaoProdutoAguardaRetirada.isEmpty()) {

            recyclerViewItensAguardaRetirada.setVisibility(View.GONE);
            layoutItensAguardandoRetirada.setVisibility(View.GONE);
        } else {
            recyclerViewItensAguardaRetirada.setVisibility(View.VISIBLE);
            layoutItensAguardandoRetirada.setVisibility(View.VISIBLE);

            recyclerViewItensAguardaRetirada.setAdapter(adapterAguardandoRetirada);
            recyclerViewItensAguardaRetirada.setLayoutManager(new LinearLayoutManager(this));
        }

        // Runs after the lists are built; the request is asynchronous, so the spinner stays empty
        // until the response arrives.
        estoquesReposicaoEpiFerramental();

        //Adiciona um listener ao spinner para capturar a cidade selecionada
        spinnerCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cidadeSelecionada = spinnerCidade.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Closes the screen without submitting anything; changes already made to the kit object are
     * not sent.
     */
    public void btnResumoVoltar(View view) {
        this.finish();
    }

    //Consultar estoques Físico de reposição EPI e popula o Spinnder
    private void estoquesReposicaoEpiFerramental() {


        // The dialog is kept in a field that salvarInspecao also reassigns; each callback hides
        // whichever dialog the field holds at that moment.
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema carrega os dados...");
        progressDialogUtil.showProgressDialog(this);

        // Registers KitInspecaoDeserializer for KitInspecaoDto only; the EstoqueFisico list in
        // this response is parsed by Gson's default rules.
        Gson gson_one = new GsonBuilder()
                .registerTypeAdapter(KitInspecaoDto.class, new KitInspecaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Uses 300-second connect and read timeouts, longer than the 120 seconds used when
        // submitting.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit_one = new Retrofit.Builder()
                .baseUrl("https://sgm.example:8444/SGMApi/rest/estoqueFisico/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson_one))
                .build();


        //Verifica se o kit inspeção está no CONTEXTO EPI ou FERRAMENTAL
        EstoqueFisicoAPI estoqueFisicoAPI = retrofit_one.create(EstoqueFisicoAPI.class);
        // isAVALIACAO_EPI selects the EPI stock endpoint, otherwise the ferramental one; both pass
        // the user's token explicitly as well as going through TokenInterceptor.
        Call<List<EstoqueFisico>> call = kitInspecaoDto.isAVALIACAO_EPI() == true
                ? estoqueFisicoAPI.estoquesReposicaoEpi(usuarioMobileDto.getToken())
                : estoqueFisicoAPI.estoquesReposicaoFerramental(usuarioMobileDto.getToken());

        call.enqueue(new Callback<List<EstoqueFisico>>() {
            @Override
            public void onResponse(Call<List<EstoqueFisico>> call, Response<List<EstoqueFisico>> response) {

                // The dialog is hidden before either branch runs, so it is closed on both success
                // and error responses.
                progressDialogUtil.hideProgressDialog(InspecaoKitEpiResumoActivity.this);

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {

                    estoquesFisicoReposicaoEpi = new ArrayList<>();

                    estoquesFisicoReposicaoEpi.addAll(response.body());


                    // An empty result clears the spinner and shows a blocking notice instead of
                    // offering choices.
                    if (!estoquesFisicoReposicaoEpi.isEmpty()) {
                        // Use um Set para rastrear descrições de cidade já adicionadas
                        Set<String> descricoesCidadesAdicionadas = new HashSet<>();

                        List<String> descricoesAutoComplete = new ArrayList<>();

                        // Adicione um objeto vazio como a primeira opção
                        descricoesAutoComplete.add(" ");

                        for (EstoqueFisico estoqueFisico : estoquesFisicoReposicaoEpi) {
                            String descricaoCidade = estoqueFisico.getCidade().getDescricao();

                            // Verifique se a descrição da cidade já foi adicionada
                            if (descricoesCidadesAdicionadas.add(descricaoCidade)) {
                                descricoesAutoComplete.add(descricaoCidade);
                            }
                        }

                        // Ordenar a lista de descrições alfanumericamente (opcional)
                        Collections.sort(descricoesAutoComplete);

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(InspecaoKitEpiResumoActivity.this, android.R.layout.simple_spinner_item, descricoesAutoComplete);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCidade.setAdapter(adapter);
                    } else {
                        // Defina o adapter como nulo para o Spinner quando não houver dados válidos.
                        spinnerCidade.setAdapter(null);

                        AlertDialog.Builder builder = new AlertDialog.Builder(InspecaoKitEpiResumoActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("Aviso");
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage("Não localizado estoques configurados para reposição de EPI.");
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                        builder.setCancelable(false);
                        builder.show();

                    }


                } else {
                    try {
                        Gson g = new Gson();

                        // Reads the server's error JSON into ErroDetails; a missing body or
                        // unparseable JSON throws and lands in the catch block, which shows the
                        // exception message instead.
                        ErroDetails details = g.fromJson(response.errorBody().charStream(), ErroDetails.class);


                        AlertDialog.Builder builder = new AlertDialog.Builder(InspecaoKitEpiResumoActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("Aviso");
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(details.getMessage());
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage(), InspecaoKitEpiResumoActivity.this, "OK", null);
                    }
                }


            }

            @Override
            public void onFailure(Call<List<EstoqueFisico>> call, Throwable t) {

                progressDialogUtil.hideProgressDialog(InspecaoKitEpiResumoActivity.this);
                // Called on network failures and on errors while converting the response; the
                // dialog is hidden here as well.
                Metodos.exibirMensagem("Aviso", t.getMessage(), InspecaoKitEpiResumoActivity.this, "OK", null);

            }
        });
    }

    /**
     * Checks run in a fixed order: city choice, then stock assignment, then quantities, and only
     * then submission. An early return stops before anything is sent.
     */
    public void finalizarRequisicaoKit(View view) {

        if (!listaInspecaoProdutoReposicao.isEmpty()) {
            // A city is required only when at least one item is checked; null, empty and the
            // single-space placeholder all count as no choice.
            if (cidadeSelecionada == null || cidadeSelecionada.isEmpty() || cidadeSelecionada.equals(" ")) {
                Toast.makeText(this, "Selecione uma cidade antes de finalizar", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The first stock whose city matches wins, in server order. With no match, for example
        // when nothing is checked and no city was picked, the kit's stock is left unchanged.
        for (EstoqueFisico efi : estoquesFisicoReposicaoEpi) {
            if ((efi.getCidade().getDescricao().equals(cidadeSelecionada))) {
                kitInspecaoDto.setEstoqueFisico(efi);
                Log.i("kitInspecaoResumoDto", kitInspecaoDto.toString());
                break;
            }
        }


        // Blocks submission when a checked item asks for more than its standard quantity: a
        // standard of 2 with 3 to replenish is rejected, while 2 is accepted. The stock has
        // already been attached by this point, so a blocked attempt leaves it set on the kit.
        for (KitInspecaoProdutoDto kitInspecaoProdutoPadraoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
            if (kitInspecaoProdutoPadraoDto.isChecked()) {
                if (kitInspecaoProdutoPadraoDto.getQuantidadePadrao() < kitInspecaoProdutoPadraoDto.getQuantidadeRepor()) {
                    Metodos.exibirMensagem("Aviso", "O EPI " + kitInspecaoProdutoPadraoDto.getProduto().getProDescricao() + " está como quantidade informada maior que a quantidade padrão."
                            , InspecaoKitEpiResumoActivity.this, "OK", null);
                    return;
                }
            }
        }
        // abrir o dialogo informando que foi salvo o registro ou algum problema

        salvarInspecao();
    }

    /**
     * Marks items for replenishment, then posts the whole kit; the response text is shown to the
     * user on success.
     */
    private void salvarInspecao() {

        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema envia os dados...");
        progressDialogUtil.showProgressDialog(this);


        //VERIFICAR NUM FOR SE A OPERAÇÂO É DO TIPO REPOR
        for (KitInspecaoProdutoDto inspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
            // REPOR items stay REPOR and checked OK items become REPOR; every other item keeps its
            // situation. The kit is changed in place, so these changes remain even if the request
            // then fails.
            if (inspecaoProdutoDto.getSituacaoEpi().getDescricao().equals(SituacaoEpiEnum.REPOR.getDescricao()) ||
                    (inspecaoProdutoDto.isChecked() && inspecaoProdutoDto.getSituacaoEpi().getDescricao().equals(SituacaoEpiEnum.OK.getDescricao()))) {
                inspecaoProdutoDto.setSituacaoEpi(SituacaoEpiEnum.REPOR);
            }
        }


        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Gson g = new Gson();
        // This JSON is only for logging; the request body is serialized separately by the Gson
        // converter registered below.
        String dados = g.toJson(kitInspecaoDto);
        System.out.println(dados);
        Log.i("JSON INSPECAO", dados);

        // Retrofit uses the first converter that accepts a type, so Scalars reads the String
        // response as plain text and the kit body falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sgm.example:8444/SGMApi/rest/kit/")
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        Call<String> call = kitInspecaoAPI.inserirRequisicaoInspecaoKit(usuarioMobileDto.getToken(), kitInspecaoDto);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialogUtil.hideProgressDialog(InspecaoKitEpiResumoActivity.this);
                // Any 2xx status counts as success here, unlike the stock fetch, which accepts
                // only 200.
                if (response.isSuccessful()) {


                    // The flag is stored as the string "false", not as a boolean, so readers must
                    // use getString under the same key.
                    SharedPreferences sharedPref = getSharedPreferences("tel_telecom_sgm",
                            MODE_PRIVATE);

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("validarInspecaoObrigatoriaEpiEpc", "false");
                    editor.apply();

                    AlertDialog.Builder builder = new AlertDialog.Builder(InspecaoKitEpiResumoActivity.this);
                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    // The server's text response becomes the dialog message, and the dialog can
                    // only be closed through OK.
                    builder.setMessage(response.body())
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {
                                Intent it = new Intent(InspecaoKitEpiResumoActivity.this, ModuloActivity.class);
                                it.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
                                // With CLEAR_TOP, when ModuloActivity is already in the back
                                // stack, the activities above it, this one included, are finished.
                                // The user passed along is ModuloActivity's static field, not this
                                // screen's usuarioMobileDto.
                                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(it);

                            });

                    AlertDialog alert = builder.create();
                    alert.show();


                } else {
                    try {
                        Gson g = new Gson();

                        // The parsed error is kept in a field; a missing or unparseable error body
                        // throws and is handled by the catch block below.
                        erroDetails = g.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        response.errorBody().string();
                        Log.e("Error: ", erroDetails.getMessage());

                        Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), InspecaoKitEpiResumoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                        Metodos.exibirMensagem("Aviso", e.getMessage(), InspecaoKitEpiResumoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                progressDialogUtil.hideProgressDialog(InspecaoKitEpiResumoActivity.this);
                // Network and conversion failures end here after the progress dialog is hidden.
                Metodos.exibirMensagem("Aviso", t.getMessage(), InspecaoKitEpiResumoActivity.this, "OK", null);

            }
        });
    }

    /**
     * Left empty; the anonymous listener registered in onCreate is the only one set on the
     * spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
