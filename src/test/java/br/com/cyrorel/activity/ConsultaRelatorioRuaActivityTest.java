/*
 * A Robolectric test that opens the street report screen from the drawer's Consultas submenu and
 * checks which rows it lists. consultar logs in, finds the drawer entry by its title, performs it
 * and returns the Intent that ModuloActivity started. The test then builds that Intent into the
 * activity. Setup runs the server, keystore and database helpers, clears the dialog record and
 * turns automatic time on.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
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
import br.com.cyrorel.adapter.ConsultaRelatorioRuaAdapter;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Street reports, from the drawer's Consultas, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaRelatorioRuaActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void listaOsRelatoriosDoTecnicoSobOCabecalho() {
        ConsultaRelatorioRuaActivity tela = Robolectric.buildActivity(ConsultaRelatorioRuaActivity.class,
                consultar("TEL0000101", "campo@2026", "Relatório de Rua", ConsultaRelatorioRuaActivity.class)).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        // The adapter is set only once the reports arrive, so the wait checks for its presence.
        Aguardar.ate("os relatórios", () -> lista.getAdapter() != null);
        // the header row and the two reports of TEL0000101 (not those of other technicians)
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals(ConsultaRelatorioRuaAdapter.class, lista.getAdapter().getClass());
    }

    /** The Intent that the drawer's Consultas entry with that title starts, after logging in. */
    static android.content.Intent consultar(String idtel, String senha, String titulo, Class<?> tela) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        // Scans every top-level item that has a submenu and performs each child whose title
        // matches; a match in two submenus would perform both.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).hasSubMenu()) {
                Menu consultas = menu.getItem(i).getSubMenu();
                for (int j = 0; j < consultas.size(); j++) {
                    MenuItem item = consultas.getItem(j);
                    // String.valueOf turns a null title into the text "null", so the comparison
                    // never throws.
                    if (titulo.equals(String.valueOf(item.getTitle()))) {
                        ((MenuBuilder) consultas).performItemAction(item, 0);
                    }
                }
            }
        }
        // Returns the Intent that the performed entry made ModuloActivity start for the given
        // screen class.
        return Sessao.telaAberta(modulo, tela);
    }
}
