/*
 * Edits the quantity of one returned product. The DevolucaoProdutoDto arrives as the
 * "devolucaoItem" extra, and its code, description, stock and current quantity prefill the form.
 * Confirm validates the typed quantity and returns the updated item with RESULT_OK. Cancel and
 * back return RESULT_CANCELED with no item, so the caller must check the result code before
 * reading the extra.
 */
package br.com.cyrorel.devolucao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.DecimalDigitsInputFilter;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.devolucao.dto.DevolucaoProdutoDto;

import java.util.Locale;

public class DevolucaoAlterarQtdeMaterialSelecionadoActivity extends Activity {

    private DevolucaoProdutoDto devolucaoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale defaultLocale = new Locale("pt", "BR");
        // Sets the default locale for the whole process, not only this screen. It does not change
        // String.valueOf, which prints numbers with a dot.
        Locale.setDefault(defaultLocale);

        setContentView(R.layout.alterar_qtde_material_activity);
        devolucaoItem = (DevolucaoProdutoDto)getIntent().getSerializableExtra("devolucaoItem");
        TextView textViewUsuarioInfo = findViewById(R.id.textViewUsuarioInfo);
        textViewUsuarioInfo.setVisibility(View.GONE);

        EditText edtQtdeIntegrado = findViewById(R.id.edtQtdeIntegrado);
        // Hidden with INVISIBLE rather than GONE, so these fields keep their space in the layout.
        edtQtdeIntegrado.setVisibility(View.INVISIBLE);
        TextView txtQtdeIntegrado = findViewById(R.id.txtQtdeIntegrado);
        txtQtdeIntegrado.setVisibility(View.INVISIBLE);

        TextView textQtdeAplicado = findViewById(R.id.textQtdeAplicado);
        textQtdeAplicado.setText("Quantidade DM*");

        EditText textMaterial = findViewById(R.id.edtQtdeMaterial);
        textMaterial.setText(devolucaoItem.getProduto().getProCodigo() + " - " +
                devolucaoItem.getProduto().getProDescricao());

        EditText textSaldo = findViewById(R.id.edtSaldo);
        textSaldo.setText(String.valueOf(devolucaoItem.getSaldoEstoqueVolante()));

        EditText qtdeAplicado = findViewById(R.id.edtQtdeAplicado);
        qtdeAplicado.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(15,2)});
        // The quantity is prefilled as String.valueOf prints it, for example "3.0" for a double.
        // Confirm accepts that text even for products without fractions, because 3.0 equals its
        // integer part.
        qtdeAplicado.setText(String.valueOf(devolucaoItem.getQuantidade()));
    }

    public void onEnterConfirmarAlterarQtdeButtonClicked(View view) {
        EditText qtdeAplicado = findViewById(R.id.edtQtdeAplicado);
        // The decimal comma reads as a dot, so "2,5" and "2.5" are both 2.5.
        String texto = qtdeAplicado.getText().toString().replace(",", ".");
        // Empty text is rejected here, and text that is not a number is rejected next.
        if(texto.equals("")) {
            Metodos.exibirMensagem("Atenção", "Os campos marcados com * são obrigatórios!", this, "OK", null);
        }
        else if (!Metodos.isNumeric(texto)) {
            Metodos.exibirMensagem("Atenção", "Quantidade informada inválida!", this, "OK", null);
        }
        else if (devolucaoItem.getProduto().getProPermiteFracionado().equals("N")) {
            // Compares the parsed value with its int truncation: "2.5" gives 2.5 against 2 and is
            // rejected, while "3" gives 3.0 against 3 and passes. Values outside the int range
            // truncate to Integer.MAX_VALUE or MIN_VALUE, never match, and are reported as
            // fractional.
            Double valor  = Double.parseDouble(texto);
            if(Double.parseDouble(texto) != valor.intValue()) {
                Metodos.exibirMensagem("Atenção", "Produto selecionado não permite quantidade fracionada!", this, "OK", null);
            }
            else {
                // The quantity is stored before the range checks, so a rejected value remains in
                // devolucaoItem. It only leaves this screen through the RESULT_OK intent.
                devolucaoItem.setQuantidade(Double.parseDouble(texto));
                // The accepted range is above zero up to the stock, inclusive: with a stock of 10,
                // the value 10 passes while 0 and 11 fail.
                if (devolucaoItem.getQuantidade() > devolucaoItem.getSaldoEstoqueVolante()) {
                    Metodos.exibirMensagem("Atenção", "Quantidade informada não pode ser maior que a quantidade em estoque!", this, "OK", null);
                } else if (devolucaoItem.getQuantidade() <= 0) {
                    Metodos.exibirMensagem("Atenção", "Quantidade informada deve ser maior que Zero!", this, "OK", null);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("devolucaoItem", devolucaoItem);
                    // Hands the updated item back under the same "devolucaoItem" key it arrived
                    // with.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
        else {
            // Applies the same range checks as the whole-number branch, without the integer test.
            devolucaoItem.setQuantidade(Double.parseDouble(texto));
            if(devolucaoItem.getQuantidade() > devolucaoItem.getSaldoEstoqueVolante()) {
                Metodos.exibirMensagem("Atenção", "Quantidade informada não pode ser maior que a quantidade em estoque!", this, "OK", null);
            }
            else if(devolucaoItem.getQuantidade() <= 0) {
                Metodos.exibirMensagem("Atenção", "Quantidade informada deve ser maior que Zero!", this, "OK", null);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("devolucaoItem", devolucaoItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onEnterCancelarAlterarQtdeButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The empty intent carries no item, so the caller receives nothing to apply.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

}
