/*
 * Shows the materials chosen for a service order and checks them before the order can move on. The
 * list lives in the static EstoqueTecnicoActivity.listaMateriaisSelecionados and is shared with
 * that screen. A row click sets the static POSICAO and materialSelecionado, which the remove,
 * change-quantity and photo handlers and onActivityResult then read and write back into the shared
 * list. Every refresh re-sorts that list by description in MateriaisAplicadosAsyncTask and rebinds
 * the adapter. The advance button runs quantity, reversal and balance checks, then photo checks,
 * before opening the photos or withdrawal screen. While visible, a timer adds elapsed seconds to
 * ModuloActivity.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoEstornoAPI;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.adapter.EstoqueTecnicoSelecionadoAdapter;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * List rows come from EstoqueTecnicoSelecionadoAdapter, built over the same list object that row
 * positions index.
 */
public class OrdemServicoMaterialSelecionadoActivity extends ListActivity {

    /**
     * Index of the selected row in the shared list, or -1 for none. It is reset to -1 on every
     * refresh and on back, so handlers that need a row must follow a fresh click. Being static, it
     * outlives a single instance of the screen.
     */
    private static int POSICAO = -1;
    /**
     * Request codes compared in onActivityResult. The photos screen is started with the literal 2
     * in avancar.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int ALTERAR_QTDE = 4;
    private static final int SELECT_FILE = 3;
    /**
     * Codes passed with runtime permission requests. The gallery branch passes the literal 1
     * instead.
     */
    private static final int WRITE_PERMISSION_REQUEST = 1001;
    private static final int CAMERA_PERMISSION_REQUEST = 1002;

