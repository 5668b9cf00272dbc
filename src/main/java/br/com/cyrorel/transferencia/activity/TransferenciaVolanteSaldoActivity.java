/*
 * Shows the materials of a volante transfer, lets the user tick them or tick them by scanning a
 * serial, and checks the ticked items before opening the summary screen. onCreate reads the
 * transfer and the logged user from the intent and starts an asynchronous listarMateriais call,
 * whose response fills listaMateriasVolante and builds the list adapter. The adapter's static
 * checks and LISTA_MATERIAIS_SELECIONADOS lists are read by the Avançar handler and written by the
 * scan result, both by the same row index. Avançar copies the ticked rows into the static
 * listaMateriaisSelecionados, runs the lote, serial, quantity and linked-product rules, and then
 * either warns, blocks or calls proximaTela.
 */
package br.com.cyrorel.transferencia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.ClassificacaoEnum;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.transferencia.adapter.TransferenciaVolanteSaldoAdapter;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Tela de transferência de saldo do volante.
 */
public class TransferenciaVolanteSaldoActivity extends ListActivity {

    /**
     * Static, so it outlives this instance; each Avançar click clears and refills it from the
     * adapter's ticked rows before validating.
     */
    public static ArrayList<EstoqueTecnico> listaMateriaisSelecionados;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission request made here
     * or from callDialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 128;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private MaterialDialog mMaterialDialog;

    //Estrutura de retorno de mensagem padrão.
    ErroDetails erroDetails;

    /**
     * Replaced in onCreate by the intent extra, then passed on unchanged by proximaTela.
     */
    private TransferenciaVolante transferenciaVolante = new TransferenciaVolante();

    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced by a fresh list on each successful listarMateriais response; the scan search walks
     * it by index, so before the response it is empty and no serial can match.
     */
    private List<EstoqueTecnico> listaMateriasVolante = new ArrayList<EstoqueTecnico>();

    EditText edtComplemento;
    /**
     * Index of the last row whose serial matched a scan, read later by the delayed scroll.
     */
    int posicao = 0;

