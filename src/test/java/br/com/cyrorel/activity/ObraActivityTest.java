/*
 * Drives the works and service-orders hub, ObraActivity, under Robolectric from a TEL0000101 home.
 * It checks which works and orders are listed, how selection behaves under a filter, what a
 * blocked order reports, the directions Intent, and both check-in modes. Helpers lay the
 * RecyclerView out by hand so rows get view holders, find a row by its first text, and tap it. The
 * selected order is read from the static OrdemServicoAdapter.ordemServicoSelecionada. Check-in
 * screens are built from a parcel round trip of the started Intent.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Button;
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

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.ObrasAdapter;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.obra.checkin.activity.CheckinActivity;
import br.com.cyrorel.ordem.servico.activity.EstoqueTecnicoActivity;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoAdapter;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The works and service-orders hub, directions to a work and check-in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ObraActivityTest {

    /**
     * Runs before each test under API 35. The dialog record is cleared so the latest alert belongs
     * to this test, and auto-time is set before any screen is built.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** The home's "Check-in Obras" card opens the hub, which loads works and then service orders. */
    public static ObraActivity abrirHub() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        modulo.findViewById(R.id.card_checkin_obras).performClick();
        Intent intent = Sessao.telaAberta(modulo, ObraActivity.class);
        ObraActivity obras = Robolectric.buildActivity(ObraActivity.class, intent).setup().get();
        Button botaoOs = obras.findViewById(R.id.buttonOrdemServico);
        // The load counts as done once the orders button's label gains its count in parentheses;
        // by then both lists have been filled.
        Aguardar.ate("as ordens de serviço", () -> botaoOs.getText().toString().startsWith("Ordens de Serviço ("));
        return obras;
    }

    /** The list laid out as on screen, with one view holder per row. */
    private static RecyclerView lista(ObraActivity obras) {
        RecyclerView lista = obras.findViewById(R.id.recyclerViewObras);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 4000 layout gives every row room
        // to bind. Each call lays the list out again, so the holders follow the current adapter
        // and data.
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 4000);
        return lista;
    }

    /** The row whose first text (work code, or order type and number) contains the text. */
    private static int linha(ObraActivity obras, String texto) {
        RecyclerView lista = lista(obras);
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            // The adapter decides the view id: ObrasAdapter rows are matched on txtCodigoObra and
            // any other adapter on txtNumeroOs. The method returns -1 when no row contains the
            // text.
            TextView primeiro = lista.findViewHolderForAdapterPosition(i).itemView.findViewById(
                    lista.getAdapter() instanceof ObrasAdapter ? R.id.txtCodigoObra : R.id.txtNumeroOs);
            if (primeiro.getText().toString().contains(texto)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row, as the user does, and lays the list out again so that the selection is bound. */
    public static void tocarLinha(ObraActivity obras, String texto) {
        int i = linha(obras, texto);
        if (i < 0) {
            throw new AssertionError("não listada: " + texto);
        }
        lista(obras).findViewHolderForAdapterPosition(i).itemView.performClick();
        lista(obras);
    }

    /** Works mode with "Mostrar concluídos" ticked (a work may already have an application), then the work's row. */
    public static void selecionarObra(ObraActivity obras, String codigo) {
        obras.findViewById(R.id.buttonObras).performClick();
        ((CheckBox) obras.findViewById(R.id.checkBoxMostrarConcluidos)).setChecked(true);
        tocarLinha(obras, codigo);
    }

    @Test
    public void hubListaObrasSemAplicacaoEOrdensEAbreAAplicacaoDaOrdem() {
        ObraActivity obras = abrirHub();
        // orders mode after the load; the work that already has an application is left out until "Mostrar concluídos"
        assertTrue(linha(obras, "OS7002") >= 0);
        obras.findViewById(R.id.buttonObras).performClick();
        assertTrue(linha(obras, "OB2026002") >= 0);
        assertEquals(-1, linha(obras, "OB2025090"));
        ((CheckBox) obras.findViewById(R.id.checkBoxMostrarConcluidos)).setChecked(true);
        assertTrue(linha(obras, "OB2025090") >= 0);

        // Back in orders mode, OS7001 is selected, and Aplicação must start EstoqueTecnicoActivity
        // with the static selection still holding OS7001.
        obras.findViewById(R.id.buttonOrdemServico).performClick();
        tocarLinha(obras, "OS7001");
        obras.findViewById(R.id.buttonAplicacao).performClick();
        Intent estoque = Sessao.telaAberta(obras, EstoqueTecnicoActivity.class);
        assertNotNull(estoque);
        assertEquals("OS7001", OrdemServicoAdapter.ordemServicoSelecionada.getNumeroServico());
    }

    @Test
    public void filtroNaoPassaASelecaoParaOutraOrdem() {
        // Filtering on OS7003 drops the selected OS7001 from the list. The adapter must clear its
        // static selection rather than leave it on the row now at that position.
        ObraActivity obras = abrirHub();
        tocarLinha(obras, "OS7001");
        ((EditText) obras.findViewById(R.id.editTextFiltrar)).setText("OS7003");
        assertTrue(linha(obras, "OS7003") >= 0);
        // the selected order is filtered out, so no order is selected
        assertNull(OrdemServicoAdapter.ordemServicoSelecionada);
    }

    @Test
    public void ordemBloqueadaNaoAbreAAplicacao() {
        // OS7002 can be selected, but Aplicação must only show a dialog with the order number and
        // its waiting reason, and no screen must be started.
        ObraActivity obras = abrirHub();
        tocarLinha(obras, "OS7002");
        obras.findViewById(R.id.buttonAplicacao).performClick();
        assertEquals("Ordem de Serviço: OS7002\n\nAguardando vistoria do cliente.", Dialogos.ultimaMensagem());
        assertEquals(null, Sessao.telaAberta(obras, EstoqueTecnicoActivity.class));
    }

    @Test
    public void navegarAbreOMapaComOsPontosDaObra() {
        ObraActivity obras = abrirHub();
        selecionarObra(obras, "OB2026001");
        obras.findViewById(R.id.buttonNavegar).performClick();
        Intent[] mapa = new Intent[1];
        Aguardar.ate("o mapa", () -> (mapa[0] = shadowOf(obras).peekNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(mapa[0].getAction()));
        assertEquals(Intent.ACTION_VIEW, mapa[0].getAction());
        // without the Maps app, the directions open in any browser, without travel mode
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=-23.56,-46.65", mapa[0].getDataString());

        // with the Maps app installed, driving directions open in it
        Intent maps = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.google.com/maps/dir/?api=1&destination=-23.56,-46.65&travelmode=driving"))
                .setPackage("com.google.android.apps.maps");
        // The ResolveInfo is registered for exactly that Intent, package and driving URL included,
        // so the package manager reports the Maps app as able to handle it.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "MapsActivity";
        shadowOf(obras.getPackageManager()).addResolveInfoForIntent(maps, app);
        obras.findViewById(R.id.buttonNavegar).performClick();
        Aguardar.ate("o Maps", () -> (mapa[0] = shadowOf(obras).peekNextStartedActivity()) != null && mapa[0].getPackage() != null);
        assertEquals("com.google.android.apps.maps", mapa[0].getPackage());
        assertTrue(mapa[0].getDataString().endsWith("&travelmode=driving"));
    }

    @Test
    public void checkinIndividualEDaEquipeSemPlayServices() {
        // OB2026002 is refused for lacking a security code. OB2026001 starts CheckinActivity with
        // the work in the obra extra, and the check-in screen is then built twice from parcelled
        // copies, once per mode.
        ObraActivity obras = abrirHub();
        selecionarObra(obras, "OB2026002");
        obras.findViewById(R.id.buttonCheckin).performClick();
        assertEquals("Check-in permitido somente para obra com código de segurança.", Dialogos.ultimaMensagem());

        selecionarObra(obras, "OB2026001");
        obras.findViewById(R.id.buttonCheckin).performClick();
        Intent[] tela = new Intent[1];
        Aguardar.ate("o check-in", () -> (tela[0] = Sessao.telaAberta(obras, CheckinActivity.class)) != null);
        assertEquals("OB2026001", ((Obra) tela[0].getSerializableExtra("obra")).getObrCodigo());

        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, comoEntregue(tela[0])).setup().get();
        checkin.findViewById(R.id.buttonCheckin).performClick();
        Aguardar.ate("a resposta do check-in", () -> "Check-in registrado com sucesso para 1 usuário(s).".equals(Dialogos.ultimaMensagem()));
        // The success dialog's button must finish the check-in screen once the looper has run the
        // posted click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(checkin.isFinishing());

        // team mode: nobody ticked is refused; the executors of the work's security code, under a header row, are ticked and sent
        ShadowAlertDialog.reset();
        checkin = Robolectric.buildActivity(CheckinActivity.class, comoEntregue(tela[0])).setup().get();
        checkin.findViewById(R.id.buttonCheckinEquipe).performClick();
        checkin.findViewById(R.id.buttonCheckin).performClick();
        assertEquals("Obrigatório selecionar um membro da equipe para efetuar o Check-in.", Dialogos.ultimaMensagem());
        RecyclerView executantes = checkin.findViewById(R.id.recyclerViewExecutantes);
        executantes.measure(0, 0);
        executantes.layout(0, 0, 1080, 1920);
        assertEquals(3, executantes.getAdapter().getItemCount());
        // Only rows 1 and 2 are ticked, because row 0 is the header row; the three items are the
        // header and two executors, hence two users in the reply.
        for (int i = 1; i < 3; i++) {
            ((CheckBox) executantes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkBoxCheckin)).setChecked(true);
        }
        checkin.findViewById(R.id.buttonCheckin).performClick();
        Aguardar.ate("o check-in da equipe", () -> "Check-in registrado com sucesso para 2 usuário(s).".equals(Dialogos.ultimaMensagem()));
    }

    /** The Intent as the device hands it to the started screen: its extras written to a parcel and read back. */
    private static Intent comoEntregue(Intent intent) {
        // Writing the Intent to a Parcel and reading it back gives the started screen new extra
        // objects, including its own copy of the Obra rather than the hub's instance.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copia = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copia;
    }
}
