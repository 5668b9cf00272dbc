/*
 * Shows the logged-in user's trainings in a list and opens follow-up screens for the chosen one.
 * Every onResume calls carregarDados, which checks the token, builds a Retrofit client, requests
 * the list, and fills the RecyclerView with a "Documento" header row placed before the server
 * items. The button handlers read the current choice from the static
 * TreinamentoAdapter.treinamentoSelecionado. They pass it, with the user DTO, as extras to the
 * next activity. Error bodies from failed loads are parsed into the erroDetails field, which stays
 * set across later loads.
 */
package br.com.cyrorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.treinamento.activity.TreinamentoConfirmarPresencaActivity;
import br.com.cyrorel.treinamento.activity.TreinamentoDocumentoActivity;
import br.com.cyrorel.treinamento.activity.TreinamentoParticipanteActivity;
import br.com.cyrorel.treinamento.adapter.TreinamentoAdapter;
import br.com.cyrorel.treinamento.api.TreinamentoAPI;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoSimplesDeserializer;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoSimplesDto;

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

/**
 * The AdapterView.OnItemSelectedListener callbacks are empty, so the list selection is read only
 * from the adapter's static field, never through this listener.
 */
public class TreinamentoActivity extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Read from the launching intent and forwarded unchanged in the extras of every screen this
     * activity opens, including the return to ModuloActivity.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced with a fresh list on each response, so reloads never pile up rows from earlier
     * requests.
     */
    private List<TreinamentoNormativaDto> listaTreinamentosDisponiveis;
    private RecyclerView recyclerViewItens;
    /**
     * Created anew on each load that passes the token check; both network callbacks hide it, so a
     * load that was never started never needs a hide.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Only assigned from error responses and never cleared, so a value from an earlier failed load
     * can still drive the expired-session branch of a later empty result.
     */
    private ErroDetails erroDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because the findViewById calls below return null
        // without it.
        setContentView(R.layout.treinamento_activity);

        recyclerViewItens = findViewById(R.id.recyclerViewItens);

        // Null when the launching intent carries no such extra; the cast assumes the extra was
        // stored as a serialized UsuarioMobileDto.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        ((TextView) findViewById(R.id.txtVersao)).setText(Metodos.versao(this, usuarioMobileDto));
    }

    /**
     * Loads the training list asynchronously; called from onResume, so it runs on first display
     * and again each time the user returns from a child screen.
     */
    private void carregarDados() {
        // An invalid token stops the load before any dialog or request is created, leaving the
        // previous list, if any, on screen.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        } else {
            progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
            progressDialogUtil.showProgressDialog(this);

            // The custom deserializer is registered so VistoEletronicoSimplesDto values in
            // responses are built by VistoEletronicoSimplesDeserializer instead of Gson's default
            // reflection.
            Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoSimplesDto.class, new VistoEletronicoSimplesDeserializer()).create();

            TokenInterceptor interceptor = new TokenInterceptor();
            // Both connect and read wait up to 60 seconds before Retrofit reports the call through
            // onFailure.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Retrofit requires the base URL to end with a slash, otherwise building throws
            // IllegalArgumentException; endpoint paths in TreinamentoAPI resolve relative to it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://nuvemapi.example:8444/nuvemapi/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            // The token comes from the static LoginActivity.usuarioMobileDto, not from this
            // activity's own field.
            retrofit.create(TreinamentoAPI.class)
                    .listar(LoginActivity.usuarioMobileDto.getToken())
                    .enqueue(new Callback<List<TreinamentoNormativaDto>>() {
                        @Override
                        public void onResponse(Call<List<TreinamentoNormativaDto>> call, Response<List<TreinamentoNormativaDto>> response) {
                            // The dialog is hidden before the lifecycle check so it is dismissed
                            // even when the screen is already closing.
                            progressDialogUtil.hideProgressDialog(TreinamentoActivity.this);

                            // Stops here if the activity is gone, since building dialogs or
                            // touching views of a finished activity would fail.
                            if (TreinamentoActivity.this.isFinishing() || TreinamentoActivity.this.isDestroyed()) {
                                return;
                            }

                            // Inicializar a lista para evitar NullPointerException
                            listaTreinamentosDisponiveis = new ArrayList<>();

                            if (response.isSuccessful()) {
                                try {
                                    // A null body makes addAll throw, which lands in the catch
                                    // block below and shows the fallback error dialog.
                                    listaTreinamentosDisponiveis.addAll(response.body());

                                    // The header row is added only when the server returned
                                    // something, so an empty result goes to the expired-session or
                                    // "no records" message instead.
                                    if (listaTreinamentosDisponiveis.size() > 0) {

                                        TreinamentoNormativaDto treinamentoNormativaDto = TreinamentoNormativaDto.builder()
                                                .descricao("Documento")
                                                .build();
                                        // Inserting at index 0 shifts every server item down by
                                        // one: three trainings from the server become four rows,
                                        // with the first at position 1.
                                        listaTreinamentosDisponiveis.add(0, treinamentoNormativaDto);

                                        TreinamentoAdapter treinamentoAdapter = new TreinamentoAdapter(TreinamentoActivity.this, listaTreinamentosDisponiveis);

                                        // Configurar o RecyclerView corretamente
                                        recyclerViewItens.setAdapter(treinamentoAdapter);
                                        recyclerViewItens.setLayoutManager(new LinearLayoutManager(TreinamentoActivity.this));

                                    } else if (erroDetails != null && erroDetails.getMessage().contains("expired at")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TreinamentoActivity.this);
                                        builder.setIcon(R.drawable.ic_launcher);
                                        builder.setMessage("Seção Expirada. Feche o Aplicativo e efetue o login novamente.");
                                        // OK finishes this activity instead of going back to
                                        // ModuloActivity, and setCancelable(false) forces the user
                                        // through this button.
                                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
                                        builder.setCancelable(false);
                                        builder.show();
                                    } else {
                                        Metodos.exibirMensagem("Aviso", "Sistema não localizou registros.", TreinamentoActivity.this, "OK", null);
                                    }
                                } catch (Exception e) {
                                    // For a successful response Retrofit's errorBody() is null, so
                                    // lerErroDetails returns null here and the fallback message is
                                    // shown.
                                    Gson gson = new Gson();
                                    erroDetails = lerErroDetails(gson, response);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(TreinamentoActivity.this);
                                    builder.setIcon(R.drawable.ic_launcher);
                                    builder.setMessage(erroDetails != null ? erroDetails.getMessage() : "Não foi possível carregar os treinamentos.");
                                    // OK routes through onBackPressed, which returns to
                                    // ModuloActivity rather than finishing directly.
                                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> TreinamentoActivity.this.onBackPressed());
                                    builder.setCancelable(false);
                                    builder.show();
                                }
                            } else {
                                // Non-2xx status: the server's error body is parsed so its message
                                // can be shown and kept for the expired-session check.
                                Gson gson = new Gson();
                                erroDetails = lerErroDetails(gson, response);

                                AlertDialog.Builder builder = new AlertDialog.Builder(TreinamentoActivity.this);
                                builder.setIcon(R.drawable.ic_launcher);
                                builder.setMessage(erroDetails != null ? erroDetails.getMessage() : "Não foi possível carregar os treinamentos.");
                                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> TreinamentoActivity.this.onBackPressed());
                                builder.setCancelable(false);
                                builder.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<TreinamentoNormativaDto>> call, Throwable t) {
                            progressDialogUtil.hideProgressDialog(TreinamentoActivity.this);

                            if (!TreinamentoActivity.this.isFinishing() && !TreinamentoActivity.this.isDestroyed()) {
                                // The throwable's message may be null, in which case the dialog
                                // shows no text.
                                Metodos.exibirMensagem("Atenção", t.getMessage(), TreinamentoActivity.this, "OK", null);
                            }
                        }
                    });
        }
    }

    /**
     * Returns null both when there is no error body and when parsing fails, so callers need only a
     * null check to choose the fallback message.
     */
    private ErroDetails lerErroDetails(Gson gson, Response<?> response) {
        try {
            return response.errorBody() != null ? gson.fromJson(response.errorBody().charStream(), ErroDetails.class) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing ModuloActivity in the
        // task, this one included, and the user DTO is passed again so that screen keeps its data.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Requires a chosen training whose description differs from the treinamento_documento string,
     * then opens the participant list in MEUS_PARTICIPANTES mode.
     */
    public void onClickBtnMeusParticipantes(View view) {
        if (TreinamentoAdapter.treinamentoSelecionado != null
                && !TreinamentoAdapter.treinamentoSelecionado.getDescricao().equals(getString(R.string.treinamento_documento))) {
            Intent intent = new Intent(this, TreinamentoParticipanteActivity.class);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            intent.putExtra("treinamentoSelecionado", TreinamentoAdapter.treinamentoSelecionado);
            intent.putExtra("PARTICIPANTE", "MEUS_PARTICIPANTES");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Selecione um item para prosseguir", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickBtnOutraSupervisao(View view) {
        if (TreinamentoAdapter.treinamentoSelecionado == null ||
                TreinamentoAdapter.treinamentoSelecionado.getDescricao().equals(getString(R.string.treinamento_documento))) {
            Toast.makeText(this, "Selecione um item para prosseguir", Toast.LENGTH_SHORT).show();
            return;
        }

        // Users marked ORIENTADOR on the chosen training are sent to the Meus Participantes button
        // instead of opening this mode.
        if (TreinamentoAdapter.treinamentoSelecionado.getOrientadorSupervisor().equals("ORIENTADOR")) {
            Metodos.exibirMensagem("Aviso", "Seu usuário esta definido como ORIENTADOR no treinamento selecionado.\nClique no botão Meus Participantes para prosseguir.", this, "OK", null);
        } else {
            Intent intent = new Intent(this, TreinamentoParticipanteActivity.class);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            intent.putExtra("treinamentoSelecionado", TreinamentoAdapter.treinamentoSelecionado);
            // The PARTICIPANTE extra tells TreinamentoParticipanteActivity which of the two lists
            // to show.
            intent.putExtra("PARTICIPANTE", "OUTRA_SUPERVISAO");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list reflects changes made in child screens once the user
        // returns.
        carregarDados();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onClickBtnConfirmarPresenca(View view) {

        // The modality check runs before the description check, and the "N" comparison ignores
        // case, so "n" is blocked too.
        if (TreinamentoAdapter.treinamentoSelecionado != null && TreinamentoAdapter.treinamentoSelecionado.getModalidade().equalsIgnoreCase("N")) {
            Metodos.exibirMensagem("Aviso", "Não é permitido gerar QRCode na modalidade NORMATIVA.", this, "OK", null);
        } else {

            // Same selection rule as the other buttons: a training must be chosen and its
            // description must not match the treinamento_documento string.
            if (TreinamentoAdapter.treinamentoSelecionado != null
                    && !TreinamentoAdapter.treinamentoSelecionado.getDescricao().equals(getString(R.string.treinamento_documento))) {
                Intent intent = new Intent(this, TreinamentoConfirmarPresencaActivity.class);
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                intent.putExtra("treinamentoSelecionado", TreinamentoAdapter.treinamentoSelecionado);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Selecione um item para prosseguir", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the document screen for the chosen training under the same selection rule as the other
     * buttons.
     */
    public void onClickBtnDocTreinamento(View view) {
        if (TreinamentoAdapter.treinamentoSelecionado != null
                && !TreinamentoAdapter.treinamentoSelecionado.getDescricao().equals(getString(R.string.treinamento_documento))) {
            Intent intent = new Intent(this, TreinamentoDocumentoActivity.class);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            intent.putExtra("treinamentoSelecionado", TreinamentoAdapter.treinamentoSelecionado);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Selecione um item para prosseguir", Toast.LENGTH_SHORT).show();
        }
    }
}
