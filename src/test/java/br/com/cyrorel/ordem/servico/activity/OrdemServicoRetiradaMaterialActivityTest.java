/*
 * Drives the withdrawal step of a service order and supplies the helpers the summary test builds
 * on. retiradaDaOrdem chains stock, one photo and Avançar to reach the withdrawal screen; inserir
 * goes through product search and the adjustment screen and reopens the list from the Intent the
 * adjustment issues; justificarSemMaterial takes the path for an order with nothing withdrawn. The
 * list starts with a header row, so an inserted material sits at index 1. Selected withdrawals
 * live in the static listaMateriaisRetiradaSelecionados, which each test nulls first.
 */
package br.com.cyrorel.ordem.servico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Withdrawal materials of a service order, or the justification when nothing is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class OrdemServicoRetiradaMaterialActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Stock → one photo → "Avançar": the withdrawal screen of the order, with its header row. */
    public static OrdemServicoRetiradaMaterialActivity retiradaDaOrdem(String numeroServico) throws Exception {
        // Builds on the photo helpers, so the order must be one that requires photos.
        OrdemServicoFotosActivity fotos = OrdemServicoFotosActivityTest.fotosDaOrdem(numeroServico);
        OrdemServicoFotosActivityTest.fotografar(fotos);
        fotos.findViewById(R.id.btnFotosAvancar).performClick();
        return abrir(Sessao.telaAberta(fotos, OrdemServicoRetiradaMaterialActivity.class));
    }

    /**
     * Builds the withdrawal screen from an Intent and waits for its list adapter, since the list
     * fills asynchronously.
     */
    private static OrdemServicoRetiradaMaterialActivity abrir(Intent intent) {
        OrdemServicoRetiradaMaterialActivity retirada = Robolectric.buildActivity(OrdemServicoRetiradaMaterialActivity.class, intent).setup().get();
        Aguardar.ate("a lista de retirada", () -> retirada.getListView().getAdapter() != null);
        return retirada;
    }

    /** "Avançar" with nothing withdrawn on an order that requires withdrawal: the justification, then the summary. */
    public static Intent justificarSemMaterial(OrdemServicoRetiradaMaterialActivity retirada) {
        // With nothing withdrawn, advancing opens the justification screen.
        retirada.onEnterAvancarMateriaisRetiradaButtonClicked(null);
        OrdemServicoRetiradaJustificativaSemMaterialActivity justificativa = Robolectric.buildActivity(OrdemServicoRetiradaJustificativaSemMaterialActivity.class,
                Sessao.telaAberta(retirada, OrdemServicoRetiradaJustificativaSemMaterialActivity.class)).setup().get();
        Spinner spinner = justificativa.findViewById(R.id.spinnerJustificavaSemMaterial);
        // Waits for all three justification entries before submitting.
        Aguardar.ate("as justificativas", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        justificativa.onEnterAvancarRetiradaSemMaterialJustificativa(null);
        // Submitting at the initial selection is refused, so position 0 doesn't count as a
        // justification; position 1 does, and the later test shows it is "CLIENTE NAO POSSUIA
        // EQUIPAMENTO".
        assertEquals("Obrigatório selecionar uma Justificativa", Dialogos.ultimaMensagem());
        spinner.setSelection(1);
        ((EditText) justificativa.findViewById(R.id.editTextNumeroBO)).setText("BO555");
        // The justification and the BO number typed above reach the summary as the extras
        // "justificativa" and "numeroBo".
        justificativa.onEnterAvancarRetiradaSemMaterialJustificativa(null);
        return Sessao.telaAberta(justificativa, OrdemServicoResumoActivity.class);
    }

    /** "Inserir" → the cable found by "CABO" → the quantity, no serial → back to the order's list. */
    public static OrdemServicoRetiradaMaterialActivity inserirCabo(OrdemServicoRetiradaMaterialActivity retirada, String quantidade) {
        // An empty serial, as for cable, which has none.
        return inserir(retirada, "CABO", quantidade, "");
    }

    /** "Inserir" → the one product found by that text → the quantity and serial → back to the order's list. */
    private static OrdemServicoRetiradaMaterialActivity inserir(OrdemServicoRetiradaMaterialActivity retirada, String pesquisa, String quantidade, String serial) {
        retirada.onEnterInserirMateriaisReritadaButtonClicked(null);
        OrdemServicoRetiradaPesquisaProdutoActivity busca = Robolectric.buildActivity(OrdemServicoRetiradaPesquisaProdutoActivity.class,
                Sessao.telaAberta(retirada, OrdemServicoRetiradaPesquisaProdutoActivity.class)).setup().get();
        ((EditText) busca.findViewById(R.id.edtRetiradaPesq)).setText(pesquisa);
        busca.onEnterPesquisaRetiradaButtonClicked(null);
        ListView resultado = busca.getListView();
        // Waits for exactly one hit so that the item clicked at position 0 is the intended
        // product; a search text matching more products never satisfies the wait.
        Aguardar.ate("o resultado da pesquisa", () -> resultado.getAdapter() != null && resultado.getAdapter().getCount() == 1);
        resultado.performItemClick(null, 0, 0);
        busca.onEnterAvancarPesquisaRetiradaButtonClicked(null);

        OrdemServicoRetiradaAjusteActivity ajuste = Robolectric.buildActivity(OrdemServicoRetiradaAjusteActivity.class,
                Sessao.telaAberta(busca, OrdemServicoRetiradaAjusteActivity.class)).setup().get();
        ((EditText) ajuste.findViewById(R.id.edtMaterialRetQtde)).setText(quantidade);
        ((EditText) ajuste.findViewById(R.id.edtMaterialRetComp)).setText(serial);
        // Saving the quantity and serial sends the adjustment screen back to the withdrawal list.
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // A one-element array lets the lambda store the Intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] volta = new Intent[1];
        // The return to the list comes only after the adjustment screen finishes its work
        // asynchronously, so the helper polls until that Intent appears.
        Aguardar.ate("a volta à lista", () -> (volta[0] = Sessao.telaAberta(ajuste, OrdemServicoRetiradaMaterialActivity.class)) != null);
        return abrir(volta[0]);
    }

    @Test
    public void cabosRetiradosVaoParaOResumo() throws Exception {
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        OrdemServicoRetiradaMaterialActivity retirada = inserirCabo(retiradaDaOrdem("OS7004"), "12");
        // Two rows: the header and the cable.
        assertEquals(2, retirada.getListView().getAdapter().getCount());
        // The static list lines up with the rows, so the cable sits at index 1 after the header.
        EstoqueTecnico cabo = OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados.get(1);
        assertEquals("4002", cabo.getCodigo());
        assertEquals(12.0, cabo.getQtdeAplicado(), 0.001);
        retirada.onEnterAvancarMateriaisRetiradaButtonClicked(null);
        assertNotNull(Sessao.telaAberta(retirada, OrdemServicoResumoActivity.class));
    }

    @Test
    public void alterarSemMudarOSerialNaoOAcusaDeDuplicado() throws Exception {
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        OrdemServicoRetiradaMaterialActivity retirada = inserir(retiradaDaOrdem("OS7004"), "MODEM", "1", "MDMRET7004");
        // Row 1 is the modem just inserted; alterar opens the adjustment screen with it prefilled.
        retirada.getListView().performItemClick(null, 1, 1);
        retirada.alterarMaterialRetiradaServicoButtonClicked(null);
        OrdemServicoRetiradaAjusteActivity ajuste = Robolectric.buildActivity(OrdemServicoRetiradaAjusteActivity.class,
                Sessao.telaAberta(retirada, OrdemServicoRetiradaAjusteActivity.class)).setup().get();
        assertEquals("MDMRET7004", ((EditText) ajuste.findViewById(R.id.edtMaterialRetComp)).getText().toString());
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        Intent[] volta = new Intent[1];
        // The wait ends on either outcome, so a duplicate-serial warning fails the assertNotNull
        // below instead of running the wait out.
        Aguardar.ate("o item salvo ou o aviso de duplicado", () -> (volta[0] = Sessao.telaAberta(ajuste, OrdemServicoRetiradaMaterialActivity.class)) != null
                || String.valueOf(Dialogos.ultimaMensagem()).startsWith("Foi localizado material com mesmo Serial"));
        assertNotNull(volta[0]);
        // Still two rows: saving the unchanged serial replaced the modem rather than adding a
        // copy.
        assertEquals(2, abrir(volta[0]).getListView().getAdapter().getCount());
    }

    @Test
    public void semMaterialRetiradoPedeJustificativa() throws Exception {
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        // OS7004 requires withdrawal, so advancing with nothing withdrawn leads through the
        // justification.
        Intent resumo = justificarSemMaterial(retiradaDaOrdem("OS7004"));
        assertEquals("CLIENTE NAO POSSUIA EQUIPAMENTO", resumo.getStringExtra("justificativa"));
        assertEquals("BO555", resumo.getStringExtra("numeroBo"));
    }
}
