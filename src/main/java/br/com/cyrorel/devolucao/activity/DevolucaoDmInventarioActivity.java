/*
 * Shows a technician's mobile stock balance grouped by physical stock location, lets the user
 * enter return and inventory-discount quantities per item, and sends the chosen items on to the
 * summary screen. onCreate reads the user and return context from the Intent, clears the adapter's
 * static quantity maps, binds views and listeners, then fetches the balance over Retrofit when a
 * connection exists. The response is kept whole in listaEstoqueVolanteOriginal. Each filter change
 * rebuilds listaGrupos from a filtered copy and hands it to the adapter, while quantities typed in
 * the list live in static maps of the adapter keyed by item id. avancar reads those maps against
 * the full list to build summary rows, and the share dialog turns items passed back by the adapter
 * into a text message.
 */
package br.com.cyrorel.devolucao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.devolucao.adapter.DevolucaoDmInventarioExpandableAdapter;
import br.com.cyrorel.devolucao.dto.DevolucaoDmInventarioDto;
import br.com.cyrorel.devolucao.dto.DevolucaoResumoItemDto;
import br.com.cyrorel.devolucao.dto.EstoqueGrupoDto;
import br.com.cyrorel.estoque.tecnico.api.EstoqueVolanteAPI;
import br.com.cyrorel.estoque.tecnico.dto.EstoqueVolanteDto;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Tela de Devolução DM e Inventário - Visualização Saldo Volante
 */
public class DevolucaoDmInventarioActivity extends AppCompatActivity {

    /**
     * Request code attached to the camera permission request made before starting the barcode
     * scan.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Logged-in user read from the Intent; its token is sent with the stock query and the object
     * is forwarded to the summary screen.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Return context from the Intent: its destination user and service city drive the stock query,
     * the header text and the share message.
     */
    private DevolucaoDmInventarioDto devolucaoDmInventarioDto;
    /**
     * Created in carregarEstoqueVolante and hidden again in both Retrofit callbacks.
     */
    private ProgressDialogUtil progressDialogUtil;

    // Componentes de UI
    private ExpandableListView expandableListView;
    /**
     * Matches product description or code; each edit re-runs filtrarLista.
     */
    private EditText editTextFiltroDescricao;
    /**
     * Matches serial, lot description, lot code or asset tag; also filled by the barcode scan
     * result.
     */
    private EditText editTextFiltroLoteSerial;
    /**
     * When checked, only items whose return and inventory quantities are both zero are shown.
     */
    private CheckBox checkBoxItensAvaliar;
    /**
     * Decides which items linked to more than one physical stock are shown, and its state is
     * passed to the summary as exigeObra.
     */
    private CheckBox checkBoxExibirMateriaisDeEstoqueQueExigeObra;
    private TextView txtTotalDevolvidos;
    private TextView txtTotalInventario;
    /**
     * Shows ready or warning text depending on whether any quantity was entered.
     */
    private TextView txtStatusConfig;
    private Button buttonAvancar;


