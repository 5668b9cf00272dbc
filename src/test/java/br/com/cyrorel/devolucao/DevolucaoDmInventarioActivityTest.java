/*
 * Exercises the DM / inventory flow of the Devolução screen from start to finish. abrirSaldo opens
 * Devolução from the home card, searches the destination technician, picks position 1 of the city,
 * reason and inventory-type spinners, and advances to the stock screen, where it waits for the
 * expandable list. somar presses a row's buttons through the adapter, seguir follows each started
 * Intent into the next activity, and escolherNoDialogo clicks a row in the last dialog's list. The
 * tests cover the full finish with its generated documents, the checks on the technician search,
 * the stock screen's filters and scanner, and choosing a work in the summary.
 */
package br.com.cyrorel.devolucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.DevolucaoActivity;
import br.com.cyrorel.activity.DevolucaoActivityTest;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.devolucao.activity.DevolucaoDmInventarioActivity;
import br.com.cyrorel.devolucao.activity.DevolucaoDmInventarioResumoActivity;
import br.com.cyrorel.devolucao.adapter.DevolucaoDmInventarioExpandableAdapter;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** DM / inventory of a technician's volante stock: search the technician, stock by physical stock, summary, finish. */
@RunWith(RobolectricTestRunner.class)
public class DevolucaoDmInventarioActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** The DM panel of the Devolução screen with the technician searched. */
    private static DevolucaoActivity pesquisar(DevolucaoActivity devolucao, String idtel) {
        // The DM button reveals the destination panel. The search answers asynchronously, so
        // callers wait for its outcome, and the activity is returned so that calls can chain.
        devolucao.findViewById(R.id.buttonDmInventario).performClick();
        ((EditText) devolucao.findViewById(R.id.editTextIdtelDestino)).setText(idtel);
        devolucao.findViewById(R.id.imageButtonPesquisarUsuarioDestino).performClick();
        return devolucao;
    }

    /** From the home card to the DM / inventory stock screen of the technician, in São Paulo. */
    private static DevolucaoDmInventarioActivity abrirSaldo(String idtel, String senha, String idtelDestino, String nomeDestino) {
        DevolucaoActivity devolucao = pesquisar(DevolucaoActivityTest.abrirDevolucao(idtel, senha), idtelDestino);
        TextView destino = devolucao.findViewById(R.id.txtUsuarioDestino);
        // The destination name appears only after the search has succeeded, and advancing before
        // that would meet the "pesquise" check.
        Aguardar.ate("o usuário de destino", () -> nomeDestino.equals(destino.getText().toString()));
        // Position 1 of each spinner is chosen for city, return reason and inventory type, in that
        // order, before advancing.
        DevolucaoActivityTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroCidadeAtentimendo), 1);
        DevolucaoActivityTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroMotivoDevolucao), 1);
        DevolucaoActivityTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroTipoInventario), 1);
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        DevolucaoDmInventarioActivity dm = seguir(devolucao, DevolucaoDmInventarioActivity.class);
        ExpandableListView lista = dm.findViewById(R.id.expandableListViewEstoques);
        // The stock list receives its adapter only when the volante balance has loaded.
        Aguardar.ate("o saldo volante", () -> lista.getExpandableListAdapter() != null);
        return dm;
    }

    /**
     * The cast gives the tests access to the adapter's own group and child types and its public
     * quantity map.
     */
    private static DevolucaoDmInventarioExpandableAdapter adapter(Activity dm) {
        return (DevolucaoDmInventarioExpandableAdapter) ((ExpandableListView) dm.findViewById(R.id.expandableListViewEstoques)).getExpandableListAdapter();
    }

    /** Presses a + button of the item's row. */
    private static void somar(Activity dm, int grupo, int item, int botao) {
        // Builds a fresh child view from the adapter, with no view to reuse and the list as
        // parent, and does not look for one on screen. The click reaches the listeners the adapter
        // set on that view, so no layout pass is needed.
        View linha = adapter(dm).getChildView(grupo, item, false, null, dm.findViewById(R.id.expandableListViewEstoques));
        linha.findViewById(botao).performClick();
    }

    private static <T extends Activity> T seguir(Activity de, Class<T> tela) {
        // Asserting with the screen's name turns a missing navigation into a clear failure, rather
        // than an error inside buildActivity.
        Intent intent = Sessao.telaAberta(de, tela);
        assertNotNull("abre " + tela.getSimpleName(), intent);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    @Test
    public void supervisorGeraDmEInventarioDoVolanteDoTecnico() {
        // The supervisor TEL0000103 works on the volante stock of technician TEL0000101, whose
        // name must appear before the test continues.
        DevolucaoDmInventarioActivity dm = abrirSaldo("TEL0000103", "supervisor@2026", "TEL0000101", "JOAO DA SILVA");
        DevolucaoDmInventarioExpandableAdapter adapter = adapter(dm);
        // Group 0 is the physical stock, and its children are the products in the order shown.
        assertEquals("1 - ALMOXARIFADO SAO PAULO", adapter.getGroup(0).getNomeEstoque());
        assertEquals("CABO DROP 1F", adapter.getChild(0, 0).produtoDto().getDescricao());
        assertEquals("ONT GPON", adapter.getChild(0, 1).produtoDto().getDescricao());

        // One unit is returned from the first product, and the second product is marked as not
        // inventoried; each press counts one, so both totals read 1.
        somar(dm, 0, 0, R.id.btnAdicionarDevolver);
        somar(dm, 0, 1, R.id.btnAdicionarNaoInventario);
        assertEquals("Devolvidos: 1", ((TextView) dm.findViewById(R.id.txtTotalDevolvidos)).getText().toString());
        assertEquals("Descontar: 1", ((TextView) dm.findViewById(R.id.txtTotalNaoLocalizado)).getText().toString());
        dm.findViewById(R.id.buttonAvancar).performClick();

        DevolucaoDmInventarioResumoActivity resumo = seguir(dm, DevolucaoDmInventarioResumoActivity.class);
        // The summary holds one row for each product that was filled.
        assertEquals(2, ((ListView) resumo.findViewById(R.id.listViewMateriaisResumo)).getAdapter().getCount());
        resumo.findViewById(R.id.buttonFinalizar).performClick();
        DevolucaoActivityTest.confirmar();
        // Finishing creates both an inventory and a DM, and a single message lists both ids; the
        // confirm after it leads back to the home screen.
        Aguardar.ate("os documentos gerados", () -> Dialogos.ultimaMensagem().contains("Inventário gerado - ID:"));
        assertTrue(Dialogos.ultimaMensagem().contains("• DM gerado - ID: "));
        DevolucaoActivityTest.confirmar();
        assertNotNull(Sessao.telaAberta(resumo, ModuloActivity.class));
    }

    @Test
    public void pesquisaDoTecnicoExigeIdTelExistenteESemDocumentosAbertos() {
        DevolucaoActivity devolucao = DevolucaoActivityTest.abrirDevolucao("TEL0000101", "campo@2026");
        // The DM button is also shown to the field user TEL0000101.
        assertEquals(View.VISIBLE, devolucao.findViewById(R.id.buttonDmInventario).getVisibility());
        // "TEL01" is rejected at once with a prompt to inform the idTel, and advancing without a
        // searched user asks for the search.
        pesquisar(devolucao, "TEL01");
        assertEquals("Informe o idTel do Usuário de Destino.", Dialogos.ultimaMensagem());
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        assertEquals("Informe e pesquise o idTel do Usuário.", Dialogos.ultimaMensagem());

        pesquisar(devolucao, "TEL9999999");
        // An idTel with no matching user gives a not-found notice after the server answers.
        Aguardar.ate("a busca sem resultado", () -> "Não localizado Usuário para o idTel pesquisado.".equals(Dialogos.ultimaMensagem()));

        // TEL0000102 has an open volante inventory
        pesquisar(devolucao, "TEL0000102");
        // The refusal names the open document with its code, and the destination field stays
        // blank.
        Aguardar.ate("a recusa", () -> Dialogos.ultimaMensagem().startsWith("Cadastro não permitido"));
        assertTrue(Dialogos.ultimaMensagem().contains("Inventário Volante - Código: 1"));
        assertEquals("", ((TextView) devolucao.findViewById(R.id.txtUsuarioDestino)).getText().toString());
    }

    @Test
    public void filtrosScannerEMisturaDeEstoquesComESemObra() {
        DevolucaoDmInventarioActivity dm = abrirSaldo("TEL0000101", "campo@2026", "TEL0000103", "CARLOS PEREIRA");
        DevolucaoDmInventarioExpandableAdapter adapter = adapter(dm);
        // TEL0000103's balance has two stock groups, and pressing advance with no quantity filled
        // is refused.
        assertEquals(2, adapter.getGroupCount());
        dm.findViewById(R.id.buttonAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("É obrigatório preencher a quantidade"));

        ((EditText) dm.findViewById(R.id.editTextFiltroDescricao)).setText("splitter");
        assertEquals(1, adapter.getGroupCount());
        assertEquals("SPLITTER 1X8", adapter.getChild(0, 0).produtoDto().getDescricao());
        ((EditText) dm.findViewById(R.id.editTextFiltroDescricao)).setText("");

        // the scanner hands the read code back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so the button starts the scanner for a result;
        // the result is then delivered with the code in SCAN_RESULT, as a scanner returns it.
        dm.findViewById(R.id.imageButtonLerQrCode).performClick();
        Intent leitura = shadowOf(dm).getNextStartedActivityForResult().intent;
        shadowOf(dm).receiveResult(leitura, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SPL-0007"));
        // The code that was read fills the lot/serial filter, which narrows the list to one group.
        assertEquals("SPL-0007", ((EditText) dm.findViewById(R.id.editTextFiltroLoteSerial)).getText().toString());
        assertEquals(1, adapter.getGroupCount());
        ((EditText) dm.findViewById(R.id.editTextFiltroLoteSerial)).setText("");

        // the caixa (stock with a default work) hides when only stocks that require a work are shown
        ((android.widget.CheckBox) dm.findViewById(R.id.checkBoxExibirMateriaisDeEstoqueQueExigeObra)).setChecked(true);
        assertEquals(1, adapter.getGroupCount());
        assertEquals("SPLITTER 1X8", adapter.getChild(0, 0).produtoDto().getDescricao());
        ((android.widget.CheckBox) dm.findViewById(R.id.checkBoxExibirMateriaisDeEstoqueQueExigeObra)).setChecked(false);

        // filling an item of the other kind of stock asks to clear the first one
        somar(dm, 0, 0, R.id.btnAdicionarDevolver);
        // The second press is on an item of the other kind of stock, which opens the mixing
        // dialog.
        somar(dm, 1, 0, R.id.btnAdicionarDevolver);
        assertTrue(Dialogos.ultimaMensagem().startsWith("Não é permitido preencher itens de estoques com tipos de obra diferentes"));
        // Confirming clears the earlier item: its quantity in the adapter's static map drops to 0,
        // while the newly filled item keeps 1.
        DevolucaoActivityTest.confirmar();
        assertEquals(0.0, DevolucaoDmInventarioExpandableAdapter.quantidadeDevolverMap.get(13L), 0.001);
        assertEquals(1.0, DevolucaoDmInventarioExpandableAdapter.quantidadeDevolverMap.get(14L), 0.001);

        ((android.widget.CheckBox) dm.findViewById(R.id.checkBoxItensAvaliar)).setChecked(true);
        // The "itens a avaliar" filter leaves only the group holding CAIXA TERMINAL OPTICA.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("CAIXA TERMINAL OPTICA", adapter.getChild(0, 0).produtoDto().getDescricao());
    }

    /** Clicks the row of the list in the last dialog. */
    private static void escolherNoDialogo(int lista, int posicao) {
        // Builds the row's view from the adapter and passes the position as the id, as a tap on
        // that row would.
        ListView listView = ShadowAlertDialog.getLatestAlertDialog().findViewById(lista);
        listView.performItemClick(listView.getAdapter().getView(posicao, null, listView), posicao, posicao);
    }

    @Test
    public void resumoComEstoqueQueExigeObraPesquisaObraDoSegmento() {
        DevolucaoDmInventarioActivity dm = abrirSaldo("TEL0000101", "campo@2026", "TEL0000103", "CARLOS PEREIRA");
        ((android.widget.CheckBox) dm.findViewById(R.id.checkBoxExibirMateriaisDeEstoqueQueExigeObra)).setChecked(true);
        somar(dm, 0, 0, R.id.btnAdicionarDevolver);
        dm.findViewById(R.id.buttonAvancar).performClick();
        DevolucaoDmInventarioResumoActivity resumo = seguir(dm, DevolucaoDmInventarioResumoActivity.class);

        // Finishing is blocked until a work has been searched and chosen.
        resumo.findViewById(R.id.buttonFinalizar).performClick();
        assertEquals("Informe e pesquise a Obra antes de finalizar.", Dialogos.ultimaMensagem());
        ((EditText) resumo.findViewById(R.id.editTextObra)).setText("obra");
        resumo.findViewById(R.id.imageButtonObraPesquisar).performClick();
        // The search answers with a dialog holding a work list, in which one work matches "obra".
        Aguardar.ate("as obras do segmento", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewObras) != null);
        ListView obras = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewObras);
        assertEquals(1, obras.getAdapter().getCount());
        escolherNoDialogo(R.id.listViewObras, 0);
        // Choosing that work shows its code and name in the summary.
        assertEquals("800001 - OBRA REDE EXTERNA CENTRO", ((TextView) resumo.findViewById(R.id.txtEstoqueObra)).getText().toString());
    }

    @Test
    public void resumoSemExigirObraUsaAObraDoEstoqueEListaSoObrasAtivas() {
        DevolucaoDmInventarioActivity dm = abrirSaldo("TEL0000101", "campo@2026", "TEL0000103", "CARLOS PEREIRA");
        somar(dm, 0, 0, R.id.btnAdicionarDevolver);
        dm.findViewById(R.id.buttonAvancar).performClick();
        DevolucaoDmInventarioResumoActivity resumo = seguir(dm, DevolucaoDmInventarioResumoActivity.class);
        // This stock does not require a work, so the summary shows the stock's own work with no
        // search.
        assertEquals("900123 - OBRA RESIDENCIAL NORTE", ((TextView) resumo.findViewById(R.id.txtEstoqueObra)).getText().toString());

        ListView itens = resumo.findViewById(R.id.listViewMateriaisResumo);
        // The first summary item is selected before the item actions are used.
        itens.performItemClick(itens.getAdapter().getView(0, null, itens), 0, 0);
        resumo.findViewById(R.id.buttonAlterarObra).performClick();
        AlertDialog alterar = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) alterar.findViewById(R.id.editTextFiltroObraItem)).setText("residencial");
        alterar.findViewById(R.id.imageButtonPesquisarObraItem).performClick();
        // three works match; the cancelled and the inactive one are left out
        Aguardar.ate("as obras", () -> ShadowAlertDialog.getLatestAlertDialog() != alterar
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewObras) != null);
        assertEquals(1, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewObras)).getAdapter().getCount());
        // The list dialog is dismissed so that the following lookups reach the adjust dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // adjusting the quantity can move the item to another physical stock of its city and classification
        resumo.findViewById(R.id.buttonAjustarQuantidade).performClick();
        AlertDialog ajustar = ShadowAlertDialog.getLatestAlertDialog();
        // The stock search inside the adjust dialog lists two physical stocks; position 1 is
        // picked, and the dialog shows it as the selected stock.
        ajustar.findViewById(R.id.imageButtonPesquisarEstoqueDialog).performClick();
        Aguardar.ate("os estoques físicos", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewEstoques) != null);
        assertEquals(2, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewEstoques)).getAdapter().getCount());
        escolherNoDialogo(R.id.listViewEstoques, 1);
        assertEquals("Estoque selecionado: 3 - DEPOSITO CLIENTE ZONA SUL",
                ((TextView) ajustar.findViewById(R.id.txtEstoqueFisicoSelecionadoDialog)).getText().toString());
    }
}
