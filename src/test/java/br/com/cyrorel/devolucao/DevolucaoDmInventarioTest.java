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

/** J22, DM / inventory of a technician's volante stock: search the technician, stock by physical stock, summary, finish. */
@RunWith(RobolectricTestRunner.class)
public class DevolucaoDmInventarioTest {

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
        devolucao.findViewById(R.id.buttonDmInventario).performClick();
        ((EditText) devolucao.findViewById(R.id.editTextIdtelDestino)).setText(idtel);
        devolucao.findViewById(R.id.imageButtonPesquisarUsuarioDestino).performClick();
        return devolucao;
    }

    /** From the home card to the DM / inventory stock screen of the technician, in São Paulo. */
    private static DevolucaoDmInventarioActivity abrirSaldo(String idtel, String senha, String idtelDestino, String nomeDestino) {
        DevolucaoActivity devolucao = pesquisar(DevolucaoRetiradaTest.abrirDevolucao(idtel, senha), idtelDestino);
        TextView destino = devolucao.findViewById(R.id.txtUsuarioDestino);
        Aguardar.ate("o usuário de destino", () -> nomeDestino.equals(destino.getText().toString()));
        DevolucaoRetiradaTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroCidadeAtentimendo), 1);
        DevolucaoRetiradaTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroMotivoDevolucao), 1);
        DevolucaoRetiradaTest.selecionar(devolucao.findViewById(R.id.spinnerFiltroTipoInventario), 1);
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        DevolucaoDmInventarioActivity dm = seguir(devolucao, DevolucaoDmInventarioActivity.class);
        ExpandableListView lista = dm.findViewById(R.id.expandableListViewEstoques);
        Aguardar.ate("o saldo volante", () -> lista.getExpandableListAdapter() != null);
        return dm;
    }

    private static DevolucaoDmInventarioExpandableAdapter adapter(Activity dm) {
        return (DevolucaoDmInventarioExpandableAdapter) ((ExpandableListView) dm.findViewById(R.id.expandableListViewEstoques)).getExpandableListAdapter();
    }

    /** Presses a + button of the item's row. */
    private static void somar(Activity dm, int grupo, int item, int botao) {
        View linha = adapter(dm).getChildView(grupo, item, false, null, dm.findViewById(R.id.expandableListViewEstoques));
        linha.findViewById(botao).performClick();
    }

    private static <T extends Activity> T seguir(Activity de, Class<T> tela) {
        Intent intent = Sessao.telaAberta(de, tela);
        assertNotNull("abre " + tela.getSimpleName(), intent);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    @Test
    public void supervisorGeraDmEInventarioDoVolanteDoTecnico() {
        DevolucaoDmInventarioActivity dm = abrirSaldo("TEL0000103", "supervisor@2026", "TEL0000101", "JOAO DA SILVA");
        DevolucaoDmInventarioExpandableAdapter adapter = adapter(dm);
        assertEquals("1 - ALMOXARIFADO SAO PAULO", adapter.getGroup(0).getNomeEstoque());
        assertEquals("CABO DROP 1F", adapter.getChild(0, 0).produtoDto().getDescricao());
        assertEquals("ONT GPON", adapter.getChild(0, 1).produtoDto().getDescricao());

        somar(dm, 0, 0, R.id.btnAdicionarDevolver);
        somar(dm, 0, 1, R.id.btnAdicionarNaoInventario);
        assertEquals("Devolvidos: 1", ((TextView) dm.findViewById(R.id.txtTotalDevolvidos)).getText().toString());
        assertEquals("Descontar: 1", ((TextView) dm.findViewById(R.id.txtTotalNaoLocalizado)).getText().toString());
        dm.findViewById(R.id.buttonAvancar).performClick();

        DevolucaoDmInventarioResumoActivity resumo = seguir(dm, DevolucaoDmInventarioResumoActivity.class);
        assertEquals(2, ((ListView) resumo.findViewById(R.id.listViewMateriaisResumo)).getAdapter().getCount());
        resumo.findViewById(R.id.buttonFinalizar).performClick();
        DevolucaoRetiradaTest.confirmar();
        Aguardar.ate("os documentos gerados", () -> Dialogos.ultimaMensagem().contains("Inventário gerado - ID:"));
        assertTrue(Dialogos.ultimaMensagem().contains("• DM gerado - ID: "));
        DevolucaoRetiradaTest.confirmar();
        assertNotNull(Sessao.telaAberta(resumo, ModuloActivity.class));
    }
}
