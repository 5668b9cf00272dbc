/*
 * Covers withdrawing materials for a work. ajusteDoProduto walks hub, Retirada, Inserir, product
 * search and adjust screen, building each activity from the Intent the previous one started.
 * lerCodigo plays the barcode scanner's part: it answers the scan Intent with a result carrying
 * the code. LISTA_MATERIAIS_RETIRADA is static and shared by the screens, so it is replaced with
 * an empty list before each test. The tests cover a scanned modem through to the generated
 * withdrawal, a comma quantity read as a decimal, and refusal of a serial that still has balance.
 */
package br.com.cyrorel.obra.retirada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.activity.ObraActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Withdraw materials from a work, from the hub's "Retirada", with the serial read by the zxing scanner. */
@RunWith(RobolectricTestRunner.class)
public class RetiradaObrasMaterialActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Only the camera permission is granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Without this reset, items added in an earlier test would stay in the list and break the
        // count of one checked later.
        RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA = new java.util.ArrayList<>();
    }

    /** Hub → Retirada → Inserir → search, pick the first result → the adjust screen. */
    private static RetiradaObrasMaterialAjusteActivity ajusteDoProduto(String pesquisa) {
        ObraActivity obras = ObraActivityTest.abrirHub();
        ObraActivityTest.selecionarObra(obras, "OB2026001");
        obras.findViewById(R.id.buttonRetirada).performClick();
        RetiradaObrasMaterialActivity lista = Robolectric.buildActivity(RetiradaObrasMaterialActivity.class,
                Sessao.telaAberta(obras, RetiradaObrasMaterialActivity.class)).setup().get();
        // Screen handlers are called directly with null views rather than through clicks.
        lista.onEnterInserirMateriaisReritadaButtonClicked(null);
        RetiradaObrasPesquisaProdutoActivity busca = Robolectric.buildActivity(RetiradaObrasPesquisaProdutoActivity.class,
                Sessao.telaAberta(lista, RetiradaObrasPesquisaProdutoActivity.class)).setup().get();
        ((EditText) busca.findViewById(R.id.edtRetiradaPesq)).setText(pesquisa);
        busca.findViewById(R.id.btntxtRetiradaPesqPesquisar).performClick();
        ListView resultado = busca.getListView();
        // The wait needs at least one result. The first row is then picked, so the search text
        // must put the wanted product first.
        Aguardar.ate("o resultado da pesquisa", () -> resultado.getAdapter() != null && resultado.getAdapter().getCount() > 0);
        resultado.performItemClick(null, 0, 0);
        busca.onEnterAvancarPesquisaRetiradaButtonClicked(null);
        return Robolectric.buildActivity(RetiradaObrasMaterialAjusteActivity.class,
                Sessao.telaAberta(busca, RetiradaObrasMaterialAjusteActivity.class)).setup().get();
    }

    /** The scanner's answer, as zxing hands it back to the screen that started it. */
    private static void lerCodigo(Activity tela, String codigo) {
        tela.findViewById(R.id.btnLerCodigoBarras).performClick();
        // getNextStartedActivityForResult takes the recorded start. The action check shows the
        // button launched the zxing scan Intent.
        Intent scan = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // receiveResult delivers RESULT_OK with the SCAN_RESULT and SCAN_RESULT_FORMAT extras to
        // the screen's result callback.
        shadowOf(tela).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", codigo).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
    }

    @Test
    public void retiraModemLidoPeloScannerEGeraARetirada() {
        RetiradaObrasMaterialAjusteActivity ajuste = ajusteDoProduto("MODEM");
        lerCodigo(ajuste, "MDM-7771");
        // The scanned code is expected in the serial field of the adjust screen.
        assertEquals("MDM-7771", ((EditText) ajuste.findViewById(R.id.edtMaterialRetComp)).getText().toString());
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        // The one-slot array lets the lambda store the Intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] volta = new Intent[1];
        Aguardar.ate("a volta à lista", () -> (volta[0] = Sessao.telaAberta(ajuste, RetiradaObrasMaterialActivity.class)) != null);

        RetiradaObrasMaterialActivity lista = Robolectric.buildActivity(RetiradaObrasMaterialActivity.class, volta[0]).setup().get();
        // The list holds only the modem added through the adjust screen.
        assertEquals(1, lista.getListView().getAdapter().getCount());
        lista.onEnterAvancarMateriaisRetiradaButtonClicked(null);
        RetiradaObrasResumoActivity resumo = Robolectric.buildActivity(RetiradaObrasResumoActivity.class,
                Sessao.telaAberta(lista, RetiradaObrasResumoActivity.class)).setup().get();
        resumo.findViewById(R.id.btnResumoFinalizar).performClick();
        // The regex needs a number of one or more digits and the full sentence, period included.
        Aguardar.ate("a retirada gerada", () -> String.valueOf(Dialogos.ultimaMensagem()).matches("Retirada de materiais número \\d+ gerada com sucesso\\."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the dialog returns to the works hub.
        assertNotNull(Sessao.telaAberta(resumo, ObraActivity.class));
    }

    @Test
    public void quantidadeComVirgulaEhLidaComoDecimal() {
        RetiradaObrasMaterialAjusteActivity ajuste = ajusteDoProduto("METALICO");
        // a lone separator is no quantity
        ((EditText) ajuste.findViewById(R.id.edtMaterialRetQtde)).setText(",");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        Aguardar.ate("a recusa da quantidade", () -> "Obrigatório um valor válido no campo quantidade.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) ajuste.findViewById(R.id.edtMaterialRetQtde)).setText("7,5");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        Aguardar.ate("a volta à lista", () -> Sessao.telaAberta(ajuste, RetiradaObrasMaterialActivity.class) != null);
        // The quantity is read from the static list the adjust screen filled.
        assertEquals(7.5, RetiradaObrasMaterialActivity.LISTA_MATERIAIS_RETIRADA.get(0).getQuantidadeAplicada(), 0.001);
    }

    @Test
    public void serialComSaldoNoEstoqueEhRecusado() {
        RetiradaObrasMaterialAjusteActivity ajuste = ajusteDoProduto("ONT");
        lerCodigo(ajuste, "ONT0002");
        ajuste.onEnterAvancarMaterialRetButtonClicked(null);
        Aguardar.ate("a recusa do serial", () -> String.valueOf(Dialogos.ultimaMensagem()).contains("saldo maior que Zero"));
        assertTrue(Dialogos.ultimaMensagem(), Dialogos.ultimaMensagem().contains("serial ONT0002 do produto ONT GPON está cadastrado no SGM com saldo maior que Zero"));
        // A null Intent shows the adjust screen did not go back to the list after the refusal.
        assertEquals(null, Sessao.telaAberta(ajuste, RetiradaObrasMaterialActivity.class));
    }
}