    /**
     * The lookup kind comes from the extra tipoRetirada: "requisitado" loads classification
     * MATERIAL_CLIENTE and "retirada" loads RETIRADA; any other value starts no request and the
     * list stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transferencia_volante_saldo_activity);

        // Obtém o intent que iniciou a activity.
        Intent intent = getIntent();
        //Tipo de retirada - Requisitado ou Retirada.
        String tipoRetirada = intent.getStringExtra("tipoRetirada");

        // Carrega o objeto serializado com o usuário mobile.
        transferenciaVolante = (TransferenciaVolante) intent.getSerializableExtra("transferenciaVolante");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");

        //Insere informações do usuário logado e versão no topo da página
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            TextView textViewVersao = (TextView) findViewById(R.id.textViewUsuarioInfo);

            // The header shows the user's IDTel and the numeric versionCode of this package.
            String usuario = "IDTel: " + usuarioMobileDto.getIdtel() + "   -   "+"Versão: " + pInfo.versionCode;
            textViewVersao.setText(usuario);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(tipoRetirada.equals("requisitado"))
        {
            listarMateriais((long) transferenciaVolante.getOprRecno(), ClassificacaoEnum.MATERIAL_CLIENTE.getId());

        }else if(tipoRetirada.equals("retirada")){
            listarMateriais((long) transferenciaVolante.getOprRecno(), ClassificacaoEnum.RETIRADA.getId());
        }

        // The complement field is only written by code (cleared here, filled by a scan), since it
        // is disabled; the AllCaps filter upper-cases anything put into it.
        edtComplemento = (EditText) findViewById(R.id.edtComplemento);
        edtComplemento.setText("");

        edtComplemento.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        edtComplemento.setEnabled(false);

    }

    public void onClickBtnVoltarTranfVolSaldo(View view) {
        finish();
    }


    /**
     * Validates the ticked materials in order and stops at the first blocking rule; missing linked
     * products do not stop the loop, they only set flags that pick the dialog shown afterwards.
     */
    public void onClickBtnAvancarTranfVolSaldo(View view) {

        //Cria a lista de selecionados.
        if(this.listaMateriaisSelecionados == null){
            this.listaMateriaisSelecionados = new ArrayList<EstoqueTecnico>();
        }

        // Clearing here keeps ticks from a previous click from piling up in the shared list.
        this.listaMateriaisSelecionados.clear();
        /* Carrega a lista de selecionados somente com os produtos que foram marcados. */

        Boolean possuiMarcados = false;

        // checks and LISTA_MATERIAIS_SELECIONADOS are read as parallel lists: index i of checks
        // says whether row i of the other list is ticked.
        for (int i = 0; i < TransferenciaVolanteSaldoAdapter.checks.size(); i++) {
            if (TransferenciaVolanteSaldoAdapter.checks.get(i)) {
                listaMateriaisSelecionados.add(TransferenciaVolanteSaldoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(i));
                possuiMarcados = true;
            }
        }

        // With no ticked row none of the rules run and only the mandatory-selection message is
        // shown.
        if (possuiMarcados) {

            Boolean resultAvancar = true;
            EstoqueTecnico estoqueTecnico = new EstoqueTecnico();

            Boolean msgProdutoPrincipalOk = true;
            Boolean msgProdutoComplementarOk = true;
            String msgProdutoSerial = " ";

            /*Validação de lote, serial, quantidade e produtos vinculados dos materiais selecionados*/
            int i;
            // i is declared outside the loop so the code after it can tell a break (i below size)
            // from a full pass (i equal to size).
            for (i = 0; i < listaMateriaisSelecionados.size(); i++) {

                // Null lote and serial become empty strings, so the isEmpty calls below cannot
                // throw and null and blank are treated alike.
                if(listaMateriaisSelecionados.get(i).getLote() == null){
                    listaMateriaisSelecionados.get(i).setLote("");
                }

                if(listaMateriaisSelecionados.get(i).getSerial() == null){
                    listaMateriaisSelecionados.get(i).setSerial("");
                }

                // The lote and serial rules apply only to classification ids 2 and 8; other items
                // skip straight to the quantity rules.
                if(listaMateriaisSelecionados.get(i).getExigeLote().equals(SimNaoEnum.S.getSigla()) && listaMateriaisSelecionados.get(i).getLote().isEmpty() && (listaMateriaisSelecionados.get(i).getIdClassificacao() == 2 || listaMateriaisSelecionados.get(i).getIdClassificacao() == 8))
                {
                    msgProdutoSerial = "Atenção: A configuração do produto: " + listaMateriaisSelecionados.get(i).getCodigo() + " - " + listaMateriaisSelecionados.get(i).getDescricao() + " no sistema exige a informação de Lote/Complemento. Favor verificar.";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }
                else if (listaMateriaisSelecionados.get(i).getExigeLote().equals(SimNaoEnum.N.getSigla()) && !listaMateriaisSelecionados.get(i).getLote().isEmpty() && (listaMateriaisSelecionados.get(i).getIdClassificacao() == 2 || listaMateriaisSelecionados.get(i).getIdClassificacao() == 8))
                {
                    msgProdutoSerial = "Atenção: A configuração do produto: " + listaMateriaisSelecionados.get(i).getCodigo() + " - " + listaMateriaisSelecionados.get(i).getDescricao() + " no sistema Não Exige a informação de Lote/Complemento. Favor verificar";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }
                else if(listaMateriaisSelecionados.get(i).getExigeSerial().equals(SimNaoEnum.S.getSigla()) && listaMateriaisSelecionados.get(i).getSerial().isEmpty() && (listaMateriaisSelecionados.get(i).getIdClassificacao() == 2 || listaMateriaisSelecionados.get(i).getIdClassificacao() == 8))
                {
                    msgProdutoSerial = "Atenção: A configuração do produto: " + listaMateriaisSelecionados.get(i).getCodigo() + " - " + listaMateriaisSelecionados.get(i).getDescricao() + " no sistema exige a informação de Lote/Complemento. Favor verificar.";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }

                else if (listaMateriaisSelecionados.get(i).getExigeSerial().equals(SimNaoEnum.N.getSigla()) && !listaMateriaisSelecionados.get(i).getSerial().isEmpty() && (listaMateriaisSelecionados.get(i).getIdClassificacao() == 2 || listaMateriaisSelecionados.get(i).getIdClassificacao() == 8))
                {
                    msgProdutoSerial = "Atenção: A configuração do produto: " + listaMateriaisSelecionados.get(i).getCodigo() + " - " + listaMateriaisSelecionados.get(i).getDescricao() + " no sistema Não Exige a informação de Lote/Complemento. Favor verificar";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }
                else if(listaMateriaisSelecionados.get(i).getExigeSerial().equals(SimNaoEnum.S.getSigla()) && (listaMateriaisSelecionados.get(i).getQtdeAplicado() % 1) != 0){
                    msgProdutoSerial = "Material "+ listaMateriaisSelecionados.get(i).getDescricao()+ " possui serial e não permite quantidade fracionada.";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }

                else if(listaMateriaisSelecionados.get(i).getPermiteFracao().equals(SimNaoEnum.N.getSigla()) && (listaMateriaisSelecionados.get(i).getQtdeAplicado() % 1) != 0){
                    msgProdutoSerial = "Material "+ listaMateriaisSelecionados.get(i).getDescricao()+ " não permite quantidade fracionada.";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }
                else if(listaMateriaisSelecionados.get(i).getQtdeAplicado() == 0){

                    // A zero quantity blocks even when lote, serial and fraction rules pass,
                    // because this branch is only reached once those are all false.
                    msgProdutoSerial = "Material "+ listaMateriaisSelecionados.get(i).getDescricao()+ " com valor infomado inválido. Verifique antes de prosseguir.";
                    resultAvancar = false;
                    Metodos.exibirMensagem("Aviso",  msgProdutoSerial, this, "OK", null);
                    break;
                }
                else if(listaMateriaisSelecionados.get(i).getIdProdutoComplementar() != null){
                    // A copy of i is needed because the lambda below can only capture an
                    // effectively final variable.
                    int tmp = i;
                    // Fails when no selected item has an idProduto equal to this item's
                    // complementary id; this only warns, and later items are still checked.
                    if(listaMateriaisSelecionados.stream().noneMatch(p -> p.getIdProduto() == listaMateriaisSelecionados.get(tmp).getIdProdutoComplementar())){
                        msgProdutoComplementarOk = false;
                        resultAvancar = false;
                        estoqueTecnico = listaMateriaisSelecionados.get(i);
                        msgProdutoSerial = "Atenção: Não foi informado o produto "+estoqueTecnico.getDescricaoProdutoComplementar()
                                +" referente ao produto principal "+estoqueTecnico.getCodigo()+" - "
                                +estoqueTecnico.getDescricao()+". Favor ajustar caso necessário antes de prosseguir para o atendimento. Deseja prosseguir?";
                    }
                } else {
                    int tmp = i;
                    // Runs only for items with no complementary id, and fails when the linked
                    // principal product is not among the selected items.
                    if(listaMateriaisSelecionados.get(i).getIdProdutoPrincipal() != null && listaMateriaisSelecionados.stream().noneMatch(p -> p.getIdProduto() == listaMateriaisSelecionados.get(tmp).getIdProdutoPrincipal())){
                        msgProdutoPrincipalOk = false;
                        resultAvancar = false;
                        estoqueTecnico = listaMateriaisSelecionados.get(i);
                        msgProdutoSerial = "Atenção: Não foi informado o produto principal "+estoqueTecnico.getDescricaoProdutoPrincipal()+" referente ao produto "+estoqueTecnico.getCodigo()+" - "+estoqueTecnico.getDescricao()+". Favor ajustar.";
                    }
                }
            }


            // The complementary warning is shown only when no item failed a blocking rule or the
            // principal check. Both write
            // msgProdutoSerial, so the dialog shows whichever item set it last.
            if(!msgProdutoComplementarOk && msgProdutoPrincipalOk && i == listaMateriaisSelecionados.size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Aviso");
                builder.setIcon(R.drawable.ic_launcher);
                // "Sim" goes on to proximaTela despite the missing complementary product; "Não"
                // just closes the dialog and leaves the selection as is.
                builder.setMessage(msgProdutoSerial).setCancelable(false).setPositiveButton("Sim", (dialog, id) -> proximaTela())
                        .setNegativeButton("Não", (dialog, id) -> {});

                AlertDialog alert = builder.create();
                alert.show();

            } else if(!msgProdutoPrincipalOk){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Aviso");
                builder.setIcon(R.drawable.ic_launcher);
                // Only an OK button is offered, so a missing principal product keeps the user on
                // this screen.
                builder.setMessage(msgProdutoSerial).setCancelable(false).setPositiveButton("OK", (dialog, id) -> {});
                AlertDialog alert = builder.create();
                alert.show();

            } else if (resultAvancar){
                // Reached only when no rule set resultAvancar to false, that is, every ticked item
                // passed every check.
                proximaTela();
            }

        } else {
            Metodos.exibirMensagem("Atenção",  "Obrigatório selecionar materiais para prosseguir!", this, "OK", null);
        }
    }



