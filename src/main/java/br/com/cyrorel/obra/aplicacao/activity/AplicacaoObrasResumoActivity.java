/*
 * Shows the materials applied to a work, received through the Intent, and lets the user adjust a
 * row's quantity in a separate activity before submitting the whole record to a REST service. A
 * row click stores both the selected item and its index, and onActivityResult uses that index with
 * the static VALOR_APLICADO to update and validate the quantity against the material's
 * service-type limits. While the screen is visible, a countdown timer increments a seconds counter
 * on ModuloActivity, which finalizar copies into the record before sending. On success, a dialog
 * either continues to material withdrawal with this screen's terminal, service number and service
 * type, or returns to the works screen.
 */
package br.com.cyrorel.obra.aplicacao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.obra.aplicacao.adapter.AplicacaoObrasResumoAdapter;
import br.com.cyrorel.obra.aplicacao.api.AplicacaoObrasAPI;
import br.com.cyrorel.obra.aplicacao.api.AplicacaoObrasDeserializer;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;
import br.com.cyrorel.obra.retirada.activity.RetiradaObrasFiltroActivity;
import br.com.cyrorel.ordem.servico.dto.AplicacaoDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AplicacaoObrasResumoActivity extends ListActivity {

	/**
	 * Record read from the "aplicacaoObras" extra in onCreate; every handler below reads or
	 * mutates its material list in place.
	 */
	public AplicacaoObras aplicacaoObras;

	/**
	 * onActivityResult takes this static value as the adjusted quantity, so it must already hold
	 * the new value when a RESULT_OK result arrives.
	 */
	public static double VALOR_APLICADO;

	/**
	 * Null until a row is clicked; ajustarQuantidadeAplicacaoObras refuses to open the editor
	 * while it is null.
	 */
	private AplicacaoObrasMaterialAplicado materialSelecionado;
	
	/**
	 * Index of the clicked row, set together with materialSelecionado so onActivityResult updates
	 * the same entry that was sent to the editor.
	 */
	private int POSICAO_MATERIAL_SELECIONADO;

	/**
	 * Its first entry is a blank, so finalizar sends " " as the service type when the user never
	 * picks one.
	 */
	Spinner spinnerTipoServico;
	/**
	 * Created and started in onStart, cancelled in onStop.
	 */
	private CountDownTimer cTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aplicacao_obras_resumo_activity);

		// Must run before iniciarLayout, which reads the work's code and description from this
		// record.
		aplicacaoObras = (AplicacaoObras) getIntent().getSerializableExtra("aplicacaoObras");

		// Inicializa o layout
		iniciarLayout();

		List<String> categories = new ArrayList<String>();
		// Blank first option; with a service type string "A,B" the list becomes [" ", "A", "B"].
		// split does not trim, so "A, B" yields " B".
		categories.add(" ");

		// When the work has no service types, the spinner offers only the blank entry.
		if (aplicacaoObras.getObra().getTipoServico() != null) {
			String[] strTipoServicos = aplicacaoObras.getObra().getTipoServico().split(",");	
			categories.addAll(Arrays.asList(strTipoServicos));
		}
		spinnerTipoServico = (Spinner) findViewById(R.id.spinnerTipoServico);

		ArrayAdapter<String> dataAdapter;
		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTipoServico.setAdapter(dataAdapter);

		// Both callbacks are empty; finalizar reads the current selection directly from the
		// spinner.
		spinnerTipoServico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Fills the header texts and binds the list to the record's own material list, so later
	 * in-place changes show once a new adapter is set.
	 */
	private void iniciarLayout() {
		// Inicializa o layout
		TextView txtViewObra = (TextView) findViewById(R.id.txtViewObra);
		txtViewObra.setText(
				"Obra: " + aplicacaoObras.getObra().getObrCodigo() + " - " + aplicacaoObras.getObra().getObrDescricao());

		// IDTel e versão
		TextView textViewUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
		// If the package lookup fails, only the stack trace is printed and the user info text is
		// left as it was.
		try {
			PackageInfo infoPackage = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			textViewUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel())
					.concat("   -   Versão: ") + infoPackage.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		AplicacaoObrasResumoAdapter adapter = new AplicacaoObrasResumoAdapter(this,
				aplicacaoObras.getMateriaisAplicados());
		setListAdapter(adapter);
	}

	/**
	 * Takes a View so it can act as a click handler. onActivityResult checks only the result code,
	 * so request code 1 is not used to tell results apart.
	 */
	public void ajustarQuantidadeAplicacaoObras(View v) {

		if (materialSelecionado == null) {
			Toast toast = Toast.makeText(this, "Obrigatório selecionar material para ajustar a quantidade.",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			Intent intent = new Intent(this, AlterarQtdeMaterialActivity.class);
			intent.putExtra("materialSelecionado", materialSelecionado);
			startActivityForResult(intent, 1);
		}

	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled editor, leaves the list untouched.
		if (resultCode == Activity.RESULT_OK) {
			
			// The new quantity is read from the static VALOR_APLICADO and stored in the list
			// before any limit check. A value outside the limits is replaced by the old value,
			// and the list refresh is skipped.
			double VALOR_APLICADO_ANTIGO = aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getQuantidadeAplicada();
			
			aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).setQuantidadeAplicada(VALOR_APLICADO);

			double valorSomatoriaQuantidadeTipoServicoMaterial = 0;
			// Sums the quantities of every material whose service type id equals the selected
			// one's, including the value just stored. Example: new value 3.0 plus another row of
			// the same type at 2.0 gives 5.0.
			valorSomatoriaQuantidadeTipoServicoMaterial = aplicacaoObras.getMateriaisAplicados().stream()
					.filter(m -> m.getMaterial().getIdTipoServico() == aplicacaoObras.getMateriaisAplicados()
							.get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getIdTipoServico())
					.mapToDouble(AplicacaoObrasMaterialAplicado::getQuantidadeAplicada).sum();

			Double quantidadeMaximaTipoServico = aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getQuantidadeMaximaTipoServico();

			boolean isForaDosLimites = false;
			String mensagem = "";
			// With a maximum of 4.0 and the 5.0 sum above, this branch marks the change as out of
			// limits; a null maximum skips the check.
			if (quantidadeMaximaTipoServico != null && valorSomatoriaQuantidadeTipoServicoMaterial > aplicacaoObras
					.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getQuantidadeMaximaTipoServico()) {
				mensagem = "O resultado da somatória das quantidades aplicadas do tipo de aplicação: "
						+ aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getIdTipoServico()
						+ " - " + aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial()
								.getDescricaoTipoServico()
						+ " está acima da quantidade permitida (Qtd. Máx. = "
						+ aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial()
								.getQuantidadeMaximaTipoServico()
						+ "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)";				
				isForaDosLimites = true;
			}

			// Checked after the maximum, so if both limits fail the minimum message replaces the
			// maximum one; a null minimum skips the check.
			if (aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial()
					.getQuantidadeMinimaTipoServico() != null && valorSomatoriaQuantidadeTipoServicoMaterial < aplicacaoObras
							.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getQuantidadeMinimaTipoServico()) {				
				mensagem = "O resultado da somatória das quantidades aplicadas do tipo de aplicação: "
						+ aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial().getIdTipoServico()
						+ " - " + aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial()
								.getDescricaoTipoServico()
						+ " está abaixo da quantidade permitida (Qtd. Mín. = "
						+ aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).getMaterial()
								.getQuantidadeMinimaTipoServico()
						+ "). Favor verificar. (Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)";
				isForaDosLimites = true;
			}

			if (isForaDosLimites) {
				aplicacaoObras.getMateriaisAplicados().get(POSICAO_MATERIAL_SELECIONADO).setQuantidadeAplicada(VALOR_APLICADO_ANTIGO);
				// exibe mensagem
				Metodos.exibirMensagem("Aviso", 
						mensagem, this, "Ok", null);
			} else {
				// A fresh adapter over the same list makes the ListView show the accepted
				// quantity.
				AplicacaoObrasResumoAdapter adapter = new AplicacaoObrasResumoAdapter(this,
						aplicacaoObras.getMateriaisAplicados());
				setListAdapter(adapter);
			}

		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		materialSelecionado = aplicacaoObras.getMateriaisAplicados().get(position);
		POSICAO_MATERIAL_SELECIONADO = position;
	}

	/**
	 * Closes the screen without submitting anything.
	 */
	public void aplicacaoObrasResumoVoltar(View v) {
		finish();
	}

	public void finalizarQuantidadeAplicacaoObras(View v) {
		System.out.println("----------finalizando aplicação-----------\n");

		finalizar();

	}

	@Override
	public void onStart() {
		super.onStart();

		// 3,000,000 ms with 1,000 ms ticks gives at most 3,000 ticks, about 50 minutes, each
		// adding one second. After that onFinish does nothing and counting stops. The counter is
		// not reset here, so it accumulates across visits to this screen.
		cTimer = new CountDownTimer(3000000, 1000) {
			@Override
			public void onTick(long milliseconds) {
				ModuloActivity.tempoGastoAplicacaoEmSegundos++;
			}

			@Override
			public void onFinish() {

			}
		};
		cTimer.start();

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Overwritten every time the screen becomes visible, formatted as day/month/year with
		// 24-hour time.
		ModuloActivity.dataInicioAplicacao = sdf.format(cal.getTime());
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancelling stops counting while the screen is hidden, so time away from it is not added.
		if (cTimer != null) {
			cTimer.cancel();
		}
	}

	/**
	 * Copies the form values into the record, posts it with a blocking progress dialog, and routes
	 * the user according to the server's answer.
	 */
	private void finalizar() {

		EditText editTextTerminal = (EditText) findViewById(R.id.editTextTerminal);
		EditText editTextNumeroServiço = (EditText) findViewById(R.id.editNumeroOsBd);

		String terminal = editTextTerminal.getText().toString();
		String numeroServico = editTextNumeroServiço.getText().toString();
		// Throws if the spinner has no selected item; with the blank first entry there is always
		// one.
		String tipoServico = spinnerTipoServico.getSelectedItem().toString();

		aplicacaoObras.setTerminal(terminal);
		aplicacaoObras.setNumeroOsBd(numeroServico);
		// Fixed values set on every submission along with the app and Android versions.
		aplicacaoObras.setSituacao("A");
		aplicacaoObras.setTipoServico(tipoServico);
		aplicacaoObras.setMobile("S");
		aplicacaoObras.setVersaoMobile(Metodos.getVesaoApp(this));
		aplicacaoObras.setVersaoAndroid(Metodos.getVersaoAndroid());
		// Takes the seconds counted so far; ticks after this point are not included in the sent
		// record.
		aplicacaoObras.setTempoGastoEmSegundos(ModuloActivity.tempoGastoAplicacaoEmSegundos);

		final ProgressDialog dialog = new ProgressDialog(AplicacaoObrasResumoActivity.this);
		dialog.setMessage("Aguarde enquanto o sistema processa sua solicitação...");
		// Keeps the user from interacting until a callback dismisses it.
		dialog.setCancelable(false); // usuário não pode cancelar
		dialog.show(); // apresenta a caixa de progresso

		// ---------- Envio das informações para a API REST ----------//
		TokenInterceptor tokenInterceptor = new TokenInterceptor();
		
		// Every request passes through the token interceptor, with connect and read timeouts of
		// 300 seconds each.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.addInterceptor(tokenInterceptor)
				.connectTimeout(300L, TimeUnit.SECONDS)
				.readTimeout(300L, TimeUnit.SECONDS)
				.build();
		
		// Gson used by the converter for the request body and the AplicacaoDto response, with a
		// custom adapter registered for AplicacaoObras.
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(AplicacaoObras.class, new AplicacaoObrasDeserializer())
				.create();
		
		// Client, Gson and Retrofit are built anew on each submission; the interface paths resolve
		// against this base, which ends in a slash as Retrofit requires.
		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://sgm.example:8444/SGMApi/rest/aplicacaoObras/")
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(okHttpClient)
				.build();

		AplicacaoObrasAPI service = retrofit.create(AplicacaoObrasAPI.class);

		// The logged-in user's token is passed explicitly as the first argument.
		Call<AplicacaoDto> call = service.inserir(ModuloActivity.usuarioMobileDto.getToken(), aplicacaoObras);
		// enqueue sends the request in the background; Retrofit delivers these callbacks on the
		// Android main thread, so they can touch views and dialogs.
		call.enqueue(new Callback<AplicacaoDto>() {

			@Override
			public void onResponse(Call<AplicacaoDto> call, Response<AplicacaoDto> response) {
				dialog.dismiss();
				// True only for HTTP status codes in the 200 range.
				if (response.isSuccessful()) {
					// sucesso //
					AplicacaoDto dto = response.body();

					AlertDialog.Builder builder1 = new AlertDialog.Builder(AplicacaoObrasResumoActivity.this);
					builder1.setTitle("Aviso");
					builder1.setIcon(R.drawable.ic_launcher);
					builder1.setMessage("Aplicação de materiais número " + dto.getIdAplicacao()
							+ " gerada com sucesso.\n\nDeseja realizar a Retirada de Materiais?");
					builder1.setCancelable(false);

					// The terminal, service number and service type are the locals captured in
					// finalizar, so withdrawal starts with the same choices.
					builder1.setPositiveButton("Sim", (dialogInterface, id) -> {
						// Quando é clicao no botão "Sim"
						Intent intent = new Intent(AplicacaoObrasResumoActivity.this,
								RetiradaObrasFiltroActivity.class);
						// Envia Obra para a próxima activity
						intent.putExtra("obra", aplicacaoObras.getObra());
						// Armazena o terminal esolhido
						intent.putExtra("terminal", terminal);
						// Armazena o Numero do OS/NumeroServico Aplicacao
						intent.putExtra("numeroServico", numeroServico);
						// Armazena o TipoServico esolhido
						intent.putExtra("tipoServico", tipoServico);
						// If the target is already in the task, the activities above it, including
						// this one, are finished.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						AplicacaoObrasResumoActivity.this.startActivity(intent);
					});

					// Returns to the works screen, handing back the user DTO that screen expects.
					builder1.setNegativeButton("Não", (dialogInterface, id) -> {
						// Quando é clicado no botão "Não"
						Intent intent = new Intent(AplicacaoObrasResumoActivity.this, ObraActivity.class);
						// Envia o UsuarioMobileDto para a próxima activity
						intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
						AplicacaoObrasResumoActivity.this.startActivity(intent);
					});

					AlertDialog alert11 = builder1.create();
					alert11.show();

				} else {
					// erros detectados pelo servidor
					try {
						Gson gson = new Gson();
						// Any failure here, such as a body that is not ErroDetails JSON, falls to
						// the catch, which shows the exception message instead.
						ErroDetails erro = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);

						// Traduz mensagem de Erro Oracle para PT-BR
						String msg = Metodos.tratarMensagemErroOracle(erro.getMessage());

						AlertDialog.Builder builder = new AlertDialog.Builder(AplicacaoObrasResumoActivity.this);
						builder.setIcon(R.drawable.ic_launcher);
						builder.setTitle("Aviso");
						builder.setMessage(msg);
						builder.setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
							dialogInterface.dismiss();
						});
						builder.setCancelable(false);
						builder.show();
					} catch (Exception e) {
						Metodos.exibirMensagem("Erro", e.getMessage(), AplicacaoObrasResumoActivity.this, "OK", null);
					}
				}
			}

			@Override
			public void onFailure(Call<AplicacaoDto> call, Throwable t) {
				// Network or conversion failures land here; the dialog is closed and the
				// throwable's message shown.
				dialog.dismiss();
				Metodos.exibirMensagem("Erro", t.getMessage(), AplicacaoObrasResumoActivity.this, "OK", null);
			}

		});
	}

}
