/*
 * Lists the technician's stock materials that can be applied to a work order, lets the user choose
 * items and quantities, checks the choice, and forwards it to the summary screen. onCreate reads
 * the AplicacaoObras extra and calls listarMateriais. That method loads the items over Retrofit,
 * keeps those whose permiteAplicar flag is "S" and binds them to the adapter. The advance handler
 * walks listaMateriasVolante by index alongside the adapter's static checks list. It builds
 * AplicacaoObrasMaterialAplicado entries and checks quantities, return counts, service-type
 * totals, product totals and balance. For serialized items it waits on
 * ValidarQuantidadeEstornosAsyncTask for the return count. onStart and onStop run a timer that
 * adds to a counter kept in ModuloActivity.
 */
package br.com.cyrorel.obra.aplicacao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoDeserializer;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoEstornoAPI;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.obra.aplicacao.adapter.AplicacaoObrasEstoqueTecnicoAdapter;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AplicacaoObrasEstoqueTecnicoActivity extends Activity {

    /**
     * Comes from the intent. Its obra supplies the operator and segment record numbers for the
     * query and the return limit, and it receives the applied materials before it is forwarded.
     */
    private AplicacaoObras aplicacaoObras;
    private ListView listViewMateriais;
    /**
     * Holds only the items allowed to be applied. Index x here must match position x in the
     * adapter and in AplicacaoObrasEstoqueTecnicoAdapter.checks. A non-empty load replaces this
     * list.
     */
    private List<EstoqueTecnico> listaMateriasVolante = new ArrayList<>();

    /**
     * Created in onStart and cancelled in onStop.
     */
    private CountDownTimer cTimer = null;

    /**
     * The advance handler resets this flag and the next string on each click. They are set when a
     * selected item's quantity is above 0 and below 0.10.
     */
    boolean QTDE_MENOR_QUE_PADRAO = false;
    String DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.materiais_activity);

        // The same "aplicacaoObras" key is used by avancar when passing the object on to the
        // summary screen.
        aplicacaoObras = (AplicacaoObras) getIntent().getSerializableExtra("aplicacaoObras");

        iniciarLayout();

        // Must run after setContentView. The list stays empty until the asynchronous load in
        // listarMateriais answers.
        listViewMateriais = findViewById(R.id.listViewMateriais);

        listarMateriais();
    }

    /**
     * Fetches the materials asynchronously. Retrofit delivers the callbacks on the main thread, so
     * they can touch views and dismiss the dialog directly.
     */
    private void listarMateriais() {

        // The dialog cannot be cancelled, so the screen is blocked until onResponse or onFailure
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde enquanto o sistema carrega os materiais.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The custom deserializer is registered so that each element of the returned list is built
        // through it.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(EstoqueTecnico.class, new EstoqueTecnicoDeserializer())
                .create();

        TokenInterceptor h = new TokenInterceptor();

        // Connect and read timeouts are both 300 seconds.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(h).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sgm-api.example:8444/SGMApi/rest/estoqueTecnico/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The request carries the user token and the obra's operator and segment record numbers.
        retrofit.create(EstoqueTecnicoAPI.class)
                .listarEstoqueTecnicoAplicacaoObras(ModuloActivity.usuarioMobileDto.getToken(),
                        aplicacaoObras.getObra().getOprRecno(),
                        aplicacaoObras.getObra().getSegRecno())
                .enqueue(new Callback<List<EstoqueTecnico>>() {
                    @Override
                    public void onResponse(Call<List<EstoqueTecnico>> call, Response<List<EstoqueTecnico>> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            List<EstoqueTecnico> materiaisVolante = new ArrayList<>();
                            materiaisVolante.addAll(response.body());

                            // An empty response shows a toast and closes the screen. A non-empty
                            // response whose items are all filtered out still binds an empty list
                            // and stays open.
                            if (materiaisVolante.size() > 0) {
                                listaMateriasVolante = new ArrayList<>();

                                for (EstoqueTecnico vol : materiaisVolante) {
                                    // Example: three items flagged S, N, S leave two entries, at
                                    // indices 0 and 1.
                                    if (vol.getPermiteAplicar().equals("S")) {
                                        listaMateriasVolante.add(vol);
                                    }
                                }

                                // The adapter gets the filtered list, so its positions line up
                                // with the indices used in onEnterAvancarMateriaisButtonClicked.
                                AplicacaoObrasEstoqueTecnicoAdapter adapter = new AplicacaoObrasEstoqueTecnicoAdapter(AplicacaoObrasEstoqueTecnicoActivity.this, listaMateriasVolante);
                                listViewMateriais.setAdapter(adapter);
                            } else {
                                Toast.makeText(AplicacaoObrasEstoqueTecnicoActivity.this, "Para Operadora/Segmento referente a obra informada não foi localizado saldo de materiais aplicáveis para seu usuário.", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            // A non-successful response shows the fixed no-balance message. Any
                            // exception while reading the error body or building the dialog goes
                            // to the catch block.
                            try {
                                Gson gson = new Gson();
                                ErroDetails errorDetails = gson.fromJson(response.errorBody().charStream(), ErroDetails.class);

                                AlertDialog.Builder builder = new AlertDialog.Builder(AplicacaoObrasEstoqueTecnicoActivity.this);
                                builder.setIcon(R.drawable.ic_launcher);
                                builder.setMessage("Para Operadora/Segmento referente a obra informada não foi localizado saldo de materiais aplicáveis para seu usuário.");
                                builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
                                    dialog.dismiss();
                                    finish();
                                });
                                // The dialog cannot be cancelled, so only OK closes it, and OK
                                // also finishes the activity.
                                builder.setCancelable(false);

                                builder.show();
                            } catch (Exception ex) {
                                Metodos.exibirMensagem("Erro", ex.getMessage(), AplicacaoObrasEstoqueTecnicoActivity.this, "OK", null);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<EstoqueTecnico>> call, Throwable t) {
                        progressDialog.dismiss();
                        // A network failure shows the throwable's message and leaves the screen
                        // open with an empty list.
                        Metodos.exibirMensagem("Erro", "Não localizado materiais. " + t.getMessage(), AplicacaoObrasEstoqueTecnicoActivity.this, "OK", null);
                    }
                });
    }

    /**
     * Closes the screen without storing any selection.
     */
    public void onEnterVoltarMateriaisButtonClicked(View v) {
        finish();
    }

    /**
     * Builds the applied-material list from the checked rows and shows a single warning holding
     * the last error message. The return-limit, service-type and product-maximum checks stop the
     * loop. The other checks only record a message and keep going, so a later item can overwrite
     * an earlier message.
     */
    public void onEnterAvancarMateriaisButtonClicked(View v) {
        List<AplicacaoObrasMaterialAplicado> lst = new ArrayList<>();

        boolean ERRO = false;
        String msgErro = "";

        // Reset on every click so a previous click's small-quantity warnings are not repeated.
        DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO = "";

        QTDE_MENOR_QUE_PADRAO = false;

        double qtd;
        int quantidadeEstornos = 0;

        // Reads checks.get(x) for every index of the list, so checks needs at least as many
        // entries as listaMateriasVolante.
        for (int x = 0; x < listaMateriasVolante.size(); x++) {
            //Se algum registro esta selecionado
            if (AplicacaoObrasEstoqueTecnicoAdapter.checks.get(x)) {
                EstoqueTecnico estoqueTecnico = listaMateriasVolante.get(x);

                // A non-positive quantity is stored as 0 and marks an error. The entry is still
                // added and the loop continues.
                if (listaMateriasVolante.get(x).getQtdeAplicado() > 0) {
                    qtd = listaMateriasVolante.get(x).getQtdeAplicado();
                } else {
                    qtd = 0;
                    ERRO = true;
                    msgErro = "Material " + listaMateriasVolante.get(x).getDescricao() + " com valor informado inválido. Verifique antes de prosseguir. ";
                }

                final AplicacaoObrasMaterialAplicado aplicacaoObrasMaterialAplicado =
                        AplicacaoObrasMaterialAplicado.builder()
                                .material(listaMateriasVolante.get(x))
                                .quantidadeAplicada(qtd)
                                .build();

                lst.add(aplicacaoObrasMaterialAplicado);

                // Example: 0.05 is flagged and adds "codigo - descricao" plus two line breaks to
                // the description text. A quantity of exactly 0.10 is not flagged.
                if (listaMateriasVolante.get(x).getQtdeAplicado() > 0 && listaMateriasVolante.get(x).getQtdeAplicado() < 0.10) {
                    QTDE_MENOR_QUE_PADRAO = true;
                    DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO = DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO + listaMateriasVolante.get(x).getCodigo() + " - " + listaMateriasVolante.get(x).getDescricao() + "\n\n";
                }

                // The return count is checked only when the obra has a positive limit and the item
                // has a non-blank serial.
                if (aplicacaoObras.getObra().getQuantidadeLimiteEstorno() != null && aplicacaoObras.getObra().getQuantidadeLimiteEstorno() > 0) {
                    if (estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().trim().equals("")) {
                        ValidarQuantidadeEstornosAsyncTask validarQuantidadeEstornosAsyncTask = new ValidarQuantidadeEstornosAsyncTask();

                        // get() waits on this thread until doInBackground returns. A null result,
                        // from an IOException or an empty body, aborts the loop with a retry
                        // message.
                        validarQuantidadeEstornosAsyncTask.execute(estoqueTecnico);

                        try {
                            Integer resultadoEstornos = validarQuantidadeEstornosAsyncTask.get();
                            if (resultadoEstornos == null) {
                                msgErro = "Não foi possível validar a quantidade de estornos do serial " + estoqueTecnico.getSerial() + ". Tente novamente.";
                                ERRO = true;
                                break;
                            }
                            quantidadeEstornos = resultadoEstornos;
                        } catch (InterruptedException e) {
                            // On interruption or execution failure, quantidadeEstornos keeps its
                            // prior value, which is 0 for the first serial.
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }

                        //Caso a quantidade de estornos do serial ultrapasse o limite
                        if (quantidadeEstornos >= aplicacaoObras.getObra().getQuantidadeLimiteEstorno()) {
                            msgErro = "O produto " + estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao() + " excede a quantidade de estornos permitidos para a operadora/segmento. \n" +
                                    "Serial: " + estoqueTecnico.getSerial() + " \n" +
                                    "Quantidade de Estornos: " + quantidadeEstornos +
                                    "\n\n" +
                                    "Para regularizar solicite a sua Supervisão para contatar o Setor de Medição informando os dados do serviço em que o material foi aplicado ou solicite ao Setor de Almoxarifado para regularizar o saldo via inventário  informando se houve perda ou roubo ou extravio."
                            ;

                            ERRO = true;
                            break;
                        }
                    }
                }

                // Sums qtdeAplicado across every loaded item with the same service type, checked
                // or not. Example: two type-5 items with 2 and 3 give 5.
                double quantidadeTerminado = listaMateriasVolante.stream()
                        .filter(s -> s.getIdTipoServico() == estoqueTecnico.getIdTipoServico())
                        .mapToDouble(s -> s.getQtdeAplicado())
                        .sum()
                        ;

                // A null maximum or minimum for the service type skips that bound.
                if(estoqueTecnico.getQuantidadeMaximaTipoServico() != null && quantidadeTerminado > estoqueTecnico.getQuantidadeMaximaTipoServico()) {
                    msgErro = "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + estoqueTecnico.getIdTipoServico() + " - " + estoqueTecnico.getDescricaoTipoServico() +
                            " está acima da quantidade permitida (Qtd. Máx. = " + estoqueTecnico.getQuantidadeMaximaTipoServico() + "). Favor verificar. " +
                            "(Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)";

                    ERRO = true;

                    break;
                }

                if(estoqueTecnico.getQuantidadeMinimaTipoServico() != null && quantidadeTerminado < estoqueTecnico.getQuantidadeMinimaTipoServico()) {
                    msgErro = "O resultado da somatória das quantidades aplicadas do tipo de aplicação: " + estoqueTecnico.getIdTipoServico() + " - " + estoqueTecnico.getDescricaoTipoServico() +
                            " está abaixo da quantidade permitida (Qtd. Mín. = " + estoqueTecnico.getQuantidadeMinimaTipoServico() + "). Favor verificar. " +
                            "(Em caso de necessidade de ajuste dos limites permitidos contatar a Supervisão)";

                    ERRO = true;

                    break;
                }

                //Soma das quantidades aplicadas do mesmo produto
                double qtdeAplicar = validarQuantidadeAplicada(estoqueTecnico.getIdProduto());

                if (qtdeAplicar > estoqueTecnico.getQtdeMaxima()) {
                    msgErro = "A quantidade máxima aplicada para o produto " + estoqueTecnico.getDescricao() + " deve ser " + estoqueTecnico.getQtdeMaxima();
                    ERRO = true;
                    break;
                }

                // Only the first matching branch records a message, and none of them stops the
                // loop. Any non-null serial, even a blank one, requires a quantity of exactly 1.
                if (aplicacaoObrasMaterialAplicado.getMaterial().getSerial() != null && qtd != 1) {
                    ERRO = true;
                    msgErro = "Para Material Serializado não é permitido quantidade diferente de 1";
                } else if (qtd <= 0) {
                    ERRO = true;
                    msgErro = "Quantidade informada inválida.";
                } else if (qtd > aplicacaoObrasMaterialAplicado.getMaterial().getSaldo()) {
                    ERRO = true;
                    msgErro = "Quantidade informada maior que o saldo disponível.";
                } else if (qtdeAplicar < aplicacaoObrasMaterialAplicado.getMaterial().getQtdeMinima()) {
                    ERRO = true;
                    msgErro = "A quantidade mínima aplicada para o produto " + aplicacaoObrasMaterialAplicado.getMaterial().getDescricao() + " deve ser " + aplicacaoObrasMaterialAplicado.getMaterial().getQtdeMinima();
                } else if (qtdeAplicar > aplicacaoObrasMaterialAplicado.getMaterial().getQtdeMaxima()) {
                    ERRO = true;
                    msgErro = "A quantidade máxima aplicada para o produto " + aplicacaoObrasMaterialAplicado.getMaterial().getDescricao() + " deve ser " + aplicacaoObrasMaterialAplicado.getMaterial().getQtdeMaxima();
                }
            }
        }

        // Only the last recorded message is shown. Nothing is forwarded while an error is set.
        if (ERRO) {
            Metodos.exibirMensagem("Aviso", msgErro, this, "Ok", null);
        } else {
            // No checked rows means nothing to forward.
            if (lst.isEmpty()) {
                Toast.makeText(this, "Obrigatório selecionar material para aplicação.", Toast.LENGTH_LONG).show();
            } else {
                // The list is stored before the optional confirmation, so both "Sim" and the
                // direct path forward the same materials.
                aplicacaoObras.setMateriaisAplicados(lst);

                // "Sim" forwards. "Não" only closes the dialog and keeps the user on this screen.
                if (QTDE_MENOR_QUE_PADRAO) {
                    String mensagem = "A quantidade aplicada dos produtos abaixo é menor que 0,10 \n\n" + DESCRICAO_PRODUTO_FRACIONADO_QTDE_MENOR_QUE_PADRAO + "\nTem certeza que deseja registrar esta quantidade?";
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage(mensagem)
                            .setCancelable(false)
                            .setPositiveButton("Sim", (dialog, id) -> {
                                avancar();
                            })
                            .setNegativeButton("Não", (dialog, id) -> {
                                dialog.dismiss();
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    avancar();
                }
            }
        }
    }

    /**
     * Example: rows of product 7 with 1.5, 0 and 2.0 return 3.5, because zero or negative
     * quantities are ignored.
     */
    private double validarQuantidadeAplicada(long IdProduto) {
        double quantidadeAplicada = 0;

        for (int x = 0; x < listaMateriasVolante.size(); x++) {
            if (listaMateriasVolante.get(x).getIdProduto() == IdProduto && listaMateriasVolante.get(x).getQtdeAplicado() > 0) {
                quantidadeAplicada = quantidadeAplicada + listaMateriasVolante.get(x).getQtdeAplicado();
            }
        }

        return quantidadeAplicada;
    }

    /**
     * The screen is not finished here, so going back from the summary returns to this list.
     */
    private void avancar() {
        Intent intent = new Intent(this, AplicacaoObrasResumoActivity.class);
        intent.putExtra("aplicacaoObras", aplicacaoObras);
        startActivity(intent);
    }

    /**
     * Sets the title and the user line with the phone id and app versionCode, and hides two
     * controls this screen does not use.
     */
    private void iniciarLayout() {
        TextView txtTitulo = (TextView) this.findViewById(R.id.txtTitulo);
        txtTitulo.setText("Estoque de Materiais");

        PackageInfo pInfo = null;
        try {
            // If the package lookup fails, the error is only printed and the user info line is
            // left unset.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView textViewUsuarioInfo = (TextView) this.findViewById(R.id.textViewUsuarioInfo);
            textViewUsuarioInfo.setText("IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: ") + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ImageView imgMateriaisNaoLocalizadosDePara = (ImageView) this.findViewById(R.id.imgMateriaisNaoLocalizadosDePara);
        imgMateriaisNaoLocalizadosDePara.setVisibility(View.INVISIBLE);

        Button btnSemMateriais = (Button) this.findViewById(R.id.btnSemMateriais);
        btnSemMateriais.setVisibility(View.INVISIBLE);
    }

    /**
     * Each start creates a new timer of 3,000,000 ms with one-second ticks, so up to about 3000
     * increments of the shared counter. It also overwrites dataInicioAplicacao with the current
     * time in dd/MM/yyyy HH:mm:ss.
     */
    @Override
    public void onStart() {
        super.onStart();

        //Timer Geral
        cTimer = new CountDownTimer(50 * 60 * 1000, 1000) { //50 Minutos
            @Override
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            @Override
            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar calendar = Calendar.getInstance();
        String PATTERN = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN);
        ModuloActivity.dataInicioAplicacao = dateFormat.format(calendar.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the counting while the screen is not visible. onStart starts a fresh timer when
        // the screen returns.
        if (cTimer != null) cTimer.cancel();
    }

    /**
     * Fetches how many times one serial has been returned. The advance handler runs it and waits
     * on get() for the count.
     */
    public class ValidarQuantidadeEstornosAsyncTask extends AsyncTask<EstoqueTecnico, Void, Integer> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog;

        /**
         * Stays null when the call throws an IOException or the response has no body, and the
         * caller treats null as a failed check.
         */
        Integer quantidadeEstornos;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AplicacaoObrasEstoqueTecnicoActivity.this);
            progressDialog.setMessage("Aguarde enquanto o sistema valida os materiais Serializados...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(EstoqueTecnico... multiestoqueTecnico) {
            TokenInterceptor h = new TokenInterceptor();

            // The scalars converter is added before Gson, so the plain Integer body is read by the
            // scalars converter.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(h).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();

            EstoqueTecnicoEstornoAPI estoqueTecnicoEstornoAPI = new Retrofit.Builder()
                    .baseUrl("https://sgm-api.example:8444/SGMApi/rest/estoqueTecnicoEstorno/")
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(EstoqueTecnicoEstornoAPI.class);

            // Only the first argument is used, and each task checks one item.
            EstoqueTecnico estoqueTecnico = multiestoqueTecnico[0];

            // Sends the token with the item's serial, product id and classification id.
            Call<Integer> estoqueTecnicoEstornoCall = estoqueTecnicoEstornoAPI.retornarQuantidadeEstornos(ModuloActivity.usuarioMobileDto.getToken(),
                    estoqueTecnico.getSerial(), estoqueTecnico.getIdProduto(), estoqueTecnico.getIdClassificacao());

            try {
                // Runs synchronously on the worker thread. For a non-2xx response body() is null.
                quantidadeEstornos = estoqueTecnicoEstornoCall.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return quantidadeEstornos;
        }

        @Override
        protected void onPostExecute(Integer quantidadeEstornos) {
            // Only dismisses the dialog. The count reaches the caller through get().
            progressDialog.dismiss();
        }
    }
}
