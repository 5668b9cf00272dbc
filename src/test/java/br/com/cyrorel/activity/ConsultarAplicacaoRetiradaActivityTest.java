/*
 * A Robolectric test that logs in, opens the applications and withdrawals consultation through the
 * drawer, and follows a row into each detail screen. tocarId lays out the list, finds the row
 * whose id column matches and returns the Intent its click started. The test builds that Intent
 * into the detail activity. The list loads asynchronously, so the test waits for the Retiradas
 * label before touching any rows.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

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
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.ordem.servico.activity.AplicacaoOrdemServicoDetalhadaActivity;
import br.com.cyrorel.ordem.servico.activity.RetiradaOrdemServicoDetalhadaActivity;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The drawer's Consultas → "Aplicação e Retirada" lists the technician's applications and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class ConsultarAplicacaoRetiradaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Taps the list row whose id column shows the id, and returns the screen it opened. */
    private static Intent tocarId(ConsultarAplicacaoRetiradaActivity consulta, String id, Class<?> tela) {
        // The 4000-pixel-tall layout gives each row a view holder. A row outside the laid-out area
        // would have none, and findViewHolderForAdapterPosition would return null.
        RecyclerView lista = consulta.findViewById(R.id.recyclerViewAplicacaoRetirada);
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 4000);
        // Clicks the first row whose id text equals the given id exactly; if no row matches, an
        // AssertionError names the id.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            if (((TextView) lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewIdAplicacao)).getText().toString().equals(id)) {
                lista.findViewHolderForAdapterPosition(i).itemView.performClick();
                return Sessao.telaAberta(consulta, tela);
            }
        }
        throw new AssertionError("não listada: " + id);
    }

    @Test
    public void consultaAplicacoesERetiradasEAbreOsDetalhes() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup().get();
        NavigationView drawer = modulo.findViewById(R.id.navigation_view);
        MenuItem consultas = null;
        // Keeps the last top-level item with a submenu as Consultas; if no item has a submenu,
        // consultas stays null and the next line throws.
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            if (drawer.getMenu().getItem(i).hasSubMenu()) {
                consultas = drawer.getMenu().getItem(i);
            }
        }
        // Performs the submenu entry with item id 1, which this test relies on being Aplicação e
        // Retirada.
        consultas.getSubMenu().performIdentifierAction(1, 0);
        ConsultarAplicacaoRetiradaActivity consulta = Robolectric.buildActivity(ConsultarAplicacaoRetiradaActivity.class,
                Sessao.telaAberta(modulo, ConsultarAplicacaoRetiradaActivity.class)).setup().get();
        Button retiradas = consulta.findViewById(R.id.buttonRetirada);
        // The button label gains its count once the data has loaded, so the Retiradas( prefix
        // marks the end of loading.
        Aguardar.ate("as retiradas", () -> retiradas.getText().toString().startsWith("Retiradas("));
        assertTrue(((Button) consulta.findViewById(R.id.buttonAplicacao)).getText().toString().startsWith("Aplicações("));

        // Row 1 in the application list opens the detail for OS6900, which lists two materials.
        AplicacaoOrdemServicoDetalhadaActivity aplicacao = Robolectric.buildActivity(AplicacaoOrdemServicoDetalhadaActivity.class,
                tocarId(consulta, "1", AplicacaoOrdemServicoDetalhadaActivity.class)).setup().get();
        assertEquals("Número OS/BD: OS6900", ((TextView) aplicacao.findViewById(R.id.txtNumeroOs)).getText().toString());
        assertEquals(2, aplicacao.getListView().getAdapter().getCount());

        // Pressing Retiradas switches the list to withdrawals, where row 1 opens the same OS.
        retiradas.performClick();
        RetiradaOrdemServicoDetalhadaActivity retirada = Robolectric.buildActivity(RetiradaOrdemServicoDetalhadaActivity.class,
                tocarId(consulta, "1", RetiradaOrdemServicoDetalhadaActivity.class)).setup().get();
        assertEquals("Número OS/BD: OS6900", ((TextView) retirada.findViewById(R.id.txtNumeroOs)).getText().toString());
    }
}
