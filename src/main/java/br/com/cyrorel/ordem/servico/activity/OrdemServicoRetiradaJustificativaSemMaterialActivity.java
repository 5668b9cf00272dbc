/*
 * Lets the technician pick a justification for withdrawing no material from a service order, plus
 * an optional BO number, and then moves on to the summary screen. onCreate reads the order from
 * the intent, shows the phone ID and app version, and starts an asynchronous Retrofit request. The
 * request's callback fills the spinner. The advance handler reads that spinner, so it only passes
 * once the list has loaded and a non-blank entry is chosen. onStart and onStop run a one-second
 * timer that adds to a time counter kept in ModuloActivity.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.RetiradaJustificativaAPI;
import br.com.cyrorel.core.api.RetiradaJustificativaDeserializer;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.model.RetiradaJustificativa;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrdemServicoRetiradaJustificativaSemMaterialActivity extends Activity {

    /**
     * Stays null until the justification request succeeds; the advance handler treats a null
     * spinner the same as having no choice.
     */
    private Spinner spinner;
    private OrdemServico ordemServico;
    /**
     * A new timer is built in every onStart and cancelled in onStop, so the shared counter only
     * grows while this screen is started.
     */
    private CountDownTimer cTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retirada_servico_justificativa_sem_material_activity);
        // Sets the process-wide default locale, which affects every later default-locale format,
        // not just this screen.
        Locale.setDefault(new Locale("pt", "BR"));

        // The order is only forwarded, unchanged, to the summary screen.
        ordemServico = (OrdemServico) getIntent().getSerializableExtra("ordemServico");

        try {
            PackageInfo packageInfo;
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView textViewIdTelVersao = (TextView) findViewById(R.id.textViewUsuarioInfo);
            // Uses versionCode, the integer build number; ModuloActivity.usuarioMobileDto must
            // already be set before this screen opens.
            String idTelVersao = "IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: " + packageInfo.versionCode);
            textViewIdTelVersao.setText(idTelVersao);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns at once; the spinner is filled later, on the main thread, by the Retrofit
        // callback.
        carregarRetiradaJustificativa();

    }

    public void onEnterVoltarRetiradaSemMaterialJustificativa(View view) {
        finish();
    }

    /**
     * Example: before the list loads, getSelectedItem gives null, and with the blank first entry
     * selected it gives " ", which trims to "". Both show the required-field message. Otherwise
     * the order, the chosen description and the BO text, which may be empty, go to
     * OrdemServicoResumoActivity, and this screen stays on the back stack.
     */
    public void onEnterAvancarRetiradaSemMaterialJustificativa(View view) {

        EditText editTextNumeroBO = (EditText) findViewById(R.id.editTextNumeroBO);
        String numeroBo = editTextNumeroBO.getText().toString();

        String justificativa = (spinner == null || spinner.getSelectedItem() == null) ? "" : spinner.getSelectedItem().toString().trim();

        if (justificativa == null || justificativa.equals("")) {
            Metodos.exibirMensagem("Atenção", "Obrigatório selecionar uma Justificativa", this, "OK", null);
        } else {

            Intent intent = new Intent(this, OrdemServicoResumoActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            intent.putExtra("justificativa", justificativa);
            intent.putExtra("numeroBo", numeroBo);
            startActivity(intent);
        }
    }

    private void carregarRetiradaJustificativa() {

        // Non-cancellable, and both callbacks dismiss it, so the screen is blocked until the
        // request returns or fails.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Carregando justificativas...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Mapeando resposta JSON para objeto
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RetiradaJustificativa.class, new RetiradaJustificativaDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // The 300-second connect and read timeouts mean the blocking dialog can stay up for
        // minutes on a slow network.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit
                .Builder()
                .client(okHttpClient)
                .baseUrl("https://api.servicos.example:8444/SGMApi/rest/retiradaJustificativa/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RetiradaJustificativaAPI retiradaJustificativaAPI = retrofit.create(RetiradaJustificativaAPI.class);

        // The user's token is also passed as the call argument.
        Call<List<RetiradaJustificativa>> call = retiradaJustificativaAPI.getListaRetiradaJustificativa(ModuloActivity.usuarioMobileDto.getToken());

        call.enqueue(new Callback<List<RetiradaJustificativa>>() {
            @Override
            public void onResponse(Call<List<RetiradaJustificativa>> call, Response<List<RetiradaJustificativa>> response) {
                // Dismissed on every onResponse outcome, including non-2xx codes.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        List<RetiradaJustificativa> lista = new ArrayList<RetiradaJustificativa>();
                        // A null body makes ArrayList.addAll throw NullPointerException, which the
                        // catch below reports through its message.
                        lista.addAll(response.body());

                        List<String> justificativas = new ArrayList<String>();

                        // Adding at index i to a list of size i is a plain append, so descriptions
                        // keep server order; e.g. [A, B] becomes [" ", A, B] once the blank is
                        // inserted.
                        for (int i = 0; i < lista.size(); i++) {
                            justificativas.add(i, lista.get(i).getRejDescricao());
                        }

                        //Item em branco evita que o comboBox inicie com a primeira justificativa selecionada, forçando o usuário a escolher uma opção
                        justificativas.add(0, " ");

                        spinner = (Spinner) findViewById(R.id.spinnerJustificavaSemMaterial);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(OrdemServicoRetiradaJustificativaSemMaterialActivity.this,
                                android.R.layout.simple_spinner_item,
                                android.R.id.text1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // The adapter starts empty and is filled after being attached, with the
                        // blank entry at position 0.
                        spinner.setAdapter(adapter);
                        adapter.addAll(justificativas);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", e.getMessage(), OrdemServicoRetiradaJustificativaSemMaterialActivity.this, "OK", null);
                    }
                } else {
                    // After a non-2xx response the spinner stays null, so advancing keeps showing
                    // the required-field message.
                    Metodos.exibirMensagem("Aviso", "Falha ao listar justificativas. Verifique sua conexão com internet e tente novamente.", OrdemServicoRetiradaJustificativaSemMaterialActivity.this, "OK", null);
                }
            }

            @Override
            public void onFailure(Call<List<RetiradaJustificativa>> call, Throwable t) {
                progressDialog.dismiss();
                // Network errors and timeouts land here, and as with a non-2xx response no spinner
                // adapter is set.
                Metodos.exibirMensagem("Aviso", t.getMessage(), OrdemServicoRetiradaJustificativaSemMaterialActivity.this, "OK", null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // 3,000,000 ms with 1,000 ms ticks gives at most 3,000 ticks, about 50 minutes of counting
        // per onStart, after which onFinish does nothing.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Adds one second per tick to a static field.
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwrites the shared start timestamp every time this screen starts, as
        // day/month/four-digit year and 24-hour time.
        ModuloActivity.dataInicioAplicacao = formatter.format(now.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            // Stops further ticks; onStart builds a fresh timer the next time.
            cTimer.cancel();
        }
    }

}
