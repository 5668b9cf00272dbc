/*
 * Covers kit-based material replenishment opened from the drawer. abrirPeloDrawer logs in with
 * Sessao.home, fires the drawer item titled "Reposição de Materiais" and builds the city screen
 * from the Intent it started. escolherCidade binds each row of the city RecyclerView to find the
 * named city and builds the replenishment screen it opens, and responder waits for a dialog
 * message and presses a button. The tests cover a replenishment that stays pending until it is
 * cancelled, a city whose stock has no balance, and a user with no kit sent back to the menu.
 */
package br.com.cyrorel.requisicao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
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

/** Kit-based material replenishment from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReposicaoCidadeActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Logs in and taps the drawer's "Reposição de Materiais"; answers the city screen. */
    private static ReposicaoCidadeActivity abrirPeloDrawer(String idtel, String senha) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        Menu menu = ((NavigationView) modulo.findViewById(R.id.navigation_view)).getMenu();
        // Every item is checked by title; performIdentifierAction runs the item's action as a tap
        // would, without the drawer being opened.
        for (int i = 0; i < menu.size(); i++) {
            if ("Reposição de Materiais".contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        Intent intent = Sessao.telaAberta(modulo, ReposicaoCidadeActivity.class);
        return Robolectric.buildActivity(ReposicaoCidadeActivity.class, intent).setup().get();
    }

    /** Taps the row of the city on the list; answers the replenishment screen it opens. */
    private static ReposicaoMaterialActivity escolherCidade(ReposicaoCidadeActivity tela, String cidade) {
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        Aguardar.ate("as cidades", () -> lista.getAdapter() != null);
        RecyclerView.Adapter adapter = lista.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound by hand instead of read from laid-out children, so every
            // city can be reached even if the RecyclerView hasn't laid it out.
            RecyclerView.ViewHolder linha = adapter.createViewHolder(lista, adapter.getItemViewType(i));
            adapter.bindViewHolder(linha, i);
            if (((TextView) linha.itemView.findViewById(R.id.textViewDescricao)).getText().toString().equals(cidade)) {
                linha.itemView.performClick();
            }
        }
        Intent intent = Sessao.telaAberta(tela, ReposicaoMaterialActivity.class);
        return Robolectric.buildActivity(ReposicaoMaterialActivity.class, intent).setup().get();
    }

    /**
     * Waits for a dialog whose message starts with the given text, so a prefix such as "Nenhum
     * material" is enough. The dialog record is reset before the click so the next dialog opened
     * in answer becomes the latest one, and the main looper is idled so the button's handler and
     * whatever it posts run before returning.
     */
    private static void responder(String mensagem, int botao) {
        Aguardar.ate(mensagem, () -> Dialogos.ultimaMensagem() != null && Dialogos.ultimaMensagem().startsWith(mensagem));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        dialogo.getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(ReposicaoMaterialActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void geraReposicaoDoKitQueFicaPendenteAteSerCancelada() {
        // The city screen is kept, since the second half of the test picks a city on it again.
        ReposicaoCidadeActivity cidades = abrirPeloDrawer("TEL0000101", "campo@2026");
        ReposicaoMaterialActivity reposicao = escolherCidade(cidades, "CAMPINAS - SP");
        responder("Confirma a Reposição de Materiais?", DialogInterface.BUTTON_POSITIVE);
        // Kit 901 gives 2 requested materials, one of which the stock lacks.
        responder("Reposição do kit 901: 2 material(is) requisitado(s), 1 sem saldo no estoque.", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cidade Reposição Material: CAMPINAS", texto(reposicao, R.id.txtCidadeRequisicao));
        assertEquals("Situação: Aberto", texto(reposicao, R.id.txtReqSituacao));
        // header, the two requested materials, the "Sem Saldo" title and the box the stock lacks
        assertEquals(5, ((RecyclerView) reposicao.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // opened again, the pending replenishment is shown instead of a new one, and can be cancelled
        ReposicaoMaterialActivity pendente = escolherCidade(cidades, "SOROCABA - SP");
        // Waits for the pending request's code to load before its fields are read.
        Aguardar.ate("a reposição pendente", () -> texto(pendente, R.id.txtIdRequisicao).startsWith("Código: 7"));
        assertEquals("Cidade Reposição Material: CAMPINAS", texto(pendente, R.id.txtCidadeRequisicao));
        pendente.findViewById(R.id.buttonCancelar).performClick();
        responder("Confirma o Cancelamento?", DialogInterface.BUTTON_POSITIVE);
        responder("Requisição cancelada com sucesso.", DialogInterface.BUTTON_POSITIVE);
        // Confirming the cancellation and its success message finishes the screen.
        assertTrue(pendente.isFinishing());
    }

    @Test
    public void estoqueSemSaldoNaoGeraReposicao() {
        // Confirming for SOROCABA ends in a refusal, since none of the materials to replenish has
        // balance in that city's stock.
        ReposicaoMaterialActivity reposicao = escolherCidade(abrirPeloDrawer("TEL0000101", "campo@2026"), "SOROCABA - SP");
        responder("Confirma a Reposição de Materiais?", DialogInterface.BUTTON_POSITIVE);
        Aguardar.ate("a recusa", () -> Dialogos.ultimaMensagem() != null);
        assertEquals("Nenhum material a repor tem saldo no estoque de SOROCABA.", Dialogos.ultimaMensagem());
        // The refusal carries its own failure title as well as the message.
        assertEquals("Falha ao gerar Reposição de Materiais",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        responder("Nenhum material", DialogInterface.BUTTON_POSITIVE);
        // Acknowledging the refusal finishes the replenishment screen.
        assertTrue(reposicao.isFinishing());
    }

    @Test
    public void usuarioSemKitVoltaAoMenu() {
        // This user has no valid kit, so the city screen reports it on opening and, once
        // acknowledged, starts the module menu.
        ReposicaoCidadeActivity cidades = abrirPeloDrawer("TEL0000103", "supervisor@2026");
        responder("Não localizado Kit válido vinculado ao seu usuário", DialogInterface.BUTTON_POSITIVE);
        assertEquals(ModuloActivity.class.getName(), shadowOf(cidades).getNextStartedActivity().getComponent().getClassName());
    }
}
