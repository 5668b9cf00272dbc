/*
 * Drives the photo step of a service order. fotosDaOrdem reuses the stock-screen helpers to apply
 * one connector and advance, which for an order that requires photos opens the photos screen.
 * fotografar stands in for the camera: it writes a small JPEG into the file named by the capture
 * Intent and delivers RESULT_OK. The test checks that advancing is refused before any photo, that
 * the photo reaches the static listaImagens and the list, and that advancing afterwards opens the
 * withdrawal screen.
 */
package br.com.cyrorel.ordem.servico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;


import java.io.File;
import java.io.FileOutputStream;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ProvedorArquivos;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Photos of a service order that requires them, taken with the camera. */
@RunWith(RobolectricTestRunner.class)
public class OrdemServicoFotosActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Grants CAMERA to the application so permission checks made by the photos screen succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The order's stock screen, one connector applied, "Avançar": the order requires photos, so the photos screen. */
    public static OrdemServicoFotosActivity fotosDaOrdem(String numeroServico) {
        EstoqueTecnicoActivity estoque = EstoqueTecnicoActivityTest.abrirEstoque(numeroServico);
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        int p = EstoqueTecnicoActivityTest.posicao(lista, 3002, null);
        EstoqueTecnicoActivityTest.tocar(lista, p, R.id.chkMateriais);
        EstoqueTecnicoActivityTest.tocar(lista, p, R.id.buttonAdicionarQuantidadeAplicada);
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();
        return Robolectric.buildActivity(OrdemServicoFotosActivity.class,
                Sessao.telaAberta(estoque, OrdemServicoFotosActivity.class)).setup().get();
    }

    /** "Foto" → "Camera": the camera app writes a JPEG into the file it was given and answers RESULT_OK. */
    public static void fotografar(OrdemServicoFotosActivity fotos) throws Exception {
        // the device's external storage, where the app keeps its pictures (FileProvider's external-files-path)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Fails early if the pictures directory is unavailable, since the photo file is written
        // there below.
        assertNotNull(fotos.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        ProvedorArquivos.reiniciar();
        fotos.findViewById(R.id.btnFoto).performClick();
        // Item 0 of the chooser is "Camera", which starts the capture Intent for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the started-for-result list is the app's: earlier screens' requests come first
        Intent camera = shadowOf(fotos).getNextStartedActivityForResult().intent;
        // Requests for a result made by earlier screens are skipped until the one with
        // ACTION_IMAGE_CAPTURE comes up.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(fotos).getNextStartedActivityForResult().intent;
        }
        // Only the Uri's last path segment is used: joined to the pictures directory, it names the
        // file the activity expects to find the photo in.
        Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File arquivo = new File(fotos.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saida.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            // An 8x8 ARGB bitmap compressed as JPEG at quality 90 gives a small non-empty file,
            // enough for the length > 0 check.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the capture request with RESULT_OK and no data Intent; with EXTRA_OUTPUT given,
        // the photo lies in that file rather than in the result.
        shadowOf(fotos).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void fotoDaCameraEntraNaListaEAvancaParaARetirada() throws Exception {
        // listaImagens is static and outlives activities, so it is cleared so that photos from
        // another test can't make the count differ from 1.
        OrdemServicoFotosActivity.listaImagens = null;
        OrdemServicoFotosActivity fotos = fotosDaOrdem("OS7004");
        fotos.findViewById(R.id.btnFotosAvancar).performClick();
        // With no photo yet, the minimum-of-one rule blocks advancing.
        assertEquals("Obrigatório inserir no mínimo 1 foto(s) para prosseguir.", Dialogos.ultimaMensagem());

        fotografar(fotos);
        assertEquals(1, OrdemServicoFotosActivity.listaImagens.size());
        // The stored local path points at the JPEG written by fotografar, so its length is above
        // zero.
        assertTrue(new File(OrdemServicoFotosActivity.listaImagens.get(0).getImgUrlLocal()).length() > 0);
        assertEquals(1, fotos.getListView().getAdapter().getCount());

        fotos.findViewById(R.id.btnFotosAvancar).performClick();
        // One photo now satisfies the rule, and the withdrawal screen opens.
        assertNotNull(Sessao.telaAberta(fotos, OrdemServicoRetiradaMaterialActivity.class));
    }
}
