/*
 * Tests the trainer's attendance QR code screen, reached from the training list through the
 * TreinamentoActivityTest helpers. The code shown is decoded with ZXing, as a participant's camera
 * would read it. The main looper is then advanced in simulated time to drive the countdown and the
 * replacement of the code. @Before also clears the static selected training so one test's choice
 * cannot carry into another.
 */
package br.com.cyrorel.treinamento.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;
import java.util.UUID;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.TreinamentoActivity;
import br.com.cyrorel.activity.TreinamentoActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.treinamento.adapter.TreinamentoAdapter;

/** The trainer's attendance QR code, kept in the server's cache, with its countdown. */
@RunWith(RobolectricTestRunner.class)
public class TreinamentoConfirmarPresencaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // treinamentoSelecionado is static and so survives between tests; without this reset an
        // earlier selection would still be in effect.
        TreinamentoAdapter.treinamentoSelecionado = null;
    }

    /** What a participant's camera reads in the code on screen. */
    private static String lerQrCode(ImageView imagem) throws Exception {
        // The cast expects the screen to set the QR code as a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imagem.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels as ARGB ints, one row per bitmap width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource fonte = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image is only the code with nothing around it, so
        // it decodes without searching the image for the code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(fonte)), Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void mostraOQrCodeDoTreinamentoEGeraOutroAoExpirar() throws Exception {
        TreinamentoActivity treinamentos = TreinamentoActivityTest.abrirTreinamentos();
        TreinamentoActivityTest.selecionar(treinamentos, 1);
        treinamentos.findViewById(R.id.btnConfirmarPresenca).performClick();
        Intent intent = Sessao.telaAberta(treinamentos, TreinamentoConfirmarPresencaActivity.class);

        TreinamentoConfirmarPresencaActivity activity = Robolectric.buildActivity(TreinamentoConfirmarPresencaActivity.class, intent).setup().get();
        ImageView imagem = activity.findViewById(R.id.imageViewQrCode);
        TextView contador = activity.findViewById(R.id.textViewContador);
        Aguardar.ate("o QR Code", () -> imagem.getDrawable() != null);
        assertEquals("QR Code expira em 01:00", contador.getText().toString());
        String primeiro = lerQrCode(imagem);
        // UUID.fromString throws if the text is not in UUID form, which fails the test. This line
        // is the assertion.
        UUID.fromString(primeiro);

        // Advancing the looper 30 simulated seconds runs the countdown's delayed ticks, taking
        // 01:00 down to 00:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("QR Code expira em 00:30", contador.getText().toString());

        // at zero the code is dropped and a new one is kept in the cache and shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Aguardar.ate("o novo QR Code", () -> imagem.getDrawable() != null && contador.getText().toString().startsWith("QR Code expira"));
        assertNotEquals(primeiro, lerQrCode(imagem));
        // The new countdown has started again, so its minutes field begins with 0.
        assertTrue(contador.getText().toString().startsWith("QR Code expira em 0"));
    }
}
