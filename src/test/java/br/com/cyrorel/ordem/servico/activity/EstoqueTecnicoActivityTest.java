/*
 * Drives the technician's stock screen under Robolectric against the test server and a freshly
 * reset database. abrirEstoque reaches the screen through the hub, posicao finds a row by product
 * id and optional serial, and tocar clicks a view inside a row built from the adapter. These
 * helpers are public and static, so the photos, withdrawal and summary tests reach the same screen
 * the same way. The tests apply one connector and move on to withdrawal, refuse to advance with
 * nothing selected, and answer the dialog that transfers or zeroes integrated serials without
 * balance.
 */
package br.com.cyrorel.ordem.servico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.activity.ObraActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Apply the technician's stock to a service order, and the automatic transfer of integrated serials without balance. */
@RunWith(RobolectricTestRunner.class)
public class EstoqueTecnicoActivityTest {

    /**
     * Runs before every test so each one starts from the same server, key store, database and
     * dialog record, with AUTO_TIME set to 1 so the device reports automatic time as enabled.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // Clears Robolectric's record of alert dialogs, so getLatestAlertDialog in a test sees
        // only dialogs opened by that test.
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Hub in orders mode → the order's row → "Aplicação": the stock screen with the order. */
    public static EstoqueTecnicoActivity abrirEstoque(String numeroServico) {
        // The hub opens fresh; the orders button switches its list to service orders before the
        // row for numeroServico can be tapped, and Aplicação then asks for the stock screen.
        ObraActivity obras = ObraActivityTest.abrirHub();
        obras.findViewById(R.id.buttonOrdemServico).performClick();
        ObraActivityTest.tocarLinha(obras, numeroServico);
        obras.findViewById(R.id.buttonAplicacao).performClick();
        // Robolectric does not start the screen the hub asked for, so it is built here from the
        // Intent the hub issued, which carries the selected order.
        EstoqueTecnicoActivity estoque = Robolectric.buildActivity(EstoqueTecnicoActivity.class,
                Sessao.telaAberta(obras, EstoqueTecnicoActivity.class)).setup().get();
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        // The list adapter is set only once loading ends, so the helper waits for it rather than
        // handing back a screen with an empty list.
        Aguardar.ate("o estoque do técnico", () -> lista.getAdapter() != null);
        return estoque;
    }

    /**
     * Gives the index of the first row whose product id matches and, when serial is non-null,
     * whose serial equals it too; a null serial accepts any serial. Gives -1 on no match, e.g.
     * posicao(lista, 3003, "ONT0100") stays -1 until the reload brings that serial.
     */
    public static int posicao(ListView lista, long idProduto, String serial) {
        ListAdapter adapter = lista.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            EstoqueTecnico e = (EstoqueTecnico) adapter.getItem(i);
            if (e.getIdProduto() == idProduto && (serial == null || serial.equals(e.getSerial()))) {
                return i;
            }
        }
        return -1;
    }

    public static void tocar(ListView lista, int posicao, int id) {
        // Builds a fresh row view for the position from the adapter instead of looking for an
        // attached child, so it works whether or not the ListView has laid that row out.
        lista.getAdapter().getView(posicao, null, lista).findViewById(id).performClick();
    }

    @Test
    public void aplicaConectorNaOrdemESegueParaARetirada() {
        EstoqueTecnicoActivity estoque = abrirEstoque("OS7001");
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        // Product 3002 is the connector; ticking it selects the row and one press of the plus
        // button gives the applied quantity of 1.0 checked below.
        int p = posicao(lista, 3002, null);
        tocar(lista, p, R.id.chkMateriais);
        tocar(lista, p, R.id.buttonAdicionarQuantidadeAplicada);
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();

        OrdemServicoMaterialSelecionadoActivity selecionados = Robolectric.buildActivity(OrdemServicoMaterialSelecionadoActivity.class,
                Sessao.telaAberta(estoque, OrdemServicoMaterialSelecionadoActivity.class)).setup().get();
        Aguardar.ate("os materiais selecionados", () -> selecionados.getListView().getAdapter() != null);
        // listaMateriaisSelecionados is static on the stock activity, so the selection made there
        // can still be read after the next screen has been built.
        assertEquals(1, EstoqueTecnicoActivity.listaMateriaisSelecionados.size());
        assertEquals(1.0, EstoqueTecnicoActivity.listaMateriaisSelecionados.get(0).getQtdeAplicado(), 0.001);
        // The handler is called directly with a null View; it should open the withdrawal screen
        // for the same order.
        selecionados.onEnterAvancarMateriaisAplicadosButtonClicked(null);
        Intent retirada = Sessao.telaAberta(selecionados, OrdemServicoRetiradaMaterialActivity.class);
        assertNotNull(retirada);
        // The order travels to the withdrawal screen in the extra "ordemServico".
        assertEquals("OS7001", ((br.com.cyrorel.ordem.servico.model.OrdemServico) retirada.getSerializableExtra("ordemServico")).getNumeroServico());
    }

    @Test
    public void nadaSelecionadoNaoAvanca() {
        EstoqueTecnicoActivity estoque = abrirEstoque("OS7001");
        // With no row ticked, advancing shows the required-selection message.
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();
        assertEquals("Obrigatório selecionar materiais para prosseguir!", Dialogos.ultimaMensagem());
    }

    @Test
    public void serialIntegradoSemSaldoETransferidoOuZeradoEmSequencia() {
        // OS7003 has integrated serials without balance, so opening its stock shows the
        // serial-without-balance dialog at once.
        EstoqueTecnicoActivity estoque = abrirEstoque("OS7003");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        Button ok = dialogo.findViewById(R.id.btnOkSerialSemSaldo);
        Button fechar = dialogo.findViewById(R.id.btnCancelarSerialSemSaldo);
        // OK starts the automatic transfers; the cancel button's caption turns into "Fechar" when
        // they end, which is what the wait below watches for before closing.
        ok.performClick();
        Aguardar.ate("as transferências automáticas", () -> "Fechar".equals(fechar.getText().toString()));
        fechar.performClick();
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        // the reload brings the serial taken from the colleague's stock; the one nobody holds stays zeroed
        Aguardar.ate("o estoque recarregado", () -> posicao(lista, 3003, "ONT0100") >= 0
                && ((EstoqueTecnico) lista.getAdapter().getItem(posicao(lista, 3003, "ONT0100"))).getSaldo() == 1.0);
        // The serial nobody holds keeps a balance of 0 and an observation saying it was zeroed.
        EstoqueTecnico zerado = (EstoqueTecnico) lista.getAdapter().getItem(posicao(lista, 3003, "ONT0555"));
        assertEquals(0.0, zerado.getSaldo(), 0.001);
        assertTrue(zerado.getObservacao().contains("item zerado"));

        // Once the transfers have settled, advancing opens the selected-materials screen.
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();
        assertNotNull(Sessao.telaAberta(estoque, OrdemServicoMaterialSelecionadoActivity.class));
    }
}
