/*
 * Checks that the selected training's document opens as page images in pdfContainer, with page
 * rendering supplied by the ShadowPdfProcessor given in @Config. It also checks that the
 * document's confirm-attendance button leads on to the QR code screen. The training is opened and
 * selected through the TreinamentoActivityTest helpers, and @Before clears the static selection so
 * it starts empty.
 */
package br.com.cyrorel.treinamento.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.TreinamentoActivity;
import br.com.cyrorel.activity.TreinamentoActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.testsupport.ShadowPdfProcessor;
import br.com.cyrorel.treinamento.adapter.TreinamentoAdapter;

/** The training's document: the PDF at the training's link, one image per page (the device's PDF engine: ShadowPdfProcessor). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class TreinamentoDocumentoActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The selected training is static and would otherwise carry over from an earlier test.
        TreinamentoAdapter.treinamentoSelecionado = null;
    }

    @Test
    public void mostraAsPaginasDoDocumentoDoTreinamento() {
        TreinamentoActivity treinamentos = TreinamentoActivityTest.abrirTreinamentos();
        TreinamentoActivityTest.selecionar(treinamentos, 1);
        treinamentos.findViewById(R.id.btnDocTreinamento).performClick();
        Intent intent = Sessao.telaAberta(treinamentos, TreinamentoDocumentoActivity.class);

        TreinamentoDocumentoActivity activity = Robolectric.buildActivity(TreinamentoDocumentoActivity.class, intent).setup().get();
        LinearLayout paginas = activity.findViewById(R.id.pdfContainer);
        // The wait ends on either pages or a dialog, so a load failure shows up as its message
        // instead of as a timeout.
        Aguardar.ate("o documento", () -> paginas.getChildCount() > 0 || Dialogos.ultimaMensagem() != null);
        // No dialog may have been raised, which rules out the error path the wait also accepts.
        assertEquals(null, Dialogos.ultimaMensagem());
        // The document at the seeded training's link renders to exactly one page image.
        assertEquals(1, paginas.getChildCount());

        activity.findViewById(R.id.btnDocumentoConfirmarPresenca).performClick();
        // A non-null Intent means the button started the QR code screen.
        assertNotNull(Sessao.telaAberta(activity, TreinamentoConfirmarPresencaActivity.class));
    }
}
