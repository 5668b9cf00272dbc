/*
 * Shows a list of transfers fetched from a REST service, filtered by a situation spinner and by a
 * radio choice between origin and destination user. It lets the user pick one transfer and opens
 * its detail screen. Changing the spinner or the radio button, or resuming the screen after the
 * first time, calls efetuarPesquisa. That method maps the chosen label to a status code, enqueues
 * a Retrofit call and, in the callback, rebuilds the list with a header row at position 0. The
 * selected transfer, the list and the derived situation enum are shared fields that the callback,
 * the click handler and the advance button all read.
 */
package br.com.cyrorel.transferencia.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.transferencia.adapter.ConsultarTransferenciaAdapter;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteDeserializer;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;
import br.com.cyrorel.visto.eletronico.enums.SituacaoVistoEletronicoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConsultarTransferenciaActivity extends ListActivity {
	
	private ProgressDialogUtil progressDialogUtil;
	/**
	 * Holds the rows exactly as given to the adapter, header row included, so list positions index
	 * straight into it.
	 */
	private List<TransferenciaVolante> listaTransferenciaVolante = new ArrayList<TransferenciaVolante>();
	/**
	 * Currently selected transfer; onResume replaces it with a fresh object so a selection never
	 * survives a return to this screen.
	 */
	private TransferenciaVolante transferenciaVolante = new TransferenciaVolante();
	private Intent itDetalheTransferencia;
	/**
	 * Set by each search from the spinner label and forwarded to the detail screen together with
	 * the selected transfer.
	 */
	private SituacaoVistoEletronicoEnum situacaoVistoEletronicoEnum;
	private UsuarioMobileDto usuarioMobileDto;
	/**
	 * True only between onCreate and the first onResume, so that first resume skips its own search
	 * and leaves it to the spinner's selection listener.
	 */
	private boolean onCreateExecute = false;
	
	private RadioGroup radioGroup;
	private Spinner spinnerSituacao;
	
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultar_transferencia_activity);
		// The user object is read from the launching intent and is later put back into every
		// intent this screen starts.
		usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
		onCreateExecute = true;
		
		//Exibe as informações do usuário
		try {
			TextView txtUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
			PackageInfo infoApp = getPackageManager().getPackageInfo(getPackageName(),  0 );
			// Builds a line like "IDTel: <idtel>   -   Versão: <versionCode>"; if the package
			// lookup fails, the stack trace is printed and the text view keeps its default text.
			String usuarioInfo = ("IDTel: ").concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: ").concat(String.valueOf(infoApp.versionCode));
	        txtUsuarioInfo.setText(usuarioInfo); 
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	// These labels are matched by exact string equality in efetuarPesquisa, so editing one
    	// here without editing it there sends that choice into the final else branch.
    	List<String> list = new ArrayList<>();
    	list.add("Fechadas");
    	list.add("Pendende Aprovação Supervisor");
    	list.add("Pendente Recebimento");
    	list.add("Canceladas / Reprovadas");
    	list.add("Reprovadas Supervisor");
    	
    	radioGroup = (RadioGroup) findViewById(R.id.rgVolante);
    	spinnerSituacao = (Spinner) findViewById(R.id.spinnerSituacao);
    	ArrayAdapter<String> adp = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,list);
    	adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinnerSituacao.setAdapter(adp);
    	
    	// Each time an item is selected, including the spinner's initial selection, a new search
    	// runs with the current filters.
    	spinnerSituacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				efetuarPesquisa();				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
        
	}

	public void onEnterVoltarListaTransferenciaButtonClicked(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		Intent itModuloActivity = new Intent(this, ModuloActivity.class);
		itModuloActivity.putExtra("usuarioMobileDto", usuarioMobileDto);
		startActivity(itModuloActivity);
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // Obtém a TransferenciaVolante selecionado
        transferenciaVolante = listaTransferenciaVolante.get(position);

        // Marca o TransferenciaVolante clicado:
        getListView().setItemChecked(position, true);
 
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void onEnterAvancarListaTransferenciaButtonClicked(View v) {
		
		// A trmRecno of zero or less is treated as no real transfer chosen.
		if( transferenciaVolante.getTrmRecno()<= 0){
			Metodos.exibirMensagem("Atenção", "Selecione uma Transferência para prosseguir!", ConsultarTransferenciaActivity.this, "OK",null);
		} else{
			itDetalheTransferencia = new Intent(this, TransferenciaDetalheActivity.class);
			itDetalheTransferencia.putExtra("transferenciaVolante", transferenciaVolante);
			itDetalheTransferencia.putExtra("usuarioMobileDto", usuarioMobileDto);
			itDetalheTransferencia.putExtra("situacaoVistoEletronicoEnum", situacaoVistoEletronicoEnum);			
			startActivity(itDetalheTransferencia);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the previous selection so returning from the detail screen needs a new pick;
		// later resumes also refresh the list.
		transferenciaVolante = new TransferenciaVolante();
		if(!onCreateExecute){
			efetuarPesquisa();
		}
		onCreateExecute = false;
	}
	
	private void efetuarPesquisa() {
		// A new progress dialog is shown for every search, and both callback paths hide it.
		progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
		progressDialogUtil.showProgressDialog(ConsultarTransferenciaActivity.this);
		// Retrofit needs a base URL that ends in a slash; the API interface paths are resolved
		// against it.
		String urlService = "https://api.example:8444/SGMApi/rest/transferenciaVolante/";
		Gson gson = new GsonBuilder().registerTypeAdapter(TransferenciaVolante.class, new TransferenciaVolanteDeserializer()).create();
		TokenInterceptor tokenInterceptor = new TokenInterceptor();
		// A new client is built on every search, with a token interceptor and 300-second connect
		// and read timeouts.
		OkHttpClient client = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).connectTimeout(300L,TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(urlService).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
		TransferenciaVolanteAPI transfVolApi = retrofit.create(TransferenciaVolanteAPI.class);
		
		// Derives the server status code and the enum from the label. For example, "Pendente
		// Recebimento" gives EM_APROVACAO and "R". "Canceladas / Reprovadas" gives REPROVADO with
		// "C", and any unmatched label gives CANCELADO with "C".
		String situacao = spinnerSituacao.getSelectedItem().toString();
		String codigoSituacao;
		
		//Define o código da situação considerando os filtros selecionados 
		if(situacao.equals("Fechadas")){
			situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.APROVADO;
			codigoSituacao = "F";
		}else if(situacao.equals("Pendente Recebimento")){
			situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.EM_APROVACAO;
			codigoSituacao = "R";
		}else if(situacao.equals("Pendende Aprovação Supervisor")){
			situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.EM_APROVACAO;
			codigoSituacao = "P";
		}else if(situacao.equals("Reprovadas Supervisor")){
			situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.CANCELADO;
			codigoSituacao = "X";
		}else{
			if(situacao.equals("Canceladas / Reprovadas")){
				situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.REPROVADO;
			}else{
				situacaoVistoEletronicoEnum = SituacaoVistoEletronicoEnum.CANCELADO;
			}
			codigoSituacao = "C";			
		}
		
		Call<List<TransferenciaVolante>> call;
		
		// The radio button choice selects which endpoint runs: transfers where the user is the
		// origin, or transfers where the user is the destination. Both receive the user's token
		// and the status code.
		if(radioGroup.getCheckedRadioButtonId() == R.id.radioUsuarioOrigem){
			call = transfVolApi.listarUsuarioOrigem(usuarioMobileDto.getToken(), codigoSituacao);
		}else{
			call = transfVolApi.listarUsuarioDestino(usuarioMobileDto.getToken(), codigoSituacao);
		}
		
		call.enqueue(new Callback<List<TransferenciaVolante>>() {
			
			@Override
			public void onResponse(Call<List<TransferenciaVolante>> call, Response<List<TransferenciaVolante>> response) {
				progressDialogUtil.hideProgressDialog(ConsultarTransferenciaActivity.this);
	    		// Only status 200 is treated as success; every other code goes to the error dialog
	    		// below.
	    		if(response.code() == 200){
	        		try {
	        			listaTransferenciaVolante = new ArrayList<TransferenciaVolante>();
	        			// If the body is null, addAll throws and the catch below shows the
	        			// exception message instead of the list.
	        			listaTransferenciaVolante.addAll(response.body());
	        			
	        			//Coloca a TransferenciaVolante como primeiro registro a ser exibido
	        			TransferenciaVolante transfVolAuxiliar = new TransferenciaVolante();
	        			transfVolAuxiliar.setTrmSituacao("SITUAÇÃO");
	        			// Inserting the header first shifts the server rows by one: three returned
	        			// transfers end up at positions 1 to 3.
	        			listaTransferenciaVolante.add(0, transfVolAuxiliar);
	        			
	        			//Se a lista está vazia exibe um mensagem para o usuário
	        			if(listaTransferenciaVolante.size() <= 1 ){
	                		Metodos.exibirMensagem("Aviso", "Não foi localizado Transferências para seu usuário.", ConsultarTransferenciaActivity.this, "OK",null);		
	                	}
	                		ConsultarTransferenciaAdapter adapter = new ConsultarTransferenciaAdapter(ConsultarTransferenciaActivity.this, ConsultarTransferenciaActivity.this.listaTransferenciaVolante);
	    					setListAdapter(adapter);
	        		} catch (Exception e) {
	        			Metodos.exibirMensagem("Aviso", e.getMessage(), ConsultarTransferenciaActivity.this, "OK",null);
	        		}	        		
	        	} else{
	        		ErroDetails retorno = null;
	        		try {
	        			// Tries to read a structured error from the body. If parsing throws or
	        			// yields null, the dialog falls back to the HTTP reason phrase.
	        			retorno = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
	        		} catch (JsonParseException e) {
	        			e.printStackTrace();
	        		}
	        		AlertDialog.Builder builder = new AlertDialog.Builder(ConsultarTransferenciaActivity.this);
	        		builder.setCancelable(false);
	        		builder.setTitle("Aviso");
	        		builder.setIcon(R.drawable.ic_launcher);
	        		builder.setMessage(retorno != null ? retorno.getMessage() : response.message());
	        		builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
	        		builder.setCancelable(false);
	        		builder.show();
	        		
	        		//Caso dê erro exibe uma lista sem registros
        			listaTransferenciaVolante = new ArrayList<TransferenciaVolante>();
        			//Coloca a TransferenciaVolante como primeiro registro a ser exibido
        			TransferenciaVolante transfVolAuxiliar = new TransferenciaVolante();
        			transfVolAuxiliar.setTrmSituacao("SITUAÇÃO");
        			listaTransferenciaVolante.add(0, transfVolAuxiliar);	        			
        			ConsultarTransferenciaAdapter adapter = new ConsultarTransferenciaAdapter(ConsultarTransferenciaActivity.this, ConsultarTransferenciaActivity.this.listaTransferenciaVolante);
					setListAdapter(adapter);
	        		
				}
				
			}
			
			@Override
			public void onFailure(Call<List<TransferenciaVolante>> call, Throwable t) {
				progressDialogUtil.hideProgressDialog(ConsultarTransferenciaActivity.this);	    		
				Metodos.exibirMensagem("Aviso", t.getMessage(), ConsultarTransferenciaActivity.this, "OK",null);				
			}
		});
		
	}
		
	/**
	 * Triggered by either radio button, this reruns the search with the new origin or destination
	 * choice and the current spinner value.
	 */
	public void onRadioButtonClicked(View view) {
		efetuarPesquisa();
	}
	
	
	
}
