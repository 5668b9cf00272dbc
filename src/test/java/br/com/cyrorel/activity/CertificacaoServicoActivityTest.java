/*
 * Robolectric tests for the service certification screen. Each test logs in, opens the screen
 * through the home module card and drives it with clicks, dialogs and the main looper. abrir
 * builds ModuloActivity, clicks the card, builds the activity from the Intent that click started
 * and waits for the service list to load. The helpers reach into the activity by reflection: they
 * read the private field listaServicoCertificacaoDto and write the adapter's selectedItemPosition,
 * so renaming either field breaks every test. Dialog messages are read through
 * Dialogos.ultimaMensagem, and dialogs are dismissed with confirmar.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.atividade.tecnico.activity.CadastroIdZeusActivity;
import br.com.cyrorel.atividade.tecnico.adapter.CertificacaoServicoAdapter;
import br.com.cyrorel.atividade.tecnico.dto.ServicoCertificacaoDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Quality certification and IdZeus registration, from the home card, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificacaoServicoActivityTest {

    /**
     * Runs before every test in this order: ServidorTeste.garantir, FakeAndroidKeyStore.install
     * and BancoTeste.reiniciar. It then clears Robolectric's record of shown dialogs, so
     * getLatestAlertDialog and the message checks cannot see a dialog left by an earlier test.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // Turns the global AUTO_TIME setting on, so every screen opened afterwards reads automatic
        // time as enabled.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    @Test
    public void solicitaEReenviaCertificacaoDeServicoIniciado() throws Exception {
        CertificacaoServicoActivity tela = abrir("TEL0000101", "campo@2026");
        List<ServicoCertificacaoDto> lista = lista(tela);
        // The first listed service is Iniciada, and no Cancelada service is listed at all.
        assertEquals("Iniciada", lista.get(0).getServico().getStatusToa());
        assertFalse(lista.stream().anyMatch(s -> s.getServico().getStatusToa().equals("Cancelada")));

        // Service 1 is selected by id through the adapter and the request is sent. Aguardar.ate
        // polls until the success message appears, because the answer arrives asynchronously.
        solicitar(tela, 1L);
        Aguardar.ate("a solicitação aceita", () -> "Solicitação de certificação de serviço realizada com sucesso.".equals(Dialogos.ultimaMensagem()));
        confirmar();
        // After confirming, the list is polled until service 1's certification reads Aguardando;
        // certificacao returns null until a certification exists.
        Aguardar.ate("a certificação aguardando", () -> "Aguardando".equals(certificacao(tela, 1L)));

        // Service 2 already has a certification, so the same button yields the resend message
        // instead of the first-request one.
        solicitar(tela, 2L);
        Aguardar.ate("o reenvio aceito", () -> "Reenvio da solicitação de certificação de serviço realizada com sucesso.".equals(Dialogos.ultimaMensagem()));
        // Consultar status reloads the list, which is then polled until service 2 shows
        // Aguardando.
        tela.findViewById(R.id.buttonConsultarStatus).performClick();
        Aguardar.ate("a reprovada de novo aguardando", () -> "Aguardando".equals(certificacao(tela, 2L)));

        // while a certification awaits a verdict, the screen queries again every 10 s
        List<ServicoCertificacaoDto> anterior = lista(tela);
        // idleFor advances the main looper's clock by 10 s, which runs the delayed query. The
        // check compares references, so it passes only once the field holds a new list object, not
        // when the old list is changed in place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Aguardar.ate("a consulta automática", () -> lista(tela) != anterior);
    }

    @Test
    public void regrasDaSolicitacao() throws Exception {
        CertificacaoServicoActivity tela = abrir("TEL0000101", "campo@2026");
        // With nothing selected, the button shows the selection message. Every assertion here
        // follows its click directly, so each refusal must be shown synchronously during the
        // click.
        tela.findViewById(R.id.buttonSolicitarCertificacaoQualidade).performClick();
        assertEquals("Selecione uma atividade para solicitar a certificação de qualidade.", Dialogos.ultimaMensagem());
        // Services 3 to 6 each break a different rule: certification in progress, already
        // approved, status Não Iniciada, and any status other than Iniciada.
        solicitar(tela, 3L);
        assertEquals("A certificação de qualidade esta em atendimento. Favor aguardar.", Dialogos.ultimaMensagem());
        solicitar(tela, 4L);
        assertEquals("A certificação de qualidade para esta atividade já foi aprovada.", Dialogos.ultimaMensagem());
        solicitar(tela, 5L);
        assertEquals("Não é permitido solicitar certificação de qualidade para serviços com status Não Iniciada.", Dialogos.ultimaMensagem());
        solicitar(tela, 6L);
        assertEquals("Somente atividade com status Iniciada é permitido solicitar a certificação de qualidade.", Dialogos.ultimaMensagem());
    }

    @Test
    public void depoisDoFiltroSolicitaOServicoTocado() throws Exception {
        CertificacaoServicoActivity tela = abrir("TEL0000101", "campo@2026");
        ((EditText) tela.findViewById(R.id.editTextFiltrar)).setText("CLI0006");
        RecyclerView lista = tela.findViewById(R.id.recyclerViewCertificacaoQualidade);
        // Measuring and laying out the RecyclerView makes it bind view holders. Without this,
        // findViewHolderForAdapterPosition returns null and the click below throws.
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 1920);
        // The CLI0006 filter leaves exactly one row, so position 0 is that service.
        assertEquals(1, lista.getAdapter().getItemCount());
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        tela.findViewById(R.id.buttonSolicitarCertificacaoQualidade).performClick();
        // CLI0006 is Concluída; the first row of the whole list (CLI0001, Iniciada) would be sent instead
        assertEquals("Somente atividade com status Iniciada é permitido solicitar a certificação de qualidade.", Dialogos.ultimaMensagem());
    }

    @Test
    public void semServicosOfereceOIdZeusQueOsTraz() throws Exception {
        // TEL0000106 has no services, so the screen offers IdZeus registration in a dialog.
        // Confirming it starts CadastroIdZeusActivity, which is built here from that Intent.
        CertificacaoServicoActivity tela = abrir("TEL0000106", "campo@2026");
        Aguardar.ate("a oferta do IdZeus", () -> Dialogos.ultimaMensagem() != null && Dialogos.ultimaMensagem().contains("IdZeus"));
        confirmar();
        CadastroIdZeusActivity cadastro = Robolectric.buildActivity(CadastroIdZeusActivity.class,
                Sessao.telaAberta(tela, CadastroIdZeusActivity.class)).setup().get();

        // For the same IdZeus, pon-999 is refused and pon-008 is accepted; confirming the success
        // dialog finishes the registration screen.
        preencherIdZeus(cadastro, "zeus8801", "pon-999");
        Aguardar.ate("a recusa", () -> Dialogos.ultimaMensagem().startsWith("Cadastro rejeitado!"));

        preencherIdZeus(cadastro, "zeus8801", "pon-008");
        Aguardar.ate("o cadastro aceito", () -> Dialogos.ultimaMensagem().contains("Dados atualizados com sucesso!"));
        confirmar();
        assertTrue(cadastro.isFinishing());

        // Back on the certification screen, a manual refresh now lists exactly one service, id 8.
        tela.findViewById(R.id.buttonConsultarStatus).performClick();
        Aguardar.ate("o serviço do IdZeus", () -> lista(tela).size() == 1 && lista(tela).get(0).getServico().getId() == 8L);
    }

    @Test
    public void semARoleNaoSolicitaNemConsulta() throws Exception {
        // TEL0000103 logs in without the certification role, so both buttons answer at once with
        // permission messages.
        CertificacaoServicoActivity tela = abrir("TEL0000103", "supervisor@2026");
        tela.findViewById(R.id.buttonSolicitarCertificacaoQualidade).performClick();
        assertEquals("Usuário sem permissão para solicitar certificação de qualidade.", Dialogos.ultimaMensagem());
        tela.findViewById(R.id.buttonConsultarStatus).performClick();
        assertEquals("Usuário sem permissão para atualizar status certificação.", Dialogos.ultimaMensagem());
    }

    /**
     * Opens the screen as a user would: module home with the session from Sessao.home, a click on
     * the certification card, then the Intent that click started. The list loads asynchronously
     * and lista returns null until then, so the wait keeps callers from seeing an empty screen.
     */
    private static CertificacaoServicoActivity abrir(String idtel, String senha) throws Exception {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        modulo.findViewById(R.id.card_certificacao_servicos).performClick();
        Intent intent = Sessao.telaAberta(modulo, CertificacaoServicoActivity.class);
        CertificacaoServicoActivity tela = Robolectric.buildActivity(CertificacaoServicoActivity.class, intent).setup().get();
        Aguardar.ate("a lista de serviços", () -> lista(tela) != null);
        return tela;
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles the main looper so work
     * posted by its listener runs before the caller continues. It throws NullPointerException if
     * no dialog has been shown since the reset.
     */
    private static void confirmar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void preencherIdZeus(CadastroIdZeusActivity cadastro, String idZeus, String pon) {
        ((Spinner) cadastro.findViewById(R.id.spinnerTipoDado)).setSelection(1);
        // Idling after choosing spinner position 1 lets anything that selection posted to the main
        // looper run before the fields are filled and the button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) cadastro.findViewById(R.id.editCodigoAtividadeOuPon)).setText(pon);
        ((EditText) cadastro.findViewById(R.id.editIdTecnicosistemaToa)).setText(idZeus);
        cadastro.findViewById(R.id.buttonCadastrarIdZeus).performClick();
    }

    /**
     * Selects a service by writing the adapter's selectedItemPosition directly instead of tapping
     * its row. If the id is not listed, the previous selection stays; if it is listed twice, the
     * last index wins. For example, with ids [1, 2, 3] and idServico 2, the position becomes 1.
     */
    private static void solicitar(CertificacaoServicoActivity tela, long idServico) throws Exception {
        List<ServicoCertificacaoDto> lista = lista(tela);
        CertificacaoServicoAdapter adapter = (CertificacaoServicoAdapter) campo(tela, "certificacaoServicoAdapter");
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).getServico().getId() == idServico) {
                adapter.selectedItemPosition = i;
            }
        }
        tela.findViewById(R.id.buttonSolicitarCertificacaoQualidade).performClick();
    }

    /**
     * Returns the certification status of the given service, or null when the service is not
     * listed or has no certification yet; a null result keeps Aguardar polling.
     */
    private static String certificacao(CertificacaoServicoActivity tela, long idServico) {
        for (ServicoCertificacaoDto dto : lista(tela)) {
            if (dto.getServico().getId() == idServico && dto.getCertificacao() != null) {
                return dto.getCertificacao().getStatus();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ServicoCertificacaoDto> lista(CertificacaoServicoActivity tela) {
        try {
            return (List<ServicoCertificacaoDto>) campo(tela, "listaServicoCertificacaoDto");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField looks only at the object's runtime class, so a field declared in a
     * superclass is not found and NoSuchFieldException is thrown. setAccessible allows the private
     * field to be read.
     */
    private static Object campo(Object objeto, String nome) throws Exception {
        Field f = objeto.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(objeto);
    }
}
