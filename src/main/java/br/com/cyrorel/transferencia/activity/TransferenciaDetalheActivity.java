/*
 * Shows one material transfer passed in through the launching Intent, lets the user cancel it, and
 * looks up its electronic visto. onCreate reads three serializable extras, fills the header labels
 * and the product list, then calls listarVistoEletronico, which fetches vistos asynchronously with
 * Retrofit and fills the visto labels when one matches. The cancel button is visible only for
 * situation codes A and R. It opens a confirmation dialog whose positive answer calls
 * cancelarTransferencia, a second asynchronous Retrofit call that closes the screen once its
 * success dialog is confirmed. Both requests share the progressDialogUtil and erroDetails fields
 * and send the token from usuarioMobileDto.
 */
package br.com.cyrorel.transferencia.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.transferencia.adapter.TransferenciaDetalheAdapter;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteDeserializer;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAPI;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoDeserializer;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.enums.SituacaoVistoEletronicoEnum;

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
 * As a ListActivity, its rows come from the adapter set in onCreate over the transfer's product
 * lines. The remaining fields are labels and state written by the two network callbacks.
 */
public class TransferenciaDetalheActivity extends ListActivity {

    /**
     * The default instance is replaced in onCreate by the Intent extra, so every later read sees
     * the passed transfer, or null if the extra is absent.
     */
    private TransferenciaVolante transferenciaVolante = new TransferenciaVolante();
    /**
     * Sent to the visto search through String.valueOf, so a missing extra is sent as the text
     * "null".
     */
    private SituacaoVistoEletronicoEnum situacaoVistoEletronicoEnum;
    /**
     * Supplies the IDTel label text and the token passed to both requests.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Reassigned by each request before its dialog is shown; each callback hides whichever
     * instance the field holds when it runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Holds the last error body parsed by either request.
     */
    private ErroDetails erroDetails;
    private TextView txtSituacaoVisto;
    private TextView txtVistoEletronico;
    /**
     * Set by the visto callback to the first matching visto; stays null until a match is found.
     */
    private VistoEletronicoDto vistoEletronicoDto;
    
    /**
     * These three constants are joined with the visto's fileBucket, bucket and file name to build
     * the document address shown in txtVistoEletronico.
     */
    private static final String HTTPS = "https://";
	private static final String S3_HOST = "s3.amazonaws.com/";
	private static final String SLASH = "/";

