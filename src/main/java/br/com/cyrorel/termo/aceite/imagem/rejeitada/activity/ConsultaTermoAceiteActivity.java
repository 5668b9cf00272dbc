/*
 * Loads the current user's reopened acceptance terms from the REST service and shows them in a
 * horizontally scrollable list. onCreate reads the user DTO from the intent, moves the
 * RecyclerView into a HorizontalScrollView and calls listar when a connection is available;
 * without one, a blocking alert closes the screen. listar shows a progress dialog and enqueues the
 * Retrofit call. Its callback hides the dialog, then shows a notice for an empty result, binds the
 * adapter with a header row first, or shows the server's error message. Back navigation returns to
 * ModuloActivity, passing the same DTO.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import br.com.cyrorel.termo.aceite.imagem.rejeitada.adapter.ConsultaTermoAceiteAdapter;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.api.TermoAceiteAPI;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.TermoAceite;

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

public class ConsultaTermoAceiteActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Supplies the token for the request and is handed back to ModuloActivity on back navigation;
     * the caller must put it under the "usuarioMobileDto" extra.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Starts empty and is only appended to, and listar runs once per instance from onCreate, so
     * after a response index 0 is always the header row.
     */
    private List<TermoAceite> listaTermoAceite = new ArrayList<>();
    /**
     * Kept in a field so the asynchronous callbacks can hide the dialog that listar opened.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.padrao_recycler_view_layout);
        setTitle("Termo Aceite Reaberto");

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The rows' fixed-width columns are wider than a phone, so on this screen alone (the
        // layout is shared) the list scrolls sideways, with the titles row moving with the rows.
        LinearLayout tela = (LinearLayout) recyclerView.getParent();
        // A view can have only one parent, so it must be detached before the scroll view can adopt
        // it. The cast requires the layout's parent to be a LinearLayout.
        tela.removeView(recyclerView);
        HorizontalScrollView rolagemHorizontal = new HorizontalScrollView(this);
        // WRAP_CONTENT width lets the list grow as wide as its rows, which is what gives the
        // scroll view something to scroll.
        rolagemHorizontal.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the scroll view take the space the layout's other children
        // leave free.
        tela.addView(rolagemHorizontal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView tvInformacao = findViewById(R.id.textInformacao);
        tvInformacao.setText("Termos de Aceite Reabertos");

        // The alert cannot be cancelled, so the only exit is OK, which finishes the activity
        // instead of leaving an empty list on screen.
        if (Metodos.statusConexao(this)) {
            listar();
        } else {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setMessage(R.string.status_conexao_desconectado);
            alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                this.finish();
            });

            alerta.setCancelable(false);
            alerta.show();
        }
    }

    private void listar() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Retrofit tries converters in the order added; the scalars factory handles only String
        // and primitive types, so List<TermoAceite> falls through to Gson.
        TermoAceiteAPI termoAceiteAPI = new Retrofit.Builder().baseUrl("https://sgm.example:8444/SGMApi/rest/termoAceite/")
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(TermoAceiteAPI.class);

        Call<List<TermoAceite>> call = termoAceiteAPI.listarTermosReabertos(usuarioMobileDto.getToken());
        // The call runs off the main thread, and Retrofit on Android delivers both callbacks on
        // the main thread, so they can touch views and dialogs directly.
        call.enqueue(new Callback<List<TermoAceite>>() {
            @Override
            public void onResponse(@NonNull Call<List<TermoAceite>> call,
                                   @NonNull Response<List<TermoAceite>> response) {

                progressDialogUtil.hideProgressDialog(ConsultaTermoAceiteActivity.this);
                // Only 200 counts as success; any other status, including other 2xx codes, goes to
                // the error branch.
                if (response.code() == 200) {

                    // A null body leaves the list empty, which leads to the "not found" notice
                    // below.
                    if (response.body() != null) {
                        listaTermoAceite.addAll(response.body());
                    }

                    if (listaTermoAceite == null || listaTermoAceite.isEmpty()) {
                        AlertDialog.Builder alerta = new AlertDialog.Builder(ConsultaTermoAceiteActivity.this);
                        alerta.setTitle("Aviso");
                        alerta.setIcon(R.drawable.ic_launcher);
                        alerta.setCancelable(false);
                        alerta.setMessage("Não localizado termos de aceite reabertos");
                        alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            // Goes through the override below, so OK returns to ModuloActivity
                            // rather than just closing this screen.
                            onBackPressed();
                        });
                        alerta.setCancelable(false);
                        alerta.show();
                    } else {
                        // The header is built as an ordinary TermoAceite whose fields hold column
                        // titles, so the adapter renders it like a data row and it scrolls
                        // sideways with the data.
                        TermoAceite termoAceite = new TermoAceite();
                        termoAceite.setCodigo("Código");
                        termoAceite.setNumeroTermo("Número Termo");
                        termoAceite.setDataTermo("Data do Termo");
                        termoAceite.setIdServico("Cód. Serviço PDA");
                        termoAceite.setIdServicoItem("Item Serviço PDA");
                        termoAceite.setNumeroServico("Nº Serviço/Atividade");
                        termoAceite.setNumeroTerminal("Nº Terminal");
                        termoAceite.setTipoServico("Tipo de Serviço");
                        termoAceite.setObservacao("Observação");

                        listaTermoAceite.add(0, termoAceite);

                        ConsultaTermoAceiteAdapter consultaTermoAceiteAdapter = new ConsultaTermoAceiteAdapter(listaTermoAceite, ConsultaTermoAceiteActivity.this);
                        recyclerView.setAdapter(consultaTermoAceiteAdapter);
                    }

                } else {

                    // Any failure while reading or showing the error body, such as a missing body
                    // or malformed JSON, is reported through the generic message instead.
                    try {
                        Gson gson = new Gson();
                        ErroDetails details = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);

                        AlertDialog.Builder alerta = new AlertDialog.Builder(ConsultaTermoAceiteActivity.this);
                        alerta.setTitle("Aviso");
                        alerta.setIcon(R.drawable.ic_launcher);
                        alerta.setCancelable(false);
                        alerta.setMessage(details.getMessage());
                        alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            onBackPressed();
                        });
                        alerta.setCancelable(false);
                        alerta.show();

                    } catch (Exception ex) {
                        Metodos.exibirMensagem("Erro", ex.getMessage(), ConsultaTermoAceiteActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TermoAceite>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ConsultaTermoAceiteActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), ConsultaTermoAceiteActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        // With CLEAR_TOP, if ModuloActivity is already in the task, the activities above it are
        // finished and that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
