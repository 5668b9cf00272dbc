/*
 * Requests a new password for the user's PontoMais account and shows it on screen. The reset
 * button only asks for confirmation; on "Sim", resetarSenha checks the token and the connection,
 * opens a progress dialog and sends the request through Retrofit with the user's token. A returned
 * password fills the text field and enables the copy button, which puts it on the clipboard.
 * Messages from the success body or the error body are shown in dialogs. Back returns to the
 * module menu, carrying the user along.
 */
package br.com.cyrorel.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.PontoMaisActivityBinding;
import br.com.cyrorel.pontomais.api.PontoMaisAPI;
import br.com.cyrorel.pontomais.api.PontoMaisDeserializer;
import br.com.cyrorel.pontomais.dto.ResetSenhaPontoMaisDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reset da senha do usuário no PontoMais. A nova senha devolvida pelo servidor é exibida na tela e
 * pode ser copiada para a área de transferência.
 */
public class PontoMaisActivity extends AppCompatActivity {

    private PontoMaisActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Replaced on each reset request; the callbacks use it to hide the dialog that the same
     * request opened.
     */
    private ProgressDialogUtil progressDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PontoMaisActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("PontoMais");

        // The user arrives as a Serializable extra and is passed back to ModuloActivity on back
        // press.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        binding.txtVersao.setText(Metodos.versao(this, usuarioMobileDto));
        binding.txtSenhaPontoMais.setText("");
        // Só há o que copiar depois que uma nova senha for gerada.
        binding.btnCopiarSenhaPontoMais.setEnabled(false);

        binding.btnResetarSenhaPontoMais.setOnClickListener(v -> confirmarResetSenha());
        binding.btnCopiarSenhaPontoMais.setOnClickListener(v -> copiarSenha());
    }

    private void confirmarResetSenha() {
        // The request is sent only from "Sim"; "Não" just dismisses the dialog.
        Metodos.exibirMensagemConfirmacao("Aviso",
                "Deseja gerar uma nova senha para o PontoMais?\n\nA senha atual deixará de funcionar.",
                this,
                "Sim", (dialog, which) -> resetarSenha(),
                "Não", (dialog, which) -> dialog.dismiss());
    }

    private void resetarSenha() {
        // Both checks run before the progress dialog opens, so a failed check leaves no dialog
        // showing.
        if (Metodos.isInvalidTokenModulo(usuarioMobileDto)) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
            return;
        }
        if (!Metodos.statusConexao(this)) {
            Metodos.exibirMensagem("Atenção", getString(R.string.falha_conexao_dados), this, "OK", null);
            return;
        }

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        // The custom deserializer is registered only for ResetSenhaPontoMaisDto, so success bodies
        // are read through PontoMaisDeserializer; the error path below uses a plain Gson.
        Gson gson = new GsonBuilder().registerTypeAdapter(ResetSenhaPontoMaisDto.class, new PontoMaisDeserializer()).create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        // A new client and Retrofit instance are built on every reset, with 60 second connect and
        // read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Retrofit requires the base URL to end in "/", and the relative paths in PontoMaisAPI
        // resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/pontomais/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Call<ResetSenhaPontoMaisDto> call = retrofit.create(PontoMaisAPI.class).resetarSenha(usuarioMobileDto.getToken());
        // enqueue runs the call off the main thread; on Android, Retrofit delivers the callbacks
        // on the main thread, so they can update views and show dialogs.
        call.enqueue(new Callback<ResetSenhaPontoMaisDto>() {
            @Override
            public void onResponse(Call<ResetSenhaPontoMaisDto> call, Response<ResetSenhaPontoMaisDto> response) {
                // The progress dialog is hidden first in both callbacks, so every outcome closes
                // it.
                progressDialogUtil.hideProgressDialog(PontoMaisActivity.this);

                // A non-empty erro wins even when a password is also present; next comes
                // novaSenha; otherwise a fixed retry message is shown.
                if (response.isSuccessful() && response.body() != null) {
                    ResetSenhaPontoMaisDto resetSenhaPontoMaisDto = response.body();
                    if (!Metodos.isNullOrEmpty(resetSenhaPontoMaisDto.getErro())) {
                        Metodos.exibirMensagem("Aviso", resetSenhaPontoMaisDto.getErro(), PontoMaisActivity.this, "OK", null);
                    } else if (!Metodos.isNullOrEmpty(resetSenhaPontoMaisDto.getNovaSenha())) {
                        binding.txtSenhaPontoMais.setText(resetSenhaPontoMaisDto.getNovaSenha());
                        // Once enabled, copying stays available after later failed attempts, since
                        // nothing disables it again.
                        binding.btnCopiarSenhaPontoMais.setEnabled(true);
                        Metodos.exibirMensagem("Aviso", "Senha do PontoMais redefinida com sucesso. Utilize a nova senha exibida na tela para acessar o PontoMais.", PontoMaisActivity.this, "OK", null);
                    } else {
                        Metodos.exibirMensagem("Aviso", "Não foi possível obter a nova senha do PontoMais. Tente novamente.", PontoMaisActivity.this, "OK", null);
                    }
                } else {
                    try {
                        // The error body may be an ErroDetails or the DTO itself with only "erro".
                        String corpoErro = response.errorBody().string();
                        Gson gsonErro = new Gson();
                        // Example: {"message":"x"} shows x; {"erro":"y"} has no message, so the
                        // second parse yields y; anything else falls back to the fixed text.
                        ErroDetails erroDetails = gsonErro.fromJson(corpoErro, ErroDetails.class);
                        String mensagem = erroDetails != null ? erroDetails.getMessage() : null;
                        if (Metodos.isNullOrEmpty(mensagem)) {
                            ResetSenhaPontoMaisDto resetSenhaErro = gsonErro.fromJson(corpoErro, ResetSenhaPontoMaisDto.class);
                            mensagem = resetSenhaErro != null ? resetSenhaErro.getErro() : null;
                        }
                        if (Metodos.isNullOrEmpty(mensagem)) {
                            mensagem = "Falha ao redefinir a senha do PontoMais.";
                        }
                        Metodos.exibirMensagem("Erro", mensagem, PontoMaisActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", "Falha ao redefinir a senha do PontoMais.", PontoMaisActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResetSenhaPontoMaisDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(PontoMaisActivity.this);
                // Network failures and exceptions thrown while handling the response show the
                // Throwable's message.
                Metodos.exibirMensagem("Erro", t.getMessage(), PontoMaisActivity.this, "OK", null);
            }
        });
    }

    private void copiarSenha() {
        // Reads the text field, so the copy takes whatever password is currently shown.
        String senha = binding.txtSenhaPontoMais.getText() != null ? binding.txtSenhaPontoMais.getText().toString() : "";
        if (senha.trim().isEmpty()) {
            Toast.makeText(this, "Nenhuma senha para copiar.", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast appears.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Senha PontoMais", senha));
            Toast.makeText(this, "Senha copiada para a área de transferência.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the menu; CLEAR_TOP brings an existing ModuloActivity forward and
        // closes the screens above it.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
