/*
 * Lets the user search stock items by a typed code for the service order passed in the intent,
 * pick one from the results and take it to OrdemServicoRetiradaAjusteActivity. A background task
 * calls the API with the user token, the order's operator id and the uppercased search text, then
 * either shows a dialog or fills the list. Advancing stores in the static POSICAO the index the
 * item would take in OrdemServicoRetiradaMaterialActivity's shared selected list. Going back
 * removes whatever sits at that index when it is set. onResume clears results and selection each
 * time, and onStart/onStop drive a per-second counter into ModuloActivity's usage totals.
 */
package br.com.cyrorel.ordem.servico.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoRetiradaPesquisaProdutoAdapter;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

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

public class OrdemServicoRetiradaPesquisaProdutoActivity extends ListActivity {

    /**
     * Item chosen in the result list; null until a row is tapped, and reset to null in every
     * onResume.
     */
    private EstoqueTecnico materialRetirada;
    private List<EstoqueTecnico> listaMateriaisRetiradaPesquisa = new ArrayList<>();
    /**
     * Static and shared with the previous screen's list: -1 means no slot is reserved; with 2
     * items already selected, advancing sets it to 2.
     */
    public static int POSICAO = -1;
    private OrdemServico ordemServico;
    private EditText codigoEditText;
    private CountDownTimer cTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.small_title_text);
        setContentView(R.layout.materiais_retirada_pesquisa_activity);

        // Kept to supply the operator id for the search and to forward to the adjustment screen.
        ordemServico = (OrdemServico) getIntent().getSerializableExtra("ordemServico");
        int versionCode = 0;
        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            TextView txtUsuarioInfo = findViewById(R.id.textViewUsuarioInfo);
            String infosUsuario;
            // Reads the static ModuloActivity.usuarioMobileDto, so it must already be set when
            // this screen opens.
            infosUsuario = "IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: " + versionCode);
            txtUsuarioInfo.setText(infosUsuario);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        codigoEditText = findViewById(R.id.edtRetiradaPesq);

        //Deixar todos os caracteres capitalizados
        autoTextCompleteView = findViewById(R.id.edtRetiradaPesq);
        // Forces uppercase input, so the text sent as the search term is always uppercase.
        autoTextCompleteView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Reset on creation so the back button does not remove a slot reserved during an earlier
        // visit.
        POSICAO = -1;
    }

    //Pesquisando o produto de retirada a partir de seu código
    private AutoCompleteTextView autoTextCompleteView;

    public void onEnterPesquisaRetiradaButtonClicked(View v) {
        if (autoTextCompleteView.getText() != null) {
            // The task reads the field text itself when doInBackground runs, not at click time.
            OrdemServicoRetiradaPesquisaProdutoActivity.MaterialRetiradaAsyncTask materialRetiradaAsyncTask = new OrdemServicoRetiradaPesquisaProdutoActivity.MaterialRetiradaAsyncTask(this);
            materialRetiradaAsyncTask.execute();
        }
    }

    // Voltar
    public void onEnterVoltarPesquisaRetiradaButtonClicked(View v) {
        // Removes only when advancing reserved a slot; an out-of-range index is logged and the
        // screen closes anyway.
        if (POSICAO >= 0) {
            try {
                OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.remove(POSICAO);
            } catch (Exception e) {
                Log.i("RETIRADA", "Falha ao remover item de retirada. " + e.getMessage());
            }
        }
        finish();
    }

    //Método invocado ao avançar na tela do formulário
    public void onEnterAvancarPesquisaRetiradaButtonClicked(View v) {
        // Requires a tapped row with a positive product id; the toast asks for the quantity on the
        // next screen.
        if (materialRetirada != null && materialRetirada.getIdProduto() > 0) {
            Toast.makeText(this, "Informe o valor da Quantidade", Toast.LENGTH_SHORT).show();
            if (OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados != null) {
                // Appending would place the new item at index size(), so that index is reserved.
                POSICAO = OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.size();
            } else {
                OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = new ArrayList<>();
                POSICAO = 0;
            }
            // These three fields are fixed to "N", "N" and 0.00 for every item chosen here before
            // it is passed on.
            materialRetirada.setMaterialIntegradoPelaRegra("N");
            materialRetirada.setDevolucaoObrigatoria("N");
            materialRetirada.setQtdeIntegrado(0.00d);

            Intent intent = new Intent(this, OrdemServicoRetiradaAjusteActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            intent.putExtra("materialRetirada", materialRetirada);
            startActivity(intent);
        } else {
            Metodos.exibirMensagem("Atenção", "É obrigatório selecionar um produto no resultado da pesquisa", this, "OK", null);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        materialRetirada = new EstoqueTecnico();
        // Takes the object from the same list the adapter shows, so the position matches the
        // visible row; setItemChecked highlights it.
        materialRetirada = listaMateriaisRetiradaPesquisa.get(position);
        getListView().setItemChecked(position, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from the adjustment screen, so the user must search again and
        // materialRetirada is null until a new tap.
        if (listaMateriaisRetiradaPesquisa != null) {
            listaMateriaisRetiradaPesquisa.clear();
            this.materialRetirada = null;
            setListAdapter(new OrdemServicoRetiradaPesquisaProdutoAdapter(this.getApplicationContext(), listaMateriaisRetiradaPesquisa));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 3,000,000 ms total with 1,000 ms ticks gives up to 3,000 ticks (50 minutes), each adding
        // one second; onStop cancels it.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {

            }
        };
        cTimer.start();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwritten on every onStart, so it holds the time this screen last became visible.
        ModuloActivity.dataInicioAplicacao = df.format(c.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    /**
     * Runs the search: onPreExecute shows a non-cancelable progress dialog, doInBackground makes a
     * blocking call, and onPostExecute dismisses the dialog and updates the UI.
     */
    private class MaterialRetiradaAsyncTask extends AsyncTask<String, Void, List<EstoqueTecnico>> {

        private Context context;

        private ProgressDialog progressDialog;

        /**
         * Set on the background thread only on IOException and read in onPostExecute to choose the
         * dialog message.
         */
        private boolean falhaComunicacao = false;

        MaterialRetiradaAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("Carregando materiais de retirada...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<EstoqueTecnico> doInBackground(String... params) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer())
                    .create();
            TokenInterceptor tokenInterceptor = new TokenInterceptor();
            // Connect and read timeouts of 300 seconds each, so a stalled server keeps the dialog
            // up for minutes.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor)
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("https://api.example:8444/SGMApi/rest/materialRetirada/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            EstoqueTecnicoAPI api = retrofit.create(EstoqueTecnicoAPI.class);
            // The params passed to execute are ignored; all inputs come from the outer activity's
            // fields.
            Call<List<EstoqueTecnico>> call = api.listaMaterialRetirada(ModuloActivity.usuarioMobileDto.getToken(), ordemServico.getIdOperadora(), autoTextCompleteView.getText().toString());
            List<EstoqueTecnico> resultado = null;
            try {
                Response<List<EstoqueTecnico>> listaMateriaisRetiradaResponse = call.execute();
                // For a non-2xx response body() is null. On IOException null is returned and
                // the failure is flagged.
                resultado = listaMateriaisRetiradaResponse.body();
            } catch (IOException e) {
                e.printStackTrace();
                falhaComunicacao = true;
            }
            return resultado;
        }

        @Override
        protected void onPostExecute(List<EstoqueTecnico> listaDeMateriaisRetirada) {
            progressDialog.dismiss();
            // Null (IOException or non-2xx) and an empty list both end here; a non-2xx response
            // leaves the flag false and shows the not-found message.
            if (listaDeMateriaisRetirada == null || listaDeMateriaisRetirada.isEmpty()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
                alertDialogBuilder.setMessage(falhaComunicacao ? "Falha de comunicação ao pesquisar materiais." : "Não localizado materiais na pesquisa.");
                alertDialogBuilder.setPositiveButton(android.R.string.ok,
                        (arg0, arg1) -> arg0.dismiss());
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            } else {
                // Replaces the list reference so onListItemClick indexes the new results.
                listaMateriaisRetiradaPesquisa = listaDeMateriaisRetirada;
                OrdemServicoRetiradaPesquisaProdutoAdapter adapter = new OrdemServicoRetiradaPesquisaProdutoAdapter(OrdemServicoRetiradaPesquisaProdutoActivity.this.getApplicationContext(), listaMateriaisRetiradaPesquisa);
                setListAdapter(adapter);
            }
        }
    }
}
