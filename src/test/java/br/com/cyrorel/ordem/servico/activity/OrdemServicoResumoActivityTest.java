/*
 * Covers the summary screen that closes a service order. The first test reaches it through the
 * withdrawal helpers (photo taken, nothing withdrawn, justification given), checks that the photo
 * arrives as base64, walks the quantity-adjustment screen through its refusals, hands its result
 * back and finalizes until the hub opens. The second test withdraws cable without a serial,
 * recreates the summary to see that the grid isn't duplicated, and checks that the withdrawn entry
 * keeps its own product. Static lists on the activities carry data between screens, so each test
 * nulls the withdrawal list first.
 */
package br.com.cyrorel.ordem.servico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.ordem.servico.vos.OrdemServicoMaterialVo;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Summary of a service order, quantity adjustment and submission with the photo as base64. */
@RunWith(RobolectricTestRunner.class)
public class OrdemServicoResumoActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void finalizaAOrdemComFotoEJustificativa() throws Exception {
        // Nulled so withdrawals left over from another test can't reach this summary.
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        OrdemServicoResumoActivity resumo = Robolectric.buildActivity(OrdemServicoResumoActivity.class,
                OrdemServicoRetiradaMaterialActivityTest.justificarSemMaterial(OrdemServicoRetiradaMaterialActivityTest.retiradaDaOrdem("OS7005"))).setup().get();
        Aguardar.ate("o resumo montado", () -> resumo.getListView().getAdapter() != null);
        // The single photo from the photo step is held with a non-empty base64 form, which is what
        // gets sent.
        assertEquals(1, resumo.listaImagensMateriaisAplicado.size());
        assertTrue(resumo.listaImagensMateriaisAplicado.get(0).getImageDataBase64().length() > 0);

        // "Ajustar" the connector: the technician's balance bounds the new quantity
        resumo.getListView().performItemClick(null, 0, 0);
        // Ajustar acts on the row just clicked and starts the adjustment screen for a result; its
        // Intent is kept so that request can be answered below.
        resumo.onEnterAplicServicoResumoAjustarButtonClick(null);
        Intent pedido = Sessao.telaAberta(resumo, OrdemServicoAjusteActivity.class);
        OrdemServicoAjusteActivity ajuste = Robolectric.buildActivity(OrdemServicoAjusteActivity.class, pedido).setup().get();
        TextView saldo = ajuste.findViewById(R.id.txtRetiradaDescProduto);
        // The description fills in asynchronously, so the test waits for the connector's name
        // before typing a quantity.
        Aguardar.ate("o saldo do material", () -> saldo.getText().toString().startsWith("CONECTOR SC/APC"));
        EditText quantidade = ajuste.findViewById(R.id.edtMaterialRetQtde);
        quantidade.setText("999");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // both the balance and the order's maximum refuse it
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
                && String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()).startsWith("Não é permitido quantidade maior que o saldo.")));
        assertTrue(Dialogos.ultimaMensagem().startsWith("A quantidade máxima aplicada para o produto CONECTOR SC/APC deve ser 10"));
        // the comma, as the screen writes the applied quantity, is read as the decimal point
        quantidade.setText("2,5");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // "2,5" reads as 2.5 and passes the bounds, so it is refused only because the product
        // doesn't allow fractions.
        assertEquals("Produto selecionado não permite quantidade fracionada!", Dialogos.ultimaMensagem());
        // a lone separator is no quantity: it is refused, not saved as 0
        quantidade.setText(",");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // The refusal shows up as the screen staying open, since no message is checked for it.
        assertFalse(ajuste.isFinishing());
        quantidade.setText("2");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // A whole quantity of 2, within both balance and maximum, is accepted and the screen
        // finishes.
        assertTrue(ajuste.isFinishing());
        // The summary gets RESULT_OK for the kept request Intent, and the new 2.0 lands on the
        // first applied material of the static ordemServicoVo.
        shadowOf(resumo).receiveResult(pedido, Activity.RESULT_OK, null);
        assertEquals(2.0, OrdemServicoResumoActivity.ordemServicoVo.getMaterialAplicado().get(0).getQtdeAplicada(), 0.001);

        // Saving runs asynchronously; once the success dialog is confirmed, idling the main looper
        // lets the follow-up navigation run, which opens the hub.
        resumo.onEnterAplicServicoResumoFinalizarButtonClick(null);
        Aguardar.ate("a ordem salva", () -> String.valueOf(Dialogos.ultimaMensagem()).startsWith("Ordem de Serviço salva com sucesso"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Sessao.telaAberta(resumo, ObraActivity.class));

    }

    @Test
    public void materialRetiradoSemSerialFicaComOProprioProduto() throws Exception {
        // Nulled so withdrawals left over from another test don't join the cable.
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        OrdemServicoRetiradaMaterialActivity retirada = OrdemServicoRetiradaMaterialActivityTest.inserirCabo(
                OrdemServicoRetiradaMaterialActivityTest.retiradaDaOrdem("OS7004"), "8,5");
        // With a material withdrawn, advancing goes straight to the summary without a
        // justification.
        retirada.onEnterAvancarMateriaisRetiradaButtonClicked(null);
        ActivityController<OrdemServicoResumoActivity> controle = Robolectric.buildActivity(OrdemServicoResumoActivity.class,
                Sessao.telaAberta(retirada, OrdemServicoResumoActivity.class)).setup();
        Aguardar.ate("o resumo montado", () -> controle.get().getListView().getAdapter() != null);
        // Row count before recreation, to compare against once the activity is built again.
        int linhas = controle.get().getListView().getAdapter().getCount();
        // recreated, as on a rotation: the grid is built again, not appended to the old one
        controle.recreate();
        OrdemServicoResumoActivity resumo = controle.get();
        Aguardar.ate("o resumo montado de novo", () -> resumo.getListView().getAdapter() != null);
        assertEquals(linhas, resumo.getListView().getAdapter().getCount());
        // the blank serial sent to the withdrawn-serial check matches no stock row of another product
        OrdemServicoMaterialVo cabo = OrdemServicoResumoActivity.ordemServicoVo.getMaterialRetirado().get(0);
        // The withdrawn cable keeps code 4002, its own description and its 8.5 quantity.
        assertEquals("4002", cabo.getCodigoProduto());
        assertEquals("CABO METALICO RETIRADO", cabo.getDescricaoProduto());
        assertEquals(8.5, cabo.getQtdeAplicada(), 0.001);
    }
}
