/*
 * Shows a list of RelatorioRua records fetched from a REST service for the user passed in the
 * launching Intent under "usuarioMobileDto". onCreate sets up the RecyclerView and calls listar
 * only when Metodos.statusConexao reports a connection. Otherwise a non-cancelable dialog closes
 * the screen. listar builds a Retrofit client, shows a progress dialog held in a field, and
 * enqueues the request. Its callback hides that dialog and then either fills the list with a
 * header row prepended or shows the error. Back navigation returns to ModuloActivity carrying the
 * same user object.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ConsultaRelatorioRuaAdapter;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.RelatorioRuaAPI;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.RelatorioRua;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConsultaRelatorioRuaActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private UsuarioMobileDto usuarioMobileDto;
    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.padrao_recycler_view_layout);
        setTitle("Relatório de Rua");
        // The DTO supplies the token used by listar and is handed back on back navigation, so this
        // extra is expected to be present.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((TextView) findViewById(R.id.textInformacao)).setText("Lista de Relatório de Rua");
        if (Metodos.statusConexao(this)) {
            listar();
        } else {
            final AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setMessage(R.string.falha_conexao_dados);
            // OK both dismisses the dialog and finishes the activity, so the user is not left on
            // an empty screen without a connection.
            alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            alerta.setCancelable(false);
            alerta.show();
        }
    }

    private void listar() {
        // Kept in a field so the asynchronous callbacks can hide this same dialog.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);
        TokenInterceptor interceptor = new TokenInterceptor();
        // Both connect and read timeouts are 300 seconds (five minutes), so a slow server keeps
        // the progress dialog up that long before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();
        // Retrofit asks converter factories in the order they were added. The scalars converter
        // handles plain String and primitive types first, and Gson handles the rest, including the
        // List<RelatorioRua> result.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/relatorioRua/").client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        RelatorioRuaAPI relatorioRuaAPI = retrofit.create(RelatorioRuaAPI.class);
        final Call<List<RelatorioRua>> call = relatorioRuaAPI.listar(usuarioMobileDto.getToken());

        call.enqueue(new Callback<List<RelatorioRua>>() {
            @Override
            public void onResponse(Call<List<RelatorioRua>> call, Response<List<RelatorioRua>> response) {
                // Hidden first on every response path, success or error.
                progressDialogUtil.hideProgressDialog(ConsultaRelatorioRuaActivity.this);
                List<RelatorioRua> lista = new ArrayList<>();
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // takes the error branch.
                if (response.code() == 200) {
                    lista.addAll(response.body());
                    // This row's fields hold column labels instead of data. Inserting it at index
                    // 0 makes the adapter show it above the data as a header, so 3 records from
                    // the server give the adapter 4 rows.
                    RelatorioRua relatorioRua = new RelatorioRua();
                    relatorioRua.setRelCodigo("CÓD. REL RUA");
                    relatorioRua.setObrCodigo("CÓD. OBRA");
                    relatorioRua.setObrDescricao("OBRA");
                    relatorioRua.setDataVencimento("DATA VENCIMENTO");
                    relatorioRua.setOvcValor("OR");
                    relatorioRua.setApvRecno("CÓD. APLICAÇÃO");
                    relatorioRua.setEscRegiao("ESCRITÓRIO");
                    lista.add(0, relatorioRua);
                    ConsultaRelatorioRuaAdapter consultaRelatorioRuaAdapter = new ConsultaRelatorioRuaAdapter(ConsultaRelatorioRuaActivity.this, lista);
                    recyclerView.setAdapter(consultaRelatorioRuaAdapter);
                } else {
                    Gson gson = new Gson();
                    ErroDetails erroDetails = null;
                    // A body that is not valid ErroDetails JSON makes Gson throw a
                    // RuntimeException. It is caught here so the message falls back to the status
                    // line.
                    try {
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                    } catch (RuntimeException e) {
                        erroDetails = null;
                    }
                    final AlertDialog.Builder alerta = new AlertDialog.Builder(ConsultaRelatorioRuaActivity.this);
                    alerta.setTitle("Aviso");
                    alerta.setIcon(R.drawable.ic_launcher);
                    alerta.setCancelable(false);
                    // Uses the server's message when present, otherwise the code and reason, e.g.
                    // "404 Not Found".
                    alerta.setMessage(erroDetails != null && erroDetails.getMessage() != null ? erroDetails.getMessage() : response.code() + " " + response.message());
                    // OK goes through onBackPressed, which opens ModuloActivity instead of simply
                    // closing this screen.
                    alerta.setPositiveButton(android.R.string.ok, (dialog, id) -> onBackPressed());
                    alerta.setCancelable(false);
                    alerta.show();
                }
            }

            @Override
            public void onFailure(Call<List<RelatorioRua>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ConsultaRelatorioRuaActivity.this);
                // Network or conversion failures show the exception message and leave the screen
                // open with an empty list.
                Metodos.exibirMensagem("Erro", t.getMessage(), ConsultaRelatorioRuaActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
