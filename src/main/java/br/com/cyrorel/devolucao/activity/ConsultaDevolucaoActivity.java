/*
 * Shows the user's devolução records. After a connectivity check it fetches the list with Retrofit
 * and Gson, prepends a placeholder record and hands the list to ConsultaDevolucaoAdapter, whose
 * click opens ConsultaDevolucaoResumoActivity for the chosen record. usuarioMobileDto, read from
 * the launching intent, supplies the token for the request and is passed on to every screen opened
 * from here. An empty result, a non-200 response or a network failure each ends in a dialog. Back
 * returns to ModuloActivity instead of simply closing.
 */
package br.com.cyrorel.devolucao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.devolucao.adapter.ConsultaDevolucaoAdapter;
import br.com.cyrorel.devolucao.api.DevolucaoAPI;
import br.com.cyrorel.devolucao.api.DevolucaoDeserializer;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConsultaDevolucaoActivity extends AppCompatActivity {

    private RecyclerView          recyclerView;
    private UsuarioMobileDto      usuarioMobileDto;
    private ProgressDialogUtil    progressDialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.padrao_recycler_view_layout);
        setTitle("Consulta de Devoluções");
        // This extra must be present, because listar reads its token and every screen started from
        // here receives it again.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TextView textInformacao = (TextView) findViewById(R.id.textInformacao);
        textInformacao.setText(R.string.consulta_devolucao_info);

        //verifica conexão com Internet
        if (Metodos.statusConexao(this)) {
            // The list is requested only from onCreate, and nothing in this class requests it
            // again.
            listar();
        }
        else {
            // Without a connection the screen cannot be used: the dialog ignores back and outside
            // taps, and its only button closes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.falha_conexao_dados);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.setCancelable(false);
            builder.show();
        }

    }

    private void listar() {
        // Kept in a field so both asynchronous callbacks can hide the same dialog.
        progressDialogUtil = new ProgressDialogUtil(this, "Consultando aplicações...");
        progressDialogUtil.showProgressDialog(this);

        // The registered deserializer handles each DevolucaoDto element, while the surrounding
        // list is built by Gson's default handling.
        final Gson gson = new GsonBuilder().registerTypeAdapter(DevolucaoDto.class, new DevolucaoDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Connect and read timeouts are both 30 seconds, and a slower server ends in onFailure
        // instead of onResponse.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/devolucao/")
                .client(okClient)
               .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DevolucaoAPI devolucaoAPI = retrofit.create(DevolucaoAPI.class);

        // The token is also passed as a call argument, alongside the TokenInterceptor added to the
        // client.
        Call<List<DevolucaoDto>> devolucaoDtosCall = devolucaoAPI.listar(usuarioMobileDto.getToken());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        devolucaoDtosCall.enqueue(new Callback<List<DevolucaoDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<DevolucaoDto>> call, @NonNull Response<List<DevolucaoDto>> response) {
                // Hidden before any branching so that every outcome clears the progress dialog.
                progressDialogUtil.hideProgressDialog(ConsultaDevolucaoActivity.this);
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to the error-body branch.
                if(response.code() == 200){
                    List<DevolucaoDto> devolucaoDtos = response.body();

                    // A null body and an empty list both lead to the "not found" dialog, whose OK
                    // closes the screen.
                    if(devolucaoDtos != null && !devolucaoDtos.isEmpty()) {

                        //Insere um item com id 0 no início da lista
                        DevolucaoDto d = new DevolucaoDto();
                        // The placeholder makes the list one longer than the server result, so the
                        // first real record sits at index 1. Adding to the list requires the list
                        // Gson returned to be mutable.
                        d.setId(0L);
                        devolucaoDtos.add(0, d);

                        // The click callback receives the selected DevolucaoDto, which is sent as
                        // a Serializable extra together with the user.
                        ConsultaDevolucaoAdapter adapter = new ConsultaDevolucaoAdapter(devolucaoDtos, ConsultaDevolucaoActivity.this, devolucao -> {
                            Intent intent = new Intent(ConsultaDevolucaoActivity.this, ConsultaDevolucaoResumoActivity.class);
                            intent.putExtra("devolucaoDto", devolucao);
                            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                            startActivity(intent);
                        });

                        recyclerView.setAdapter(adapter);

                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ConsultaDevolucaoActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("Aviso");
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage("Não localizado devoluções.");
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else {
                    ErroDetails exception;
                    try {
                        Gson gson = new Gson();
                        // The error body is read as an ErroDetails JSON object. A missing or
                        // malformed body throws, and an empty one makes fromJson return null so
                        // getMessage throws; either way the catch below shows the exception's
                        // message instead.
                        exception = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(ConsultaDevolucaoActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("Aviso");
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(exception.getMessage());
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        // Unlike the server-message dialog above, this path leaves the activity
                        // open.
                        Metodos.exibirMensagem("Erro", e.getMessage(), ConsultaDevolucaoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DevolucaoDto>> call, @NonNull Throwable t) {
                // Reached on connection errors and timeouts; it shows the throwable's text and
                // leaves the screen open.
                progressDialogUtil.hideProgressDialog(ConsultaDevolucaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), ConsultaDevolucaoActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here.
        // FLAG_ACTIVITY_CLEAR_TOP removes it only when a ModuloActivity already sits beneath it in
        // the task.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
