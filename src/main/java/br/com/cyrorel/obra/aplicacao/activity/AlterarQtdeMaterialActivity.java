/*
 * Shows one applied material (description, lot, serial, balance and current quantity) and lets the
 * user change its applied quantity. onCreate reads the material from the launching Intent's
 * "materialSelecionado" extra and fills the screen. The confirm handler parses the typed value and
 * checks it against the serial rule, the balance and the minimum and maximum limits, asking for
 * confirmation below 0.1. An accepted value goes back through the static
 * AplicacaoObrasResumoActivity.VALOR_APLICADO with RESULT_OK; cancel and back return
 * RESULT_CANCELED. While the screen is visible, a timer adds one second per tick to
 * ModuloActivity.tempoGastoAplicacaoEmSegundos.
 */
package br.com.cyrorel.obra.aplicacao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.core.helper.DecimalDigitsInputFilter;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlterarQtdeMaterialActivity extends Activity {

    /**
     * The dialog's "Sim" lambda calls avancar with this field as it stands at click time, not a
     * copy taken when the dialog was built.
     */
    double quantidadeAplicado;
    private CountDownTimer cTimer = null;

    EditText edtAplicado;

    private AplicacaoObrasMaterialAplicado materialAlteracaoQuantidade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Changes the process-wide default locale, not just this screen's, before any formatting
        // below.
        Locale.setDefault(new Locale("pt", "BR"));

        setContentView(R.layout.alterar_qtde_material_activity);

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView txtUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            // ModuloActivity.usuarioMobileDto must already be set, since its idtel is read here
            // with no null check.
            txtUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + packageInfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Carrega Objeto
		materialAlteracaoQuantidade = (AplicacaoObrasMaterialAplicado) getIntent().getSerializableExtra("materialSelecionado");

		//Inicializar Layout
		iniciarLayout();
    }

    private void iniciarLayout() {

        String strTexto = materialAlteracaoQuantidade.getMaterial().getDescricao();

        if (materialAlteracaoQuantidade.getMaterial().getLote() != null && !materialAlteracaoQuantidade.getMaterial().getLote().isEmpty()) {
        	strTexto += "\n \nLote: " + materialAlteracaoQuantidade.getMaterial().getLote();
        }

        if (materialAlteracaoQuantidade.getMaterial().getSerial() != null && !materialAlteracaoQuantidade.getMaterial().getSerial().isEmpty()) {
        	strTexto += "\n \nSerial: " + materialAlteracaoQuantidade.getMaterial().getSerial();
        }

        EditText edtMaterial = (EditText) findViewById(R.id.edtQtdeMaterial);
        edtMaterial.setText(strTexto);

        EditText edtSaldo = (EditText) findViewById(R.id.edtSaldo);
        // When fractions are allowed, the balance keeps its decimals with a comma, e.g. 2.5
        // becomes "2,5"; otherwise the text is cut at the dot, e.g. 12.0 becomes "12".
        if (materialAlteracaoQuantidade.getMaterial().getPermiteFracao().equals("S")) {
            edtSaldo.setText(String.valueOf(materialAlteracaoQuantidade.getMaterial().getSaldo()).replace(".",","));
        }else{
            //Gambiarra para tirar o .0 do número
            edtSaldo.setText(String.valueOf(materialAlteracaoQuantidade.getMaterial().getSaldo()).substring(0, String.valueOf(materialAlteracaoQuantidade.getMaterial().getSaldo()).indexOf(".")));
        }

        edtAplicado = (EditText) findViewById(R.id.edtQtdeAplicado);
        edtAplicado.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(15,2)});
        // String.valueOf writes the double with a dot, e.g. 3.0, which Double.parseDouble in the
        // confirm handler reads back directly.
        edtAplicado.setText(String.valueOf(materialAlteracaoQuantidade.getQuantidadeAplicada()));

        EditText edtIntegrado = (EditText) findViewById(R.id.edtQtdeIntegrado);
        // INVISIBLE hides the integrated-quantity field and its label but keeps their layout
        // space.
        edtIntegrado.setVisibility(View.INVISIBLE);

        TextView txtIntegrado = (TextView) findViewById(R.id.txtQtdeIntegrado);
        txtIntegrado.setVisibility(View.INVISIBLE);
    }

    public void onEnterConfirmarAlterarQtdeButtonClicked(View v) {

        try {
            // Any parse failure, such as empty text or a comma decimal like "1,5", becomes 0 and
            // is then rejected by the checks below.
            quantidadeAplicado = Double.parseDouble(((EditText) findViewById(R.id.edtQtdeAplicado)).getText().toString());
        } catch (Exception ex) {
            quantidadeAplicado = 0;
        }

        // Checks run in order and the first failure shows its message and stops. A non-null
        // serial, even an empty one, requires exactly 1, so a serialized item with empty input
        // gets this message rather than the invalid-quantity one.
        if (materialAlteracaoQuantidade.getMaterial().getSerial() != null && quantidadeAplicado != 1) {
            Toast.makeText(this, "Para Material Serializado não é permitido quantidade diferente de 1", Toast.LENGTH_LONG).show();
            return;

        } else if (quantidadeAplicado <= 0) {
            Toast.makeText(this, "Quantidade informada inválida.", Toast.LENGTH_LONG).show();
            return;

        } else if (quantidadeAplicado > materialAlteracaoQuantidade.getMaterial().getSaldo()) {
            Toast.makeText(this, "Quantidade informada maior que o saldo disponível.", Toast.LENGTH_LONG).show();
            return;

        } else if (quantidadeAplicado < materialAlteracaoQuantidade.getMaterial().getQtdeMinima()) {
            // The minimum and maximum limits use a dialog from Metodos.exibirMensagem instead of a
            // toast.
            Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + materialAlteracaoQuantidade.getMaterial().getDescricao() + " deve ser " + materialAlteracaoQuantidade.getMaterial().getQtdeMinima(), this, "OK", null);
            return;

        } else if (quantidadeAplicado > materialAlteracaoQuantidade.getMaterial().getQtdeMaxima()) {
            Metodos.exibirMensagem("Atenção", "A quantidade máxima aplicada para o produto " + materialAlteracaoQuantidade.getMaterial().getDescricao() + " deve ser " + materialAlteracaoQuantidade.getMaterial().getQtdeMaxima(), this, "OK", null);
            return;
        }

        // Only values that passed every check reach here; 0.05 needs confirmation, while 0.1
        // itself goes straight through.
        if (quantidadeAplicado > 0.0 && quantidadeAplicado < 0.1) {
            String msg = "Atenção: A quantidade aplicada do produto " +
                    materialAlteracaoQuantidade.getMaterial().getCodigo() + " - " + materialAlteracaoQuantidade.getMaterial().getDescricao() +
                    " é menor que 0,10. \n\nTem certeza que deseja registrar essa quantidade?";

            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle("Aviso");
            alerta.setIcon(R.drawable.ic_launcher);
            alerta.setMessage(msg).setCancelable(false).setPositiveButton("Sim", (dialogInterface, i) -> avancar(quantidadeAplicado)).setNegativeButton("Não", (dialogInterface, i) -> dialogInterface.dismiss());
            alerta.create().show();

        } else {
            avancar(quantidadeAplicado);
        }
    }

    private void avancar(double quantidadeAplicado) {

        // The result travels in this static field, not in the empty Intent, so the caller must
        // read it when it gets RESULT_OK.
        AplicacaoObrasResumoActivity.VALOR_APLICADO = quantidadeAplicado;

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onEnterCancelarAlterarQtdeButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Cancel and back both end here, leaving VALOR_APLICADO untouched.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 3,000,000 ms with 1,000 ms ticks gives about 3,000 ticks, so each start counts at most
        // about 50 minutes. The shared counter is never reset here, so it keeps adding across
        // starts.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ++ModuloActivity.tempoGastoAplicacaoEmSegundos;
            }
            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar cal2 = Calendar.getInstance();
        // The start time is overwritten on every onStart, including when the screen returns from
        // the background.
        ModuloActivity.dataInicioAplicacao = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(cal2.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (cTimer != null) {
            // Stops counting while the screen is not visible; the next onStart creates and starts
            // a new timer.
            cTimer.cancel();
        }
    }
}
