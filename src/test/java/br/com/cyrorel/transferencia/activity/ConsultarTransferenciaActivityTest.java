/*
 * Tests the materials transfer query and its detail screen, logged in as TEL0000101. abrirConsulta
 * opens the query from the drawer's "Consultas" submenu. situacao chooses a situation in the
 * spinner and lets the listener run, and posicao finds a transfer's row by its record number.
 * detalhe chains these: it selects the row, taps advance, and builds the detail screen from the
 * Intent that tap started. Each call to detalhe or situacao replaces the list's adapter, so every
 * read of the list first waits on posicao or on an adapter change.
 */
package br.com.cyrorel.transferencia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Transfers by situation and origin or destination, detail and cancel: drawer → Consultas → "Transferência de Materiais". */
@RunWith(RobolectricTestRunner.class)
public class ConsultarTransferenciaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Grants the runtime permissions up front, so a permission check in any screen reached
        // here passes instead of stopping for a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.USE_BIOMETRIC);
    }

    @Test
    public void fechadasDeOrigemMostramODetalheComOVistoEDeDestinoNao() {
        ConsultarTransferenciaActivity consulta = abrirConsulta();
        TransferenciaDetalheActivity detalhe = detalhe(consulta, "Fechadas", 2);
        // The electronic approval arrives after the detail opens, so its field is read only once
        // it has text.
        Aguardar.ate("o visto", () -> ((TextView) detalhe.findViewById(R.id.txtVistoEletronico)).getText().length() > 0);
        assertEquals("Situação Transferência: FECHADO", texto(detalhe, R.id.txtViewResumoTransfSituacao));
        assertEquals("Situação Visto Eletrônico:  Aprovado", texto(detalhe, R.id.txtSituacaoVisto));
        assertTrue(texto(detalhe, R.id.txtVistoEletronico).contains("https://s3.amazonaws.com/cyrorel-vistos/transferencia/transferencia.pdf?numero=2"));
        // A closed transfer keeps the cancel button INVISIBLE, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, detalhe.findViewById(R.id.btnResumoTransfCancelar).getVisibility());

        // as destination, TEL0000101 has no closed transfer
        ListView lista = consulta.getListView();
        // The old adapter is kept so the wait can detect the radio click replacing it. The count
        // alone might not change.
        Object anterior = lista.getAdapter();
        consulta.findViewById(R.id.radioUsuarioDestino).performClick();
        Aguardar.ate("a lista de destino", () -> lista.getAdapter() != anterior);
        // Only the row at position 0 remains, and posicao never treats that row as a transfer, so
        // no destination transfer is listed.
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Não foi localizado Transferências para seu usuário.", Dialogos.ultimaMensagem());
    }

    @Test
    public void pendenteDeRecebimentoPodeSerCanceladaPelaOrigem() {
        ConsultarTransferenciaActivity consulta = abrirConsulta();
        // Transfer 6, listed as pending receipt, is one the origin user can still cancel.
        TransferenciaDetalheActivity detalhe = detalhe(consulta, "Pendente Recebimento", 6);
        assertEquals(View.VISIBLE, detalhe.findViewById(R.id.btnResumoTransfCancelar).getVisibility());
        detalhe.findViewById(R.id.btnResumoTransfCancelar).performClick();
        // Answers the confirmation dialog; the cancellation request only goes out after this.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Aguardar.ate("o cancelamento", () -> "Operação realizada com sucesso. Clique em ok para continuar...".equals(Dialogos.ultimaMensagem()));

        ListView lista = consulta.getListView();
        situacao(consulta, "Canceladas / Reprovadas");
        // The cancelled transfer has to reappear under the cancelled or rejected situation, which
        // confirms the change took effect on the server data.
        Aguardar.ate("a transferência cancelada", () -> posicao(lista, 6) > 0);
    }

    private static ConsultarTransferenciaActivity abrirConsulta() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        NavigationView navegacao = modulo.findViewById(R.id.navigation_view);
        for (int i = 0; i < navegacao.getMenu().size(); i++) {
            if ("Consultas".contentEquals(navegacao.getMenu().getItem(i).getTitle())) {
                // The submenu item is triggered by its fixed item id, not by its title, so the
                // test follows that id.
                navegacao.getMenu().getItem(i).getSubMenu().performIdentifierAction(8, 0);
            }
        }
        return Robolectric.buildActivity(ConsultarTransferenciaActivity.class,
                Sessao.telaAberta(modulo, ConsultarTransferenciaActivity.class)).setup().get();
    }

    private static TransferenciaDetalheActivity detalhe(ConsultarTransferenciaActivity consulta, String situacao, int numero) {
        ListView lista = consulta.getListView();
        situacao(consulta, situacao);
        // posicao returns -1 while the list is loading or the transfer is absent. Requiring more
        // than 0 also rules out the row at position 0.
        Aguardar.ate("a transferência " + numero, () -> posicao(lista, numero) > 0);
        // Selecting the row is not enough to open the detail; the advance button below opens it
        // for the selected transfer.
        shadowOf(lista).performItemClick(posicao(lista, numero));
        consulta.findViewById(R.id.btnTransfVolanteAvancar).performClick();
        return Robolectric.buildActivity(TransferenciaDetalheActivity.class,
                Sessao.telaAberta(consulta, TransferenciaDetalheActivity.class)).setup().get();
    }

    private static void situacao(ConsultarTransferenciaActivity consulta, String situacao) {
        Spinner spinner = consulta.findViewById(R.id.spinnerSituacao);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The spinner's items are compared with equals, so they have to be the same strings as
            // the situations named by the tests. The loop does not break, so a repeated entry
            // would end on its last match.
            if (situacao.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        // Runs the selection listener, which Spinner posts to the main looper. The query for the
        // new situation only starts after that.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list position of the transfer, -1 when it is not listed. */
    private static int posicao(ListView lista, int numero) {
        // Scanning starts at 1 because position 0 is not a transfer. The null check is repeated on
        // each pass, so a missing adapter gives -1 instead of failing.
        for (int i = 1; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            // The cast expects every row from position 1 onward to be a TransferenciaVolante.
            if (((br.com.cyrorel.transferencia.model.TransferenciaVolante) lista.getAdapter().getItem(i)).getTrmRecno() == numero) {
                return i;
            }
        }
        return -1;
    }

    private static String texto(android.app.Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
