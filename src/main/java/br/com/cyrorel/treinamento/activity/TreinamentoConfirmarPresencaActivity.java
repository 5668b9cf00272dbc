/*
 * Shows a rotating presence QR code for the selected training, where each code is a fresh random
 * UUID that must be saved and then read back from the server before it appears. gerarQrCode builds
 * the record and posts it. Its callback hands the saved record to conferirQrCode, and only a
 * successful read-back reaches exibirQrCode, which draws the bitmap and starts the countdown. When
 * a countdown finishes, onFinish clears the image and calls gerarQrCode again, so codes follow one
 * another while the screen is visible. The single contador field and the telaParada flag are the
 * shared state between the lifecycle methods and this chain: onStop sets the flag and cancels the
 * timer, and onRestart clears the flag and starts a new cycle.
 */
package br.com.cyrorel.treinamento.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.TreinamentoConfirmarPresencaActivityBinding;
import br.com.cyrorel.treinamento.api.TreinamentoAPI;
import br.com.cyrorel.treinamento.api.TreinamentoNormativaCacheDeserializer;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaCacheDto;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * O orientador mostra aqui o QR Code de presença do treinamento selecionado. Cada QR Code é um
 * UUID gravado no cache do servidor (salvar-treinamento-normativa-redis) junto com o treinamento,
 * o orientador, a posição do orientador e o tempo de expiração; a gravação é conferida lendo o
 * mesmo id de volta (obter-treinamento-normativa-redis). Os participantes leem o código em
 * VistoEletronicoActivity ("Ler QR Code"), que envia o UUID para gerar o visto do treinamento.
 *
 * O contador mostra o tempo restante do código; ao zerar, um novo código é gerado. Espera os extras
 * "usuarioMobileDto" e "treinamentoSelecionado".
 */
public class TreinamentoConfirmarPresencaActivity extends AppCompatActivity {

    /**
     * Base for both cache endpoints, passed to Retrofit in criarApi. Retrofit requires a base URL
     * that ends with a slash, so the trailing slash must stay.
     */
    private static final String URL_NUVEM_API = "https://cloud.example:8444/nuvemapi/";
    /**
     * Validade pedida para cada QR Code, em segundos. Vale a que o servidor devolver, se houver.
     */
    private static final long TEMPO_QRCODE_EXPIRACAO_SEGUNDOS = 60L;
    /**
     * Requested width and height in pixels. The bitmap takes the dimensions of the matrix zxing
     * returns, which is never smaller than this.
     */
    private static final int TAMANHO_QRCODE = 600;

    private TreinamentoConfirmarPresencaActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;
    private TreinamentoNormativaDto treinamentoSelecionado;
    /**
     * Replaced at the start of every cycle. The callbacks hide whichever instance the field holds
     * when they run.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Holds the error body last parsed by exibirErro.
     */
    private ErroDetails erroDetails;
    /**
     * At most one timer runs at a time, because iniciarContador and gerarQrCode both call
     * cancelarContador before anything can start a new one.
     */
    private CountDownTimer contador;
    /**
     * Tela fora de vista: o contador que terminar não gera outro código (onRestart gera).
     */
    private boolean telaParada = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TreinamentoConfirmarPresencaActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent it = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");
        treinamentoSelecionado = (TreinamentoNormativaDto) it.getSerializableExtra("treinamentoSelecionado");

        binding.txtVersao.setText(Metodos.versao(this, usuarioMobileDto));
        // The label stays empty until a code is confirmed, because only iniciarContador fills it.
        binding.textViewContador.setText("");

