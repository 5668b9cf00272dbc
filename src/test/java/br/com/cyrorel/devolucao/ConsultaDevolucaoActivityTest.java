/*
 * Exercises the returns query opened from the home drawer. abrirConsulta logs in through
 * Sessao.home, opens the Consultas submenu of the navigation drawer, and takes the Intent the home
 * screen used to start ConsultaDevolucaoActivity. It then builds that activity from the Intent.
 * One test reads the list, opens a return's summary and recreates it; the other uses a user with
 * no returns and expects a notice that closes the screen.
 */
package br.com.cyrorel.devolucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.DevolucaoActivityTest;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.devolucao.activity.ConsultaDevolucaoActivity;
import br.com.cyrorel.devolucao.activity.ConsultaDevolucaoResumoActivity;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Query of the user's returns from the drawer (Consultas → Devolução Materiais) and the read-only summary. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaDevolucaoActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Drawer, Consultas → Devolução Materiais, as the user opens it. */
    private static ConsultaDevolucaoActivity abrirConsulta(String idtel, String senha) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        // The submenu is found by its title, not its position. The loop keeps the last match, and
        // if no item is titled Consultas, consultas stays null and the call below throws.
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        SubMenu consultas = null;
        for (int i = 0; i < menu.size(); i++) {
            if ("Consultas".contentEquals(menu.getItem(i).getTitle())) {
                consultas = menu.getItem(i).getSubMenu();
            }
        }
        // Fires the submenu item with id 2 with no flags, as a tap on it would.
        consultas.performIdentifierAction(2, 0);
        // telaAberta yields the Intent of the started activity of that class, or null when there
        // is none, hence the assertion.
        Intent intent = Sessao.telaAberta(modulo, ConsultaDevolucaoActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(ConsultaDevolucaoActivity.class, intent).setup().get();
    }

    @Test
    public void listaAsDevolucoesEAbreOResumoDeUma() {
        ConsultaDevolucaoActivity consulta = abrirConsulta("TEL0000101", "campo@2026");
        RecyclerView lista = consulta.findViewById(R.id.recyclerView);
        // The adapter is set only once the server's list has arrived, so the test waits for it.
        Aguardar.ate("as devoluções", () -> lista.getAdapter() != null);
        // Without a measure and a layout pass, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        // Adapter position 1 shows the return coded 1.
        assertEquals("1", ((TextView) lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtCodigo)).getText().toString());
        // Clicking the row starts the summary screen, whose Intent is read next.
        lista.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = Sessao.telaAberta(consulta, ConsultaDevolucaoResumoActivity.class);
        ActivityController<ConsultaDevolucaoResumoActivity> controle = Robolectric.buildActivity(ConsultaDevolucaoResumoActivity.class, intent).setup();
        ConsultaDevolucaoResumoActivity resumo = controle.get();
        // Each summary field joins a label with the value taken from the chosen return.
        assertEquals("Situação: RECEBIDA", ((TextView) resumo.findViewById(R.id.txtDevolucaoResumoSituacao)).getText().toString());
        assertEquals("Cidade: SAO PAULO", ((TextView) resumo.findViewById(R.id.txtDevolucaoResumoCidade)).getText().toString());
        assertEquals("Classificação: RETIRADA", ((TextView) resumo.findViewById(R.id.txtDevolucaoResumoClassificacao)).getText().toString());
        // the header row and the returned conector
        assertEquals(2, ((RecyclerView) resumo.findViewById(R.id.recyclerViewMateriaisResumo)).getAdapter().getItemCount());
        // recreated, as on a rotation, with the same return from its intent: still one header row
        controle.recreate();
        assertEquals(2, ((RecyclerView) controle.get().findViewById(R.id.recyclerViewMateriaisResumo)).getAdapter().getItemCount());
    }

    @Test
    public void semDevolucoesAvisaEFecha() {
        // TEL0000103 has no returns, so the screen answers with a notice instead of a list.
        ConsultaDevolucaoActivity consulta = abrirConsulta("TEL0000103", "supervisor@2026");
        Aguardar.ate("o aviso", () -> "Não localizado devoluções.".equals(Dialogos.ultimaMensagem()));
        // Confirming the notice finishes the query screen.
        DevolucaoActivityTest.confirmar();
        assertTrue(consulta.isFinishing());
    }
}
