/*
 * Lets the user edit the applied quantity of one technician-stock item received as the
 * "materialSelecionado" extra, showing its description with lot or serial, its stock balance and
 * any integrated quantity. The confirm handler checks the typed text in order: required, numeric,
 * whole number when fractions are not allowed, stock limit, zero, minimum and maximum. The first
 * failing rule shows a message and keeps the screen open; success returns the raw text as
 * "qtdeAplicada" with RESULT_OK. Cancel and back return "0" with RESULT_CANCELED. Between onStart
 * and onStop a timer adds elapsed seconds to a counter held in ModuloActivity.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.core.helper.DecimalDigitsInputFilter;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlterarQuantidadeEstoqueTecnicoActivity extends Activity {

	private EstoqueTecnico materialSelecionado;
	private double qtdeEstoque;
	private double qtdeAplicado;
	/**
	 * Static, so the value is shared by every instance of this activity. onCreate sets it from the
	 * material, and the confirm handler turns null into "N".
	 */
	static private String permiteFracionado;
	EditText edtAplicado;

	// Contabiliza o tempo gasto na aplicação
	private CountDownTimer cTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the default locale for the whole process, not just for this screen.
		Locale locale = new Locale("pt", "BR");
		Locale.setDefault(locale);

		setContentView(R.layout.alterar_qtde_material_activity);

		// Exibe Versao
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			TextView tv = (TextView) findViewById(R.id.textViewUsuarioInfo);
			tv.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + pInfo.versionCode);

		}

		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Intent i = getIntent();

		// recebe o objeto passado
		materialSelecionado = (EstoqueTecnico) i.getSerializableExtra("materialSelecionado");

		// The lot check skips both null and the literal text "null"; the serial check skips null
		// and empty text.
		String desc = materialSelecionado.getDescricao();
		// mostra o lote na descrição do material
		if(materialSelecionado.getLote()!=null && !materialSelecionado.getLote().equals("null")){
			desc += "\n \nLote: "+ materialSelecionado.getLote();  
		}
		
		// o serial, quando houver, substitui o lote na descrição
		if(materialSelecionado.getSerial()!=null && !materialSelecionado.getSerial().equals("")){
			desc = materialSelecionado.getDescricao() + "\n \nSerial: "+ materialSelecionado.getSerial();
		}
		
		EditText edtMaterialSelecionado = (EditText) findViewById(R.id.edtQtdeMaterial);
		edtMaterialSelecionado.setText(desc);

		EditText edtSaldo = (EditText) findViewById(R.id.edtSaldo);
		// The balance uses the same rule as the adapters: "S" shows decimals with a comma, and
		// anything else is cut at the decimal point, e.g. "10.0" becomes "10".
		if("S".equals(materialSelecionado.getPermiteFracao())) {
			edtSaldo.setText(String.valueOf(materialSelecionado.getSaldo()).replace(".", ","));
		}
		else {
			edtSaldo.setText(String.valueOf(materialSelecionado.getSaldo()).substring(0, String.valueOf(materialSelecionado.getSaldo()).indexOf(".")));
		}

		edtAplicado = (EditText) findViewById(R.id.edtQtdeAplicado);

		edtAplicado.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(15, 2) });
		// Prefilled with String.valueOf of the previous applied quantity, so it keeps a point
		// rather than a comma.
		edtAplicado.setText(String.valueOf(materialSelecionado.getQtdeAplicado()));
		// Kept as the upper bound for the confirm handler's stock check.
		qtdeEstoque = Double.valueOf(materialSelecionado.getSaldo());
		permiteFracionado = materialSelecionado.getPermiteFracao();
		
		EditText edtQtdeIntegrado = (EditText) findViewById(R.id.edtQtdeIntegrado); 
		if("S".equals(materialSelecionado.getPermiteFracao())) {
			edtQtdeIntegrado.setText(String.valueOf(materialSelecionado.getQtdeIntegrado()).replace(".", ","));
		}
		else {
			edtQtdeIntegrado.setText(String.valueOf(materialSelecionado.getQtdeIntegrado()).substring(0, String.valueOf(materialSelecionado.getQtdeIntegrado()).indexOf(".")));
		}
		
		
		TextView txtQtdeIntegrado = (TextView) findViewById(R.id.txtQtdeIntegrado);	
		
		// The integrated quantity and its label appear only when the quantity is above zero;
		// INVISIBLE still keeps their space in the layout.
		if (materialSelecionado.getQtdeIntegrado()<=0)
		{
			edtQtdeIntegrado.setVisibility(View.INVISIBLE);
			txtQtdeIntegrado.setVisibility(View.INVISIBLE);
		}
		else
		{
			edtQtdeIntegrado.setVisibility(View.VISIBLE);
			txtQtdeIntegrado.setVisibility(View.VISIBLE);
		}		



	}

	/**
	 * The result sent back is the typed string itself, not the parsed qtdeAplicado.
	 */
	public void onEnterConfirmarAlterarQtdeButtonClicked(View view) {

		Intent intent;

		EditText edtQtdeAplicado = (EditText) findViewById(R.id.edtQtdeAplicado);
		if (edtQtdeAplicado.getText().toString().equals("")) {

			Metodos.exibirMensagem("Atenção", "Os campos marcados com * são obrigatórios!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);

		} else if (!Metodos.isNumeric(edtQtdeAplicado.getText().toString())) {
			Metodos.exibirMensagem("Atenção", "Quantidade informada inválida!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
		} else {
			// Null is treated as "N", so only a non-null value other than "N" reaches the
			// fractional branch.
			if(permiteFracionado == null) {
				permiteFracionado = "N";
			}
			if (permiteFracionado.equals("N")) {
				Double teste = Double.parseDouble(edtQtdeAplicado.getText().toString());
				// Compares the parsed value with its int truncation: 2.5 differs from 2 and is
				// rejected, while 3.0 equals 3 and passes.
				if (Double.parseDouble(edtQtdeAplicado.getText().toString()) != teste.intValue()) {
					Metodos.exibirMensagem("Atenção", "Produto selecionado não permite quantidade fracionada!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
				}

				else {
					qtdeAplicado = Double.parseDouble(edtQtdeAplicado.getText().toString());

					// The entered quantity must not exceed the balance read in onCreate; an equal
					// value is allowed.
					if (qtdeAplicado > qtdeEstoque) {
						Metodos.exibirMensagem("Atenção", "Quantidade aplicada não pode ser maior que a quantidade em estoque!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
					}

					else if ((materialSelecionado.getSaldo()>0) && (qtdeAplicado <=0 ) && (materialSelecionado.getQtdeMinima() > qtdeAplicado)) {
						// Reached only with a positive balance, a quantity of zero or less, and a
						// minimum above that quantity, e.g. balance 5, quantity 0 and minimum 1.
						Metodos.exibirMensagem("Atenção", "Quantidade mínima aplicada deve ser " + materialSelecionado.getQtdeMinima(), AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);

					}

					else if ((qtdeAplicado < materialSelecionado.getQtdeMinima()) && (materialSelecionado.getSerial()==null && materialSelecionado.getLote()==null )) {
						// The minimum is enforced only when both serial and lot are null.
						Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + materialSelecionado.getDescricao() + " deve ser " + materialSelecionado.getQtdeMinima(), AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
					}

					else if (qtdeAplicado > materialSelecionado.getQtdeMaxima()) {

						// A maximum of zero marks the product as not allowed here. qtdeAplicado is
						// reset, but the screen stays open and nothing is returned.
						if (materialSelecionado.getQtdeMaxima()==0) {

							Metodos.exibirMensagem("Atenção", "Atenção: Não é permitido aplicar esse produto nesse Serviço, em caso de dúvidas solicite ao Superior para entrar em contato com o Setor de Medição informando o serviço e o material que necessita aplicar.", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
							qtdeAplicado = 0;

						}

						else{

							Metodos.exibirMensagem("Atenção", "A quantidade máxima aplicada para o produto " + materialSelecionado.getDescricao() + " deve ser " + materialSelecionado.getQtdeMaxima(), AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
						}
					}

					else {
						// All checks passed, so the unparsed field text is returned and the
						// activity closes.
						intent = new Intent();
						intent.putExtra("qtdeAplicada", edtQtdeAplicado.getText().toString());

						setResult(RESULT_OK, intent);
						finish();
					}

				}
			} else {
				// Fractional branch: it runs the same checks without the whole-number test, and
				// its zero check applies only while the maximum is positive.
				qtdeAplicado = Double.parseDouble(edtQtdeAplicado.getText().toString());

				if (qtdeAplicado > qtdeEstoque) {
					Metodos.exibirMensagem("Atenção", "Quantidade aplicada não pode ser maior que a quantidade em estoque!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
				}

				else if (((materialSelecionado.getSaldo()>0) && (qtdeAplicado <=0) && (materialSelecionado.getQtdeMaxima()>0))) {
					// With balance 5, maximum 10 and quantity 0, this message shows. With maximum
					// 0, the same quantity skips this check and either hits the minimum check or
					// succeeds.
					Metodos.exibirMensagem("Atenção", "Quantidade aplicada deve ser maior que Zero!", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);

				}

				else if ((qtdeAplicado < materialSelecionado.getQtdeMinima()) && (materialSelecionado.getSerial()==null && materialSelecionado.getLote()==null ) ) {
					Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + materialSelecionado.getDescricao() + " deve ser " + materialSelecionado.getQtdeMinima(), AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
				}

				else if (qtdeAplicado > materialSelecionado.getQtdeMaxima()) {

					if (materialSelecionado.getQtdeMaxima()==0) {

						Metodos.exibirMensagem("Atenção", "Atenção: Não é permitido aplicar esse produto nesse Serviço, em caso de dúvidas solicite ao Superior para entrar em contato com o Setor de Medição informando o serviço e o material que necessita aplicar.", AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
						qtdeAplicado = 0;
					}

					else{

						Metodos.exibirMensagem("Atenção", "A quantidade máxima aplicada para o produto " + materialSelecionado.getDescricao() + " deve ser " + materialSelecionado.getQtdeMaxima(), AlterarQuantidadeEstoqueTecnicoActivity.this, "OK", null);
					}
				}

				else {
					intent = new Intent();
					intent.putExtra("qtdeAplicada", edtQtdeAplicado.getText().toString());

					setResult(RESULT_OK, intent);
					finish();
				}


			}
		}
	}

	public void onEnterCancelarAlterarQtdeButtonClicked(View view) {
		// Cancel goes through onBackPressed, so both paths send the same result.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A cancel also carries "qtdeAplicada" set to "0", so the extra is present on this path
		// too.
		Intent intent = new Intent();
		intent.putExtra("qtdeAplicada", "0");

		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Contabiliza o tempo gasto na aplicação
		cTimer = new CountDownTimer(3000000, 1000) {
			public void onTick(long millisUntilFinished) {
				ModuloActivity.tempoGastoAplicacaoEmSegundos += 1;
			}

			public void onFinish() {
			}
		};

		// Ticks roughly once a second for up to 3,000,000 ms, which is about 3000 ticks or 50
		// minutes per start. onStop cancels the timer, so only time between onStart and onStop is
		// counted.
		cTimer.start();

		// Pega a data de início
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dfdt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Overwritten on every onStart, so returning to this screen resets the shared start date.
		// The format is day/month/year with 24-hour time.
		ModuloActivity.dataInicioAplicacao = dfdt.format(c.getTime());

	}

	@Override
	public void onStop() {
		super.onStop();
		if (cTimer != null)
			cTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
