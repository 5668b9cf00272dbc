/*
 * Drives the electronic visto screen through Robolectric the way a technician reaches it.
 * abrirVistos logs in via Sessao, opens the home with location permission and a GPS fix in place,
 * clicks the visto card, builds VistoEletronicoActivity from the intent that click started and
 * waits for its list adapter to arrive from the server. recarregar exercises the filters and
 * treats a new adapter instance as the finished reload. lerQrCode covers QR attendance by playing
 * the scanner's result back into the screen. Sessao.telaAberta consumes the started intents it
 * passes over, so each started screen can be fetched only once.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.treinamento.activity.CustomCaptureActivity;
import br.com.cyrorel.visto.eletronico.activity.VistoEletronicoDetalheActivity;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoDto;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;

/** The technician's vistos (card "Visto Eletrônico") by situation and dates, and training attendance by QR code. */
@RunWith(RobolectricTestRunner.class)
public class VistoEletronicoActivityTest {

    /** The attendance QR code of training 1 that the server's cache holds (its trainer made it). */
    private static final String QR_TREINAMENTO = "0b9c3c1e-5f4a-4d2b-9a61-2f7d1c3e8a10";

    /**
     * Runs before each test. The server must be listening before any login, and
     * BancoTeste.reiniciar must clear the database helper's static fields before a screen opens
     * the database, or the helper would reuse the previous test's connection.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // The shadows' latest dialog and toast are cleared so Dialogos.ultimaMensagem and the
        // toast assertions see only what this test shows.
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        ShadowToast.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** The technician's home, with the device's position known (the sign-off and the attendance send it). */
    public static ModuloActivity home() {
        // Granted on the application, so reading the position needs no runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location posicao = new Location(LocationManager.GPS_PROVIDER);
        posicao.setLatitude(-23.5505);
        posicao.setLongitude(-46.6333);
        posicao.setTime(System.currentTimeMillis());
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, posicao);
        // Sessao.home logs in through the launcher and returns the intent the login started, with
        // its usuarioMobileDto extra; building ModuloActivity from it reproduces the home after
        // login.
        return Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
    }

    /** The vistos screen opened from the home card, with its first list loaded. */
    public static VistoEletronicoActivity abrirVistos() {
        ModuloActivity modulo = home();
        modulo.findViewById(R.id.card_visto_eletronico).performClick();
        // Robolectric only records the start, so the test builds the screen itself from the
        // recorded intent.
        Intent intent = Sessao.telaAberta(modulo, VistoEletronicoActivity.class);
        VistoEletronicoActivity activity = Robolectric.buildActivity(VistoEletronicoActivity.class, intent).setup().get();
        // The adapter stays null until the first server answer is shown; Aguardar idles the main
        // looper in between so the callbacks can run.
        Aguardar.ate("a lista de vistos", () -> activity.getListAdapter() != null);
        return activity;
    }

    /** Runs an action that reloads the list and gives the ids it then shows. */
    private static List<Long> recarregar(VistoEletronicoActivity activity, Runnable acao) {
        // The reload is recognised by the adapter object changing. An action that keeps the same
        // adapter makes the wait fail after Aguardar's 400 rounds of 50 ms, about 20 seconds.
        ListAdapter antes = activity.getListAdapter();
        acao.run();
        Aguardar.ate("a lista recarregada", () -> activity.getListAdapter() != antes);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
            // Each row is a VistoEletronicoUsuarioDto, and the id taken is that of the visto
            // inside it.
            ids.add(((VistoEletronicoUsuarioDto) activity.getListAdapter().getItem(i)).getVistoEletronico().getId());
        }
        return ids;
    }

    private static void escolherData(VistoEletronicoActivity activity, int campo, int ano, int mes, int dia) {
        activity.findViewById(campo).performClick();
        // The click must have opened a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 10 is shown as 11 in the field, as the assertion
        // after the second pick checks.
        dialogo.updateDate(ano, mes, dia);
        dialogo.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set listener, so the field holds the new date before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listaOsVistosPorSituacaoEDatasEAbreOEscolhido() {
        VistoEletronicoActivity activity = abrirVistos();
        // Opening the list also brings an alert about documents awaiting pickup; the count and
        // document name come from the server data.
        Aguardar.ate("o aviso de documentos a retirar", () -> Dialogos.ultimaMensagem() != null);
        assertEquals("Existem 1 documento(s) aguardando retirada: Termo de entrega de EPI 3345.", Dialogos.ultimaMensagem());

        // awaiting sign-off, newest first; the transfer (type 44) and the one without a type are left out
        List<Long> ids = recarregar(activity, () -> activity.findViewById(R.id.btnPesquisarVisto).performClick());
        // Uses containsAll with two exclusions rather than equality, so other pending vistos in
        // the server data do not break it.
        assertTrue(ids.toString(), ids.containsAll(List.of(3L, 2L)) && !ids.contains(5L) && !ids.contains(6L));
        assertTrue(ids.toString(), ids.indexOf(3L) < ids.indexOf(2L));

        escolherData(activity, R.id.dataInicial, 2026, 10, 1);
        escolherData(activity, R.id.dataFinal, 2026, 10, 30);
        assertEquals("01/11/2026", ((android.widget.EditText) activity.findViewById(R.id.dataInicial)).getText().toString());
        // Choosing a situation reloads with the date range kept, and only visto 4 is approved
        // inside it.
        assertEquals(List.of(4L), recarregar(activity, () -> activity.findViewById(R.id.radioAprovados).performClick()));
        // No rejected visto falls in the range, so the list comes back empty and the screen shows
        // the toast checked next.
        assertEquals(List.of(), recarregar(activity, () -> activity.findViewById(R.id.radioReprovados).performClick()));
        assertEquals("Sistema não localizou registros", ShadowToast.getTextOfLatestToast());

        // With the dates cleared and the rejected choice still checked, the search finds visto 7
        // only.
        activity.findViewById(R.id.btnLimparData).performClick();
        assertEquals(List.of(7L), recarregar(activity, () -> activity.findViewById(R.id.btnPesquisarVisto).performClick()));
        ListView lista = activity.getListView();
        shadowOf(lista).performItemClick(0);
        Intent detalhe = Sessao.telaAberta(activity, VistoEletronicoDetalheActivity.class);
        assertEquals(Long.valueOf(7), ((VistoEletronicoDto) detalhe.getSerializableExtra("vistoEletronicoDto")).getId());
        assertNotNull(detalhe.getSerializableExtra("usuarioMobileDto"));
    }

    /** Scans a QR code: the scanner screen that the button opens hands its content back. */
    private static Intent lerQrCode(VistoEletronicoActivity activity, String conteudo) {
        activity.findViewById(R.id.btnLerQrCodeTreinamento).performClick();
        Intent scanner = Sessao.telaAberta(activity, CustomCaptureActivity.class);
        // Plays back a QR_CODE result with the given content, as if the CustomCaptureActivity
        // started by the button had finished.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", conteudo).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Intent[] detalhe = new Intent[1];
        // The lambda cannot assign a local, so the intent found is kept in a one-cell array; the
        // detail screen opens only after the server answers.
        Aguardar.ate("o visto do treinamento", () -> (detalhe[0] = Sessao.telaAberta(activity, VistoEletronicoDetalheActivity.class)) != null);
        return detalhe[0];
    }

    @Test
    public void presencaPorQrCodeGeraOVistoDoTreinamentoEOAbre() {
        VistoEletronicoActivity activity = abrirVistos();

        VistoEletronicoDto visto = (VistoEletronicoDto) lerQrCode(activity, QR_TREINAMENTO).getSerializableExtra("vistoEletronicoDto");
        assertEquals("DOC-SEG-001 - Segurança em altura", visto.getDescricaoDocumento());
        assertEquals("E", visto.getSituacaoSigla());

        // read again (as the link form of the code): the server answers 302 with the same visto, which opens
        VistoEletronicoDto deNovo = (VistoEletronicoDto) lerQrCode(activity, "https://cloud.example/presenca?id=" + QR_TREINAMENTO).getSerializableExtra("vistoEletronicoDto");
        // Both readings lead to the same visto, and the second one also tells the technician by
        // toast.
        assertEquals(visto.getId(), deNovo.getId());
        assertEquals("Visto já gerado para este treinamento. Redirecionando automaticamente para aprovação.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeInvalidoOuExpiradoNaoGeraVisto() {
        VistoEletronicoActivity activity = abrirVistos();

        activity.findViewById(R.id.btnLerQrCodeTreinamento).performClick();
        // This content is refused by toast, checked at once with no wait for any server answer.
        shadowOf(activity).receiveResult(Sessao.telaAberta(activity, CustomCaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CRACHA-12345"));
        assertEquals("Qr Code Inválido.", ShadowToast.getTextOfLatestToast());

        // Clears the documents alert shown at opening, so the latest alert can only be the
        // server's answer.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btnLerQrCodeTreinamento).performClick();
        // A well-formed code that the server refuses as expired.
        shadowOf(activity).receiveResult(Sessao.telaAberta(activity, CustomCaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "7d2e4f60-1a3b-4c5d-8e9f-0a1b2c3d4e5f"));
        Aguardar.ate("a recusa do servidor", () -> Dialogos.ultimaMensagem() != null && Dialogos.ultimaMensagem().contains("expirado"));
        // No detail screen was started, so telaAberta finds nothing and returns null.
        assertNull(Sessao.telaAberta(activity, VistoEletronicoDetalheActivity.class));
    }
}
