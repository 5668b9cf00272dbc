/*
 * Lets the logged-in user inspect their own EPI kit, or inspect another user's EPI, tool or
 * uniform kit found by IdTel, then checks the marked items before opening the summary screen. On
 * create it loads the logged-in user's EPI kit and shows overdue warnings taken from
 * ModuloActivity. The three type buttons set tipoSelecionado and reset the list, and pesquisar
 * sends the typed IdTel to the matching list request, adding an overdue check for EPI and tools.
 * Each list request stores its response in the static kitInspecaoDto and fills
 * listaInspecaoProdutoDto with the OK or REPOR items shown through InspecaoKitEpiCustomAdapter.
 * avancar reads kitInspecaoDto, isAvaliacaoParcial and both overdue counters, so a kit must be
 * loaded before it can pass.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.RequisicaoOrigemEnum;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.inspecao.epi.activity.InspecaoKitEpiResumoActivity;
import br.com.cyrorel.inspecao.epi.adapter.InspecaoKitEpiCustomAdapter;
import br.com.cyrorel.inspecao.epi.api.KitInspecaoAPI;
import br.com.cyrorel.inspecao.epi.api.KitInspecaoDeserializer;
import br.com.cyrorel.inspecao.epi.dto.InspecaoEpiFerramentalVencidaDto;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoDto;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoProdutoDto;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;
import br.com.cyrorel.inspecao.epi.enums.TipoInspecaoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class InspecaoActivity extends AppCompatActivity {

    /**
     * Static, so the kit outlives this instance and is shared with any other instance of the
     * screen. It is replaced by each successful list response. The tab and checkbox handlers empty
     * its product list in place, and avancar validates its full product list, not only the
     * displayed subset.
     */
    public static KitInspecaoDto kitInspecaoDto;
    /**
     * Holds only the items whose situation was OK or REPOR when the kit loaded, sorted by
     * description. This is the list the adapter shows and the source the pending filter scans.
     */
    public List<KitInspecaoProdutoDto> listaInspecaoProdutoDto = new ArrayList<>();
    /**
     * Rebuilt each time the pending filter is checked. It holds the items of
     * listaInspecaoProdutoDto whose situation is NEUTRO at that moment.
     */
    public List<KitInspecaoProdutoDto> listaInspecaoProdutoDtoFiltrados = new ArrayList<>();
    /**
     * Each list request creates a new dialog and stores it here. The request's callback hides
     * whichever dialog is stored when the callback runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    EditText editTextIdTel;
    TextView textViewUsuarioSelecionado;
    ImageButton imageButtonPesquisar;
    CheckBox checkboxAvaliarOutroUsuario;
    CheckBox checkboxFiltrarPendentes;
    RelativeLayout relativeLayoutPesquisaUsuarioEpi;
    /**
     * Read from the launching intent. Its token is passed to every request, and the object is
     * handed back to ModuloActivity and forwarded to the summary screen.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private Button buttonInspecaoEpi;
    private Button buttonInspecaoFerramental;
    private Button buttonInspecaoUniforme;
    private ListView listView;
    /**
     * Overdue counters for the user found by the last EPI or tools search, filled asynchronously
     * by validarInspecaoObrigatoria. It stays null until a response arrives, and uniform searches
     * reset it to null. It is separate from ModuloActivity's static counters, which the onCreate
     * warning text describes as the logged-in user's.
     */
    private InspecaoEpiFerramentalVencidaDto inspecaoEpiFerramentalVencidaDto;
    TextView textViewInspecaoAvancar;
    /**
     * Starts true, so onCreate loads the logged-in user's own kit. Only pesquisar sets it false.
     */
    boolean AUTO_AVALIACAO = true;
    /**
     * True only while the EPI tab is selected. avancar copies it onto the kit before opening the
     * summary.
     */
    boolean AVALIACAO_EPI = true;
    /**
     * Decides which search endpoint pesquisar calls, and is stored on the kit by avancar. Uniform
     * searches rely on it, because their responses carry the same origin value as tool searches.
     */
    private TipoInspecaoEnum tipoSelecionado = TipoInspecaoEnum.EPI;
    CheckBox checkboxInspecaoParcial;
    /**
     * Mirrors checkboxInspecaoParcial, which sets it on click. avancar clears it itself, because
     * setChecked(false) does not fire the click listener.
     */
    boolean isAvaliacaoParcial = false;

    /**
     * Wires the views and listeners, starts the first load, then shows the overdue warnings. The
     * button lambdas use textViewUsuarioSelecionado, editTextIdTel and
     * checkboxAvaliarOutroUsuario, which are only found further down. This works because the
     * lambdas read those fields at click time, after onCreate has assigned them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspecao_activity);
        setTitle("Auto Avaliação EPI / Ferramentas / Uniformes");
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        buttonInspecaoEpi = findViewById(R.id.buttonInspecaoEpi);
        buttonInspecaoFerramental = findViewById(R.id.buttonInspecaoFerramental);
        buttonInspecaoUniforme = findViewById(R.id.buttonInspecaoUniforme);
        imageButtonPesquisar = findViewById(R.id.imageButtonPesquisar);
        textViewInspecaoAvancar = findViewById(R.id.textViewInspecaoAvancar);
        listView = (ListView) findViewById(R.id.listView);
        checkboxFiltrarPendentes = findViewById(R.id.checkboxFiltrarPendentes);
        imageButtonPesquisar.setOnClickListener(v -> pesquisar());
        textViewInspecaoAvancar.setOnClickListener(v -> avancar());

        // The EPI tab highlights its own button and shows the other-user checkbox again. It shows
        // or hides the search panel to match that checkbox, then reloads the logged-in user's EPI
        // kit. kitInspecaoDto is not cleared here; the response replaces it.
        buttonInspecaoEpi.setOnClickListener(v -> {
            AVALIACAO_EPI = true;
            tipoSelecionado = TipoInspecaoEnum.EPI;
            buttonInspecaoEpi.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_subtitulo));
            buttonInspecaoFerramental.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            buttonInspecaoUniforme.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            checkboxAvaliarOutroUsuario.setVisibility(View.VISIBLE);
            listaInspecaoProdutoDto = new ArrayList<>();
            listaInspecaoProdutoDtoFiltrados = new ArrayList<>();
            if(checkboxAvaliarOutroUsuario.isChecked()){
                relativeLayoutPesquisaUsuarioEpi.setVisibility(View.VISIBLE);
            }else {
                relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
            }
            listarInspecaoEpi();
        });
        // The tools tab empties the shared kit list in place, so avancar will report no items
        // until a search succeeds. It also shows the IdTel search panel, hides the other-user
        // checkbox and blanks the list. Nothing is loaded until pesquisar runs.
        buttonInspecaoFerramental.setOnClickListener(v -> {
            AVALIACAO_EPI = false;
            tipoSelecionado = TipoInspecaoEnum.FERRAMENTAL;
            buttonInspecaoFerramental.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_subtitulo));
            buttonInspecaoEpi.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            buttonInspecaoUniforme.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            textViewUsuarioSelecionado.setText("Usuário avaliado:");
            relativeLayoutPesquisaUsuarioEpi.setVisibility(View.VISIBLE);
            checkboxAvaliarOutroUsuario.setVisibility(View.GONE);
            if(kitInspecaoDto!=null && kitInspecaoDto.getKitInspecaoProdutoDtoList() != null ) {
                kitInspecaoDto.getKitInspecaoProdutoDtoList().clear();
            }
            listaInspecaoProdutoDto = new ArrayList<>();
            listaInspecaoProdutoDtoFiltrados = new ArrayList<>();
            editTextIdTel.setText("");
            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
            listView.setAdapter(adapter);
        });
        // Same reset as the tools tab, but it selects UNIFORME, so the next search calls the
        // uniform endpoint.
        buttonInspecaoUniforme.setOnClickListener(v -> {
            AVALIACAO_EPI = false;
            tipoSelecionado = TipoInspecaoEnum.UNIFORME;
            buttonInspecaoUniforme.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_subtitulo));
            buttonInspecaoEpi.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            buttonInspecaoFerramental.setBackgroundTintList(ContextCompat.getColorStateList(InspecaoActivity.this, R.color.azul_tel));
            textViewUsuarioSelecionado.setText("Usuário avaliado:");
            relativeLayoutPesquisaUsuarioEpi.setVisibility(View.VISIBLE);
            checkboxAvaliarOutroUsuario.setVisibility(View.GONE);
            if(kitInspecaoDto!=null && kitInspecaoDto.getKitInspecaoProdutoDtoList() != null ) {
                kitInspecaoDto.getKitInspecaoProdutoDtoList().clear();
            }
            editTextIdTel.setText("");
            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
            listView.setAdapter(adapter);
            listaInspecaoProdutoDto = new ArrayList<>();
            listaInspecaoProdutoDtoFiltrados = new ArrayList<>();
        });
        // These lookups must finish before onCreate returns, because the tab and checkbox lambdas
        // above dereference them.
        textViewUsuarioSelecionado = findViewById(R.id.textViewUsuarioSelecionado);
        editTextIdTel = findViewById(R.id.editTextIdTel);

        relativeLayoutPesquisaUsuarioEpi = findViewById(R.id.relativeLayoutPesquisaUsuarioEpi);
        relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
        checkboxAvaliarOutroUsuario = findViewById(R.id.checkboxAvaliarOutroUsuario);
        // Checking the box discards the loaded kit items and blanks the list, so the user must
        // search an IdTel next. Unchecking only hides the panel, and the list stays empty. The
        // list requests uncheck the box with setChecked, which does not trigger this click
        // listener, so the loaded list survives that.
        checkboxAvaliarOutroUsuario.setOnClickListener(v -> {
            if(((CheckBox) v).isChecked()){
                textViewUsuarioSelecionado.setText("Usuário avaliado:");
                relativeLayoutPesquisaUsuarioEpi.setVisibility(View.VISIBLE);
                if(kitInspecaoDto!=null && kitInspecaoDto.getKitInspecaoProdutoDtoList() != null ) {
                    kitInspecaoDto.getKitInspecaoProdutoDtoList().clear();
                }
                editTextIdTel.setText("");
                InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
                listView.setAdapter(adapter);

            }else{
                relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
            }
        });
        checkboxInspecaoParcial = findViewById(R.id.checkboxInspecaoParcial);
        // Only records the choice. avancar enforces whether a partial inspection is allowed.
        checkboxInspecaoParcial.setOnClickListener(v -> isAvaliacaoParcial = ((CheckBox) v).isChecked());

        // Swaps the adapter between the pending subset and the full list rather than filtering
        // inside the adapter. pesquisar unchecks the box, which runs the else branch and restores
        // the full list before new data arrives.
        checkboxFiltrarPendentes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                listaInspecaoProdutoDtoFiltrados = new ArrayList<>();
                for (KitInspecaoProdutoDto kitInspecaoProdutoDto : listaInspecaoProdutoDto) {
                    if(kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.NEUTRO)){
                        listaInspecaoProdutoDtoFiltrados.add(kitInspecaoProdutoDto);
                    }
                }
                InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDtoFiltrados);
                listView.setAdapter(adapter);
            } else {
                InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                listView.setAdapter(adapter);
            }
        });

        // With no connection, only a warning is shown and the list stays empty until a tab or
        // search triggers a load.
        if(AUTO_AVALIACAO) {
            if(ConnectivityHelper.getInstance(InspecaoActivity.this).isConectadoInternet()){
                listarInspecaoEpi();
            }else {
                Metodos.exibirMensagem("Atenção", "Conexão de dados inativa. Verifique suas configurações para prosseguir.", InspecaoActivity.this, "Ok", null);
            }
        }else {
            pesquisar();
        }

        // ModuloActivity's static counters can raise up to two dialogs, one for EPI and one for
        // tools and uniforms. Each dialog puts its own day count into the %s of the shared text;
        // for example, 12 overdue EPI days gives "...a 12 dias sem avaliar..." followed by the EPI
        // line.
        if(ModuloActivity.inspecaoEpiFerramentalVencidaDto!=null){
            long result = ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoEpiVencida();
            String mensagemAviso = "Atenção: O sistema identificou que o usuário logado está a %s dias sem avaliar todos os itens, realizar as seguintes avaliações abaixo para estar em conformidade com as normas da empresa. \n\n";
            if(result>0){
                String mensagemAvisoEpi = String.format(mensagemAviso, ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoEpiVencida()) + "- Inspeção de EPI \n";
                Metodos.exibirMensagem("Atenção", mensagemAvisoEpi, InspecaoActivity.this, "Ok", null);
            }
            if (ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoFerramentalVencida() > 0) {
                Metodos.exibirMensagem("Atenção", String.format(mensagemAviso, ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoFerramentalVencida()) + "- Inspeção de Ferramentas e Uniformes \n", InspecaoActivity.this, "Ok", null);
            }


        }
    }


    /**
     * Loads the logged-in user's EPI kit, identified by the token alone. It fills kitInspecaoDto,
     * pre-fills replacement quantities, sorts the list and shows it. The callback runs on the main
     * thread, which is why it can update views directly.
     */
    private void listarInspecaoEpi() {
        progressDialogUtil = new ProgressDialogUtil(InspecaoActivity.this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(InspecaoActivity.this);

        // The kit JSON is read through KitInspecaoDeserializer rather than Gson's default mapping.
        // Any change to the response format has to be handled there.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(KitInspecaoDto.class, new KitInspecaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // TokenInterceptor is added to every request. The 300-second connect and read timeouts
        // keep a slow kit query from failing early, while the progress dialog stays up.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.example:8444/SGMApi/rest/kit/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        // Only the token is sent; the server picks the kit for the token's user.
        Call<KitInspecaoDto> call = kitInspecaoAPI.listarKitInspecaoEpi(usuarioMobileDto.getToken());

        call.enqueue(new Callback<KitInspecaoDto>() {
            @Override
            public void onResponse(Call<KitInspecaoDto> call, Response<KitInspecaoDto> response) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                // A response counts as success only when the status is 200 and a body was parsed.
                // Any other 2xx code, or a 200 with an empty body, falls to the error branch.
                if (response.body() != null && response.code() == 200) {
                    kitInspecaoDto = response.body();
                    // The origin marks this kit as a self-evaluated EPI kit. The avaliador
                    // variants set their own origin.
                    kitInspecaoDto.setOrigemEnum(RequisicaoOrigemEnum.AUTO_EPI);
                    if (kitInspecaoDto != null && !kitInspecaoDto.getKitInspecaoProdutoDtoList().isEmpty()) {
                        textViewUsuarioSelecionado.setText("Usuário avaliado: " + kitInspecaoDto.getUsuarioSimplesEntity().getIdtel() + " - " + kitInspecaoDto.getUsuarioSimplesEntity().getNome());
                        listaInspecaoProdutoDto = new ArrayList<>();
                        // Keeps only OK and REPOR items for display. Items in other situations
                        // stay in kitInspecaoDto's full list, and avancar still validates them.
                        for (KitInspecaoProdutoDto kitInspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
                            if (kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.OK) || kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)) {
                                listaInspecaoProdutoDto.add(kitInspecaoProdutoDto);
                            }
                        }

                        // Pre-fills each REPOR item with the amount that tops its balance back up
                        // to standard. For example, padrao 5 and saldo 2 give quantidadeRepor 3,
                        // which passes both range checks in avancar exactly.
                        for (int pos = 0; pos < listaInspecaoProdutoDto.size(); pos++) {
                            KitInspecaoProdutoDto kitInspecaoProdutoDto = listaInspecaoProdutoDto.get(pos);
                            if (kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)) {
                                double quantidadeRepor = kitInspecaoProdutoDto.getQuantidadePadrao() - kitInspecaoProdutoDto.getQuantidadeSaldoTecnico();
                                listaInspecaoProdutoDto.get(pos).setQuantidadeRepor(quantidadeRepor);
                            }
                        }
                        // Sorting after the fill keeps the computed quantities attached to the
                        // same objects, since only their order changes.
                        ordenarInspecaoProdutos();

                        InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                        listView.setAdapter(adapter);
                    } else {
                        // An empty kit clears the list with a null adapter and shows a dialog that
                        // cannot be dismissed by tapping outside it.
                        InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
                        listView.setAdapter(adapter);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage("Não localizado kit associado ao seu usuário.")
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setCancelable(false)
                                .show();
                    }

                } else {
                    // Reads the server's error JSON into ErroDetails for its message. Any failure
                    // while reading or parsing that body, including when there is no error body,
                    // is caught and its exception message is shown instead.
                    try {
                        Gson gsonErro = new Gson();
                        ErroDetails errorObj = gsonErro.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(errorObj.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setCancelable(false)
                                .show();
                    } catch (Exception ex) {
                        Metodos.exibirMensagem("Erro", ex.getMessage(), InspecaoActivity.this, "OK", null);
                    }

                }
            }

            // Transport failures, such as a timeout or no route to the host, land here. The
            // progress dialog is hidden and the throwable's message is shown.
            @Override
            public void onFailure(Call<KitInspecaoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), InspecaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Loads the EPI kit of the user with the given IdTel for an evaluator. It then hides the
     * search panel and unchecks the other-user box. Unlike listarInspecaoEpi, it does not
     * pre-compute quantidadeRepor, so REPOR items keep whatever value they were deserialized with.
     */
    private void listarInspecaoAvaliadorEpi(String idTel) {
        progressDialogUtil = new ProgressDialogUtil(InspecaoActivity.this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(InspecaoActivity.this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(KitInspecaoDto.class, new KitInspecaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.example:8444/SGMApi/rest/kit/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        Call<KitInspecaoDto> call = kitInspecaoAPI.listarKitInspecaoEpiPeloAvaliador(idTel, usuarioMobileDto.getToken());

        call.enqueue(new Callback<KitInspecaoDto>() {
            @Override
            public void onResponse(Call<KitInspecaoDto> call, Response<KitInspecaoDto> response) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                if (response.body() != null && response.code() == 200) {
                    kitInspecaoDto = response.body();
                    kitInspecaoDto.setOrigemEnum(RequisicaoOrigemEnum.AUTO_EPI);
                    if (kitInspecaoDto != null && kitInspecaoDto.getKitInspecaoProdutoDtoList().size() > 0) {
                        relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
                        // setChecked does not fire checkboxAvaliarOutroUsuario's click listener,
                        // so the freshly loaded kit is not cleared here.
                        checkboxAvaliarOutroUsuario.setChecked(false);
                        textViewUsuarioSelecionado.setText("Usuário avaliado: " + kitInspecaoDto.getUsuarioSimplesEntity().getIdtel() + " - " + kitInspecaoDto.getUsuarioSimplesEntity().getNome());
                        listaInspecaoProdutoDto = new ArrayList<>();
                        for (KitInspecaoProdutoDto kitInspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
                            if (kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.OK) || kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)) {
                                listaInspecaoProdutoDto.add(kitInspecaoProdutoDto);
                            }
                        }

                        // The outer check already ensured the full list is non-empty, so this
                        // branches only on whether any OK or REPOR item was kept. When none was,
                        // the empty list is shown unsorted.
                        if (!listaInspecaoProdutoDto.isEmpty() || kitInspecaoDto.getKitInspecaoProdutoDtoList().isEmpty()) {
                            // Sorts by the same key as ordenarInspecaoProdutos, which then sorts
                            // the list once more. The second pass gives the same order.
                            listaInspecaoProdutoDto.sort((o1, o2) -> {
                                String descricao1, descricao2;
                                descricao1 = o1.getProduto().getDescricaoResumida()==null?o1.getProduto().getProDescricao():(Objects.equals(o1.getProduto().getDescricaoResumida().trim(), "")?o1.getProduto().getProDescricao():o1.getProduto().getDescricaoResumida());
                                descricao2 = o2.getProduto().getDescricaoResumida()==null?o2.getProduto().getProDescricao():(Objects.equals(o2.getProduto().getDescricaoResumida().trim(), "")?o2.getProduto().getProDescricao():o2.getProduto().getDescricaoResumida());
                                return descricao1.compareToIgnoreCase(descricao2);
                            });
                            ordenarInspecaoProdutos();
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        } else {
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
                        listView.setAdapter(adapter);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage("Não localizado kit associado ao seu usuário.")
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    }

                } else {
                    try {
                        Gson gsonErro = new Gson();
                        ErroDetails errorObj = gsonErro.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(errorObj.getMessage() == null ? "Não localizado itens na pesquisa." : errorObj.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();

                    } catch (Exception ex) {
                        Metodos.exibirMensagem("Erro", ex.getMessage(), InspecaoActivity.this, "OK", null);
                    }

                }
            }

            @Override
            public void onFailure(Call<KitInspecaoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), InspecaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Loads the tool kit of the user with the given IdTel, and tags it with the FERRAMENTAL
     * origin. Quantities are not pre-filled, and there is no extra inline sort; only
     * ordenarInspecaoProdutos sorts the list.
     */
    private void listarInspecaoAvaliadorFerramental(String idTel) {
        progressDialogUtil = new ProgressDialogUtil(InspecaoActivity.this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(InspecaoActivity.this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(KitInspecaoDto.class, new KitInspecaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.example:8444/SGMApi/rest/kit/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        Call<KitInspecaoDto> call = kitInspecaoAPI.listarKitInspecaoFerramentaPeloAvaliador(idTel, usuarioMobileDto.getToken());

        call.enqueue(new Callback<KitInspecaoDto>() {
            @Override
            public void onResponse(Call<KitInspecaoDto> call, Response<KitInspecaoDto> response) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                if (response.body() != null && response.code() == 200) {
                    kitInspecaoDto = response.body();
                    kitInspecaoDto.setOrigemEnum(RequisicaoOrigemEnum.FERRAMENTAL);
                    if (kitInspecaoDto != null && kitInspecaoDto.getKitInspecaoProdutoDtoList().size() > 0) {
                        relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
                        checkboxAvaliarOutroUsuario.setChecked(false);
                        textViewUsuarioSelecionado.setText("Usuário avaliado: " + kitInspecaoDto.getUsuarioSimplesEntity().getIdtel() + " - " + kitInspecaoDto.getUsuarioSimplesEntity().getNome());
                        listaInspecaoProdutoDto = new ArrayList<>();
                        for (KitInspecaoProdutoDto kitInspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
                            if (kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.OK) || kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)) {
                                listaInspecaoProdutoDto.add(kitInspecaoProdutoDto);
                            }
                        }

                        // Same branching as the EPI variant: with the outer size check, only the
                        // emptiness of the OK or REPOR subset matters here.
                        if (!listaInspecaoProdutoDto.isEmpty() || kitInspecaoDto.getKitInspecaoProdutoDtoList().isEmpty()) {
                            ordenarInspecaoProdutos();
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        } else {
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
                        listView.setAdapter(adapter);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage("Não localizado kit associado ao seu usuário.")
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    }

                } else {
                    try {
                        Gson gsonErro = new Gson();
                        ErroDetails errorObj = gsonErro.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(errorObj.getMessage() == null ? "Não localizado itens na pesquisa." : errorObj.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();

                    } catch (Exception ex) {
                        Metodos.exibirMensagem("Erro", ex.getMessage(), InspecaoActivity.this, "OK", null);
                    }

                }
            }

            @Override
            public void onFailure(Call<KitInspecaoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), InspecaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Loads the uniform kit of the user with the given IdTel. Apart from the endpoint, the
     * handling matches listarInspecaoAvaliadorFerramental.
     */
    private void listarInspecaoAvaliadorUniforme(String idTel) {
        progressDialogUtil = new ProgressDialogUtil(InspecaoActivity.this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(InspecaoActivity.this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(KitInspecaoDto.class, new KitInspecaoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.example:8444/SGMApi/rest/kit/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        Call<KitInspecaoDto> call = kitInspecaoAPI.listarKitInspecaoUniformePeloAvaliador(idTel, usuarioMobileDto.getToken());

        call.enqueue(new Callback<KitInspecaoDto>() {
            @Override
            public void onResponse(Call<KitInspecaoDto> call, Response<KitInspecaoDto> response) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                if (response.body() != null && response.code() == 200) {
                    kitInspecaoDto = response.body();
                    // Uniform kits get the same FERRAMENTAL origin as tool kits. The
                    // TipoInspecaoEnum set in avancar is what tells the two apart.
                    kitInspecaoDto.setOrigemEnum(RequisicaoOrigemEnum.FERRAMENTAL);
                    if (kitInspecaoDto != null && kitInspecaoDto.getKitInspecaoProdutoDtoList().size() > 0) {
                        relativeLayoutPesquisaUsuarioEpi.setVisibility(View.GONE);
                        checkboxAvaliarOutroUsuario.setChecked(false);
                        textViewUsuarioSelecionado.setText("Usuário avaliado: " + kitInspecaoDto.getUsuarioSimplesEntity().getIdtel() + " - " + kitInspecaoDto.getUsuarioSimplesEntity().getNome());
                        listaInspecaoProdutoDto = new ArrayList<>();
                        for (KitInspecaoProdutoDto kitInspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
                            if (kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.OK) || kitInspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)) {
                                listaInspecaoProdutoDto.add(kitInspecaoProdutoDto);
                            }
                        }

                        if (!listaInspecaoProdutoDto.isEmpty() || kitInspecaoDto.getKitInspecaoProdutoDtoList().isEmpty()) {
                            ordenarInspecaoProdutos();
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        } else {
                            InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, listaInspecaoProdutoDto);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        InspecaoKitEpiCustomAdapter adapter = new InspecaoKitEpiCustomAdapter(InspecaoActivity.this, null);
                        listView.setAdapter(adapter);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage("Não localizado kit associado ao seu usuário.")
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    }

                } else {
                    try {
                        Gson gsonErro = new Gson();
                        ErroDetails errorObj = gsonErro.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(InspecaoActivity.this)
                                .setCancelable(false)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(errorObj.getMessage() == null ? "Não localizado itens na pesquisa." : errorObj.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();

                    } catch (Exception ex) {
                        Metodos.exibirMensagem("Erro", ex.getMessage(), InspecaoActivity.this, "OK", null);
                    }

                }
            }

            @Override
            public void onFailure(Call<KitInspecaoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(InspecaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), InspecaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Starts a search for another user's kit by the typed IdTel, using the endpoint for the
     * selected tab.
     */
    private void pesquisar() {
        // Unchecking the filter first restores the full-list adapter, so the pending view never
        // shows stale filtered items from the previous kit.
        checkboxFiltrarPendentes.setChecked(false);
        AUTO_AVALIACAO = false;
        String idTel = editTextIdTel.getText().toString();
        // Any IdTel of ten or more characters is accepted. For example, "123456789" (nine
        // characters) only shows the toast and sends no request.
        if (!idTel.isEmpty() && idTel.length() >= 10) {
            if(tipoSelecionado==TipoInspecaoEnum.EPI){
                listarInspecaoAvaliadorEpi(idTel);
                // The overdue check runs in parallel with the list request, and either may finish
                // first. avancar reads whatever inspecaoEpiFerramentalVencidaDto holds when it is
                // tapped.
                validarInspecaoObrigatoria(idTel);
            }
            else if(tipoSelecionado==TipoInspecaoEnum.FERRAMENTAL){
                listarInspecaoAvaliadorFerramental(idTel);
                validarInspecaoObrigatoria(idTel);
            }
            else if(tipoSelecionado==TipoInspecaoEnum.UNIFORME){
                // For uniforms, no overdue check is requested. inspecaoEpiFerramentalVencidaDto
                // is cleared so that counters from any earlier EPI or tools search are not used.
                inspecaoEpiFerramentalVencidaDto = null;
                listarInspecaoAvaliadorUniforme(idTel);
            }
        } else {
            Toast.makeText(InspecaoActivity.this, "Informe um IDTel válido para a pesquisa", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns to ModuloActivity with the user object instead of calling super.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above ModuloActivity if it is already in the
     * task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Checks that a loaded kit may move on to the summary. First it rejects a partial inspection
     * when any overdue counter is positive. Then it validates items in list order and stops at the
     * first failure, so each tap shows at most one item message.
     */
    private void avancar() {
        // These are ModuloActivity's static counters. A positive EPI or tools count blocks partial
        // mode whatever tab is selected.
        if(ModuloActivity.inspecaoEpiFerramentalVencidaDto!=null){
            if(ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoEpiVencida()>0 || ModuloActivity.inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoFerramentalVencida()>0){
                if(isAvaliacaoParcial){
                    // The flag is cleared by hand because setChecked(false) does not run the
                    // checkbox's click listener, which would otherwise keep the two in step.
                    isAvaliacaoParcial = false;
                    checkboxInspecaoParcial.setChecked(false);
                    Metodos.exibirMensagem("Atenção", "Avaliação Parcial não permitida!\nO usuário avaliado deve avaliar todos os itens da Inspeção.", InspecaoActivity.this, "Ok", null);
                    return;
                }
            }
        }
        // This applies the same rule to the counters of the last searched user. Those are only
        // present after an EPI or tools search whose overdue check succeeded.
        if(inspecaoEpiFerramentalVencidaDto!=null){
            if(inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoEpiVencida()>0 || inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoFerramentalVencida()>0){
                if(isAvaliacaoParcial){
                    isAvaliacaoParcial = false;
                    checkboxInspecaoParcial.setChecked(false);
                    Metodos.exibirMensagem("Atenção", "Avaliação Parcial não permitida!\nO usuário avaliado deve avaliar todos os itens da Inspeção.", InspecaoActivity.this, "Ok", null);
                    return;
                }
            }
        }
        boolean isPodeContinuar = true;
        boolean houveAvaliacao = false;
        // A missing kit stops here. An empty kit shows the toast, but execution continues: the
        // loop does nothing and isPodeContinuar is already false, so only the partial-mode message
        // below can still appear.
        if(kitInspecaoDto == null || kitInspecaoDto.getKitInspecaoProdutoDtoList().isEmpty()){
            Toast.makeText(InspecaoActivity.this, "Não encontrado itens para Inspeção.", Toast.LENGTH_LONG).show();
            isPodeContinuar = false;
            if(kitInspecaoDto == null){
                return;
            }
        }
        // Iterates the full kit list from the response, not the displayed or filtered lists, so
        // items hidden at load time are validated too.
        for (KitInspecaoProdutoDto inspecaoProdutoDto : kitInspecaoDto.getKitInspecaoProdutoDtoList()) {
            // The description falls back to proDescricao when descricaoResumida is null or blank
            // after trim; for example, a resumida of "  " uses the full description.
            String descricao = inspecaoProdutoDto.getProduto().getDescricaoResumida()==null?inspecaoProdutoDto.getProduto().getProDescricao():(Objects.equals(inspecaoProdutoDto.getProduto().getDescricaoResumida().trim(), "")?inspecaoProdutoDto.getProduto().getProDescricao():inspecaoProdutoDto.getProduto().getDescricaoResumida());
            // houveAvaliacao is set before this item's checks run, and a later break stops
            // scanning. It therefore reflects only the items checked so far.
            if(inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.OK) || inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)){
                houveAvaliacao = true;
            }
            // A REPOR item that has size options needs a chosen size. Both null and a single space
            // count as not chosen.
            if(inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR) && !inspecaoProdutoDto.getNumeracaoTamanhoList().isEmpty() && (inspecaoProdutoDto.getTamanhoRepor()==null || (inspecaoProdutoDto.getTamanhoRepor().equals(" ")))){
                Metodos.exibirMensagem("Aviso", "O " +  descricao +"  exige Tamanho/Numeração. Selecione a opção desejada.", InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
            else if(inspecaoProdutoDto.getQuantidadeRepor() == 0 && inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR)){
                // A REPOR item with quantity 0 is rejected before the range checks below are
                // reached.
                Metodos.exibirMensagem("Aviso", "O " +  descricao +"  selecionado está com quantidade igual a zero. Verifique antes de prosseguir.", InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
            else if(inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR) && inspecaoProdutoDto.getQuantidadePadrao() < inspecaoProdutoDto.getQuantidadeRepor()){
                // The replacement may not exceed the standard quantity. For example, padrao 4 with
                // repor 5 stops here.
                Metodos.exibirMensagem("Aviso", "O " +  descricao +" está com quantidade informada maior que a quantidade padrão.\n\n" +
                        "Quantidade Reposição: " + inspecaoProdutoDto.getQuantidadeRepor() + "\n" +
                        "Quantidade Padrão: " + inspecaoProdutoDto.getQuantidadePadrao(), InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
            else if(inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR) && inspecaoProdutoDto.getQuantidadePadrao() > inspecaoProdutoDto.getQuantidadeRepor() + inspecaoProdutoDto.getQuantidadeSaldoTecnico()){
                // Balance plus replacement must reach the standard. Together with the previous
                // check, repor must lie between padrao minus saldo and padrao; for padrao 5 and
                // saldo 2, 3 to 5 are accepted, and repor 2 fails here because 2 + 2 = 4 < 5.
                Metodos.exibirMensagem("Aviso", "O " +  descricao +" está com quantidade informada menor que a quantidade padrão.\n\n" +
                        "Saldo + Quantidade Reposição: " + (inspecaoProdutoDto.getQuantidadeRepor() + inspecaoProdutoDto.getQuantidadeSaldoTecnico()) + "\n" +
                        "Quantidade Padrão: " + inspecaoProdutoDto.getQuantidadePadrao(), InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
            else if(inspecaoProdutoDto.getQuantidadeRepor()%1 != 0){
                // The fractional check uses a remainder of 1 and applies whatever the situation.
                // For example, 2.5 % 1 = 0.5 fails. Because the checks form an else-if chain, a
                // REPOR item caught by an earlier check never reaches this one.
                Metodos.exibirMensagem("Aviso", "O " +  descricao +" não permite quantidade fracionada. Favor ajustar antes de " +
                        "prosseguir.", InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
            else if(inspecaoProdutoDto.getSituacaoEpi().equals(SituacaoEpiEnum.NEUTRO) && !isAvaliacaoParcial){
                // NEUTRO items block the flow unless partial mode is on. In partial mode they pass
                // through to the summary unevaluated.
                Metodos.exibirMensagem("Aviso", "O " +  descricao +" necessita que seja informado se precisa Repor ou está OK.", InspecaoActivity.this, "OK",null);
                isPodeContinuar = false;
                break;
            }
        }

        // In partial mode, at least one item scanned before any break must be OK or REPOR.
        if(!houveAvaliacao && isAvaliacaoParcial){
            Metodos.exibirMensagem("Aviso", "É necessário avaliar ao menos um item para prosseguir com a inspeção parcial.", InspecaoActivity.this, "OK",null);
            isPodeContinuar = false;
        }

        // The flags are written onto the shared kit just before it is handed to the summary
        // screen. The same object stays in kitInspecaoDto afterwards.
        if(isPodeContinuar){
            kitInspecaoDto.setAVALIACAO_EPI(AVALIACAO_EPI);
            kitInspecaoDto.setTipoInspecaoEnum(tipoSelecionado);
            // Partial mode is sent as SimNaoEnum.S or N rather than as a boolean.
            kitInspecaoDto.setInspecaoParcial(isAvaliacaoParcial ? SimNaoEnum.S : SimNaoEnum.N);
            Intent intent = new Intent(InspecaoActivity.this, InspecaoKitEpiResumoActivity.class);
            // The whole kit goes to InspecaoKitEpiResumoActivity as an extra, including items that
            // were never displayed.
            intent.putExtra("kitInspecaoDto", kitInspecaoDto);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(intent);
        }
    }

    /**
     * Sorts listaInspecaoProdutoDto in place, so every adapter later built from it follows this
     * order.
     */
    private void ordenarInspecaoProdutos() {
        // Ordena pela descrição resumida, ou pela descrição completa quando a resumida está vazia
        listaInspecaoProdutoDto.sort((o1, o2) -> {
            String descricao1, descricao2;
            descricao1 = o1.getProduto().getDescricaoResumida()==null?o1.getProduto().getProDescricao():(Objects.equals(o1.getProduto().getDescricaoResumida().trim(), "")?o1.getProduto().getProDescricao():o1.getProduto().getDescricaoResumida());
            descricao2 = o2.getProduto().getDescricaoResumida()==null?o2.getProduto().getProDescricao():(Objects.equals(o2.getProduto().getDescricaoResumida().trim(), "")?o2.getProduto().getProDescricao():o2.getProduto().getDescricaoResumida());
            // compareToIgnoreCase compares characters after case folding. For example, "Bota"
            // sorts before "capacete", and an accented first letter such as "Ó" sorts after plain
            // letters.
            return descricao1.compareToIgnoreCase(descricao2);
        });
    }

    /**
     * Asks the server for the overdue-inspection counters of the given IdTel and stores them for
     * avancar. It builds a separate client with 20-second timeouts and a different base path,
     * using default Gson plus scalar conversion.
     */
    private void validarInspecaoObrigatoria(String idtel) {
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://nuvemapi.example:8444/SGMApi/rest/")
                .client(okHttpClient).build();
        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);
        // The token goes first and the IdTel second, matching the declared order of
        // validarInspecaoObrigatoria.
        Call<InspecaoEpiFerramentalVencidaDto> call = kitInspecaoAPI.validarInspecaoObrigatoria(usuarioMobileDto.getToken(), idtel);
        call.enqueue(new Callback<InspecaoEpiFerramentalVencidaDto>() {

            // The view is looked up when the callback object is created, on the thread calling
            // enqueue. Only onFailure uses it.
            TextView textViewAlertaInspecaoPendente = findViewById(R.id.textViewAlertaInspecaoPendente);
            @Override
            public void onResponse(Call<InspecaoEpiFerramentalVencidaDto> call, Response<InspecaoEpiFerramentalVencidaDto> response) {
                // Only a successful response with a body replaces the counters. Errors and empty
                // bodies leave the previous search's values in place.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        InspecaoEpiFerramentalVencidaDto body = response.body();
                        inspecaoEpiFerramentalVencidaDto = body;
                    }
                }
            }

            @Override
            public void onFailure(Call<InspecaoEpiFerramentalVencidaDto> call, Throwable t) {
                Log.e("Campo Mobile", "Erro ao buscar inspecoes pendentes: " + t.getMessage());
                // A failed check is only logged and the pending alert is hidden, while
                // inspecaoEpiFerramentalVencidaDto keeps its earlier value.
                textViewAlertaInspecaoPendente.setVisibility(View.GONE);
            }
        });
    }

}
