/*
 * Final step of a material return. Shows the operator, segment, city and fixed classification of
 * the return with its product list, and submits the return after confirmation. The return and user
 * DTOs come from the intent started by the quantity screen. Submitting needs a connection and a
 * yes on the confirm dialog; inserir then strips the header row, posts the DTO to the return API
 * and reads a plain-text reply. A 201 answer shows the server's message and goes back to the
 * module screen, any other answer shows the reply through lerCorpo, and transport failures show
 * the exception message.
 */
package br.com.cyrorel.devolucao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.devolucao.adapter.DevolucaoMaterialSelecionadosAdapter;
import br.com.cyrorel.devolucao.api.DevolucaoAPI;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DevolucaoResumoActivity extends AppCompatActivity {
    
    private DevolucaoDto devolucaoDto;
    private UsuarioMobileDto usuarioMobileDto;
    private RecyclerView recyclerView;
    private ProgressDialogUtil progressDialogUtil;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devolucao_resumo_layout);
        setTitle("Devolução - Resumo");
        
        final Intent intent = getIntent();
        devolucaoDto = (DevolucaoDto) intent.getSerializableExtra("devolucaoDto");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        
        iniciarLayout();
        
        recyclerView = findViewById(R.id.recyclerViewMateriaisResumo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // The list still holds the header row at this point, so the adapter draws it as on the
        // previous screen.
        carregarAdapter();
    
        final Button buttonInserirDevolucao = findViewById(R.id.buttonInserirDevolucao);
        buttonInserirDevolucao.setOnClickListener(l -> {
            // Connectivity is checked before the confirm dialog, so an offline user gets a message
            // instead of a request that would fail.
            if (Metodos.statusConexao(this)) {
                AlertDialog.Builder alertDialogConfirmarDownload = new AlertDialog.Builder(this);
                alertDialogConfirmarDownload.setTitle("Devolução de Materiais");
                // The dialog is not cancelable, so the user must answer Sim or Não, and only Sim
                // sends the request.
                alertDialogConfirmarDownload.setMessage("Confirma a Devolução de Materiais?").setCancelable(false).setPositiveButton("Sim", (dialog, id) -> {
                   inserir();
                }).setNegativeButton("Não", (dialog, id) -> {
                    dialog.cancel();
                });
                AlertDialog alerta = alertDialogConfirmarDownload.create();
                alerta.show();
            } else {
                AlertDialog.Builder alertAux = new AlertDialog.Builder(this);
                alertAux.setMessage(R.string.falha_conexao_dados);
                alertAux.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
                alertAux.setCancelable(false);
                alertAux.show();
            }
        });
    }
    
    private void iniciarLayout() {
        final TextView txtDevolucaoResumoOperadora = findViewById(R.id.txtDevolucaoResumoOperadora);
        // Html.fromHtml bolds only the label part of each line.
        txtDevolucaoResumoOperadora.setText(Html.fromHtml("<b>Operadora: </b>" + devolucaoDto.getOperadora().getOprDescricao()));
        
        final TextView txtDevolucaoResumoSegmento = findViewById(R.id.txtDevolucaoResumoSegmento);
        txtDevolucaoResumoSegmento.setText(Html.fromHtml("<b>Segmento: </b>" + devolucaoDto.getDescricaoSegmento()));
        
        final TextView txtDevolucaoResumoCidade = findViewById(R.id.txtDevolucaoResumoCidade);
        txtDevolucaoResumoCidade.setText(Html.fromHtml("<b>Cidade: </b>" + devolucaoDto.getDescricaoCidade()));
    
        final TextView txtDevolucaoResumoClassificacao = findViewById(R.id.txtDevolucaoResumoClassificacao);
        // The classification is always shown as RETIRADA and is not read from the DTO.
        txtDevolucaoResumoClassificacao.setText(Html.fromHtml("<b>Classificação: </b>RETIRADA"));
    }
    
    private void carregarAdapter() {
        DevolucaoMaterialSelecionadosAdapter adapter = new DevolucaoMaterialSelecionadosAdapter(devolucaoDto.getDevolucaoProdutos(), this);
        recyclerView.setAdapter(adapter);
    }
    
    /**
     * Returns the text to show for a reply: the success body for any 2xx code; otherwise the error
     * body read as a string, null when there is none, or the read error's message if reading
     * fails. For example, a 200 yields its body, and a 400 whose body is "x" yields "x".
     */
    private static String lerCorpo(Response<String> response) {
        if (response.isSuccessful()) {
            return response.body();
        }
        try {
            // errorBody().string() consumes the body, so it can be read only once.
            return response.errorBody() != null ? response.errorBody().string() : null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
    
    private void inserir() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);
    
        final TokenInterceptor interceptor = new TokenInterceptor();
        // Timeouts are 120 seconds here, double those of the obra search, and the same token
        // interceptor is added.
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        // Scalars is added before Gson so the String reply is read as plain text; the DTO request
        // body is not a scalar type, so Gson serializes it.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/devolucao/").client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        final DevolucaoAPI devolucaoAPI = retrofit.create(DevolucaoAPI.class);
    
        // Remove a linha de cabeçalho antes do envio
        devolucaoDto.getDevolucaoProdutos().removeIf(d -> d.getIdProduto() == 0L);
    
        final Gson gson = new Gson();
        final String devolucao = gson.toJson(devolucaoDto);
        // The list sent here has already lost the header row, and that removal stays in the DTO
        // even if this call fails.
        final Call<String> call = devolucaoAPI.inserir(usuarioMobileDto.getToken(), devolucaoDto);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden first so the dialog closes whatever the status code.
                progressDialogUtil.hideProgressDialog(DevolucaoResumoActivity.this);
                
                // Only 201 counts as success. A 200, though successful for Retrofit, falls to the
                // failure dialog, where lerCorpo shows its body.
                if (response.code() == 201) {
                    final String s = response.body();
                    final AlertDialog.Builder infoAlert = new AlertDialog.Builder(DevolucaoResumoActivity.this);
                    infoAlert.setTitle("Aviso");
                    infoAlert.setIcon(R.drawable.ic_launcher);
                    infoAlert.setMessage(s).setCancelable(false).setPositiveButton("OK", (dialog, id) -> {
                        final Intent modulo = new Intent(DevolucaoResumoActivity.this, ModuloActivity.class);
                        modulo.putExtra("usuarioMobileDto", usuarioMobileDto);
                        // CLEAR_TOP closes every activity above an existing module screen in the
                        // task, so back does not lead into the finished return flow.
                        modulo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(modulo);
                    });
                    AlertDialog finalAlert = infoAlert.create();
                    finalAlert.show();
                } else {
                    final String s = lerCorpo(response);
                    final AlertDialog.Builder infoAlert = new AlertDialog.Builder(DevolucaoResumoActivity.this);
                    infoAlert.setTitle("Falha ao inserir devolução");
                    infoAlert.setIcon(R.drawable.ic_launcher);
                    infoAlert.setMessage(s).setCancelable(false).setPositiveButton("OK", (dialog, id) -> {});
                    AlertDialog finalAlert = infoAlert.create();
                    finalAlert.show();
                }
            }
    
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoResumoActivity.this);
                // Reached with no usable HTTP response, for example after the 120-second timeout,
                // and the exception's message is shown as it is.
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoResumoActivity.this, "OK", null);
            }
        });
    }
}
