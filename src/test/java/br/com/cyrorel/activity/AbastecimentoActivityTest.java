/*
 * Drives the fuel credit screen the way a user reaches it: it opens the home module activity with
 * a session, clicks its fuel card and builds AbastecimentoActivity from the intent that click
 * started. Before each test, preparar resets the test database, the file provider and the recorded
 * dialogs, turns on automatic time and grants fine location. The first test checks that a photo is
 * required, feeds a camera result through fotografarOdometro and checks the balance after the
 * credit. The second covers plate search errors, a lookup by plate and the unavailable option.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ProvedorArquivos;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Fuel credit, from the home card, against the server stand-in; the odometer photo comes back as the camera gives it. */
@RunWith(RobolectricTestRunner.class)
public class AbastecimentoActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ProvedorArquivos.reiniciar();
        ShadowAlertDialog.reset();
        // Automatic time and fine location are set before any activity opens, so screens that read
        // these at creation see them enabled.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void solicitaCreditoComFotoDoOdometroEMostraONovoSaldo() throws Exception {
        AbastecimentoActivity tela = abrir();
        tela.findViewById(R.id.cardViewValeCard).performClick();
        Aguardar.ate("o saldo do Vale Card", () -> texto(tela, R.id.textViewSaldoAtual).equals("Saldo atual: R$ 320,50"));

        // The first click comes before any photo is taken, so it must bring up the photo-required
        // message and not the confirmation.
        tela.findViewById(R.id.btnSolicitarCreditoAbastecimento).performClick();
        assertEquals("É obrigatório uma foto do odômetro para solicitar o crédito.", Dialogos.ultimaMensagem());
        fotografarOdometro(tela);

        ((EditText) tela.findViewById(R.id.editValorSolicitado)).setText("15000");
        ((Spinner) tela.findViewById(R.id.spinnerMotivo)).setSelection(1);
        // Idling the main looper lets the spinner's selection listener run before the remaining
        // fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tela.findViewById(R.id.editOdometro)).setText("45210");
        ((EditText) tela.findViewById(R.id.editInformacoesAdicionais)).setText("troca de turno");
        // The field upper-cases what is typed, so the lower-case input reads back as TROCA DE
        // TURNO.
        assertEquals("TROCA DE TURNO", texto(tela, R.id.editInformacoesAdicionais));
        tela.findViewById(R.id.btnSolicitarCreditoAbastecimento).performClick();
        assertEquals("Deseja solicitar crédito de abastecimento?", Dialogos.ultimaMensagem());
        // Only the positive button of the confirmation sends the request; the result is checked
        // once the success message appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Aguardar.ate("o crédito", () -> "Crédito solicitado com sucesso".equals(Dialogos.ultimaMensagem()));
        // The expected balance is 150,00 above the earlier 320,50, which matches the 15000 typed
        // into the amount field read as cents.
        assertEquals("Saldo atual: R$ 470,50", texto(tela, R.id.textViewSaldoAtual));
        // An empty odometer field after success shows that the form was cleared for the next
        // request.
        assertEquals("", texto(tela, R.id.editOdometro));
    }

    @Test
    public void buscaOutroVeiculoPelaPlacaETicketNaoDisponivel() {
        AbastecimentoActivity tela = abrir();
        ((TextInputLayout) tela.findViewById(R.id.textInputLayoutVeiculo)).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ((EditText) tela.findViewById(R.id.editTextPlaca)).setText("XYZ9");
        tela.findViewById(R.id.imageButtonPesquisarPlaca).performClick();
        // A four-character plate is turned away with a toast.
        assertEquals("Informe a placa do veículo.", ShadowToast.getTextOfLatestToast());

        ((EditText) tela.findViewById(R.id.editTextPlaca)).setText("ZZZ0Z00");
        tela.findViewById(R.id.imageButtonPesquisarPlaca).performClick();
        // An unknown plate puts the not-found text in the vehicle field instead of leaving it
        // empty.
        Aguardar.ate("a placa não encontrada", () -> texto(tela, R.id.editTextVeiculo).equals("Nenhum veículo encontrado para a placa informada."));

        ((EditText) tela.findViewById(R.id.editTextPlaca)).setText("XYZ9K88");
        tela.findViewById(R.id.imageButtonPesquisarPlaca).performClick();
        Aguardar.ate("o veículo da placa", () -> texto(tela, R.id.editTextVeiculo).equals("FIAT STRADA - XYZ9K88"));
        tela.findViewById(R.id.cardViewValeCard).performClick();
        // Opening the card again after the new plate shows that vehicle's balance, not the default
        // vehicle's 320,50.
        Aguardar.ate("o saldo da placa", () -> texto(tela, R.id.textViewSaldoAtual).equals("Saldo atual: R$ 80,00"));

        tela.findViewById(R.id.cardViewTicket).performClick();
        assertEquals("Opção Ticket não disponível no momento", Dialogos.ultimaMensagem());
    }

    private static AbastecimentoActivity abrir() {
        // The intent for AbastecimentoActivity is taken from Sessao.telaAberta after the card
        // click on the home screen, so the screen gets whatever extras the home screen put on it.
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        modulo.findViewById(R.id.card_abastecimento).performClick();
        AbastecimentoActivity tela = Robolectric.buildActivity(AbastecimentoActivity.class, Sessao.telaAberta(modulo, AbastecimentoActivity.class)).setup().get();
        // The vehicle text shows that loading has finished, so the reason spinner is checked only
        // after it and must then hold three entries.
        Aguardar.ate("motivos e veículo", () -> texto(tela, R.id.editTextVeiculo).equals("ABC1D23 - FIAT FIORINO"));
        assertEquals(3, ((Spinner) tela.findViewById(R.id.spinnerMotivo)).getCount());
        return tela;
    }

    /** The camera app writes its picture to the EXTRA_OUTPUT address and answers RESULT_OK. */
    private static void fotografarOdometro(AbastecimentoActivity tela) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registering a handler for ACTION_IMAGE_CAPTURE makes the screen's lookup for a camera
        // app succeed in the test's package manager.
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tela.findViewById(R.id.captureButtonLayout).performClick();
        // Robolectric records the started intent rather than running it; its EXTRA_OUTPUT Uri is
        // where the screen expects the photo.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        Uri saida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = tela.getContentResolver().openOutputStream(saida)) {
            // A blank 1280 by 960 JPEG at quality 90 is written through the content resolver to
            // that Uri.
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with an empty intent and no image data, so the screen has to load the
        // picture from the Uri it supplied.
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, new Intent());
        // isShown also requires every ancestor to be visible; the second check accepts a preview
        // that is itself VISIBLE inside a container that is not shown.
        assertTrue(tela.findViewById(R.id.imageViewPreview).isShown() || tela.findViewById(R.id.imageViewPreview).getVisibility() == android.view.View.VISIBLE);
    }

    private static String texto(Activity tela, int id) {
        // The cast assumes the id names a TextView or a subclass such as EditText; any other view
        // throws ClassCastException.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
