/*
 * Fetches the logged-in technician's pending RM/DM documents with one Retrofit call and lists
 * them. Tapping a row opens a dialog that summarizes that document. The user DTO arrives in the
 * "usuarioMobileDto" intent extra: its token goes into the request, and the same DTO is handed
 * back to ModuloActivity on back. onCreate starts the call only when the connection check passes.
 * The callback fills in blank placeholders, builds the adapter and reports an empty list or a
 * server error. exibirResumo works only on the DTO already loaded and makes no further request.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.DocumentoPendenteAdapter;
import br.com.cyrorel.adapter.DocumentoPendenteResumoAdapter;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.DocumentoPendenteAPI;
import br.com.cyrorel.core.api.DocumentoPendenteDeserializer;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.core.model.DocumentoPendenteDto;
import br.com.cyrorel.core.model.DocumentoPendenteProdutoDto;
import br.com.cyrorel.databinding.DocumentoPendenteResumoActivityBinding;
import br.com.cyrorel.databinding.PadraoRecyclerViewLayoutBinding;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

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
 * Consulta dos documentos RM/DM pendentes do técnico (menu Consultas -> "RM/DM Pendente"). Ao
 * tocar num documento, o resumo (código de barras, situação, data limite e materiais) é exibido.
 */
public class DocumentoPendenteActivity extends AppCompatActivity {

    /**
     * Log tag used only when barcode generation fails.
     */
    private static final String TAG = "DOCUMENTO_PENDENTE";
    /**
     * Compared with equals against tipoDocumento in exibirResumo. Any other value, including the "
     * " placeholder set for nulls, is shown as a pickup document with a deadline.
     */
    private static final String TIPO_DEVOLUCAO = "DEVOLUÇÃO DE MATERIAIS";

