/*
 * Shows the details of a Retirada received in the intent and lists its materials. onCreate reads
 * the retirada and the user data from the extras, then iniciarLayout fills the header views, turns
 * the situation code into a label and sets the list adapter only when materials exist.
 * iniciarLayout calls getters on both objects, so both extras are required.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.ordem.servico.adapter.RetiradaOrdemServicoDetalhadaAdapter;
import br.com.cyrorel.ordem.servico.model.Retirada;

public class RetiradaOrdemServicoDetalhadaActivity extends ListActivity {

    private UsuarioMobileDto usuarioMobileDto;
    private Retirada retirada;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retirada_ordem_servico_detalhada_activity);
        Intent intent = getIntent();
        retirada = (Retirada) intent.getSerializableExtra("retirada");
        // Both extras must be read before iniciarLayout, which uses them immediately.
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        iniciarLayout();

    }

    private void iniciarLayout(){
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            TextView txtUsuarioInfo = findViewById(R.id.textViewUsuarioInfo);
            String infosUsuario;
            // Uses the user data passed in the intent, not a static field.
            infosUsuario = "IDTel: ".concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: " + versionCode);
            txtUsuarioInfo.setText(infosUsuario);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView txtTitulo = findViewById(R.id.txtTitulo);
        txtTitulo.setText("Detalhes da Retirada");

        TextView txtAplicacao = findViewById(R.id.txtIdAplicacao);

        txtAplicacao.setText("Id. Retirada:" + retirada.getIdRetirada());

        String situacaoaplicacao;
        // "A" shows ABERTO, "C" shows CANCELADO, and any other code shows FECHADO; situacao must
        // not be null, since switching on a null String throws NullPointerException.
        switch (retirada.getSituacao()) {
            case "A":
                situacaoaplicacao = "ABERTO";
                break;
            case "C":
                situacaoaplicacao = "CANCELADO";
                break;
            default:
                situacaoaplicacao = "FECHADO";
        }

        ((TextView) findViewById(R.id.txtSituacao)).setText("Situação: ".concat(situacaoaplicacao));
        ((TextView) findViewById(R.id.txtData)).setText("Data: " + retirada.getDataCadastro());

        TextView txtTerminal = findViewById(R.id.txtTerminal);
        // Each optional field shows only its label when null, e.g. "Terminal:" with no value.
        txtTerminal.setText(retirada.getTerminal() == null ? "Terminal:" : "Terminal: " + retirada.getTerminal());

        TextView txtNumeroOsBd = findViewById(R.id.txtNumeroOs);
        txtNumeroOsBd.setText(retirada.getNumeroOsBd() == null ? "Número OS/BD:" : "Número OS/BD: " + retirada.getNumeroOsBd());

        TextView txtIdServico = findViewById(R.id.txtIdServico);
        txtIdServico.setText(retirada.getIdServico() == null ? "Id. Serviço:" : "Id. Serviço: " + retirada.getIdServico().toString());

        TextView txtIdServicoItem = findViewById(R.id.txtIdServicoItem);
        txtIdServicoItem.setText(retirada.getIdServicoItem() != null ? "Id. Serviço Item:" + retirada.getIdServicoItem() : "Id. Serviço Item:");

        TextView txtObservacao = findViewById(R.id.txtObservacao);
        // With no justification text the observation view is left blank, without a label.
        txtObservacao.setText(retirada.getJustificativaSemMateriais() == null ? "" : "Observação: " + retirada.getJustificativaSemMateriais());

        // With null or empty materials no adapter is set.
        if (retirada.getMaterialRetirada() != null && retirada.getMaterialRetirada().size() > 0) {
            RetiradaOrdemServicoDetalhadaAdapter adapter = new RetiradaOrdemServicoDetalhadaAdapter(this, retirada.getMaterialRetirada());
            setListAdapter(adapter);
        }
    }
}
