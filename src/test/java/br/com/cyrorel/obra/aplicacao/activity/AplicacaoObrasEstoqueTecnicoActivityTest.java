/*
 * Exercises applying the technician's stock to a work. Each test opens the works hub, selects work
 * OB2026001, taps Aplicação and builds the stock list screen from the Intent that tap starts. List
 * rows are driven by calling the adapter's getView and clicking views inside the returned row;
 * rows are found by product id and, when given, serial. The tests cover the quantity floor, a full
 * application followed by the withdrawal it offers, rows kept out of the list, and a server
 * refusal on a repeated send.
 */
package br.com.cyrorel.obra.aplicacao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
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
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.retirada.activity.RetiradaObrasFiltroActivity;
import br.com.cyrorel.obra.retirada.activity.RetiradaObrasMaterialActivity;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Apply materials of the technician's stock to a work, from the hub's "Aplicação" in works mode. */
@RunWith(RobolectricTestRunner.class)
public class AplicacaoObrasEstoqueTecnicoActivityTest {

    @Before
    public void preparar() throws Exception {
        // Resets database and dialogs before each test, so message checks only see this test's
        // dialogs.
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    private static Intent intentDaAplicacao(ObraActivity obras) {
        // The work is selected before Aplicação is tapped. assertNotNull fails the test here if no
        // stock screen was started.
        ObraActivityTest.selecionarObra(obras, "OB2026001");
        obras.findViewById(R.id.buttonAplicacao).performClick();
        Intent intent = Sessao.telaAberta(obras, AplicacaoObrasEstoqueTecnicoActivity.class);
        assertNotNull(intent);
        return intent;
    }

    private static AplicacaoObrasEstoqueTecnicoActivity abrirEstoque(Intent intent) {
        // The wait only needs the adapter to be set; it does not check any row count.
        AplicacaoObrasEstoqueTecnicoActivity tela = Robolectric.buildActivity(AplicacaoObrasEstoqueTecnicoActivity.class, intent).setup().get();
        ListView lista = tela.findViewById(R.id.listViewMateriais);
        Aguardar.ate("o estoque do técnico", () -> lista.getAdapter() != null);
        return tela;
    }

    /**
     * Returns the first row with this product id. A null serial matches any serial of the product.
     * An AssertionError naming the product fails the test when no row matches.
     */
    private static int posicao(ListView lista, long idProduto, String serial) {
        ListAdapter adapter = lista.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            EstoqueTecnico e = (EstoqueTecnico) adapter.getItem(i);
            if (e.getIdProduto() == idProduto && (serial == null || serial.equals(e.getSerial()))) {
                return i;
            }
        }
        throw new AssertionError("produto fora da lista: " + idProduto);
    }

    /** Taps a view of the row, as the list shows it, and draws the row again as the list does after the change. */
    private static void tocar(ListView lista, int posicao, int id) {
        // getView with a null convertView inflates a fresh row bound to the item. Results are
        // therefore read from the adapter's items, never from these discarded views.
        lista.getAdapter().getView(posicao, null, lista).findViewById(id).performClick();
        lista.getAdapter().getView(posicao, null, lista);
    }

    @Test
    public void menosNaoDeixaAQuantidadeNegativa() {
        ListView lista = abrirEstoque(intentDaAplicacao(ObraActivityTest.abrirHub())).findViewById(R.id.listViewMateriais);
        int p = posicao(lista, 3001, null);
        // the cable is fractional: + adds 0.01, - takes 0.1
        for (int id : new int[]{R.id.chkMateriais, R.id.buttonAdicionarQuantidadeAplicada, R.id.buttonSubtrairQuantidadeAplicada}) {
            tocar(lista, p, id);
        }
        assertEquals(0, ((EstoqueTecnico) lista.getAdapter().getItem(p)).getQtdeAplicado(), 0.001);
    }

