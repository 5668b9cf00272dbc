/*
 * Shows a field technician's stock balance as a list, loaded from a REST service under one of five
 * filters picked in a spinner, and lets the user narrow the loaded list by a description search.
 * Choosing a spinner entry stores its label in situacao and starts one of four asynchronous
 * Retrofit loaders. Each loader shows a progress dialog, sends the user's token, and on success
 * puts the results in a shared list field and sets a new list adapter. The search handler reads
 * situacao to choose which shared list to filter, so it only sees data from the latest successful
 * load. Pressing back opens ModuloActivity and hands it the same user object.
 */
package br.com.cyrorel.estoque.tecnico.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.estoque.tecnico.adapter.SaldoEstoqueTecnicoAdapter;
import br.com.cyrorel.estoque.tecnico.adapter.SaldoEstoqueTecnicoEstornoAdapter;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoEstornoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoEstornoDeserializer;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoNaoAplicavelAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoNaoAplicavelDeserializer;
import br.com.cyrorel.estoque.tecnico.enums.FiltroPesquisaEnum;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnicoEstorno;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SaldoEstoqueTecnicoActivity extends ListActivity {

    /**
     * Logged-in user read from the launching Intent in onCreate; its idtel feeds the header and
     * its token is passed to every service call, so the loaders assume it is non-null.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced at the start of each load; callbacks read this field when the response arrives, so
     * they hide whichever dialog the most recent load created.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Filled by the all-materials, withdrawal, expiry-control and not-applicable loads, and
     * filtered by the search for any of those four filters.
     */
    private List<EstoqueTecnico> listaEstoqueTecnico = new ArrayList<>();
    private List<EstoqueTecnicoEstorno> listaEstoqueTecnicoEstorno = new ArrayList<>();
    private Spinner spinnerFiltroSaldo;
    /**
     * Label of the selected spinner entry, one of the FiltroPesquisaEnum descriptions, used as the
     * dispatch key by the spinner listener, the search handler and listarEstoqueTecnico.
     */
    String situacao;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estoque_tecnico_activity);

        // The key "usuarioMobileDto" must match the one onBackPressed uses when passing the user
        // back to ModuloActivity.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            // Header text, e.g. idtel "123" and versionCode 42 give "IDTel: 123   -   Versão: 42";
            // if the package lookup throws, the header is left unset.
            textViewUsuarioInfo.setText("IDTel: ".concat(usuarioMobileDto.getIdtel()).concat("   -   Versão: ").concat(pInfo.versionCode + ""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Spinner order is fixed here, with the expiry-control filter at position 0; the listener
        // dispatches on label text, so reordering these lines changes nothing but display order.
        List<String> lables = new ArrayList<>();
        lables.add(FiltroPesquisaEnum.MATERIAIS_CONTROLA_VENCIMENTO.getDescricao());
        lables.add(FiltroPesquisaEnum.TODOS_MATERIAIS.getDescricao());
        lables.add(FiltroPesquisaEnum.MATERIAL_ESTORNO.getDescricao());
        lables.add(FiltroPesquisaEnum.MATERIAL_RETIRADA.getDescricao());
        lables.add(FiltroPesquisaEnum.NAO_APLICAVEL.getDescricao());

        spinnerFiltroSaldo = (Spinner) findViewById(R.id.spinnerFiltroSaldo);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SaldoEstoqueTecnicoActivity.this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFiltroSaldo.setAdapter(dataAdapter);
        spinnerFiltroSaldo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each selection reloads from the server, even if the same data was loaded before, and
            // replaces the list adapter when the response arrives.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                situacao = spinnerFiltroSaldo.getSelectedItem().toString();
                // Both filters go to listarEstoqueTecnico, which reads situacao again to pick the
                // grouped or withdrawal endpoint.
                if(situacao.equals(FiltroPesquisaEnum.TODOS_MATERIAIS.getDescricao()) || situacao.equals(FiltroPesquisaEnum.MATERIAL_RETIRADA.getDescricao())) {
                    listarEstoqueTecnico();
                }
                if(situacao.equals(FiltroPesquisaEnum.MATERIAL_ESTORNO.getDescricao())) {
                    listarSaldoEstorno();
                }
                if(situacao.equals(FiltroPesquisaEnum.NAO_APLICAVEL.getDescricao())) {
                    listarSaldoNaoAplicavel();
                }
                if(situacao.equals(FiltroPesquisaEnum.MATERIAIS_CONTROLA_VENCIMENTO.getDescricao())) {
                    listarEstoqueTecnicoControlaVencimentoSerial();
                }

            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Its public void signature with a single View argument is the form Android needs for a layout
     * onClick handler; it filters in memory and makes no network call.
     */
    public void btnPesquisarSaldoVolante(View view) {
        EditText editTextPesquisarAtividade = (EditText) findViewById(R.id.editTextPesquisarSaldoVolante);

        // These three filters all keep EstoqueTecnico rows in listaEstoqueTecnico, so one filter
        // path with SaldoEstoqueTecnicoAdapter serves them.
        if(situacao.equals(FiltroPesquisaEnum.TODOS_MATERIAIS.getDescricao()) || situacao.equals(FiltroPesquisaEnum.MATERIAL_RETIRADA.getDescricao())
                || situacao.equals(FiltroPesquisaEnum.MATERIAIS_CONTROLA_VENCIMENTO.getDescricao())) {

            // The query is upper-cased but the description is not, so matching is case-sensitive
            // against upper-case text: typing "cabo" searches "CABO" and matches "CABO UTP" but
            // not "Cabo". An empty query is contained in every string, so the full list comes
            // back.
            List<EstoqueTecnico> listaFiltrada = listaEstoqueTecnico.stream()
                    .filter(x -> x.getDescricao().contains(editTextPesquisarAtividade.getText().toString().toUpperCase()))
                    .collect(Collectors.toList());

            SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(this, listaFiltrada);
            setListAdapter(adapter);
        }

        if(situacao.equals(FiltroPesquisaEnum.MATERIAL_ESTORNO.getDescricao())) {

            // listaEstoqueTecnicoEstorno stays empty until an estorno load returns 200.
            List<EstoqueTecnicoEstorno> listaFiltrada = listaEstoqueTecnicoEstorno.stream()
                    .filter(x -> x.getDescricao().contains(editTextPesquisarAtividade.getText().toString().toUpperCase()))
                    .collect(Collectors.toList());

            SaldoEstoqueTecnicoEstornoAdapter adapter = new SaldoEstoqueTecnicoEstornoAdapter(this, listaFiltrada);
            setListAdapter(adapter);
        }

        // The not-applicable loader stores its rows in listaEstoqueTecnico too, so this branch
        // filters that list in the same way.
        if(situacao.equals(FiltroPesquisaEnum.NAO_APLICAVEL.getDescricao())) {

            List<EstoqueTecnico> listaFiltrada = listaEstoqueTecnico.stream()
                    .filter(x -> x.getDescricao().contains(editTextPesquisarAtividade.getText().toString().toUpperCase()))
                    .collect(Collectors.toList());

            SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(this, listaFiltrada);
            setListAdapter(adapter);
        }
    }

    /**
     * Loads the not-applicable balance, parsing each item with
     * EstoqueTecnicoNaoAplicavelDeserializer, and replaces listaEstoqueTecnico with the result.
     */
    private void listarSaldoNaoAplicavel() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        // The custom deserializer is registered for EstoqueTecnico, so it decides how each JSON
        // element becomes one list row.
        Gson gson = new GsonBuilder().registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoNaoAplicavelDeserializer()).create();
        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // TokenInterceptor is added to every request; both timeouts are 120 seconds, so a slow
        // server keeps the progress dialog up for up to two minutes before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnicoNaoAplicavel/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The token is also passed as an argument to the API method, besides whatever the
        // interceptor adds.
        Call<List<EstoqueTecnico>> call = retrofit.create(EstoqueTecnicoNaoAplicavelAPI.class).listaEstoqueNaoAplicavel(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<EstoqueTecnico>>() {
            @Override
            public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                // Hiding the dialog first means it closes on every response, whether the code is a
                // success or an error.
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);
                // isSuccessful accepts any 2xx code, while the other three loaders accept only
                // 200.
                if (response.isSuccessful()) {
                    // A fresh list is created and then filled, so the previous contents are
                    // dropped before the new rows are added.
                    listaEstoqueTecnico = new ArrayList<>();
                    listaEstoqueTecnico.addAll(response.body());

                    // An empty result still sets an adapter, with null rows, so the previous list
                    // disappears from the screen, and a notice tells the user nothing was found.
                    if (listaEstoqueTecnico != null && listaEstoqueTecnico.size() > 0) {
                        SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(SaldoEstoqueTecnicoActivity.this, listaEstoqueTecnico);
                        setListAdapter(adapter);
                    } else {
                        SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(SaldoEstoqueTecnicoActivity.this, null);
                        setListAdapter(adapter);
                        Metodos.exibirMensagem("Aviso", "Não localizado saldo para o filtro selecionado.", SaldoEstoqueTecnicoActivity.this, "OK", null);
                    }
                } else {
                    try {
                        // The error body is parsed as ErroDetails; if parsing or a missing body
                        // throws, the catch shows the exception message instead.
                        ErroDetails errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SaldoEstoqueTecnicoActivity.this);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(errorDetails.getMessage());
                        // Confirming this error also closes the activity, and setCancelable(false)
                        // keeps the dialog from being dismissed any other way.
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
            }

        });
    }

    /**
     * Loads the reversal (estorno) balance into listaEstoqueTecnicoEstorno and shows it with
     * SaldoEstoqueTecnicoEstornoAdapter, which uses a row type different from the other filters.
     */
    private void listarSaldoEstorno() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        // EstoqueTecnicoEstornoDeserializer is registered for EstoqueTecnicoEstorno only, matching
        // the element type of this call's list.
        Gson gson = new GsonBuilder().registerTypeAdapter(EstoqueTecnicoEstorno.class, new EstoqueTecnicoEstornoDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnicoEstorno/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Call<List<EstoqueTecnicoEstorno>> call = retrofit.create(EstoqueTecnicoEstornoAPI.class).listarSaldoEstorno(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<EstoqueTecnicoEstorno>>() {
            @Override
            public void onResponse(Call<List<EstoqueTecnicoEstorno>> call, Response<List<EstoqueTecnicoEstorno>> response) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);

                if (response.code() == 200) {
                    // The list field now holds the response body, so a later search filters these
                    // rows.
                    listaEstoqueTecnicoEstorno = response.body();
                    SaldoEstoqueTecnicoEstornoAdapter adapter = new SaldoEstoqueTecnicoEstornoAdapter(SaldoEstoqueTecnicoActivity.this, listaEstoqueTecnicoEstorno);
                    setListAdapter(adapter);
                } else {
                    try {
                        // The adapter with null rows is set before the error body is parsed, so
                        // the old rows are cleared even if parsing throws.
                        SaldoEstoqueTecnicoEstornoAdapter adapter = new SaldoEstoqueTecnicoEstornoAdapter(SaldoEstoqueTecnicoActivity.this, null);
                        setListAdapter(adapter);

                        ErroDetails errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SaldoEstoqueTecnicoActivity.this);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(errorDetails.getMessage());
                        // Unlike the not-applicable and all-materials loaders, dismissing this
                        // error keeps the user on the screen so another filter can be chosen.
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnicoEstorno>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
            }

        });
    }

    /**
     * Serves both the all-materials and the withdrawal filters from the same estoqueTecnico base
     * path, picking the API method from situacao.
     */
    private void listarEstoqueTecnico() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        Gson gson = new GsonBuilder().registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The grouped-balance call is the default; the branches below replace it with the matching
        // call, so situacao decides which request is sent.
        Call<List<EstoqueTecnico>> call = retrofit.create(EstoqueTecnicoAPI.class).listarSaldoVolanteAgrupado(usuarioMobileDto.getToken());

        if (situacao.equals(FiltroPesquisaEnum.TODOS_MATERIAIS.getDescricao())) {
            call = retrofit.create(EstoqueTecnicoAPI.class).listarSaldoVolanteAgrupado(usuarioMobileDto.getToken());
        } else if(situacao.equals(FiltroPesquisaEnum.MATERIAL_RETIRADA.getDescricao())){
            call = retrofit.create(EstoqueTecnicoAPI.class).listarSaldoVolanteRetirada(usuarioMobileDto.getToken());
        }

        call.enqueue(new Callback<List<EstoqueTecnico>>() {
            @Override
            public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);

                // Success stores the body in listaEstoqueTecnico, which the search then filters
                // for either filter.
                if (response.code() == 200) {
                    listaEstoqueTecnico = response.body();
                    SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(SaldoEstoqueTecnicoActivity.this, listaEstoqueTecnico);
                    setListAdapter(adapter);

                } else {
                    try {
                        // On error the screen gets an adapter with no rows before the error
                        // message is shown.
                        SaldoEstoqueTecnicoEstornoAdapter adapter = new SaldoEstoqueTecnicoEstornoAdapter(SaldoEstoqueTecnicoActivity.this, null);
                        setListAdapter(adapter);

                        ErroDetails errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SaldoEstoqueTecnicoActivity.this);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(errorDetails.getMessage());
                        // As in the not-applicable loader, confirming the error finishes the
                        // activity.
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
            }

        });
    }

    /**
     * Loads the materials whose expiry or serial is controlled; it uses the same deserializer and
     * base path as listarEstoqueTecnico but a different API method.
     */
    private void listarEstoqueTecnicoControlaVencimentoSerial() {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        Gson gson = new GsonBuilder().registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Call<List<EstoqueTecnico>> call = retrofit.create(EstoqueTecnicoAPI.class).listarSaldoVolanteControlaVencimentoSerial(usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<EstoqueTecnico>>() {
            @Override
            public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);

                if (response.code() == 200) {
                    // Shares listaEstoqueTecnico with the other EstoqueTecnico loaders, so a
                    // search after this load filters only these rows.
                    listaEstoqueTecnico = response.body();
                    SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(SaldoEstoqueTecnicoActivity.this, listaEstoqueTecnico);
                    setListAdapter(adapter);
                } else {
                    try {
                        // Clears the displayed list before parsing the error body, so a failed
                        // parse still leaves the list empty.
                        SaldoEstoqueTecnicoAdapter adapter = new SaldoEstoqueTecnicoAdapter(SaldoEstoqueTecnicoActivity.this, null);
                        setListAdapter(adapter);

                        ErroDetails errorDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(SaldoEstoqueTecnicoActivity.this);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setMessage(errorDetails.getMessage());
                        // Here the error dialog only closes itself and the activity stays open.
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(SaldoEstoqueTecnicoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), SaldoEstoqueTecnicoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Takes the place of the default back behaviour because super is not called: instead of the
     * platform's handling it starts ModuloActivity, passing the user under the same key onCreate
     * reads.
     */
    public void onBackPressed() {
        Intent i = new Intent(this, ModuloActivity.class);
        i.putExtra("usuarioMobileDto", usuarioMobileDto);
        startActivity(i);
    }

}
