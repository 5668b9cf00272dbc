/*
 * Drives material transfers through their chain of screens, both sending and receiving. To send,
 * TransferenciaActivity takes an operator and destination, the Saldo screen a material and
 * quantity, and the Resumo screen finishes. To receive, the receive list leads to the Obra screen
 * for the work, the Material screen and finally the visto screen, which approves or rejects.
 * Robolectric does not follow startActivity, so each helper reads the Intent the previous screen
 * started through Sessao.telaAberta and builds the next activity from it. The static fields
 * ObrasAdapter.obraSelecionada, ModuloActivity.LATITUDE and ModuloActivity.LONGITUDE carry state
 * across screens and tests, so preparar clears them.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ObrasAdapter;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.testsupport.ShadowPdfProcessor;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteMaterialActivity;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteObraActivity;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteResumoActivity;
import br.com.cyrorel.transferencia.activity.TransferenciaVolanteSaldoActivity;
import br.com.cyrorel.visto.eletronico.activity.VistoEletronicoTransferenciaDetalheActivity;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoLogDto;

/** Send a transfer, receive it, sign its visto: from the home card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class TransferenciaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Location, camera, media, notification and biometric permissions are granted up front, so
        // the screens find them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.USE_BIOMETRIC);
        // These statics outlive a test, so a work chosen or a position read by an earlier test
        // would leak into the next one; zero clears the position.
        ObrasAdapter.obraSelecionada = null;
        ModuloActivity.LATITUDE = 0;
        ModuloActivity.LONGITUDE = 0;
    }

    @Test
    public void enviaMateriaisParaOutroTecnico() {
        String mensagem = enviar("CB-DROP", 2);
        // A reply such as "Transferência número: 42 salva com sucesso." matches, where 42 is any
        // run of digits.
        assertTrue(mensagem, mensagem.matches("Transferência número: \\d+ salva com sucesso\\."));
    }

    @Test
    public void destinoNaoPodeSerOProprioUsuarioNemEstarDeFerias() {
        TransferenciaActivity tela = abrir("TEL0000101", "campo@2026");
        escolherOperadora(tela, "OPERADORA NORTE");
        tela.findViewById(R.id.rbRequisitado).performClick();

        // Sending to the logged-in user's own idtel is refused only when Avançar is pressed, not
        // by the search.
        pesquisar(tela, "TEL0000101");
        tela.findViewById(R.id.buttonTransferenciaVolanteAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("Não é possível realizar uma transferência de materiais para você mesmo."));

        // TEL0000102's situation is Férias, so Avançar refuses it with the exact message asserted
        // below.
        pesquisar(tela, "TEL0000102");
        tela.findViewById(R.id.buttonTransferenciaVolanteAvancar).performClick();
        assertEquals("Não é possível selecionar um funcionário de destino com a situação igual a Férias", Dialogos.ultimaMensagem());

        // "Retirada" goes to the user's own supervisor
        tela.findViewById(R.id.rbRetirada).performClick();
        // contentEquals compares the CharSequence in the TextView directly, with no toString.
        Aguardar.ate("o supervisor", () -> "CARLOS PEREIRA".contentEquals(((TextView) tela.findViewById(R.id.txtUsuarioDestino)).getText()));
    }

    @Test
    public void oRecebedorEscolheAObraConfereOsItensEAprovaOVisto() {
        // Sends one unit and keeps only the transfer number from the success message, for example
        // "42".
        String numero = numero(enviar("CB-DROP", 1));

        ModuloActivity modulo = home("TEL0000103", "supervisor@2026");
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(-23.55052);
        local.setLongitude(-46.63331);
        // Gives the LocationManager a GPS fix before the transfer screen opens, so approving the
        // visto has a position.
        shadowOf((LocationManager) modulo.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(local);
        Settings.Secure.putString(modulo.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TransferenciaActivity tela = abrirTransferencia(modulo);

        VistoEletronicoTransferenciaDetalheActivity visto = abrirVisto(tela, numero, "OB2026002");
        // Waits until the PDF recycler holds exactly one item, that is, until the visto document
        // has loaded.
        Aguardar.ate("o PDF do visto", () -> visto.<RecyclerView>findViewById(R.id.pdfRecyclerView).getAdapter().getItemCount() == 1);
        // the view's log carries the id made from the device's ANDROID_ID, as the approval does
        VistoEletronicoLogDto log = ReflectionHelpers.getField(visto, "vistoEletronicoDto");
        assertNotNull(log.getUuid());
        assertEquals(Metodos.getDeviceBasedUUID(visto), log.getUuid());

        visto.findViewById(R.id.btnAprovarNC).performClick();
        confirmar();
        Aguardar.ate("a aprovação", () -> "Operação realizada com sucesso. Clique em ok para continuar...".equals(Dialogos.ultimaMensagem()));
        confirmar();
        assertNotNull(Sessao.telaAberta(visto, ModuloActivity.class));

        // approved: no longer waiting for the receiver
        RecyclerView.Adapter<?> anterior = tela.<RecyclerView>findViewById(R.id.recyclerViewTransferencia).getAdapter();
        tela.findViewById(R.id.buttonReceberMateriais).performClick();
        Aguardar.ate("a lista de recebimento", () -> tela.<RecyclerView>findViewById(R.id.recyclerViewTransferencia).getAdapter() != anterior);
        // The trailing "\n" stops "Código: 4" from matching "Código: 42", because textos ends
        // every TextView's text with a newline.
        assertNull(linha(tela.findViewById(R.id.recyclerViewTransferencia), "Código: " + numero + "\n"));
    }

    @Test
    public void recebimentoBloqueadoAteAprovacaoComSerialVencidoOuNoLimiteDeEstornos() {
        TransferenciaActivity tela = abrir("TEL0000103", "supervisor@2026");
        tela.findViewById(R.id.buttonReceberMateriais).performClick();
        // Transfer 1 still awaits regional approval, so tapping its row gives the message below
        // instead of opening the works screen.
        Aguardar.ate("a transferência em aprovação", () -> linha(tela.findViewById(R.id.recyclerViewTransferencia), "Código: 1\n") != null);
        linha(tela.findViewById(R.id.recyclerViewTransferencia), "Código: 1\n").performClick();
        assertEquals("A transferência estará liberada para recebimento após aprovação do SUPERVISOR REGIONAL", Dialogos.ultimaMensagem());

        // Transfer 3 on work OB2026002 holds a serial shown as expired, so Avançar on its
        // materials screen is refused.
        abrirMateriais(tela, "3", "OB2026002").findViewById(R.id.btnTransfMaterialAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("Materiais destacados na cor vermelho estão com serial vencido."));

        // the work allows 2 reversals per serial and ZTEG00000002 was reversed twice
        ObrasAdapter.obraSelecionada = null;
        TransferenciaVolanteMaterialActivity materiais = abrirMateriais(tela, "4", "OB2026001");
        materiais.findViewById(R.id.btnTransfMaterialAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("O produto ONT01 - ONT FIBRA GPON excede a quantidade de estornos"));
        // The refusal keeps the flow on the materials screen: no visto screen was started.
        assertNull(Sessao.telaAberta(materiais, VistoEletronicoTransferenciaDetalheActivity.class));
    }

    @Test
    public void vistoSemLocalizacaoNaoDecideEComElaReprova() {
        ModuloActivity modulo = home("TEL0000103", "supervisor@2026");
        VistoEletronicoTransferenciaDetalheActivity visto = abrirVisto(abrirTransferencia(modulo), "5", "OB2026002");
        // Transfer 5 is opened while LATITUDE and LONGITUDE are still 0 from preparar and no fix
        // has been given.
        Aguardar.ate("o PDF do visto", () -> visto.<RecyclerView>findViewById(R.id.pdfRecyclerView).getAdapter().getItemCount() == 1);

        visto.findViewById(R.id.btnAprovarNC).performClick();
        confirmar();
        // Without a position, approving stops at the location settings message and decides
        // nothing.
        assertTrue(Dialogos.ultimaMensagem().startsWith("Verifique se suas configurações de locais"));

        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(-23.55052);
        local.setLongitude(-46.63331);
        // Once a fix is given, the same screen can reject.
        shadowOf((LocationManager) modulo.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(local);
        visto.findViewById(R.id.btnReprovarNC).performClick();
        confirmar();
        Aguardar.ate("a reprovação", () -> "Operação realizada com sucesso. Clique em ok para continuar...".equals(Dialogos.ultimaMensagem()));
    }

    // ---- helpers ----

    /** A transfer sent as TEL0000101 to TEL0000103: the material's quantity, then Finalizar; the message shown. */
    private String enviar(String codigo, int quantidade) {
        TransferenciaActivity tela = abrir("TEL0000101", "campo@2026");
        escolherOperadora(tela, "OPERADORA NORTE");
        tela.findViewById(R.id.rbRequisitado).performClick();
        pesquisar(tela, "TEL0000103");
        // The search must have resolved TEL0000103 to the expected name before Avançar.
        assertEquals("CARLOS PEREIRA", ((TextView) tela.findViewById(R.id.txtUsuarioDestino)).getText().toString());
        tela.findViewById(R.id.buttonTransferenciaVolanteAvancar).performClick();

        TransferenciaVolanteSaldoActivity saldo = Robolectric.buildActivity(TransferenciaVolanteSaldoActivity.class,
                Sessao.telaAberta(tela, TransferenciaVolanteSaldoActivity.class)).setup().get();
        ListView lista = saldo.getListView();
        // The Saldo screen fills its list later, so the rows are searched only once an adapter
        // exists.
        Aguardar.ate("os materiais", () -> lista.getAdapter() != null);
        // Ticking chkMateriais selects the row; each press of the add button below then adds one
        // unit, so quantidade 2 means two presses.
        linhaLista(lista, codigo).findViewById(R.id.chkMateriais).performClick();
        for (int i = 0; i < quantidade; i++) {
            // The row is looked up again on every pass through linhaLista instead of keeping a
            // view from the earlier call.
            linhaLista(lista, codigo).findViewById(R.id.buttonAdicionarQuantidadeAplicada).performClick();
        }
        saldo.findViewById(R.id.btnAvancarTranfVolSaldo).performClick();

        TransferenciaVolanteResumoActivity resumo = Robolectric.buildActivity(TransferenciaVolanteResumoActivity.class,
                Sessao.telaAberta(saldo, TransferenciaVolanteResumoActivity.class)).setup().get();
        Aguardar.ate("o resumo", () -> resumo.getListAdapter() != null);
        resumo.findViewById(R.id.btnTransfVolanteAvancar).performClick();
        // ultimaMensagem is checked for null first, because no dialog may have been shown yet when
        // the wait begins.
        Aguardar.ate("a resposta do envio", () -> Dialogos.ultimaMensagem() != null && Dialogos.ultimaMensagem().startsWith("Transferência número"));
        String mensagem = Dialogos.ultimaMensagem();
        // Dismissing the success dialog takes the Resumo screen back to ModuloActivity, which the
        // next line checks.
        confirmar();
        assertNotNull(Sessao.telaAberta(resumo, ModuloActivity.class));
        return mensagem;
    }

    /** Receber, the transfer, the work, the items; then the visto screen. */
    static VistoEletronicoTransferenciaDetalheActivity abrirVisto(TransferenciaActivity tela, String numero, String obra) {
        // Avançar on the materials screen starts the visto screen only when no block, such as an
        // expired serial, stops it.
        TransferenciaVolanteMaterialActivity materiais = abrirMateriais(tela, numero, obra);
        materiais.findViewById(R.id.btnTransfMaterialAvancar).performClick();
        return Robolectric.buildActivity(VistoEletronicoTransferenciaDetalheActivity.class,
                Sessao.telaAberta(materiais, VistoEletronicoTransferenciaDetalheActivity.class)).setup().get();
    }

    static TransferenciaVolanteMaterialActivity abrirMateriais(TransferenciaActivity tela, String numero, String obra) {
        tela.findViewById(R.id.buttonReceberMateriais).performClick();
        // Opening the receive list reloads it, so the row for the number is awaited before being
        // tapped.
        Aguardar.ate("a transferência " + numero, () -> linha(tela.findViewById(R.id.recyclerViewTransferencia), "Código: " + numero + "\n") != null);
        linha(tela.findViewById(R.id.recyclerViewTransferencia), "Código: " + numero + "\n").performClick();

        TransferenciaVolanteObraActivity obras = Robolectric.buildActivity(TransferenciaVolanteObraActivity.class,
                Sessao.telaAberta(tela, TransferenciaVolanteObraActivity.class)).setup().get();
        // The works screen loads its rows later, so the work's row is awaited before the tap.
        Aguardar.ate("a obra " + obra, () -> linha(obras.findViewById(R.id.recyclerViewTransferenciaRecebimento), obra) != null);
        linha(obras.findViewById(R.id.recyclerViewTransferenciaRecebimento), obra).performClick();
        // the adapter takes the selected work when it draws the rows again
        linha(obras.findViewById(R.id.recyclerViewTransferenciaRecebimento), obra);
        obras.findViewById(R.id.btnTransferenciaObrasAvancar).performClick();
        return Robolectric.buildActivity(TransferenciaVolanteMaterialActivity.class,
                Sessao.telaAberta(obras, TransferenciaVolanteMaterialActivity.class)).setup().get();
    }

    static ModuloActivity home(String idtel, String senha) {
        return Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
    }

    /**
     * Every transfer flow enters from the home screen's card, as a user would.
     */
    static TransferenciaActivity abrirTransferencia(ModuloActivity modulo) {
        modulo.findViewById(R.id.card_transferencia).performClick();
        return Robolectric.buildActivity(TransferenciaActivity.class, Sessao.telaAberta(modulo, TransferenciaActivity.class)).setup().get();
    }

    static TransferenciaActivity abrir(String idtel, String senha) {
        return abrirTransferencia(home(idtel, senha));
    }

    private static void escolherOperadora(TransferenciaActivity tela, String operadora) {
        Spinner spinner = tela.findViewById(R.id.spinnerFiltroOperadora);
        // Waits for more than one entry, not merely for an adapter, before searching the
        // operators.
        Aguardar.ate("as operadoras", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // The loop does not stop at a match, so with repeated names the last one wins; with no
        // match the selection is left as it was.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (operadora.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        // Running the main looper delivers the selection to the spinner's listener before the
        // caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pesquisar(TransferenciaActivity tela, String idtel) {
        ((EditText) tela.findViewById(R.id.editTextIdtelDestino)).setText(idtel);
        ((TextView) tela.findViewById(R.id.txtUsuarioDestino)).setText("");
        // Dialogs recorded so far are dropped, so only one raised by this search can end the wait.
        ShadowAlertDialog.reset();
        tela.findViewById(R.id.btnTransfPesquisar).performClick();
        // The search counts as finished when a destination name appears or when any dialog is
        // shown, such as an error.
        Aguardar.ate("o destino " + idtel, () -> ((TextView) tela.findViewById(R.id.txtUsuarioDestino)).getText().length() > 0 || Dialogos.ultimaMensagem() != null);
    }

    static void confirmar() {
        // Takes the newest dialog; if none was shown, getLatestAlertDialog gives null and the tap
        // fails.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String numero(String mensagem) {
        // Takes the first run of digits: "Transferência número: 42 salva com sucesso." gives "42".
        Matcher m = Pattern.compile("(\\d+)").matcher(mensagem);
        assertTrue(m.find());
        return m.group(1);
    }

    /** The row of a list or recycler laid out on a tall screen whose texts contain the text, if any. */
    static View linha(RecyclerView lista, String texto) {
        // Before the screen sets an adapter there are no rows, so the search reports no row.
        if (lista.getAdapter() == null) {
            return null;
        }
        // Measuring and laying out exactly 1080 by 20000 pixels makes the RecyclerView create and
        // bind rows; only rows laid out within that height are searched.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 20000);
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Returns the first child whose combined texts contain the text, so the search text
            // must be specific enough to single out one row.
            if (textos(lista.getChildAt(i)).contains(texto)) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }

    private static View linhaLista(ListView lista, String texto) {
        // populateItems makes the ListView create its child rows from the adapter so they can be
        // searched.
        shadowOf(lista).populateItems();
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista.getChildAt(i)).contains(texto)) {
                return lista.getChildAt(i);
            }
        }
        // Unlike linha, a missing row fails the test at once instead of returning null.
        throw new AssertionError("Sem linha com " + texto);
    }

    /**
     * Collects the texts depth first, each followed by "\n"; a row with TextViews "Código: 3" and
     * "OB2026002" gives "Código: 3\nOB2026002\n".
     */
    static String textos(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
