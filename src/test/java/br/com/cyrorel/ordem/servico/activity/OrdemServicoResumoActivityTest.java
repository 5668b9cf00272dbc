package br.com.cyrorel.ordem.servico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** J19: summary of a service order and its submission (E86) with the photo as base64. */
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
        OrdemServicoRetiradaMaterialActivity.listaMateriaisRetiradaSelecionados = null;
        OrdemServicoResumoActivity resumo = Robolectric.buildActivity(OrdemServicoResumoActivity.class,
                OrdemServicoRetiradaMaterialActivityTest.justificarSemMaterial(OrdemServicoRetiradaMaterialActivityTest.retiradaDaOrdem("OS7005"))).setup().get();
        Aguardar.ate("o resumo montado", () -> resumo.getListView().getAdapter() != null);
        assertEquals(1, resumo.listaImagensMateriaisAplicado.size());
        assertTrue(resumo.listaImagensMateriaisAplicado.get(0).getImageDataBase64().length() > 0);

        resumo.onEnterAplicServicoResumoFinalizarButtonClick(null);
        Aguardar.ate("a ordem salva (E86)", () -> String.valueOf(Dialogos.ultimaMensagem()).startsWith("Ordem de Serviço salva com sucesso"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Sessao.telaAberta(resumo, ObraActivity.class));

    }
}
