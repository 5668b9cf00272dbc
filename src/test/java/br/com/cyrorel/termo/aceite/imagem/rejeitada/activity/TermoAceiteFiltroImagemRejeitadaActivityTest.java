/*
 * Runs the correction of a rejected RVT image end to end. The drawer opens the search screen, a
 * search fills its list, and tapping a row opens the correction screen. The camera or gallery
 * result then hands back a photo, and sending it is confirmed through dialogs. The helpers split
 * these steps and keep Robolectric's queues of started activities and dialogs in step between
 * them. abrirPeloDrawer returns the controller rather than the activity so a test can later pause
 * and resume the search screen. pesquisar clears the list's adapter so each wait sees a fresh
 * result. @Before restores the seeded database and files, and the expected counts and term numbers
 * rely on that.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ProvedorArquivos;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Correction of a rejected RVT image from the drawer: search, photo handed back by the camera, sending. */
@RunWith(RobolectricTestRunner.class)
public class TermoAceiteFiltroImagemRejeitadaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // Restores ProvedorArquivos as well, since the photo steps write files through the app's
        // storage.
        ProvedorArquivos.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Logs in and taps the drawer's "RVT Imagem Rejeitada"; answers the search screen. */
    private static ActivityController<TermoAceiteFiltroImagemRejeitadaActivity> abrirPeloDrawer(String idtel, String senha) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("RVT Imagem Rejeitada".contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        Intent intent = Sessao.telaAberta(modulo, TermoAceiteFiltroImagemRejeitadaActivity.class);
        // Returning the controller keeps the lifecycle in the test's hands;
        // fotoDaCameraCorrigeAImagemRejeitada uses it to pause and resume the screen.
        return Robolectric.buildActivity(TermoAceiteFiltroImagemRejeitadaActivity.class, intent).setup();
    }

    private static RecyclerView pesquisar(TermoAceiteFiltroImagemRejeitadaActivity tela, int filtro, String valor) {
        ((Spinner) tela.findViewById(R.id.spinnerFiltro)).setSelection(filtro);
        ((EditText) tela.findViewById(R.id.editTextValorPesquisa)).setText(valor);
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        // Dropping the adapter first makes the wait below succeed only once this search has
        // produced a new one, not on a stale list.
        lista.setAdapter(null);
        tela.findViewById(R.id.btnPesquisar).performClick();
        Aguardar.ate("a lista de imagens rejeitadas", () -> lista.getAdapter() != null);
        return lista;
    }

    /** Taps the row of that acceptance term; answers the correction screen it opens. */
    private static TermoAceiteFotoCorrecaoActivity tocar(TermoAceiteFiltroImagemRejeitadaActivity tela, RecyclerView lista, String numeroTermo) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        // Every row is created and bound in turn, because the number can only be read from a bound
        // view. The loop does not stop after a click, so a repeated number would be clicked more
        // than once.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder linha = adapter.createViewHolder(lista, adapter.getItemViewType(i));
            adapter.bindViewHolder(linha, i);
            if (((TextView) linha.itemView.findViewById(R.id.txtNumeroTermo)).getText().toString().equals(numeroTermo)) {
                linha.itemView.performClick();
            }
        }
        // The row click started the correction screen; its Intent is recovered and the screen is
        // built by hand.
        Intent intent = Sessao.telaAberta(tela, TermoAceiteFotoCorrecaoActivity.class);
        return Robolectric.buildActivity(TermoAceiteFotoCorrecaoActivity.class, intent).setup().get();
    }

    private static void responder(String mensagem, int botao) {
        // Matches on the start of the message only, because some dialogs continue with more text
        // after the part the test knows.
        Aguardar.ate(mensagem, () -> Dialogos.ultimaMensagem() != null && Dialogos.ultimaMensagem().startsWith(mensagem));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the recorded dialogs before the click means the next getLatestAlertDialog
        // returns the dialog that this click leads to, not this one.
        ShadowAlertDialog.reset();
        dialogo.getButton(botao).performClick();
        // Runs what the click posted to the main looper. The next dialog or the finish only
        // happens after that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's camera app: takes a picture into the file the screen asked for and answers RESULT_OK. */
    private static void fotografar(TermoAceiteFotoCorrecaoActivity correcao) throws Exception {
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers an activity and an ACTION_IMAGE_CAPTURE filter in the shadow package manager.
        // A query for a capture handler then finds one, and the screen can start the request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captura = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captura.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, captura);
        // With the camera permission granted, the screen goes straight to the capture request
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        correcao.findViewById(R.id.imageViewImagemReenvio).performClick();
        AlertDialog opcoes = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the options dialog is the one that sends ACTION_IMAGE_CAPTURE, as the loop
        // below checks.
        shadowOf(opcoes).clickOnItem(0);
        // the started-for-result list is the application's: earlier screens' starts come first
        Intent pedido = shadowOf(correcao).getNextStartedActivityForResult().intent;
        // Skips entries started earlier until the capture request itself is reached.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(pedido.getAction())) {
            pedido = shadowOf(correcao).getNextStartedActivityForResult().intent;
        }
        // The screen names the output file in EXTRA_OUTPUT, so the photo has to be written there.
        Uri destino = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the FileProvider's "imagens" path (opening the URI needs java.io opened to Robolectric)
        assertEquals("imagens", destino.getPathSegments().get(0));
        // Writes the file under the app's external Pictures directory, using the URI's last
        // segment as its name. This is the file the screen reads back.
        File arquivo = new File(correcao.getExternalFilesDir(Environment.DIRECTORY_PICTURES), destino.getLastPathSegment());
        try (OutputStream saida = new FileOutputStream(arquivo)) {
            // An 80 by 60 blank bitmap compressed as JPEG at quality 90 is enough for the screen
            // to decode and display a picture.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, saida);
        }
        // Delivers RESULT_OK with no data Intent, as a camera does when it has written to
        // EXTRA_OUTPUT. The screen then has to take the photo from the file.
        shadowOf(correcao).receiveResult(pedido, Activity.RESULT_OK, null);
    }

    @Test
    public void fotoDaCameraCorrigeAImagemRejeitada() throws Exception {
        ActivityController<TermoAceiteFiltroImagemRejeitadaActivity> controle = abrirPeloDrawer("TEL0000101", "campo@2026");
        TermoAceiteFiltroImagemRejeitadaActivity filtro = controle.get();
        // Searching with an empty value must stop at the validation message rather than query the
        // server.
        filtro.findViewById(R.id.btnPesquisar).performClick();
        assertEquals("Informe um valor válido para efetuar a pesquisa.", Dialogos.ultimaMensagem());

        // the titles row and the technician's two rejected images
        RecyclerView lista = pesquisar(filtro, 0, "TEL0000101");
        // Three rows: the titles row plus two rejected images.
        assertEquals(3, lista.getAdapter().getItemCount());
        TermoAceiteFotoCorrecaoActivity correcao = tocar(filtro, lista, "TA-2026-000501");
        assertEquals("Motivo Rejeição Imagem: F03 - Imagem desfocada",
                ((TextView) correcao.findViewById(R.id.textViewAvisoImagemRejeitada)).getText().toString());
        ImageView rejeitada = correcao.findViewById(R.id.imageViewImagemRejeitada);
        // The rejected image is fetched after the screen opens, so the test waits for it to
        // appear.
        Aguardar.ate("a imagem rejeitada", () -> rejeitada.getDrawable() != null);

        correcao.findViewById(R.id.buttonFinalizar).performClick();
        // Finishing with no photo yet is refused with a toast, and no dialog is raised.
        assertEquals("Obrigatório informar uma foto para envio.", ShadowToast.getTextOfLatestToast());

        fotografar(correcao);
        assertNotNull(((ImageView) correcao.findViewById(R.id.imageViewImagemReenvio)).getDrawable());
        correcao.findViewById(R.id.buttonFinalizar).performClick();
        responder("Processo de reenvio de imagem concluído com sucesso", DialogInterface.BUTTON_POSITIVE);
        assertTrue(correcao.isFinishing());

        // back on the search, which runs again: the corrected image has left the list
        lista.setAdapter(null);
        // Pausing and resuming the search screen makes it run the search again, which fills the
        // list that was just cleared.
        controle.pause().resume();
        Aguardar.ate("a lista de novo", () -> lista.getAdapter() != null);
        // Two rows: the titles row and the single image still rejected.
        assertEquals(2, lista.getAdapter().getItemCount());

        // the other image, picked from a gallery that gives no file path (Android 10 and later)
        TermoAceiteFotoCorrecaoActivity galeria = tocar(filtro, lista, "TA-2026-000502");
        escolherDaGaleriaSemCaminho(galeria);
        galeria.findViewById(R.id.buttonFinalizar).performClick();
        responder("Processo de reenvio de imagem concluído com sucesso", DialogInterface.BUTTON_POSITIVE);
        assertTrue(galeria.isFinishing());
    }

    /** The device's gallery: answers a content URI whose DATA column is empty, the image readable only as a stream. */
    private static void escolherDaGaleriaSemCaminho(TermoAceiteFotoCorrecaoActivity correcao) {
        correcao.findViewById(R.id.imageViewImagemReenvio).performClick();
        // Item 1 of the options dialog starts the gallery pick (ACTION_PICK), reached by the same
        // skipping loop as the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pedido = shadowOf(correcao).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_PICK.equals(pedido.getAction())) {
            pedido = shadowOf(correcao).getNextStartedActivityForResult().intent;
        }
        Uri imagem = Uri.parse("content://com.android.providers.media.documents/document/image%3A502");
        RoboCursor semCaminho = new RoboCursor();
        // A cursor with a DATA column holding null answers any query for this URI. No file path
        // can therefore be taken from it.
        semCaminho.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        semCaminho.setResults(new Object[][]{{null}});
        shadowOf(correcao.getContentResolver()).setCursor(imagem, semCaminho);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // openInputStream on the same URI returns fresh JPEG bytes each time, so the screen can
        // only get the image by reading the stream.
        shadowOf(correcao.getContentResolver()).registerInputStreamSupplier(imagem, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The chosen image travels as the data URI of the result Intent, as a gallery returns it.
        shadowOf(correcao).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(imagem));
    }

    @Test
    public void termoNaoLocalizadoPeloSupervisor() {
        TermoAceiteFiltroImagemRejeitadaActivity filtro = abrirPeloDrawer("TEL0000103", "supervisor@2026").get();
        // filter 4 is the supervisor's IdTel: his team's image of another technician shows too
        RecyclerView lista = pesquisar(filtro, 4, "TEL0000103");
        TermoAceiteFotoCorrecaoActivity correcao = tocar(filtro, lista, "TA-2026-000503");
        correcao.findViewById(R.id.buttonTermoNaoLocalizado).performClick();
        // The first dialog asks for confirmation and the second reports the result. They are
        // answered in that order, and each answer is needed before the next dialog appears.
        responder("Uma vez informado como Termo Não Localizado", DialogInterface.BUTTON_POSITIVE);
        responder("Solicitação processada com sucesso.", DialogInterface.BUTTON_POSITIVE);
        assertTrue(correcao.isFinishing());

        // After the term is marked as not located, a search with filter 5 and this value lists a
        // single row.
        assertEquals(1, pesquisar(filtro, 5, "CTA503").getAdapter().getItemCount());
    }
}
