/*
 * Edits one entry of the shared withdrawal list, chosen by the index passed in the intent: it sets
 * the quantity and, for materials that need a serial, a serial that is typed or scanned. For
 * serial materials the quantity is fixed at 1, and a barcode scan can fill the serial once camera
 * permission is granted. On advance, a background task asks a remote service about the product id,
 * the cleaned serial and two keys of the work. If that request fails, or the service reports the
 * serial, nothing is saved. Otherwise the quantity and serial are written into the shared entry,
 * and the screen named by TELA_ORIGEM is opened. While the screen is started, a timer adds elapsed
 * seconds to the shared counter.
 */
package br.com.cyrorel.obra.retirada.activity;

import static android.Manifest.permission.CAMERA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.ordem.servico.api.ProdutoSerialRetiradaAPI;
import br.com.cyrorel.ordem.servico.api.ProdutoSerialRetiradaDeserializer;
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

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetiradaObrasMaterialAjusteActivity extends Activity {

    private EditText edtMaterialRetComp;
    private EditText edtMaterialRetQtde;
    private MaterialDialog mMaterialDialog;
    private static final int PERMISSION_REQUEST_CODE = 128;
    private AplicacaoObras retirada;
    /**
     * Index into RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA, read from the intent with
     * -1 when absent. Every handler and iniciarLayout index the list with it, so the caller must
     * pass a valid position.
     */
    private int POSICAO_LISTA_MATERIAL;
    /**
     * Compared with "RETIRADA_OBRAS_MATERIAL" after a save. That value returns to the list screen;
     * any other value goes to the summary screen.
     */
    private String TELA_ORIGEM;
    private CountDownTimer cTimer = null;
    /**
     * Set by the validation task when the serial is rejected or could not be checked. It blocks
     * saving, and it is reset at the start of each validation result.
     */
    boolean erro = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale.setDefault(new Locale("pt", "BR"));
        setContentView(R.layout.materiais_retirada_produto_activity);

        Intent it = getIntent();
        retirada = (AplicacaoObras) it.getSerializableExtra("retirada");

        POSICAO_LISTA_MATERIAL = it.getIntExtra("POSICAO_LISTA_MATERIAL", -1);
        TELA_ORIGEM = it.getStringExtra("TELA_ORIGEM");

        iniciarLayout();
    }


    public void onEnterLerCodigoBarrasButtonClicked(View view) {

        // Only materials whose exige-serial flag equals "S" may be scanned. The others get a toast
        // and return before any permission check.
        if (!RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getExigeSerial().equals("S")) {
            Toast.makeText(this, "Não é permitido efetuar a leitura de código de barras para este material", Toast.LENGTH_SHORT).show();
            return;
        }

        // When permission is missing, a rationale dialog is shown first if the system asks for
        // one; otherwise permission is requested directly. A grant does not start the scan by
        // itself, so the button must be tapped again. The scan result comes back through
        // onActivityResult.
        int result = ContextCompat.checkSelfPermission(this, CAMERA);

        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                callDialog("É preciso a permissão CAMERA para o aplicativo funcionar corretamente.", new String[]{CAMERA});
            } else {
                ActivityCompat.requestPermissions(this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE);
            }
        } else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * Checks the entered serial against the remote service off the main thread, then validates the
     * quantity and saves into the shared entry on the main thread. Its execute call takes no
     * parameters, so params is unused.
     */
    private class ValidarSaldoMaterialSerializadoAsyncTask extends AsyncTask<String, Void, ProdutoSerialRetirada> {
        private Context context;
        private ProgressDialog progressDialog;
        /**
         * Set only when the request or the parsing throws. onPostExecute reads it to show the
         * connection message and to block saving.
         */
        private boolean falhaValidacao = false;

        ValidarSaldoMaterialSerializadoAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Aguarde enquanto o efetua as validações...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ProdutoSerialRetirada doInBackground(String... params) {
            // An empty serial field skips the network call and returns an empty object. That
            // object fails the serial checks in onPostExecute, so materials without a serial go
            // straight to the quantity check.
            if (!edtMaterialRetComp.getText().toString().isEmpty()) {
                final Gson gson = new GsonBuilder().registerTypeAdapter(ProdutoSerialRetirada.class, new ProdutoSerialRetiradaDeserializer()).create();
                TokenInterceptor interceptor = new TokenInterceptor();
                int timeout = 120;
                // Both the connect timeout and the read timeout are 120 seconds. The token
                // interceptor is added to every request made through this client.
                final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();
                final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnico/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
                final ProdutoSerialRetiradaAPI api = retrofit.create(ProdutoSerialRetiradaAPI.class);
                // The serial is stripped of everything except ASCII letters and digits before it
                // is sent; for example, "ab-12 3" is sent as "ab123". Saving uses the same
                // cleaning and also upper-cases the serial.
                final Call<ProdutoSerialRetirada> call = api.buscarProdutoSerialRetirada(RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getIdProduto(), edtMaterialRetComp.getText().toString().replaceAll("[^a-zA-Z0-9]", ""),
                        retirada.getObra().getOprRecno(), retirada.getObra().getSegRecno()
                );
                // If the request or its parsing fails, the empty object is returned and the failure
                // is flagged. If the response is not successful, Retrofit's body() is null.
                ProdutoSerialRetirada p = new ProdutoSerialRetirada();
                try {
                    Response<ProdutoSerialRetirada> prd = call.execute();
                    p = prd.body();
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    falhaValidacao = true;
                }
                return p;
            }
            return new ProdutoSerialRetirada();
        }

        @Override
        protected void onPostExecute(ProdutoSerialRetirada p) {
            progressDialog.dismiss();
            // This local variable hides the field but reads the same view, so the serial check
            // sees the current text.
            EditText edtMaterialRetComp = (EditText) findViewById(R.id.edtMaterialRetComp);
            // Resetting erro on each run keeps a failure from an earlier attempt from blocking
            // this retry.
            erro = false;
            if (falhaValidacao) {
                Toast.makeText(RetiradaObrasMaterialAjusteActivity.this, "Não foi possível validar o serial. Verifique a conexão e tente novamente.", Toast.LENGTH_LONG).show();
                erro = true;
            }
            // A returned serial together with an idProduto above zero means the service found the
            // serial, so the entry is refused with a dialog. A null body, which comes from an
            // unsuccessful response, does not meet this condition.
            if (!edtMaterialRetComp.getText().toString().trim().isEmpty() && p != null && p.getSerial() != null && p.getIdProduto() > 0) {
                Metodos.exibirMensagem("Atenção", "Não foi possível inserir o material de retirada pois o serial " + p.getSerial() + " do produto " + RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getDescricao() + " está cadastrado no SGM com saldo maior que Zero.", RetiradaObrasMaterialAjusteActivity.this, "OK", null);
                erro = true;
            }
            edtMaterialRetQtde = (EditText) findViewById(R.id.edtMaterialRetQtde);
            double quantidade;
            // An empty field or unparsable text becomes 0.0. For example, "abc" gives 0.0 and is
            // then refused by the quantity > 0 check.
            if (edtMaterialRetQtde.getText().toString().isEmpty()) {
                quantidade = 0.0;
            } else {
                // The decimal comma reads as a dot, so "2,5" and "2.5" are both 2.5.
                try {
                    quantidade = Double.parseDouble(edtMaterialRetQtde.getText().toString().replace(",", "."));
                } catch (NumberFormatException e) {
                    quantidade = 0.0;
                }
            }
            // Saving happens only when neither the request failure nor the serial rejection set
            // erro. Within that case, zero or negative quantities get the required-quantity toast.
            if (!erro) {
                if (quantidade > 0) {
                    RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).setQuantidadeAplicada(quantidade);
                    // The serial is stored upper-cased and limited to letters and digits, or null
                    // when the field is empty. For example, "ab-12" is stored as "AB12".
                    RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().setSerial(!edtMaterialRetComp.getText().toString().isEmpty() ? edtMaterialRetComp.getText().toString().toUpperCase().replaceAll("[^a-zA-Z0-9]", "") : null);
                    // After saving, a new instance of the source screen is started with the same
                    // withdrawal object. This screen is not finished here.
                    if (TELA_ORIGEM.equals("RETIRADA_OBRAS_MATERIAL")) {
                        Intent it = new Intent(RetiradaObrasMaterialAjusteActivity.this, RetiradaObrasMaterialActivity.class);
                        it.putExtra("retirada", retirada);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(RetiradaObrasMaterialAjusteActivity.this, RetiradaObrasResumoActivity.class);
                        it.putExtra("retirada", retirada);
                        startActivity(it);
                    }
                } else {
                    Toast.makeText(RetiradaObrasMaterialAjusteActivity.this, "Obrigatório um valor válido no campo quantidade.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void onEnterAvancarMaterialRetButtonClicked(View view) {
        // A serial material with an empty serial field is stopped before any network call.
        // Everything else goes through the validation task.
        if (RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getExigeSerial().equals("S") && edtMaterialRetComp.getText().toString().isEmpty()) {
            Toast.makeText(this, "Obrigatório informar um Serial", Toast.LENGTH_SHORT).show();
        } else {
            new ValidarSaldoMaterialSerializadoAsyncTask(this).execute();

        }

    }


    public void onEnterVoltarMaterialRetButtonClicked(View view) {
        // This screen's own back button removes the entry at this index from the shared list. The
        // system back only finishes the screen and leaves the entry in place.
        RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.remove(POSICAO_LISTA_MATERIAL);
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(CAMERA)) {
                        int grantCameraResult = grantResults[i];
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The OK button asks for the given permissions with the same request code used for the direct
     * request. Cancel only closes the dialog, so the scan does not start.
     */
    private void callDialog(String message, final String[] permission) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("Permissão")
                .setMessage(message)
                .setPositiveButton("     Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(RetiradaObrasMaterialAjusteActivity.this, permission, PERMISSION_REQUEST_CODE);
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

    @Override
    public void onStart() {
        super.onStart();
        // Same timer as on the list screen: up to 3,000 one-second ticks, each adding one to the
        // shared counter until onStop cancels it.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Every start overwrites the shared start time, written as day/month/year with 24-hour
        // time.
        ModuloActivity.dataInicioAplicacao = sdf.format(cal.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    public void iniciarLayout() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView txtUsuarioInfo = (TextView) this.findViewById(R.id.textViewUsuarioInfo);
            // The header shows the phone id and versionCode. If the package lookup fails, the
            // error is only logged and the rest of the layout is still set up.
            txtUsuarioInfo.setText("IDTel: "
                    .concat(ModuloActivity.usuarioMobileDto.getIdtel())
                    .concat("   -   Versão: " + pInfo.versionCode)
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView txtMaterialTitulo = (TextView) this.findViewById(R.id.txtMaterialTitulo);
        txtMaterialTitulo.setText("Ajuste de Quantidade Retirada");
        EditText edtMaterialRetQtdeIntegrado = (EditText) this.findViewById(R.id.edtMaterialRetQtdeIntegrado);
        // The integrated-quantity field and its label are hidden on this screen.
        edtMaterialRetQtdeIntegrado.setVisibility(View.INVISIBLE);
        TextView txtMaterialRetQtdeIntegrado = (TextView) this.findViewById(R.id.txtMaterialRetQtdeIntegrado);
        txtMaterialRetQtdeIntegrado.setVisibility(View.INVISIBLE);
        edtMaterialRetComp = (EditText) this.findViewById(R.id.edtMaterialRetComp);
        TextView btnLerCodigoBarras = (TextView) this.findViewById(R.id.btnLerCodigoBarras);
        TextView txtMaterialRetComp = (TextView) this.findViewById(R.id.txtMaterialRetComp);
        edtMaterialRetQtde = (EditText) this.findViewById(R.id.edtMaterialRetQtde);

        // For serial materials the quantity is fixed at "1" and cannot be edited. The serial field
        // is shown and filled with the stored serial, or left empty when none is stored.
        if (RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getExigeSerial().equals("S")) {
            edtMaterialRetQtde.setText("1");
            edtMaterialRetQtde.setEnabled(false);
            edtMaterialRetComp.setVisibility(View.VISIBLE);
            btnLerCodigoBarras.setVisibility(View.VISIBLE);
            txtMaterialRetComp.setVisibility(View.VISIBLE);
            edtMaterialRetComp.setText(RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getSerial() == null ? "" : RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(POSICAO_LISTA_MATERIAL).getMaterial().getSerial());
        } else {
            // For materials without a serial, the quantity field is editable and the serial field,
            // its label and the scan button are hidden.
            edtMaterialRetQtde.setEnabled(true);
            edtMaterialRetComp.setVisibility(View.INVISIBLE);
            btnLerCodigoBarras.setVisibility(View.INVISIBLE);
            txtMaterialRetComp.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not from the scanner, so other
        // activity results leave the serial field unchanged.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            edtMaterialRetComp.setText(result.getContents());
        }
    }
}
