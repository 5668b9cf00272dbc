/*
 * Final step of a material withdrawal for a work. It shows the work, a service-type choice built
 * from the work's comma-separated list, editable terminal and OS-number fields, and the materials
 * in the shared static list RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA. A row click
 * stores its index, which "ajustar" passes to the adjustment screen; "voltar" returns to the
 * material screen. "Finalizar" copies the form and the list into the AplicacaoObras and posts it
 * to the retiradaObras endpoint. On success it sets the shared list to null and goes to
 * ObraActivity; on error it shows the server's message. The onStart/onStop timer works as on the
 * other screens.
 */
package br.com.cyrorel.obra.retirada.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.obra.aplicacao.api.AplicacaoObrasAPI;
import br.com.cyrorel.obra.aplicacao.api.AplicacaoObrasDeserializer;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.retirada.adapter.RetiradaObrasResumoAdapter;
import br.com.cyrorel.ordem.servico.dto.AplicacaoDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetiradaObrasResumoActivity extends ListActivity {

    Spinner spinnerTipoServico;
    EditText editTextTerminal, editTextNumeroOsBd;
    TextView txtRetiradaObra;
    List<String> spinnerArray = new ArrayList<String>();
    private AplicacaoObras retirada;
    private CountDownTimer cTimer = null;
    /**
     * -1 until a row is clicked; ajustar refuses to open the adjustment screen while it is
     * negative.
     */
    private int POSICAO_LISTA_MATERIAL = -1;
    private final String TELA_ORIGEM = "RETIRADA_OBRAS_RESUMO";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retirada_obras_resumo_activity);

        Intent intent = getIntent();
        this.retirada = (AplicacaoObras) intent.getSerializableExtra("retirada");

        this.spinnerArray = new ArrayList<>();
        // A blank first entry lets the spinner show no service type.
        this.spinnerArray.add(" ");

        if (retirada.getObra().getTipoServico() != null) {
            // split does not trim, so "A, B" gives [" ", "A", " B"], with the space kept before B.
            String[] strTipoServico = retirada.getObra().getTipoServico().split(",");
            spinnerArray.addAll(Arrays.asList(strTipoServico));
        }

        this.spinnerTipoServico = (Spinner) findViewById(R.id.spinnerTipoServico);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerTipoServico.setAdapter(spinnerArrayAdapter);

        // The listener does nothing; finalizar reads the selected item directly.
        spinnerTipoServico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        iniciarLayout();
    }

    private void iniciarLayout() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView textViewUsuarioInfo = (TextView) findViewById(R.id.textViewUsuarioInfo);
            textViewUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.txtRetiradaObra = (TextView) findViewById(R.id.txtRetiradaObra);
        this.txtRetiradaObra.setText("Obra: " + retirada.getObra().getObrCodigo() + " - " + retirada.getObra().getObrDescricao());

        this.editTextTerminal = (EditText) findViewById(R.id.editTextTerminal);
        // A null value leaves the field as the layout defines it.
        if (retirada.getTerminal() != null)
            this.editTextTerminal.setText(retirada.getTerminal());

        this.editTextNumeroOsBd = (EditText) findViewById(R.id.editNumeroOsBd);
        if (retirada.getNumeroOsBd() != null)
            this.editTextNumeroOsBd.setText(retirada.getNumeroOsBd());


        // The loop has no break, so the last matching entry wins. With no match, position stays 0,
        // which is the blank entry.
        if (RetiradaObrasFiltroActivity.TIPO_SERVICO != null) {

            int position = 0;

            for (int i = 0; i < spinnerArray.size(); i++) {
                if (spinnerArray.get(i).equals(RetiradaObrasFiltroActivity.TIPO_SERVICO)) {
                    position = i;
                }
            }
            spinnerTipoServico.setSelection(position);
        }

        // The adapter is built over the shared list itself, so it shows that list's current
        // contents.
        RetiradaObrasResumoAdapter itemAdapter = new RetiradaObrasResumoAdapter(RetiradaObrasResumoActivity.this, RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA);
        setListAdapter(itemAdapter);
    }

    public void voltarRetiradaObras(View view) {
        Intent intent = new Intent(RetiradaObrasResumoActivity.this, RetiradaObrasMaterialActivity.class);
        intent.putExtra("retirada", retirada);
        // With CLEAR_TOP, if the material screen is already in the back stack, the activities
        // above it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void ajustarRetiradaObras(View view) {
        if (this.POSICAO_LISTA_MATERIAL < 0) {
            Toast.makeText(this, "Obrigatório selecionar um material para remover!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(RetiradaObrasResumoActivity.this, RetiradaObrasMaterialAjusteActivity.class);
            intent.putExtra("retirada", retirada);
            // The index refers to LISTA_MATERIAIS_RETIRADA, in the same order as the rows shown
            // here.
            intent.putExtra("POSICAO_LISTA_MATERIAL", POSICAO_LISTA_MATERIAL);
            intent.putExtra("TELA_ORIGEM", TELA_ORIGEM);
            startActivity(intent);
        }
    }

    public void finalizarRetiradaObras(View view) {
        System.out.println("----------finalizando retirada-----------\n");
        finalizar();
    }

    private void finalizar() {
        // A null list marks the withdrawal as having no materials and attaches none. Otherwise the
        // list object itself is attached, not a copy.
        if (RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA == null) {
            this.retirada.setSemMateriais("S");
        } else {
            this.retirada.setMateriaisAplicados(RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA);
        }

        // With the blank entry selected, a single space is sent as the service type.
        this.retirada.setTipoServico(spinnerTipoServico.getSelectedItem().toString());
        this.retirada.setTerminal(editTextTerminal.getText().toString());
        this.retirada.setNumeroOsBd(editTextNumeroOsBd.getText().toString());

        final ProgressDialog progressDialog = new ProgressDialog(RetiradaObrasResumoActivity.this);
        progressDialog.setMessage("Aguarde enquanto o sistema processa sua solicitação...");
        progressDialog.setCancelable(false);
        // Not cancelable; the callbacks below dismiss it.
        progressDialog.show();

        TokenInterceptor interceptor = new TokenInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        // This Gson writes the request body and reads the response, with the custom deserializer
        // for AplicacaoObras.
        Gson gson = new GsonBuilder().registerTypeAdapter(AplicacaoObras.class, new AplicacaoObrasDeserializer()).create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sgm.example:8444/SGMApi/rest/retiradaObras/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        AplicacaoObrasAPI api = retrofit.create(AplicacaoObrasAPI.class);

        // Posts the whole withdrawal, with its materials and form fields, together with the
        // session token.
        Call<AplicacaoDto> call = api.inserir(ModuloActivity.usuarioMobileDto.getToken(), retirada);

        // enqueue runs the call off the main thread. Retrofit on Android delivers these callbacks
        // on the main thread, so dialogs can be shown directly.
        call.enqueue(new Callback<AplicacaoDto>() {
            @Override
            public void onResponse(Call<AplicacaoDto> call, Response<AplicacaoDto> response) {
                progressDialog.dismiss();

                // True only for 2xx status codes.
                if (response.isSuccessful()) {
                    AplicacaoDto result = response.body();

                    AlertDialog.Builder builder = new AlertDialog.Builder(RetiradaObrasResumoActivity.this);
                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Retirada de materiais número " + result.getIdRetirda() + " gerada com sucesso.")
                            .setCancelable(false).setPositiveButton("Ok", (dialog, which) -> {
                        // Setting the shared list to null on OK makes the next withdrawal start
                        // with no materials.
                        RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA = null;
                        Intent intent = new Intent(RetiradaObrasResumoActivity.this, ObraActivity.class);
                        intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    });

                    builder.create().show();
                } else {
                    try {
                        // The error body is read as JSON into ErroDetails. Any exception here,
                        // such as a body that is not JSON, falls to the catch and shows the
                        // exception's message instead.
                        Reader reader = response.errorBody().charStream();
                        ErroDetails errorDetails = new Gson().fromJson(reader, ErroDetails.class);

                        AlertDialog.Builder builderErro = new AlertDialog.Builder(RetiradaObrasResumoActivity.this);
                        builderErro.setIcon(R.drawable.ic_launcher);
                        builderErro.setMessage(errorDetails.getMessage());
                        builderErro.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            // Closing the dialog also finishes this screen, returning to the
                            // previous one.
                            finish();
                        });
                        builderErro.setCancelable(false);
                        builderErro.show();
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), RetiradaObrasResumoActivity.this, "OK", null);
                    }
                }

            }

            @Override
            public void onFailure(Call<AplicacaoDto> call, Throwable t) {
                // Reached when no HTTP response was received or the response could not be
                // converted; the throwable's message is shown.
                progressDialog.dismiss();
                Metodos.exibirMensagem("Erro", t.getMessage(), RetiradaObrasResumoActivity.this, "OK", null);
            }
        });

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Stores the row index so ajustar can pass it to the adjustment screen.
        POSICAO_LISTA_MATERIAL = position;
        getListView().setItemChecked(position, true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // CONTA O TEMPO GASTO NA APLICACAO, EM SEGUNDOS
        cTimer = new CountDownTimer(3000000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Each one-second tick adds one to the shared seconds counter, for up to 3,000
                // ticks per start.
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {

            }
        };

        cTimer.start();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Records the current time as the start time each time the screen becomes visible.
        ModuloActivity.dataInicioAplicacao = format.format(calendar.getTime());

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the count while the screen is hidden; the next onStart creates a new timer.
        if (cTimer != null)
            cTimer.cancel();

    }

}
