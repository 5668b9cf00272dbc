/*
 * Shows the summary of materials applied and withdrawn for one service order, checks their
 * quantities and sends the order to the remote service. onCreate resets the shared state and
 * starts CarregarDadosAsyncTask. That task reads the photos and selections that other screens left
 * in static fields, converts photos to Base64, and looks up the serial of each withdrawn item. It
 * then fills both the on-screen list and the OrdemServicoVo payload. Tapping an applied row and
 * pressing adjust opens OrdemServicoAjusteActivity, whose result is copied back into the payload
 * at the same position. Finalize checks per-type and per-product limits before salvarOrdemServico
 * posts the payload; on success the flow's static selections are cleared and ObraActivity comes
 * back to the front.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.ProdutoAPI;
import br.com.cyrorel.core.api.ProdutoDeserializer;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.ImageUtils;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.adapter.EstoqueTecnicoAdapter;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoResumoAdapter;
import br.com.cyrorel.ordem.servico.api.OrdemServicoAPI;
import br.com.cyrorel.ordem.servico.api.OrdemServicoVoDeserializer;
import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.model.OrdemServicoMaterial;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoImagemVo;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoMaterialVo;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoVo;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Built on ListActivity, so setListAdapter and onListItemClick drive the material list. The load
 * task always adds applied rows first and withdrawn rows after them, and position checks against
 * the applied count rely on that order.
 */
public class OrdemServicoResumoActivity extends ListActivity {

    /**
     * Payload posted by salvarOrdemServico; static and public, so other screens can reach it.
     * onCreate and the non-ORDEM_SERVICO path of onBackPressed replace it with a new instance, so
     * anything set on it before those points is dropped.
     */
    public static OrdemServicoVo ordemServicoVo;
    /**
     * Static and appended to by the background load. onCreate and onBackPressed's
     * non-ORDEM_SERVICO path empty it.
     */
    public static List<OrdemServicoMaterial> listaMateriaisAdapter = new ArrayList<OrdemServicoMaterial>();
    /**
     * Rebuilt over listaMateriaisAdapter in onPostExecute and again in onActivityResult after each
     * adjustment.
     */
    OrdemServicoResumoAdapter adapter;
    /**
     * Result of the most recent serial lookup for a withdrawn item; it is overwritten for each
     * item with a serial and set to null when the call throws.
     */
    private Produto produtoSimilar;
    private Button btnAjustar;
    private EditText edtResumoServicoTermoNumTermo;
    private TextView txtMateriaisUtilizados, textResumoServicoNumero, textResumoServicoCliente, textResumoServicoLocalidade,
            textResumoServicoTerminal, textInfoAplicacaoServico, textViewUsuarioInfo;
    /**
     * Service order received as an intent extra. The load task replaces its applied and withdrawn
     * lists with the rows it builds, and finalize validation reads those replaced lists.
     */
    private OrdemServico ordemServico;
    /**
     * Payload-side rows, kept in the same order as the displayed applied and withdrawn rows,
     * except that the withdrawal header row is left out of listaMaterialRetirado.
     */
    private List<OrdemServicoMaterialVo> listaMaterialAplicado;
    private List<OrdemServicoMaterialVo> listaMaterialRetirado;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Copied unchanged into the payload; onCreate overwrites this default with getStringExtra,
     * which yields null when the extra is absent.
     */
    private String justificativa = "";
    private String numeroBo = "";
    /**
     * Reset to false at the start of loading and set to true once any applied or withdrawal row is
     * built; onPostExecute installs the list adapter only when it is true.
     */
    private boolean possuiMateriais = false;
    /**
     * Receives the body of a successful insert response.
     */
    OrdemServicoVo ordemServicoResponse = new OrdemServicoVo();
    ErroDetails erroDetails;
    /**
     * Applied row chosen by the last tap. It stays null until a row below the applied count is
     * tapped outside ORDEM_SERVICO mode, and the adjust button refuses to continue while it is
     * null.
     */
    OrdemServicoMaterialVo estoqueTecnicoSelecionado;
    /**
     * Timer created in each onStart and cancelled in onStop; while it runs it adds one second per
     * tick to ModuloActivity.tempoGastoAplicacaoEmSegundos.
     */
    private CountDownTimer cTimer = null;
    /**
     * Stays -1 until a row is tapped. It is sent to the adjust screen and then used by
     * onActivityResult as the index into both the payload's applied list and
     * listaMateriaisAdapter.
     */
    private int posicao = -1;
    /**
     * Serials of withdrawn items matched by the lookup, each followed by " - ", so "A1" and then
     * "B2" give "A1 - B2 - ". The task constructor empties it.
     */
    public String serialRetiradaJaCadastrado;
    /**
     * Base64 images produced in the background; salvarOrdemServico attaches this list to the
     * payload.
     */
    List<OrdemServicoImagemVo> listaImagensMateriaisAplicado;