    /**
     * Scans straight away when the camera permission is held; otherwise shows the explanation
     * dialog when the platform asks for a rationale, or requests the permission directly.
     */
    public void onEnterLerCodigoBarrasButtonClicked(View v) {

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                callDialog("É preciso a permission CAMERA para o aplicativo funcionar corretamente.", new String[]{Manifest.permission.CAMERA});
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            }
        } else {
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.initiateScan();
        }

    }

    /**
     * On a scan result, every row whose serial equals the scanned text is ticked with quantity 1;
     * the loop does not stop at the first match, so posicao ends on the last matching row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        Boolean achou = false;

        if (scanningResult != null) {
            // The scanned text is shown in the complement field whether or not a matching serial
            // is found.
            edtComplemento.setText(scanningResult.getContents());

            try{
                boolean encontrado = false;
                for(int pos = 0; pos < listaMateriasVolante.size(); pos++){

                    // Rows with a null serial are skipped, so they never match a scan.
                    if(listaMateriasVolante.get(pos).getSerial() != null  && listaMateriasVolante.get(pos).getSerial().equals(intent.getStringExtra("SCAN_RESULT")))
                    {
                        posicao = pos;
                        // The same index pos is used for listaMateriasVolante and for both adapter
                        // lists, which holds only while the adapter rows keep that order.
                        TransferenciaVolanteSaldoAdapter.checks.set(pos, true);
                        TransferenciaVolanteSaldoAdapter.LISTA_MATERIAIS_SELECIONADOS.get(pos).setQtdeAplicado(1);
                        encontrado = true;


                    }
                }
                // Só considera encontrado se a busca terminar sem erro.
                achou = encontrado;

            }catch (Exception e) {}

            if(achou){
                // The scroll is posted with a 100 ms delay on this thread's Handler instead of
                // running at once, and brings the row at posicao to the top of the list.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.i("POSIÇÃO: ", String.valueOf(posicao));
                        getListView().smoothScrollToPositionFromTop(posicao, 0);
                    }
                }, 100);
            }

            // achou stays false when no serial matched or when the search threw, so both cases
            // show the not-found message.
            if(!achou){
                //Se não encontrar o Serial.
                Metodos.exibirMensagem("Atenção",  "Serial não localizado!", this, "OK", null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        int grantResult = grantResults[i];
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks for the given permissions only when the user presses Ok; Cancelar just closes the
     * dialog and no request is made.
     */
    private void callDialog(String message, final String[] permissions) {
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("Permissões")
                .setMessage(message)
                .setPositiveButton("     Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(TransferenciaVolanteSaldoActivity.this, permissions, PERMISSION_REQUEST_CODE);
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
     * Realiza a chamada na api para obter os materiais da operadora.
     */
    private void listarMateriais(Long oprRecno, Long idClassificacao) {

        // The progress dialog cannot be cancelled and is dismissed in both onResponse and
        // onFailure, so it blocks the screen until the request ends either way.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Aguarde enquanto o sistema carrega os materiais.");
        progress.setCancelable(false);
        progress.show();

        // The custom deserializer is registered for EstoqueTecnico so each list element in the
        // response is built by it rather than by Gson's default mapping.
        Gson gson = new GsonBuilder().registerTypeAdapter(EstoqueTecnico.class,
                new EstoqueTecnicoDeserializer()).create();

        TokenInterceptor interceptor = new TokenInterceptor();

        // Connect and read timeouts of 300 seconds each let a slow server answer before onFailure
        // is called.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sgm.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EstoqueTecnicoAPI estoqueTecnicoAPI = retrofit.create(EstoqueTecnicoAPI.class);

        // The user's token is passed as an argument together with the operator record and the
        // classification id.
        Call<List<EstoqueTecnico>> call = estoqueTecnicoAPI.listarMateriaisOperadoraClassificacao(usuarioMobileDto.getToken(), oprRecno, idClassificacao);
        call.enqueue(new Callback<List<EstoqueTecnico>>() {
            @Override
            public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                progress.dismiss();
                if (response.isSuccessful()) {

                    listaMateriasVolante = new ArrayList<EstoqueTecnico>();
                    // response.body() is added as a whole, so a successful response is expected to
                    // carry a list.
                    listaMateriasVolante.addAll(response.body());

                    // An empty result shows a toast and leaves the screen through onBackPressed
                    // instead of showing an empty list.
                    if (listaMateriasVolante.size() > 0) {
                        TransferenciaVolanteSaldoAdapter adapter = new TransferenciaVolanteSaldoAdapter(TransferenciaVolanteSaldoActivity.this, listaMateriasVolante);
                        setListAdapter(adapter);
                    } else {
                        Toast.makeText(TransferenciaVolanteSaldoActivity.this, "Não localizou materiais para a Operadora selecionada.", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }

                } else {
                    try {
                        Gson g = new Gson();
                        // A failed HTTP response is read as an ErroDetails JSON body, and its
                        // message is shown in a dialog whose OK button closes this screen.
                        erroDetails = g.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(TransferenciaVolanteSaldoActivity.this)
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(erroDetails.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).setCancelable(false)
                                .show();
                    } catch (Exception e) {
                        // If the error body cannot be read or parsed, the exception message is
                        // shown instead and the screen stays open.
                        Metodos.exibirMensagem("Erro", e.getMessage(), TransferenciaVolanteSaldoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                progress.dismiss();
                // Network or conversion failures only show a message; the list stays as it was and
                // the screen stays open.
                Metodos.exibirMensagem("Erro", "Não localizado materiais. " + t.getMessage(), TransferenciaVolanteSaldoActivity.this, "OK", null);
            }
        });
    }


    /**
     * Opens the summary screen with the transfer and the user in the intent; the selected
     * materials are not put in the intent and remain in the static listaMateriaisSelecionados.
     */
    private void proximaTela() {

        // Inicia a próxima activity.
        Intent intent = new Intent(this, TransferenciaVolanteResumoActivity.class);
        // Carrega o objeto serializado com o usuário mobile.
        intent.putExtra("transferenciaVolante", transferenciaVolante);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        startActivity(intent);
    }
}
