/*
 * Loads the estorno history of closed works with one Retrofit call and shows it as a read-only
 * table whose first row is a column header. The user DTO comes in the "usuarioMobileDto" intent
 * extra, supplies the token for the call and is passed back to ModuloActivity on back. onCreate
 * sends the request only after the connection check passes. The callback normalizes null segments
 * and prepends the header row unless the list is empty. It turns a non-200 answer into a dialog.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.PadraoRecyclerViewLayoutBinding;
import br.com.cyrorel.estoque.tecnico.adapter.HistoricoEstornoSaldoVolanteObraAdapter;
import br.com.cyrorel.estoque.tecnico.api.HistoricoEstornoSaldoVolanteObraAPI;
import br.com.cyrorel.estoque.tecnico.api.HistoricoEstornoSaldoVolanteObraDeserializer;
import br.com.cyrorel.estoque.tecnico.model.HistoricoEstornoSaldoVolanteObra;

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
 * Consulta do histórico de estorno do saldo volante para as obras fechadas (menu Consultas ->
 * "Histórico Estorno - Fech. Obras"). Somente leitura.
 */
public class HistoricoEstornoSaldoVolanteObraActivity extends AppCompatActivity {

    private PadraoRecyclerViewLayoutBinding binding;
    /**
     * Set from the intent in onCreate. It must be present before listarHistoricoEstorno reads its
     * token.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * A new instance is made per request and is hidden in both callbacks.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PadraoRecyclerViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("Histórico Estorno - Fech. Obras");

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.textInformacao.setText("Histórico de estorno do saldo volante das obras fechadas");

        // The request is skipped when the connection check fails. The non-cancelable dialog's OK
        // closes this screen.
        if (Metodos.statusConexao(this)) {
            listarHistoricoEstorno();
        } else {
            final AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setMessage(R.string.falha_conexao_dados);
            alerta.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            alerta.setCancelable(false);
            alerta.show();
        }
    }

    private void listarHistoricoEstorno() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        // Registered for the element type, so Gson runs this deserializer on each item of the
        // returned List.
        Gson gson = new GsonBuilder().registerTypeAdapter(HistoricoEstornoSaldoVolanteObra.class, new HistoricoEstornoSaldoVolanteObraDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Connect and read timeouts are 120 seconds each. Until one expires or a reply arrives,
        // the progress dialog stays visible.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnicoEstorno/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The token goes in as a call argument, and the callback runs after this method returns.
        Call<List<HistoricoEstornoSaldoVolanteObra>> call = retrofit.create(HistoricoEstornoSaldoVolanteObraAPI.class).historicoEstorno(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<HistoricoEstornoSaldoVolanteObra>>() {
            @Override
            public void onResponse(Call<List<HistoricoEstornoSaldoVolanteObra>> call, Response<List<HistoricoEstornoSaldoVolanteObra>> response) {
                progressDialogUtil.hideProgressDialog(HistoricoEstornoSaldoVolanteObraActivity.this);

                // Success is exactly code 200. Every other status goes to the error branch below.
                if (response.code() == 200) {
                    List<HistoricoEstornoSaldoVolanteObra> lista = new ArrayList<>();
                    // A null body leaves the list empty.
                    if (response.body() != null) {
                        lista.addAll(response.body());
                    }
                    // The adapter calls equals on the segment of every row.
                    for (HistoricoEstornoSaldoVolanteObra item : lista) {
                        if (item.getSegDescricao() == null) {
                            item.setSegDescricao(" ");
                        }
                    }

                    // With no rows, the adapter gets the empty list without a header, so the table
                    // shows nothing and the notice explains why. The return skips the header
                    // insertion.
                    if (lista.isEmpty()) {
                        binding.recyclerView.setAdapter(new HistoricoEstornoSaldoVolanteObraAdapter(lista, HistoricoEstornoSaldoVolanteObraActivity.this));
                        Metodos.exibirMensagem("Aviso", "Não há histórico de estorno de obras fechadas.", HistoricoEstornoSaldoVolanteObraActivity.this, "OK", null);
                        return;
                    }

                    // Linha de cabeçalho: o adapter desenha como título a linha cujo segmento é
                    // "Segmento".
                    HistoricoEstornoSaldoVolanteObra cabecalho = HistoricoEstornoSaldoVolanteObra.builder()
                            .obrDataFechamento("DATA FECH. OBRA")
                            .escRegiao("ESCRITÓRIO")
                            .segDescricao("Segmento")
                            .obrCodigo("CÓD. OBRA")
                            .obrDescricao("OBRA")
                            .locDescricao("LOCALIDADE")
                            .proCodigo("CÓD. MATERIAL")
                            .proDescricao("MATERIAL")
                            .undCodigo("UN")
                            .lotCodigo("LOTE")
                            .quantidadeMovimento("QTDE")
                            .build();
                    // Inserted at index 0 after the empty check, so the header shows only above
                    // real rows. For example, 3 rows from the server become 4 items with the
                    // header first.
                    lista.add(0, cabecalho);

                    HistoricoEstornoSaldoVolanteObraAdapter adapter = new HistoricoEstornoSaldoVolanteObraAdapter(lista, HistoricoEstornoSaldoVolanteObraActivity.this);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    try {
                        // A missing error body, or one that is not ErroDetails JSON, throws here,
                        // and the catch shows the exception's message instead.
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        final AlertDialog.Builder alerta = new AlertDialog.Builder(HistoricoEstornoSaldoVolanteObraActivity.this);
                        alerta.setTitle("Aviso");
                        alerta.setIcon(R.drawable.ic_launcher);
                        alerta.setMessage(erroDetails.getMessage());
                        // OK runs onBackPressed, returning to ModuloActivity instead of staying on
                        // an empty table.
                        alerta.setPositiveButton(android.R.string.ok, (dialog, id) -> onBackPressed());
                        alerta.setCancelable(false);
                        alerta.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), HistoricoEstornoSaldoVolanteObraActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HistoricoEstornoSaldoVolanteObra>> call, Throwable t) {
                // Network failures and body conversion errors land here. The message is shown and
                // no adapter is set.
                progressDialogUtil.hideProgressDialog(HistoricoEstornoSaldoVolanteObraActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), HistoricoEstornoSaldoVolanteObraActivity.this, "OK", null);
            }
        });
    }

    /**
     * Does not call super. It starts ModuloActivity with CLEAR_TOP, so the activities above an
     * existing instance are finished, and hands the same user DTO back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