    @Override
    protected void onCreate(Bundle icicle) {
        // Order matters here: intent extras, then a fresh payload and fresh lists, then the
        // layout, then the background load that fills the lists.
        super.onCreate(icicle);
        setContentView(R.layout.aplicacao_servico_resumo_activity);

        Intent it = getIntent();
        ordemServico = (OrdemServico) it.getSerializableExtra("ordemServico");
        justificativa = it.getStringExtra("justificativa");
        numeroBo = it.getStringExtra("numeroBo");

        // The static list is only ever appended to by the load task, so it must be emptied here or
        // rows from an earlier order would show up again.
        ordemServicoVo = new OrdemServicoVo();
        listaMateriaisAdapter = new ArrayList<OrdemServicoMaterial>();
        listaMaterialAplicado = new ArrayList<>();
        listaMaterialRetirado = new ArrayList<>();
        listaImagensMateriaisAplicado = new ArrayList<>();

        // Must run after the payload is recreated, because it may set empty image lists on the new
        // ordemServicoVo and reads the ordemServico extra.
        inicializarLayout();

        try {
            // Shows the device ID and the numeric versionCode. If the package lookup throws, the
            // exception is printed and the label is left as the layout defines it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionCode + "";
            textViewUsuarioInfo = findViewById(R.id.textViewUsuarioInfo);
            textViewUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CarregarDadosAsyncTask carregarDadosAsyncTask;
        carregarDadosAsyncTask = new CarregarDadosAsyncTask(OrdemServicoResumoActivity.this);
        // Started last, because onPostExecute sets the list adapter and may show a dialog on this
        // already-built screen.
        carregarDadosAsyncTask.execute();
    }

    /**
     * Fills the header texts from ordemServico and sets up the term field and the adjust button;
     * every field read here must already be present in the extra.
     */
    private void inicializarLayout() {

        TextView txtResumo;
        txtResumo = (TextView) findViewById(R.id.textResumo);
        txtResumo.setText("Resumo Aplicação/Retirada");

        // With no photo list from the photos screen, the payload gets empty image lists rather
        // than none. salvarOrdemServico later replaces the applied list anyway, so only the
        // withdrawal list keeps this value.
        if(OrdemServicoFotosActivity.listaImagens == null){
            ArrayList<OrdemServicoImagemVo> listaImagensMateriaisAplicado = new ArrayList<>();
            ArrayList<OrdemServicoImagemVo> listaImagensMateriaisRetirada = new ArrayList<>();
            ordemServicoVo.setImagensMateriaisAplicado(listaImagensMateriaisAplicado);
            ordemServicoVo.setImagensMateriaisRetirada(listaImagensMateriaisRetirada);
        }

        txtMateriaisUtilizados = findViewById(R.id.txtMateriaisUtilizados);
        btnAjustar = findViewById(R.id.btnResumoAjustar);
        // In ORDEM_SERVICO mode the adjust button stays hidden, and onListItemClick keeps it
        // hidden there too.
        if(ObraActivity.ORDEM_SERVICO_ACTIVITY){
            btnAjustar.setVisibility(View.INVISIBLE);
        }else{
            btnAjustar.setVisibility(View.VISIBLE);
        }
        txtMateriaisUtilizados.setText(Html.fromHtml("<b>MATERIAIS UTILIZADOS</b>"));

        textResumoServicoNumero = findViewById(R.id.textResumoServicoNumero);
        String NumeroServicoFormatado = "<b>Número Serviço: </b>" + ordemServico.getNumeroServico();
        textResumoServicoNumero.setText(Html.fromHtml(NumeroServicoFormatado));

        textResumoServicoTerminal = findViewById(R.id.textResumoServicoTerminal);
        // A null terminal, client or locality shows only the label, so the text never reads
        // "null".
        if (ordemServico.getNumeroTerminal() == null) {
            String TerminalFormatado = "Terminal:";
            textResumoServicoTerminal.setText(TerminalFormatado);
        } else {
            String TerminalFormatado = "<b>Terminal: </b>" + ordemServico.getNumeroTerminal();
            textResumoServicoTerminal.setText(Html.fromHtml(TerminalFormatado));
        }

        textResumoServicoCliente = findViewById(R.id.textResumoServicoCliente);
        String ClienteFormatado;
        if (ordemServico.getNomeCliente() == null) {
            ClienteFormatado = "<b>Cliente:</b>";
        } else {
            ClienteFormatado = "<b>Cliente: </b>" + ordemServico.getNomeCliente();
        }
        textResumoServicoCliente.setText(Html.fromHtml(ClienteFormatado));


        textResumoServicoLocalidade = findViewById(R.id.textResumoServicoLocalidade);
        String LocalidadeFormatado;
        if (ordemServico.getLocalidade() == null) {
            LocalidadeFormatado = "<b>Localidade:</b> ";
        } else {
            LocalidadeFormatado = "<b>Localidade: </b>" + ordemServico.getLocalidade();
        }
        textResumoServicoLocalidade.setText(Html.fromHtml(LocalidadeFormatado));

        edtResumoServicoTermoNumTermo = findViewById(R.id.edtResumoServicoTermoNumTermo);
        // The term or protocol number is forced to upper case and cut at 40 characters as it is
        // typed.
        edtResumoServicoTermoNumTermo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(40)});

