/*
 * Shows a summary of a transfer received through the Intent and submits it to a REST service.
 * onCreate reads the TransferenciaVolante and UsuarioMobileDto extras, fills the header TextViews,
 * then runs ResumoAsyncTask, which lists the materials held in TransferenciaVolanteSaldoActivity's
 * static listaMateriaisSelecionados and closes the screen when that list is empty. The finish
 * button turns each selected EstoqueTecnico into a TransferenciaVolanteItem, totals the
 * quantities, stamps user and timestamp fields, and posts the transfer through Retrofit when the
 * connection check passes. A successful response shows the returned number and returns to
 * ModuloActivity, while a failure shows a parsed or raw error message.
 */
package br.com.cyrorel.transferencia.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteDeserializer;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteItem;
import br.com.cyrorel.treinamento.adapter.TransferenciaVolanteResumoAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The caller must supply both the "transferenciaVolante" and "usuarioMobileDto" extras, because
 * onCreate calls their getters directly.
 */
public class TransferenciaVolanteResumoActivity extends ListActivity {

    /**
     * Replaced by the response body after a successful insert, and its getTrmRecno value is then
     * shown to the user.
     */
    TransferenciaVolante transferenciaVolanteResponse = new TransferenciaVolante();
    /**
     * The transfer from the Intent; the finish handler fills in its items, totals and user fields
     * before it is sent.
     */
    private TransferenciaVolante transferenciaVolante;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Set in onCreate for display, then overwritten at finish so the value sent matches the moment
     * of submission.
     */
    private String dataCadastroMobile;
    /**
     * Holds the error parsed from the body of the last unsuccessful response.
     */
    ErroDetails erroDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencia_volante_resumo_activity);

        Intent it = getIntent();
        transferenciaVolante = (TransferenciaVolante)it.getSerializableExtra("transferenciaVolante");
        usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");

        TextView t = findViewById(R.id.textResumoPara);
        t.setText("Para: " + transferenciaVolante.getUsuLoginDestino() + " - " + transferenciaVolante.getUsuNomeDestino());

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Formats the current moment in the device's default time zone as dd/MM/yyyy HH:mm:ss.
        dataCadastroMobile = formatador.format(c.getTime());

        t = findViewById(R.id.textResumoData);
        t.setText("Data: " + dataCadastroMobile);

        t = findViewById(R.id.textViewTransferenciaResumoOperadora);
        // getOperadora() must not be null here, or onCreate fails before the list is loaded.
        t.setText("Operadora: " + transferenciaVolante.getOperadora().getOprDescricao());

        // The checked NameNotFoundException is only printed, so onCreate still goes on to start
        // the task.
        try{
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            t = findViewById(R.id.textViewUsuarioInfo);
            // Renders as "IDTel: <idtel>   -   Versão: <versionCode>", with the version code
            // appended as a number.
            t.setText("IDTel: ".concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + pInfo.versionCode);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        // Started after the header is filled, so the progress dialog appears over a complete
        // screen.
        new ResumoAsyncTask(this).execute();
    }

    public void onBtnTransfVolanteResumoVoltarClick(View view){
        onBackPressed();
    }

    /**
     * Rebuilds the item list from scratch on each click, so repeated clicks never duplicate items
     * in the transfer.
     */
    public void onBtnTransfVolanteResumoFinalizarClick(View view){
        List<TransferenciaVolanteItem> listaTransferenciaVolanteItem = new ArrayList<>();
        double qtdeTotal = 0;

        // Reads the static list shared with TransferenciaVolanteSaldoActivity, and items keep that
        // list's order.
        for(int i = 0; i < TransferenciaVolanteSaldoActivity.listaMateriaisSelecionados.size(); i++){
            EstoqueTecnico estoqueTecnico = TransferenciaVolanteSaldoActivity.listaMateriaisSelecionados.get(i);

            TransferenciaVolanteItem itemTransferenciaVolante = new TransferenciaVolanteItem();
            // The product id is narrowed to int by the cast.
            itemTransferenciaVolante.setProRecno((int)estoqueTecnico.getIdProduto());
            itemTransferenciaVolante.setProCodigo(estoqueTecnico.getCodigo());
            itemTransferenciaVolante.setProDescricao(estoqueTecnico.getDescricao());
            itemTransferenciaVolante.setTmpQuantidade(estoqueTecnico.getQtdeAplicado());
            // Unlike the lot id, the classification id is not null-checked, so it must always be
            // present.
            itemTransferenciaVolante.setClmRecno(estoqueTecnico.getIdClassificacao().intValue());
            // A missing lot is sent as 0 instead of null.
            itemTransferenciaVolante.setLotRecno(estoqueTecnico.getIdLote() == null ? 0 : estoqueTecnico.getIdLote().intValue());
            itemTransferenciaVolante.setLotCodigo(estoqueTecnico.getLote());
            itemTransferenciaVolante.setComplemento(estoqueTecnico.getSerial());

            // With quantities 2.5 and 1.0, the total becomes 3.5.
            qtdeTotal = qtdeTotal + itemTransferenciaVolante.getTmpQuantidade();

            listaTransferenciaVolanteItem.add(itemTransferenciaVolante);
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Refreshes the timestamp, so the value sent reflects the click and not the moment the
        // screen opened.
        dataCadastroMobile = formatador.format(c.getTime());

        transferenciaVolante.setIdTel(usuarioMobileDto.getIdtel());
        transferenciaVolante.setUsuRecnoOrigem(usuarioMobileDto.getId());
        // The logged-in user is recorded as both the origin and the registrant.
        transferenciaVolante.setUsuRecnoCadastro(usuarioMobileDto.getId());
        transferenciaVolante.setTrmDataCadastroMobile(dataCadastroMobile);
        transferenciaVolante.setTrmQuantidadeTotal(qtdeTotal);
        transferenciaVolante.setTransferenciaVolanteProduto(listaTransferenciaVolanteItem);

        // When the check fails, the dialog's listener does nothing, so the user only dismisses it
        // and may click finish again.
        if(!Metodos.statusConexao(this)){
            Metodos.exibirMensagem("Atenção", "Para a realização dessa etapa, é necessário uma conexão ativa com internet, pelo Wifi ou 3G de qualidade ", this, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }else{
            salvarTransferenciaVolanteOrdemServico();
        }
    }

    /**
     * Ends this screen directly with finish().
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns true when there is at least one selected material to show.
     */
    private class ResumoAsyncTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog dialog;
        private Context context;

        ResumoAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage(getString(R.string.resumo_activity_dialog_message));
            // Not cancelable, so the user can't dismiss it before onPostExecute runs.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only checks whether the list is empty; no work is done off the main thread.
            if(TransferenciaVolanteSaldoActivity.listaMateriaisSelecionados.isEmpty())
                return false;
            else{
                return true;
            }
        }

        @Override
        protected void onPostExecute(final Boolean sucesso) {

            // The adapter is set even when the list is empty, so the list view always gets an
            // adapter.
            TransferenciaVolanteResumoAdapter adapter = new TransferenciaVolanteResumoAdapter(TransferenciaVolanteResumoActivity.this, TransferenciaVolanteSaldoActivity.listaMateriaisSelecionados);
            setListAdapter(adapter);

            dialog.dismiss();

            // An empty selection shows a blocking alert whose OK button closes the summary.
            if (!sucesso) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.saldo_volante_activity_saldo_isEmpty);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * Runs only after the finish handler has filled in the transfer and the connection check has
     * passed.
     */
    private void salvarTransferenciaVolanteOrdemServico() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde enquanto o sistema envia os dados. Não feche o aplicativo.");
        // Kept on screen until onResponse or onFailure dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        final TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Each request has 120-second connect and read timeouts, and every request passes through
        // TokenInterceptor.
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        // This instance uses TransferenciaVolanteDeserializer to convert the response body, and it
        // also parses the error body.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TransferenciaVolante.class, new TransferenciaVolanteDeserializer()).create();

        Gson gson2 = new Gson();

        String teste = gson2.toJson(transferenciaVolante);

        System.out.println(teste);

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servidor.example:8444/SGMApi/rest/transferenciaVolante/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        final TransferenciaVolanteAPI api = retrofit.create(TransferenciaVolanteAPI.class);
        // The user's token is passed as an argument together with the transfer body.
        Call<TransferenciaVolante> call = api.inserir(usuarioMobileDto.getToken(), transferenciaVolante);

        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so dialogs can be shown here.
        call.enqueue(new Callback<TransferenciaVolante>() {
            @Override
            public void onResponse(Call<TransferenciaVolante> call, Response<TransferenciaVolante> response) {
                progressDialog.dismiss();

                if(response.isSuccessful()){
                    transferenciaVolanteResponse = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(TransferenciaVolanteResumoActivity.this);
                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Transferência número: " + transferenciaVolanteResponse.getTrmRecno() + " salva com sucesso.")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {

                                Intent it = new Intent(TransferenciaVolanteResumoActivity.this, ModuloActivity.class);
                                it.putExtra("usuarioMobileDto", usuarioMobileDto);
                                // CLEAR_TOP removes the activities above an existing
                                // ModuloActivity instance and brings that instance to the front.
                                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(it);

                    });

                    builder.create().show();
                } else {
                    try {
                        // A missing error body, a parse failure or a null message all fall through
                        // to the catch block, which shows the exception message instead.
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Log.e("Error: ", erroDetails.getMessage());
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), TransferenciaVolanteResumoActivity.this, "OK", null);

                    }catch (Exception ex){
                        Log.e("Error: ", ex.getMessage());
                        Metodos.exibirMensagem("Erro", ex.getMessage(), TransferenciaVolanteResumoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<TransferenciaVolante> call, Throwable t) {
                // Called for transport failures such as timeouts, so the dialog is dismissed
                // before the error message is shown.
                progressDialog.dismiss();
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaVolanteResumoActivity.this, "OK", null);
            }
        });
    }
}
