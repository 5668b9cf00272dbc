package br.com.cyrorel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.api.EstoqueFisicoAPI;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.OperadoraAPI;
import br.com.cyrorel.core.api.OperadoraDeserializer;
import br.com.cyrorel.core.api.TipoInventarioApi;
import br.com.cyrorel.core.api.UsuarioMobileAPI;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.PermissaoUtil;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.Cidade;
import br.com.cyrorel.core.model.Operadora;
import br.com.cyrorel.core.model.TipoInventario;
import br.com.cyrorel.core.model.UsuarioSimples;
import br.com.cyrorel.devolucao.activity.DevolucaoDmInventarioActivity;
import br.com.cyrorel.devolucao.activity.DevolucaoSaldoRetiradaActivity;
import br.com.cyrorel.devolucao.api.DevolucaoAPI;
import br.com.cyrorel.devolucao.api.DevolucaoCidadeSegmentoDeserializer;
import br.com.cyrorel.devolucao.api.InventarioVolanteAPI;
import br.com.cyrorel.devolucao.dto.DevolucaoDmInventarioDto;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.devolucao.dto.InventarioVolanteDto;
import br.com.cyrorel.devolucao.model.DevolucaoCidadeSegmento;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DevolucaoActivity extends AppCompatActivity {

    /**
     * Logged-in user taken from the intent; its token goes into every API call, and the whole
     * object is forwarded to the next screen and to ModuloActivity on back.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private Spinner spinnerFiltroOperadora;
    private Spinner spinnerFiltroCidadeSegmento;
    private Spinner spinnerFiltroCidadeAtendimento;
    private Spinner spinnerFiltroMotivoDevolucao;
    private Spinner spinnerFiltroTipoInventario;
    private EditText editTextIdtelDestino;
    private TextView txtUsuarioDestino;
    /**
     * The selections below are written by the spinner listeners and are null while the blank
     * placeholder at position 0 is selected.
     */
    private Cidade cidadeAtendimentoSelecionada;
    private String motivoDevolucaoSelecionado;
    private TipoInventario tipoInventarioSelecionado;
    /**
     * Set only by validarDocumentosAbertos once a user has no open documents or a check failed;
     * cleared at the start of each search and by limparCamposDmInventario.
     */
    private UsuarioSimples usuarioDestino;

    /**
     * Reassigned by every request method, so each callback hides whichever dialog the field holds
     * when it runs, which is the most recently created one.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * These lists are replaced whenever a successful response arrives, and each then gets a
     * placeholder inserted at index 0, so real items start at position 1.
     */
    private List<Operadora> listaOperadora = new ArrayList<>();
    private List<DevolucaoCidadeSegmento> listaCidadeSegmento = new ArrayList<>();
    private List<Cidade> listaCidadesAtendimento = new ArrayList<>();
    private List<TipoInventario> listaTipoInventario = new ArrayList<>();

    /**
     * Starts false, so Avancar runs the withdrawn-material checks until the DM inventory button is
     * pressed; only the two mode buttons change it.
     */
    private boolean isDmInventarioAtivo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devolucao_layout);

        this.setTitle("Devolução de Materiais");

        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        spinnerFiltroOperadora = findViewById(R.id.spinnerFiltroOperadoraDevolucao);
        spinnerFiltroCidadeSegmento = findViewById(R.id.spinnerFiltroCidadeSegmentoDevolucao);
        spinnerFiltroCidadeAtendimento = findViewById(R.id.spinnerFiltroCidadeAtentimendo);
        spinnerFiltroMotivoDevolucao = findViewById(R.id.spinnerFiltroMotivoDevolucao);
        spinnerFiltroTipoInventario = findViewById(R.id.spinnerFiltroTipoInventario);
        editTextIdtelDestino = findViewById(R.id.editTextIdtelDestino);
        txtUsuarioDestino = findViewById(R.id.txtUsuarioDestino);

        // Filled synchronously, before the network loads, so the reason spinner works even when
        // offline.
        this.carregarMotivoDevolucao();

        Button buttonAvancar = findViewById(R.id.buttonDevolucaoAvancar);
        Button buttonDmInventario = findViewById(R.id.buttonDmInventario);
        Button buttonMaterialRetirado = findViewById(R.id.buttonMaterialRetirado);

        // The DM inventory mode button is shown only to users with either of these roles;
        // otherwise isDmInventarioAtivo can never become true.
        boolean exibirBotaoDmInventario = PermissaoUtil.possuiRole(usuarioMobileDto, "ROLE_MOBILE_DEVOLUCAO_INVENTARIO") ||
                PermissaoUtil.possuiRole(usuarioMobileDto, "ROLE_ADMIN");

        buttonDmInventario.setVisibility(exibirBotaoDmInventario ? View.VISIBLE : View.GONE);

        ImageButton imageButtonPesquisar = findViewById(R.id.imageButtonPesquisarUsuarioDestino);
        LinearLayout relativeLayoutDevolucaoInventario = findViewById(R.id.relativeLayoutDevolucaoInventario);
        LinearLayout linearLayoutFiltrosMaterialRetirada = findViewById(R.id.linearLayoutFiltrosMaterialRetirada);

        spinnerFiltroOperadora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A Spinner reports its initial selection after an adapter is set, so position 0
                // arrives here right after the operator list loads; the oprRecno 0 guard skips the
                // placeholder and avoids a needless request.
                Operadora item = (Operadora) parent.getItemAtPosition(pos);
                if (item.getOprRecno() == 0) return;
                // Each real operator choice triggers a fresh city/segment load that replaces that
                // spinner's adapter.
                listarCidadeSegmento(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Intentionally empty; Avancar reads this spinner directly through getSelectedItem instead
        // of a field.
        spinnerFiltroCidadeSegmento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerFiltroCidadeAtendimento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the blank Cidade added in carregarCidadesAtendimento, so it maps
                // to null.
                if (pos > 0) {
                    cidadeAtendimentoSelecionada = (Cidade) parent.getItemAtPosition(pos);
                } else {
                    cidadeAtendimentoSelecionada = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                cidadeAtendimentoSelecionada = null;
            }
        });

        spinnerFiltroMotivoDevolucao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the empty string added first in carregarMotivoDevolucao, so it
                // maps to null.
                if (pos > 0) {
                    motivoDevolucaoSelecionado = (String) parent.getItemAtPosition(pos);
                } else {
                    motivoDevolucaoSelecionado = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                motivoDevolucaoSelecionado = null;
            }
        });

        spinnerFiltroTipoInventario.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the blank TipoInventario with id 0, so it maps to null.
                if (pos > 0) {
                    tipoInventarioSelecionado = (TipoInventario) parent.getItemAtPosition(pos);
                } else {
                    tipoInventarioSelecionado = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tipoInventarioSelecionado = null;
            }
        });

        // The three loads run concurrently and independently; only listarOperadora shows a
        // progress dialog. Without a connection nothing is loaded and the non-cancelable dialog
        // closes the screen when OK is pressed.
        if (Metodos.statusConexao(this)) {
            listarOperadora();
            carregarCidadesAtendimento();
            carregarTipoInventario();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.falha_conexao_dados);
            alert.setPositiveButton(android.R.string.ok, (dialog, i) -> {
                dialog.dismiss();
                finish();
            });
            alert.setCancelable(false);
            alert.show();
        }

        // Switches to withdrawn-material mode; the pressed button takes azul_subtitulo and the
        // other takes azul_tel, marking which mode is active.
        buttonMaterialRetirado.setOnClickListener(v -> {
            isDmInventarioAtivo = false;
            relativeLayoutDevolucaoInventario.setVisibility(View.GONE);
            linearLayoutFiltrosMaterialRetirada.setVisibility(View.VISIBLE);
            
            buttonDmInventario.setBackgroundTintList(getColorStateList(R.color.azul_tel));
            buttonMaterialRetirado.setBackgroundTintList(getColorStateList(R.color.azul_subtitulo));
        });

        // Switches to DM inventory mode, showing its fields and swapping the two tints.
        buttonDmInventario.setOnClickListener(v -> {
            isDmInventarioAtivo = true;
            relativeLayoutDevolucaoInventario.setVisibility(View.VISIBLE);
            linearLayoutFiltrosMaterialRetirada.setVisibility(View.GONE);

            buttonDmInventario.setBackgroundTintList(getColorStateList(R.color.azul_subtitulo));
            buttonMaterialRetirado.setBackgroundTintList(getColorStateList(R.color.azul_tel));
        });

        buttonAvancar.setOnClickListener(v -> {
            // Each mode validates only its own inputs and stops at the first missing one with a
            // warning dialog.
            if (isDmInventarioAtivo) {
                // Requires both typed text and an accepted user, so an idTel that was typed but
                // never searched, or that was rejected, blocks the next step.
                if (editTextIdtelDestino.getText().toString().trim().isEmpty() || usuarioDestino == null) {
                    Metodos.exibirMensagem("Aviso", "Informe e pesquise o idTel do Usuário.", this, "OK", null);
                    return;
                }
                // The id 0 check also rejects the blank placeholder if it were ever stored.
                if (cidadeAtendimentoSelecionada == null || cidadeAtendimentoSelecionada.getId() == 0) {
                    Metodos.exibirMensagem("Aviso", "Selecione uma Cidade de Atendimento.", this, "OK", null);
                    return;
                }
                if (motivoDevolucaoSelecionado == null || motivoDevolucaoSelecionado.isEmpty()) {
                    Metodos.exibirMensagem("Aviso", "Selecione um Motivo de Devolução.", this, "OK", null);
                    return;
                }
                if (tipoInventarioSelecionado == null || tipoInventarioSelecionado.getId() == 0) {
                    Metodos.exibirMensagem("Aviso", "Selecione um Tipo de Inventário.", this, "OK", null);
                    return;
                }

                // Collects the four validated DM inventory selections into one object passed to
                // the next screen as an extra.
                DevolucaoDmInventarioDto devolucaoDmInventarioDto = DevolucaoDmInventarioDto.builder()
                        .usuarioDestino(usuarioDestino)
                        .cidadeAtendimento(cidadeAtendimentoSelecionada)
                        .motivoDevolucao(motivoDevolucaoSelecionado)
                        .tipoInventario(tipoInventarioSelecionado)
                        .build();

                Intent proximaTela = new Intent(this, DevolucaoDmInventarioActivity.class);
                proximaTela.putExtra("usuarioMobileDto", usuarioMobileDto);
                proximaTela.putExtra("devolucaoDmInventarioDto", devolucaoDmInventarioDto);
                startActivity(proximaTela);
            } else {
                // getSelectedItem returns null when the spinner has no adapter, as after a failed
                // load, which the null checks below catch.
                Operadora oprSelecionado = (Operadora) spinnerFiltroOperadora.getSelectedItem();
                DevolucaoCidadeSegmento devCidadeSegmento = (DevolucaoCidadeSegmento) spinnerFiltroCidadeSegmento.getSelectedItem();

                // oprRecno 0 is the "Selecione..." placeholder added in listarOperadora.
                if (oprSelecionado == null || oprSelecionado.getOprRecno() == 0) {
                    Metodos.exibirMensagem("Aviso", "Selecione uma Operadora.", this, "OK", null);
                    return;
                }
                // idCidade 0 is the "Selecione..." placeholder added in listarCidadeSegmento.
                if (devCidadeSegmento == null || devCidadeSegmento.getIdCidade() == 0) {
                    Metodos.exibirMensagem("Aviso", "Selecione uma Cidade/Segmento.", this, "OK", null);
                    return;
                }

                // Passes the whole city/segment object and also copies its ids and descriptions
                // into separate fields of the DTO.
                DevolucaoDto devolucaoDto = DevolucaoDto.builder()
                        .operadora(oprSelecionado)
                        .cidadeSegmento(devCidadeSegmento)
                        .idCidade(devCidadeSegmento.getIdCidade())
                        .descricaoCidade(devCidadeSegmento.getCidNome())
                        .idSegmento(devCidadeSegmento.getIdSegmento())
                        .descricaoSegmento(devCidadeSegmento.getSegDescricao())
                        .build();

                Intent proximaTela = new Intent(this, DevolucaoSaldoRetiradaActivity.class);
                proximaTela.putExtra("usuarioMobileDto", usuarioMobileDto);
                proximaTela.putExtra("devolucaoDto", devolucaoDto);
                startActivity(proximaTela);
            }
        });

        imageButtonPesquisar.setOnClickListener(v -> {
            // At least six characters are required; the length check already covers the empty
            // case. For example, "12345" is rejected and "123456" is searched. Unlike Avancar, the
            // text is not trimmed here.
            if (editTextIdtelDestino.getText().toString().isEmpty() || editTextIdtelDestino.getText().toString().length() < 6) {
                Metodos.exibirMensagem("Aviso", "Informe o idTel do Usuário de Destino.", this, "OK", null);
                return;
            }
            usuarioPorIdTel();
        });
    }

    /**
     * The first entry is an empty string so that position 0 means "no reason chosen"; the
     * remaining strings are the values sent forward in the DTO.
     */
    private void carregarMotivoDevolucao() {
        List<String> motivosDevolucao = new ArrayList<>();
        motivosDevolucao.add("");
        motivosDevolucao.add("Substituição/Desuso");
        motivosDevolucao.add("Demissão");
        motivosDevolucao.add("Férias");
        motivosDevolucao.add("Mudança de Função");
        motivosDevolucao.add("Retirada de Serv./Obra");
        motivosDevolucao.add("Indeterminado");

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, motivosDevolucao);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFiltroMotivoDevolucao.setAdapter(adapter);
    }

    /**
     * Loads inventory types into their spinner without a progress dialog; a non-200 status or an
     * empty body clears the spinner quietly, and only a transport failure shows a message.
     */
    private void carregarTipoInventario() {

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        TipoInventarioApi api = retrofit.create(TipoInventarioApi.class);
        Call<List<TipoInventario>> call = api.pesquisar(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<TipoInventario>>() {
            @Override
            public void onResponse(Call<List<TipoInventario>> call, Response<List<TipoInventario>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // The body is copied into a new ArrayList so that inserting the placeholder
                    // works whatever list type the converter returned.
                    listaTipoInventario = new ArrayList<>(response.body());

                    // Placeholder with id 0 and empty description, matched by the pos > 0 check in
                    // the listener and the id == 0 check in Avancar.
                    TipoInventario itemEmBranco = new TipoInventario();
                    itemEmBranco.setId(0L);
                    itemEmBranco.setDescricao("");
                    listaTipoInventario.add(0, itemEmBranco);

                    // Overrides both views because ArrayAdapter would otherwise show toString();
                    // rows with a positive id show descricao, and the placeholder or any row with
                    // a null id shows an empty line.
                    ArrayAdapter<TipoInventario> adapter = new ArrayAdapter<TipoInventario>(DevolucaoActivity.this,
                            android.R.layout.simple_spinner_item, listaTipoInventario) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView view = (TextView) super.getView(position, convertView, parent);
                            TipoInventario item = getItem(position);
                            if (item != null && item.getId() != null && item.getId() > 0) {
                                view.setText(item.getDescricao());
                            } else {
                                view.setText("");
                            }
                            return view;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                            TipoInventario item = getItem(position);
                            if (item != null && item.getId() != null && item.getId() > 0) {
                                view.setText(item.getDescricao());
                            } else {
                                view.setText("");
                            }
                            return view;
                        }
                    };
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFiltroTipoInventario.setAdapter(adapter);
                } else {
                    // Removing the adapter leaves nothing to select, so tipoInventarioSelecionado
                    // stays null and Avancar asks for a type.
                    spinnerFiltroTipoInventario.setAdapter(null);
                }
            }

            @Override
            public void onFailure(Call<List<TipoInventario>> call, Throwable t) {
                spinnerFiltroTipoInventario.setAdapter(null);
                Metodos.exibirMensagem("Aviso", "Erro ao carregar tipos de inventário: " + t.getMessage(), 
                    DevolucaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Loads operators with a progress dialog, using a Gson instance with OperadoraDeserializer
     * registered, against a base URL of its own.
     */
    private void listarOperadora() {

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        Gson gsonOperadora = new GsonBuilder()
                .registerTypeAdapter(Operadora.class, new OperadoraDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/operadora/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonOperadora))
                .build();

        OperadoraAPI api = retrofit.create(OperadoraAPI.class);
        Call<List<Operadora>> call = api.getListaOperadora(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<Operadora>>() {
            @Override
            public void onResponse(Call<List<Operadora>> call, Response<List<Operadora>> response) {
                // The dialog is hidden before the status is checked, so it closes on both success
                // and error responses.
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                if (response.code() == 200) {
                    listaOperadora = response.body();
                    // The "Selecione..." placeholder with oprRecno 0 is inserted directly into the
                    // response list; the spinner labels come from Operadora's toString because a
                    // plain ArrayAdapter is used.
                    listaOperadora.add(0, Operadora.builder().oprRecno(0).oprDescricao("Selecione...").build());
                    ArrayAdapter<Operadora> adapterSpinner = new ArrayAdapter<>(DevolucaoActivity.this,
                            android.R.layout.simple_spinner_item, listaOperadora);
                    adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFiltroOperadora.setAdapter(adapterSpinner);
                } else {
                    // Error responses are read as ErroDetails and shown in a non-cancelable dialog
                    // whose OK finishes the activity; if parsing or showing fails, a generic error
                    // dialog appears instead and the screen stays open.
                    try {
                        Gson gson = new Gson();
                        ErroDetails details = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);

                        AlertDialog.Builder alert = new AlertDialog.Builder(DevolucaoActivity.this);
                        alert.setIcon(R.drawable.ic_launcher);
                        alert.setMessage(details.getMessage());
                        alert.setPositiveButton(android.R.string.ok, (dialog, i) -> {
                            dialog.dismiss();
                            finish();
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), DevolucaoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Operadora>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), DevolucaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Fetches the city/segment pairs for the chosen operator, identified by its oprRecno, using
     * DevolucaoCidadeSegmentoDeserializer for the items.
     */
    private void listarCidadeSegmento(Operadora operadora) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DevolucaoCidadeSegmento.class, new DevolucaoCidadeSegmentoDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/devolucao/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DevolucaoAPI api = retrofit.create(DevolucaoAPI.class);
        Call<List<DevolucaoCidadeSegmento>> call = api.listarCidadeSegmento(usuarioMobileDto.getToken(), operadora.getOprRecno());
        call.enqueue(new Callback<List<DevolucaoCidadeSegmento>>() {
            @Override
            public void onResponse(Call<List<DevolucaoCidadeSegmento>> call, Response<List<DevolucaoCidadeSegmento>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                if (response.code() == 200) {
                    listaCidadeSegmento = response.body();
                    // Placeholder with idCidade 0 and "Selecione..." as its name, with its other
                    // ids at 0 and its texts empty, so Avancar rejects it.
                    listaCidadeSegmento.add(0,
                            DevolucaoCidadeSegmento.builder()
                                    .idCidade(0L)
                                    .cidNome("Selecione...")
                                    .idSegmento(0L)
                                    .idOperadora(0L)
                                    .segDescricao("")
                                    .segObraEstoqueFisico("")
                                    .build());

                    ArrayAdapter<DevolucaoCidadeSegmento> adapterSpinner = new
                            ArrayAdapter<>(DevolucaoActivity.this, android.R.layout.simple_spinner_item, listaCidadeSegmento);
                    adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFiltroCidadeSegmento.setAdapter(adapterSpinner);
                } else {
                    // Any non-200 status clears the spinner, so a previously loaded city/segment
                    // list for another operator cannot be submitted with the new operator.
                    spinnerFiltroCidadeSegmento.setAdapter(null);
                    Metodos.exibirMensagem("Aviso",
                            "Não localizado Cidade/Segmento para a Operadora Selecionada.",
                            DevolucaoActivity.this, "OK", null);
                }
            }

            @Override
            public void onFailure(Call<List<DevolucaoCidadeSegmento>> call, Throwable t) {
                // Also cleared on failure, for the same reason, before the dialog is hidden and
                // the error shown.
                spinnerFiltroCidadeSegmento.setAdapter(null);
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), DevolucaoActivity.this, "OK", null);
            }
        });
    }

    private void usuarioPorIdTel() {
        // Cleared before the request so that, while the search runs or if it fails, Avancar cannot
        // use a user found earlier.
        usuarioDestino = null;
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação.");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // Retrofit tries converters in the order added; the scalars converter only handles strings
        // and primitives, so the List<UsuarioSimples> response is handled by Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        UsuarioMobileAPI api = retrofit.create(UsuarioMobileAPI.class);
        // Sends the typed text as it is, without trimming.
        Call<List<UsuarioSimples>> call = api.buscarUsuarioSimples(usuarioMobileDto.getToken(), editTextIdtelDestino.getText().toString());
        call.enqueue(new Callback<List<UsuarioSimples>>() {
            @Override
            public void onResponse(Call<List<UsuarioSimples>> call, Response<List<UsuarioSimples>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);

                if (response.code() == 200) {
                    List<UsuarioSimples> usuariosSimples = response.body();

                    // The server may return several users; the first whose idtel equals the typed
                    // text, ignoring case, is taken. For example, typing "ab1234" matches
                    // "AB1234". The text is read again at response time, so edits made during the
                    // request change the comparison.
                    Optional<UsuarioSimples> usuarioSimplesOpt = usuariosSimples.stream()
                            .filter(us -> us.getIdtel().equalsIgnoreCase(editTextIdtelDestino.getText().toString()))
                            .findFirst();
                    if (usuarioSimplesOpt.isPresent()) {
                        UsuarioSimples usuarioEncontrado = usuarioSimplesOpt.get();
                        
                        // Validação de documentos abertos antes de setar o usuário
                        validarDocumentosAbertos(usuarioEncontrado);
                    } else {
                        // No exact match: the label is cleared and usuarioDestino stays null from
                        // the start of the search; the dialog only dismisses.
                        txtUsuarioDestino.setText("");
                        new AlertDialog.Builder(DevolucaoActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage("Não localizado Usuário para o idTel pesquisado.")
                                .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
                                .show();
                    }
                } else {
                    // Same ErroDetails handling as for operators, but OK only dismisses the dialog
                    // and the screen stays open.
                    try {
                        Gson gson = new Gson();
                        ErroDetails details = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);
                        new AlertDialog.Builder(DevolucaoActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage(details.getMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
                                .show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), DevolucaoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UsuarioSimples>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Checks the found user for open inventory and DM records before accepting them. The DM
     * request is started inside the inventory response, so the two run in sequence under one
     * progress dialog. A non-200 status or a null body counts as an empty list, and a failure of
     * either call accepts the user with a warning, so only non-empty lists block acceptance.
     */
    private void validarDocumentosAbertos(UsuarioSimples usuarioEncontrado) {
        progressDialogUtil = new ProgressDialogUtil(this, "Verificando documentos abertos...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InventarioVolanteAPI inventarioApi = retrofit.create(InventarioVolanteAPI.class);
        // Both APIs share one Retrofit instance and the same token and idTel.
        DevolucaoAPI devolucaoApi = retrofit.create(DevolucaoAPI.class);

        String idTel = usuarioEncontrado.getIdtel();
        String token = usuarioMobileDto.getToken();

        Call<List<InventarioVolanteDto>> callInventario = inventarioApi.buscarPorIdTel(token, idTel);
        Call<List<DevolucaoDto>> callDevolucao = devolucaoApi.buscarPorIdTel(token, idTel);

        callInventario.enqueue(new Callback<List<InventarioVolanteDto>>() {
            @Override
            public void onResponse(Call<List<InventarioVolanteDto>> call, Response<List<InventarioVolanteDto>> response) {
                // Treated as "no open inventories" unless the response is 200 with a body.
                List<InventarioVolanteDto> inventariosAbertos = (response.code() == 200 && response.body() != null) ? response.body() : new ArrayList<>();

                // Enqueued only after the inventory response arrives, so inventariosAbertos is
                // available when the combined decision is made.
                callDevolucao.enqueue(new Callback<List<DevolucaoDto>>() {
                    @Override
                    public void onResponse(Call<List<DevolucaoDto>> call, Response<List<DevolucaoDto>> response) {
                        progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                        
                        List<DevolucaoDto> dmsAbertos = (response.code() == 200 && response.body() != null) ? response.body() : new ArrayList<>();

                        // The user is accepted and their name shown only when both lists are
                        // empty.
                        if (inventariosAbertos.isEmpty() && dmsAbertos.isEmpty()) {
                            usuarioDestino = usuarioEncontrado;
                            txtUsuarioDestino.setText(usuarioDestino.getNome());
                        } else {
                            // Builds one message listing every open DM first and then every open
                            // inventory, each on its own paragraph. For example, one DM with id 10
                            // and one inventory with id 7 add "DM - Código: 10" and then
                            // "Inventário Volante - Código: 7".
                            StringBuilder msg = new StringBuilder("Cadastro não permitido. Este usuário já possui documentos não fechados. Finalize-os antes de criar um novo.");
                            
                            for (DevolucaoDto dm : dmsAbertos) {
                                msg.append("\n\nDM - Código: ").append(dm.getId());
                            }
                            for (InventarioVolanteDto inv : inventariosAbertos) {
                                msg.append("\n\nInventário Volante - Código: ").append(inv.getId());
                            }
                            
                            String mensagemFinal = msg.toString();
                            
                            // Rejection clears any stored user so Avancar keeps blocking.
                            usuarioDestino = null;
                            txtUsuarioDestino.setText("");
                            
                            // OK also resets every DM inventory field through
                            // limparCamposDmInventario; Compartilhar sends the same text to the
                            // system share sheet, and the dialog closes on either button.
                            new AlertDialog.Builder(DevolucaoActivity.this)
                                    .setTitle("Aviso")
                                    .setIcon(R.drawable.ic_launcher)
                                    .setCancelable(false)
                                    .setMessage(mensagemFinal)
                                    .setPositiveButton("OK", (dialog, i) -> {
                                        dialog.dismiss();
                                        limparCamposDmInventario();
                                    })
                                    .setNeutralButton("Compartilhar", (dialog, i) -> {
                                        compartilharTexto(mensagemFinal);
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DevolucaoDto>> call, Throwable t) {
                        progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                        // Falha na consulta de DMs: aceita o usuário e apenas avisa o erro
                        usuarioDestino = usuarioEncontrado;
                        // The user is accepted because the inventory check already passed; only
                        // the DM check is reported as unavailable.
                        txtUsuarioDestino.setText(usuarioDestino.getNome());
                        Metodos.exibirMensagem("Aviso", "Não foi possível verificar DMs abertos: " + t.getMessage(), DevolucaoActivity.this, "OK", null);
                    }
                });
            }

            @Override
            public void onFailure(Call<List<InventarioVolanteDto>> call, Throwable t) {
                // The DM request is never started on this path, and the user is accepted with a
                // warning.
                progressDialogUtil.hideProgressDialog(DevolucaoActivity.this);
                usuarioDestino = usuarioEncontrado;
                txtUsuarioDestino.setText(usuarioDestino.getNome());
                Metodos.exibirMensagem("Aviso", "Não foi possível verificar documentos abertos: " + t.getMessage(), DevolucaoActivity.this, "OK", null);
            }
        });
    }

    private void compartilharTexto(String texto) {
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app that receives
        // the message.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, texto);
        startActivity(Intent.createChooser(shareIntent, "Compartilhar via"));
    }

    /**
     * Resets only the DM inventory mode inputs; the operator and city/segment spinners are left as
     * they are.
     */
    private void limparCamposDmInventario() {
        usuarioDestino = null;
        txtUsuarioDestino.setText("");
        editTextIdtelDestino.setText("");
        cidadeAtendimentoSelecionada = null;
        // Each setSelection(0) is guarded because a failed load leaves the spinner without an
        // adapter; selecting the placeholder also makes the listener store null.
        if (spinnerFiltroCidadeAtendimento.getAdapter() != null && spinnerFiltroCidadeAtendimento.getAdapter().getCount() > 0) spinnerFiltroCidadeAtendimento.setSelection(0);
        motivoDevolucaoSelecionado = null;
        if (spinnerFiltroMotivoDevolucao.getAdapter() != null && spinnerFiltroMotivoDevolucao.getAdapter().getCount() > 0) spinnerFiltroMotivoDevolucao.setSelection(0);
        tipoInventarioSelecionado = null;
        if (spinnerFiltroTipoInventario.getAdapter() != null && spinnerFiltroTipoInventario.getAdapter().getCount() > 0) spinnerFiltroTipoInventario.setSelection(0);
    }

    /**
     * Loads service cities without a progress dialog; like the inventory types, a non-200 status
     * clears the spinner quietly and only a transport failure shows a message.
     */
    private void carregarCidadesAtendimento() {
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        EstoqueFisicoAPI api = retrofit.create(EstoqueFisicoAPI.class);
        Call<List<Cidade>> call = api.buscarCidadesAtendimento(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<Cidade>>() {
            @Override
            public void onResponse(Call<List<Cidade>> call, Response<List<Cidade>> response) {
                if (response.code() == 200 && response.body() != null) {
                    listaCidadesAtendimento = new ArrayList<>(response.body());
                    // Placeholder with id 0 at index 0, matched by the pos > 0 check in the
                    // listener and the id == 0 check in Avancar.
                    listaCidadesAtendimento.add(0, new Cidade(0L, "", "", ""));
                    // Rows with a positive id show getNome(); the placeholder or a row with a null
                    // id shows an empty line.
                    ArrayAdapter<Cidade> adapter = new ArrayAdapter<Cidade>(DevolucaoActivity.this,
                            android.R.layout.simple_spinner_item, listaCidadesAtendimento) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView view = (TextView) super.getView(position, convertView, parent);
                            Cidade item = getItem(position);
                            if (item != null && item.getId() != null && item.getId() > 0) {
                                view.setText(item.getNome());
                            } else {
                                view.setText("");
                            }
                            return view;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                            Cidade item = getItem(position);
                            if (item != null && item.getId() != null && item.getId() > 0) {
                                view.setText(item.getNome());
                            } else {
                                view.setText("");
                            }
                            return view;
                        }
                    };
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFiltroCidadeAtendimento.setAdapter(adapter);
                } else {
                    spinnerFiltroCidadeAtendimento.setAdapter(null);
                }
            }

            @Override
            public void onFailure(Call<List<Cidade>> call, Throwable t) {
                spinnerFiltroCidadeAtendimento.setAdapter(null);
                Metodos.exibirMensagem("Aviso", "Erro ao carregar cidades de atendimento: " + t.getMessage(), DevolucaoActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation opens ModuloActivity with the user instead of simply closing this
        // screen; FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above ModuloActivity
        // when it is already in the task.
        Intent proximaTela = new Intent(this, ModuloActivity.class);
        proximaTela.putExtra("usuarioMobileDto", usuarioMobileDto);
        proximaTela.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(proximaTela);
    }
}