    /**
     * Reversal count of the serialized material checked most recently during validation; each such
     * material overwrites it.
     */
    private int quantidadeEstornos;
    private OrdemServico ordemServico;
    /**
     * True when the last photo button pressed was the back-side one. onActivityResult reads it to
     * choose between the back and front photo path.
     */
    private static boolean btnTreaVerso;
    /**
     * File path the camera is told to write to. It is set before the capture intent starts, so the
     * result handler can store it on the material.
     */
    private String currentPhotoPath;
    TextView btnFoto;
    TextView btnFotoVerso;
    /**
     * Quantity parsed from the quantity screen's result.
     */
    private double qtdeAplicado;
    /**
     * FileProvider content URI handed to the camera as EXTRA_OUTPUT and to the media scanner
     * broadcast.
     */
    private Uri photoURI;
    private CountDownTimer cTimer = null;
    /**
     * Set during validation when a fractional product is below its minimum quantity. It then
     * triggers a confirmation dialog instead of blocking.
     */
    boolean QTDE_MENOR_QUE_PADRAO = false;
    /**
     * Accumulates "code - description" lines for those fractional products, shown in the
     * confirmation message.
     */
    private String DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO = "";
    /**
     * The same object as the list element at POSICAO, so setters called on it change the shared
     * list element directly.
     */
    private static EstoqueTecnico materialSelecionado;
    /**
     * Hold the two halves of the shared list while the insufficient-balance checkbox filter is
     * active. They are merged back on uncheck or on advance.
     */
    ArrayList<EstoqueTecnico> listaMateriaisComSaldoInsuficiente = new ArrayList<>();
    ArrayList<EstoqueTecnico> listaMateriaisComSaldo = new ArrayList<>();
    /**
     * Original indices in the shared list of the items that went into the insufficient-balance
     * half.
     */
    ArrayList<Integer> arrayComPosicaoOriginalDaListaDeMaterialSelecionado = new ArrayList<>();
    TextView textViewNatureza;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_aplicados_activity);

        Intent intent = getIntent();
        // Callers must pass the order as a serializable extra named "ordemServico"; it is
        // dereferenced below without a check.
        ordemServico = (OrdemServico) intent.getSerializableExtra("ordemServico");

        // Starts each screen with no checkbox partition in effect.
        listaMateriaisComSaldoInsuficiente.clear();
        listaMateriaisComSaldo.clear();
        arrayComPosicaoOriginalDaListaDeMaterialSelecionado.clear();

        try {

            // Only the version code is shown. A missing package is just recorded in Crashlytics
            // and the footer stays unset.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            TextView textView = findViewById(R.id.textViewUsuarioInfo);
            // Requires ModuloActivity.usuarioMobileDto to be populated by an earlier screen.
            String texto = "IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).
                    concat("   -   Versão: ").concat(String.valueOf(packageInfo.versionCode));
            textView.setText(texto);

        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // onPostExecute runs on the main thread after onCreate returns, so the views looked up
        // below already exist when the list is bound.
        new MateriaisAplicadosAsyncTask(this).execute();

        btnFoto = findViewById(R.id.btnFoto);
        // Photo buttons stay hidden until a row whose material requires photos is clicked.
        btnFoto.setVisibility(View.INVISIBLE);
        btnFotoVerso = findViewById(R.id.btnFotoVerso);
        btnFotoVerso.setVisibility(View.INVISIBLE);

        textViewNatureza = findViewById(R.id.txtNatureza);
        String nat = "Núm. Serviço: " + ordemServico.getNumeroServico() + "  " +
                "Natureza: ";
        // A null nature code is shown as a single space.
        nat += ordemServico.getCodNaturezaServico() == null ? " " : ordemServico.getCodNaturezaServico();
        textViewNatureza.setText(nat);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {

        super.onListItemClick(listView, view, position, id);

        // Safe to index the shared list by row position because the adapter is built over that
        // same list object, in the same order.
        materialSelecionado = EstoqueTecnicoActivity.listaMateriaisSelecionados.get(position);

        POSICAO = position;

        // Defaults a null flag to "N" on the object itself, so the equals call below and later
        // checks cannot hit null. Any value other than "N", such as "S", shows both photo buttons.
        if (materialSelecionado.getExigeFoto() == null) {
            materialSelecionado.setExigeFoto("N");
        }

        if (materialSelecionado.getExigeFoto().equals("N")) {
            btnFoto.setVisibility(View.INVISIBLE);
            btnFotoVerso.setVisibility(View.INVISIBLE);
        } else {
            btnFoto.setVisibility(View.VISIBLE);
            btnFotoVerso.setVisibility(View.VISIBLE);
        }

    }

    public void onClickRemoverMateriaisAplicados(View view) {

        // Checks run in order: a row must be selected, at least two rows must exist, and the row
        // must have no integrated quantity.
        if (POSICAO < 0) {
            Metodos.exibirMensagem("Atenção",
                    "Selecione um item para prosseguir!", this, "OK", null);
        } else if (EstoqueTecnicoActivity.listaMateriaisSelecionados.size() == 1) {
            Metodos.exibirMensagem("Atenção",
                    "Não é permitido remover todos os materiais, favor voltar a tela anterior para definir o material aplicado.",
                    this, "OK", null);
        } else if (EstoqueTecnicoActivity.listaMateriaisSelecionados.get(POSICAO).getQtdeIntegrado() > 0) {
            Metodos.exibirMensagem("Atenção",
                    "Não é permitido remover materiais integrados.\nSe não possuir saldo informar o valor Zero na quantidade confirmada.",
                    this, "OK", null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Aplicação de Materiais");
            builder.setMessage("Deseja remover o material selecionado?")
                    .setCancelable(true)
                    .setPositiveButton("Sim", (dialog, id) -> {
                        // POSICAO is an int, so this removes by index. atualizarTela then clears
                        // the selection and re-sorts.
                        EstoqueTecnicoActivity.listaMateriaisSelecionados.remove(POSICAO);
                        atualizarTela();
                    })
                    .setNegativeButton("Não", (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void atualizarTela() {
        // Clears the selection because sorting may move the selected material to another index.
        POSICAO = -1;
        Log.d("OrdemServicoMaterial", "=== ATUALIZANDO TELA - Lista de Materiais ===");

        // Log detalhado dos itens antes da atualização
        if (EstoqueTecnicoActivity.listaMateriaisSelecionados != null) {
            for (int i = 0; i < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); i++) {
                EstoqueTecnico material = EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i);
                Log.d("OrdemServicoMaterial", String.format(
                    "Material %d: %s | Serial: %s | Saldo: %.2f | QtdeAplicado: %.2f | QtdeIntegrado: %.2f",
                    i,
                    material.getCodigo(),
                    material.getSerial() != null ? material.getSerial() : "SEM_SERIAL",
                    material.getSaldo(),
                    material.getQtdeAplicado(),
                    material.getQtdeIntegrado()
                ));
            }
        }

        // Reloads and re-sorts the shared list in the background, then rebinds the adapter.
        new MateriaisAplicadosAsyncTask(this).execute();
    }

    public void onEnterAlterarQtdeMateriaisAplicadosButtonClicked(View view) {
        if (POSICAO < 0) {
            Metodos.exibirMensagem("Aviso", "Para alterar a quantidade a necessário selecionar um material!",
                    this, "OK", null);
        } else if ((ordemServico.getRestringeAplicacaoSerializado() != null &&
                ordemServico.getRestringeAplicacaoSerializado().equals("S")) &&
                (materialSelecionado.getSerial() != null && !materialSelecionado.getSerial().trim().isEmpty())) {
            Metodos.exibirMensagem("Aviso", "Atenção: Não é permitido a alteração de quantidade do item com serial.",
                    this, "OK", null);
        } else {
            Intent intent = new Intent(this, AlterarQuantidadeEstoqueTecnicoActivity.class);
            // The quantity screen receives the selected material and returns the new value as the
            // string extra "qtdeAplicada".
            intent.putExtra("materialSelecionado", materialSelecionado);
            startActivityForResult(intent, ALTERAR_QTDE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ALTERAR_QTDE) {
            try {
                if (resultCode == RESULT_OK) {
                    // A missing result Intent or extra, or text that is not a number, throws here
                    // and is handled by the catch below.
                    qtdeAplicado = Double.parseDouble(data.getStringExtra("qtdeAplicada"));

                    // A positive value is always stored. Zero is stored only for integrated items.
                    // For example, with 2 integrated a new 0 is saved, but with 0 integrated a 0
                    // or any negative value leaves the old quantity.
                    if (qtdeAplicado > 0d) {
                        materialSelecionado.setQtdeAplicado(qtdeAplicado);
                        EstoqueTecnicoActivity.listaMateriaisSelecionados.set(POSICAO, materialSelecionado);
                    } else if (qtdeAplicado == 0d && materialSelecionado.getQtdeIntegrado() > 0d){
                        materialSelecionado.setQtdeAplicado(qtdeAplicado);
                        EstoqueTecnicoActivity.listaMateriaisSelecionados.set(POSICAO, materialSelecionado);
                    }
                }
                // Runs for cancelled results too, so the selection is cleared either way.
                atualizarTela();
            } catch (Exception e) {
                Metodos.exibirMensagem("Atenção",
                        "Falha ao alterar quantidade. Tente novamente!", this, "OK", null);
            }
        }

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Path was set before the camera started. The btnTreaVerso flag decides which side it
            // belongs to.
            if (currentPhotoPath != null) {
                if (btnTreaVerso) {
                    materialSelecionado.setCaminhoFotoVerso(currentPhotoPath);
                } else {
                    materialSelecionado.setCaminhoFotoFrente(currentPhotoPath);
                }
                // Writes the mutated object back at the same index the selection refers to.
                EstoqueTecnicoActivity.listaMateriaisSelecionados.set(POSICAO, materialSelecionado);
                atualizarTela();
            }
        }

        if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            String filePath;
            // Resolves the picked content URI to a file path by reading the MediaStore DATA column
            // of the first row.
            Uri selectedImageUri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();

            if (btnTreaVerso) {
                materialSelecionado.setCaminhoFotoVerso(filePath);
            } else {
                materialSelecionado.setCaminhoFotoFrente(filePath);
            }
            EstoqueTecnicoActivity.listaMateriaisSelecionados.set(POSICAO, materialSelecionado);
            atualizarTela();
            atualizarTela();

        }

    }

    /**
     * Sorts a snapshot of the shared list off the main thread, then copies the sorted order back
     * into the original list object on the main thread and binds it.
     */
    private class MateriaisAplicadosAsyncTask extends AsyncTask<String, Void, List<EstoqueTecnico>> {

        private ProgressDialog progressDialog;
        private Context context;
        private List<EstoqueTecnico> listaOriginal;
        private List<EstoqueTecnico> listaOrdenada;

        MateriaisAplicadosAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage(getString(R.string.materiais_aplicados_activity_carregando_materiais));
            // A non-cancelable dialog blocks user interaction until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Both references are taken on the main thread. The sort then works only on the copy
            // while the UI may still touch the original.
            listaOriginal = EstoqueTecnicoActivity.listaMateriaisSelecionados;
            listaOrdenada = listaOriginal != null ? new ArrayList<>(listaOriginal) : null;
        }

        @Override
        protected List<EstoqueTecnico> doInBackground(String... strings) {
            // This is a copy taken on the main thread; onPostExecute writes the sorted order back
            // into the shared list, so it is reordered for every screen that uses it.
            List<EstoqueTecnico> listaMateriais = listaOrdenada;
            if (listaMateriais != null && !listaMateriais.isEmpty()) {

                // Compares descriptions ignoring case, with null treated as "", so null
                // descriptions come first. For example, null, "abraçadeira", "Cabo" sort in that
                // order.
                listaMateriais.sort((e1, e2) -> {
                    String d1 = e1.getDescricao() != null ? e1.getDescricao() : "";
                    String d2 = e2.getDescricao() != null ? e2.getDescricao() : "";
                    return d1.compareToIgnoreCase(d2);
                });
            }

            // Returns null when the shared list was null, and the unsorted copy when it was empty.
            return listaMateriais;
        }

        @Override
        protected void onPostExecute(List<EstoqueTecnico> est) {
            // Refilling the same list object keeps its identity, so EstoqueTecnicoActivity and the
            // row positions used through POSICAO see the new order.
            if (listaOriginal != null) {
                listaOriginal.clear();
                listaOriginal.addAll(est);
                est = listaOriginal;
            }
            EstoqueTecnicoSelecionadoAdapter adapter = new EstoqueTecnicoSelecionadoAdapter(OrdemServicoMaterialSelecionadoActivity.this, est);
            OrdemServicoMaterialSelecionadoActivity.this.setListAdapter(adapter);
            this.progressDialog.dismiss();

            // An empty list cannot be applied. The dialog cannot be cancelled, and its OK closes
            // the screen.
            if (est.isEmpty()) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(OrdemServicoMaterialSelecionadoActivity.this);
                alertDialogBuilder
                        .setMessage("É obrigatório informar ao menos 1 Material para a aplicação.");
                alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    POSICAO = -1;
                    dialog.dismiss();
                    OrdemServicoMaterialSelecionadoActivity.this.finish();
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }
        }
    }

    public void onCheckboxClicked(View view) {

        // Items whose integrated quantity exceeds their balance go to the insufficient list. For
        // example, 3 integrated with a balance of 1 is insufficient, and 1 integrated with a
        // balance of 1 is not.
        if (((CheckBox) view).isChecked()) {
            //separar a lista de materiais em 2 listas
            //uma com os materiais com saldo insuficiente
            //outra com os materiais com saldo suficiente
            for (int z = 0; z < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); z++) {
                if (EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z).getQtdeIntegrado() >
                        EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z).getSaldo()) {
                    listaMateriaisComSaldoInsuficiente.add(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z));
                    arrayComPosicaoOriginalDaListaDeMaterialSelecionado.add(z);
                } else {
                    listaMateriaisComSaldo.add(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z));
                }
            }
            //se a lista com saldo insuficiente não estiver vazia
            if (listaMateriaisComSaldoInsuficiente != null && listaMateriaisComSaldoInsuficiente.size() > 0) {
                //atualizar a lista original com a lista com saldo insuficiente
                EstoqueTecnicoActivity.listaMateriaisSelecionados = listaMateriaisComSaldoInsuficiente;
            } else {
                Metodos.exibirMensagem("Aviso", "Não localizado materiais com saldo insuficiente",
                        this, "OK", null);
                // With no insufficient items, the with-balance list holds every material, so the
                // view is unchanged apart from its object.
                EstoqueTecnicoActivity.listaMateriaisSelecionados = listaMateriaisComSaldo;
            }
        } else {
            // Restores the with-balance half as the shared list before the insufficient items are
            // appended to it.
            if (listaMateriaisComSaldo.size() > 0) {
                EstoqueTecnicoActivity.listaMateriaisSelecionados = listaMateriaisComSaldo;
            }
            // If the with-balance half was empty, the shared list still is the insufficient list,
            // and appending it to itself would duplicate every item.
            if (listaMateriaisComSaldoInsuficiente.size() > 0 &&
                    EstoqueTecnicoActivity.listaMateriaisSelecionados != listaMateriaisComSaldoInsuficiente) {
                for (int z = 0; z < listaMateriaisComSaldoInsuficiente.size(); z++) {
                    EstoqueTecnicoActivity.listaMateriaisSelecionados.add(listaMateriaisComSaldoInsuficiente.get(z));
                }
            }
            // Fresh lists, so a later check starts a new split instead of reusing items already
            // merged into the shared list.
            listaMateriaisComSaldoInsuficiente = new ArrayList<>();
            listaMateriaisComSaldo = new ArrayList<>();
        }

        // The merged list is re-sorted by description, so items do not keep their pre-filter
        // order.
        new MateriaisAplicadosAsyncTask(this).execute();
    }

    public void onEnterAvancarMateriaisAplicadosButtonClicked(View view) {

        // Clears the fractional-quantity warning state from any earlier attempt.
        DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO = "";

        QTDE_MENOR_QUE_PADRAO = false;

        // If the filter is still active, both halves are merged back first so validation covers
        // every material.
        if (listaMateriaisComSaldo != null && listaMateriaisComSaldo.size() > 0) {

            EstoqueTecnicoActivity.listaMateriaisSelecionados = listaMateriaisComSaldo;

            for (int i = 0; i < listaMateriaisComSaldoInsuficiente.size(); i++) {
                EstoqueTecnicoActivity.listaMateriaisSelecionados.add(listaMateriaisComSaldoInsuficiente.get(i));
            }

            listaMateriaisComSaldoInsuficiente = new ArrayList<>();
            listaMateriaisComSaldo = new ArrayList<>();
        }

        // Sincronizar dados antes da validação
        try {
            Thread.sleep(100); // Pequeno delay para garantir sincronização
        } catch (InterruptedException e) {
            Log.e("OrdemServicoMaterial", "Erro ao aguardar sincronização", e);
        }

        // Logs each material's values before the checks below run.
        Log.d("OrdemServicoMaterial", "Iniciando validação de " + EstoqueTecnicoActivity.listaMateriaisSelecionados.size() + " materiais");
        for (int i = 0; i < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); i++) {
            EstoqueTecnico m = EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i);
            Log.d("OrdemServicoMaterial", String.format(
                "Material %d - Código: %s, Serial: %s, Saldo: %.4f, QtdeAplicado: %.4f, QtdeIntegrado: %.4f",
                i, m.getCodigo(), (m.getSerial() != null ? m.getSerial() : "SEM_SERIAL"),
                m.getSaldo(), m.getQtdeAplicado(), m.getQtdeIntegrado()
            ));
        }

        // Each material passes through the checks in order: connectivity, the type-of-service
        // total, product allowed, min/max, reversal limit and balance. The first failure shows a
        // message and stops the advance.
        for (int i = 0; i < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); i++) {

            EstoqueTecnico m = EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i);
            // Sums the applied quantity of every row sharing this row's service type. For example,
            // rows of type 5 with 2 and 3 give 5, which fails a maximum of 4.
            double totalAplicado = EstoqueTecnicoActivity.listaMateriaisSelecionados.stream()
                    .filter(mat -> mat.getIdTipoServico() == m.getIdTipoServico())
                    .mapToDouble(EstoqueTecnico::getQtdeAplicado)
                    .sum();

            // Connectivity is checked on each material, because the reversal check further down
            // calls the server.
            if (!Metodos.statusConexao(this)) {
                Metodos.exibirMensagem("Atenção", "Obrigatório conexão com internet/dados móveis ativado.",
                        this, "OK", null);
                return;
            }

            if (m.getQuantidadeMaximaTipoServico() != null && totalAplicado > m.getQuantidadeMaximaTipoServico()) {
                Metodos.exibirMensagem("Atenção",
                        "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + m.getIdTipoServico() + " - "
                                + m.getDescricaoTipoServico() + " está acima da quantidade permitida "
                                + "(Qtd. Máx. = " + m.getQuantidadeMaximaTipoServico()
                                + "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)",
                        this, "OK", null);
                return;
            }

            if (m.getQuantidadeMinimaTipoServico() != null && totalAplicado < m.getQuantidadeMinimaTipoServico()) {
                Metodos.exibirMensagem("Atenção",
                        "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + m.getIdTipoServico() + " - "
                                + m.getDescricaoTipoServico() + " está abaixo da quantidade permitida "
                                + "(Qtd. Mín. = " + m.getQuantidadeMinimaTipoServico()
                                + "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)",
                        this, "OK", null);
                return;
            }

            // Sums every row of the same product, so rows of one product with different serials
            // count together. For example, 0.05 and 0.03 give 0.08.
            double QtdeAplicadaAux = validarQuantidadeAplicada(m.getIdProduto());

            // A zero maximum with nothing integrated means the product is not allowed for this
            // order's nature.
            if (m.getQtdeMaxima() == 0d && m.getQtdeIntegrado() == 0d) {
                Metodos.exibirMensagem("Atenção",
                        "O material " + m.getDescricao() + " não pode ser aplicado para a Natureza do Serviço selecionado. Em caso de dúvidas contate seu supervisor.\nPara prosseguir remova o produto da lista de aplicados.",
                        this, "OK", null);
                return;
            }

            // Min/max checks are skipped only for a material that has an observation and an
            // applied quantity of zero or less.
            if (m.getObservacao() == null || m.getObservacao().isEmpty() || !(m.getQtdeAplicado() <= 0)) {

                if (QtdeAplicadaAux < m.getQtdeMinima()) {

                    // Below-minimum fractional products ("S") are collected for a later yes/no
                    // confirmation. Any other product is blocked outright.
                    if ("S".equals(m.getPermiteFracao())) {

                        DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO += m.getCodigo() + " - " +  m.getDescricao() + "\n\n";
                        QTDE_MENOR_QUE_PADRAO = true;

                    } else {

                        Metodos.exibirMensagem("Atenção",
                                "A quantidade mínima aplicada para o produto " + m.getDescricao() +
                                        " dever ser " + m.getQtdeMinima(),
                                this, "OK", null);
                        return;
                    }

                } else {
                    // The maximum applies only to materials with no integrated quantity (less than
                    // 0.01).
                    if (m.getQtdeIntegrado() < 0.01d && QtdeAplicadaAux > m.getQtdeMaxima()) {
                        Metodos.exibirMensagem("Atenção",
                                "A quantidade máxima aplicada para o produto " + m.getDescricao() +
                                        " deve ser " + m.getQtdeMaxima(),
                                this, "OK", null);
                        return;
                    }
                }
            }

            // The reversal lookup applies only when the order sets a positive limit and the
            // material has a non-blank serial.
            if (ordemServico.getQuantidadeLimiteEstorno() != null &&
                    ordemServico.getQuantidadeLimiteEstorno() > 0 &&
                    m.getSerial() != null && !m.getSerial().trim().equals("")) {
                ValidarQuantidadeEstornosAsyncTask validarQuantidadeEstornosAsyncTask = new ValidarQuantidadeEstornosAsyncTask();
                validarQuantidadeEstornosAsyncTask.execute(m);
                Integer resultadoEstornos = null;
                try {
                    // get() blocks this thread until doInBackground returns. An interrupt or an
                    // exception leaves the result null.
                    resultadoEstornos = validarQuantidadeEstornosAsyncTask.get(); //task.get() implicitly will wait;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (resultadoEstornos == null) {
                    Metodos.exibirMensagem("Atenção",
                            "Falha ao consultar a quantidade de estornos. Tente novamente!", this, "OK", null);
                    return;
                }
                quantidadeEstornos = resultadoEstornos;
                // Blocked only when the count reaches the limit and both balance and applied
                // quantity are positive. For example, limit 3, count 3, balance 1, applied 1 is
                // blocked, but applied 0 passes.
                if (quantidadeEstornos >= ordemServico.getQuantidadeLimiteEstorno() && m.getSaldo() > 0 && m.getQtdeAplicado() > 0) {
                    Metodos.exibirMensagem("Atenção",
                            "O produto " + m.getCodigo() +
                                    " - " + m.getDescricao() +
                                    " excede a quantidade de estornos permitidos para a operadora/segmento. \nSerial: " +
                                    m.getSerial() + " \nQuantidade de Estornos: " +
                                    quantidadeEstornos +
                                    "\n\nPara regularizar solicite a sua Supervisão para contatar o Setor de Medição informando os dados do serviço em que o material foi aplicado ou solicite ao Setor de Almoxarifado para regularizar o saldo via inventário informando se houve perda ou roubo ou extravio.",
                            this, "OK", null);
                    return;
                }
            }

            // Validação de saldo
            Log.d("OrdemServicoMaterial", String.format(
                "Validando saldo - Produto: %s, Serial: %s, Saldo: %.4f, QtdeAplicado: %.4f, QtdeIntegrado: %.4f",
                m.getCodigo(),
                (m.getSerial() != null ? m.getSerial() : "SEM_SERIAL"),
                m.getSaldo(),
                m.getQtdeAplicado(),
                m.getQtdeIntegrado()
            ));

            // Quantidade zerada não exige saldo
            if (m.getQtdeAplicado() <= 0) {
                Log.d("OrdemServicoMaterial", "Quantidade aplicada zerada - pulando validação de saldo para: " + m.getCodigo());
                // A zero quantity still went through every check above; only the balance check is
                // skipped.
                continue;
            }

            // Margem de segurança para decimais
            double saldoDisponivel = m.getQtdeIntegrado() > 0 ? Math.max(m.getSaldo(), m.getQtdeIntegrado()) : m.getSaldo();
            double margemSeguranca = 0.0001;
            
            // The 0.0001 tolerance absorbs rounding. For example, a balance of 1.0 with 1.00005
            // applied passes, but 1.001 fails.
            if ((saldoDisponivel + margemSeguranca) < m.getQtdeAplicado()) {
                Log.e("OrdemServicoMaterial", String.format(
                    "SALDO INSUFICIENTE - Produto: %s, Saldo: %.4f, SaldoDisponivel: %.4f, QtdeAplicado: %.4f",
                    m.getCodigo(),
                    m.getSaldo(),
                    saldoDisponivel,
                    m.getQtdeAplicado()
                ));
                Metodos.exibirMensagem("Atenção",
                        "O produto " + m.getCodigo() + " - " + m.getDescricao() +
                                " não possui saldo suficiente para aplicação. " +
                                "\nSaldo disponível: " + String.format("%.2f", m.getSaldo()) +
                                "\nQuantidade aplicada: " + String.format("%.2f", m.getQtdeAplicado()) +
                                "\n\nFavor ajustar a qtd. ou regularizar o saldo caso possua material a ser recebido.",
                        this, "OK", null);
                return;
            }

        }

        // Photos are checked only after every material has passed the quantity checks.
        boolean ALGUM_MATERIAL_NAO_POSSUI_FOTO = false;

        // This local shadows the static selection. After a break it holds the material missing a
        // photo, which the message names.
        EstoqueTecnico materialSelecionado = new EstoqueTecnico();

        for (int i = 0; i < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); i++) {

            materialSelecionado = EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i);

            if (materialSelecionado.getExigeFoto() == null) {
                materialSelecionado.setExigeFoto("N");
            }

            // Materials flagged "S" need both a front and a back photo path. A null flag is first
            // defaulted to "N" on the object.
            if (materialSelecionado.getExigeFoto().equals("S") &&
                    (materialSelecionado.getCaminhoFotoFrente() == null || materialSelecionado.getCaminhoFotoVerso() == null)) {

                ALGUM_MATERIAL_NAO_POSSUI_FOTO = true;
                break;
            }
        }

        if (ALGUM_MATERIAL_NAO_POSSUI_FOTO) {
            Metodos.exibirMensagem("Atenção", "O material " +
                    materialSelecionado.getDescricao() + " obriga seleção de Foto (2 Fotos).", this, "OK", null);
            return;
        }

        if (QTDE_MENOR_QUE_PADRAO) {
            String msg = "A quantidade aplicada dos produtos abaixo é menor que 0,10 \n\n" +
                    DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO +
                    "\nTem certeza que deseja registrar esta quantidade?";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle("Atenção");
            builder.setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton("Sim", (dialog, id) -> {
                        // The user's confirmation accepts the below-minimum fractional quantities.
                        avancar();
                    })
                    .setNegativeButton("Não", (dialog, id) -> dialog.cancel());
            builder.create().show();
        } else {
            avancar();
        }
    }

    /**
     * Orders allowing at least one photo go to the photos screen. Otherwise a toast prompts for
     * withdrawn materials and that screen opens.
     */
    private void avancar() {
        if (ordemServico.getQtdeFotosMaximo() > 0) {
            Intent intent = new Intent(this, OrdemServicoFotosActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            startActivityForResult(intent, 2);

        } else {

            Toast.makeText(this, "Informe os Materiais de Retirada.", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, OrdemServicoRetiradaMaterialActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            startActivity(intent);
        }
    }

    public void onEnterCapturaFotoTreaButtonClicked(View view) {

        if (POSICAO < 0) {
            Metodos.exibirMensagem("Aviso", "Selecione o Material que deseja inserir Foto.",
                    this, "OK", null);
        } else {
            // The chooser dialog does not block, so the side flag is set before the user picks
            // camera or gallery.
            selecionarImagem();
            btnTreaVerso = false;
        }
    }

    public void onEnterCapturaFotoTreaVersoButtonClicked(View view) {
        if (POSICAO < 0) {
            Metodos.exibirMensagem("Aviso", "Selecione o Material que deseja inserir Foto.",
                    this, "OK", null);
        } else {
            selecionarImagem();
            btnTreaVerso = true;
        }
    }

    private void adicionarNaGaleria() {
        // Asks the media scanner to index the photo URI. It is sent before the camera has written
        // the file.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(photoURI);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * When a permission is missing the dialog only requests it and returns, so the user has to
     * choose again after granting. On Android 9 and lower, the camera permission is not requested
     * in the same tap while write permission is missing, because the && stops at the first false.
     */
    private void selecionarImagem() {

        final List<CharSequence> adapterAux = new ArrayList<>();

        adapterAux.add("Camera");
        adapterAux.add("Galeria");
        adapterAux.add("Cancelar");

        final CharSequence[] items = adapterAux.toArray(new CharSequence[adapterAux.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Adicionar Imagem");
        builder.setItems(items, (dialog, i) -> {

            // The "Camera" check is separate from the "Galeria"/"Cancelar" chain below. Only one
            // label can match per tap.
            if (items[i].equals("Camera")) {

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (requestWritePermission() && requestCameraPermission()) {
                        capturarImagemAndroidVersionPOuInferior();
                    }
                } else {
                    if (requestCameraPermission()) {
                        capturarImagem();
                    }
                }
            }

            if (items[i].equals("Galeria")) {
                // Android 13 and later use READ_MEDIA_IMAGES; older versions use
                // READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Se é Android 13 ou mais recente, use READ_MEDIA_IMAGES
                    if (this.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                    } else {
                        carregarImagemGaleria();
                    }
                } else {
                    // Se é Android 12 ou anterior, use READ_EXTERNAL_STORAGE
                    if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        carregarImagemGaleria();
                    }
                }

            } else if (items[i].equals("Cancelar")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void carregarImagemGaleria() {
        // The gallery result comes back as SELECT_FILE and is resolved to a path in
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
    }

    public void capturarImagemAndroidVersionPOuInferior() {

        try {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Names the file in the public Pictures directory with the current milliseconds. The
            // path is stored before the capture starts so the result can use it.
            currentPhotoPath = storageDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";

            File f = new File(currentPhotoPath);

            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws and the catch only logs.
            photoURI = FileProvider.getUriForFile(this, "br.com.cyrorel.fileprovider", f);

            adicionarNaGaleria();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            Log.i("TAG", "Capturar Imagem" + e.getMessage());
        }
    }

    private void capturarImagem() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only if some app can handle the capture intent; otherwise the tap does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Falha ao capturar imagem. Tente novamente", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                photoURI =
                        FileProvider.getUriForFile(this,
                                "br.com.cyrorel.fileprovider", photoFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // Overwrites the path with the same value createImageFile already stored.
                currentPhotoPath = photoFile.getAbsolutePath();

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    public void onEnterVoltarMateriaisAplicadosButtonClicked(View view) {
        // Same as the system back action.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super. Instead it clears the selection and starts the stock screen with
        // the order.
        POSICAO = -1;
        Intent intent = new Intent(this, EstoqueTecnicoActivity.class);
        intent.putExtra("ordemServico", ordemServico);
        startActivity(intent);
    }

    /**
     * Total applied quantity over all rows with the given product id, or 0 when none match.
     */
    private double validarQuantidadeAplicada(long idProduto) {

        double QuantidadeAplicada = 0;

        for (int z = 0; z < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); z++)
            if (EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z).getIdProduto() == idProduto) {
                QuantidadeAplicada = QuantidadeAplicada + EstoqueTecnicoActivity.listaMateriaisSelecionados.get(z).getQtdeAplicado();
            }

        return QuantidadeAplicada;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts down 3,000,000 ms, that is 50 minutes, in 1 s ticks. Each tick adds one to the
        // global seconds counter. onStop cancels it, and each onStart builds a new timer and
        // restamps the start time.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long seconds) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };

        cTimer.start();
        Calendar c = Calendar.getInstance();
        // Uses the default locale, giving for example "05/03/2024 14:07:09".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        ModuloActivity.dataInicioAplicacao = sdf.format(c.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix, so names stay
        // unique inside the app-specific Pictures directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    // Request write permission
    private boolean requestWritePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission WRITE_EXTERNAL_STORAGE")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(OrdemServicoMaterialSelecionadoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    // Request camera permission
    private boolean requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission CAMERA")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(OrdemServicoMaterialSelecionadoActivity.this,
                                new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the server how many reversals the material's serial has for its product and
     * classification. Returns the count, or null on any failure.
     */
    public class ValidarQuantidadeEstornosAsyncTask extends AsyncTask<EstoqueTecnico, Void, Integer> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(OrdemServicoMaterialSelecionadoActivity.this);
            progressDialog.setMessage("Aguarde enquanto o sistema valida os materiais Serializados...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(EstoqueTecnico... strings) {

            TokenInterceptor tokenInterceptor = new TokenInterceptor();
            // A new client is built per call with 300 s connect and read timeouts. The interceptor
            // adds auth headers, and the token is also passed as a call argument.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor).connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://servidor.example:8444/SGMApi/rest/estoqueTecnicoEstorno/")
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            EstoqueTecnicoEstornoAPI estoqueTecnicoEstornoAPI = retrofit.create(EstoqueTecnicoEstornoAPI.class);

            // Only the first material passed to execute is used.
            EstoqueTecnico estoqueTecnico = strings[0];

            Call<Integer> call = estoqueTecnicoEstornoAPI.retornarQuantidadeEstornos(
                    ModuloActivity.usuarioMobileDto.getToken(), estoqueTecnico.getSerial(),
                    estoqueTecnico.getIdProduto(), estoqueTecnico.getIdClassificacao());

            try {
                // Synchronous call on the background thread. A non-2xx status, an empty body or an
                // IOException all yield null.
                Response<Integer> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    return response.body();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread after the result is ready and only closes the wait dialog;
            // the caller reads the value through get().
            progressDialog.dismiss();
        }

    }

}
