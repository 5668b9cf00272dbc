/*
 * Loads the technician's withdrawal balance from a remote stock service, shows it as a checkable
 * list, and turns the checked rows into return products for the next screen. onCreate hides the
 * layout controls this screen does not use and reads devolucaoDto and usuarioMobileDto from the
 * intent. It starts the fetch only when Metodos.statusConexao reports a connection. The fetch runs
 * asynchronously through Retrofit, and a 200 reply fills a DevolucaoMateriaisVolanteAdapter on the
 * list. The advance button reads the checked state and row data from static lists on that adapter,
 * fills devolucaoDto with the chosen products and opens DevolucaoMateriaisSelecionadosActivity
 * with both objects.
 */
package br.com.cyrorel.devolucao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.devolucao.adapter.DevolucaoMateriaisVolanteAdapter;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.devolucao.dto.DevolucaoProdutoDto;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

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

public class DevolucaoSaldoRetiradaActivity extends Activity {

    private ListView listViewMateriais;
    /**
     * Comes from the intent. Its token authorizes the stock request, and the same object is passed
     * on to the next screen.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Starts empty so it is non-null before the request returns, and is replaced by the response
     * body on a 200 reply.
     */
    private List<EstoqueTecnico> listaSaldoRetirada = new ArrayList<>();
    /**
     * Comes from the intent, receives the selected product list in the advance handler, and is
     * then forwarded.
     */
    private DevolucaoDto devolucaoDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_activity);

        listViewMateriais = findViewById(R.id.listViewMateriais);
        Button btnSemMateriais = findViewById(R.id.btnSemMateriais);
        // INVISIBLE keeps the button's space in the layout, whereas the GONE views below give
        // their space up.
        btnSemMateriais.setVisibility(View.INVISIBLE);

        Button btnMateriaisVoltar = findViewById(R.id.btnMateriaisVoltar);
        btnMateriaisVoltar.setVisibility(View.INVISIBLE);

        ImageView imgListaMateriais = findViewById(R.id.imgListaMateriais);
        imgListaMateriais.setVisibility(View.GONE);

        TextView textViewUsuarioInfo = findViewById(R.id.textViewUsuarioInfo);
        textViewUsuarioInfo.setVisibility(View.GONE);

        ImageView imgMateriaisNaoLocalizadosDePara = findViewById(R.id.imgMateriaisNaoLocalizadosDePara);
        imgMateriaisNaoLocalizadosDePara.setVisibility(View.INVISIBLE);

        Intent extras = getIntent();
        // Both extras are cast from Serializable, and a missing extra gives null. usuarioMobileDto
        // is dereferenced for its token as soon as the fetch starts.
        devolucaoDto = (DevolucaoDto) extras.getSerializableExtra("devolucaoDto");
        usuarioMobileDto = (UsuarioMobileDto) extras.getSerializableExtra("usuarioMobileDto");

        // Without a connection the dialog cannot be cancelled and only dismisses, so the list
        // stays empty and this screen offers no retry.
        if (Metodos.statusConexao(this)){
            listarEstoqueTecnico();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.falha_conexao_dados);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            builder.setCancelable(false);
            builder.show();
        }

    }

    /**
     * Walks the adapter's static checks list by index and reads the row at the same index in
     * LISTA_MATERIAIS_SELECIONADOS, so the two lists must stay aligned. Every checked row becomes
     * a DevolucaoProdutoDto. Moving on needs at least one checked row and no checked row with zero
     * quantity.
     */
    public void onEnterAvancarMateriaisButtonClicked(View view) {
        // retorno turns true once any row is checked, and liberarAvancar turns false once a
        // checked row has zero quantity.
        Boolean retorno = false;
        boolean liberarAvancar = true;

        List<DevolucaoProdutoDto> listaMateriais = new ArrayList<>();

        for (int i=0; i < DevolucaoMateriaisVolanteAdapter.checks.size(); i++){
            //-> Marcou algum material
            if (DevolucaoMateriaisVolanteAdapter.checks.get(i).equals(true)) {
                retorno = true;
                // The Produto copies the row's code, description and serial, and narrows the
                // product id to int for proRecno.
                Produto produto =
                        Produto.builder()
                                .proCodigo(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getCodigo())
                                .proDescricao(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getDescricao())
                                .proComplementar(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getSerial())
                                .proRecno((int) DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getIdProduto())
                                .proPermiteFracionado(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getPermiteFracao())
                                .build();

                // idLote falls back to 0 when the row has no lot; otherwise the lot's int value is
                // widened to long, so lot 57 becomes 57L. The applied quantity becomes the DTO's
                // quantidade.
                listaMateriais.add(
                        DevolucaoProdutoDto.builder()
                                .idProduto(Long.valueOf(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getIdProduto()))
                                .produto(produto)
                                .idClassificacao(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getIdClassificacao())
                                .codigoUnidadeMedida(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getUnidade())
                                .complemento(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getSerial())
                                .idLote(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getIdLote() == null ? 0L : (long) DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getIdLote().intValue())
                                .saldoEstoqueVolante(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getSaldo())
                                .quantidade(DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getQtdeAplicado())
                                .build()
                );

                // A checked row with zero quantity is still added but blocks advancing, and each
                // such row shows its own toast, so three zero rows give three toasts.
                if (DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getQtdeAplicado() == 0) {
                    Toast.makeText(this, "Material " + DevolucaoMateriaisVolanteAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i).getDescricao() + " com valor infomado inválido. Verifique antes de prosseguir.", Toast.LENGTH_LONG).show();
                    liberarAvancar = false;
                }

            }
        }

        // The no-selection message takes precedence. When only zero quantities block, the toasts
        // are the sole feedback and no navigation happens.
        if (!retorno) {
            Metodos.exibirMensagem("Atenção", "Obrigatório selecionar materiais para prosseguir!", this, "OK", null);
        } else if (liberarAvancar){
            // Replaces any product list devolucaoDto already held with this pass's selection, so
            // pressing again rebuilds it from the current checks.
            devolucaoDto.setDevolucaoProdutos(listaMateriais);

            Intent intent = new Intent(this, DevolucaoMateriaisSelecionadosActivity.class);
            intent.putExtra("devolucaoDto", devolucaoDto);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(intent);
        }
    }

    /**
     * Shows a progress dialog, then builds a Gson that parses EstoqueTecnico through
     * EstoqueTecnicoDeserializer. It also builds an OkHttp client with TokenInterceptor and a
     * Retrofit instance on the stock base URL, then enqueues listarSaldoVolanteRetirada with the
     * user's token. Both callbacks hide the dialog before anything else.
     */
    private void listarEstoqueTecnico(){
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Connect and read timeouts are each 120 seconds, so a silent server can hold the progress
        // dialog up to that long before onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).
                connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        String BASE_URL = "https://sgm-api.example:8444/SGMApi/rest/estoqueTecnico/";

        Log.i("SGM_MOBILE", "BASE_URL: " + BASE_URL);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EstoqueTecnicoAPI retrofitApi = retrofit.create(EstoqueTecnicoAPI.class);
        Call<List<EstoqueTecnico>> call = retrofitApi.listarSaldoVolanteRetirada(usuarioMobileDto.getToken());

        // enqueue sends the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views are updated directly.
        call.enqueue(new Callback<List<EstoqueTecnico>>() {

            @Override
            public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoSaldoRetiradaActivity.this);
                // Only exactly 200 counts as success. Any other status, for example 204 or 404,
                // takes the error branch.
                if (response.code() == 200) {

                    // The body becomes the adapter's data, and a new adapter is set on the list
                    // for each successful reply.
                    listaSaldoRetirada = response.body();

                    DevolucaoMateriaisVolanteAdapter adapter = new DevolucaoMateriaisVolanteAdapter(DevolucaoSaldoRetiradaActivity.this, listaSaldoRetirada);
                    listViewMateriais.setAdapter(adapter);

                } else {
                    try{
                        // Parsing the error body into ErroDetails can throw, which lands in the
                        // catch and shows the exception text. When parsing succeeds, the dialog
                        // shows a fixed no-balance text whatever the status.
                        final ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(DevolucaoSaldoRetiradaActivity.this);
                        int optIcon = R.drawable.ic_launcher;
                        builder.setIcon(optIcon);
                        String erro = "Não é possível gerar Devolução. Motivo: Sem Saldo de Materiais de Retirada.";
                        builder.setMessage(erro);
                        // Confirming dismisses the dialog and finishes the activity, and the
                        // dialog cannot be cancelled any other way.
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), DevolucaoSaldoRetiradaActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoSaldoRetiradaActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoSaldoRetiradaActivity.this, "OK", null);
            }
        });
    }

}
