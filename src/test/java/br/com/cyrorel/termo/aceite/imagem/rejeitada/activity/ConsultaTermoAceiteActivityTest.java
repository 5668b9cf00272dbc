/*
 * Runs the reopened-acceptance-terms query end to end under Robolectric. Each test logs in through
 * ModuloActivity, taps the drawer entry, builds the screen from the Intent that tap started, then
 * checks what the screen shows in its RecyclerView or alert. Robolectric only records a started
 * activity and does not launch it, which is why abrirPeloDrawer builds the screen itself. The
 * @Before step must run before each test so the server, key store and database start from the same
 * seeded state. The expected row counts and term numbers depend on that state.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The reopened acceptance terms from the drawer's "Consultas". */
@RunWith(RobolectricTestRunner.class)
public class ConsultaTermoAceiteActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // Forgets the dialogs recorded by earlier tests, so getLatestAlertDialog only returns one
        // raised in this test.
        ShadowAlertDialog.reset();
        // Turns the global automatic-time setting on, so any check the app makes on it finds the
        // device using network time.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Logs in and taps "Consultas" → "Termos Reabertos" in the drawer; answers the screen it opens. */
    private static ConsultaTermoAceiteActivity abrirPeloDrawer(String idtel, String senha) {
        // setup() takes the activity through create, start and resume, so the drawer and its menu
        // exist before they are searched.
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Plain items have no submenu, so this can be null; it is only dereferenced once the
            // title has matched "Consultas".
            SubMenu consultas = menu.getItem(i).getSubMenu();
            if ("Consultas".contentEquals(menu.getItem(i).getTitle())) {
                for (int j = 0; j < consultas.size(); j++) {
                    if ("Termos Reabertos".contentEquals(consultas.getItem(j).getTitle())) {
                        // Runs the item's selection handling as a tap would. The loops do not stop
                        // at a match, so every item with that title would be triggered.
                        consultas.performIdentifierAction(consultas.getItem(j).getItemId(), 0);
                    }
                }
            }
        }
        // The Intent the drawer tap started is recovered here and used to build the screen
        // directly.
        Intent intent = Sessao.telaAberta(modulo, ConsultaTermoAceiteActivity.class);
        return Robolectric.buildActivity(ConsultaTermoAceiteActivity.class, intent).setup().get();
    }

    @Test
    public void listaOsTermosReabertosDoTecnico() {
        ConsultaTermoAceiteActivity consulta = abrirPeloDrawer("TEL0000101", "campo@2026");
        RecyclerView lista = consulta.findViewById(R.id.recyclerView);
        // The adapter is set only after the query returns, so nothing can be read before this
        // wait.
        Aguardar.ate("os termos reabertos", () -> lista.getAdapter() != null);

        // the titles row and the two reopened terms; the closed one is left out
        assertEquals(3, lista.getAdapter().getItemCount());
        // Position 0 is the titles row, so 1 is the first term. Creating and binding the holder by
        // hand reads the row without waiting for layout.
        RecyclerView.ViewHolder linha = lista.getAdapter().createViewHolder(lista, lista.getAdapter().getItemViewType(1));
        lista.getAdapter().bindViewHolder(linha, 1);
        assertEquals("TA-2026-000601", ((TextView) linha.itemView.findViewById(R.id.txtNumeroTermo)).getText().toString());
        assertEquals("Reaberto pela auditoria: foto da ONT ausente", ((TextView) linha.itemView.findViewById(R.id.txtObservacao)).getText().toString());
    }

    @Test
    public void aObservacaoAlemDaTelaEhAlcancadaRolandoParaOLado() {
        ConsultaTermoAceiteActivity consulta = abrirPeloDrawer("TEL0000101", "campo@2026");
        RecyclerView lista = consulta.findViewById(R.id.recyclerView);
        // Three children means the titles row and both terms have been laid out. The widths
        // checked below are only meaningful after that.
        Aguardar.ate("as linhas na tela", () -> lista.getChildCount() == 3);
        // The cast assumes the list sits directly inside a HorizontalScrollView; a different
        // parent fails here.
        HorizontalScrollView rolagem = (HorizontalScrollView) lista.getParent();
        TextView observacao = lista.getChildAt(1).findViewById(R.id.txtObservacao);
        // The column must start out of view; otherwise the scroll assertion below would pass
        // without any scrolling.
        assertTrue("a coluna começa fora da tela", observacao.getRight() > rolagem.getWidth());
        // With smooth scrolling off, fullScroll sets scrollX at once instead of animating, so the
        // position can be checked on the next line.
        rolagem.setSmoothScrollingEnabled(false);
        rolagem.fullScroll(View.FOCUS_RIGHT);
        // The visible window runs from scrollX to scrollX plus the width, and the whole column
        // must fall inside it.
        assertTrue(observacao.getLeft() >= rolagem.getScrollX() && observacao.getRight() <= rolagem.getScrollX() + rolagem.getWidth());
    }

    @Test
    public void semTermosReabertosVoltaAoMenu() {
        // This supervisor login has no reopened terms in the seeded data, so the screen raises its
        // warning instead of listing rows.
        ConsultaTermoAceiteActivity consulta = abrirPeloDrawer("TEL0000103", "supervisor@2026");
        Aguardar.ate("o aviso", () -> "Não localizado termos de aceite reabertos".equals(Dialogos.ultimaMensagem()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click posted to the main looper; the return to the menu
        // only starts after that.
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity shows where the screen sent the user after the warning was
        // acknowledged.
        assertEquals(ModuloActivity.class.getName(), shadowOf(consulta).getNextStartedActivity().getComponent().getClassName());
    }
}
