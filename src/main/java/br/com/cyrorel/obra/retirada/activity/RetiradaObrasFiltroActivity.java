/*
 * Lets the user search obras with a chosen filter and pick one to carry into
 * RetiradaObrasMaterialActivity. onCreate reads the starting obra, terminal and service data from
 * the Intent, then either lists that obra or selects the Minhas Obras filter. The spinner listener
 * and the Pesquisar button start ObraAsyncTask, which queries ObraAPI in the background and hands
 * the result to setarAdapter, which puts a header row first and fills the list. Tapping a row
 * stores it in the static obraSelecionada, which Avançar wraps with terminal and numeroOsBd in an
 * AplicacaoObras extra.
 */
package br.com.cyrorel.obra.retirada.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.api.ObraDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.obra.aplicacao.adapter.AplicacaoObrasFiltroAdapter;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.aplicacao.enums.FiltroPesquisaAplicacaoObrasEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetiradaObrasFiltroActivity extends ListActivity {

    Spinner spinnerFiltro;
    private ProgressDialog progressDialog;
    private List<Obra> listaObras;
    /**
     * Static, so every instance of this activity shares the selection; onResume replaces it with a
     * new Obra each time the screen returns to the foreground.
     */
    private static Obra obraSelecionada;
    EditText editTextPesquisa;
    private String terminal;
    private String numeroOsBd;
    /**
     * Public static copy of the tipoServico extra, overwritten by every onCreate.
     */
    public static String TIPO_SERVICO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aplicacao_obras_filtro_activity);
        editTextPesquisa = findViewById(R.id.editTextValorPesquisaAplicacaoObras);

        TextView aplicacaoObrasTitulo = findViewById(R.id.aplicacaoObrasTitulo);
        aplicacaoObrasTitulo.setText("Retirada Obras");

        // Obtenho o objeto Obra da Intent anterior
        Intent intentAnterior = getIntent();
        obraSelecionada = (Obra) intentAnterior.getSerializableExtra("obra");
        terminal = intentAnterior.getStringExtra("terminal");
        numeroOsBd = intentAnterior.getStringExtra("numeroServico");
        TIPO_SERVICO = intentAnterior.getStringExtra("tipoServico");

        TextView textViewIdTelVersao = findViewById(R.id.textViewUsuarioInfo);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows the user's IDTel and the app's versionCode; if the package lookup fails, the
            // text is left unset and only the stack trace is printed.
            textViewIdTelVersao.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // opções do filtro
        List<String> categories = new ArrayList<>();
        // The order of these entries fixes the spinner positions used below: 0 código, 1
        // descrição, 2 localidade, 3 operadora, 4 segmento, 5 minhas obras.
        categories.add(FiltroPesquisaAplicacaoObrasEnum.CODIGO_OBRA.getDescricao());
        categories.add(FiltroPesquisaAplicacaoObrasEnum.DESCRICAO_OBRA.getDescricao());
        categories.add(FiltroPesquisaAplicacaoObrasEnum.LOCALIDADE.getDescricao());
        categories.add(FiltroPesquisaAplicacaoObrasEnum.OPERADORA.getDescricao());
        categories.add(FiltroPesquisaAplicacaoObrasEnum.SEGMENTO.getDescricao());
        categories.add(FiltroPesquisaAplicacaoObrasEnum.MINHAS_OBRAS.getDescricao());

        // obtendo o spinner
        spinnerFiltro = findViewById(R.id.spinnerFiltroAplicacaoObras);

        // definir um adaptador para o spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);

        // selecionar o dropdown layout
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // definindo o adaptador para o spinner
        spinnerFiltro.setAdapter(spinnerAdapter);

        spinnerFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 5 (Minhas Obras) fills the search box with the IDTel, locks it and
                // searches at once; any other choice clears and unlocks the box and waits for the
                // Pesquisar button.
                if (position == 5) {
                    spinnerFiltro.setSelection(FiltroPesquisaAplicacaoObrasEnum.MINHAS_OBRAS.getValor());
                    editTextPesquisa.setText(ModuloActivity.usuarioMobileDto.getIdtel());
                    editTextPesquisa.setEnabled(false);
                    new ObraAsyncTask().execute();
                } else {
                    editTextPesquisa.setText("");
                    editTextPesquisa.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // se não tiver obra inicial carrega a opção Minhas Obras
        if (obraSelecionada == null) {
            spinnerFiltro.setSelection(FiltroPesquisaAplicacaoObrasEnum.MINHAS_OBRAS.getValor());
        } else {
            // An obra passed in the Intent is shown alone under the header row, with no network
            // call.
            listaObras = new ArrayList<>();
            listaObras.add(obraSelecionada);
            setarAdapter();
        }
    }

    public void btnPesquisarAplicacaoObras(View view) {
        // Empty text shows a warning dialog instead of searching; for Minhas Obras the box already
        // holds the IDTel, so this passes.
        if (!editTextPesquisa.getText().toString().isEmpty()) {
            new ObraAsyncTask().execute();
        } else {
            String msg = "Informe um valor válido para efetuar a pesquisa.";
            Metodos.exibirMensagem("Aviso", msg, this, "ok", null);
        }
    }

    private class ObraAsyncTask extends AsyncTask<Void, Void, List<Obra>> {

        @Override
        protected void onPreExecute() {
            // The dialog can't be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(RetiradaObrasFiltroActivity.this);
            progressDialog.setMessage("Aguarde enquanto o sistema processa sua solicitação...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Old results are dropped. If the call fails, the list stays empty.
            listaObras = new ArrayList<>();
        }

        @Override
        protected List<Obra> doInBackground(Void... voids) {
            TokenInterceptor tokenInterceptor = new TokenInterceptor();
            // A new client, Gson and Retrofit instance is built for every search; the token
            // interceptor is attached, and connect and read each wait up to 120 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Obra.class, new ObraDeserializer())
                    .create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example:8444/SGMApi/rest/obra/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            ObraAPI obraAPI = retrofit.create(ObraAPI.class);

            Call<List<Obra>> retrofitCall;
            // For filters 0–4 the search text goes only into the argument that matches the
            // selected position, and the user's id is always sent. Example: position 2
            // (localidade) with text X calls listar(token, null, null, X, null, null, null, id,
            // null).
            if (spinnerFiltro.getSelectedItemPosition() != 5) {
                retrofitCall = obraAPI.listar(ModuloActivity.usuarioMobileDto.getToken(), spinnerFiltro.getSelectedItemPosition() == 0 ?
                                editTextPesquisa.getText().toString() : null, spinnerFiltro.getSelectedItemPosition() == 1 ?
                                editTextPesquisa.getText().toString() : null, spinnerFiltro.getSelectedItemPosition() == 2 ?
                                editTextPesquisa.getText().toString() : null, null, spinnerFiltro.getSelectedItemPosition() == 3 ?
                                editTextPesquisa.getText().toString() : null, spinnerFiltro.getSelectedItemPosition() == 4 ?
                                editTextPesquisa.getText().toString() : null,
                        String.valueOf(ModuloActivity.usuarioMobileDto.getId()),
                        null);
            } else {
                // Minhas Obras sends no filter text at all, only the token and the user's id.
                retrofitCall = obraAPI.listar(ModuloActivity.usuarioMobileDto.getToken(),
                        null, null, null, null, null, null, String.valueOf(
                                ModuloActivity.usuarioMobileDto.getId())
                        , null);
            }
            try {
                // A response that isn't 2xx is reported as a failed search. An empty 2xx body
                // becomes an empty list in onPostExecute.
                Response<List<Obra>> response = retrofitCall.execute();
                if (!response.isSuccessful()) {
                    return null;
                }
                listaObras = response.body();
            } catch (Exception e) {
                // Any exception, such as a timeout or a parse error, returns null, so
                // onPostExecute shows the failure toast.
                System.out.println("Erro ao listar imagem rejeitada: " + e.getMessage() + e.getCause());
                return null;
            }
            return listaObras != null ? listaObras : new ArrayList<Obra>();
        }

        @Override
        protected void onPostExecute(List<Obra> s) {
            // The dialog is dismissed first on both the success and the failure path.
            dismissProgressDialog();
            if (s == null) {
                listaObras = new ArrayList<>();
                // On failure the adapter is removed and listaObras is emptied, so earlier results
                // don't stay on screen.
                setListAdapter(null);
                Toast.makeText(RetiradaObrasFiltroActivity.this, "Não foi possível realizar a pesquisa. Tente novamente.", Toast.LENGTH_LONG).show();
                return;
            }
            // This reads the field, not the parameter s. On success they hold the same list,
            // unless the body was empty.
            if (listaObras == null) {
                listaObras = new ArrayList<>();
            }
            setarAdapter();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void btnAplicacaoObrasVoltar(View view) {
        onBackPressed();
    }

    public void btnAplicacaoObrasAvancar(View view) {
        // Checks the recno of the current selection, which onResume resets to a new Obra and
        // onListItemClick sets from a tapped row.
        if (obraSelecionada.getObrRecno() != 0) {
            AplicacaoObras aplicacaoObras = new AplicacaoObras();
            aplicacaoObras.setObra(obraSelecionada);
            aplicacaoObras.setTerminal(terminal);
            aplicacaoObras.setNumeroOsBd(this.numeroOsBd);
            Intent intent = new Intent(this, RetiradaObrasMaterialActivity.class);
            intent.putExtra("retirada", aplicacaoObras);

            startActivity(intent);
        } else {
            Toast.makeText(RetiradaObrasFiltroActivity.this, "Obrigatório selecionar uma Obra", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The position indexes listaObras directly because the adapter was built on this same list
        // with the header at 0, so tapping position 0 selects the header Obra.
        this.getListView().setItemChecked(position, true);
        obraSelecionada = listaObras.get(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the obra read from the Intent is replaced
        // here before any button can be pressed.
        this.obraSelecionada = new Obra();
    }

    private void setarAdapter() {
        // The header is a made-up Obra whose fields hold the column titles;
        // AplicacaoObrasFiltroAdapter gets it as row 0.
        Obra header = Obra.builder()
                .obrCodigo("CÓDIGO OBRA")
                .obrDescricao("DESCRIÇÃO OBRA")
                .es("ES")
                .locAbreviacao("ET")
                .locDescricao("DESCRIÇÃO LOCALIDADE")
                .locCt("LOC")
                .oprDescricao("OPERADORA")
                .segDescricao("SEGMENTO")
                .obrPossuiCodigoSeguranca("TIPO OBRA").build();
        // The header goes into listaObras itself, so list positions and adapter positions match
        // and onListItemClick can index the field directly.
        listaObras.add(0, header);

        AplicacaoObrasFiltroAdapter adapter = new AplicacaoObrasFiltroAdapter(this, listaObras);
        setListAdapter(adapter);

        // A size of 1 means only the header is present, so the search found no obras.
        if (listaObras.size() == 1)
            Toast.makeText(RetiradaObrasFiltroActivity.this, "Não encontrados registros para o filtro selecionado.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; ObraActivity is then started explicitly with the
        // shared user DTO as an extra.
        super.onBackPressed();
        Intent intent = new Intent(this, ObraActivity.class);
        intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        startActivity(intent);
    }
}
