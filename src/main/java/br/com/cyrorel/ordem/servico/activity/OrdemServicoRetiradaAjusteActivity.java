/*
 * Lets the user edit one removal material (an EstoqueTecnico from the Intent) before it goes into
 * the shared list OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.
 * onCreate reads the order, the material and its list position, and iniciarLayout sets which
 * quantity and serial fields are editable from the material's ExigeSerial, QtdeIntegrado and
 * PermiteFracao values. The advance button runs an AsyncTask that looks up a typed serial through
 * a REST service off the UI thread. onPostExecute then runs a chain of checks that all write the
 * shared erro flag, and only if none fails is the material stored and the list screen started. A
 * ZXing barcode scan can fill the serial field, and onStart/onStop drive a timer that adds seconds
 * to ModuloActivity.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.InputFilterMinMax;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.NumberTextWatcher;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.api.ProdutoSerialRetiradaAPI;
import br.com.cyrorel.ordem.servico.api.ProdutoSerialRetiradaDeserializer;
import br.com.cyrorel.ordem.servico.model.OrdemServico;
import br.com.cyrorel.ordem.servico.model.ProdutoSerialRetirada;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrdemServicoRetiradaAjusteActivity extends Activity {

    /**
     * Used for camera requests made both directly and from callDialog; onRequestPermissionsResult
     * only inspects results that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 128;
    /**
     * Kept as a field because onActivityResult, the AsyncTask and its onPostExecute read or write
     * it after iniciarLayout has looked it up.
     */
    EditText edtMaterialRetComp;
    private OrdemServico ordemServico;
    /**
     * Index of the edited entry in the shared list, or -1 (also the getIntExtra default) for a new
     * material that will be appended; isDuplicate skips this index so an entry is not compared
     * with itself.
     */
    private int posicao = -1;
    private EstoqueTecnico estoqueTecnico;
    private MaterialDialog mMaterialDialog;
    /**
     * Set to true by any failed check in onPostExecute, which resets it first so a failed earlier
     * attempt does not block a retry.
     */
    boolean erro = false;
    /**
     * Created in onStart and cancelled in onStop, so it only counts while the screen is visible.
     */
    private CountDownTimer cTimer = null;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_retirada_produto_activity);

        //Resgatando objeto passado pela outra tela
        final Intent intent = getIntent();
        // These keys must match the extras set by the calling screen; a missing material leaves
        // estoqueTecnico null and iniciarLayout dereferences it at once.
        ordemServico = (OrdemServico) intent.getSerializableExtra("ordemServico");
        estoqueTecnico = (EstoqueTecnico) intent.getSerializableExtra("materialRetirada");
        posicao = intent.getIntExtra("posicao", -1);

        iniciarLayout();
    }


    /**
     * Must run after setContentView because it uses findViewById. A material with QtdeIntegrado >
     * 0 overrides the serial rules: quantity stays editable and the serial is locked.
     */
    public void iniciarLayout() {
        //Getting Version Code
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        int versionCode = -1;

        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            TextView usuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            String strIdTel = "IDTel: " + ModuloActivity.usuarioMobileDto.getIdtel();
            // If the package info lookup throws, the catch leaves this text as the layout defines
            // it.
            usuarioInfo.setText(strIdTel + "   -   Versão: " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Caso um material tenha sido selecionado passado pela tela anterior - será mostrado o componente associada
        //Descricao do Componente
        TextView descProduto = (TextView) findViewById(R.id.txtRetiradaDescProduto);
        descProduto.setText(estoqueTecnico.getDescricao());

        //Quantidade do componente
        final EditText edtMaterialRetQtde = (EditText) findViewById(R.id.edtMaterialRetQtde);

        // The pt-BR locale uses a comma as decimal separator, which is why quantities below are
        // written with replace(".", ",").
        final Locale compensation = new Locale("pt", "BR");

        edtMaterialRetQtde
                .addTextChangedListener(new NumberTextWatcher(edtMaterialRetQtde, compensation, 2));

        edtMaterialRetComp = (EditText) findViewById(R.id.edtMaterialRetComp);

        // Materials without serial get an empty, disabled serial field; for the others AllCaps
        // turns typed or pasted letters into upper case.
        if (estoqueTecnico.getExigeSerial().equals("N")) {
            edtMaterialRetComp.setText("");
            edtMaterialRetComp.setEnabled(false);
        } else {
            edtMaterialRetComp.setEnabled(true);
            edtMaterialRetComp.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }

        // Runs after the clear above, so a serial already stored on the material is shown even
        // when the field is disabled.
        if (estoqueTecnico.getSerial() != null) {
            edtMaterialRetComp.setText(estoqueTecnico.getSerial());
        }

        // A serialized material is one unit per serial, so the quantity is fixed at 1; otherwise
        // the applied quantity is shown with a comma, e.g. 2.5 becomes "2,5".
        if (estoqueTecnico.getExigeSerial().equals("S")) {
            edtMaterialRetQtde.setText("1");
            edtMaterialRetQtde.setEnabled(false);
        } else {
            edtMaterialRetQtde.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).replace(".",","));
            edtMaterialRetQtde.setEnabled(true);
            edtMaterialRetQtde.setFilters(new InputFilter[]{});
        }

        TextView txtMaterialRetQtdeIntegrado = (TextView) findViewById(R.id.txtMaterialRetQtdeIntegrado);
        EditText edtMaterialRetQtdeIntegrado = (EditText) findViewById(R.id.edtMaterialRetQtdeIntegrado);
        // Here the quantity is unlocked even for serialized items, but InputFilterMinMax limits it
        // to the range 0 to 1, and the serial can no longer be changed.
        if (estoqueTecnico.getQtdeIntegrado() > 0) {
            txtMaterialRetQtdeIntegrado.setVisibility(LinearLayout.VISIBLE);
            edtMaterialRetQtdeIntegrado.setVisibility(LinearLayout.VISIBLE);
            edtMaterialRetQtdeIntegrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()));
            edtMaterialRetQtdeIntegrado.setEnabled(false);

            edtMaterialRetQtde.setEnabled(true);
            edtMaterialRetComp.setEnabled(false);

            if (estoqueTecnico.getExigeSerial().equals("S")) {
                edtMaterialRetQtde.setFilters(new InputFilter[]{new InputFilterMinMax("0", "1")});
            } else {
                edtMaterialRetQtde.setFilters(new InputFilter[]{});
            }

            if(estoqueTecnico.getPermiteFracao().equals("S")) {
                // Overwrites the text set above with the comma form, e.g. 1.5 becomes "1,5".
                edtMaterialRetQtdeIntegrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()).replace(".",","));
            } else {
                // Without fractions the text is cut at the decimal point: String.valueOf(3.0) is
                // "3.0", which gives "3".
                edtMaterialRetQtdeIntegrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()).substring(0,String.valueOf(estoqueTecnico.getQtdeIntegrado()).indexOf(".")));
            }

        } else {
            txtMaterialRetQtdeIntegrado.setVisibility(LinearLayout.INVISIBLE);
            edtMaterialRetQtdeIntegrado.setVisibility(LinearLayout.INVISIBLE);
        }

        // For non-serialized materials the quantity set earlier is cleared, so the user must type
        // it; onPostExecute then rejects an empty field.
        if(estoqueTecnico.getExigeSerial().equals("N")) {
            edtMaterialRetQtde.setText(null);
        }
    }

    //Evento para retorar a tela anterior
    public void onEnterVoltarMaterialRetButtonClicked(final View view) {
        // Leaves without touching the shared list, so edits made here are dropped.
        finish();
    }

    //Evento para validar e gravar o material de retirada
    public void onEnterAvancarMaterialRetButtonClicked(final View view) {
        // A new task is created on each click because an AsyncTask instance can only be executed
        // once.
        new ValidarSaldoMaterialSerializadoAsyncTask(this).execute();
    }

    //Metodo para pegar a permissão de camera do celular
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {

                    } else {

                    }

                }
            }
        }
        // Nothing starts the scan here; after granting, the user presses the scan button again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onEnterLerCodigoBarrasButtonClicked(final View view) {
        // Scanning is only offered for materials with no integrated quantity that require a
        // serial; both other cases show the same refusal message.
        if (estoqueTecnico.getQtdeIntegrado() > 0) {
            Metodos.exibirMensagem("Atenção", "Não é permitido efetuar a leitura de código de barras para este material.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
        } else {
            if (estoqueTecnico.getExigeSerial().equals("S")) {

                // When permission is missing, the rationale dialog is shown if the system asks for
                // one, otherwise the request goes out directly; the scan itself starts only when
                // permission is already held.
                if (ContextCompat.checkSelfPermission(OrdemServicoRetiradaAjusteActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //SOLICITA PERMISSÃO ESPECIFICA DE USAR CAMERA
                    if (ActivityCompat.shouldShowRequestPermissionRationale(OrdemServicoRetiradaAjusteActivity.this, Manifest.permission.CAMERA)) {
                        final String[] perm = {Manifest.permission.CAMERA};
                        callDialog("É preciso a permission CAMERA para o aplicativo funcionar corretamente.", perm);
                    } else
                        ActivityCompat.requestPermissions(OrdemServicoRetiradaAjusteActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                } else {
                    IntentIntegrator integrator = new IntentIntegrator(OrdemServicoRetiradaAjusteActivity.this);
                    integrator.initiateScan();
                }

            } else {
                Metodos.exibirMensagem("Atenção", "Não é permitido efetuar a leitura de código de barras para este material.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
            }
        }
    }

    //Evento para fazer a leitura do  cod barras cam
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not belong to the ZXing scan, so
        // other results leave the serial field unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            edtMaterialRetComp.setText(result.getContents());
        }
    }

    /**
     * The positive button requests the given permissions with PERMISSION_REQUEST_CODE and the
     * negative one only closes; the dialog is kept in mMaterialDialog so both listeners can
     * dismiss it.
     */
    private void callDialog(String message, final String[] permission) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("Permission")
                .setMessage(message)
                .setPositiveButton("     Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(
                                OrdemServicoRetiradaAjusteActivity.this,
                                permission,
                                PERMISSION_REQUEST_CODE);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("Cancelar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });

        mMaterialDialog.show();
    }


    /**
     * Returns the lookup record, null when the response has no body, or an empty
     * ProdutoSerialRetirada when no lookup was done or it failed.
     */
    private class ValidarSaldoMaterialSerializadoAsyncTask extends AsyncTask<String, Void, ProdutoSerialRetirada> {
        private Context context;
        private ProgressDialog progressDialog;

        ValidarSaldoMaterialSerializadoAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("Aguarde enquanto o efetua as validações...");
            // Not cancelable, so the user cannot press advance again while the lookup runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ProdutoSerialRetirada doInBackground(final String... params) {
            // With an empty serial no request is made; the empty object returned is ignored
            // because onPostExecute checks the field again before using the result.
            if(!edtMaterialRetComp.getText().toString().isEmpty()) {

                // Registers ProdutoSerialRetiradaDeserializer so the response body is built by
                // that adapter instead of Gson's default mapping.
                Gson gsonConfiguracoes = new GsonBuilder()
                        .registerTypeAdapter(ProdutoSerialRetirada.class, new ProdutoSerialRetiradaDeserializer())
                        .create();

                final TokenInterceptor interceptor = new TokenInterceptor();
                // TokenInterceptor is applied to every request of this client, and connect and
                // read may each wait up to 300 seconds.
                final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .connectTimeout(300, TimeUnit.SECONDS)
                        .readTimeout(300, TimeUnit.SECONDS)
                        .build();

                final ProdutoSerialRetiradaAPI produtoSerialRetiradaAPI = new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl("https://api.servidor.example:8444/SGMApi/rest/estoqueTecnico/")
                        .addConverterFactory(GsonConverterFactory.create(gsonConfiguracoes))
                        .build()
                        .create(ProdutoSerialRetiradaAPI.class);

                // The serial is sent with everything but ASCII letters and digits removed, e.g.
                // "AB-12 3" becomes "AB123", together with the product id and the order's operator
                // and segment.
                Call<ProdutoSerialRetirada> produtoSerialRetiradaCall = produtoSerialRetiradaAPI.buscarProdutoSerialRetirada(estoqueTecnico.getIdProduto(), edtMaterialRetComp.getText().toString().replaceAll("[^a-zA-Z0-9]", ""), ordemServico.getIdOperadora(),ordemServico.getIdSegmento());

                ProdutoSerialRetirada produtoSerialRetirada = new ProdutoSerialRetirada();
                try {
                    // body() can be null when the response is not successful, and an IOException
                    // or a parse failure leaves the empty object. onPostExecute handles both, so the save is not
                    // blocked by the lookup.
                    produtoSerialRetirada = produtoSerialRetiradaCall.execute().body();
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
                return produtoSerialRetirada;
            }else{
                return new ProdutoSerialRetirada();
            }

        }


        @Override
        protected void onPostExecute(final ProdutoSerialRetirada produtoSerialRetirada) {
            // onPostExecute runs on the UI thread, so the checks below can read views and show
            // dialogs.
            progressDialog.dismiss();
            final EditText edtMaterialRetQtde = (EditText) findViewById(R.id.edtMaterialRetQtde);
            Intent intent;
            erro = false;

            /* Se o serial informado existir no SGM para o produto e estiver com saldo maior que zero - barrar e informar
             */
            if(!edtMaterialRetComp.getText().toString().trim().isEmpty()){
                if (produtoSerialRetirada != null) {
                    // A record with a serial and a positive product id means the serial was found
                    // with balance, which blocks the save; a null body or the empty object fall
                    // through.
                    if(produtoSerialRetirada.getSerial() != null && produtoSerialRetirada.getIdProduto() > 0){
                        Metodos.exibirMensagem("Atenção", "Não foi possível inserir o material de retirada pois o serial " + produtoSerialRetirada.getSerial() + " do produto " + estoqueTecnico.getDescricao() + " está cadastrado no SGM com saldo maior que Zero.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                        erro = true;
                    }
                }
            }

            if (estoqueTecnico == null) {
                erro = true;
                Metodos.exibirMensagem("Atenção", "Informar um material de retirada válido.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
            }

            // Checks the material's stored quantities, not yet the typed one (setQtdeAplicado runs
            // later), to find manually added items, then rejects a typed quantity of zero or less.
            if (estoqueTecnico.getQtdeAplicado() <= 0 && estoqueTecnico.getQtdeIntegrado() <= 0 && !edtMaterialRetQtde.getText().toString().trim().isEmpty() && Metodos.converterStringParaDouble(edtMaterialRetQtde.getText().toString()) <= 0) {
                Metodos.exibirMensagem("Atenção", "Não é permitido quantidade Zero para produtos adicionados manualmente.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                erro = true;
            }

            // Upper bound of the quantity field; e.g. "10000" parses to 10000.0 and is rejected.
            if (!edtMaterialRetQtde.getText().toString().trim().isEmpty() && Metodos.converterStringParaDouble(edtMaterialRetQtde.getText().toString()) > 9999.99) {
                Metodos.exibirMensagem("Atenção", "Valor máximo permitido para o campo quantidade é 9999,99", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                erro = true;
            }

            if (edtMaterialRetQtde.getText().toString().isEmpty()) {
                Metodos.exibirMensagem("Atenção", "O campo Quantidade é de preechimento obrigatório !", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                erro = true;
            } else {
                // The material is updated from the fields even when earlier checks failed; the
                // list only receives it once every check passes.
                estoqueTecnico.setQtdeAplicado(Metodos.converterStringParaDouble(edtMaterialRetQtde.getText().toString()));
                // Only spaces are removed here; any other special character stays and is rejected
                // by the pattern check below.
                estoqueTecnico.setSerial(edtMaterialRetComp.getText().toString().replaceAll(" ", ""));

                // A positive quantity on a serialized material needs a non-blank serial.
                if (estoqueTecnico.getQtdeAplicado() > 0 && estoqueTecnico.getExigeSerial().equals("S") && edtMaterialRetComp.getText().toString().trim().isEmpty()) {
                    Metodos.exibirMensagem("Atenção", "O campo Serial é obrigatório para esse produto !", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                    erro = true;
                }

                Double qtd = Metodos.converterStringParaDouble(edtMaterialRetQtde.getText().toString());
                // For whole-number products the typed value must equal its int part: "2,5" gives
                // 2.5 against 2 and fails, "3,0" gives 3.0 against 3 and passes.
                if (estoqueTecnico.getPermiteFracao().equals("N")) {
                    if (estoqueTecnico.getQtdeAplicado() != qtd.intValue()) {
                        Metodos.exibirMensagem("Atenção", "Produto selecionado não permite quantidade fracionada!", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                        erro = true;
                    }
                }
            }

            // A material that must be returned cannot end with less than its integrated quantity,
            // e.g. integrated 2 and typed 1 is rejected.
            if(estoqueTecnico.getQtdeAplicado() < estoqueTecnico.getQtdeIntegrado() && estoqueTecnico.getDevolucaoObrigatoria().equals("S")){
                Metodos.exibirMensagem("Atenção", "Não é permitido zerar a quantidade do equipamento/material de serviço que foi registrado no sistema da Operadora como Troca de Retirada de Equipamento(s). \n\n Nota: Em caso de impossibilidade da retirada do equipamento/material solicitar ao almoxarifado a regularização de saldo via inventário apresentando o(s) documento(s) comprobatórios quando houver.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                erro = true;
            }

            if (!erro) {
                String texto = estoqueTecnico.getSerial();
                // Finds any run of characters outside A-Z, a-z and 0-9, e.g. "AB/12" matches; an
                // empty serial does not. Runs only when no earlier check failed.
                Pattern pat = Pattern.compile("[^A-Za-z0-9]{1,}");
                Matcher mat = pat.matcher(texto);
                if (mat.find()) {
                    Metodos.exibirMensagem("Atenção", "Foi localizado caracteres especiais no campo Serial.\nFavor verificar o serial digitado. Não é permitido caracteres especiais.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                    erro = true;
                }
            }

            if (!erro) {
                // The duplicate check applies only to serialized materials with a non-blank
                // serial.
                if (estoqueTecnico.getExigeSerial().equals("S") &&
                        estoqueTecnico.getSerial() != null &&
                        !estoqueTecnico.getSerial().trim().equals("")
                ) {
                    if (isDuplicate()) {
                        Metodos.exibirMensagem("Atenção", "Foi localizado material com mesmo Serial já cadastrado.\nNão é permitido serial duplicado para o mesmo material.", OrdemServicoRetiradaAjusteActivity.this, "OK", null);
                        erro = true;
                    }
                }
            }


            if (!erro) {
                Toast.makeText(OrdemServicoRetiradaAjusteActivity.this, "Dados atualizados com sucesso", Toast.LENGTH_SHORT).show();

                // An edit replaces the entry at its original index; a new material is appended at
                // the end.
                if (posicao >= 0) {
                    //alterando registro na lista
                    OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.set(posicao, estoqueTecnico);

                } else {

                    //Gravando select na lista: listaMateriaisRetirada
                    OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.add(estoqueTecnico);
                }

                //chamando tela de materiais de retirada.
                intent = new Intent(OrdemServicoRetiradaAjusteActivity.this, OrdemServicoRetiradaMaterialActivity.class);
                // The list screen is started with the order, and this activity is not finished
                // here.
                intent.putExtra("ordemServico", ordemServico);
                startActivity(intent);
            }
        }


    }

    /**
     * Scans the shared selected-materials list for an entry with the same codigo and serial as
     * estoqueTecnico. The entry being edited, at posicao, is skipped.
     */
    private boolean isDuplicate() {

        for (int i = 0; i < OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.size(); i++) {
            if (i == posicao) {
                continue;
            } else {
                // Uses equals, so codigo and serial must match exactly, case included; every list
                // entry must have non-null codigo and serial, since both are dereferenced.
                if (
                        (OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getCodigo().equals(estoqueTecnico.getCodigo())) &&
                                (OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(i).getSerial().equals(estoqueTecnico.getSerial()))
                ) {
                    return true;
                }
            }
        }
        return false;

    }


    @Override
    public void onStart() {
        super.onStart();

        //Iniciando Cronometro de tempo gasto para aplicação.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {

            }
        };
        cTimer.start();
        //Capturando hora de inicio da aplicação.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        final Calendar c = Calendar.getInstance();
        String dataAtual = sdf.format(c.getTime());
        ModuloActivity.dataInicioAplicacao = dataAtual;
    }


    @Override
    public void onStop() {
        super.onStop();
        //Cancelar o cronometro de tempo.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    /**
     * Left empty so the back key does nothing; the screen is left through the back button handler
     * or by saving.
     */
    @Override
    public void onBackPressed() {
    }
}