    @Test
    public void aplicaDuasUnidadesEBaixaOSaldo() {
        Intent intent = intentDaAplicacao(ObraActivityTest.abrirHub());
        AplicacaoObrasEstoqueTecnicoActivity estoque = abrirEstoque(intent);
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        int p = posicao(lista, 3002, null);
        double saldoAntes = ((EstoqueTecnico) lista.getAdapter().getItem(p)).getSaldo();
        // Checkbox, then + twice. The balance check at the end expects the saldo to drop by
        // exactly two.
        for (int id : new int[]{R.id.chkMateriais, R.id.buttonAdicionarQuantidadeAplicada, R.id.buttonAdicionarQuantidadeAplicada}) {
            tocar(lista, p, id);
        }
        // Advancing starts the summary screen, which is then built from the recorded Intent.
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();

        AplicacaoObrasResumoActivity resumo = Robolectric.buildActivity(AplicacaoObrasResumoActivity.class,
                Sessao.telaAberta(estoque, AplicacaoObrasResumoActivity.class)).setup().get();
        ((EditText) resumo.findViewById(R.id.editTextTerminal)).setText("1133334444");
        ((EditText) resumo.findViewById(R.id.editNumeroOsBd)).setText("BD123");
        resumo.findViewById(R.id.btnResumoFinalizar).performClick();
        // String.valueOf turns a null message into "null", so the wait keeps polling instead of
        // throwing before any dialog appears.
        Aguardar.ate("a aplicação gerada", () -> String.valueOf(Dialogos.ultimaMensagem()).startsWith("Aplicação de materiais número "));
        // "Sim": the withdrawal of the same work, with the terminal and OS/BD typed here
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the button click before the started
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        RetiradaObrasFiltroActivity filtro = Robolectric.buildActivity(RetiradaObrasFiltroActivity.class,
                Sessao.telaAberta(resumo, RetiradaObrasFiltroActivity.class)).setup().get();
        // The filter list shows two entries. The item click at position 1 picks the second one
        // before advancing.
        assertEquals(2, filtro.getListView().getAdapter().getCount());
        filtro.getListView().performItemClick(null, 1, 1);
        filtro.btnAplicacaoObrasAvancar(null);
        // The withdrawal arrives as the serializable "retirada" extra and carries the work and
        // terminal of the application just sent.
        AplicacaoObras retirada = (AplicacaoObras) Sessao.telaAberta(filtro, RetiradaObrasMaterialActivity.class).getSerializableExtra("retirada");
        assertEquals("OB2026001", retirada.getObra().getObrCodigo());
        assertEquals("1133334444", retirada.getTerminal());

        // the stand-in's balance, read again by the same screen, is two units lower
        ListView depois = abrirEstoque(intent).findViewById(R.id.listViewMateriais);
        assertEquals(saldoAntes - 2, ((EstoqueTecnico) depois.getAdapter().getItem(posicao(depois, 3002, null))).getSaldo(), 0.001);
    }

    @Test
    public void serialAlemDoLimiteDeEstornosEItemNaoAplicavelFicamDeFora() {
        AplicacaoObrasEstoqueTecnicoActivity estoque = abrirEstoque(intentDaAplicacao(ObraActivityTest.abrirHub()));
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        // No row of product 3004 may appear in the list.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            assertTrue(((EstoqueTecnico) lista.getAdapter().getItem(i)).getIdProduto() != 3004);
        }
        // Only serial ONT0009 of product 3003 is checked. Advancing is then refused with a message
        // that states the reversal count of 2.
        tocar(lista, posicao(lista, 3003, "ONT0009"), R.id.chkMateriais);
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().contains("excede a quantidade de estornos permitidos"));
        assertTrue(Dialogos.ultimaMensagem().contains("Quantidade de Estornos: 2"));
    }

    @Test
    public void envioSemSaldoMostraAMensagemDoServidorSemOsCodigosOracle() {
        AplicacaoObrasEstoqueTecnicoActivity estoque = abrirEstoque(intentDaAplicacao(ObraActivityTest.abrirHub()));
        ListView lista = estoque.findViewById(R.id.listViewMateriais);
        // Serial ONT0001 is checked this time; the first send accepts it.
        tocar(lista, posicao(lista, 3003, "ONT0001"), R.id.chkMateriais);
        estoque.findViewById(R.id.btnMateriaisAvancar).performClick();
        // The same summary Intent is reused, so both loop passes send the identical selection.
        Intent resumo = Sessao.telaAberta(estoque, AplicacaoObrasResumoActivity.class);

        // the same serial sent twice: the second finds no balance left
        for (String esperado : new String[]{"Aplicação de materiais número ", "Saldo insuficiente do produto 3003 - ONT GPON."}) {
            // The dialog reset keeps the first pass's message from satisfying the second wait.
            ShadowAlertDialog.reset();
            AplicacaoObrasResumoActivity tela = Robolectric.buildActivity(AplicacaoObrasResumoActivity.class, resumo).setup().get();
            tela.findViewById(R.id.btnResumoFinalizar).performClick();
            Aguardar.ate("a resposta de " + esperado, () -> String.valueOf(Dialogos.ultimaMensagem()).startsWith(esperado));
        }
        // Equality, not startsWith: the message must be exactly the server text, with nothing
        // added around it.
        assertEquals("Saldo insuficiente do produto 3003 - ONT GPON.", Dialogos.ultimaMensagem());
    }
}
