/*
 * Runs the first screen of a materials transfer. The user either picks an operadora and a
 * destination user, then moves on to TransferenciaVolanteSaldoActivity, or lists incoming
 * transfers and opens one in TransferenciaVolanteObraActivity. Each remote lookup builds its own
 * Retrofit client with a TokenInterceptor and sends the token from the UsuarioMobileDto received
 * in the launching Intent. Calls run asynchronously behind a progress dialog that each callback
 * hides first. The chosen spinner text, the radio choice and the found destination user are kept
 * in fields that avancar reads later, so the operadora list and a destination lookup must finish
 * before advancing.
 */
package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.OperadoraAPI;
import br.com.cyrorel.core.api.OperadoraDeserializer;
import br.com.cyrorel.core.api.UsuarioMobileAPI;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Operadora;
import br.com.cyrorel.core.model.UsuarioSimples;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteObraActivity;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteSaldoActivity;
import br.com.cyrorel.transferencia.adapter.TransferenciaRecebimentoAdapter;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteAPI;
import br.com.cyrorel.transferencia.api.TransferenciaVolanteDeserializer;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Keeps screen state between asynchronous callbacks and clicks. listaOperadora,
 * operadoraSelecionada, tipoRetirada and usuarioDestino are all filled by earlier steps and only
 * consumed when the user presses the advance button.
 */
public class TransferenciaActivity extends AppCompatActivity {

    /**
     * Replaced by a new instance on every request, and the matching callback hides whichever
     * instance the field holds when it runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    private UsuarioMobileDto usuarioMobileDto;
    private List<Operadora> listaOperadora;
    /**
     * Holds the spinner's displayed text rather than an Operadora. The single space " " marks the
     * blank first entry or no selection, which avancar rejects.
     */
    private String operadoraSelecionada;
    private LinearLayout linearLayoutFiltro, linearLayoutPesquisa;
    private Spinner spinnerFiltroOperadora;

    private Button buttonTransferirMateriais, buttonReceberMateriais;

    private HorizontalScrollView horizontalScrollViewTransferencia;
    private List<TransferenciaVolante> listaTransferencia;
    private RecyclerView recyclerView;