        // Starts the first save, confirm and display cycle. Later cycles come from the timer's
        // onFinish or from onRestart.
        gerarQrCode();
    }

    /**
     * Ao voltar para a tela, o código exibido pode já ter expirado enquanto o contador estava
     * parado; por isso um novo é gerado.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared before gerarQrCode so that the timer started by this new cycle may regenerate
        // when it finishes.
        telaParada = false;
        gerarQrCode();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A save or read already in flight can still display a code and start a timer after this
        // point, but that timer's onFinish sees the flag and does not regenerate.
        telaParada = true;
        cancelarContador();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelarContador does nothing when contador is already null, so calling it after onStop
        // is harmless.
        cancelarContador();
    }

    private void gerarQrCode() {
        // A regeneration triggered from onFinish or onRestart never leaves an older countdown
        // running.
        cancelarContador();

        // The token check runs before the connection check. With an invalid token only the notice
        // appears and no code is requested.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
            return;
        }

        // Offline, nothing is retried automatically. The next attempt comes only from onRestart.
        if (!Metodos.statusConexao(this)) {
            binding.textViewContador.setText("");
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
            return;
        }

        // There is no training to encode, so the dialog's OK closes the screen.
        if (treinamentoSelecionado == null || treinamentoSelecionado.getId() == null) {
            Metodos.exibirMensagem("Aviso", "Selecione um treinamento para gerar o QR Code.", this, "OK", (dialog, which) -> finish());
            return;
        }

        // Every branch of the two callbacks below hides this dialog. A successful save leaves it
        // up until conferirQrCode's callback hides it.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.gerando_qrcode));
        progressDialogUtil.showProgressDialog(this);

        // The random UUID becomes the QR content. The orientador's position is the static
        // ModuloActivity coordinates read at this moment, and the requested validity is
        // TEMPO_QRCODE_EXPIRACAO_SEGUNDOS.
        TreinamentoNormativaCacheDto dto = TreinamentoNormativaCacheDto.builder()
                .id(UUID.randomUUID())
                .idTreinamento(treinamentoSelecionado.getId())
                .idOrientador((long) usuarioMobileDto.getId())
                .latitudeOrientador(ModuloActivity.LATITUDE)
                .longitudeOrientador(ModuloActivity.LONGITUDE)
                .tempoQrCodeExpiracao(TEMPO_QRCODE_EXPIRACAO_SEGUNDOS)
                .build();

        // The same api instance is passed on to conferirQrCode, so both calls share one client.
        TreinamentoAPI api = criarApi();
        // The token comes from LoginActivity's static usuarioMobileDto, not from the object
        // received in the intent extra.
        api.salvarTreinamentoNormativaRedis(LoginActivity.usuarioMobileDto.getToken(), dto)
                .enqueue(new Callback<TreinamentoNormativaCacheDto>() {
                    @Override
                    public void onResponse(@NonNull Call<TreinamentoNormativaCacheDto> call, @NonNull Response<TreinamentoNormativaCacheDto> response) {
                        if (response.isSuccessful()) {
                            // O servidor pode devolver o registro sem corpo; vale então o enviado.
                            TreinamentoNormativaCacheDto salvo = response.body() != null && response.body().getId() != null ? response.body() : dto;
                            // A saved record without a validity gets the requested 60 s, so
                            // conferirQrCode has a fallback value.
                            if (salvo.getTempoQrCodeExpiracao() == null) {
                                salvo.setTempoQrCodeExpiracao(dto.getTempoQrCodeExpiracao());
                            }
                            // The progress dialog stays visible here, and conferirQrCode's
                            // callbacks hide it.
                            conferirQrCode(api, salvo);
                        } else {
                            progressDialogUtil.hideProgressDialog(TreinamentoConfirmarPresencaActivity.this);
                            exibirErro(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<TreinamentoNormativaCacheDto> call, @NonNull Throwable t) {
                        progressDialogUtil.hideProgressDialog(TreinamentoConfirmarPresencaActivity.this);
                        binding.textViewContador.setText("");
                        // Shows the throwable's message, for example after the 60 s timeouts set
                        // in criarApi run out.
                        Metodos.exibirMensagem("Aviso", t.getMessage(), TreinamentoConfirmarPresencaActivity.this, "OK", null);
                    }
                });
    }

    /**
     * Lê o código recém-gravado no cache. Só um código encontrado é exibido, com a validade que o
     * cache informar.
     */
    private void conferirQrCode(TreinamentoAPI api, TreinamentoNormativaCacheDto salvo) {
        // Looks the record up by the UUID string: the id the server returned on save, or the
        // locally generated one if the server returned none.
        api.obterTreinamentoNormativaRedis(LoginActivity.usuarioMobileDto.getToken(), salvo.getId().toString())
                .enqueue(new Callback<TreinamentoNormativaCacheDto>() {
                    @Override
                    public void onResponse(@NonNull Call<TreinamentoNormativaCacheDto> call, @NonNull Response<TreinamentoNormativaCacheDto> response) {
                        // Hidden first because every branch below ends the cycle.
                        progressDialogUtil.hideProgressDialog(TreinamentoConfirmarPresencaActivity.this);
                        if (response.isSuccessful() && response.body() != null) {
                            TreinamentoNormativaCacheDto cache = response.body();
                            if (cache.getId() == null) {
                                cache.setId(salvo.getId());
                            }
                            // A missing or non-positive validity falls back to the saved record's
                            // value. For example, if the cache returns 0 and the save returned 45,
                            // the countdown runs for 45 s.
                            if (cache.getTempoQrCodeExpiracao() == null || cache.getTempoQrCodeExpiracao() <= 0) {
                                cache.setTempoQrCodeExpiracao(salvo.getTempoQrCodeExpiracao());
                            }
                            exibirQrCode(cache);
                        } else if (response.isSuccessful()) {
                            binding.textViewContador.setText("");
                            Metodos.exibirMensagem("Aviso", "QR Code não localizado no servidor. Tente novamente.", TreinamentoConfirmarPresencaActivity.this, "OK", null);
                        } else {
                            exibirErro(response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<TreinamentoNormativaCacheDto> call, @NonNull Throwable t) {
                        progressDialogUtil.hideProgressDialog(TreinamentoConfirmarPresencaActivity.this);
                        binding.textViewContador.setText("");
                        Metodos.exibirMensagem("Aviso", t.getMessage(), TreinamentoConfirmarPresencaActivity.this, "OK", null);
                    }
                });
    }

    private TreinamentoAPI criarApi() {
        // Only TreinamentoNormativaCacheDto uses the custom deserializer; other types use Gson's
        // defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TreinamentoNormativaCacheDto.class, new TreinamentoNormativaCacheDeserializer())
                .create();

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Connections and reads each time out after 60 s, and the token interceptor is added to
        // each request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_NUVEM_API)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(TreinamentoAPI.class);
    }

    private void exibirQrCode(TreinamentoNormativaCacheDto cache) {
        // A response can arrive after the user has left the screen. In that case nothing is drawn
        // and no timer starts.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // O conteúdo é só o UUID, que é o que VistoEletronicoActivity aceita na leitura.
            Bitmap qrCode = gerarBitmapQrCode(cache.getId().toString());
            binding.imageViewQrCode.setImageBitmap(qrCode);
            // The countdown length is the cache's validity after the fallbacks in conferirQrCode,
            // not the constant directly.
            iniciarContador(cache.getTempoQrCodeExpiracao());
        } catch (WriterException e) {
            // Encoding failed, so no timer starts and no new code is generated automatically.
            binding.textViewContador.setText("");
            Metodos.exibirMensagem("Aviso", "Falha ao gerar o QR Code. Tente novamente.", this, "OK", null);
        }
    }

    private Bitmap gerarBitmapQrCode(String conteudo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Uses a narrow quiet zone of one module around the symbol.
        hints.put(EncodeHintType.MARGIN, 1);

        BitMatrix matriz = new QRCodeWriter().encode(conteudo, BarcodeFormat.QR_CODE, TAMANHO_QRCODE, TAMANHO_QRCODE, hints);
        int largura = matriz.getWidth();
        int altura = matriz.getHeight();
        // The array holds one ARGB int per pixel in row-major order, at index y * largura + x,
        // which matches the stride passed to setPixels. A 600 × 600 matrix gives 360000 entries.
        int[] pixels = new int[largura * altura];
        for (int y = 0; y < altura; y++) {
            int linha = y * largura;
            for (int x = 0; x < largura; x++) {
                // Set modules become black and unset ones white.
                pixels[linha + x] = matriz.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // ARGB_8888 stores the full Color ints without loss.
        Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, largura, 0, 0, largura, altura);
        return bitmap;
    }

    /**
     * Conta em segundos até a expiração do código exibido; ao terminar, gera outro.
     */
    private void iniciarContador(long segundos) {
        cancelarContador();
        // Shows the full time before the first tick. For example, 60 is shown as "QR Code expira
        // em 01:00".
        binding.textViewContador.setText(textoContador(segundos));
        // The total duration is segundos converted to milliseconds, with one tick per second; 60
        // becomes 60000 ms.
        contador = new CountDownTimer(TimeUnit.SECONDS.toMillis(segundos), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Arredonda para cima: com 59,9 s restantes mostra 01:00.
                long restante = (millisUntilFinished + 999) / 1000;
                binding.textViewContador.setText(textoContador(restante));
            }

            @Override
            public void onFinish() {
                // Nulled so that the cancelarContador call inside gerarQrCode does not act on a
                // timer that has already finished.
                contador = null;
                // The expired code is removed so it cannot be scanned from the screen while the
                // next one is requested.
                binding.imageViewQrCode.setImageDrawable(null);
                binding.textViewContador.setText("QR Code expirado. Gerando novo QR Code...");
                // While the screen is stopped, the next cycle waits for onRestart.
                if (!telaParada) {
                    gerarQrCode();
                }
            }
        };
        contador.start();
    }

    private String textoContador(long segundos) {
        // Shows zero-padded minutes and seconds. For example, 125 becomes "02:05".
        return String.format(Locale.getDefault(), "QR Code expira em %02d:%02d", segundos / 60, segundos % 60);
    }

    private void cancelarContador() {
        if (contador != null) {
            contador.cancel();
            contador = null;
        }
    }

    /**
     * Corpo de erro no formato ErroDetails; se não puder ser lido, mostra o código HTTP.
     */
    private void exibirErro(Response<?> response) {
        binding.textViewContador.setText("");
        try {
            // The error body can be read only once, so it is read into a string here.
            String corpo = response.errorBody() != null ? response.errorBody().string() : null;
            // Gson returns null for a null string, and calling getMessage on that null falls into
            // the catch. A missing or unreadable body therefore shows, for example, "Erro: 500".
            erroDetails = new Gson().fromJson(corpo, ErroDetails.class);
            Metodos.exibirMensagem("Aviso", erroDetails.getMessage(), this, "OK", null);
        } catch (Exception e) {
            Metodos.exibirMensagem("Aviso", "Erro: " + response.code(), this, "OK", null);
        }
    }
}