    private PadraoRecyclerViewLayoutBinding binding;
    /**
     * Read from the intent in onCreate. Its token goes into the request, and the whole object is
     * passed back to ModuloActivity on back.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Created anew for each request and hidden in both onResponse and onFailure, so the dialog
     * does not outlive the call.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PadraoRecyclerViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("RM/DM Pendente");

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.textInformacao.setText(R.string.documento_pendente_info);

        // Without a connection the request is never sent. The dialog is not cancelable and its OK
        // finishes the activity.
        if (Metodos.statusConexao(this)) {
            listarDocumentosPendentes();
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

    private void listarDocumentosPendentes() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        // The deserializer is registered for DocumentoPendenteDto, so Gson applies it to each
        // element when converting the List response.
        Gson gson = new GsonBuilder().registerTypeAdapter(DocumentoPendenteDto.class, new DocumentoPendenteDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // Connect and read timeouts are 120 seconds each, and the progress dialog stays up until
        // one expires or a reply arrives.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://cloud.example:8444/SGMApi/rest/documentos/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The token is passed as a call argument. On Android, Retrofit delivers the callbacks on
        // the main thread, so the views below are touched directly.
        Call<List<DocumentoPendenteDto>> call = retrofit.create(DocumentoPendenteAPI.class).listarDocumentosPendentes(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<DocumentoPendenteDto>>() {
            @Override
            public void onResponse(Call<List<DocumentoPendenteDto>> call, Response<List<DocumentoPendenteDto>> response) {
                progressDialogUtil.hideProgressDialog(DocumentoPendenteActivity.this);

                // Only 200 counts as success. Any other code, including other 2xx codes, goes to
                // the error branch.
                if (response.code() == 200) {
                    List<DocumentoPendenteDto> lista = new ArrayList<>();
                    // A null body is treated like an empty list.
                    if (response.body() != null) {
                        lista.addAll(response.body());
                    }
                    // The adapter calls equals on tipoDocumento and reads the city of every row.
                    for (DocumentoPendenteDto documento : lista) {
                        if (documento.getTipoDocumento() == null) {
                            documento.setTipoDocumento(" ");
                        }
                        if (documento.getCidade() == null) {
                            Cidade cidade = new Cidade();
                            cidade.setDescricao(" ");
                            documento.setCidade(cidade);
                        }
                    }

                    // Tapping a row passes that row's DTO to exibirResumo.
                    DocumentoPendenteAdapter adapter = new DocumentoPendenteAdapter(lista, DocumentoPendenteActivity.this, documento -> exibirResumo(documento));
                    binding.recyclerView.setAdapter(adapter);

                    if (lista.isEmpty()) {
                        Metodos.exibirMensagem("Aviso", "Não há documentos RM/DM pendentes.", DocumentoPendenteActivity.this, "OK", null);
                    }
                } else {
                    try {
                        // If the error body is missing or is not ErroDetails JSON, the exception
                        // is caught and its message is shown instead of the server's.
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        final AlertDialog.Builder alerta = new AlertDialog.Builder(DocumentoPendenteActivity.this);
                        alerta.setTitle("Aviso");
                        alerta.setIcon(R.drawable.ic_launcher);
                        alerta.setMessage(erroDetails.getMessage());
                        // OK runs onBackPressed, which returns to ModuloActivity.
                        alerta.setPositiveButton(android.R.string.ok, (dialog, id) -> onBackPressed());
                        alerta.setCancelable(false);
                        alerta.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), DocumentoPendenteActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DocumentoPendenteDto>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DocumentoPendenteActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), DocumentoPendenteActivity.this, "OK", null);
            }
        });
    }

    /**
     * Resumo do documento selecionado: o código do documento em código de barras (para leitura no
     * almoxarifado), situação, data limite e os materiais.
     */
    private void exibirResumo(DocumentoPendenteDto documento) {
        DocumentoPendenteResumoActivityBinding resumoBinding = DocumentoPendenteResumoActivityBinding.inflate(getLayoutInflater());

        // The document id is both the label and the barcode content. For example, id 4521 gives
        // the text "4521" and a Code 128 image of it.
        String codigo = String.valueOf(documento.getId());
        resumoBinding.txtCodigoBarras.setText(codigo);
        try {
            // Produces a 600 by 200 pixel bitmap. If encoding throws, the image is hidden and only
            // the code text stays visible.
            Bitmap codigoBarras = new BarcodeEncoder().encodeBitmap(codigo, BarcodeFormat.CODE_128, 600, 200);
            resumoBinding.imageViewCodigoBarras.setImageBitmap(codigoBarras);
            resumoBinding.imageViewCodigoBarras.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao gerar código de barras: " + e.getMessage());
            resumoBinding.imageViewCodigoBarras.setVisibility(View.GONE);
        }

        resumoBinding.txtTipoDocumento.setText(documento.getTipoDocumento());
        // Falls back to " " when the city or its description is missing. Rows from the list
        // already got a placeholder Cidade when theirs was null, but an existing Cidade may still
        // have a null description.
        String cidade = documento.getCidade() != null && documento.getCidade().getDescricao() != null ? documento.getCidade().getDescricao() : " ";
        resumoBinding.txtSituacao.setText("Situação: " + (documento.getSituacao() != null ? documento.getSituacao() : " "));
        if (TIPO_DEVOLUCAO.equals(documento.getTipoDocumento())) {
            // Devoluções não têm prazo de retirada.
            resumoBinding.txtCidade.setText("Cidade para Devolver: " + cidade);
            resumoBinding.txtDataLimiteRetirada.setText(" ");
        } else {
            resumoBinding.txtCidade.setText("Cidade de Retirada de Material: " + cidade);
            resumoBinding.txtDataLimiteRetirada.setText("Data Limite para Retirada: " + (documento.getDataLimiteRetirada() != null ? documento.getDataLimiteRetirada() : " "));
        }

        // The item with a null produto is the adapter's MATERIAL/QTDE header row.
        List<DocumentoPendenteProdutoDto> listaProdutos = new ArrayList<>();
        listaProdutos.add(new DocumentoPendenteProdutoDto());
        if (documento.getProdutos() != null) {
            for (DocumentoPendenteProdutoDto produto : documento.getProdutos()) {
                // Server items with a null produto are dropped, so the blank item at index 0 is
                // the only one with a null produto. A null classificacao becomes " " before
                // display.
                if (produto.getProduto() != null) {
                    if (produto.getClassificacao() == null) {
                        produto.setClassificacao(" ");
                    }
                    listaProdutos.add(produto);
                }
            }
        }
        resumoBinding.recyclerViewMateriaisResumo.setLayoutManager(new LinearLayoutManager(this));
        resumoBinding.recyclerViewMateriaisResumo.setAdapter(new DocumentoPendenteResumoAdapter(listaProdutos, this));

        // The summary is a dialog over this activity, not a new screen, and Fechar only dismisses
        // it.
        new AlertDialog.Builder(this)
                .setTitle("Documento Pendente - Código: " + codigo)
                .setView(resumoBinding.getRoot())
                .setPositiveButton("Fechar", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Does not call super. With CLEAR_TOP, the activities above an existing ModuloActivity in the
     * task are finished, and the user DTO goes back in the extra.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
