/*
 * Covers the kit inspection screen and the mandatory-inspection check it rests on. tocarCard logs
 * in, waits for the home to fetch the overdue-inspection data into a static field and taps the
 * inspection card. Each test then builds InspecaoActivity from the intent that tap started, loads
 * the kit through listaCarregada and answers items by drawing rows with linha and setting their
 * three-state switches. Advancing opens the summary screen, where a pickup city may be chosen and
 * the inspection is sent. Both screens keep data in static fields, so preparar clears them before
 * every test.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.helper.ThreeStateSwitch;
import br.com.cyrorel.inspecao.epi.activity.InspecaoKitEpiResumoActivity;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Kit inspection from the home card, and the mandatory-inspection state it rests on. */
@RunWith(RobolectricTestRunner.class)
public class InspecaoActivityTest {

    /**
     * Id of the OK state of a three-state switch, used to answer an item as being in order.
     */
    private static final int OK = SituacaoEpiEnum.OK.getId();

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // both screens keep these in static fields, which outlive a test
        ModuloActivity.inspecaoEpiFerramentalVencidaDto = null;
        InspecaoActivity.kitInspecaoDto = null;
    }

    /** Logs in, waits for the home's mandatory-inspection check and taps the inspection card. */
    private static Intent tocarCard(String idtel, String senha) {
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        // The home stores the overdue check in a static field, and waiting for it to be non-null
        // makes sure the badge is filled before it is read.
        Aguardar.ate("a consulta de inspeção obrigatória", () -> ModuloActivity.inspecaoEpiFerramentalVencidaDto != null);
        // Only this technician has an overdue category in the test data, so the badge is checked
        // just for him.
        if (idtel.equals("TEL0000101")) {
            // the tools inspection of TEL0000101 is 15 days overdue: one overdue category
            assertEquals("1", ((TextView) modulo.findViewById(R.id.textViewAlertaInspecaoPendente)).getText().toString());
        }
        modulo.findViewById(R.id.card_inspecao).performClick();
        // Returns the intent the card tap started, from which the caller builds InspecaoActivity.
        return Sessao.telaAberta(modulo, InspecaoActivity.class);
    }

    private static ListView listaCarregada(InspecaoActivity inspecao) {
        ListView lista = inspecao.findViewById(R.id.listView);
        // The kit arrives from the server; the wait ends only when the adapter exists and holds at
        // least one item, so an empty kit never meets the condition.
        Aguardar.ate("o kit", () -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
        return lista;
    }

    /** The row the user sees for that position, as the list's adapter draws it. */
    private static View linha(ListView lista, int posicao) {
        // The ListView is never laid out here, so rows are taken straight from the adapter;
        // passing null as convertView inflates a fresh row on each call.
        return lista.getAdapter().getView(posicao, null, lista);
    }

    private static void marcarOk(ListView lista, String descricao) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View linha = linha(lista, i);
            // Matches on the start of the product text, so every row whose description begins with
            // the given text is set to OK, not only the first one.
            if (((TextView) linha.findViewById(R.id.textViewProduto)).getText().toString().startsWith(descricao)) {
                ((ThreeStateSwitch) linha.findViewById(R.id.threeState)).setState(OK, true);
            }
        }
    }

    @Test
    public void autoInspecaoEpiGeraReposicaoAguardandoRetirada() {
        Intent intent = tocarCard("TEL0000101", "campo@2026");
        InspecaoActivity inspecao = Robolectric.buildActivity(InspecaoActivity.class, intent).setup().get();
        // Opening the screen for a technician with an overdue inspection shows a warning about 15
        // days without evaluating all items.
        assertTrue(Dialogos.ultimaMensagem().contains("15 dias sem avaliar todos os itens"));
        ListView lista = listaCarregada(inspecao);
        int itens = lista.getAdapter().getCount();
        // drawing the rows, the glasses' replacement among them, asks for no new drawing
        boolean[] mudou = {false};
        // The observer records any data-set change the adapter announces; drawing every row must
        // not announce one.
        lista.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mudou[0] = true;
            }
        });
        for (int i = 0; i < itens; i++) {
            linha(lista, i);
        }
        assertFalse(mudou[0]);

        // with an overdue inspection of the logged-in technician a partial one is refused
        inspecao.findViewById(R.id.checkboxInspecaoParcial).performClick();
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("Avaliação Parcial não permitida!"));
        // Besides the refusal, the partial checkbox is unticked again.
        assertFalse(((CheckBox) inspecao.findViewById(R.id.checkboxInspecaoParcial)).isChecked());

        // the glasses are short of the standard quantity: the system marks them for replacement
        marcarOk(lista, "CAPACETE");
        marcarOk(lista, "LUVA VAQUETA");
        // With the helmet and gloves answered OK, advancing opens the summary, which lists one
        // selected item: the replacement the system marked.
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        Intent resumoIntent = Sessao.telaAberta(inspecao, InspecaoKitEpiResumoActivity.class);
        InspecaoKitEpiResumoActivity resumo = Robolectric.buildActivity(InspecaoKitEpiResumoActivity.class, resumoIntent).setup().get();
        assertEquals(1, ((RecyclerView) resumo.findViewById(R.id.recyclerViewItensSelecionados)).getAdapter().getItemCount());

        // EPI pickup stocks only: the blank option, Campinas and Sorocaba
        Spinner cidades = resumo.findViewById(R.id.spinnerCidadeRetirada);
        // The city list loads asynchronously; index 0 is the blank option, so index 1 is the first
        // real city.
        Aguardar.ate("as cidades de retirada", () -> cidades.getAdapter() != null);
        assertEquals(3, cidades.getAdapter().getCount());
        assertEquals("CAMPINAS", cidades.getAdapter().getItem(1));
        cidades.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        resumo.findViewById(R.id.btnResumoFinalizar).performClick();
        // The reply dialog starts with the inspection number, and its end names the count of items
        // to replace and the chosen city.
        Aguardar.ate("a resposta da inspeção", () -> Dialogos.ultimaMensagem().startsWith("Inspeção nº"));
        assertTrue(Dialogos.ultimaMensagem().endsWith("Reposição de 1 item(ns) aguardando retirada em CAMPINAS."));
        // Confirming the reply dialog returns to the home, checked through the next activity the
        // summary started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ModuloActivity.class.getName(), shadowOf(resumo).getNextStartedActivity().getComponent().getClassName());

        // the glasses now await pickup: the next load lists them apart, not for inspection
        InspecaoActivity.kitInspecaoDto = null;
        InspecaoActivity novamente = Robolectric.buildActivity(InspecaoActivity.class, intent).setup().get();
        // The reloaded list is one row shorter, because the glasses (EPI-5003) are now in
        // AGUARDANDO_RETIRADA state; they stay in the static kit data but not among the rows to
        // inspect.
        assertEquals(itens - 1, listaCarregada(novamente).getAdapter().getCount());
        assertEquals(SituacaoEpiEnum.AGUARDANDO_RETIRADA, InspecaoActivity.kitInspecaoDto.getKitInspecaoProdutoDtoList().stream()
                .filter(i -> i.getProduto().getProCodigo().equals("EPI-5003")).findFirst().get().getSituacaoEpi());
    }

    @Test
    public void avaliadorPesquisaOutroUsuario() throws Exception {
        // the supervisor has no kit of his own and no overdue inspection
        InspecaoActivity inspecao = Robolectric.buildActivity(InspecaoActivity.class, tocarCard("TEL0000103", "supervisor@2026")).setup().get();
        // The supervisor's own kit lookup ends in this exact notice.
        Aguardar.ate("o aviso de kit ausente", () -> "Não localizado kit associado ao seu usuário.".equals(Dialogos.ultimaMensagem()));

        // The tools button is tapped before searching, so the lookups below are for a tools kit.
        inspecao.findViewById(R.id.buttonInspecaoFerramental).performClick();
        EditText idtel = inspecao.findViewById(R.id.editTextIdTel);
        idtel.setText("TEL01");
        inspecao.findViewById(R.id.imageButtonPesquisar).performClick();
        // A five-character IdTel is refused with a toast before any request is made.
        assertEquals("Informe um IDTel válido para a pesquisa", ShadowToast.getTextOfLatestToast());

        idtel.setText("TEL0000999");
        inspecao.findViewById(R.id.imageButtonPesquisar).performClick();
        // A well-formed IdTel with no user behind it is refused by the server with a dialog naming
        // that IdTel.
        Aguardar.ate("a recusa do IdTel", () -> "Não localizado usuário com o IdTel TEL0000999.".equals(Dialogos.ultimaMensagem()));

        // TEL0000101's tools inspection is overdue: the search brings it, and a partial one is refused
        idtel.setText("TEL0000101");
        inspecao.findViewById(R.id.imageButtonPesquisar).performClick();
        ListView lista = listaCarregada(inspecao);
        // The selected-user label joins the IdTel and the user's name with a dash.
        assertEquals("Usuário avaliado: TEL0000101 - JOAO DA SILVA", ((TextView) inspecao.findViewById(R.id.textViewUsuarioSelecionado)).getText().toString());
        // The evaluated user's overdue data lives in a private instance field, so the test reaches
        // it through reflection; renaming that field makes getDeclaredField throw
        // NoSuchFieldException.
        java.lang.reflect.Field vencida = InspecaoActivity.class.getDeclaredField("inspecaoEpiFerramentalVencidaDto");
        vencida.setAccessible(true);
        Aguardar.ate("a consulta do avaliado", () -> {
            try {
                return vencida.get(inspecao) != null;
            } catch (IllegalAccessException e) {
                // The condition lambda cannot throw the checked exception, so it is wrapped in an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        inspecao.findViewById(R.id.checkboxInspecaoParcial).performClick();
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        assertTrue(Dialogos.ultimaMensagem().startsWith("Avaliação Parcial não permitida!"));

        // a full inspection needs every item answered
        marcarOk(lista, "ALICATE");
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        assertEquals("O ESCADA necessita que seja informado se precisa Repor ou está OK.", Dialogos.ultimaMensagem());
        assertNull(Sessao.telaAberta(inspecao, InspecaoKitEpiResumoActivity.class));
    }

    @Test
    public void uniformeSemReposicaoDispensaCidadeDeRetirada() {
        InspecaoActivity inspecao = Robolectric.buildActivity(InspecaoActivity.class, tocarCard("TEL0000103", "supervisor@2026")).setup().get();
        // The uniform button selects a uniform kit before the same technician is searched.
        inspecao.findViewById(R.id.buttonInspecaoUniforme).performClick();
        ((EditText) inspecao.findViewById(R.id.editTextIdTel)).setText("TEL0000101");
        inspecao.findViewById(R.id.imageButtonPesquisar).performClick();
        ListView lista = listaCarregada(inspecao);

        // a shirt to replace needs its size
        ThreeStateSwitch camisa = linha(lista, 0).findViewById(R.id.threeState);
        camisa.setState(SituacaoEpiEnum.REPOR.getId(), true);
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        // The expected text has two spaces after the product name and must match exactly.
        assertEquals("O CAMISA  exige Tamanho/Numeração. Selecione a opção desejada.", Dialogos.ultimaMensagem());

        // Once the shirt is set back to OK, no size is needed and advancing opens the summary.
        camisa.setState(OK, true);
        inspecao.findViewById(R.id.textViewInspecaoAvancar).performClick();
        Intent resumoIntent = Sessao.telaAberta(inspecao, InspecaoKitEpiResumoActivity.class);
        InspecaoKitEpiResumoActivity resumo = Robolectric.buildActivity(InspecaoKitEpiResumoActivity.class, resumoIntent).setup().get();
        // the tools and uniform pickup stocks: the blank option, Campinas and Jundiaí
        Spinner cidades = resumo.findViewById(R.id.spinnerCidadeRetirada);
        Aguardar.ate("as cidades de retirada", () -> cidades.getAdapter() != null);
        // Index 2 is the second real city, after the blank option and Campinas.
        assertEquals("JUNDIAI", cidades.getAdapter().getItem(2));
        // nothing to replace: no city is asked for
        resumo.findViewById(R.id.btnResumoFinalizar).performClick();
        Aguardar.ate("a resposta da inspeção", () -> Dialogos.ultimaMensagem().startsWith("Inspeção nº"));
        // With nothing to replace, the reply ends in a plain success text without a pickup clause.
        assertTrue(Dialogos.ultimaMensagem().endsWith("registrada com sucesso."));
    }
}
