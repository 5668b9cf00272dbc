/*
 * Tests the electronic visto detail screen reached from the vistos list. abrir reloads the list
 * with a button, waits for a new adapter, clicks the row whose visto id matches and builds the
 * detail activity from the Intent that click started. visualizacoes counts a visto's view records
 * in the device's database, and confirmar presses a button on the latest alert dialog and then
 * drains the main looper. The first test follows a visto through display, view logging and
 * approval back to the approved list. The second covers a visto with no document, one that allows
 * only approval and one already approved.
 */
package br.com.cyrorel.visto.eletronico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.VistoEletronicoActivity;
import br.com.cyrorel.activity.VistoEletronicoActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dao.CyroRelHelper;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;

/** A visto's document, the log of its view and its approval, from the vistos list. */
@RunWith(RobolectricTestRunner.class)
public class VistoEletronicoDetalheActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // Both shadows remember the last dialog shown, so resetting them keeps a dialog from an
        // earlier test from being read as this test's.
        ShadowDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Taps the visto's row in the list (reloaded by the search or situation button) and opens the screen it starts. */
    private static VistoEletronicoDetalheActivity abrir(VistoEletronicoActivity vistos, int botao, long id) {
        // The adapter is compared by identity: a reload replaces it, so a different object means
        // the reload has finished.
        Object antes = vistos.getListAdapter();
        vistos.findViewById(botao).performClick();
        Aguardar.ate("a lista de vistos", () -> vistos.getListAdapter() != antes);
        // Every row is checked against the id; if the id is not in the reloaded list, no row is
        // clicked.
        for (int i = 0; i < vistos.getListAdapter().getCount(); i++) {
            if (((VistoEletronicoUsuarioDto) vistos.getListAdapter().getItem(i)).getVistoEletronico().getId() == id) {
                shadowOf(vistos.getListView()).performItemClick(i);
            }
        }
        Intent intent = Sessao.telaAberta(vistos, VistoEletronicoDetalheActivity.class);
        return Robolectric.buildActivity(VistoEletronicoDetalheActivity.class, intent).setup().get();
    }

    private static long visualizacoes(long idVisto) {
        // Counts the device's view records for this visto, matched on VEL_RECNO;
        // try-with-resources closes the cursor.
        try (Cursor c = CyroRelHelper.getDatabase(RuntimeEnvironment.getApplication()).rawQuery("SELECT _ID FROM VISTO_ELETRONICO_USUARIO WHERE VEL_RECNO = ?", new String[]{String.valueOf(idVisto)})) {
            return c.getCount();
        }
    }

    private static void confirmar(int botao) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
        // Idling the main looper runs what the click posted, such as the next dialog or the
        // activity finishing, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mostraODocumentoRegistraAVisualizacaoEAprova() {
        VistoEletronicoActivity vistos = VistoEletronicoActivityTest.abrirVistos();
        VistoEletronicoDetalheActivity activity = abrir(vistos, R.id.btnPesquisarVisto, 1L);

        WebView documento = activity.findViewById(R.id.webview);
        assertEquals("https://api.example:8444/nuvemapi/vistoeletronico/documento?id=1", shadowOf(documento).getLastLoadedUrl());
        assertEquals("Termo de responsabilidade do veículo ABC1D23", ((android.widget.TextView) activity.findViewById(R.id.textInformacao)).getText().toString());

        // the device's WebView finishes the page: the view is kept on the device and logged on the server, once
        shadowOf(documento).getWebViewClient().onPageFinished(documento, shadowOf(documento).getLastLoadedUrl());
        // The second onPageFinished checks that the log happens once: the count below stays 1
        // after two finishes.
        shadowOf(documento).getWebViewClient().onPageFinished(documento, shadowOf(documento).getLastLoadedUrl());
        assertEquals(1, visualizacoes(1L));

        activity.findViewById(R.id.btnAprovarNC).performClick();
        // This first press accepts the approval prompt. The second press, once the success message
        // is shown, dismisses it, and the screen then finishes.
        confirmar(DialogInterface.BUTTON_POSITIVE);
        Aguardar.ate("a aprovação", () -> "Operação realizada com sucesso. Clique em ok para continuar...".equals(Dialogos.ultimaMensagem()));
        confirmar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // back in the list, the visto is among the approved ones, viewed
        Object antes = vistos.getListAdapter();
        vistos.findViewById(R.id.radioAprovados).performClick();
        Aguardar.ate("os aprovados", () -> vistos.getListAdapter() != antes);
        VistoEletronicoUsuarioDto aprovado = null;
        for (int i = 0; i < vistos.getListAdapter().getCount(); i++) {
            VistoEletronicoUsuarioDto v = (VistoEletronicoUsuarioDto) vistos.getListAdapter().getItem(i);
            // Keeps the row with id 1, or null if there is none, which assertNotNull then rejects.
            aprovado = v.getVistoEletronico().getId() == 1L ? v : aprovado;
        }
        assertNotNull(aprovado);
        // A view date here shows that the view recorded on page finish reached the approved list.
        assertNotNull(aprovado.getDataVisualizacao());
    }

    @Test
    public void decisaoSoComDocumentoExibidoVistoEmAprovacaoEReprovacaoSeOTipoPermite() {
        VistoEletronicoActivity vistos = VistoEletronicoActivityTest.abrirVistos();

        // no link: the S3 PDF is not put in the WebView, no view is logged and there is nothing to decide on
        VistoEletronicoDetalheActivity semLink = abrir(vistos, R.id.btnPesquisarVisto, 2L);
        assertEquals("Documento do Visto Eletrônico não disponível para visualização.", Dialogos.ultimaMensagem());
        assertNull(shadowOf((WebView) semLink.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, semLink.findViewById(R.id.btnAprovarNC).getVisibility());
        assertEquals(View.GONE, semLink.findViewById(R.id.btnReprovarNC).getVisibility());
        // Zero records: with no document shown, no view is logged.
        assertEquals(0, visualizacoes(2L));

        VistoEletronicoDetalheActivity extrato = abrir(vistos, R.id.btnPesquisarVisto, 3L);
        extrato.findViewById(R.id.btnReprovarNC).performClick();
        // Visto 3 allows only approval, so tapping reprovar gives the visto_somente_aprovacao
        // message instead of a decision.
        assertEquals(extrato.getString(R.string.visto_somente_aprovacao), Dialogos.ultimaMensagem());

        // Visto 4 is only in the approved filter, so the list is reloaded with that button. An
        // approved visto shows neither decision button.
        VistoEletronicoDetalheActivity aprovado = abrir(vistos, R.id.radioAprovados, 4L);
        assertEquals(View.GONE, aprovado.findViewById(R.id.btnAprovarNC).getVisibility());
        assertEquals(View.GONE, aprovado.findViewById(R.id.btnReprovarNC).getVisibility());
    }
}
