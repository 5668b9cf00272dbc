/*
 * Shows the details of one Aplicacao received as the "aplicacao" extra, each value with its label:
 * id, situation, date, terminal, OS/BD number, service and service-item ids, and observation. Its
 * applied materials are listed through AplicacaoOrdemServicoDetalhadaAdapter. The
 * "usuarioMobileDto" extra is stored in a field, while the header line reads the shared
 * ModuloActivity.usuarioMobileDto.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.ordem.servico.adapter.AplicacaoOrdemServicoDetalhadaAdapter;
import br.com.cyrorel.ordem.servico.model.Aplicacao;

public class AplicacaoOrdemServicoDetalhadaActivity extends ListActivity {

	private Aplicacao aplicacao;
	private UsuarioMobileDto usuarioMobileDto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aplicacao_ordem_servico_detalhada_activity);

		Intent it = getIntent();

		aplicacao = (Aplicacao) it.getSerializableExtra("aplicacao");
		usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");
		
		// Runs after both extras are read, because iniciarLayout dereferences aplicacao right
		// away.
		iniciarLayout();
		
	}
	
	
	private void iniciarLayout() {
		
		try{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			TextView tv = (TextView) findViewById(R.id.textViewUsuarioInfo);
			tv.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel().concat("   -   Versão: ") + pInfo.versionCode ));
			
		}

		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TextView txtIdAplicacao = (TextView)findViewById(R.id.txtIdAplicacao);
		txtIdAplicacao.setText("Id. Aplicação:" + aplicacao.getIdAplicacao());
		
		String situacao = "";
		
		// Only "A" and "C" map to their own text; every other code is displayed as FECHADO.
		switch (aplicacao.getSituacao()) {
		case "A":
			situacao = "ABERTO";
			break;
		case "C":
			situacao = "CANCELADO"; 
			break;
		default:
			situacao = "FECHADO";
			break;
		}
		
		TextView txtSituacao = (TextView)findViewById(R.id.txtSituacao);
		txtSituacao.setText("Situação: " + situacao);

		TextView txtData = (TextView)findViewById(R.id.txtData);
		txtData.setText("Data: " + aplicacao.getDataCadastro());
		
		TextView txtTerminal = (TextView)findViewById(R.id.txtTerminal);
		
		// A null optional field shows the bare label, so the line stays in place with no value.
		txtTerminal.setText(aplicacao.getTerminal() == null ? "Terminal:" : "Terminal: " + aplicacao.getTerminal());
		
		TextView txtNumeroOs = (TextView)findViewById(R.id.txtNumeroOs);
		
		txtNumeroOs.setText(aplicacao.getNumeroOsBd() == null ? "Número OS/BD:" : "Número OS/BD: " + aplicacao.getNumeroOsBd());

		TextView txtIdServico = (TextView)findViewById(R.id.txtIdServico);
		
		txtIdServico.setText(aplicacao.getIdServico() == null ? "Id. Serviço:" : "Id. Serviço: " + aplicacao.getIdServico().toString());

		TextView txtIdServicoItem = (TextView)findViewById(R.id.txtIdServicoItem);
		
		txtIdServicoItem.setText(aplicacao.getIdServicoItem() != null ? "Id. Serviço Item:" + aplicacao.getIdServicoItem(): "Id. Serviço Item:");

		TextView txtObservacao = (TextView)findViewById(R.id.txtObservacao);
		// Unlike the other fields, a null observation drops the label too and leaves the text
		// empty.
		txtObservacao.setText(aplicacao.getObservacao() == null ? "" : "Observação: " + aplicacao.getObservacao());
		
		// The adapter is set only for a non-null, non-empty material list; otherwise no adapter is
		// attached and no rows are listed.
		if (aplicacao.getMaterialAplicado()!=null && aplicacao.getMaterialAplicado().size()>0) {
			setListAdapter(new AplicacaoOrdemServicoDetalhadaAdapter(this, aplicacao.getMaterialAplicado()));		
		}

	}

}