    /**
     * The extras are read before anything else because every label and the visto request read
     * transferenciaVolante and usuarioMobileDto. The visto request is started last, after the
     * synchronous labels and list are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencia_detalhe_activity);

        Button btnCancelar = (Button) findViewById(R.id.btnResumoTransfCancelar);
        Intent transferenciaDetalheIntent = getIntent();
        transferenciaVolante = (TransferenciaVolante) transferenciaDetalheIntent.getSerializableExtra("transferenciaVolante");
        usuarioMobileDto = (UsuarioMobileDto) transferenciaDetalheIntent.getSerializableExtra("usuarioMobileDto");
        situacaoVistoEletronicoEnum = (SituacaoVistoEletronicoEnum) transferenciaDetalheIntent.getSerializableExtra("situacaoVistoEletronicoEnum");

        try {
            // The app's own package is looked up only for its version code. If the checked
            // NameNotFoundException is thrown, the stack trace is printed and the user info label
            // is not set.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewTecnicoInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            // Example: idtel "123" and versionCode 7 give "IDTel: 123   -   Versão: 7".
            textViewTecnicoInfo.setText("IDTel: ".concat(usuarioMobileDto.getIdtel()) + "   -   Versão: " + packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView textViewNumero = (TextView) findViewById(R.id.txtViewResumoTransfNumero);
        textViewNumero.setText("Número: " + this.transferenciaVolante.getTrmRecno());

        TextView textViewDataCadastro = (TextView) findViewById(R.id.txtViewResumoTransfDataCadastro);
        textViewDataCadastro.setText("Data Cadastro: " + this.transferenciaVolante.getTrmDataCadastroMobile());

        TextView textViewDataFechamento = (TextView) findViewById(R.id.txtViewResumoTransfDataFechamento);
        // A null closing date shows only the label prefix. The next blocks use the same null check
        // for cancellation date, observation, approver and rejection date, except that a null
        // observation shows a single space with no label.
        if (this.transferenciaVolante.getTrmDataFechamento() != null) {
            textViewDataFechamento.setText("Data Fechamento: " + this.transferenciaVolante.getTrmDataFechamento());
        } else {
            textViewDataFechamento.setText("Data Fechamento: ");
        }

        TextView textViewDataCancelamento = (TextView) findViewById(R.id.txtViewResumoTransfDataCancelamento);
        if (this.transferenciaVolante.getTrmDataCancelamento() == null) {
            textViewDataCancelamento.setText("Data Cancelamento:");
        } else {
            textViewDataCancelamento.setText("Data Cancelamento: " + this.transferenciaVolante.getTrmDataCancelamento());
        }

        TextView textViewObservacao = (TextView) findViewById(R.id.txtViewResumoTransfObservacao);
        if (this.transferenciaVolante.getTrmObservacao() == null) {
            textViewObservacao.setText(" ");
        } else {
            textViewObservacao.setText("Observação: " + this.transferenciaVolante.getTrmObservacao());
        }

        TextView textViewAprovador = (TextView) findViewById(R.id.txtViewResumoAprovador);
        if (this.transferenciaVolante.getTrmAprovador() == null) {
            textViewAprovador.setText("Aprovador: ");
        } else {
            textViewAprovador.setText("Aprovador:  " + this.transferenciaVolante.getTrmAprovador());
        }

        TextView textViewDataReprovacao = (TextView) findViewById(R.id.txtDataReprovado);
        if (this.transferenciaVolante.getTrmDataReprovado() == null) {
            textViewDataReprovacao.setText("Dt. Reprovação Supervisão: ");
        } else {
            textViewDataReprovacao.setText("Dt. Reprovação Supervisão:  " + this.transferenciaVolante.getTrmDataReprovado());
        }

        // A null or unknown code leaves tipoSituacao empty, so the label shows only its prefix.
        String tipoSituacao = "";
        if ("A".equals(this.transferenciaVolante.getTrmSituacao())) {
            tipoSituacao = "ABERTO";
        } else if ("C".equals(this.transferenciaVolante.getTrmSituacao())) {
            // Code C covers both cancelled and rejected transfers under one label.
            tipoSituacao = "CANCELADO / REPROVADO";
        } else if ("F".equals(this.transferenciaVolante.getTrmSituacao())) {
            tipoSituacao = "FECHADO";
        } else if ("P".equals(this.transferenciaVolante.getTrmSituacao())) {
            tipoSituacao = "PENDENTE APROVAÇÃO SUPERVISOR";
        } else if ("R".equals(this.transferenciaVolante.getTrmSituacao())) {
            tipoSituacao = "PENDENTE RECEBIMENTO";
        } else if ("X".equals(this.transferenciaVolante.getTrmSituacao())) {
            tipoSituacao = "REPROVADO SUPERVISOR";
        }

        // Cancelling is offered only while the transfer is open (A) or pending receipt (R).
        // INVISIBLE hides the button but keeps its space in the layout.
        if ("A".equals(this.transferenciaVolante.getTrmSituacao()) || "R".equals(this.transferenciaVolante.getTrmSituacao())) {
            btnCancelar.setVisibility(View.VISIBLE);
        } else {
            btnCancelar.setVisibility(View.INVISIBLE);
        }

        TextView textViewSituacao = (TextView) findViewById(R.id.txtViewResumoTransfSituacao);
        textViewSituacao.setText("Situação Transferência: ".concat(tipoSituacao));

        // The adapter receives the transfer's product lines, which become the list rows.
        TransferenciaDetalheAdapter transferenciaDetalheAdapter = new TransferenciaDetalheAdapter(this, this.transferenciaVolante.getTransferenciaVolanteProduto());
        setListAdapter(transferenciaDetalheAdapter);
        
        listarVistoEletronico();
    }

    /**
     * Closes the screen without sending anything for the transfer.
     */
    public void onEnterVoltarTransfDetalheButtonClicked(View view) {
        finish();
    }

