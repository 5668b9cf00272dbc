package br.com.cyrorel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.core.dao.CyroRelHelper;
import br.com.cyrorel.core.dao.UsuarioDAO;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.databinding.MainActivityBinding;

/**
 * Tela inicial (splash) do aplicativo. Quando existe um usuário com "Manter logado" no banco local,
 * oferece a autenticação biométrica e abre o LoginActivity com esse usuário, que então efetua o
 * login sozinho (tipoAutenticacao "B"). "Logar" abre o LoginActivity vazio.
 * O ModuloActivity volta para esta tela no logout.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MAIN_ACTIVITY";

    private MainActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.txtVersao.setText("Versão: " + Metodos.getVesaoApp(this));

        // Copia o banco antigo sem criptografia para o banco criptografado, antes do primeiro
        // acesso ao banco local; enquanto a cópia falhar, o banco antigo fica e ela é repetida.
        try {
            CyroRelHelper.migrateDatabase(this);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao migrar banco de dados: " + e.getMessage());
        }

        binding.txtLogar.setOnClickListener(v -> abrirLogin(null));
        binding.txtAutenticarOnClick.setOnClickListener(v -> autenticar());
    }

    /**
     * O usuário mantido logado é lido a cada retorno à tela, porque no login seguinte ele pode ter
     * desmarcado "Manter logado".
     */
    @Override
    protected void onResume() {
        super.onResume();
        carregarUsuarioLogado();
    }

    private void carregarUsuarioLogado() {
        try {
            usuarioMobileDto = new UsuarioDAO(this).pesquisarUsuarioLogado();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao pesquisar usuário logado: " + e.getMessage());
            usuarioMobileDto = null;
        }

        if (isUsuarioMantidoLogado()) {
            binding.textInformacao.setText("Olá, " + primeiroNome(usuarioMobileDto.getNome()) + "\nIdTel: " + usuarioMobileDto.getIdtel());
            if (BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                binding.txtAutenticarOnClick.setVisibility(View.VISIBLE);
                binding.txtAviso.setText("Toque em \"Autenticar\" para entrar com a biometria ou em \"Logar\" para entrar com outro IdTel.");
            } else {
                binding.txtAutenticarOnClick.setVisibility(View.GONE);
                binding.txtAviso.setText("Biometria indisponível neste aparelho. Toque em \"Logar\" para entrar com IdTel e senha.");
            }
            binding.txtAviso.setVisibility(View.VISIBLE);
        } else {
            binding.textInformacao.setText("Toque em \"Logar\" para acessar o sistema.");
            binding.txtAutenticarOnClick.setVisibility(View.GONE);
            binding.txtAviso.setVisibility(View.GONE);
        }
    }

    /**
     * O DAO nunca devolve null: sem usuário mantido logado o DTO vem vazio (id 0).
     */
    private boolean isUsuarioMantidoLogado() {
        return usuarioMobileDto != null
                && usuarioMobileDto.getId() > 0
                && "S".equals(usuarioMobileDto.getManterLogado())
                && !Metodos.isNullOrEmpty(usuarioMobileDto.getIdtel());
    }

    private String primeiroNome(String nome) {
        if (Metodos.isNullOrEmpty(nome)) {
            return "";
        }
        return nome.trim().split(" ")[0];
    }

    private void autenticar() {
        if (!isUsuarioMantidoLogado()) {
            abrirLogin(null);
            return;
        }

        BiometricPrompt biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        abrirLogin(usuarioMobileDto);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Cancelar pelo usuário apenas fecha o diálogo.
                        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                && errorCode != BiometricPrompt.ERROR_USER_CANCELED
                                && errorCode != BiometricPrompt.ERROR_CANCELED) {
                            Metodos.exibirMensagem("Aviso", "Falha na autenticação: " + errString + "\n\nToque em \"Logar\" para entrar com IdTel e senha.", MainActivity.this, "OK", null);
                        }
                    }
                });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Autenticação")
                .setSubtitle("IdTel: " + usuarioMobileDto.getIdtel())
                .setDescription("Use a biometria para acessar o aplicativo.")
                .setNegativeButtonText("Cancelar")
                .build();

        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Esta tela não é finalizada: ela fica na base da pilha, e o logout do ModuloActivity
     * (FLAG_ACTIVITY_CLEAR_TOP) volta para ela fechando as telas acima.
     */
    private void abrirLogin(UsuarioMobileDto usuario) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (usuario != null) {
            intent.putExtra("usuarioMobileDto", usuario);
        }
        startActivity(intent);
    }
}
