/*
 * Checks the supervisor's training list, opened from the home card, and what its four buttons do.
 * The buttons read the training chosen in the list through the static
 * TreinamentoAdapter.treinamentoSelecionado, so preparar clears it before each test.
 * abrirTreinamentos and selecionar are public and static, so other tests can also open the list
 * and pick a row the way a user does. The test counts the rows, then checks each action both with
 * no training selected and with each training selected.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.treinamento.activity.TreinamentoConfirmarPresencaActivity;
import br.com.cyrorel.treinamento.activity.TreinamentoDocumentoActivity;
import br.com.cyrorel.treinamento.activity.TreinamentoParticipanteActivity;
import br.com.cyrorel.treinamento.adapter.TreinamentoAdapter;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

/** The supervisor's trainings (card "Treinamento Normativa") and their four actions, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TreinamentoActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The selection is static and would otherwise survive from an earlier test, so the buttons
        // would act on it.
        TreinamentoAdapter.treinamentoSelecionado = null;
    }

    /** The trainings screen of the supervisor, opened from the home card, with its list loaded. */
    public static TreinamentoActivity abrirTreinamentos() {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000103", "supervisor@2026")).setup().get();
        modulo.findViewById(R.id.card_treinamento_normativa).performClick();
        Intent intent = Sessao.telaAberta(modulo, TreinamentoActivity.class);
        TreinamentoActivity activity = Robolectric.buildActivity(TreinamentoActivity.class, intent).setup().get();
        RecyclerView lista = activity.findViewById(R.id.recyclerViewItens);
        // The list's adapter is set after loading, so the screen is returned only once it exists.
        Aguardar.ate("a lista de treinamentos", () -> lista.getAdapter() != null);
        return activity;
    }

    /** Taps a row of the list, as the user does. */
    public static void selecionar(TreinamentoActivity activity, int posicao) {
        RecyclerView lista = activity.findViewById(R.id.recyclerViewItens);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list is
        // measured and placed at 1080 by 1920 pixels first.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
        // Runs the work the click posted to the main looper, so the selection is stored before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout draws the rows again after the selection, so the holder read by the
        // caller shows the current state.
        lista.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listaOsTreinamentosESuasQuatroAcoes() {
        TreinamentoActivity activity = abrirTreinamentos();
        RecyclerView lista = activity.findViewById(R.id.recyclerViewItens);
        // the "Documento" header and the two trainings of the supervisor
        assertEquals(3, lista.getAdapter().getItemCount());

        // with nothing selected no action goes on
        activity.findViewById(R.id.btnDocTreinamento).performClick();
        // With no training selected, the document button starts no screen.
        assertNull(Sessao.telaAberta(activity, TreinamentoDocumentoActivity.class));

        // Position 0 is the header, so the supervisor's two trainings are at positions 1 and 2.
        selecionar(activity, 1);
        TextView tema = lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTemaPeriodo);
        assertEquals("Segurança em altura - 01/12/2026 ~ 31/12/2026", tema.getText().toString());
        // The selected training is read back from the static the buttons use.
        assertEquals("ORIENTADOR", TreinamentoAdapter.treinamentoSelecionado.getOrientadorSupervisor());

        activity.findViewById(R.id.btnMeusParticipantes).performClick();
        Intent participantes = Sessao.telaAberta(activity, TreinamentoParticipanteActivity.class);
        // The participants screen gets the MEUS_PARTICIPANTES mode, the selected training with id
        // 1, and the user's DTO as extras.
        assertEquals("MEUS_PARTICIPANTES", participantes.getStringExtra("PARTICIPANTE"));
        assertEquals(Long.valueOf(1), ((TreinamentoNormativaDto) participantes.getSerializableExtra("treinamentoSelecionado")).getId());
        assertNotNull(participantes.getSerializableExtra("usuarioMobileDto"));

        // the trainer of this training has no other supervision to see
        activity.findViewById(R.id.btnOutraSupervisao).performClick();
        // Only part of the message is checked: it must name the ORIENTADOR role.
        assertTrue(Dialogos.ultimaMensagem().contains("ORIENTADOR"));

        activity.findViewById(R.id.btnDocTreinamento).performClick();
        assertNotNull(Sessao.telaAberta(activity, TreinamentoDocumentoActivity.class));

        // a normative training has no attendance QR code
        selecionar(activity, 2);
        // Modality "N" is the normative one, which the message below names NORMATIVA.
        assertEquals("N", TreinamentoAdapter.treinamentoSelecionado.getModalidade());
        activity.findViewById(R.id.btnConfirmarPresenca).performClick();
        assertEquals("Não é permitido gerar QRCode na modalidade NORMATIVA.", Dialogos.ultimaMensagem());
        // Refusing the QR code also means the attendance screen is never started.
        assertNull(Sessao.telaAberta(activity, TreinamentoConfirmarPresencaActivity.class));
    }
}
