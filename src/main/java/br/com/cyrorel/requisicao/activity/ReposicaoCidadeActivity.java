/*
 * Lists the cities that have stock for the logged-in user and lets the user pick one for a
 * material request. onCreate prepares the list and starts one asynchronous request. On success,
 * the list gets an extra entry at the top, and tapping any entry opens ReposicaoMaterialActivity.
 * A 404 shows a blocking notice that leads back to the module screen. The same user object is
 * forwarded to every screen opened from here.
 */
package br.com.cyrorel.requisicao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.CidadeAPI;
import br.com.cyrorel.api.CidadeDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.requisicao.adapter.ReposicaoAdapter;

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

/**
 * Classe que faz a listagem e o acesso as cidades para escolher a cidade para pedir reposição de material
 */

public class ReposicaoCidadeActivity extends AppCompatActivity {

    /**
     * Comes from the launching intent. Its token authenticates the request. It is forwarded
     * unchanged to the next screen and to ModuloActivity.
     */
    private UsuarioMobileDto usuarioMobileDto;

    /**
     * Holds the last successful response, including the inserted first entry.
     */
    private List<Cidade> cidades;

    private RecyclerView recyclerView;

    /**
     * Created again on each listing and hidden in both callbacks, so the dialog closes whatever
     * the outcome.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.padrao_recycler_view_layout);
        setTitle("Cidade Reposição de Material");

        // If the extra is missing this stays null, and listarCidades fails when it reads the
        // token.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TextView textView = findViewById(R.id.textInformacao);
        textView.setText(R.string.reposicao_info);

        // Called after recyclerView is set up, because the response callback attaches its adapter
        // to it.
        listarCidades();

    }

    private void listarCidades() {

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Connect and read each allow 300 seconds, so a slow server keeps the progress dialog up
        // for that long.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300,TimeUnit.SECONDS)
                .build();

        // Each Cidade in the response array goes through CidadeDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Cidade.class, new CidadeDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/kit/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        CidadeAPI cidadeAPI = retrofit.create(CidadeAPI.class);

        // The token is sent as an explicit argument in addition to whatever TokenInterceptor adds.
        Call<List<Cidade>> call = cidadeAPI.listarCidadeEstoqueKit(usuarioMobileDto.getToken());

        // enqueue does not block. Retrofit on Android runs these callbacks on the main thread,
        // which lets them touch views and dialogs.
        call.enqueue(new Callback<List<Cidade>>() {
            @Override
            public void onResponse(Call<List<Cidade>> call, Response<List<Cidade>> response) {

                progressDialogUtil.hideProgressDialog(ReposicaoCidadeActivity.this);

                if (response.isSuccessful()) {

                    cidades = response.body();

                    // A null or empty body leaves the list without an adapter and shows no
                    // message.
                    if (cidades != null && !cidades.isEmpty()) {

                        Cidade cidadeDefault = new Cidade(0L, "CIDADE", "", "UF");
                        // The fixed entry goes first, so each server city moves down one position
                        // in the adapter.
                        cidades.add(0, cidadeDefault);

                        // The tapped Cidade is sent with the user to the material screen.
                        ReposicaoAdapter reposicaoAdapter = new ReposicaoAdapter(cidades, ReposicaoCidadeActivity.this, cidade -> {
                            Intent intent = new Intent(ReposicaoCidadeActivity.this, ReposicaoMaterialActivity.class);
                            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                            intent.putExtra("cidade", cidade);
                            startActivity(intent);
                        });
                        recyclerView.setAdapter(reposicaoAdapter);

                    }

                } else if (response.code() == 404) {

                    // Only 404 gets a message. Other error codes just close the progress dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReposicaoCidadeActivity.this);
                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Não localizado Kit válido vinculado ao seu usuário");
                    // Not cancelable, so OK is the only way out, and it goes back to the module
                    // screen.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", (dialog, which) -> onBackPressed());

                    AlertDialog alert = builder.create();
                    alert.show();

                }

            }

            @Override
            public void onFailure(Call<List<Cidade>> call, Throwable t) {
                // Covers network errors and failures while converting the response.
                progressDialogUtil.hideProgressDialog(ReposicaoCidadeActivity.this);
                Toast.makeText(ReposicaoCidadeActivity.this, "Erro ao listar cidades do estoque físico: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called. FLAG_ACTIVITY_CLEAR_TOP finishes this screen only when a
        // ModuloActivity already sits below it in the task.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
