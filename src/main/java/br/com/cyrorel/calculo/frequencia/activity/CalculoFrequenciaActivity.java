/*
 * Screen where the user picks a region and adds model and quantity rows, then sees loss totals,
 * point signal and tilt. onCreate starts two Retrofit requests that fill the region and model
 * spinners. It then calls limparDados, which creates listaCalculoFrequencia, the row list that the
 * spinner listener, adicionarItem and calcularFrequencias all read. Adding a row scales the
 * selected model's per-unit values by the quantity, appends the row, rebuilds the list adapter and
 * recomputes the totals. Picking another region while rows exist asks the user to either clear
 * everything or go back to the previous region.
 */
package br.com.cyrorel.calculo.frequencia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.calculo.frequencia.adapter.CalculoFrequenciaAdapter;
import br.com.cyrorel.calculo.frequencia.api.CalculoFrequenciaAPI;
import br.com.cyrorel.calculo.frequencia.api.CalculoFrequenciaModeloDeserializer;
import br.com.cyrorel.calculo.frequencia.api.CalculoFrequenciaRegiaoDeserializer;
import br.com.cyrorel.calculo.frequencia.model.CalculoFrequencia;
import br.com.cyrorel.calculo.frequencia.model.CalculoFrequenciaModelo;
import br.com.cyrorel.calculo.frequencia.model.CalculoFrequenciaRegiao;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.CalculoFrequenciaActivityBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class CalculoFrequenciaActivity extends AppCompatActivity {

    private CalculoFrequenciaActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;
    private ProgressDialogUtil progressDialogUtil;
    private List<CalculoFrequenciaRegiao> listaRegiao;
    private List<CalculoFrequenciaModelo> listaModelo;
    private List<CalculoFrequencia> listaCalculoFrequencia;
    /**
     * Previous and current region spinner indexes, kept so that a rejected region change can be
     * rolled back. Both start at 0, which matches the spinner's first selection.
     */
    private int posicaoAnteriorRegiao;
    private int posicaoAtualRegiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalculoFrequenciaActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.calcular_frequencia);
        // This DTO supplies the token for both requests and the IDTel shown on screen, and it is
        // passed back to ModuloActivity on back press.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        exibirIdtelEVersao();
        configurarRecyclerView();
        configurarListenerSpinnerRegiao();
        configurarBotaoLimpar();
        // The region request shows the progress dialog and the model request hides it, so the two
        // calls are started together here.
        carregarDadosRegiao();
        carregarDadosModelo();
        // Also creates listaCalculoFrequencia and zeroes every result field.
        limparDados();
    }

    private void exibirIdtelEVersao() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows the numeric versionCode, not the version name; a lookup failure only prints
            // the stack trace and leaves the text unset.
            binding.txtVersaoFrequencia.setText("IDTel: " + usuarioMobileDto.getIdtel() + "   -   Versão: " + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void configurarRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void configurarListenerSpinnerRegiao() {
        binding.spinnerFrequenciaRegiao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with rows present and region 0 selected, picking index 2 sets anterior
                // to 0 and atual to 2, and the dialog appears. Picking index 2 again sets anterior
                // to 2, which equals position, so nothing happens.
                posicaoAnteriorRegiao = posicaoAtualRegiao;
                posicaoAtualRegiao = position;
                // The dialog is only needed when rows exist, because every row uses the region
                // that was current when it was added.
                if (!listaCalculoFrequencia.isEmpty() && posicaoAnteriorRegiao != position) {
                    exibirDialogoConfirmacaoLimpar();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nada a ser feito
            }
        });
    }

    private void configurarBotaoLimpar() {
        // Despite the method name, this also wires the add button.
        binding.btnCalculoFrequenciaLimparDados.setOnClickListener(view -> limparDados());
        binding.btnCalculoFrequenciaAdicionar.setOnClickListener(view -> adicionarItem());
    }

    private void exibirDialogoConfirmacaoLimpar() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.aviso)
                .setMessage(R.string.msg_nao_permitido_alterar_regiao)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> limparDados())
                .setNegativeButton(R.string.cancelar, (dialog, which) -> {
                    // Cancel puts the spinner back on the region the existing rows were built with
                    // and resets the tracked index to match it.
                    binding.spinnerFrequenciaRegiao.setSelection(posicaoAnteriorRegiao);
                    posicaoAtualRegiao = posicaoAnteriorRegiao;
                })
                .show();
    }

    private void carregarDadosRegiao() {
        // The dialog opened here is hidden only in the callbacks of carregarDadosModelo.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);
        // Each request builds its own Gson with the matching custom deserializer, and through
        // criarApi its own OkHttp client and Retrofit instance.
        Gson gson = new GsonBuilder().registerTypeAdapter(CalculoFrequenciaRegiao.class, new CalculoFrequenciaRegiaoDeserializer()).create();
        CalculoFrequenciaAPI api = criarApi(gson);
        api.listarRegiao(usuarioMobileDto.getToken()).enqueue(new Callback<List<CalculoFrequenciaRegiao>>() {
            @Override
            public void onResponse(@NonNull Call<List<CalculoFrequenciaRegiao>> call, @NonNull Response<List<CalculoFrequenciaRegiao>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The spinner holds these objects and shows their toString. adicionarItem
                    // later finds the region again by matching that text against getRegiao.
                    listaRegiao = new ArrayList<>(response.body());
                    ArrayAdapter<CalculoFrequenciaRegiao> adapter = new ArrayAdapter<>(CalculoFrequenciaActivity.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listaRegiao);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    binding.spinnerFrequenciaRegiao.setAdapter(adapter);
                } else {
                    tratarErroResposta(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CalculoFrequenciaRegiao>> call, @NonNull Throwable t) {
                exibirErro(t.getMessage());
            }
        });
    }

    private void carregarDadosModelo() {
        Gson gson = new GsonBuilder().registerTypeAdapter(CalculoFrequenciaModelo.class, new CalculoFrequenciaModeloDeserializer()).create();
        CalculoFrequenciaAPI api = criarApi(gson);
        api.listarModelo(usuarioMobileDto.getToken()).enqueue(new Callback<List<CalculoFrequenciaModelo>>() {
            @Override
            public void onResponse(@NonNull Call<List<CalculoFrequenciaModelo>> call, @NonNull Response<List<CalculoFrequenciaModelo>> response) {
                // Hidden before the response is checked, so it closes on both success and error
                // responses.
                progressDialogUtil.hideProgressDialog(CalculoFrequenciaActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    listaModelo = new ArrayList<>(response.body());
                    ArrayAdapter<CalculoFrequenciaModelo> adapter = new ArrayAdapter<>(CalculoFrequenciaActivity.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, listaModelo);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    binding.spinnerFrequenciaModelo.setAdapter(adapter);
                } else {
                    tratarErroResposta(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CalculoFrequenciaModelo>> call, @NonNull Throwable t) {
                progressDialogUtil.hideProgressDialog(CalculoFrequenciaActivity.this);
                exibirErro(t.getMessage());
            }
        });
    }

    private void adicionarItem() {
        Object itemModelo = binding.spinnerFrequenciaModelo.getSelectedItem();
        Object itemRegiao = binding.spinnerFrequenciaRegiao.getSelectedItem();
        // Either spinner is empty until its list has loaded, and a click during that time does
        // nothing.
        if (itemModelo == null || itemRegiao == null) {
            return;
        }
        String modeloSelecionado = itemModelo.toString();
        String quantidadeStr = binding.edtCalculoFrequenciaQuantidade.getText().toString();

        // Only one row per model is allowed. The selected label is compared with the model name
        // stored in each existing row.
        if (listaCalculoFrequencia.stream().anyMatch(cf -> modeloSelecionado.equals(cf.getModelo().getModelo()))) {
            Metodos.exibirMensagem(getString(R.string.aviso), getString(R.string.msg_modelo_duplicado, modeloSelecionado), this, getString(R.string.ok), null);
            return;
        }

        // Only an empty field or the exact text "0" is rejected here. Any other text is left to
        // parseDouble below.
        if (quantidadeStr.isEmpty() || quantidadeStr.equals("0")) {
            Metodos.exibirMensagem(getString(R.string.aviso), getString(R.string.msg_quantidade_invalida), this, getString(R.string.ok), null);
            return;
        }

        // The lookups go by display text and return null when no entry's name equals it.
        CalculoFrequenciaRegiao regiao = obterRegiaoPorNome(itemRegiao.toString());
        CalculoFrequenciaModelo modelo = obterModeloPorNome(modeloSelecionado);
        double quantidade;
        try {
            quantidade = Double.parseDouble(quantidadeStr);
        } catch (NumberFormatException e) {
            Metodos.exibirMensagem(getString(R.string.aviso), getString(R.string.msg_quantidade_invalida), this, getString(R.string.ok), null);
            return;
        }

        // The field is cleared only after the input is accepted, so rejected input stays visible
        // for editing.
        binding.edtCalculoFrequenciaQuantidade.setText("");
        // This writes the scaled values into the shared model object from listaModelo. The new row
        // keeps a reference to that same object.
        calcularFrequenciaModelo(modelo, quantidade);
        listaCalculoFrequencia.add(CalculoFrequencia.builder().quantidade(quantidade).regiao(regiao).modelo(modelo).build());
        atualizarAdapter();
        calcularFrequencias();
    }

    /**
     * Multiplies each per-unit value by the quantity. For example, frequencia_111 of 1.5 with
     * quantity 4 gives direto111Mhz 6.0. Calling it again replaces the earlier products rather
     * than adding to them.
     */
    private void calcularFrequenciaModelo(CalculoFrequenciaModelo modelo, double quantidade) {
        modelo.setDireto111Mhz(modelo.getFrequencia_111() * quantidade);
        modelo.setDireto711Mhz(modelo.getFrequencia_711() * quantidade);
        modelo.setReverso42Mhz(modelo.getTx_42() * quantidade);
    }

    private CalculoFrequenciaRegiao obterRegiaoPorNome(String nome) {
        // Returns the first region whose name equals the text, or null.
        return listaRegiao.stream().filter(r -> nome.equals(r.getRegiao())).findFirst().orElse(null);
    }

    private CalculoFrequenciaModelo obterModeloPorNome(String nome) {
        return listaModelo.stream().filter(m -> nome.equals(m.getModelo())).findFirst().orElse(null);
    }

    private void atualizarAdapter() {
        // A new adapter is built over the current list on every change, instead of notifying the
        // existing adapter.
        CalculoFrequenciaAdapter adapter = new CalculoFrequenciaAdapter(this, listaCalculoFrequencia);
        binding.recyclerView.setAdapter(adapter);
    }

    private void limparDados() {
        // A new list replaces the old one, so rows already built are dropped rather than removed
        // one by one.
        listaCalculoFrequencia = new ArrayList<>();
        atualizarAdapter();
        binding.txtNivelAlinhamentoCh98.setText("0");
        binding.txtNivelAlinhamentoCh110.setText("0");
        binding.txtNivelAlinhamentoTx.setText("0");
        binding.txtSomaPerdasCh98.setText("0");
        binding.txtSomaPerdasCh110.setText("0");
        binding.txtSomaPerdasTx.setText("0");
        binding.txtSinalPontoCh98.setText("0");
        binding.txtSinalPontoCh110.setText("0");
        binding.txtSinalPontoTx.setText("0");
        binding.txtTilt.setText("0");
        binding.edtCalculoFrequenciaQuantidade.setText("");
    }

    /**
     * The sums are cumulative, and all labels are rewritten on each pass, so the last row's region
     * and the totals of all rows are what stay on screen. Example: region ch98 50, ch110 45, tx
     * 30, with rows giving direto111 2 and 3, direto711 1 and 4, and reverso42 1 and 2. The sums
     * are 5, 5 and 3. Point signals are 50-5=45, 45-5=40 and 3+30=33, and tilt is 40-45=-5.00.
     * With no rows the loop does not run and the fields keep their previous text.
     */
    private void calcularFrequencias() {
        double somaCh98 = 0.0;
        double somaCh110 = 0.0;
        double somaTx = 0.0;
        for (CalculoFrequencia cf : listaCalculoFrequencia) {
            double ch98Regiao = cf.getRegiao().getCh98();
            double ch110Regiao = cf.getRegiao().getCh110();
            double txRegiao = cf.getRegiao().getTx();

            somaCh98 += cf.getModelo().getDireto111Mhz();
            somaCh110 += cf.getModelo().getDireto711Mhz();
            somaTx += cf.getModelo().getReverso42Mhz();

            // The forward channels lose signal as losses add up, while the return path adds its
            // sum to the region level.
            double sinalPontoCh98 = ch98Regiao - somaCh98;
            double sinalPontoCh110 = ch110Regiao - somaCh110;
            double sinalPontoTx = somaTx + txRegiao;
            double tilt = sinalPontoCh110 - sinalPontoCh98;

            // String.format without a Locale uses the device's default locale, so the decimal
            // separator follows the device settings.
            binding.txtNivelAlinhamentoCh98.setText(String.format("%.2f", ch98Regiao));
            binding.txtNivelAlinhamentoCh110.setText(String.format("%.2f", ch110Regiao));
            binding.txtNivelAlinhamentoTx.setText(String.format("%.2f", txRegiao));

            binding.txtSomaPerdasCh98.setText(String.format("%.2f", somaCh98));
            binding.txtSomaPerdasCh110.setText(String.format("%.2f", somaCh110));
            binding.txtSomaPerdasTx.setText(String.format("%.2f", somaTx));

            binding.txtSinalPontoCh98.setText(String.format("%.2f", sinalPontoCh98));
            binding.txtSinalPontoCh110.setText(String.format("%.2f", sinalPontoCh110));
            binding.txtSinalPontoTx.setText(String.format("%.2f", sinalPontoTx));

            binding.txtTilt.setText(String.format("%.2f", tilt));
        }
    }

    private CalculoFrequenciaAPI criarApi(Gson gson) {
        // Every API object gets its own client with TokenInterceptor and 300-second connect and
        // read timeouts. The token is also passed explicitly as a call argument.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/servico/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(CalculoFrequenciaAPI.class);
    }

    private <T> void tratarErroResposta(Response<T> response) {
        try {
            Gson errorGson = new Gson();
            // The error body is read as an ErroDetails JSON object. Any exception here, such as a
            // missing body, malformed JSON or a null result, falls to the catch and shows that
            // exception's message instead.
            ErroDetails erroDetails = errorGson.fromJson(response.errorBody().charStream(), ErroDetails.class);
            exibirErro(erroDetails.getMessage());
        } catch (Exception e) {
            exibirErro(e.getMessage());
        }
    }

    private void exibirErro(String mensagem) {
        Metodos.exibirMensagem(getString(R.string.erro), mensagem, this, getString(R.string.ok), null);
    }

    @Override
    public void onBackPressed() {
        // Back press returns to ModuloActivity and hands the user DTO back to it.
        // super.onBackPressed is not called, so the default handling is skipped.
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an existing ModuloActivity
        // in the task.
        Intent it = new Intent(this, ModuloActivity.class);
        it.putExtra("usuarioMobileDto", usuarioMobileDto);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

}
