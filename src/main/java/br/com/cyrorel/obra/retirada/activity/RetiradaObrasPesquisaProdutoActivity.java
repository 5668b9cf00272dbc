/*
 * Lets the user search stock materials for the work carried in the "retirada" extra, pick one
 * result and pass it on to the adjustment screen. The search runs in MaterialRetiradaAsyncTask,
 * which queries the server with the user token, the work's OprRecno and the typed text, then
 * replaces the result list and its adapter. A row click stores the picked material. "Avançar"
 * appends it to the static list RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA, which
 * other screens share, and keeps its index; "voltar" removes the entry at that index. onResume
 * clears the results, and onStart/onStop run a timer that feeds a shared seconds counter.
 */
package br.com.cyrorel.obra.retirada.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;
import br.com.cyrorel.obra.retirada.adapter.RetiradaObrasPesquisaProdutoAdapter;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoRetiradaPesquisaProdutoAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetiradaObrasPesquisaProdutoActivity extends ListActivity {

    private AutoCompleteTextView autoTextCompleteView;
    private EstoqueTecnico materialRetirada;
    private AplicacaoObras retirada;
    public static String SERIAL;
    public static double VALOR_RETIRADA;
    private List<EstoqueTecnico> listaMateriaisRetiradaPesquisa = new ArrayList<EstoqueTecnico>();
    private CountDownTimer cTimer = null;
    /**
     * Index in the shared material list of the entry this screen owns. It is -1 for none, comes
     * from the intent, and is overwritten by avançar.
     */
    private int POSICAO_LISTA_MATERIAL = -1;
    /**
     * Sent to the adjustment screen so it can tell which screen opened it.
     */
    private final String TELA_ORIGEM = "RETIRADA_OBRAS_MATERIAL";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_retirada_pesquisa_activity);
        Intent intent = getIntent();
        this.retirada = (AplicacaoObras) intent.getSerializableExtra("retirada");
        this.POSICAO_LISTA_MATERIAL = intent.getIntExtra("POSICAO_LISTA_MATERIAL", -1);
        iniciarLayout();
    }

    public void onEnterPesquisaRetiradaButtonClicked(View view) {

        // An empty field still passes this check, so the search is then sent with an empty string.
        if (autoTextCompleteView.getText() != null) {
            new MaterialRetiradaAsyncTask(this).execute();
        }

    }

    public void onEnterVoltarPesquisaRetiradaButtonClicked(View view) {
        // APAGA O MATERIAL NA POSICAO ADICIONADA NA LISTA

        if (POSICAO_LISTA_MATERIAL >= 0) {
            try {
                // Removing by index shifts every later entry down by one. An out-of-range index or
                // a null list throws, and the toast below reports that.
                RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.remove(POSICAO_LISTA_MATERIAL);
            } catch (Exception e) {
                Toast.makeText(this, "O sistema não conseguiu remover o material retirada selecionado. Por favor realize a remoção manualmente.", Toast.LENGTH_LONG).show();
            }
        }

        finish();
    }

    public void onEnterAvancarPesquisaRetiradaButtonClicked(View view) {

            // A selection counts only when its product id is positive. onResume resets it to null,
            // so a new search and pick are needed after returning here.
            if (materialRetirada != null && materialRetirada.getIdProduto() > 0) {
                // The material's flags are set to "N" and its integrated quantity to 0 before it
                // is stored.
                materialRetirada.setMaterialIntegradoPelaRegra("N");
                materialRetirada.setDevolucaoObrigatoria("N");
                materialRetirada.setQtdeIntegrado(0);

                AplicacaoObrasMaterialAplicado retiradaObrasMaterialAplicado = new AplicacaoObrasMaterialAplicado();
                retiradaObrasMaterialAplicado.setMaterial(materialRetirada);

                // Taking the current size makes the add below append at the end. For a list of 3
                // entries the index is 3, and the adjustment screen receives that 3.
                POSICAO_LISTA_MATERIAL = RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.size();
                RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.add(POSICAO_LISTA_MATERIAL, retiradaObrasMaterialAplicado);

                Intent intent = new Intent(RetiradaObrasPesquisaProdutoActivity.this, RetiradaObrasMaterialAjusteActivity.class);
                intent.putExtra("retirada", retirada);
                intent.putExtra("POSICAO_LISTA_MATERIAL", POSICAO_LISTA_MATERIAL);
                intent.putExtra("TELA_ORIGEM", TELA_ORIGEM);
                startActivity(intent);
            } else {
                Toast.makeText(this, "É obrigatório selecionar um produto no resultado da pesquisa.", Toast.LENGTH_SHORT).show();
            }



    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        this.materialRetirada = new EstoqueTecnico();
        // The selection is the result object itself, not a copy, so the setters in avançar change
        // that search result.
        this.materialRetirada = listaMateriaisRetiradaPesquisa.get(position);;
        // Keeps the picked row highlighted in the list.
        getListView().setItemChecked(position, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again on return from the adjustment screen, leaving an empty list and no selection.
        if (this.listaMateriaisRetiradaPesquisa != null) {
            this.listaMateriaisRetiradaPesquisa.clear();
            this.materialRetirada = null;
            RetiradaObrasPesquisaProdutoAdapter itemAdapter = new RetiradaObrasPesquisaProdutoAdapter(RetiradaObrasPesquisaProdutoActivity.this, this.listaMateriaisRetiradaPesquisa);
            setListAdapter(itemAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // CONTA O TEMPO GASTO NA APLICACAO, EM SEGUNDOS
        cTimer = new CountDownTimer(3000000, 1000) {

            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {

            }
        };

        cTimer.start();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The start time is overwritten with the current time on every onStart.
        ModuloActivity.dataInicioAplicacao = format.format(calendar.getTime());

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops counting while the screen is hidden; onStart creates a new timer.
        if (cTimer != null)
            cTimer.cancel();

    }

    private void iniciarLayout() {

        try {
            // The label shows the user's IDTel and the app's versionCode. If the package lookup
            // fails, the stack trace is printed and the label is left as it is.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            textViewUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.autoTextCompleteView = (AutoCompleteTextView) findViewById(R.id.edtRetiradaPesq);
        // Typed text is converted to upper case, so the query is always sent in capitals.
        autoTextCompleteView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }

    /**
     * Started with no arguments, so the String params are unused. It returns the server's list, or
     * null on failure.
     */
    private class MaterialRetiradaAsyncTask extends AsyncTask<String, Void, List<EstoqueTecnico>> {
        private ProgressDialog progressDialog;
        private Context context;
        /**
         * Set only on IOException, so onPostExecute can tell a failed call from an empty result.
         */
        private boolean falhaComunicacao = false;

        MaterialRetiradaAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Carregando materiais de retirada...");
            // Not cancelable, which blocks the screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<EstoqueTecnico> doInBackground(String... params) {

            // EstoqueTecnico objects are built with the custom deserializer.
            GsonBuilder gsonBuilderMR = new GsonBuilder().registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer());
            Gson gsonMR = gsonBuilderMR.create();


            TokenInterceptor interceptor = new TokenInterceptor();

            // The token interceptor is applied to every request, with 120-second connect and read
            // timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofitEstoque = new Retrofit.Builder()
                    .baseUrl("https://sgm.example:8444/SGMApi/rest/materialRetirada/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gsonMR))
                    .build();

            EstoqueTecnicoAPI estoqueAPI = retrofitEstoque.create(EstoqueTecnicoAPI.class);

            // The path values are the session token, the work's OprRecno and the current search
            // text.
            Call<List<EstoqueTecnico>> call = estoqueAPI.listaMaterialRetirada(
                    ModuloActivity.usuarioMobileDto.getToken(), retirada.getObra().getOprRecno(),
                    autoTextCompleteView.getText().toString());


            List<EstoqueTecnico> resultado = null;
            try {
                Response<List<EstoqueTecnico>> response = call.execute();
                // A non-2xx reply makes body() null, which onPostExecute reports as nothing found.
                // An IOException returns null and flags the failure.
                resultado = response.body ();

            } catch (IOException e) {
                e.printStackTrace();
                // Leaves resultado null, so the dialog below shows the communication-failure
                // message.
                falhaComunicacao = true;
            }

            return resultado;
        }

        @Override
        protected void onPostExecute(List<EstoqueTecnico> result) {
            // Dismissed first, so the dialog is closed on every outcome.
            progressDialog.dismiss();

            // Both null and an empty list lead to the alert dialog.
            if (result != null && !result.isEmpty()) {
                // Replaces the list reference, so onListItemClick indexes into these new results.
                listaMateriaisRetiradaPesquisa = result;
                OrdemServicoRetiradaPesquisaProdutoAdapter itemAdapter = new OrdemServicoRetiradaPesquisaProdutoAdapter(getApplicationContext(), listaMateriaisRetiradaPesquisa);
                setListAdapter(itemAdapter);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // For example, a timeout sets the flag and shows the communication message, while
                // an empty reply shows the not-found message.
                builder.setMessage(falhaComunicacao ? "Falha de comunicação ao pesquisar materiais." : "Não localizado materiais na pesquisa.");
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.setCancelable(false);
                builder.show();
            }

        }
    }
}
