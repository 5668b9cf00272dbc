/*
 * Lets the user adjust the applied quantity and serial of one material on a service order.
 * onCreate reads the material, the order and a list position from the intent, then
 * pesquisarEstoqueTecnico asynchronously fetches the technician's stock record. Only on a
 * successful response does iniciarLayout fill the form. The advance button validates the input
 * against the balance, the minimum, the maximum, the fraction rule and the serial rules, then
 * writes the result into OrdemServicoResumoActivity's static lists at posicao before finishing.
 * onStart and onStop run a timer that adds elapsed seconds to a counter shared through
 * ModuloActivity.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.DecimalDigitsInputFilter;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.InputFilterMinMax;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoMaterialVo;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrdemServicoAjusteActivity extends Activity {

    /**
     * Null until the stock query returns; a non-success response sets it to an empty
     * EstoqueTecnico, and a network failure leaves it null.
     */
    private EstoqueTecnico estoqueTecnico;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 128;
    /**
     * Comes from the intent; pesquisarEstoqueTecnico overwrites its empty or null serial and lote
     * with the literal "null", which later checks compare against.
     */
    private OrdemServicoMaterialVo materialSelecionado;
    private ErroDetails erroDetails;
    private CountDownTimer cTimer = null;

    /**
     * Index into the summary screen's lists; -1 when the extra is absent, which skips the
     * write-back on save.
     */
    private int posicao;

    private OrdemServico ordemServico;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the default locale for the whole process, not just this screen.
        Locale.setDefault(new Locale("pt", "BR"));
        setContentView(R.layout.materiais_retirada_produto_activity);

        Intent intent = getIntent();
        materialSelecionado = (OrdemServicoMaterialVo) intent.getSerializableExtra("materialSelecionado");
        ordemServico = (OrdemServico) intent.getSerializableExtra("ordemServico");
        posicao = intent.getIntExtra("posicao", -1);


        // Shows the device id and version code; if the package lookup fails, the error goes to
        // Crashlytics and the label keeps its layout text.
        try {
            String packageName = this.getPackageName();
            PackageInfo packegeInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            TextView txtViewIdTel = (TextView) findViewById(R.id.textViewUsuarioInfo);
            String infoUsuario = "IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ")+
                    packegeInfo.versionCode;
            txtViewIdTel.setText(infoUsuario);
        } catch (PackageManager.NameNotFoundException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        TextView txtMaterialTitulo =  findViewById(R.id.txtMaterialTitulo);

        txtMaterialTitulo.setText("Ajuste de Quantidade Aplicada");

        // The call is asynchronous, so the form stays unfilled until the callback runs
        // iniciarLayout.
        pesquisarEstoqueTecnico();
    }

    /**
     * Runs only from a successful stock response. A product id of 0 forces "no serial, no
     * fraction" so the flag checks below have values to compare.
     */
    public void iniciarLayout() {

        if (estoqueTecnico.getIdProduto() == 0) {
            estoqueTecnico.setExigeSerial("N");
            estoqueTecnico.setPermiteFracao("N");
        }

        TextView txtRetiradaDescProduto = (TextView) findViewById(R.id.txtRetiradaDescProduto);
        // Without a description, only "SALDO: 0" is shown rather than the record's balance.
        txtRetiradaDescProduto.setText(estoqueTecnico.getDescricao() == null ?
                "SALDO: " + 0 : estoqueTecnico.getDescricao() + "\n\nSALDO: " + estoqueTecnico.getSaldo());

        EditText edtQtde = (EditText) findViewById(R.id.edtMaterialRetQtde);
        edtQtde.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

        EditText edtComp = (EditText) findViewById(R.id.edtMaterialRetComp);

        // The serial field is cleared and disabled when the product needs no serial.
        if (estoqueTecnico.getExigeSerial().equals("N")) {
            edtComp.setText("");
            edtComp.setEnabled(false);
        } else {
            edtComp.setEnabled(true);
        }

        // Compares against the literal "null" because pesquisarEstoqueTecnico stored that text in
        // place of a missing serial.
        if (materialSelecionado.getSerial() != null && !materialSelecionado.getSerial().equals("null")) {
            edtComp.setText(materialSelecionado.getSerial());
        }

        // Serial products start at quantity 1; others show the stored applied quantity with a
        // comma decimal, e.g. 2.5 becomes "2,5".
        if (estoqueTecnico.getExigeSerial().equals("S")) {
            edtQtde.setText("1");
        } else {
            edtQtde.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).replace(".", ","));
        }

        TextView txtQtdeIntegrado = findViewById(R.id.txtMaterialRetQtdeIntegrado);
        EditText edtQtdeIntegrado = findViewById(R.id.edtMaterialRetQtdeIntegrado);

        // An imported quantity above zero shows the read-only integrated field; otherwise both
        // integrated views are hidden but keep their space.
        if (materialSelecionado.getQtdeImportada() > 0) {
            txtQtdeIntegrado.setVisibility(View.VISIBLE);
            edtQtdeIntegrado.setVisibility(View.VISIBLE);
            edtQtdeIntegrado.setText(String.valueOf(materialSelecionado.getQtdeImportada()));
            edtQtdeIntegrado.setEnabled(false);
            edtQtde.setEnabled(true);
            edtComp.setEnabled(false);

            if (estoqueTecnico.getExigeSerial().equals("S")) {
                // Replaces the decimal filter set earlier, limiting serial products to values
                // between 0 and 1.
                edtQtde.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1")});
            }

            // With fractions allowed, 3.5 shows as "3,5"; otherwise the text is cut at the point,
            // so 3.0 shows as "3".
            if (estoqueTecnico.getPermiteFracao().equals("S")) {
                edtQtdeIntegrado.setText(String.valueOf(materialSelecionado.getQtdeImportada()).replace(".", ","));
            } else {
                edtQtdeIntegrado.setText(String.valueOf(materialSelecionado.getQtdeImportada())
                        .substring(0, String.valueOf(materialSelecionado.getQtdeImportada()).indexOf(".")));
            }
        } else {
            txtQtdeIntegrado.setVisibility(View.INVISIBLE);
            edtQtdeIntegrado.setVisibility(View.INVISIBLE);
        }

        // Non-serial products end with an empty quantity field, undoing the value set above, so
        // the user must type one.
        if (estoqueTecnico.getExigeSerial().equals("N")) {
            edtQtde.setText(null);
        }

        // The serial field is disabled whatever the earlier branches did, so its text changes only
        // through code such as the scan result.
        edtComp.setEnabled(false);
    }

    /**
     * Scanning is refused for imported materials and for products that need no serial. Without
     * camera permission it either explains through callDialog or asks directly; the scan starts
     * only when permission is already held.
     */
    public void onEnterLerCodigoBarrasButtonClicked(View view) {

        if (materialSelecionado.getQtdeImportada() > 0) {
            Metodos.exibirMensagem("Atenção", "Não é permitido efetuar a leitura "
                    + "de código de barras para este material.", this, "OK", null);
            return;
        }

        if (estoqueTecnico.getExigeSerial().equals("S")) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    callDialog("É preciso a permission CAMERA para o aplicativo funcionar corretamente.", new String[]{android.Manifest.permission.CAMERA});
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                }
            } else {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            }
        } else {
            Metodos.exibirMensagem("Atenção", "Não é permitido efetuar a leitura de código de barras para este material.", this, "OK", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner library returns null for request codes that are not its own, so other
        // results leave the serial field untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            EditText edtSerial = (EditText) findViewById(R.id.edtMaterialRetComp);
            edtSerial.setText(result.getContents());
        }
    }

    /**
     * Each check sets erroDados and shows its own message rather than returning, so one tap can
     * raise several dialogs; saving happens only if every check passes.
     */
    public void onEnterAvancarMaterialRetButtonClicked(View v) {

        EditText edtQtde = (EditText) findViewById(R.id.edtMaterialRetQtde);

        // Returns without a message while the stock query has not produced usable data.
        if (estoqueTecnico == null || estoqueTecnico.getExigeSerial() == null || estoqueTecnico.getPermiteFracao() == null) {
            return;
        }

        boolean erroDados = false;

        double quantidade = 0;
        try {
            // On a parse failure quantidade stays 0, a toast is shown and saving is blocked.
            // Validation still continues.
            quantidade = Double.parseDouble(edtQtde.getText().toString().replace(",", "."));
        } catch (Exception ex) {
            Toast.makeText(this, "Informe um valor válido no campo quantidade.", Toast.LENGTH_LONG).show();
            erroDados = true;
        }

        // The "not below zero" rule applies only when the stored applied quantity is negative and
        // the maximum is non-zero.
        if (estoqueTecnico.getQtdeAplicado() < 0) {
            if ((!edtQtde.getText().toString().trim().isEmpty()) && quantidade <= 0 &&
                    estoqueTecnico.getQtdeMaxima() != 0) {
                Metodos.exibirMensagem("Atenção", "Não é permitido quantidade menor que Zero.", this, "OK", null);
                erroDados = true;
            }
        }

        if (!edtQtde.getText().toString().trim().isEmpty()) {
            // For example, with a balance of 5, typing 6 is rejected.
            if (quantidade > estoqueTecnico.getSaldo()) {
                Metodos.exibirMensagem("Atenção", "Não é permitido quantidade maior que o saldo. " +
                        "Saldo Atual: " + estoqueTecnico.getSaldo(), this, "OK", null);
                erroDados = true;
            }
            // The minimum applies only to materials with neither serial nor lot. Because of the
            // else-if, the maximum is not checked once the minimum fails.
            if (quantidade < materialSelecionado.getQtdeMinima()
                    && (materialSelecionado.getSerial() == null || materialSelecionado.getSerial().equals("null"))
                    && (materialSelecionado.getLote() == null || materialSelecionado.getLote().equals("null"))) {
                Metodos.exibirMensagem("Atenção", "A quantidade mínima aplicada para o produto " + estoqueTecnico.getDescricao() + " deve ser " + materialSelecionado.getQtdeMinima(), this, "OK", null);
                erroDados = true;
            } else if (quantidade > materialSelecionado.getQtdeMaxima()) {
                // A maximum of 0 means the product may not be applied at all; quantidade is also
                // reset to 0.
                if (materialSelecionado.getQtdeMaxima() == 0) {
                    Metodos.exibirMensagem("Atenção", "Atenção: Não é permitido aplicar esse produto " +
                            "nesse Serviço, em caso de dúvidas solicite ao Superior para entrar em contato " +
                            "com o Setor de Medição informando o serviço e o material que necessita aplicar.", this, "OK", null);
                    quantidade = 0;
                } else {
                    Metodos.exibirMensagem("Atenção", "A quantidade máxima aplicada para o produto "
                            + estoqueTecnico.getDescricao() + " deve ser " + materialSelecionado.getQtdeMaxima(), this, "OK", null);

                }
                erroDados = true;
            }
        }

        // Uses isEmpty without trim, so a blank-but-spaced entry reaches the else branch, where
        // the earlier parse failure has already blocked saving.
        if (edtQtde.getText().toString().isEmpty()) {
            Metodos.exibirMensagem("Atenção", "O campo Quantidade é de preechimento obrigatório !"
                , this, "OK", null);
            erroDados = true;
        } else {
            EditText edtComp = (EditText) findViewById(R.id.edtMaterialRetComp);
            // Quantity and serial are written into estoqueTecnico even when errors were found.
            // Spaces are stripped from the serial, e.g. "AB 12" becomes "AB12".
            estoqueTecnico.setQtdeAplicado(quantidade);
            estoqueTecnico.setSerial(edtComp.getText().toString().replaceAll(" ", ""));
            if ((estoqueTecnico.getQtdeAplicado() > 0) && (estoqueTecnico.getExigeSerial().equals("S")) &&
                    edtComp.getText().toString().isEmpty()) {

                Metodos.exibirMensagem("Atenção", "O campo Serial é obrigatório para esse produto !", this, "OK", null);
                erroDados = true;
            }
            Double quantidadeDecimal = quantidade;
            // Compares the value with its integer part: 2.5 against 2 is rejected, while 2.0
            // against 2 passes.
            if (estoqueTecnico.getPermiteFracao().equals("N") &&
                    estoqueTecnico.getQtdeAplicado() != quantidadeDecimal.intValue()) {
                Metodos.exibirMensagem("Atenção", "Produto selecionado não permite quantidade fracionada!", this, "OK", null);
                erroDados = true;
            }
        }

        if (!erroDados) {
            String input = estoqueTecnico.getSerial();
            // find() is true if the serial contains at least one character outside A–Z, a–z and
            // 0–9, e.g. "AB-12", and that blocks saving; an empty serial has no match and passes.
            String pattern = "[^A-Za-z0-9]{1,}";

            boolean textoEhValido = Pattern.compile(pattern).matcher(input).find();
            if (textoEhValido) {
                Metodos.exibirMensagem("Atenção", "Foi localizado caracteres " +
                        "especiais no campo Serial.\n" +
                        "Favor verificar o serial digitado. Não é permitido caracteres especiais.", this, "OK", null);
                erroDados = true;
            }
        }

        if (!erroDados) {
            Toast.makeText(this, "Dados atualizados com sucesso", Toast.LENGTH_SHORT).show();
            // The quantity goes to both static lists, but the serial goes only to the adapter
            // list. With posicao at -1 the success toast still shows and the screen still closes.
            if (posicao >= 0) {
                OrdemServicoResumoActivity.listaMateriaisAdapter.get(posicao).setQtdeAplicada(quantidade);
                OrdemServicoResumoActivity.listaMateriaisAdapter.get(posicao).setSerial(estoqueTecnico.getSerial());

                OrdemServicoResumoActivity.ordemServicoVo.getMaterialAplicado().get(posicao).setQtdeAplicada(quantidade);
            }
            finish();
        }
    }

    /**
     * Closes without validating or writing anything back.
     */
    public void onEnterVoltarMaterialRetButtonClicked(View v) {
        finish();
    }

    /**
     * Back behaves like the return button and discards edits.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The grant result is read but not acted on, so after granting the camera the user must tap
     * the scan button again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equalsIgnoreCase(android.Manifest.permission.CAMERA)) {
                    int grantResult = grantResults[index];
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows an explanation; Ok triggers the real permission request with the same request code,
     * and Cancelar only closes the dialog.
     */
    private void callDialog(String s, final String[] permissions) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("Permission")
                .setMessage(s)
                .setPositiveButton("     Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(OrdemServicoAjusteActivity.this,
                                permissions,
                                PERMISSION_REQUEST_CODE);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("Cancelar", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * Builds a fresh Gson, HTTP client and Retrofit instance on each call, using the custom
     * EstoqueTecnico deserializer, the token interceptor and 300-second connect and read timeouts.
     * A blocking progress dialog covers the wait.
     */
    private void pesquisarEstoqueTecnico() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde enquanto o sistema efetua a pesquisa");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        EstoqueTecnicoAPI api = retrofit.create(EstoqueTecnicoAPI.class);

        // These writes persist on materialSelecionado, so the literal "null" is both sent to the
        // API and tested in iniciarLayout and the save validation.
        if (materialSelecionado.getSerial() == null || materialSelecionado.getSerial().equals("")) {
            materialSelecionado.setSerial("null");
        }

        if (materialSelecionado.getLote() == null || materialSelecionado.getLote().equals("")) {
            materialSelecionado.setLote("null");
        }
        // Sends the user token from ModuloActivity, the product id, the serial, the lot and the
        // order's flag for applying withdrawn material.
        Call<EstoqueTecnico> call = api.pesquisarEstoqueTecnico(ModuloActivity.usuarioMobileDto.getToken(),
                materialSelecionado.getIdProduto(), materialSelecionado.getSerial(), materialSelecionado.getLote(),
                ordemServico.getPermiteAplicarMaterialRetirada());

        call.enqueue(new Callback<EstoqueTecnico>() {
            @Override
            public void onResponse(Call<EstoqueTecnico> call, Response<EstoqueTecnico> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    estoqueTecnico = response.body();
                    iniciarLayout();
                } else {
                    estoqueTecnico = new EstoqueTecnico();

                    try {
                        Gson gson = new Gson();
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Log.e("Error: ", erroDetails.getMessage());
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), OrdemServicoAjusteActivity.this, "OK", null);
                    } catch (Exception jsonEx) {
                        Log.e("Error: ", jsonEx.getMessage());
                        Metodos.exibirMensagem("Erro", jsonEx.getMessage(), OrdemServicoAjusteActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<EstoqueTecnico> call, Throwable t) {
                progressDialog.dismiss();
                Metodos.exibirMensagem("Erro", t.getMessage(), OrdemServicoAjusteActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 3,000,000 ms is 50 minutes with 1,000 ms ticks, so the shared counter grows about once
        // per second while the screen is visible and stops after 50 minutes; onFinish does
        // nothing.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwrites the shared start timestamp on every onStart, formatted like "25/12/2024
        // 14:30:00".
        ModuloActivity.dataInicioAplicacao = dateFormat.format(calendar.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticking when the screen leaves view; the next onStart creates a new timer.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }
}
