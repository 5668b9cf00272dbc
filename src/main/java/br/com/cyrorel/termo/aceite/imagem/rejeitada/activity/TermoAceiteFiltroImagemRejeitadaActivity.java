/*
 * Searches rejected acceptance-term images by a filter type chosen in a spinner and a typed value,
 * and lists the matches below a header row. onCreate fills the spinner with seven filter
 * descriptions, and the search button runs listar only when the value field is not empty. onResume
 * runs the same search whenever the field has text, so returning from the correction screen
 * refreshes the list. listar sends the spinner position, value and token to the API through a Gson
 * instance with a custom ImagemRejeitada deserializer. A tapped row opens
 * TermoAceiteFotoCorrecaoActivity with that item and the user DTO; errors show the server message
 * or a fallback with the HTTP status.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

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
import br.com.cyrorel.termo.aceite.imagem.rejeitada.adapter.TermoAceiteImagemRejeitadaAdapter;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.api.ImagemRejeitadaAPI;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.api.ImagemRejeitadaDeserializer;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.enums.FiltroPesquisaTermoAceiteEnum;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada;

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

public class TermoAceiteFiltroImagemRejeitadaActivity extends AppCompatActivity {

    private EditText editTextPesquisa;
    private RecyclerView recyclerView;
    private Spinner spinnerFiltro;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced on every successful search, not appended to, so repeated searches never pile up
     * results or headers.
     */
    private List<ImagemRejeitada> listaImagemRejeitada;
    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.termo_aceite_filtro_imagem_rejeitada_activity);
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        setTitle("RVT Imagem Rejeitada");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        editTextPesquisa = findViewById(R.id.editTextValorPesquisa);

        // Order matters: the spinner position, not the description, is sent as the filter code, so
        // for example TERMINAL at index 2 sends 2. Reordering these lines changes what each choice
        // asks the server for.
        List<String> listaFiltro = new ArrayList<>();
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.IDTEL_FUNCIONARIO.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.OS_BD.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.TERMINAL.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.NUMERO_TERMO.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.IDTEL_SUPERVISOR.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.COD_TERMO_ACEITE.getDescricao());
        listaFiltro.add(FiltroPesquisaTermoAceiteEnum.ID_APLICACAO.getDescricao());

        spinnerFiltro = findViewById(R.id.spinnerFiltro);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listaFiltro);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFiltro.setAdapter(arrayAdapter);
        spinnerFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageButton imageButtonPesquisar = findViewById(R.id.btnPesquisar);
        imageButtonPesquisar.setOnClickListener(v -> {
            // Only emptiness is checked; a value of spaces still triggers a search.
            if (!editTextPesquisa.getText().toString().isEmpty()) {
                listar();
            } else {
                Metodos.exibirMensagem("Aviso", "Informe um valor válido para efetuar a pesquisa.", TermoAceiteFiltroImagemRejeitadaActivity.this, "ok", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. The field is empty on a fresh start, but an
        // EditText restores its text when the activity is recreated, so the search then runs again
        // by itself.
        if (!editTextPesquisa.getText().toString().isEmpty()) {
            listar();
        }
    }

    private void listar() {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Timeouts are 300 seconds here, much longer than the 60 used for the reopened-terms list,
        // so the progress dialog may stay up for minutes before onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        // Gerando uma instancia do "Gson" utilizando uma classe para realizar o "deserialize"
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ImagemRejeitada.class, new ImagemRejeitadaDeserializer())
                .create();

        ImagemRejeitadaAPI imagemRejeitadaAPI = new Retrofit.Builder().baseUrl("https://sgm.example:8444/SGMApi/rest/imagemRejeitada/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(ImagemRejeitadaAPI.class);

        // A zero-based index into the seven filters above; choosing NUMERO_TERMO sends 3.
        int filtro = spinnerFiltro.getSelectedItemPosition();
        String valorFiltro = editTextPesquisa.getText().toString();
        Call<List<ImagemRejeitada>> call = imagemRejeitadaAPI.listar(usuarioMobileDto.getToken(), filtro, valorFiltro);
        call.enqueue(new Callback<List<ImagemRejeitada>>() {
            @Override
            public void onResponse(@NonNull Call<List<ImagemRejeitada>> call, @NonNull Response<List<ImagemRejeitada>> response) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFiltroImagemRejeitadaActivity.this);

                if (response.code() == 200) {
                    // A null body becomes an empty list so the header row is still inserted and
                    // the list shows only column titles instead of stale results.
                    listaImagemRejeitada = response.body() != null ? response.body() : new ArrayList<>();

                    // A header row built as an ordinary item with column titles in its text
                    // fields, so the adapter lays it out like the data rows.
                    ImagemRejeitada imagemRejeitada = new ImagemRejeitada();
                    imagemRejeitada.setNumeroTermo("Nº TERMO ACEITE");
                    imagemRejeitada.setOsBd("Nº SERVIÇO");
                    imagemRejeitada.setTerminal("TERMINAL");
                    imagemRejeitada.setDataServico("DATA SERVIÇO");
                    imagemRejeitada.setRe("RE FUNCIONÁRIO");
                    imagemRejeitada.setNomeFuncionario("NOME FUNCIONÁRIO");
                    imagemRejeitada.setSegmento("SEGMENTO");
                    imagemRejeitada.setEs("ES");
                    imagemRejeitada.setCodTermoAceite("CÓD. TERMO ACEITE");
                    imagemRejeitada.setIdtelFuncionario("IDTEL FUNCIONÁRIO");
                    imagemRejeitada.setIdtelSupervisor("IDTEL SUPERVISOR");
                    imagemRejeitada.setNomeSupervisor("NOME SUPERVISOR");
                    imagemRejeitada.setRejeicao("REJEIÇÃO");
                    imagemRejeitada.setIdAplicacao(0);

                    listaImagemRejeitada.add(0, imagemRejeitada);

                    // The listener receives the tapped item, and it is passed to the correction
                    // screen together with the DTO that screen needs for its own requests.
                    TermoAceiteImagemRejeitadaAdapter termoAceiteImagemRejeitadaAdapter = new TermoAceiteImagemRejeitadaAdapter(listaImagemRejeitada, TermoAceiteFiltroImagemRejeitadaActivity.this, imagemRejeitada1 -> {
                        Intent intent = new Intent(TermoAceiteFiltroImagemRejeitadaActivity.this, TermoAceiteFotoCorrecaoActivity.class);
                        intent.putExtra("imagemRejeitada", imagemRejeitada1);
                        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                        startActivity(intent);
                    });
                    recyclerView.setAdapter(termoAceiteImagemRejeitadaAdapter);
                } else {
                    progressDialogUtil.hideProgressDialog(TermoAceiteFiltroImagemRejeitadaActivity.this);
                    Gson gson = new Gson();
                    ErroDetails erroDetails = null;
                    // A body that is not valid JSON makes Gson throw a RuntimeException, which
                    // falls back to the generic message instead of crashing the callback.
                    try {
                        if (response.errorBody() != null) {
                            erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        }
                    } catch (RuntimeException e) {
                        erroDetails = null;
                    }
                    // The fallback includes the status, e.g. a 500 response reads "(código 500)",
                    // so the user can still report which error occurred.
                    String mensagemErro = (erroDetails != null && erroDetails.getMessage() != null)
                            ? erroDetails.getMessage()
                            : "Não foi possível processar a solicitação (código " + response.code() + ").";
                    AlertDialog.Builder alerta = new AlertDialog.Builder(TermoAceiteFiltroImagemRejeitadaActivity.this);
                    alerta.setIcon(R.drawable.ic_launcher);
                    alerta.setMessage(mensagemErro);
                    // OK only closes the alert, so the user stays on this screen and can change
                    // the filter and search again.
                    alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                    alerta.setCancelable(false);
                    alerta.show();
                }
            }

            @Override
            public void onFailure(Call<List<ImagemRejeitada>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFiltroImagemRejeitadaActivity.this);
                // Covers network errors, timeouts and body conversion failures, including
                // exceptions thrown by the custom deserializer.
                Metodos.exibirMensagem("Aviso", t.getMessage(), TermoAceiteFiltroImagemRejeitadaActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        // The DTO is passed back because ModuloActivity reads it from its intent; CLEAR_TOP
        // finishes the activities above an existing ModuloActivity.
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