    private EditText editTextIdtelDestino;
    private String tipoRetirada;
    /**
     * Starts as an empty object, so avancar meets a null or zero id instead of a null reference
     * until a lookup succeeds. usuarioPorIdTel sets it to null, and the supervisor lookup may do
     * the same when the body is empty.
     */
    private UsuarioSimples usuarioDestino = new UsuarioSimples();
    private TextView txtUsuarioDestino;
    private RadioButton rbRetirada, rbRequisitado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transferencia_activity);
        setTitle("Transferência de Materiais");

        // Every request below reads the token and idtel from this object, so the launching Intent
        // must carry it under "usuarioMobileDto".
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        buttonTransferirMateriais = findViewById(R.id.buttonTransferirMateriais);
        buttonReceberMateriais = findViewById(R.id.buttonReceberMateriais);
        linearLayoutFiltro = findViewById(R.id.linearLayoutFiltro);
        horizontalScrollViewTransferencia = findViewById(R.id.horizontalScrollViewTransferencia);
        spinnerFiltroOperadora = findViewById(R.id.spinnerFiltroOperadora);
        editTextIdtelDestino = findViewById(R.id.editTextIdtelDestino);
        recyclerView = findViewById(R.id.recyclerViewTransferencia);
        // A RecyclerView shows nothing without a layout manager, so this is set once here, before
        // exibirTransferenciasRecebimento attaches an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rbRetirada = findViewById(R.id.rbRetirada);
        rbRequisitado = findViewById(R.id.rbRequisitado);
        txtUsuarioDestino = findViewById(R.id.txtUsuarioDestino);
        linearLayoutPesquisa = findViewById(R.id.linearLayoutPesquisa);

        spinnerFiltroOperadora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the visible text, which avancar later matches against getOprDescricao to
                // recover the Operadora object.
                operadoraSelecionada = spinnerFiltroOperadora.getSelectedItem().toString();

                // Saves the index under a key suffixed with the user's idtel, so each login on the
                // device restores its own last choice when the list is reloaded.
                SharedPreferences sharedPreferences = getSharedPreferences("tel_telecom", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("spinner_operadora_posicao_" + usuarioMobileDto.getIdtel(), position);
                editor.apply();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Falls back to the same blank marker used for the first spinner entry, so avancar
                // treats it as no selection.
                operadoraSelecionada = " ";
            }
        });


        // Loads operadoras only when a connection is present. Offline, the spinner stays empty
        // until the transfer button is pressed, which calls carregarOperadoras again without this
        // check.
        if (ConnectivityHelper.getInstance(this).isConectadoInternet()) {
            carregarOperadoras();
        } else {
            Metodos.exibirMensagem("Atenção", "Conexão de dados inativa. Verifique suas configurações para prosseguir.", TransferenciaActivity.this, "Ok", null);
        }

        buttonTransferirMateriais.setOnClickListener(v -> {
            carregarOperadoras();
        });

        buttonReceberMateriais.setOnClickListener(v -> {
            carregarTransferenciasRecebimento();
        });

        // Retirada needs no search: the search row is hidden and the logged-in user's supervisor
        // is fetched at once to become the destination.
        rbRetirada.setOnClickListener(v -> {
            tipoRetirada = "retirada";
            linearLayoutPesquisa.setVisibility(View.GONE);
            usuarioDestinoSupervisor();
        });

        // Requisitado clears the search field and label and zeroes the id on the current
        // destination object. Because of this, avancar refuses to continue until a new search by
        // idtel succeeds.
        rbRequisitado.setOnClickListener(v -> {
            tipoRetirada = "requisitado";
            linearLayoutPesquisa.setVisibility(View.VISIBLE);
            editTextIdtelDestino.setText("");
            txtUsuarioDestino.setText("");
            if (usuarioDestino != null) usuarioDestino.setIdUsuario(0L);
        });

        // This button advances to the next step, even though the variable name suggests going
        // back.
        Button buttonVoltarMenu = findViewById(R.id.buttonTransferenciaVolanteAvancar);
        buttonVoltarMenu.setOnClickListener(v -> {
            avancar();
        });

        Button buttonVoltar = findViewById(R.id.buttonTransferenciaVolanterVoltar);
        // Routes through the overridden onBackPressed, which reopens ModuloActivity instead of
        // simply finishing.
        buttonVoltar.setOnClickListener(v -> onBackPressed());

        ImageButton imgButtonPesquisar = findViewById(R.id.btnTransfPesquisar);
        imgButtonPesquisar.setOnClickListener(v -> {
            pesquisarUsuarioDestino();
        });

    }

    /**
     * Builds the TransferenciaVolante handed to the next screen, but only after every check
     * passes. The order is: operadora chosen, destination found, destination not the logged-in
     * user, then destination situation not F, D or A. The first failing check shows a message and
     * stops.
     */
    private void avancar() {
        TransferenciaVolante transferenciaVolante = new TransferenciaVolante();

        // Catches null before the first load, the blank " " entry, and an empty string. The null
        // test must come first, because calling equals on null would throw.
        if (operadoraSelecionada == null || operadoraSelecionada.equals(" ") || operadoraSelecionada.isEmpty()) {
            Metodos.exibirMensagem("Atenção", "Favor selecionar uma operadora antes de prosseguir.", TransferenciaActivity.this, "OK", null);
        } else {
            // Pega a Operadora que foi selecionada no Spinner - comparando a descrição.
            for (Operadora operadora : listaOperadora) {
                // Matching is by description, and the loop breaks on the first hit. When several
                // operadoras share a description, the first one in the server's order is used. If
                // none matches, the operadora fields stay unset.
                if (operadora.getOprDescricao().equals(operadoraSelecionada)) {
                    transferenciaVolante.setOperadora(operadora);
                    transferenciaVolante.setOprRecno(operadora.getOprRecno());
                    break;
                }
            }

            // Zero is the value the Requisitado click and onRadioButtonClicked write to invalidate
            // a previous choice, so it counts as no destination.
            if (usuarioDestino == null || usuarioDestino.getIdUsuario() == null || usuarioDestino.getIdUsuario() == 0L) {
                Metodos.exibirMensagem("Atenção", "Não houve nenhum retorno para a pesquisa realizada, favor selecionar o funcionário de destino antes de prosseguir. ", TransferenciaActivity.this, "OK", null);

            } else if (usuarioDestino.getIdtel().equals(usuarioMobileDto.getIdtel())) {
                Metodos.exibirMensagem("Atenção", "Não é possível realizar uma transferência de materiais para você mesmo. Favor selecionar outro funcionário de destino antes de prosseguir. ", this, "OK", null);

            } else if (usuarioDestino.getSituacao().equals("F")) {
                Metodos.exibirMensagem("Atenção", "Não é possível selecionar um funcionário de destino com a situação igual a Férias", this, "OK", null);

            } else if (usuarioDestino.getSituacao().equals("D")) {
                Metodos.exibirMensagem("Atenção", "Não é possível selecionar um funcionário de destino com a situação igual a Demitido", this, "OK", null);

            } else if (usuarioDestino.getSituacao().equals("A")) {
                Metodos.exibirMensagem("Atenção", "Não é possível selecionar um funcionário de destino com a situação igual a Afastado", this, "OK", null);

            } else {
                Intent intent = new Intent(TransferenciaActivity.this, TransferenciaVolanteSaldoActivity.class);

                // The Long id is narrowed to int with intValue for the transfer's destination
                // recno. Name and idtel travel alongside it for display and login on later
                // screens.
                transferenciaVolante.setUsuRecnoDestino(usuarioDestino.getIdUsuario().intValue());
                transferenciaVolante.setUsuNomeDestino(usuarioDestino.getNome());
                transferenciaVolante.setUsuLoginDestino(usuarioDestino.getIdtel());

                // tipoRetirada may still be null if the destination came from a path that never
                // set it. It is passed as is.
                intent.putExtra("tipoRetirada", tipoRetirada);
                intent.putExtra("transferenciaVolante", transferenciaVolante);
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                startActivity(intent);
            }
        }
    }

    /**
     * Switches the screen to transfer mode: shows the filter, hides the receipt list, highlights
     * the transfer button, and downloads the operadora list to fill the spinner.
     */
    private void carregarOperadoras() {
        linearLayoutFiltro.setVisibility(View.VISIBLE);
        horizontalScrollViewTransferencia.setVisibility(View.GONE);

        buttonTransferirMateriais.setBackgroundColor(ContextCompat.getColor(TransferenciaActivity.this, R.color.azul_subtitulo));
        buttonReceberMateriais.setBackgroundColor(ContextCompat.getColor(TransferenciaActivity.this, R.color.azul_tel));

        progressDialogUtil = new ProgressDialogUtil(TransferenciaActivity.this, "Aguarde enquanto o sistema carrega as operadoras");
        progressDialogUtil.showProgressDialog(TransferenciaActivity.this);

        // The custom deserializer is registered only for Operadora, so this Gson instance is used
        // just for the list returned by this service.
        Gson gson = new GsonBuilder().registerTypeAdapter(Operadora.class, new OperadoraDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // This list call gets 300-second connect and read timeouts, far longer than the 10 and 15
        // seconds used for user lookups below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.servidor.example:8444/SGMApi/rest/operadora/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
        OperadoraAPI operadoraAPI = retrofit.create(OperadoraAPI.class);

        operadoraAPI.getListaOperadora(usuarioMobileDto.getToken()).enqueue(new Callback<List<Operadora>>() {
            @Override
            public void onResponse(Call<List<Operadora>> call, Response<List<Operadora>> response) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);

                // Only exactly 200 counts as success. Any other code, including other 2xx codes,
                // goes to the error-body branch.
                if (response.code() == 200) {
                    listaOperadora = new ArrayList<>();
                    // Kept whole, with duplicates, because avancar searches these objects by
                    // description after the user picks from the deduplicated names.
                    listaOperadora.addAll(response.body());

                    // Usei um Set para evitar valores duplicados.
                    Set<String> valoresOrganizados = new HashSet<>();
                    List<String> userOperadoras = new ArrayList<>();
                    // The blank entry is added first so the spinner can show no choice. After
                    // sorting, " " comes ahead of any description that starts with a letter or
                    // digit, so it usually stays at index 0.
                    userOperadoras.add(" ");

                    // Percorro a lista de Operadoras - foreach
                    for (Operadora operadora : listaOperadora) {
                        String opDescricao = operadora.getOprDescricao();

                        // Set.add returns false for a description already seen. For example, the
                        // descriptions [B, A, B] yield entries [" ", B, A], which sort to [" ", A,
                        // B].
                        if (valoresOrganizados.add(opDescricao)) {
                            userOperadoras.add(opDescricao);
                        }
                    }

                    // Coloca as operadoras em ordem alfabética.
                    Collections.sort(userOperadoras);

                    // Usado para converter o "userOperadoras" em objeto para ser usado pelo Spinner.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(TransferenciaActivity.this, android.R.layout.simple_spinner_item, userOperadoras);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFiltroOperadora.setAdapter(adapter);

                    // Verifica a ultima operadora selecionada, caso não tenha deixa ela como vazio.
                    SharedPreferences sharedPreferences = getSharedPreferences("tel_telecom", Context.MODE_PRIVATE);
                    // The saved index may belong to an older, longer list. For example, a stored 5
                    // with only 4 entries (the blank plus 3 names) satisfies 5 >= 4, so the
                    // selection falls back to 0. Calling setSelection also fires the listener,
                    // which records the position again.
                    int listaPosition = sharedPreferences.getInt("spinner_operadora_posicao_" + usuarioMobileDto.getIdtel(), 0);
                    if (listaPosition >= adapter.getCount()) {
                        listaPosition = 0;
                    }
                    spinnerFiltroOperadora.setSelection(listaPosition);

                } else {
                    Gson gson = new Gson();
                    try {
                        // The server's error body is expected to be JSON shaped like ErroDetails.
                        // If it is missing or cannot be parsed, the exception message is shown
                        // instead by the catch below.
                        Reader erroResponseReader = response.errorBody().charStream();
                        ErroDetails erroDetails = gson.fromJson(erroResponseReader, ErroDetails.class);
                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(erroDetails.getMessage());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                            // Unlike the other error dialogs here, confirming this one closes the
                            // activity, since the screen cannot continue without operadoras.
                            finish();
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), TransferenciaActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Operadora>> call, Throwable t) {
                // On network or conversion failure, the dialog is hidden before the throwable's
                // message is shown, so the progress dialog never stays open.
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaActivity.this, "OK", null);
            }
        });
    }

    // Listar as Transferencias de Recebimento
    // Utilizando a Classe TransferenciaVolanteAPI
    private void carregarTransferenciasRecebimento() {
        // Switches to receipt mode: hides the operadora filter and shows the list area. Button
        // colours are swapped only after data arrives, in exibirTransferenciasRecebimento.
        linearLayoutFiltro.setVisibility(View.GONE);
        horizontalScrollViewTransferencia.setVisibility(View.VISIBLE);

        progressDialogUtil = new ProgressDialogUtil(TransferenciaActivity.this, getString(R.string.aguarde_processando_solicitacao));
        progressDialogUtil.showProgressDialog(TransferenciaActivity.this);

        // Registers TransferenciaVolanteDeserializer so each element of the returned list is built
        // by that custom logic rather than by default field mapping.
        Gson gson = new GsonBuilder().registerTypeAdapter(TransferenciaVolante.class, new TransferenciaVolanteDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.servidor.example:8444/SGMApi/rest/transferenciaVolante/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
        TransferenciaVolanteAPI transferenciaVolanteAPI = retrofit.create(TransferenciaVolanteAPI.class);

        transferenciaVolanteAPI.listarTransferenciaRecebimento(usuarioMobileDto.getToken()).enqueue(new Callback<List<TransferenciaVolante>>() {
            @Override
            public void onResponse(Call<List<TransferenciaVolante>> call, Response<List<TransferenciaVolante>> response) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);

                if (response.code() == 200) {
                    try {
                        listaTransferencia = new ArrayList<>();
                        // Wrapped in try because a 200 with no body makes addAll fail. That case
                        // is reported as a message instead of crashing the callback.
                        listaTransferencia.addAll(response.body());
                        exibirTransferenciasRecebimento();

                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage(), TransferenciaActivity.this, "OK", null);
                    }

                } else {
                    try {
                        Gson gson = new Gson();
                        Reader erroResponseReader = response.errorBody().charStream();
                        ErroDetails erroDetails = gson.fromJson(erroResponseReader, ErroDetails.class);

                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(erroDetails.getMessage());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            // Here the dialog is only dismissed. The user stays on the screen and
                            // can retry either mode.
                            dialog.dismiss();
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage(), TransferenciaActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TransferenciaVolante>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), TransferenciaActivity.this, "OK", null);
            }
        });
    }

    /**
     * Colours the receive button as active and attaches a new adapter over listaTransferencia. The
     * lambda given to the adapter decides what tapping a transfer does.
     */
    private void exibirTransferenciasRecebimento() {
        buttonTransferirMateriais.setBackgroundColor(ContextCompat.getColor(TransferenciaActivity.this, R.color.azul_tel));
        buttonReceberMateriais.setBackgroundColor(ContextCompat.getColor(TransferenciaActivity.this, R.color.azul_subtitulo));

        TransferenciaRecebimentoAdapter transferenciaRecebimentoAdapter = new TransferenciaRecebimentoAdapter(this, listaTransferencia, (transferenciaVolante -> {

            // A recno of zero or less marks an entry that is not a real transfer, so nothing
            // opens.
            if (transferenciaVolante.getTrmRecno() <= 0) {
                Metodos.exibirMensagem("Atenção", "Selecione uma Transferência para prosseguir!", this, "OK", null);
            } else if ("P".equals(transferenciaVolante.getTrmSituacao())) {
                Metodos.exibirMensagem("Atenção", "A transferência estará liberada para recebimento após aprovação do " + transferenciaVolante.getTrmAprovador(), this, "OK", null);
            } else {
                // Any other situation opens the receipt screen with the same user DTO and the
                // tapped transfer.
                Intent intent = new Intent(this, TransferenciaVolanteObraActivity.class);
                intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                intent.putExtra("transferenciaVolante", transferenciaVolante);
                startActivity(intent);
            }

        }));
        recyclerView.setAdapter(transferenciaRecebimentoAdapter);
    }

    /**
     * Does the same reset as the Requisitado click: text fields cleared and the destination id
     * zeroed. A destination must then be found again before avancar accepts it.
     */
    public void onRadioButtonClicked(View view) {
        editTextIdtelDestino.setText("");
        txtUsuarioDestino.setText("");
        if (usuarioDestino != null) usuarioDestino.setIdUsuario(0L);
    }

    /**
     * Starts the lookup that matches the checked radio button. When neither button is checked,
     * both isChecked tests fail and only the warning is shown.
     */
    private void pesquisarUsuarioDestino() {
        RadioGroup rgTipoMaterial = findViewById(R.id.rgTipoMaterial);
        int selectedId = rgTipoMaterial.getCheckedRadioButtonId();

        if (rbRetirada.isChecked()) {
            tipoRetirada = "retirada";
            usuarioDestinoSupervisor();
        }
        if (rbRequisitado.isChecked()) {
            tipoRetirada = "requisitado";
            usuarioPorIdTel();
        }
        // Reads the group's checked id, which is -1 when nothing is selected, so that value
        // triggers the mandatory-choice message.
        if (selectedId != R.id.rbRequisitado && selectedId != R.id.rbRetirada) {
            Metodos.exibirMensagem("Atenção", "Obrigatório selecionar o Tipo de Material!", this, "OK", null);
        }
    }

    // Buscar Usuário Supervisor do Usuário que está Logado (Para caso seja tipo De Retirada.)
    // Utilizando a Classe UsuarioMobileAPI

    private void usuarioDestinoSupervisor() {
        // Fetches the logged-in user's supervisor and makes that user the destination for a
        // Retirada.
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação.");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        // The scalars converter is registered before Gson, so plain String types are handled by
        // it. The UsuarioSimples result falls through to the Gson converter.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.servidor.example:8444/nuvemapi/").client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();

        UsuarioMobileAPI usuarioMobileAPI = retrofit.create(UsuarioMobileAPI.class);

        usuarioMobileAPI.buscarSupervisorDoUsuarioAutenticado(usuarioMobileDto.getToken()).enqueue(new Callback<UsuarioSimples>() {
            @Override
            public void onResponse(Call<UsuarioSimples> call, Response<UsuarioSimples> response) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);

                if (response.code() == 200) {
                    // Overwrites the destination even when the body is null. In that case
                    // avancar's null check rejects advancing, and the dialog below explains why.
                    usuarioDestino = response.body();

                    if (usuarioDestino != null) {
                        txtUsuarioDestino.setText(usuarioDestino.getNome());

                    } else {
                        txtUsuarioDestino.setText("");
                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Não localizado Usuário para o idTel pesquisado.");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        alertDialog.show();
                    }

                } else {
                    try {
                        Gson gson = new Gson();
                        Reader erroResponseReader = response.errorBody().charStream();
                        ErroDetails erroDetails = gson.fromJson(erroResponseReader, ErroDetails.class);

                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(erroDetails.getMessage());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), TransferenciaActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<UsuarioSimples> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaActivity.this, "OK", null);
            }
        });
    }


    // Pesquisar o Usuário que será o Destino caso o Tipo seja "Requisitado".
    // Utilizando a Classe UsuarioMobileAPI

    private void usuarioPorIdTel() {
        // Cleared before the request, so a failed or unmatched search leaves no previous
        // destination usable by avancar.
        usuarioDestino = null;
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação.");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(tokenInterceptor).connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.servidor.example:8444/nuvemapi/").client(okHttpClient).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();

        UsuarioMobileAPI usuarioMobileAPI = retrofit.create(UsuarioMobileAPI.class);

        // Sends the typed idtel as the search text. The server may return several users, and the
        // exact match is chosen below.
        usuarioMobileAPI.buscarUsuarioSimples(usuarioMobileDto.getToken(), editTextIdtelDestino.getText().toString()).enqueue(new Callback<List<UsuarioSimples>>() {
            @Override
            public void onResponse(Call<List<UsuarioSimples>> call, Response<List<UsuarioSimples>> response) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);

                if (response.code() == 200) {
                    List<UsuarioSimples> usuarioSimplesList = response.body();
                    // Keeps only an entry whose idtel equals the typed text ignoring case, so
                    // partial matches are discarded. For example, typing "ab1" accepts "AB1" but
                    // not "AB12". The field is read again here, when the response arrives.
                    Optional<UsuarioSimples> optionalUsuarioSimples = usuarioSimplesList.stream().filter(usuarioSimples -> usuarioSimples.getIdtel().equalsIgnoreCase(editTextIdtelDestino.getText().toString())).findFirst();

                    if (optionalUsuarioSimples.isPresent()) {
                        // Only an exact match becomes the destination. Otherwise usuarioDestino
                        // remains the null set before the request.
                        usuarioDestino = optionalUsuarioSimples.get();
                        txtUsuarioDestino.setText(usuarioDestino.getNome());
                    } else {
                        txtUsuarioDestino.setText("");
                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Não localizado Usuário para o idTel pesquisado.");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        alertDialog.show();
                    }

                } else {
                    try {
                        Gson gson = new Gson();
                        Reader erroResponseReader = response.errorBody().charStream();
                        ErroDetails erroDetails = gson.fromJson(erroResponseReader, ErroDetails.class);

                        AlertDialog alertDialog = new AlertDialog.Builder(TransferenciaActivity.this).create();
                        alertDialog.setTitle("Aviso");
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(erroDetails.getMessage());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), TransferenciaActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UsuarioSimples>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TransferenciaActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), TransferenciaActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to whatever screen came before, this starts ModuloActivity with the
        // user DTO. With FLAG_ACTIVITY_CLEAR_TOP, if ModuloActivity is already in the task, the
        // activities above it, including this one, are finished.
        Intent intent = new Intent(TransferenciaActivity.this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
