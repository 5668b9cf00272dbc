/*
 * Drives the pending RM/DM document screen with Robolectric. Each test resets the test server, key
 * store, local database and dialog shadow, then opens the screen as a drawer query and reads its
 * list and the summary dialog that a tapped row opens. The helpers work as a pair: tocar lays the
 * list out so rows exist, clicks one, drains the main looper and returns the latest dialog, and
 * texto then reads that dialog's fields one by one.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Pending RM/DM documents, from the drawer's Consultas, against the server stand-in (which serves their list under documentos/). */
@RunWith(RobolectricTestRunner.class)
public class DocumentoPendenteActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void listaOsDocumentosEMostraOResumoDeRetiradaEDeDevolucao() {
        DocumentoPendenteActivity tela = abrir("TEL0000101", "campo@2026");
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        // The adapter is set only when the document list arrives, so the test polls for it; this
        // technician has two pending documents.
        Aguardar.ate("os documentos", () -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());

        // Row 0 is a pickup document: its title carries code 70021, txtCidade shows the pickup
        // label and three materials are listed.
        AlertDialog resumo = tocar(lista, 0);
        assertEquals("Documento Pendente - Código: 70021", String.valueOf(shadowOf(resumo).getTitle()));
        assertEquals("Cidade de Retirada de Material: SAO PAULO", texto(resumo, R.id.txtCidade));
        assertEquals(3, ((RecyclerView) resumo.findViewById(R.id.recyclerViewMateriaisResumo)).getAdapter().getItemCount());

        // Row 1 is a return document, so the same txtCidade view shows the return label, and its
        // code 70022 fills the barcode field.
        resumo = tocar(lista, 1);
        assertEquals("Cidade para Devolver: CAMPINAS", texto(resumo, R.id.txtCidade));
        assertEquals("70022", texto(resumo, R.id.txtCodigoBarras));
    }

    @Test
    public void semDocumentosAvisa() {
        // TEL0000103 has no pending documents, so a notice dialog appears instead of rows.
        abrir("TEL0000103", "supervisor@2026");
        Aguardar.ate("o aviso", () -> "Não há documentos RM/DM pendentes.".equals(Dialogos.ultimaMensagem()));
    }

    private static DocumentoPendenteActivity abrir(String idtel, String senha) {
        // Builds the query intent through ConsultaRelatorioRuaActivityTest.consultar with the menu
        // label and target class, then runs the whole lifecycle with setup().
        return Robolectric.buildActivity(DocumentoPendenteActivity.class,
                ConsultaRelatorioRuaActivityTest.consultar(idtel, senha, "RM/DM Pendente", DocumentoPendenteActivity.class)).setup().get();
    }

    private static AlertDialog tocar(RecyclerView lista, int posicao) {
        // Robolectric does not lay views out on its own, so the list is measured and placed in a
        // fixed 1000x2000 box; without this, findViewHolderForAdapterPosition finds no holder for
        // the position.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
        // Idling the main looper runs the work the click posted, so the dialog is already shown
        // when getLatestAlertDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String texto(AlertDialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }
}
