/*
 * Collects a data type (PON or ATIVIDADE), an activity-or-PON code and a technician ID, and sends
 * them to a remote API that updates the user's IdZeus. In onCreate, the spinner listener writes
 * each selection straight into the shared DadosTecnicoVivoZeus instance. The two text fields are
 * copied into that instance only after the save button's checks pass. atualizarIdZeus then shows a
 * progress dialog, builds a fresh OkHttp and Retrofit client, and enqueues the request. Its
 * callbacks hide the dialog and show either a success dialog that closes the screen or an error
 * dialog built from the server's error body.
 */
package br.com.cyrorel.atividade.tecnico.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.atividade.tecnico.api.ServicoCertificacaoApi;
import br.com.cyrorel.atividade.tecnico.dto.DadosTecnicoVivoZeus;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.HttpStatusEnum;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CadastroIdZeusActivity extends Activity {

    /**
     * Created anew on each request in atualizarIdZeus and read back by that request's callbacks to
     * hide the dialog.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Taken from the launching intent under the key "usuarioMobileDto"; atualizarIdZeus reads its
     * token, so the intent must carry this extra.
     */
    private UsuarioMobileDto usuarioMobileDto;
    private Spinner spinnerTipoDado;
    private EditText editIdTecnicosistemaToa;
    private EditText editCodigoAtividadeOuPon;
    /**
     * One request body shared by the whole screen and reused on every save. tipo is set by the
     * spinner listener, and the two codes are set by the save click.
     */
    private DadosTecnicoVivoZeus dadosTecnicoVivoZeus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadastro_idzeus);
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        spinnerTipoDado = findViewById(R.id.spinnerTipoDado);
        editCodigoAtividadeOuPon = findViewById(R.id.editCodigoAtividadeOuPon);
        editIdTecnicosistemaToa = findViewById(R.id.editIdTecnicosistemaToa);
        dadosTecnicoVivoZeus = new DadosTecnicoVivoZeus();

        Button btn_salvar = findViewById(R.id.buttonCadastrarIdZeus);

        // Reads the text from the spinner itself; because the first entry is a single space,
        // selecting it stores a space rather than null.
        spinnerTipoDado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dadosTecnicoVivoZeus.setTipo(spinnerTipoDado.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Index 0 is a blank placeholder, so neither real type appears preselected when the screen
        // opens.
        List<String> spinnerArray = new ArrayList<String>();
        {
            spinnerArray.add(" ");
            spinnerArray.add("PON");
            spinnerArray.add("ATIVIDADE");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerTipoDado.setAdapter(adapter);

        // Checks the type, then the code, then the technician ID, stopping at the first missing
        // value with a toast; nothing is sent until all three pass.
        btn_salvar.setOnClickListener(view -> {

            if (Metodos.isNullOrEmpty(dadosTecnicoVivoZeus.getTipo())) {
                Toast.makeText(this, "Selecione um tipo de dado.", Toast.LENGTH_LONG).show();
                return;
            }

            if (Metodos.isNullOrEmpty(editCodigoAtividadeOuPon.getText().toString())) {

                Toast.makeText(this, "Informe o código da Atividade ou PON.", Toast.LENGTH_LONG).show();
                return;
            }

            if (Metodos.isNullOrEmpty(editIdTecnicosistemaToa.getText().toString())) {
                Toast.makeText(this, "Informe o ID do Técnico no Sistema TOA.", Toast.LENGTH_LONG).show();
                return;
            }

            // Both values are uppercased before sending, so an entry of "abc12" is sent as
            // "ABC12".
            dadosTecnicoVivoZeus.setCodigoAtividadeOuPon(editCodigoAtividadeOuPon.getText().toString().toUpperCase());
            dadosTecnicoVivoZeus.setIdTecnicoVivoZeus(editIdTecnicosistemaToa.getText().toString().toUpperCase());

            atualizarIdZeus();
        });

    }

    /**
     * Sends dadosTecnicoVivoZeus with the user's token asynchronously; the result is handled in
     * the callback below, not by this method.
     */
    private void atualizarIdZeus() {

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Connect and read are each capped at 30 seconds; a request that runs past either limit
        // ends in onFailure instead of onResponse.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // The scalars converter is registered before Gson, and Retrofit tries converters in order,
        // so plain string types use it and every other type falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.servidor.example:8444/nuvemapi/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ServicoCertificacaoApi api = retrofit.create(ServicoCertificacaoApi.class);
        // The response has no body type, so only the status code and the error body are used.
        Call<Void> call = api.atualizarIdZeus(usuarioMobileDto.getToken(), dadosTecnicoVivoZeus);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only the exact OK code counts as success; any other status, including other 2xx
                // codes, takes the error branch.
                if (response.code() == HttpStatusEnum.OK.getCodigo()) {
                    progressDialogUtil.hideProgressDialog(CadastroIdZeusActivity.this);

                    // The dialog cannot be cancelled, so the user must press OK, and only that
                    // button finishes the activity.
                    new AlertDialog.Builder(CadastroIdZeusActivity.this)
                            .setTitle("Aviso")
                            .setIcon(R.drawable.ic_launcher)
                            .setCancelable(false)
                            .setMessage("    Dados atualizados com sucesso!\n\n    Os serviços serão exibidos após o processamento do IdZeus.\n    Aguarde 15 minutos e consulte novamente.\n")
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                finish();
                            }).show();
                } else {
                    progressDialogUtil.hideProgressDialog(CadastroIdZeusActivity.this);
                    try {
                        // Parses the error body as ErroDetails JSON. If reading or parsing throws
                        // anywhere in this block, the catch below shows the HTTP reason phrase
                        // instead.
                        String message = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class).getMessage();

                        // A server message containing "Cadastro Rejeitado" is replaced by fixed
                        // HTML guidance with a link; any other message is shown as received, but
                        // is still rendered as HTML.
                        if (message.contains("Cadastro Rejeitado")) {
                            message =    "        Cadastro rejeitado!\n" +
                                         "        <br><br>\n" +
                                         "        Os dados informados não correspondem a um serviço válido para a data de hoje.\n" +
                                         "        <br><br>\n" +
                                         "        Corrija as informações e tente novamente.\n" +
                                         "        <br>Persistindo o erro, entre em contato com o Setor de Medição de Casa Cliente, informando o IdTel e os dados enviados.\n" +
                                         "        <br><br>Solicite o IdZeus à sua supervisão.\n" +
                                         "        <br><a href=\"https://arquivos.servidor.example/Informativos/informativo_cadastro_idzeus.jpg\">Veja neste link como localizá-lo</a>\n";
                        }

                        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the br tags become line breaks
                        // and the anchor becomes a link span.
                        AlertDialog dialog = new AlertDialog.Builder(CadastroIdZeusActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setMessage(Html.fromHtml(message, 0))
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                                    dialog1.dismiss();
                                })
                                .show();

                        // Torna os links da mensagem clicáveis
                        TextView messageTextView = dialog.findViewById(android.R.id.message);
                        // The message view exists only after show(). Without the movement method,
                        // the link would be drawn but would not respond to taps.
                        if (messageTextView != null) {
                            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                    } catch (Exception e) {
                        // Fallback for any failure while building the error dialog: shows the
                        // status line's reason text.
                        Metodos.exibirMensagem("Aviso", response.message(), CadastroIdZeusActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Reached when no HTTP response arrives, for example a connection error or a
                // 30-second timeout; the exception's message is shown as is.
                progressDialogUtil.hideProgressDialog(CadastroIdZeusActivity.this);
                Metodos.exibirMensagem("Aviso", t.getMessage(), CadastroIdZeusActivity.this, "OK", null);
            }

        });
    }
}
