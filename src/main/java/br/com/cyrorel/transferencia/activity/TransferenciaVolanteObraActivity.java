/*
 * Lets the user choose the obra that receives a transfer, filtered by operadora, and then opens
 * TransferenciaVolanteMaterialActivity. onCreate calls listarOperadoras, which fills the spinner
 * and preselects the transfer's operadora. Picking a spinner entry calls carregarDados, which
 * loads the obras for that operadora and shows them through ObrasAdapter. The chosen obra is read
 * from the static ObrasAdapter.obraSelecionada, which the back button clears and the advance
 * button requires. Both requests run through Retrofit callbacks and share the progressDialogUtil
 * field.
 */
package br.com.cyrorel.transferencia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ObrasAdapter;
import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.api.ObraDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.OperadoraAPI;
import br.com.cyrorel.core.api.OperadoraDeserializer;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.core.model.Operadora;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TransferenciaVolanteObraActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on each obras response before it is filled, sorted and handed to a
     * new ObrasAdapter.
     */
    private List<Obra> listaObra = new ArrayList<Obra>();
    private UsuarioMobileDto usuarioMobileDto;
    private TransferenciaVolante transferenciaVolante;
    private ErroDetails erroDetails;
    Spinner spinnerFiltro;
    /**
     * Filled in the same order as the spinner entries, so a spinner position is also an index into
     * this list.
     */
    private List<Operadora> listaOperadora = new ArrayList<Operadora>();
    /**
     * Starts at 0, so the first operadora stays selected when none matches the transfer's
     * operadora.
     */
    private int posicaoListaOperadora = 0;
    /**
     * Replaced by each request, so the callbacks hide the dialog of the request made most
     * recently.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencia_obras_activity);
        setTitle("Transferência Obras");
        Intent intent = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        transferenciaVolante = (TransferenciaVolante) intent.getSerializableExtra("transferenciaVolante");

        recyclerView = findViewById(R.id.recyclerViewTransferenciaRecebimento);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        spinnerFiltro = findViewById(R.id.spinnerFiltroTransferenciaObras);
        spinnerFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The check skips selections made while no operadoras are loaded; otherwise the
                // obras of the chosen operadora are loaded.
                if (!listaOperadora.isEmpty()) {
                    carregarDados(listaOperadora.get(position).getOprRecno());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listarOperadoras();

    }

    public void btnTransferenciaObrasVoltar(View view) {
        // Clears the selection shared through the static ObrasAdapter field before leaving this
        // screen.
        ObrasAdapter.obraSelecionada = null;
        onBackPressed();
    }

    public void btnTransferenciaObrasAvancar(View view) {
        // Goes on only when an obra is selected and its recno is not 0; otherwise a toast asks the
        // user to pick one.
        if (ObrasAdapter.obraSelecionada != null && ObrasAdapter.obraSelecionada.getObrRecno() != 0) {
            Intent intent_enviar_registros_saida = new Intent(TransferenciaVolanteObraActivity.this, TransferenciaVolanteMaterialActivity.class);
            // The obra recno is written into the transfer before it is serialized into the extra,
            // so the next screen receives it.
            transferenciaVolante.setObrRecno(ObrasAdapter.obraSelecionada.getObrRecno());
            intent_enviar_registros_saida.putExtra("transferenciaVolante", transferenciaVolante);
            intent_enviar_registros_saida.putExtra("usuarioMobileDto", usuarioMobileDto);
            intent_enviar_registros_saida.putExtra("obra", ObrasAdapter.obraSelecionada);
            startActivity(intent_enviar_registros_saida);
        } else {
            Toast.makeText(TransferenciaVolanteObraActivity.this, "Selecione uma Obra para prosseguir", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Loads the obras linked to the given operadora for the current user and shows them, with
     * obras that have a security code listed first.
     */
    private void carregarDados(int oprRecno) {
        // The message names the operadora stored on the transfer, not the one chosen in the
        // spinner.
        final String cAvisoWkt = "Atenção: Não foi localizado nenhuma Obra para " +
                "Operadora: " + transferenciaVolante.getOperadora().getOprDescricao() + " " +
                "informada quando cadastrou a transferência. Favor verifique: " +
                "\n1) Se a Operadora correta, caso não esteja, solicite ao técnico que está transferindo o cancelamento desta e geração de uma nova com a Operadora correta. " +
                "\n2) Para técnicos que executam obras: " +
                "Solicitar a associação do Idtel no código de segurança na Obra que vai ser utilizado o material transferido; " +
                "\n3) Para técnicos que executam serviços de Casa/Cliente/Fatura A: Solicitar ao Supervisor a inclusão do centro de custo na obra ao qual foi requisitado o material. ";



        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o carrega os dados da obra.");

        progressDialogUtil.showProgressDialog(TransferenciaVolanteObraActivity.this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new ObraDeserializer())
                .create();

        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        // The obras request uses 300-second timeouts, while the operadoras request uses 30
        // seconds.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/obra/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        ObraAPI obraAPI = retrofit.create(ObraAPI.class);
        // Only the operadora and the user id, sent as text, are used to filter; the other filters
        // are sent as null.
        Call<List<Obra>> callObras = obraAPI.listarObrasTransferencia(usuarioMobileDto.getToken(), null, null,null, oprRecno, null, null, String.valueOf(usuarioMobileDto.getId()), null);
        callObras.enqueue(new Callback<List<Obra>>() {

            @Override
            public void onResponse(Call<List<Obra>> call, Response<List<Obra>> response) {

                progressDialogUtil.hideProgressDialog(TransferenciaVolanteObraActivity.this);
                listaObra = new ArrayList<Obra>();
                if (response.isSuccessful()) {
                    listaObra.addAll(response.body());
                    // With no obras, a dialog that cannot be cancelled is shown, and its OK button
                    // closes this activity.
                    if (listaObra.isEmpty()) {
                        new AlertDialog.Builder(TransferenciaVolanteObraActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage(cAvisoWkt)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                })
                                .show();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // The error body is read as ErroDetails JSON. If that fails, the exception
                        // message is shown instead; both messages end with the same notice.
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Aviso", erroDetails.getMessage() + "\n" + cAvisoWkt, TransferenciaVolanteObraActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage() + "\n" + cAvisoWkt, TransferenciaVolanteObraActivity.this, "OK", null);
                    }
                }

                // Obras com código de segurança primeiro
                listaObra.sort((obra1, obra2) -> {

                    if (obra1.getObrPossuiCodigoSeguranca().equals("S") && obra2.getObrPossuiCodigoSeguranca().equals("N"))
                        return -1;
                    else if (obra1.getObrPossuiCodigoSeguranca().equals("N") && obra2.getObrPossuiCodigoSeguranca().equals("S"))
                        return 1;

                    return 0;
                });

                // A new adapter is set even after an error, when the list is empty, so obras of an
                // earlier operadora are no longer shown.
                ObrasAdapter obrasAdapter = new ObrasAdapter(listaObra, TransferenciaVolanteObraActivity.this);
                recyclerView.setAdapter(obrasAdapter);
            }

            @Override
            public void onFailure(Call<List<Obra>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaVolanteObraActivity.this);
                try {
                    Gson gson = new Gson();
                    // Tries to read the failure message as ErroDetails JSON; if that fails, the
                    // raw message is shown.
                    erroDetails = gson.fromJson(t.getMessage(), ErroDetails.class);
                    Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), TransferenciaVolanteObraActivity.this, "OK", null);
                } catch (Exception e) {
                    Metodos.exibirMensagem("Aviso", t.getMessage(), TransferenciaVolanteObraActivity.this, "OK", null);
                }
            }
        });
    }


    /**
     * Loads the operadoras into the spinner and selects the one whose recno matches the transfer.
     * The spinner listener registered in onCreate then loads the obras.
     */
    private void listarOperadoras() {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema carrega as operadoras.");


        progressDialogUtil.showProgressDialog(TransferenciaVolanteObraActivity.this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Operadora.class, new OperadoraDeserializer())
                .create();

        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example:8444/SGMApi/rest/operadora/").client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        OperadoraAPI operadoraAPI = retrofit.create(OperadoraAPI.class);
        Call<List<Operadora>> call = operadoraAPI.getListaOperadora(usuarioMobileDto.getToken());

        call.enqueue(new Callback<List<Operadora>>() {
            @Override
            public void onResponse(Call<List<Operadora>> call, Response<List<Operadora>> response) {

                progressDialogUtil.hideProgressDialog(TransferenciaVolanteObraActivity.this);
                String erro = "";

                if (response.isSuccessful()) {

                    listaOperadora = new ArrayList<Operadora>();
                    listaOperadora.addAll(response.body());

                    if (listaOperadora.size() > 0) {
                        final List<String> operadoras = new ArrayList<String>();

                        // Adds the descriptions in list order so that they line up with
                        // listaOperadora. If several recnos match the transfer, the last match is
                        // kept.
                        for (int i = 0; i < listaOperadora.size(); i++) {
                            operadoras.add(listaOperadora.get(i).getOprDescricao());
                            if (listaOperadora.get(i).getOprRecno() == transferenciaVolante.getOprRecno()) {
                                posicaoListaOperadora = i;
                            }
                        }
                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(TransferenciaVolanteObraActivity.this, android.R.layout.simple_spinner_item, operadoras);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerFiltro.setAdapter(spinnerAdapter);
                        // Selects the matched operadora, or index 0 when none matched and nothing
                        // was selected earlier.
                        spinnerFiltro.setSelection(posicaoListaOperadora);
                    } else {
                        // With no operadoras, the spinner gets no entries, so no obras are loaded.
                        erro = "Não localizou operadoras. Verifique sua conexão com internet e tente novamente.";
                        Toast.makeText(TransferenciaVolanteObraActivity.this, erro, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {

                        Gson gson = new Gson();
                        // The error body is read as ErroDetails. If parsing fails, the exception
                        // message is logged and shown instead.
                        erroDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Log.e("Error: ", erroDetails.getMessage());
                        Metodos.exibirMensagem("Erro", erroDetails.getMessage(), TransferenciaVolanteObraActivity.this, "OK", null);
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                        Metodos.exibirMensagem("Erro", e.getMessage(), TransferenciaVolanteObraActivity.this, "OK", null);
                    }

                }

            }

            @Override
            public void onFailure(Call<List<Operadora>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaVolanteObraActivity.this);
                // Shows the raw failure message without trying to parse it as JSON, unlike the
                // obras request.
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaVolanteObraActivity.this, "OK", null);
            }
        });
    }
}
