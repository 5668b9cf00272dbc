/*
 * Lets the user search for an obra by code and pick one to continue a material return. Tapping
 * search checks connectivity and a minimum code length. listarObras then calls the remote obra API
 * with the user token, the typed code, and the return's operator and segment, and fills the list
 * from the reply. A header row with obrRecno 0 is placed at the top of non-empty results. Picking
 * a real row stores its obrRecno as the return's idObra and opens the withdrawal balance screen
 * with the same return and user DTOs.
 */
package br.com.cyrorel.devolucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.api.ObraDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.devolucao.adapter.DevolucaoObraAdapter;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;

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

public class DevolucaoObraActivity extends AppCompatActivity {
    
    private DevolucaoDto devolucaoDto;
    private UsuarioMobileDto usuarioMobileDto;
    private EditText edtCodigoObra;
    private RecyclerView recyclerView;
    /**
     * Replaced by a fresh list on every successful search, so results never accumulate across
     * searches.
     */
    private List<Obra> listaObra = new ArrayList<>();
    private ProgressDialogUtil progressDialogUtil;
    private ErroDetails erroDetails;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.small_title_text);
        setContentView(R.layout.devolucao_obra_layout);
        final Intent intent = this.getIntent();
        devolucaoDto = (DevolucaoDto) intent.getSerializableExtra("devolucaoDto");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        setTitle("Obras");
        
        edtCodigoObra = findViewById(R.id.edtCodigoObra);
        final ImageButton imageButtonPesquisarObra = findViewById(R.id.imageButtonPesquisarObra);
        recyclerView = findViewById(R.id.recyclerViewObraDevolucao);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        imageButtonPesquisarObra.setOnClickListener(v -> {
            if (Metodos.statusConexao(this)) {
                // The six-character check uses the trimmed text, while the request sends the
                // field's text as typed.
                if (edtCodigoObra.getText().toString().trim().length() >= 6) {
                    listarObras();
                } else {
                    Toast.makeText(this, "Obrigatório informar pelo menos os 6 primeiros dígitos do código da obra.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Obrigatório possuir conexão de internet. Verifique e tente novamente.", Toast.LENGTH_LONG).show();
            }
        });
    }
    
    private void listarObras() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);
    
        // ObraDeserializer is registered for Obra, so each element of the JSON array becomes an
        // Obra through it rather than through default field mapping.
        Gson gson = new GsonBuilder().registerTypeAdapter(Obra.class, new ObraDeserializer()).create();
        TokenInterceptor interceptor = new TokenInterceptor();
        // TokenInterceptor runs on every request of this client, and the connect and read timeouts
        // are both 60 seconds.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("https://api.example:8444/SGMApi/rest/obra/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        final ObraAPI obraAPI = retrofit.create(ObraAPI.class);
        
        // The segment id is narrowed from Long to int with intValue() for the API call.
        final Call<List<Obra>> call = obraAPI.listarObraDevolucao(usuarioMobileDto.getToken(),
                edtCodigoObra.getText().toString(),
                devolucaoDto.getOperadora().getOprRecno(),
                devolucaoDto.getIdSegmento().intValue()
        );
        
        // enqueue runs the request off the main thread, and Retrofit's Android default delivers
        // both callbacks on the main thread, which is why they can touch views and dialogs
        // directly.
        call.enqueue(new Callback<List<Obra>>() {
            @Override
            public void onResponse(Call<List<Obra>> call, Response<List<Obra>> response) {
                // The progress dialog is hidden before any branch, so it closes on success, on an
                // empty result and on an HTTP error alike.
                progressDialogUtil.hideProgressDialog(DevolucaoObraActivity.this);
                if (response.isSuccessful()) {
                    listaObra = new ArrayList<>();
                    listaObra.addAll(response.body());
                    if (!listaObra.isEmpty()) {
    
                        // Linha de cabeçalho da lista (obrRecno 0)
                        Obra obra = Obra.builder().obrRecno(0).obrDescricao("OBRA").build();
                        // Inserted at index 0 only when results exist, so an empty reply shows a
                        // toast instead of a list holding just the header.
                        listaObra.add(0, obra);
        
                        DevolucaoObraAdapter adapter = new DevolucaoObraAdapter(listaObra, DevolucaoObraActivity.this, obraSelecionada -> {
                            // idObra is written before the header check, so tapping the header row
                            // sets it to 0 and shows the warning without navigating.
                            devolucaoDto.setIdObra(Long.valueOf(obraSelecionada.getObrRecno()));
                            
                            if (obraSelecionada.getObrRecno() == 0) {
                                Metodos.exibirMensagem("Atenção", "Selecione uma Obra para prosseguir!", DevolucaoObraActivity.this, "OK", null);
                            } else {
                                Intent intent = new Intent(DevolucaoObraActivity.this, DevolucaoSaldoRetiradaActivity.class);
                                intent.putExtra("devolucaoDto", devolucaoDto);
                                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                                startActivity(intent);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(DevolucaoObraActivity.this, "Não localizou obras. Verifique o código digitado e tente novamente.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // A non-2xx body is parsed as ErroDetails and its message shown; if the
                        // body is absent or is not that JSON, the catch shows the resulting
                        // exception's message instead.
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), DevolucaoObraActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro",
                                e.getMessage(),
                                DevolucaoObraActivity.this,
                                "OK",
                                null
                        );
                    }
                }
            }
            
            @Override
            public void onFailure(Call<List<Obra>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoObraActivity.this);
                // Reached on network or conversion failures that have no HTTP response, such as a
                // timeout after 60 seconds.
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoObraActivity.this, "OK", null);
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
