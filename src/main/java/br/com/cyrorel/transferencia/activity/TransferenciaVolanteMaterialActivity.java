/*
 * Lists the products of a transfer that the previous screen passed in. The user can scan a serial
 * barcode to highlight the product that holds it, and the serialized items are checked before
 * moving on to the electronic sign-off screen. onCreate reads the transfer, user and obra extras
 * and binds the products to an adapter; onActivityResult rebuilds that adapter with the scanned
 * row marked. btnAvancarTransferenciaVolante walks every product item, stops on an expired serial
 * and, when the obra sets a limit, runs ValidarQuantidadeEstornosAsyncTask for each serial and
 * waits for its count. The field serial is shared: the loop writes it just before each task runs,
 * and the task reads it to build its request.
 */
package br.com.cyrorel.transferencia.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoEstornoAPI;
import br.com.cyrorel.transferencia.adapter.TransferenciaVolanteMaterialAdapter;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteItem;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteProdutoItem;
import br.com.cyrorel.visto.eletronico.activity.VistoEletronicoTransferenciaDetalheActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TransferenciaVolanteMaterialActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Request code sent with the camera permission request, and the only code
     * onRequestPermissionsResult acts on.
     */
    private static final int PERMISSION_REQUEST_CODE = 128;
    /**
     * Kept in a field so that the button lambdas in callDialog can dismiss the same dialog they
     * belong to.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Disabled in onCreate, so its text only changes when onActivityResult writes the scanned
     * serial into it.
     */
    EditText edtComplemento;
    /**
     * Written by btnAvancarTransferenciaVolante right before each task is executed and read by
     * doInBackground, so each request uses the serial of the item being checked.
     */
    String serial;
    private UsuarioMobileDto usuarioMobileDto;
    private TransferenciaVolante transferenciaVolante;
    private Obra obra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencia_volante_material_activity);
        setTitle("Materiais");
        recyclerView = findViewById(R.id.recyclerViewTransferenciaMaterialRecebimento);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // All three extras are needed: transferenciaVolante is read right away below, and obra is
        // read when the user advances.
        transferenciaVolante = (TransferenciaVolante) intent.getSerializableExtra("transferenciaVolante");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        obra = (Obra) intent.getSerializableExtra("obra");
        edtComplemento = findViewById(R.id.edtComplemento);
        edtComplemento.setText("");
        edtComplemento.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtComplemento.setEnabled(false);
        TextView numeroVale = findViewById(R.id.txtTransfMaterialNumSolic);
        numeroVale.setText(String.valueOf(transferenciaVolante.getTrmRecno()));
        TextView data = findViewById(R.id.txtTransfMaterialData);
        // Shows the server registration date, or the mobile registration date when the server date
        // is null.
        data.setText(transferenciaVolante.getTrmDataCadastro() == null ? transferenciaVolante.getTrmDataCadastroMobile() : transferenciaVolante.getTrmDataCadastro());

        // Passes -1 as the position, the same value onActivityResult keeps when no product holds
        // the scanned serial.
        TransferenciaVolanteMaterialAdapter transferenciaVolanteMaterialAdapter = new TransferenciaVolanteMaterialAdapter(this, transferenciaVolante.getTransferenciaVolanteProduto(), -1);
        recyclerView.setAdapter(transferenciaVolanteMaterialAdapter);
    }

    public void btnVoltarTransferenciaVolante(View view) {
        onBackPressed();
    }

    /**
     * Moves to the sign-off screen only if no product item fails a check. The first failure shows
     * a message and ends both loops, so at most one message appears per click.
     */
    public void btnAvancarTransferenciaVolante(View view) {
        Boolean lContinuar = true;
        int quantidadeEstornos = 0;
        String cMensagem;
        for (TransferenciaVolanteItem item : transferenciaVolante.getTransferenciaVolanteProduto()) {
            for (TransferenciaVolanteProdutoItem itemProduto : item.getTransferenciaVolanteProdutoItem()) {
                // Only a days-to-expiry value of exactly 0 blocks the transfer. For example, 0
                // stops here, 5 passes, and null (no value) skips this check.
                if (itemProduto.getQuantidadeDiasVencimentoSerial() != null && itemProduto.getQuantidadeDiasVencimentoSerial() == 0) {
                    cMensagem = "Materiais destacados na cor vermelho estão com serial vencido. Não é permitido prosseguir com a Transferência.";
                    lContinuar = false;
                    Metodos.exibirMensagem("Atenção", cMensagem, this, "OK", null);
                    break;
                } else {
                    // A null or zero limit on the obra turns off the estornos check for every
                    // item.
                    if (obra.getQuantidadeLimiteEstorno() != null && obra.getQuantidadeLimiteEstorno() > 0) {
                        // Items with a null or blank complemento have no serial to check and are
                        // skipped.
                        if (itemProduto.getComplemento() != null && !itemProduto.getComplemento().trim().equals("")) {
                            // Must be assigned before execute, because doInBackground reads this
                            // field instead of taking the serial as a parameter.
                            serial = itemProduto.getComplemento();
                            // A new task is created for each serial because an AsyncTask instance
                            // can be executed only once.
                            ValidarQuantidadeEstornosAsyncTask validarQuantidadeEstornoAsyncTask = new ValidarQuantidadeEstornosAsyncTask();
                            validarQuantidadeEstornoAsyncTask.execute(item);
                            Integer resultado = null;
                            try {
                                // get() waits for the background count before the comparison below
                                // uses it. If it is interrupted or fails, the result stays null and
                                // the transfer is blocked.
                                resultado = validarQuantidadeEstornoAsyncTask.get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            if (resultado == null) {
                                cMensagem = "Não foi possível validar a quantidade de estornos do serial " + serial + ".";
                                lContinuar = false;
                                Metodos.exibirMensagem("Atenção", cMensagem, this, "OK", null);
                                break;
                            }
                            quantidadeEstornos = resultado;
                            // The count is compared with the obra's limit. With a limit of 3, a
                            // count of 3 blocks the transfer and a count of 2 lets the loop go on.
                            if (quantidadeEstornos >= obra.getQuantidadeLimiteEstorno()) {
                                cMensagem = "O produto " + item.getProCodigo() + " - " + item.getProDescricao() + " excede a quantidade de estornos permitidos para a operadora/segmento. \n" +
                                        "Serial: " + serial + " \nQuantidade de Estornos: " + quantidadeEstornos + "\n\n" +
                                        "Para regularizar solicite a sua Supervisão para contatar o Setor de Medição informando os dados do serviço em que o material foi aplicado ou solicite ao " +
                                        "Setor de Almoxarifado para regularizar o saldo via inventário  informando se houve perda ou roubo ou extravio.";
                                lContinuar = false;
                                Metodos.exibirMensagem("Atenção", cMensagem, this, "OK", null);
                                break;
                            }
                        }
                    }
                }
            }
            // The breaks above only leave the product-item loop; this check also stops the loop
            // over products.
            if (!lContinuar) {
                break;
            }
        }

        if (lContinuar) {
            // The same transfer, obra and user objects are forwarded as extras to the sign-off
            // screen.
            Intent vistoEletronico = new Intent(this, VistoEletronicoTransferenciaDetalheActivity.class);
            vistoEletronico.putExtra("transferenciaVolante", transferenciaVolante);
            vistoEletronico.putExtra("obra", obra);
            vistoEletronico.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(vistoEletronico);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a barcode scan if the camera permission is granted. Otherwise it asks for the
     * permission, first showing callDialog when Android says a rationale should be shown.
     */
    public void onEnterLerCodigoBarrasButtonClicked(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                callDialog(new String[]{Manifest.permission.CAMERA});
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            }
        } else {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Turns the scanner's result into an IntentResult; getContents is null when no barcode was
        // read.
        IntentResult bc = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        String complemento = bc.getContents();

        if (complemento != null) {
            edtComplemento.setText(complemento);
            int posicao = -1;
            // The break only leaves the inner loop, so the outer loop keeps going. If several
            // products hold the same serial, the index of the last one is kept.
            for (int i = 0; i < transferenciaVolante.getTransferenciaVolanteProduto().size(); i++) {
                for (TransferenciaVolanteProdutoItem itemProduto : transferenciaVolante.getTransferenciaVolanteProduto().get(i).getTransferenciaVolanteProdutoItem()) {
                    if (itemProduto.getComplemento() != null) {
                        if (itemProduto.getComplemento().equals(complemento)) {
                            posicao = i;
                            break;
                        }
                    }
                }
            }

            if (posicao > -1) {
                // The adapter is rebuilt with the found index so that row is marked, then the list
                // scrolls to it.
                TransferenciaVolanteMaterialAdapter transferenciaVolanteMaterialAdapter = new TransferenciaVolanteMaterialAdapter(this, transferenciaVolante.getTransferenciaVolanteProduto(), posicao);
                recyclerView.setAdapter(transferenciaVolanteMaterialAdapter);
                recyclerView.scrollToPosition(posicao);
            } else {
                Toast.makeText(this, "Serial não localizado", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only the camera request sent with PERMISSION_REQUEST_CODE is handled. A grant starts the
        // scan at once; a denial shows the explanation dialog again.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            IntentIntegrator integrator = new IntentIntegrator(this);
                            integrator.initiateScan();
                        } else {
                            callDialog(new String[]{Manifest.permission.CAMERA});
                        }
                    }
                }
                break;

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Explains why the camera permission is needed. Ok asks for the permission again, and the
     * answer comes back to onRequestPermissionsResult; Cancelar only closes the dialog.
     */
    private void callDialog(final String[] permissions) {

        mMaterialDialog = new MaterialDialog(this)
                .setTitle("Permission")
                .setMessage("É preciso a permission CAMERA para o aplicativo funcionar corretamente.")
                .setPositiveButton("     Ok", v -> {

                    ActivityCompat.requestPermissions(TransferenciaVolanteMaterialActivity.this, permissions, PERMISSION_REQUEST_CODE);

                    mMaterialDialog.dismiss();
                })
                .setNegativeButton("Cancelar", v -> mMaterialDialog.dismiss());

        mMaterialDialog.show();

    }

    /**
     * Fetches from the API how many estornos the current serial has for one product. The caller
     * reads the result with get(); onPostExecute only closes the progress dialog.
     */
    public class ValidarQuantidadeEstornosAsyncTask extends AsyncTask<TransferenciaVolanteItem, Void, Integer> {

        private ProgressDialog progressDialog;
        int quantidadeEstornos;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(TransferenciaVolanteMaterialActivity.this);
            progressDialog.setMessage("Aguarde enquanto o sistema valida os materiais serializados...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(TransferenciaVolanteItem... params) {

            TokenInterceptor interceptor = new TokenInterceptor();
            // Uses 300-second connect and read timeouts, and TokenInterceptor is added to every
            // request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();


            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnicoEstorno/")
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();

            EstoqueTecnicoEstornoAPI estoqueTecnicoEstornoAPI = retrofit.create(EstoqueTecnicoEstornoAPI.class);

            // Only the first argument passed to execute is used; it supplies the product and clm
            // recno values.
            TransferenciaVolanteItem TransferenciaVolanteItem = params[0];

            // The user token, the shared serial field and the item's two recno values, widened to
            // long, are sent as the query.
            Call<Integer> call = estoqueTecnicoEstornoAPI.retornarQuantidadeEstornos(usuarioMobileDto.getToken(), serial, (long) TransferenciaVolanteItem.getProRecno(), (long) TransferenciaVolanteItem.getClmRecno());
            try {
                // On an IOException or a response without a body, null is returned so the
                // caller treats the count as unknown.
                Integer corpo = call.execute().body();
                if (corpo == null) {
                    return null;
                }
                quantidadeEstornos = corpo;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Gives back the count stored in the field just above; both failure paths have already
            // returned null.
            return quantidadeEstornos;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The Integer is ignored here because btnAvancarTransferenciaVolante already takes it
            // from get().
            progressDialog.dismiss();
        }



    }


}