        textInfoAplicacaoServico = findViewById(R.id.textInfoAplicacaoServico);
        // When ExigeTermoTrea is "S", a red warning is shown. The same value makes the term field
        // mandatory in the finalize handler.
        if (ordemServico.getExigeTermoTrea().equals("S")) {
            String msg = "<b>Atenção: </b>Esse serviço exige a Entrega do Termo de Aceite ou TREA";
            textInfoAplicacaoServico.setText(Html.fromHtml(msg));
            textInfoAplicacaoServico.setTextColor(Color.RED);
        }

    }

    /**
     * Same path as the system back key, so the back button and the key behave alike.
     */
    public void onEnterAplicServicoResumoVoltarButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Checks every applied row before saving and stops at the first failure with a message. The
     * per-type totals are checked first, then the per-product totals, and the term field only
     * after all rows pass.
     */
    public void onEnterAplicServicoResumoFinalizarButtonClick(View view) {

     for (int i = 0; i < ordemServico.getMaterialAplicado().size(); i++) {
      OrdemServicoMaterial materialAtual = ordemServico.getMaterialAplicado().get(i);

      // Total applied across all rows sharing this row's service type. For example, rows of the
      // same type with 2 and 3 units give 5; with a maximum of 4 the first check fails and nothing
      // is saved.
      double somaQuantidadeMaterialAtualPorTipoAplicacao = ordemServico.getMaterialAplicado().stream()
              .filter(m -> m.getIdTipoServico() == materialAtual.getIdTipoServico())
              .mapToDouble(OrdemServicoMaterial::getQtdeAplicada)
              .sum();
      // A null limit disables that bound, so a type with only a maximum is never rejected for
      // being too low.
      if(materialAtual.getQuantidadeMaximaTipoServico() != null && somaQuantidadeMaterialAtualPorTipoAplicacao > materialAtual.getQuantidadeMaximaTipoServico()){
          Metodos.exibirMensagem("Atenção", "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + materialAtual.getDescricaoTipoServico() + " está acima da quantidade permitida (Qtd. Máx. = " + materialAtual.getQuantidadeMaximaTipoServico() + "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)", this, "OK", null);
          return;
      }
      if(materialAtual.getQuantidadeMinimaTipoServico() != null && somaQuantidadeMaterialAtualPorTipoAplicacao < materialAtual.getQuantidadeMinimaTipoServico()){
          Metodos.exibirMensagem("Atenção", "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + materialAtual.getDescricaoTipoServico() + " está abaixo da quantidade permitida (Qtd. Mín. = " + materialAtual.getQuantidadeMinimaTipoServico() + "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)", this, "OK", null);
          return;
      }
      // Per-product total across rows with the same code. Two rows of one code with 0.5 each give
      // 1.0, and that sum is compared with the row's own minimum and maximum.
      double qtdeAplicada = validarQuantidadeAplicada(materialAtual.getCodigo());

   			 // Fractional products only need a total above zero, although the message quotes 0.1.
   			 // Whole-unit products must reach qtdeMinima, and every product must stay at or below
   			 // qtdeMaxima.
   			 if(qtdeAplicada <= 0 && materialAtual.getPermiteFracao().equals("S") ){
         Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + materialAtual.getDescricao() + " dever ser 0,1", this, "OK", null);
   			  return;
   			 }
   			 else if(qtdeAplicada < materialAtual.getQtdeMinima() && materialAtual.getPermiteFracao().equals("N") ){
         Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + materialAtual.getDescricao() + " dever ser " + materialAtual.getQtdeMinima(), this, "OK", null);
    			 return;
   			 }
   			 else if (qtdeAplicada > materialAtual.getQtdeMaxima()){
         Metodos.exibirMensagem("Atenção", "A quantidade máxima aplicada para o produto " + materialAtual.getDescricao() + " deve ser " + materialAtual.getQtdeMaxima(), this, "OK", null);
    			 return;
   			 }


  }


        // Reached only when all rows passed. A required term with an empty field shows a notice
        // and does not save.
        if ((ordemServico.getExigeTermoTrea().equals("S")) && (edtResumoServicoTermoNumTermo.getText().toString().isEmpty())) {
            Metodos.exibirMensagem("Aviso", "Obrigatório informar o Número do Termo de Aceite/Protocolo", this, "OK", null);
        } else {
            salvarOrdemServico();
        }

    }

    /**
     * Completes the payload from the screen and the session, then posts it asynchronously. The
     * progress dialog opened here is closed in both onResponse and onFailure.
     */
    private void salvarOrdemServico() {

        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema envia a Ordem de Serviço. Não feche o aplicativo.");
        progressDialogUtil.showProgressDialog(this);

        //CRIAÇÃO DO OBJETO - MONTAGEM COMPLETA
        ordemServicoVo.setIdServico(ordemServico.getIdServico());
        // The material lists were already set on the payload by the load task; only header data,
        // the term number and the app and device details are added here.
        ordemServicoVo.setIdServicoItem(ordemServico.getIdServicoItem());
        ordemServicoVo.setNumeroDocumento(edtResumoServicoTermoNumTermo.getText().toString());
        ordemServicoVo.setJustificativa(justificativa);
        ordemServicoVo.setNumeroBo(numeroBo);
        // Coordinates are always sent as zero from this screen.
        ordemServicoVo.setLatitude(0);
        ordemServicoVo.setLongitude(0);

		ordemServicoVo.setVersaoApp(Metodos.getVesaoApp(this));
		ordemServicoVo.setVersaoAndroid(Metodos.getVersaoAndroid());
		ordemServicoVo.setIdAparelho(Metodos.getModeloAparelho());

		// Seconds counted by the onStart timer up to this moment.
		ordemServicoVo.setTempoGastoEmSegundos(ModuloActivity.tempoGastoAplicacaoEmSegundos);

    // Replaces any empty list set in inicializarLayout with the images converted during loading.
    ordemServicoVo.setImagensMateriaisAplicado(this.listaImagensMateriaisAplicado);

		// A null flag, or any value other than "S", is sent as "N".
		if(ordemServico.getRestringeAplicacaoSerializado() != null && ordemServico.getRestringeAplicacaoSerializado().equals("S")){
			ordemServicoVo.setRegraSerializado("S");
		}else{
			ordemServicoVo.setRegraSerializado("N");
		}

        // Logs the whole payload as JSON, including any Base64 image data.
        Log.i("ORDEM_SERVICO", new Gson().toJson(ordemServicoVo));

		// The interceptor is added to every request, and connect and read waits may each last up
		// to 600 seconds before onFailure is called.
		TokenInterceptor tokenInterceptor = new TokenInterceptor();
		OkHttpClient client = new OkHttpClient.Builder()
		.addInterceptor(tokenInterceptor)
		.connectTimeout(600, TimeUnit.SECONDS)
		.readTimeout(600, TimeUnit.SECONDS)
		.build();

		// Responses are turned into OrdemServicoVo by the registered deserializer instead of
		// Gson's default field mapping.
		Gson gson = new GsonBuilder()
		.registerTypeAdapter(OrdemServicoVo.class, new OrdemServicoVoDeserializer())
		.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example:8444/SGMApi/rest/ordemServico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        OrdemServicoAPI ordemServicoAPI = retrofit.create(OrdemServicoAPI.class);

        // The session token is passed as an argument to inserir in addition to going through the
        // interceptor.
        Call<OrdemServicoVo> ordemServicoVoCall = ordemServicoAPI.inserir(ModuloActivity.usuarioMobileDto.getToken(), ordemServicoVo);

        // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread, so
        // they can close dialogs and show alerts directly.
        ordemServicoVoCall.enqueue(new Callback<OrdemServicoVo>() {

            @Override
            public void onResponse(Call<OrdemServicoVo> call, Response<OrdemServicoVo> response) {

                progressDialogUtil.hideProgressDialog(OrdemServicoResumoActivity.this);

                // Only a 2xx status counts as a save; the screen changes only after the user
                // confirms the dialog.
                if (response.isSuccessful()) {
                    ordemServicoResponse = response.body();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OrdemServicoResumoActivity.this);

                    alertDialogBuilder.setTitle("Aviso");
                    alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                    // Not cancelable, so the only way out is OK, which clears the flow's static
                    // state and returns to ObraActivity.
                    alertDialogBuilder
                            .setMessage("Ordem de Serviço salva com sucesso. Clique em ok para continuar...")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> iniciarTelaOrdemServicoActivity());
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // A non-2xx body is read as ErroDetails and its message is shown. If reading
                    // fails, for example because the body is not that JSON, the exception's
                    // message is shown instead.
                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), OrdemServicoResumoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage(), OrdemServicoResumoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrdemServicoVo> call, Throwable throwable) {
                // Network errors and timeouts end here with the throwable's message, and the
                // payload stays as built, so pressing finalize again resends it.
                progressDialogUtil.hideProgressDialog(OrdemServicoResumoActivity.this);
                Metodos.exibirMensagem("Aviso", throwable.getMessage(), OrdemServicoResumoActivity.this, "OK", null);
            }
        });

    }

    /**
     * Empties the static selections held by the stock, withdrawal and photos screens, so the next
     * order starts with none. It then brings back ObraActivity.
     */
    private void iniciarTelaOrdemServicoActivity() {

        //LIMPAR TODOS OS OBJETOS GLOBAIS QUE FORAM UTILIZADOS
		EstoqueTecnicoActivity.listaMateriaisSelecionados = null;
		// Cleared along with the stock screen's list so its checkbox state does not carry over
		// into the next order.
		EstoqueTecnicoAdapter.LISTA_MATERIAIS_SELECIONADOS = null;
		EstoqueTecnicoAdapter.checks = null;

        //OBJETO USADO PELA TELA OrdemServicoRetiradaMaterialActivity.java
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;

        OrdemServicoFotosActivity.listaImagens = null;

        // With FLAG_ACTIVITY_CLEAR_TOP, an ObraActivity already in the task is reused and the
        // screens above it are finished.
        Intent intent = new Intent(OrdemServicoResumoActivity.this, ObraActivity.class);
        intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    /**
     * Opens the adjust screen for the tapped applied row. It is blocked when no row is selected,
     * and when the order restricts serialized items and the row has a non-empty serial.
     */
    public void onEnterAplicServicoResumoAjustarButtonClick(View view) {

    	if(estoqueTecnicoSelecionado == null){
    		Metodos.exibirMensagem("Aviso", "Atenção: Não é possível ajustar a quantidade de produto sem marcar o produto. Favor verificar.", OrdemServicoResumoActivity.this, "OK", null);
    	}else{

    		if(ordemServico.getRestringeAplicacaoSerializado() != null && ordemServico.getRestringeAplicacaoSerializado().equals("S") &&
    				estoqueTecnicoSelecionado.getSerial() != null && !estoqueTecnicoSelecionado.getSerial().isEmpty()){
        		Metodos.exibirMensagem("Aviso", "Atenção: Não é permitido a alteração de quantidade do item com serial.", OrdemServicoResumoActivity.this, "OK", null);
        	}else{

            	// Request code 1, the selected row, the order and posicao are sent; the result is
            	// handled in onActivityResult.
            	Intent it = new Intent(OrdemServicoResumoActivity.this, OrdemServicoAjusteActivity.class);
            	it.putExtra("materialSelecionado", estoqueTecnicoSelecionado);
            	it.putExtra("ordemServico", ordemServico);
            	it.putExtra("posicao", posicao);
            	startActivityForResult(it, 1);
        	}
    	}
    }

    /**
     * Runs for any request and result code, cancellation included. It copies the quantity and
     * serial at posicao from the static listaMateriaisAdapter into the payload row with the same
     * index, so tapping row 2 updates payload row 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	adapter = new OrdemServicoResumoAdapter(OrdemServicoResumoActivity.this, listaMateriaisAdapter);
    	ordemServicoVo.getMaterialAplicado().get(posicao).setQtdeAplicada(listaMateriaisAdapter.get(posicao).getQtdeAplicada());
    	ordemServicoVo.getMaterialAplicado().get(posicao).setSerial(listaMateriaisAdapter.get(posicao).getSerial());
    	setListAdapter(adapter);
    }

    /**
     * Records the tapped position and decides whether adjustment is offered for it.
     */
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        super.onListItemClick(list, view, position, id);
        // Looked up again in case this runs before the field is assigned elsewhere.
        btnAjustar = findViewById(R.id.btnResumoAjustar);

        posicao = position;

		   // Positions below the applied count are applied rows, because the load task adds them
		   // before the withdrawn ones. Taps on withdrawn rows hide the button and leave
		   // estoqueTecnicoSelecionado as it was.
		   if (position < ordemServicoVo.getMaterialAplicado().size()) {
   			if(ObraActivity.ORDEM_SERVICO_ACTIVITY){
   				btnAjustar.setVisibility(View.INVISIBLE);
   			}else{
   				estoqueTecnicoSelecionado = ordemServicoVo.getMaterialAplicado().get(position);
   				btnAjustar.setVisibility(View.VISIBLE);
   			}
		   }else{
			   btnAjustar.setVisibility(View.INVISIBLE);
		   }
    }

    /**
     * Does not call super, so the back key never just closes this screen. In ORDEM_SERVICO mode it
     * leaves the flow as after a save; otherwise it drops the payload and the displayed rows and
     * reopens the withdrawal screen with the same order.
     */
    @Override
    public void onBackPressed() {
      if(ObraActivity.ORDEM_SERVICO_ACTIVITY) {
        iniciarTelaOrdemServicoActivity();
      }else{
        listaMateriaisAdapter = new ArrayList<OrdemServicoMaterial>();
        ordemServicoVo = new OrdemServicoVo();
        Intent it = new Intent(this, OrdemServicoRetiradaMaterialActivity.class);
        it.putExtra("ordemServico", ordemServico);
        startActivity(it);
      }
    }

    /**
     * Adds qtdeAplicada over every applied row whose code equals the given one, using the lists
     * the load task set. It returns 0 when no row matches.
     */
    private double validarQuantidadeAplicada(String codigo){

  		double qtdeAplicada = 0;

  		for (int i = 0; i < ordemServico.getMaterialAplicado().size(); i++){
  			if(ordemServico.getMaterialAplicado().get(i).getCodigo().equals(codigo)){
  				qtdeAplicada += ordemServico.getMaterialAplicado().get(i).getQtdeAplicada();
  			}
  		}

  		return qtdeAplicada;
    }

  /**
   * Each start creates a new timer and overwrites ModuloActivity.dataInicioAplicacao with the
   * current time. The seconds counter is not reset here, so it keeps adding up across stop and
   * start cycles.
   */
  @Override
  public void onStart(){
    super.onStart();
    // 3,000,000 ms with a 1,000 ms interval gives about 3,000 ticks, or 50 minutes, after which
    // counting stops until the next onStart.
    cTimer = new CountDownTimer(3000000, 1000){

      public void onTick(long millisUntilFinished) {
        ModuloActivity.tempoGastoAplicacaoEmSegundos++;
      }

      public void onFinish() {

      }
    };
    cTimer.start();
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    ModuloActivity.dataInicioAplicacao = sdf.format(cal.getTime());

  }

  /**
   * Cancelling here means time spent while the screen is not visible is not counted.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (cTimer != null) {
      cTimer.cancel();
    }
  }

	/**
	 * Builds the summary off the main thread. The constructor resets the duplicate-serial text,
	 * doInBackground fills the lists and the payload, and onPostExecute shows the rows and any
	 * duplicate warning. It reads the static selections of the stock, withdrawal and photos
	 * screens and writes back into the withdrawal selection.
	 */
	private class CarregarDadosAsyncTask extends AsyncTask<String, Void, Boolean> {

		private ProgressDialog progressDialog;
		private final Context context;

		CarregarDadosAsyncTask (Context context){
			this.context = context;
			serialRetiradaJaCadastrado = "";
		}

		@Override
	    protected void onPreExecute() {
	        // Not cancelable, so the user cannot act on the screen before the lists exist; it is
	        // dismissed in onPostExecute.
	        progressDialog = new ProgressDialog(context);
	        progressDialog.setMessage("Carregando Dados...");
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	    }

		/**
		 * Returns whether any row was built, which is the same value written to possuiMateriais.
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {

			// Service photos become Base64 entries without a product ID; entries with no local
			// path are skipped.
			if(OrdemServicoFotosActivity.listaImagens != null) {
			  for(int x = 0; x < OrdemServicoFotosActivity.listaImagens.size(); x++) {

					if(OrdemServicoFotosActivity.listaImagens.get(x).getImgUrlLocal() != null){

						try {
							File imgFile = new File(OrdemServicoFotosActivity.listaImagens.get(x).getImgUrlLocal());
							// If a file fails to convert, the exception goes to Crashlytics and
							// that image is left out while the loop goes on.
							String imageDataBase64 = ImageUtils.convertImageToBase64Sync(OrdemServicoResumoActivity.this, imgFile);
							OrdemServicoImagemVo selectedImage = OrdemServicoImagemVo.builder()
							.url(OrdemServicoFotosActivity.listaImagens.get(x).getImgUrlLocal())
							.imageDataBase64(imageDataBase64)
							.build();
							listaImagensMateriaisAplicado.add(selectedImage);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}

					}

				}

			}

			// Each selected stock item may add up to two images, front and back, each tagged with
			// the item's product ID.
			if (EstoqueTecnicoActivity.listaMateriaisSelecionados != null) {

			for (EstoqueTecnico estoqueTecnico : EstoqueTecnicoActivity.listaMateriaisSelecionados) {

					if (estoqueTecnico.getCaminhoFotoFrente() != null) {

						try {
							File imgFile = new File(estoqueTecnico.getCaminhoFotoFrente());
							String imageDataBase64 = ImageUtils.convertImageToBase64Sync(OrdemServicoResumoActivity.this, imgFile);
							OrdemServicoImagemVo selectedImage = OrdemServicoImagemVo.builder()
							.idProduto((int) estoqueTecnico.getIdProduto())
							.url(estoqueTecnico.getCaminhoFotoFrente())
							.imageDataBase64(imageDataBase64)
							.build();
							listaImagensMateriaisAplicado.add(selectedImage);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}

					if(estoqueTecnico.getCaminhoFotoVerso() != null) {

						try {
							File imgFile2 = new File(estoqueTecnico.getCaminhoFotoVerso());
							String imageDataBase64 = ImageUtils.convertImageToBase64Sync(OrdemServicoResumoActivity.this, imgFile2);
							OrdemServicoImagemVo selectedImage = OrdemServicoImagemVo.builder()
							.idProduto((int) estoqueTecnico.getIdProduto())
							.url(estoqueTecnico.getCaminhoFotoVerso())
							.imageDataBase64(imageDataBase64)
							.build();
							listaImagensMateriaisAplicado.add(selectedImage);
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}

					}

        }

			}

			possuiMateriais = false;

            // Each selected stock item becomes one display row of type "A" and one payload row,
            // both appended in the same order.
            if (EstoqueTecnicoActivity.listaMateriaisSelecionados != null && !EstoqueTecnicoActivity.listaMateriaisSelecionados.isEmpty()) {

                OrdemServicoMaterial OSMaterial;
                List<OrdemServicoMaterial> listaMateriaisAplicados = new ArrayList<OrdemServicoMaterial>();

                for (int i = 0; i < EstoqueTecnicoActivity.listaMateriaisSelecionados.size(); i++) {

                    possuiMateriais = true;

                    OSMaterial = new OrdemServicoMaterial();
                    OSMaterial.setIdServico(ordemServico.getIdServico());
                    OSMaterial.setIdServicoItem(ordemServico.getIdServicoItem());
                    OSMaterial.setCodigo(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getCodigo());
                    OSMaterial.setDescricao(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getDescricao());
                    OSMaterial.setExigefoto(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getExigeFoto());
                    OSMaterial.setExigeLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getExigeLote());
                    OSMaterial.setExigeSerial(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getExigeSerial());
                    OSMaterial.setIdClassificacao(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdClassificacao());
                    OSMaterial.setIdLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdLote());
                    OSMaterial.setPermiteFracao(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getPermiteFracao());
                    OSMaterial.setQtdeMinima(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeMinima());
                    OSMaterial.setQtdeMaxima(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeMaxima());
                    OSMaterial.setUnidade(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getUnidade());
                    OSMaterial.setQtdeImportada(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeIntegrado());
                    OSMaterial.setQtdeAplicada(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeAplicado());
                    OSMaterial.setSerial(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getSerial());
                    OSMaterial.setIdLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdLote());
                    OSMaterial.setLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getLote());
                    OSMaterial.setTipoServico("A");
                    OSMaterial.setIdTipoServico(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdTipoServico());
                    OSMaterial.setDescricaoTipoServico(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getDescricaoTipoServico());
                    OSMaterial.setQuantidadeMinimaTipoServico(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQuantidadeMinimaTipoServico());
                    OSMaterial.setQuantidadeMaximaTipoServico(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQuantidadeMaximaTipoServico());


                    // Becomes the order's applied list, which the finalize checks and
                    // validarQuantidadeAplicada read.
                    listaMateriaisAplicados.add(OSMaterial);

                    // OBJETO UTILIZADO PARA PREENCHER AS GRID DA ACIVITY - Resumo, Editar Qtd Aplicada/Retirada
                    listaMateriaisAdapter.add(OSMaterial);

                    //OBJETO UTILIZADO PARA CRIAR OBJETO FINAL ordemservicoVO
                    OrdemServicoMaterialVo aplicacaoMaterialVo = new OrdemServicoMaterialVo();
                    aplicacaoMaterialVo.setIdProduto(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdProduto());
                    aplicacaoMaterialVo.setCodigoProduto(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getCodigo());
                    aplicacaoMaterialVo.setDescricaoProduto(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getDescricao());
                    aplicacaoMaterialVo.setQtdeAplicada(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeAplicado());
                    aplicacaoMaterialVo.setQtdeImportada(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeIntegrado());
                    aplicacaoMaterialVo.setSerial(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getSerial());
                    aplicacaoMaterialVo.setLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getLote());
                    aplicacaoMaterialVo.setIdClassificacao(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdClassificacao());
                    aplicacaoMaterialVo.setIdLote(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getIdLote());
                    aplicacaoMaterialVo.setUnidade(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getUnidade());
                    aplicacaoMaterialVo.setObservacao(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getObservacao());
                    aplicacaoMaterialVo.setQtdeMinima(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeMinima());
                    aplicacaoMaterialVo.setQtdeMaxima(EstoqueTecnicoActivity.listaMateriaisSelecionados.get(i).getQtdeMaxima());

                    listaMaterialAplicado.add(aplicacaoMaterialVo);

                }

                // Replaces the applied list from the extra, so the validation only sees what was
                // selected on the stock screen.
                ordemServico.setMaterialAplicado(listaMateriaisAplicados);

                //OBJETO HISTORICO OS VO
                ordemServicoVo.setMaterialAplicado(listaMaterialAplicado);

			 } else {
				 // With no selection the payload still gets an empty applied list, and
				 // onListItemClick's size check relies on that list not being null.
				 ArrayList<OrdemServicoMaterialVo> listaMateriaisAplicados = new ArrayList<OrdemServicoMaterialVo>();
				 ordemServicoVo.setMaterialAplicado(listaMateriaisAplicados);
			}

			//RETIRADA MATERIAL
			OrdemServicoMaterial OSMaterialRetirado;
			// Becomes the order's withdrawn list after the loop below.
			List<OrdemServicoMaterial> listaMateriaisRetirados = new ArrayList<OrdemServicoMaterial>();

			// When changes are blocked and the order already has withdrawals, the withdrawal
			// selection is rebuilt from the order. Row 0 is a header, followed by one entry per
			// existing withdrawal.
			if(ordemServico.getBloquearAlterarMaterialAplicacaoRetirada().equals(SimNaoEnum.S.getSigla()) && !ordemServico.getMaterialRetirado().isEmpty()){
				//Adicionando o q já foi retirado

				OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = new ArrayList<>();
				// Header row with product ID 0 and literal labels; its description "DESCRIÇÃO" is
				// what keeps it out of the payload further down.
				EstoqueTecnico vo = new EstoqueTecnico();
				vo.setIdProduto(0L);
				vo.setCodigo("CÓDIGO");
				vo.setDescricao("DESCRIÇÃO");
				OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.add(0, vo);

				for (int x = 0; x < ordemServico.getMaterialRetirado().size(); x++) {
					EstoqueTecnico vos = new EstoqueTecnico();
					vos.setIdProduto(ordemServico.getMaterialRetirado().get(x).getIdProduto());
					vos.setCodigo(ordemServico.getMaterialRetirado().get(x).getCodigo());
					vos.setDescricao(ordemServico.getMaterialRetirado().get(x).getDescricao());
					vos.setExigeSerial(ordemServico.getMaterialRetirado().get(x).getExigeSerial());
					vos.setExigeLote(ordemServico.getMaterialRetirado().get(x).getExigeLote());
					vos.setPermiteFracao(ordemServico.getMaterialRetirado().get(x).getPermiteFracao());
					vos.setExigeFoto(ordemServico.getMaterialRetirado().get(x).getExigefoto());
					vos.setQtdeMinima(ordemServico.getMaterialRetirado().get(x).getQtdeMinima());
					vos.setQtdeMaxima(ordemServico.getMaterialRetirado().get(x).getQtdeMaxima());
					vos.setUnidade(ordemServico.getMaterialRetirado().get(x).getUnidade());
					vos.setSerial(ordemServico.getMaterialRetirado().get(x).getSerial());
					vos.setLote(ordemServico.getMaterialRetirado().get(x).getLote());
					vos.setIdLote(ordemServico.getMaterialRetirado().get(x).getIdLote());
					// Rebuilt rows get zero balance, and both their applied and integrated
					// quantities come from the imported quantity.
					vos.setSaldo(0.0);
					vos.setIdTelFuncionario(ModuloActivity.usuarioMobileDto.getIdtel());
					vos.setIdClassificacao(ordemServico.getMaterialRetirado().get(x).getIdClassificacao());
					vos.setQtdeAplicado(ordemServico.getMaterialRetirado().get(x).getQtdeImportada());
					vos.setQtdeIntegrado(ordemServico.getMaterialRetirado().get(x).getQtdeImportada());
					vos.setDevolucaoObrigatoria(ordemServico.getMaterialRetirado().get(x).getDevolucaoObrigatoria());
					vos.setMaterialIntegradoPelaRegra(ordemServico.getMaterialRetirado().get(x).getMaterialIntegradoPelaRegra());
					OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.add(vos);
				}
			}

		 //FIM adicionado o q já foi retirado

		 if (OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados != null && !OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.isEmpty()) {

			// Each withdrawal entry, the header included, becomes a display row of type "R"; the
			// row count is the selection size.
			for (int i=0; i < OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.size(); i++) {

				possuiMateriais = true;

				OSMaterialRetirado = new OrdemServicoMaterial();
				OSMaterialRetirado.setIdServico(ordemServico.getIdServico());
				OSMaterialRetirado.setIdServicoItem(ordemServico.getIdServicoItem());
				OSMaterialRetirado.setCodigo(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getCodigo());
				OSMaterialRetirado.setDescricao(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getDescricao());
				OSMaterialRetirado.setExigefoto(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getExigeFoto());
				OSMaterialRetirado.setExigeLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getExigeLote());
				OSMaterialRetirado.setExigeSerial(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getExigeSerial());
				OSMaterialRetirado.setIdClassificacao(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdClassificacao());
				OSMaterialRetirado.setIdLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdLote());
				OSMaterialRetirado.setPermiteFracao(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getPermiteFracao());
				OSMaterialRetirado.setQtdeMinima(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeMinima());
				OSMaterialRetirado.setQtdeMaxima(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeMaxima());
				OSMaterialRetirado.setUnidade(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getUnidade());
				OSMaterialRetirado.setQtdeImportada(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeIntegrado());
				OSMaterialRetirado.setQtdeAplicada(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeAplicado());
				OSMaterialRetirado.setSerial(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getSerial());
				OSMaterialRetirado.setIdLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdLote());
				OSMaterialRetirado.setLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getLote());
				OSMaterialRetirado.setTipoServico("R");


				// Each row with a serial makes a blocking lookup. That is only acceptable because
				// doInBackground runs off the main thread, and a list with many serials makes
				// loading take longer.
				if(OSMaterialRetirado.getSerial() != null){
					TokenInterceptor tokenInterceptor = new TokenInterceptor();
					OkHttpClient client = new OkHttpClient.Builder()
					.addInterceptor(tokenInterceptor)
					.connectTimeout(600, TimeUnit.SECONDS)
					.readTimeout(600, TimeUnit.SECONDS)
					.build();

					Gson gson = new GsonBuilder()
					.registerTypeAdapter(Produto.class, new ProdutoDeserializer())
					.create();

					Retrofit retrofit = new Retrofit.Builder()
							.baseUrl("https://service.example:8444/SGMApi/rest/produto/")
							.client(client)
							.addConverterFactory(GsonConverterFactory.create(gson))
							.build();

					ProdutoAPI produtoAPI = retrofit.create(ProdutoAPI.class);

					// The lookup is keyed by the row's code and serial together with the order's
					// operator and segment.
					Call<Produto> produtoDataCall = produtoAPI.validarProdutoSerialRetirada(ModuloActivity.usuarioMobileDto.getToken(), OSMaterialRetirado.getCodigo(), OSMaterialRetirado.getSerial(), ordemServico.getIdOperadora(), ordemServico.getIdSegmento());

					    try {
                    produtoSimilar = produtoDataCall.execute().body();
                } catch (Exception e) {
                    // sem resposta: nenhum produto similar para este item
                    produtoSimilar = null;
                }

					if(produtoSimilar != null) {

      					// A positive proRecno counts as a match. The serial is recorded, the row
      					// and the stored selection take the returned code, description and ID, and
      					// the selection's serial requirement is set to "N".
      					if(produtoSimilar.getProRecno() > 0){
      						serialRetiradaJaCadastrado = serialRetiradaJaCadastrado + OSMaterialRetirado.getSerial() + " - ";
      						OSMaterialRetirado.setDescricao(produtoSimilar.getProDescricao());
      						OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).setDescricao(produtoSimilar.getProDescricao());
      						OSMaterialRetirado.setCodigo(produtoSimilar.getProCodigo());
      						OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).setCodigo(produtoSimilar.getProCodigo());
      						OSMaterialRetirado.setIdProduto(produtoSimilar.getProRecno());
      						OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).setIdProduto(produtoSimilar.getProRecno());
      						OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).setExigeSerial("N");
      					}

					}

				}

				// Both the order's withdrawn list and the display list receive every row, the
				// header included, so the displayed rows can outnumber the payload rows.
				listaMateriaisRetirados.add(OSMaterialRetirado);

				// OBJETO UTILIZADO PARA PREENCHER AS GRID DA ACIVITY - Resumo, Editar Qtd Aplicada/Retirada
				listaMateriaisAdapter.add(OSMaterialRetirado);

				//Caso não esteja marcando nenhum material de retirada essa condição não salva o item no objeto
				if(!OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getDescricao().equals("DESCRIÇÃO")){

                //OBJETO UTILIZADO PARA CRIAR OBJETO FINAL ordemservicoVO
                OrdemServicoMaterialVo retiradaMaterialVo = new OrdemServicoMaterialVo();
                // Payload row built from the selection entry after any lookup replacement, so a
                // matched serial is sent with the returned product.
                retiradaMaterialVo.setIdProduto(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdProduto());
                retiradaMaterialVo.setCodigoProduto(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getCodigo());
                retiradaMaterialVo.setDescricaoProduto(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getDescricao());
                retiradaMaterialVo.setQtdeAplicada(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeAplicado());
                retiradaMaterialVo.setQtdeImportada(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getQtdeIntegrado());
                retiradaMaterialVo.setSerial(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getSerial());
                retiradaMaterialVo.setLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getLote());
                retiradaMaterialVo.setIdClassificacao(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdClassificacao());
                retiradaMaterialVo.setIdLote(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getIdLote());
                retiradaMaterialVo.setUnidade(OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getUnidade());

                listaMaterialRetirado.add(retiradaMaterialVo);

            }

			}

			// The order's withdrawn list and the payload list are set only when the selection is
			// non-empty; otherwise the payload gets an empty list.
			ordemServico.setMaterialRetirado(listaMateriaisRetirados);

			ordemServicoVo.setMaterialRetirado(listaMaterialRetirado);

		} else {
			ArrayList<OrdemServicoMaterialVo> listaMateriaisRetiradosVo = new ArrayList<OrdemServicoMaterialVo>();
			ordemServicoVo.setMaterialRetirado(listaMateriaisRetiradosVo);
		}

		//FIM DA RETIRADA DE MATERIAL

		 return possuiMateriais;

		}

		/**
		 * Runs on the main thread after loading. It installs the list when rows exist, closes the
		 * progress dialog, and turns any recorded duplicate serials into a note plus a warning.
		 */
		@Override
		protected void onPostExecute(final Boolean success) {

			// When nothing was built, no adapter is set and the list stays empty.
			if (possuiMateriais) {
				adapter = new OrdemServicoResumoAdapter(OrdemServicoResumoActivity.this, listaMateriaisAdapter);
				setListAdapter(adapter);
			}

			progressDialog.dismiss();

			// An empty text means no withdrawn serial matched, so no note is written and no
			// warning is shown.
			if(!serialRetiradaJaCadastrado.isEmpty()){
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String dataAtual = sdf.format(cal.getTime());

				// The note lists the matched serials and the current date and time, and is sent
				// with the order when it is saved.
				ordemServicoVo.setObservacaoRetirada("Duplicidade de Serial: " + serialRetiradaJaCadastrado + " - Data: " + dataAtual);

				Metodos.exibirMensagem("Aviso", "Aviso: O serial " + serialRetiradaJaCadastrado + "foi registrado em duplicidade e será corrigido, caso necessite ajustar material de retirada comunicar ao Supervisor e Almoxarifado informando o serviço/material a ser ajustado.", OrdemServicoResumoActivity.this, "OK", null);
			}


		}

	}

}