    /**
     * Asks for confirmation first. Only "Sim" calls cancelarTransferencia with the transfer held
     * in the field; "Não" or the back key only dismisses the dialog, because it is cancelable.
     */
    public void onEnterCancelarTransfDetalheButtonClicked(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Aviso");
        alertDialogBuilder.setIcon(R.drawable.ic_launcher);
        alertDialogBuilder.setMessage("Deseja Cancelar a Transferência de Materiais?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, id) -> {
                    cancelarTransferencia(transferenciaVolante);
                })
                .setNegativeButton("Não", (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends the whole transfer to the cancel endpoint, passing the user's token as a separate
     * argument. The client uses TokenInterceptor and 100-second connect and read timeouts, and
     * Gson reads the returned transfer through TransferenciaVolanteDeserializer. enqueue returns
     * at once, so the progress dialog stays up until one of the callbacks hides it.
     */
    private void cancelarTransferencia(TransferenciaVolante transferenciaVolante) {

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(TransferenciaDetalheActivity.this);

        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();

        Gson gson = new GsonBuilder().registerTypeAdapter(TransferenciaVolante.class, new TransferenciaVolanteDeserializer()).create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/transferenciaVolante/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        TransferenciaVolanteAPI transferenciaVolanteAPI = retrofit.create(TransferenciaVolanteAPI.class);
        Call<TransferenciaVolante> call = transferenciaVolanteAPI.cancelar(usuarioMobileDto.getToken(), transferenciaVolante);

        call.enqueue(new Callback<TransferenciaVolante>() {
            // Holds the returned transfer only so it can be printed; the screen is not refreshed
            // from it.
            private TransferenciaVolante transferenciaVolanteCancel;

            @Override
            public void onResponse(Call<TransferenciaVolante> call, Response<TransferenciaVolante> response) {
                progressDialogUtil.hideProgressDialog(TransferenciaDetalheActivity.this);

                // isSuccessful is true for HTTP 2xx codes. In that case the body is printed and a
                // success dialog follows.
                if (response.isSuccessful()) {
                    transferenciaVolanteCancel = response.body();
                    System.out.println(transferenciaVolanteCancel);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransferenciaDetalheActivity.this);
                    alertDialogBuilder.setTitle("Aviso");
                    alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                    alertDialogBuilder.setMessage("Operação realizada com sucesso. Clique em ok para continuar...");
                    // The dialog is not cancelable, so the screen can close only through OK, which
                    // finishes this activity.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
                        finish();
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    progressDialogUtil.hideProgressDialog(TransferenciaDetalheActivity.this);
                    erroDetails = null;
                    try {
                        Gson gson = new Gson();
                        // A non-2xx body is read as ErroDetails JSON. Gson returns null for an
                        // empty body, and getMessage then throws, which sends control to the catch
                        // below.
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), TransferenciaDetalheActivity.this, "OK", null);
                    } catch (Exception ex) {
                        // This branch is reached only when parsing or showing the error throws.
                        // erroDetails holds this response's error, or null when it could not be
                        // parsed. A message containing "expired at" is treated as an expired
                        // session and closes the screen on OK.
                        if (erroDetails != null && erroDetails.getMessage() != null && erroDetails.getMessage().contains("expired at")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransferenciaDetalheActivity.this);
                            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                            alertDialogBuilder.setMessage("Seção Expirada. Feche o Aplicativo e efetue o login novamente.");
                            alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                                finish();
                            });
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.show();
                        } else {
                            Metodos.exibirMensagem("Aviso", erroDetails != null ? erroDetails.getMessage() : ex.getMessage(), TransferenciaDetalheActivity.this, "OK", null);
                        }
                    }
                }
            }

            // Transport failures, such as no connection or a 100-second timeout, show the
            // throwable's message, and the screen stays open.
            @Override
            public void onFailure(Call<TransferenciaVolante> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaDetalheActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaDetalheActivity.this, "OK", null);
            }
        });
    }
    
    /**
     * Searches vistos by situation and origin document number, then fills the visto labels from
     * the first match. If Metodos reports the token invalid, it only shows a warning and skips the
     * request, leaving the visto labels as the layout defines them. The request uses its own
     * client with 30-second timeouts and a Gson that reads each item through
     * VistoEletronicoDeserializer.
     */
    private void listarVistoEletronico() {

        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        } else {
            progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
            progressDialogUtil.showProgressDialog(TransferenciaDetalheActivity.this);

            Gson gson = new GsonBuilder().registerTypeAdapter(VistoEletronicoDto.class, new VistoEletronicoDeserializer()).create();
            TokenInterceptor interceptor = new TokenInterceptor();
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example:8444/nuvemapi/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            VistoEletronicoAPI vistoEletronicoAPI = retrofit.create(VistoEletronicoAPI.class);
            // Example: TrmRecno 1520 is sent as "1520", and a null situation enum is sent as
            // "null".
            Call<List<VistoEletronicoDto>> call =
                    vistoEletronicoAPI.buscarVistosPorNumeroDocumentoOrigemESituacao(String.valueOf(situacaoVistoEletronicoEnum), String.valueOf(transferenciaVolante.getTrmRecno()), usuarioMobileDto.getToken());

            call.enqueue(new Callback<List<VistoEletronicoDto>>() {
                @Override
                public void onResponse(Call<List<VistoEletronicoDto>> call, Response<List<VistoEletronicoDto>> response) {
                    progressDialogUtil.hideProgressDialog(TransferenciaDetalheActivity.this);

                    if (response.isSuccessful()) {
                        List<VistoEletronicoDto> vistos = response.body();

                        // A null body or an empty list counts as no records; the visto labels stay
                        // unchanged.
                        if (vistos == null || vistos.isEmpty()) {
                            Toast.makeText(TransferenciaDetalheActivity.this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
                        } else {
                        	// Keeps only a visto whose origin document number equals this
                        	// transfer's TrmRecno as text and whose document type id is 44. The
                        	// first match wins. If nothing matches, the same toast as for an empty
                        	// list is shown.
                        	vistoEletronicoDto = vistos.stream()
     		                   		.filter(visto -> visto.getNumeroDocumentoOrigem().equals(String.valueOf(transferenciaVolante.getTrmRecno())))
     		                   		.filter(visto -> visto.getTipoDocumento().getId() == 44L)
     		                   		.findFirst()
     		                   		.orElse(null);
                        	if (vistoEletronicoDto == null) {
                        		Toast.makeText(TransferenciaDetalheActivity.this, "Sistema não localizou registros", Toast.LENGTH_SHORT).show();
                        		return;
                        	}
                        	
                        	// Example: fileBucket "fb", bucket "b" and file name "v.pdf" give
                        	// HTTPS + S3_HOST + "fb/b/v.pdf".
                        	final String VISTO_ELETRONICO_COMPLETO = HTTPS + S3_HOST + vistoEletronicoDto.getFileBucket()
    							+ SLASH + vistoEletronicoDto.getBucket() + SLASH + vistoEletronicoDto.getNomeArquivo();
                        	
                        	if (vistoEletronicoDto != null && VISTO_ELETRONICO_COMPLETO != null) {
                        		
                        		// Maps the visto's situation code to a label. Any non-null code
                        		// other than E, A, R, C and X falls through to "Retratado". A null
                        		// code still yields "Retratado" here, but that text is not used
                        		// below.
                        		String tipo = "E".equals(vistoEletronicoDto.getSituacaoSigla()) ? "Em Aprovação"
        								: "A".equals(vistoEletronicoDto.getSituacaoSigla()) ? "Aprovado"
        										: "R".equals(vistoEletronicoDto.getSituacaoSigla()) ? "Reprovado"
        												: "C".equals(vistoEletronicoDto.getSituacaoSigla())
        														? "Reprovado Supervisor"
        														: "X".equals(vistoEletronicoDto.getSituacaoSigla())
        																? "Expirado" : "Retratado";
        						
        						txtSituacaoVisto = (TextView) findViewById(R.id.txtSituacaoVisto);
        						
        						// A null code shows only the prefix; otherwise two spaces separate
        						// the prefix from the label.
        						txtSituacaoVisto.setText(vistoEletronicoDto.getSituacaoSigla() == null?
        								"Situação Visto Eletrônico: " : "Situação Visto Eletrônico:  " + (tipo));
        						
        						txtVistoEletronico = (TextView) findViewById(R.id.txtVistoEletronico);
        						// LinkMovementMethod lets taps on link spans in this TextView be
        						// handled; the text set next is the prefix joined to the parsed
        						// address.
        						txtVistoEletronico.setMovementMethod(LinkMovementMethod.getInstance());
        						
        						txtVistoEletronico.setText("Link Visto Eletrônico: " + Html.fromHtml(VISTO_ELETRONICO_COMPLETO));
        						// The link label is made visible only after a match, so when
        						// nothing matches it keeps whatever visibility the layout gives
        						// it.
        						txtVistoEletronico.setVisibility(View.VISIBLE);
                        	} else {
                        		txtVistoEletronico.setVisibility(View.INVISIBLE);
							}
                        }
                    } else {
                        // Here an error body is shown as a short toast instead of a dialog. If
                        // parsing throws, or getMessage throws on a null result, the exception's
                        // own message is shown instead.
                        try {
                            Gson gson = new Gson();
                            erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                            Toast.makeText(TransferenciaDetalheActivity.this, erroDetails.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(TransferenciaDetalheActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Transport failures, including the 30-second timeouts, hide the progress dialog
                // and show the throwable's message in a dialog.
                @Override
                public void onFailure(Call<List<VistoEletronicoDto>> call, Throwable t) {
                    progressDialogUtil.hideProgressDialog(TransferenciaDetalheActivity.this);
                    Metodos.exibirMensagem("Aviso", t.getMessage(), TransferenciaDetalheActivity.this, "OK", null);
                }
            });
        }
    }
}
