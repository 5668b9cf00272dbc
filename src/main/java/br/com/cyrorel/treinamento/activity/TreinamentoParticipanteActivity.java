/*
 * Shows the participants of one training that earlier screens pass in through the intent extras.
 * onCreate reads the user, the selected training and a PARTICIPANTE mode, sets the version line
 * and the title, then calls carregarDados. carregarDados checks the token and fetches the
 * training's participant data asynchronously through Retrofit. The response callback filters both
 * participant lists by status, keeps one of them according to the mode, puts a header placeholder
 * at index 0 and hands that list to TreinamentoParticipanteAdapter. HTTP errors and transport
 * failures become dialogs, and the progress dialog that carregarDados creates before the request
 * is hidden in both callbacks.
 */
package br.com.cyrorel.treinamento.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.treinamento.adapter.TreinamentoParticipanteAdapter;
import br.com.cyrorel.treinamento.api.TreinamentoAPI;
import br.com.cyrorel.treinamento.api.TreinamentoDeserializer;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaParticipanteDto;
import br.com.cyrorel.treinamento.enums.StatusTreinamentoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TreinamentoParticipanteActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Created in carregarDados just before the request and hidden by whichever callback runs; it
     * stays null when the token check fails.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Holds the most recent successful response body; it is set in onResponse before its two
     * participant lists are checked and filtered.
     */
    private TreinamentoNormativaDto treinamentoNormativaDto;
    private TreinamentoNormativaDto treinamentoSelecionado;
    /**
     * Display mode from the intent: exactly "MEUS_PARTICIPANTES" shows the training's own
     * participants, and any other value shows those of the other supervision. It must be non-null,
     * since equals is called on it.
     */
    private String PARTICIPANTE;
    private UsuarioMobileDto usuarioMobileDto;
    private RecyclerView recyclerViewParticipantes;
    private ErroDetails erroDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treinamento_participante_activity);

        recyclerViewParticipantes = findViewById(R.id.recyclerViewParticipantes);
        // Horizontal at first; once data arrives, onResponse replaces this with a vertical
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewParticipantes.setLayoutManager(layoutManager);

        Intent it = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");
        treinamentoSelecionado = (TreinamentoNormativaDto) it.getSerializableExtra("treinamentoSelecionado");
        // Read as a serializable extra and cast, so the sender must have put a String under this
        // key.
        PARTICIPANTE = (String) it.getSerializableExtra("PARTICIPANTE");

        // If the package lookup fails, neither the version line nor the title is set, but
        // carregarDados below still runs.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView txtVersao = (TextView) findViewById(R.id.txtVersao);

            // For example, IDTel 123 and versionCode 45 give "IDTel: 123   -   Versão: 45".
            txtVersao.setText("IDTel: ".concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: ").concat(String.valueOf(packageInfo.versionCode)));
            // Only the exact value "SUPERVISOR" selects the supervision title; any other value
            // falls to the orientation title.
            if (treinamentoSelecionado.getOrientadorSupervisor().equals("SUPERVISOR")) {
                setTitle(R.string.lista_supervisao);
            } else {
                setTitle(R.string.lista_orientacao);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        carregarDados();


    }

    private void carregarDados() {
        // With an expired token only the warning is shown; no progress dialog or request is
        // created, so the list stays empty.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        } else {
            progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
            progressDialogUtil.showProgressDialog(this);

            TokenInterceptor tokenInterceptor = new TokenInterceptor();

            // Connect and read each time out after 60 seconds, after which onFailure runs.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The custom deserializer is registered for TreinamentoNormativaDto, so the response
            // body is built by it rather than by Gson's default reflection.
            Gson gson = new GsonBuilder().registerTypeAdapter(TreinamentoNormativaDto.class, new TreinamentoDeserializer()).create();

            // Configurando o retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nuvemapi.empresa.example:8444/nuvemapi/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            // Cria a implementação serviço
            TreinamentoAPI service = retrofit.create(TreinamentoAPI.class);
            // The token comes from the static LoginActivity.usuarioMobileDto, not from the user
            // passed in the intent; the training id and its orientador/supervisor value are the
            // other two arguments.
            Call<TreinamentoNormativaDto> retorno = service.listarParticipantes(LoginActivity.usuarioMobileDto.getToken(), treinamentoSelecionado.getId(), treinamentoSelecionado.getOrientadorSupervisor());

            // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
            // thread, so they can touch views directly.
            retorno.enqueue(new Callback<TreinamentoNormativaDto>() {
                @Override
                public void onResponse(Call<TreinamentoNormativaDto> call, Response<TreinamentoNormativaDto> response) {
                    // Hidden first so the dialog closes on both the success and the HTTP error
                    // path.
                    progressDialogUtil.hideProgressDialog(TreinamentoParticipanteActivity.this);

                    if (response.isSuccessful()) {
                        treinamentoNormativaDto = response.body();

                        // The toast appears only when both lists are empty; if either list has
                        // entries, the filtering below can still leave the chosen list with
                        // nothing but the header.
                        if (treinamentoNormativaDto.getTreinamentoNormativaParticipantes().isEmpty() && treinamentoNormativaDto.getTreinamentoNormativaParticipantesOutraSupervisao().isEmpty()) {
                            Toast.makeText(TreinamentoParticipanteActivity.this, "Não localizado participantes no treinamento selecionado", Toast.LENGTH_SHORT).show();
                        } else {
                            TreinamentoParticipanteAdapter adapter;
                            List<TreinamentoNormativaParticipanteDto> listaParticipantes = new ArrayList<>();
                            List<TreinamentoNormativaParticipanteDto> listaParticipantesOutraSupervisao = new ArrayList<>();

                            for (TreinamentoNormativaParticipanteDto participantes : treinamentoNormativaDto.getTreinamentoNormativaParticipantes()) {
                                // Keeps only participants whose status equals the sigla of
                                // StatusTreinamentoEnum.L; for example, of five participants with
                                // two matching, this list gets two.
                                if (participantes.getStatus().equals(StatusTreinamentoEnum.L.getSigla())) {
                                    listaParticipantes.add(participantes);
                                }
                            }

                            for (TreinamentoNormativaParticipanteDto participantes : treinamentoNormativaDto.getTreinamentoNormativaParticipantesOutraSupervisao()) {
                                if (participantes.getStatus().equals(StatusTreinamentoEnum.L.getSigla())) {
                                    listaParticipantesOutraSupervisao.add(participantes);
                                }
                            }

                            // Linha de cabeçalho exibida na posição 0 da lista
                            TreinamentoNormativaParticipanteDto participanteNovaLinha = TreinamentoNormativaParticipanteDto.builder().nome("Nome").build();

                            // The placeholder goes to index 0 because the adapter draws its own
                            // header text at position 0 instead of reading that item; with two
                            // kept participants, the adapter gets three rows.
                            if (PARTICIPANTE.equals("MEUS_PARTICIPANTES")) {
                                listaParticipantes.add(0, participanteNovaLinha);
                                adapter = new TreinamentoParticipanteAdapter(TreinamentoParticipanteActivity.this, listaParticipantes);
                            } else {
                                listaParticipantesOutraSupervisao.add(0, participanteNovaLinha);
                                adapter = new TreinamentoParticipanteAdapter(TreinamentoParticipanteActivity.this, listaParticipantesOutraSupervisao);
                            }
                            recyclerViewParticipantes.setAdapter(adapter);
                            // Replaces the horizontal layout manager set in onCreate with a
                            // vertical one.
                            recyclerViewParticipantes.setLayoutManager(new LinearLayoutManager(TreinamentoParticipanteActivity.this));
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // The error body is parsed as JSON into ErroDetails; a missing body or
                            // malformed JSON throws, and the catch below handles it.
                            erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                            AlertDialog.Builder dlg = new AlertDialog.Builder(TreinamentoParticipanteActivity.this);
                            dlg.setIcon(R.drawable.ic_launcher);
                            dlg.setMessage(erroDetails.getMessage());
                            // OK leaves the screen through onBackPressed, and setCancelable(false)
                            // makes that button the only way to dismiss the dialog.
                            dlg.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onBackPressed());
                            dlg.setCancelable(false);
                            dlg.show();
                        } catch (Exception e) {
                            // Same back-out action as the error dialog above, but it shows the
                            // exception's message.
                            Metodos.exibirMensagem("Erro", e.getMessage(), TreinamentoParticipanteActivity.this, "OK", (dialogInterface, i) -> onBackPressed());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TreinamentoNormativaDto> call, Throwable throwable) {
                    progressDialogUtil.hideProgressDialog(TreinamentoParticipanteActivity.this);
                    // Runs for transport or conversion failures; unlike the HTTP error path, the
                    // button has no action, so the user stays on this screen.
                    Metodos.exibirMensagem("Aviso", throwable.getMessage(), TreinamentoParticipanteActivity.this, "OK", null);
                }
            });
        }
    }

    /**
     * Required by AdapterView.OnItemSelectedListener; both of its methods do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
