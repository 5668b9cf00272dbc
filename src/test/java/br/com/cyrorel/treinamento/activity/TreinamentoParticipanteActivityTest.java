/*
 * Checks the participants screen for a training. Each test opens the trainings list, selects a
 * training, taps one of the two participant buttons and reads the names and supervisions that the
 * opened screen lists. preparar resets the test server, the key store, the database, the dialogs
 * and the selected training before each test, and turns automatic time on. nomes does the round
 * trip from button to screen and returns the rows as one string.
 */
package br.com.cyrorel.treinamento.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.TreinamentoActivity;
import br.com.cyrorel.activity.TreinamentoActivityTest;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.treinamento.adapter.TreinamentoAdapter;

/** A training's participants, the supervisor's own or another supervision's, only those released (status L). */
@RunWith(RobolectricTestRunner.class)
public class TreinamentoParticipanteActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The selected training is a static field, so without this reset it would carry over from
        // an earlier test.
        TreinamentoAdapter.treinamentoSelecionado = null;
    }

    /** The names the participants screen lists under its header, opened with the Intent the button started. */
    private static String nomes(TreinamentoActivity treinamentos, int botao) {
        treinamentos.findViewById(botao).performClick();
        Intent intent = Sessao.telaAberta(treinamentos, TreinamentoParticipanteActivity.class);
        TreinamentoParticipanteActivity activity = Robolectric.buildActivity(TreinamentoParticipanteActivity.class, intent).setup().get();
        RecyclerView lista = activity.findViewById(R.id.recyclerViewParticipantes);
        // The list gets its adapter after setup returns, so the test waits for it before reading
        // rows.
        Aguardar.ate("os participantes", () -> lista.getAdapter() != null);
        // RecyclerView only creates view holders once it is laid out, so the list is measured and
        // laid out at 1080x1920. Without this, findViewHolderForAdapterPosition would return null.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        StringBuilder nomes = new StringBuilder();
        // Starts at 1 because position 0 is the header row. Each later row appends "NAME
        // (SUPERVISION);", so two rows give "JOAO DA SILVA (CARLOS PEREIRA);ANA LIMA (PAULO
        // ROCHA);".
        for (int i = 1; i < lista.getAdapter().getItemCount(); i++) {
            View linha = lista.findViewHolderForAdapterPosition(i).itemView;
            nomes.append(((TextView) linha.findViewById(R.id.txtNome)).getText()).append(" (")
                    .append(((TextView) linha.findViewById(R.id.txtSupervisao)).getText()).append(");");
        }
        return nomes.toString();
    }

    @Test
    public void participantesDaPropriaEDeOutraSupervisaoSoOsLiberados() {
        TreinamentoActivity treinamentos = TreinamentoActivityTest.abrirTreinamentos();

        // training 2: the user supervises JOAO; LUCAS is of another supervision and RITA is not released
        TreinamentoActivityTest.selecionar(treinamentos, 2);
        assertEquals("JOAO DA SILVA (CARLOS PEREIRA);", nomes(treinamentos, R.id.btnMeusParticipantes));
        assertEquals("LUCAS MENDES (PAULO ROCHA);", nomes(treinamentos, R.id.btnOutraSupervisao));

        // training 1: the user is its trainer and sees every released participant (PEDRO is blocked)
        TreinamentoActivityTest.selecionar(treinamentos, 1);
        assertEquals("JOAO DA SILVA (CARLOS PEREIRA);ANA LIMA (PAULO ROCHA);", nomes(treinamentos, R.id.btnMeusParticipantes));
    }
}