    // Adapter e dados
    private DevolucaoDmInventarioExpandableAdapter adapter;
    /**
     * Full server response, never filtered; filtering, the summary rows and the adapter's complete
     * list all read from it. It is replaced, not appended to, when the response arrives.
     */
    private List<EstoqueVolanteDto> listaEstoqueVolanteOriginal = new ArrayList<>();
    /**
     * Current grouped view of the filtered items, rebuilt from scratch by each agruparPorEstoque
     * call.
     */
    private List<EstoqueGrupoDto> listaGrupos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devolucao_dm_inventario_activity);
        setTitle("DM/Inventário - Saldo Volante");

        // Recuperar dados da Intent
        Intent it = getIntent();
        // carregarEstoqueVolante reads the token, destination user and city from these extras
        // without null checks, so the caller must supply both.
        usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");
        devolucaoDmInventarioDto = (DevolucaoDmInventarioDto) it.getSerializableExtra("devolucaoDmInventarioDto");

        // Limpar estados estáticos do adapter
        DevolucaoDmInventarioExpandableAdapter.limparEstados();

        // Views must be bound before listeners are attached, and both before the request, because
        // the response callback calls filtrarLista, which reads the filter views.
        inicializarComponentes();
        configurarListeners();

        // Without a connection the screen cannot load anything, so a non-cancelable dialog closes
        // it once acknowledged.
        if (Metodos.statusConexao(this)) {
            carregarEstoqueVolante();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(DevolucaoDmInventarioActivity.this);
            builder.setMessage(R.string.falha_conexao_dados);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Binds the views and shows the destination user's id and name in the header when the return
     * context has a destination user; otherwise the header keeps its layout text.
     */
    private void inicializarComponentes() {
        expandableListView = findViewById(R.id.expandableListViewEstoques);
        editTextFiltroDescricao = findViewById(R.id.editTextFiltroDescricao);
        editTextFiltroLoteSerial = findViewById(R.id.editTextFiltroLoteSerial);
        checkBoxItensAvaliar = findViewById(R.id.checkBoxItensAvaliar);
        checkBoxExibirMateriaisDeEstoqueQueExigeObra = findViewById(R.id.checkBoxExibirMateriaisDeEstoqueQueExigeObra);
        txtTotalDevolvidos = findViewById(R.id.txtTotalDevolvidos);
        // The inventory total is shown in the view whose id is txtTotalNaoLocalizado.
        txtTotalInventario = findViewById(R.id.txtTotalNaoLocalizado);
        txtStatusConfig = findViewById(R.id.txtStatusConfig);
        buttonAvancar = findViewById(R.id.buttonAvancar);

        TextView txtUsuarioInfo = findViewById(R.id.txtUsuarioInfo);
        if (devolucaoDmInventarioDto != null && devolucaoDmInventarioDto.getUsuarioDestino() != null) {
            txtUsuarioInfo.setText("Usuário: " + devolucaoDmInventarioDto.getUsuarioDestino().getIdtel() +
                    " - " + devolucaoDmInventarioDto.getUsuarioDestino().getNome());
        }
    }

    /**
     * Every filter control re-runs filtrarLista on change, so the list always reflects all four
     * filters together; the scan button asks for camera permission first and starts the scan only
     * when it is already granted.
     */
    private void configurarListeners() {
        checkBoxItensAvaliar.setOnCheckedChangeListener((buttonView, isChecked) -> filtrarLista());

        checkBoxExibirMateriaisDeEstoqueQueExigeObra.setOnCheckedChangeListener((buttonView, isChecked) -> {
            filtrarLista();
        });

        editTextFiltroDescricao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) { filtrarLista(); }
        });

        // afterTextChanged fires on every keystroke and also when setText is called, so a scan
        // result filters the list the same way typing does.
        editTextFiltroLoteSerial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) { filtrarLista(); }
        });

        findViewById(R.id.imageButtonLerQrCode).setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CODE);
            } else {
                // IntentIntegrator launches the scanner activity; its result comes back through
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            }
        });

        buttonAvancar.setOnClickListener(view -> avancar());
    }

    /**
     * Fetches the balance for the destination user and service city, showing a progress dialog
     * until either callback runs.
     */
    private void carregarEstoqueVolante() {
        progressDialogUtil = new ProgressDialogUtil(DevolucaoDmInventarioActivity.this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(DevolucaoDmInventarioActivity.this);

        // The interceptor runs on every request of this client; the token is also passed
        // explicitly as a call argument.
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Timeouts of 120 seconds for connecting and for reading give slow stock queries time to
        // finish before onFailure is called.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        EstoqueVolanteAPI estoqueVolanteAPI = retrofit.create(EstoqueVolanteAPI.class);
        Call<List<EstoqueVolanteDto>> call = estoqueVolanteAPI.buscarComEstoqueFisico(
                usuarioMobileDto.getToken(),
                devolucaoDmInventarioDto.getUsuarioDestino().getIdtel(),
                devolucaoDmInventarioDto.getCidadeAtendimento().getId());

        // enqueue runs the request off the main thread and, on Android, delivers callbacks on the
        // main thread, so the UI can be touched directly inside them.
        call.enqueue(new Callback<List<EstoqueVolanteDto>>() {
            @Override
            public void onResponse(Call<List<EstoqueVolanteDto>> call,
                                   Response<List<EstoqueVolanteDto>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioActivity.this);

                // Only HTTP 200 with a body counts as success; any other status, including other
                // 2xx codes, ends in the error dialog and closes the screen.
                if (response.code() == 200 && response.body() != null) {
                    listaEstoqueVolanteOriginal = response.body();

                    // An empty balance leaves nothing to return, so the screen closes after the
                    // message.
                    if (listaEstoqueVolanteOriginal.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DevolucaoDmInventarioActivity.this);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage("Não há materiais no saldo volante.");
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                        return;
                    }

                    // Order matters: groups must exist before the adapter is built from them, and
                    // filtrarLista then applies any filter text or checkbox state already set.
                    agruparPorEstoque(listaEstoqueVolanteOriginal);
                    configurarAdapter();
                    filtrarLista();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DevolucaoDmInventarioActivity.this);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Erro ao carregar saldo volante.");
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueVolanteDto>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioActivity.this);
                // A network failure only shows the message; unlike the other error paths the
                // screen stays open, with an empty list.
                Metodos.exibirMensagem("Erro", t.getMessage(),
                        DevolucaoDmInventarioActivity.this, "OK", null);
            }
        });
    }

    /**
     * Groups items by the id of their physical stock, sorts groups by stock name, puts items
     * without a physical stock in one extra group at the end, then sorts each group's items by
     * description ignoring case; the result replaces listaGrupos.
     */
    private void agruparPorEstoque(List<EstoqueVolanteDto> lista) {
        Map<Long, EstoqueGrupoDto> mapaGrupos = new HashMap<>();
        EstoqueGrupoDto grupoSemEstoque = null;

        for (EstoqueVolanteDto dto : lista) {
            EstoqueFisico ef = dto.estoqueFisico();
            if (ef == null) {
                if (grupoSemEstoque == null) {
                    grupoSemEstoque = new EstoqueGrupoDto(null);
                }
                grupoSemEstoque.adicionarMaterial(dto);
            } else {
                Long idEstoque = ef.getId();
                // The first item with a given stock id creates its group from that item's
                // EstoqueFisico; later items with the same id join it.
                if (!mapaGrupos.containsKey(idEstoque)) {
                    mapaGrupos.put(idEstoque, new EstoqueGrupoDto(ef));
                }
                mapaGrupos.get(idEstoque).adicionarMaterial(dto);
            }
        }

        listaGrupos = new ArrayList<>(mapaGrupos.values());
        // HashMap order is arbitrary, so the sort gives a fixed display order; the stockless group
        // is added after sorting so it always comes last.
        listaGrupos.sort(Comparator.comparing(EstoqueGrupoDto::getNomeEstoque));

        if (grupoSemEstoque != null) {
            listaGrupos.add(grupoSemEstoque);
        }

        for (EstoqueGrupoDto grupo : listaGrupos) {
            // Items with no product or no description sort under the empty string, so they come
            // first. Example: descriptions Cabo, null, abraçadeira sort as null, abraçadeira,
            // Cabo.
            grupo.getMateriais().sort(Comparator.comparing(dto -> {
                if (dto.produtoDto() != null && dto.produtoDto().getDescricao() != null) {
                    return dto.produtoDto().getDescricao().toLowerCase();
                }
                return "";
            }));
        }
    }

    /**
     * Builds the adapter over the current groups, hands it the full unfiltered list as well, and
     * wires its callbacks: quantity edits refresh the totals and the share callback opens the
     * share dialog.
     */
    private void configurarAdapter() {
        adapter = new DevolucaoDmInventarioExpandableAdapter(this, listaGrupos);
        adapter.setListaOriginalCompleta(listaEstoqueVolanteOriginal);
        adapter.setOnQuantidadeAlteradaListener(this::atualizarTotais);
        adapter.setOnCompartilharNaoLocalizadoListener(this::compartilharMateriaisNaoLocalizados);
        expandableListView.setAdapter(adapter);

        // Only the first group starts expanded; the guard keeps expandGroup from being called with
        // index 0 when there are no groups.
        if (!listaGrupos.isEmpty()) {
            expandableListView.expandGroup(0);
        }

        // Shows the initial totals, which come from the adapter and so include any quantities
        // already in the static maps.
        atualizarTotais();
    }

    /**
     * Applies all four filters to the full list, regroups the matches and pushes the new groups to
     * the adapter. Listeners can call this before the response arrives; then the original list is
     * empty, listaGrupos becomes empty and the adapter check skips the update.
     */
    private void filtrarLista() {
        // Both texts are lowercased and trimmed, so matching ignores case and surrounding spaces;
        // an empty filter matches everything.
        String filtroDesc = editTextFiltroDescricao.getText().toString().toLowerCase().trim();
        String filtroLoteSerial = editTextFiltroLoteSerial.getText().toString().toLowerCase().trim();
        boolean filtrarApenasAvaliar = checkBoxItensAvaliar.isChecked();
        boolean exibirApenasLocalFixo = checkBoxExibirMateriaisDeEstoqueQueExigeObra.isChecked();
        
        // Filtra a lista original
        List<EstoqueVolanteDto> listaFiltrada = listaEstoqueVolanteOriginal.stream()
                .filter(dto -> {
                    // Items without a product always pass the description filter. Otherwise the
                    // text must occur in the description or the code, e.g. filter cab matches
                    // description Cabo Drop.
                    boolean matchDesc = filtroDesc.isEmpty() || dto.produtoDto() == null ||
                            ((dto.produtoDto().getDescricao() != null &&
                                    dto.produtoDto().getDescricao().toLowerCase().contains(filtroDesc)) ||
                                    (dto.produtoDto().getCodigo() != null &&
                                            dto.produtoDto().getCodigo().toLowerCase().contains(filtroDesc)));

                    // Any one of serial, lot description, lot code or asset tag containing the
                    // text is enough.
                    boolean matchLoteSerial = filtroLoteSerial.isEmpty() ||
                            (dto.serial() != null && dto.serial().toLowerCase().contains(filtroLoteSerial)) ||
                            (dto.lote() != null && dto.lote().getDescricaoLote() != null &&
                                    dto.lote().getDescricaoLote().toLowerCase().contains(filtroLoteSerial)) ||
                            (dto.lote() != null && dto.lote().getCodigoLote() != null &&
                                    dto.lote().getCodigoLote().toLowerCase().contains(filtroLoteSerial)) ||
                            (dto.ativo() != null && dto.ativo().getPatrimonio() != null &&
                                    dto.ativo().getPatrimonio().toLowerCase().contains(filtroLoteSerial));

                    // Reads the adapter's static maps by item id; a missing entry counts as 0, so
                    // untouched items count as still to evaluate.
                    boolean matchAvaliar = !filtrarApenasAvaliar ||
                            (DevolucaoDmInventarioExpandableAdapter.quantidadeDevolverMap.getOrDefault(dto.id(), 0.0) == 0.0 &&
                                    DevolucaoDmInventarioExpandableAdapter.quantidadeInventarioMap.getOrDefault(dto.id(), 0.0) == 0.0);

                    // Items in only one physical stock always pass. For items in several,
                    // unchecked shows those whose segment flag is S and checked shows those with
                    // N; without a stock or segment the item is hidden either way.
                    boolean matchLocalFixo = true;
                    if (dto.vinculadoEmMaisDeUmEstoqueFisico()) {
                        if (dto.estoqueFisico() != null && dto.estoqueFisico().getSegmento() != null) {
                            String flag = dto.estoqueFisico().getSegmento().getObraEstoqueFisicoPadrao();
                            matchLocalFixo = exibirApenasLocalFixo ? "N".equals(flag) : "S".equals(flag);
                        } else {
                            matchLocalFixo = false;
                        }
                    }

                    return matchDesc && matchLoteSerial && matchAvaliar && matchLocalFixo;
                })
                .collect(Collectors.toList());

        // Reagrupa e atualiza
        agruparPorEstoque(listaFiltrada);
        // The adapter still holds the earlier group list, so the regrouped list is passed to it
        // explicitly.
        if (adapter != null) {
            adapter.atualizarLista(listaGrupos);
        }
    }

    /**
     * Reads both totals from the adapter, 0 before it exists, and marks the screen ready when
     * either is above zero.
     */
    private void atualizarTotais() {
        double totalDevolvidos = adapter != null ? adapter.getTotalDevolvidos() : 0;
        double totalInventario = adapter != null ? adapter.getTotalInventario() : 0;

        txtTotalDevolvidos.setText("Devolvidos: " + formatarNumero(totalDevolvidos));
        txtTotalInventario.setText("Descontar: " + formatarNumero(totalInventario));

        if (totalDevolvidos > 0 || totalInventario > 0) {
            txtStatusConfig.setText("✅ Pronto");
            txtStatusConfig.setTextColor(ContextCompat.getColor(this, R.color.verde_tel));
        } else {
            txtStatusConfig.setText("⚠️ Informe quantidades");
            txtStatusConfig.setTextColor(ContextCompat.getColor(this, R.color.laranja));
        }
    }

    /**
     * Whole values drop the decimals and others keep two: 3.0 gives 3, 2.5 gives 2.50.
     * String.format uses the default locale, so the decimal separator follows the device. Values
     * outside the int range fail the cast comparison and print with two decimals.
     */
    private String formatarNumero(double valor) {
        if (valor == (int) valor) {
            return String.valueOf((int) valor);
        }
        return String.format("%.2f", valor);
    }

    /**
     * Refuses to continue until some quantity exists, then builds summary rows from the full
     * unfiltered list, so items hidden by the current filters are still included.
     */
    private void avancar() {
        double totalDevolver = adapter != null ? adapter.getTotalDevolvidos() : 0;
        double totalInventario = adapter != null ? adapter.getTotalInventario() : 0;

        if (totalDevolver == 0 && totalInventario == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle("Atenção");
            builder.setMessage("É obrigatório preencher a quantidade de pelo menos 1 item antes de avançar para o resumo.");
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            builder.show();
            return;
        }

        ArrayList<DevolucaoResumoItemDto> listaResumo = new ArrayList<>();

        // Each item yields up to two rows: a DM row for a return quantity and an INV row for an
        // inventory quantity; items with neither yield none.
        for (EstoqueVolanteDto item : listaEstoqueVolanteOriginal) {
            Long estoqueVolanteId = item.id();
            Double qtdeDevolver = DevolucaoDmInventarioExpandableAdapter.quantidadeDevolverMap.getOrDefault(estoqueVolanteId, 0.0);
            Double qtdeInventario = DevolucaoDmInventarioExpandableAdapter.quantidadeInventarioMap.getOrDefault(estoqueVolanteId, 0.0);
            // avaria defaults to false when the item was never marked.
            boolean avaria = DevolucaoDmInventarioExpandableAdapter.avariaMap.getOrDefault(estoqueVolanteId, false);

            if (qtdeDevolver > 0 || qtdeInventario > 0) {
                // Joins asset tag, serial and lot code with a slash, skipping empty ones; e.g.
                // serial S1 and lot L9 without an asset give S1 / L9.
                StringBuilder ativoLoteSerial = new StringBuilder();

                if (item.ativo() != null && item.ativo().getPatrimonio() != null && !item.ativo().getPatrimonio().isEmpty()) {
                    ativoLoteSerial.append(item.ativo().getPatrimonio());
                }

                if (item.serial() != null && !item.serial().isEmpty()) {
                    if (ativoLoteSerial.length() > 0) ativoLoteSerial.append(" / ");
                    ativoLoteSerial.append(item.serial());
                }

                if (item.lote() != null && item.lote().getCodigoLote() != null && !item.lote().getCodigoLote().isEmpty()) {
                    if (ativoLoteSerial.length() > 0) ativoLoteSerial.append(" / ");
                    ativoLoteSerial.append(item.lote().getCodigoLote());
                }

                // Items without a physical stock are described as Não Localizado and keep null
                // stock, work and segment values.
                Long idEstoqueFisico = null;
                String descricaoEstoqueFisico = "Não Localizado";
                String codigoObra = null;
                String descricaoObra = null;
                String idSegmento = null;

                if (item.estoqueFisico() != null) {
                    idEstoqueFisico = item.estoqueFisico().getId();
                    descricaoEstoqueFisico = item.estoqueFisico().getDescricao();
                    if (item.estoqueFisico().getObra() != null) {
                        codigoObra = item.estoqueFisico().getObra().getCodigo();
                        descricaoObra = item.estoqueFisico().getObra().getDescricao();
                    }
                    if (item.estoqueFisico().getSegmento() != null) {
                        idSegmento = item.estoqueFisico().getSegmento().getId();
                    }
                }

                // The DM row carries the return quantity as its count.
                if (qtdeDevolver > 0) {
                    listaResumo.add(DevolucaoResumoItemDto.builder()
                            .idEstoqueVolante(estoqueVolanteId)
                            .codigo(item.produtoDto() != null ? item.produtoDto().getCodigo() : "")
                            .produto(item.produtoDto() != null ? item.produtoDto().getDescricao() : "")
                            .contagem(qtdeDevolver)
                            .saldo(item.saldo())
                            .ativoLoteSerial(ativoLoteSerial.toString())
                            .classificacao(item.classificacao() != null ? item.classificacao().getDescricao() : "")
                            .idClassificacao(item.classificacao() != null ? item.classificacao().getId() : null)
                            .estoque("DM")
                            .gerarDmSaldoInformado(false)
                            .idProduto(item.produtoDto() != null ? item.produtoDto().getId() : null)
                            .idLote(item.lote() != null ? item.lote().getId() : null)
                            .serial(item.serial())
                            .patrimonio(item.ativo() != null ? item.ativo().getPatrimonio() : null)
                            .idAtivo(item.ativo() != null ? item.ativo().getId() : null)
                            .idEstoqueFisico(idEstoqueFisico)
                            .descricaoEstoqueFisico(descricaoEstoqueFisico)
                            .codigoObra(codigoObra)
                            .descricaoObra(descricaoObra)
                            .idSegmento(idSegmento)
                            .avaria(avaria)
                            .vinculadoEmMaisDeUmEstoqueFisico(item.vinculadoEmMaisDeUmEstoqueFisico())
                            .permiteQtdeFracionada(item.produtoDto() != null && "S".equals(item.produtoDto().getPermiteQtdeFracionada()))
                            .build());
                }

                if (qtdeInventario > 0) {
                    // The INV row's count is the remaining balance, not the amount discounted:
                    // saldo 10 and inventory 3 give 7; a null saldo counts as 0, so the same input
                    // gives -3.
                    double qtdeFinal = (item.saldo() != null ? item.saldo() : 0) - qtdeInventario;

                    listaResumo.add(DevolucaoResumoItemDto.builder()
                            .idEstoqueVolante(estoqueVolanteId)
                            .codigo(item.produtoDto() != null ? item.produtoDto().getCodigo() : "")
                            .produto(item.produtoDto() != null ? item.produtoDto().getDescricao() : "")
                            .contagem(qtdeFinal)
                            .saldo(item.saldo())
                            .ativoLoteSerial(ativoLoteSerial.toString())
                            .classificacao(item.classificacao() != null ? item.classificacao().getDescricao() : "")
                            .idClassificacao(item.classificacao() != null ? item.classificacao().getId() : null)
                            .estoque("INV")
                            .gerarDmSaldoInformado(false)
                            .idProduto(item.produtoDto() != null ? item.produtoDto().getId() : null)
                            .idLote(item.lote() != null ? item.lote().getId() : null)
                            .serial(item.serial())
                            .patrimonio(item.ativo() != null ? item.ativo().getPatrimonio() : null)
                            .idAtivo(item.ativo() != null ? item.ativo().getId() : null)
                            .idEstoqueFisico(idEstoqueFisico)
                            .descricaoEstoqueFisico(descricaoEstoqueFisico)
                            .codigoObra(codigoObra)
                            .descricaoObra(descricaoObra)
                            .idSegmento(idSegmento)
                            .avaria(avaria)
                            .vinculadoEmMaisDeUmEstoqueFisico(item.vinculadoEmMaisDeUmEstoqueFisico())
                            .permiteQtdeFracionada(item.produtoDto() != null && "S".equals(item.produtoDto().getPermiteQtdeFracionada()))
                            .build());
                }
            }
        }

        // Everything the summary needs travels as Intent extras; the row list goes through the
        // Serializable overload, which is why it is declared as ArrayList. This activity is not
        // finished here and stays on the back stack.
        Intent it = new Intent(this, DevolucaoDmInventarioResumoActivity.class);
        it.putExtra("usuarioMobileDto", usuarioMobileDto);
        it.putExtra("devolucaoDmInventarioDto", devolucaoDmInventarioDto);
        it.putExtra("listaItensResumo", listaResumo);
        it.putExtra("exigeObra", checkBoxExibirMateriaisDeEstoqueQueExigeObra.isChecked());
        startActivity(it);
    }

    /**
     * A non-null scan result with contents goes into the lot/serial filter, which triggers
     * filtrarLista through its TextWatcher; a cancelled scan returns null contents and changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null && result.getContents() != null) {
            String resultado = result.getContents();
            editTextFiltroLoteSerial.setText(resultado);
        }
    }

    /**
     * Builds a text listing of the given not-located items and shows a dialog to send it by e-mail
     * or one of two messaging apps. Items are grouped by product code and classification; each
     * group lists name, code, classification, summed balance and one identifier line per item that
     * has an asset tag, serial or lot.
     */
    private void compartilharMateriaisNaoLocalizados(List<EstoqueVolanteDto> itemsNaoLocalizados) {
        // ========== DADOS DO CABEÇALHO ==========
        String tecnico = devolucaoDmInventarioDto != null && devolucaoDmInventarioDto.getUsuarioDestino() != null
                ? devolucaoDmInventarioDto.getUsuarioDestino().getIdtel() + " - " +
                devolucaoDmInventarioDto.getUsuarioDestino().getNome()
                : "N/A";

        // A missing city leaves an empty string, which drops the city from both the title and the
        // body.
        String cidade = devolucaoDmInventarioDto != null && devolucaoDmInventarioDto.getCidadeAtendimento() != null
                ? devolucaoDmInventarioDto.getCidadeAtendimento().getNome()
                : "";

        String titulo = "Não Localizado Estoque" + (cidade.isEmpty() ? "" : " - " + cidade);
        // Uses item for exactly one and itens otherwise, e.g. 0 itens or 3 itens.
        String info = itemsNaoLocalizados.size() + " " + (itemsNaoLocalizados.size() == 1 ? "item" : "itens");

        // ========== AGRUPAR POR PRODUTO (CÓDIGO + CLASSIFICAÇÃO) ==========
        java.util.Map<String, java.util.List<EstoqueVolanteDto>> agrupadosPorProduto =
                new java.util.LinkedHashMap<>();

        for (EstoqueVolanteDto item : itemsNaoLocalizados) {
            String codigoProduto = item.produtoDto() != null && item.produtoDto().getCodigo() != null
                    ? item.produtoDto().getCodigo() : "";
            String classificacao = item.classificacao() != null && item.classificacao().getDescricao() != null
                    ? item.classificacao().getDescricao() : "";
            // The key joins code and classification with a pipe; items missing a field share the
            // empty part, so two items without code or classification fall into one group.
            String chave = codigoProduto + "|" + classificacao;

            // LinkedHashMap keeps groups in the order their first item appears in the input.
            agrupadosPorProduto.computeIfAbsent(chave, k -> new ArrayList<>()).add(item);
        }

        // ========== MONTAR CORPO ==========
        StringBuilder corpo = new StringBuilder();

        corpo.append("📦 *Materiais Não Localizados no Estoque Físico*\n");
        corpo.append("Técnico: ").append(tecnico).append("\n");
        if (!cidade.isEmpty()) {
            corpo.append("Cidade: ").append(cidade).append("\n");
        }
        corpo.append("\n");

        int contador = 1;

        for (java.util.Map.Entry<String, java.util.List<EstoqueVolanteDto>> entrada : agrupadosPorProduto.entrySet()) {
            java.util.List<EstoqueVolanteDto> grupoProduto = entrada.getValue();
            // The first item of a group supplies the name, code and classification shown for the
            // whole group.
            EstoqueVolanteDto item = grupoProduto.get(0);

            // ─── NOME DO PRODUTO ───
            corpo.append(contador++).append(". ");
            if (item.produtoDto() != null && item.produtoDto().getDescricao() != null) {
                corpo.append(item.produtoDto().getDescricao());
            }
            corpo.append("\n");

            // ─── CÓDIGO + CLASSIFICAÇÃO ───
            if (item.produtoDto() != null && item.produtoDto().getCodigo() != null) {
                // Asterisks around the code mark it as bold in chat apps that read that syntax.
                corpo.append("   Código: *").append(item.produtoDto().getCodigo()).append("*\n");
            }
            if (item.classificacao() != null && item.classificacao().getDescricao() != null
                    && !item.classificacao().getDescricao().isEmpty()) {
                corpo.append("   Classificação: ").append(item.classificacao().getDescricao()).append("\n");
            }

            // ─── SALDO TOTAL DO PRODUTO ───
            double saldoTotal = 0;
            // Null balances are skipped; e.g. balances 2, null and 3 sum to 5.
            for (EstoqueVolanteDto g : grupoProduto) {
                if (g.saldo() != null) saldoTotal += g.saldo();
            }
            corpo.append("   Saldo: ").append(formatarNumero(saldoTotal)).append("\n");

            // ─── LISTA DE PATRIMÔNIOS, SERIAIS E LOTES ───
            for (EstoqueVolanteDto g : grupoProduto) {
                boolean temPatrimonio = g.ativo() != null && g.ativo().getPatrimonio() != null
                        && !g.ativo().getPatrimonio().isEmpty();
                boolean temSerial = g.serial() != null && !g.serial().isEmpty();
                boolean temLote = g.lote() != null && g.lote().getCodigoLote() != null
                        && !g.lote().getCodigoLote().isEmpty();

                // Items with no identifier add no line, leaving only the group's summary lines.
                if (temPatrimonio || temSerial || temLote) {
                    StringBuilder identificadores = new StringBuilder();
                    identificadores.append("     → ");

                    // primeiro tracks whether a separator is needed; e.g. no asset tag, serial S1
                    // and lot L9 give Serial: S1 · Lote: L9.
                    boolean primeiro = true;
                    if (temPatrimonio) {
                        identificadores.append("Patrimônio: ").append(g.ativo().getPatrimonio());
                        primeiro = false;
                    }
                    if (temSerial) {
                        if (!primeiro) identificadores.append(" · ");
                        identificadores.append("Serial: ").append(g.serial());
                        primeiro = false;
                    }
                    if (temLote) {
                        if (!primeiro) identificadores.append(" · ");
                        identificadores.append("Lote: ").append(g.lote().getCodigoLote());
                    }

                    corpo.append(identificadores).append("\n");
                }
            }

            corpo.append("\n");
        }

        corpo.append("Por favor, regularize o estoque físico desses materiais.");

        String mensagem = corpo.toString();
        // The subject is used only by the e-mail option.
        String assunto = "Materiais Não Localizados - " + tecnico;

        // ========== MODAL DE COMPARTILHAMENTO ==========
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_compartilhar_nao_localizado, null);

        ((TextView) dialogView.findViewById(R.id.txtDialogTitulo)).setText(titulo);
        ((TextView) dialogView.findViewById(R.id.txtDialogInfo)).setText(info);

        // The dialog is created before the button listeners so each listener can dismiss it before
        // starting the send intent.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Compartilhar Lista")
                .setView(dialogView)
                .setNegativeButton("Fechar", null)
                .create();

        // E-mail
        dialogView.findViewById(R.id.btnEnviarEmail).setOnClickListener(v -> {
            dialog.dismiss();
            Intent email = new Intent(Intent.ACTION_SEND);
            // message/rfc822 narrows the chooser to apps that handle e-mail.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, assunto);
            email.putExtra(Intent.EXTRA_TEXT, mensagem);
            startActivity(Intent.createChooser(email, "Enviar por E-mail"));
        });

        // WhatsApp
        dialogView.findViewById(R.id.btnEnviarWhatsapp).setOnClickListener(v -> {
            dialog.dismiss();
            Intent whatsapp = new Intent(Intent.ACTION_SEND);
            whatsapp.setType("text/plain");
            // Targets the messaging app's package directly; if it is not installed startActivity
            // throws ActivityNotFoundException and the intent is resent through a chooser with the
            // package cleared.
            whatsapp.setPackage("com.whatsapp");
            whatsapp.putExtra(Intent.EXTRA_TEXT, mensagem);
            try {
                startActivity(whatsapp);
            } catch (android.content.ActivityNotFoundException e) {
                whatsapp.setPackage(null);
                startActivity(Intent.createChooser(whatsapp, "Enviar por WhatsApp"));
            }
        });

        // Telegram
        dialogView.findViewById(R.id.btnEnviarTelegram).setOnClickListener(v -> {
            dialog.dismiss();
            Intent telegram = new Intent(Intent.ACTION_SEND);
            telegram.setType("text/plain");
            // Same direct-then-chooser fallback as the previous button, with another package.
            telegram.setPackage("org.telegram.messenger");
            telegram.putExtra(Intent.EXTRA_TEXT, mensagem);
            try {
                startActivity(telegram);
            } catch (android.content.ActivityNotFoundException e) {
                telegram.setPackage(null);
                startActivity(Intent.createChooser(telegram, "Enviar por Telegram"));
            }
        });

        dialog.show();
    }

    /**
     * Back asks for confirmation because leaving drops the typed quantities; on yes the static
     * maps are cleared before finishing, so the next screen starts empty. Cancelable is off, so
     * only the two buttons close the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Ao retornar para tela anterior você perderá tudo que foi digitado na tela.\n\nDeseja voltar para a tela anterior?\n")
                .setCancelable(false)
                .setPositiveButton("Sim", (dialog, id) -> {
                    DevolucaoDmInventarioExpandableAdapter.limparEstados();
                    finish();
                })
                .setNegativeButton("Não", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

}
