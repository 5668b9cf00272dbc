/*
 * Robolectric tests that walk through the return of withdrawn material screen by screen. Each
 * screen is built from the Intent the previous one started, as read through Sessao.telaAberta.
 * abrirDevolucao and abrirSaldoRetirada log in and choose position 1 of each filter. seguir moves
 * to the next screen, and marcar ticks a material row and raises its quantity. A screen started
 * for a result gets that result handed back by hand with receiveResult, because each activity is
 * built separately.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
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

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.devolucao.activity.DevolucaoAlterarQtdeMaterialSelecionadoActivity;
import br.com.cyrorel.devolucao.activity.DevolucaoMateriaisSelecionadosActivity;
import br.com.cyrorel.devolucao.activity.DevolucaoResumoActivity;
import br.com.cyrorel.devolucao.activity.DevolucaoSaldoRetiradaActivity;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Return of withdrawn material: card Devolução → operator, city/segment → volante balance → quantities → summary → send. */
@RunWith(RobolectricTestRunner.class)
public class DevolucaoActivityTest {

    /**
     * Runs before every test, with the same steps in the same order as the other screen tests.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Home card Devolução, as the app opens it for the user. */
    public static DevolucaoActivity abrirDevolucao(String idtel, String senha) {
        // Opens home with the session from Sessao.home, clicks the Devolução card and builds
        // DevolucaoActivity from the Intent that click started.
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        modulo.findViewById(R.id.card_devolucao).performClick();
        Intent intent = Sessao.telaAberta(modulo, DevolucaoActivity.class);
        return Robolectric.buildActivity(DevolucaoActivity.class, intent).setup().get();
    }

    public static void selecionar(Spinner spinner, int posicao) {
        // Waits until the spinner has more than posicao entries, because its items load
        // asynchronously and the position must exist before it is selected.
        Aguardar.ate("a lista do spinner", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > posicao);
        // false skips the selection animation. Idling afterwards runs whatever the selection
        // posted to the main looper.
        spinner.setSelection(posicao, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static DevolucaoSaldoRetiradaActivity abrirSaldoRetirada(String idtel, String senha) {
        DevolucaoActivity devolucao = abrirDevolucao(idtel, senha);
        // The operator is chosen first; selecionar then waits for the city/segment spinner to fill
        // before choosing its position 1.
        selecionar(devolucao.findViewById(R.id.spinnerFiltroOperadoraDevolucao), 1);
        selecionar(devolucao.findViewById(R.id.spinnerFiltroCidadeSegmentoDevolucao), 1);
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        Intent intent = Sessao.telaAberta(devolucao, DevolucaoSaldoRetiradaActivity.class);
        // Fails here, before anything is built, if Avançar started no
        // DevolucaoSaldoRetiradaActivity.
        assertNotNull(intent);
        return Robolectric.buildActivity(DevolucaoSaldoRetiradaActivity.class, intent).setup().get();
    }

    /** Ticks the row and presses + as many times as given. */
    private static void marcar(ListView lista, int linha, int quantidade) {
        // getView with a null convertView builds a fresh row for that position instead of using
        // one laid out in the list. Its checkbox and + button still act through the adapter's
        // listeners for that row. Each + press adds one, so marcar(lista, 2, 2) leaves row 2 at
        // quantity 2.
        View view = lista.getAdapter().getView(linha, null, lista);
        view.findViewById(R.id.chkMateriais).performClick();
        for (int i = 0; i < quantidade; i++) {
            view.findViewById(R.id.buttonAdicionarQuantidadeAplicada).performClick();
        }
    }

    /** The positive button of the last dialog; its listener runs on the main looper. */
    public static void confirmar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T seguir(Activity de, Class<T> tela) {
        Intent intent = Sessao.telaAberta(de, tela);
        // The message names the screen that failed to open.
        assertNotNull("abre " + tela.getSimpleName(), intent);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    @Test
    public void devolveMaterialRetiradoEVoltaParaAHome() {
        DevolucaoSaldoRetiradaActivity saldo = abrirSaldoRetirada("TEL0000101", "campo@2026");
        ListView lista = saldo.findViewById(R.id.listViewMateriais);
        Aguardar.ate("o saldo volante de retirada", () -> lista.getAdapter() != null);
        // TEL0000101's withdrawal balance lists four rows; row 2's balance is kept for the final
        // check.
        assertEquals(4, lista.getAdapter().getCount());
        double saldoAntes = ((EstoqueTecnico) lista.getAdapter().getItem(2)).getSaldo();
        marcar(lista, 2, 2);
        saldo.findViewById(R.id.btnMateriaisAvancar).performClick();

        // recreated, as on a rotation, with the same return from its intent: still one header row
        DevolucaoMateriaisSelecionadosActivity selecionados = Robolectric.buildActivity(DevolucaoMateriaisSelecionadosActivity.class,
                Sessao.telaAberta(saldo, DevolucaoMateriaisSelecionadosActivity.class)).setup().recreate().get();
        assertEquals(2, ((RecyclerView) selecionados.findViewById(R.id.recyclerViewMateriaisDevolucao)).getAdapter().getItemCount());
        // Avançar leads to the summary, which shows the operator and city chosen at position 1 of
        // each spinner.
        selecionados.findViewById(R.id.buttonAvancar).performClick();
        DevolucaoResumoActivity resumo = seguir(selecionados, DevolucaoResumoActivity.class);
        assertEquals("Operadora: OPERADORA NORTE", ((TextView) resumo.findViewById(R.id.txtDevolucaoResumoOperadora)).getText().toString());
        assertEquals("Cidade: SAO PAULO", ((TextView) resumo.findViewById(R.id.txtDevolucaoResumoCidade)).getText().toString());

        // Inserting asks for confirmation first. The request goes out after that confirmation and
        // its answer is polled for; confirming the success dialog then returns to the home screen.
        resumo.findViewById(R.id.buttonInserirDevolucao).performClick();
        confirmar();
        Aguardar.ate("a resposta do envio", () -> Dialogos.ultimaMensagem().contains("gerada com sucesso"));
        confirmar();
        assertNotNull(Sessao.telaAberta(resumo, ModuloActivity.class));

        // the returned quantity left the volante balance
        ListView depois = abrirSaldoRetirada("TEL0000101", "campo@2026").findViewById(R.id.listViewMateriais);
        Aguardar.ate("o saldo volante de retirada", () -> depois.getAdapter() != null);
        // For example, if row 2 had 10 before, it must show 8 now; the 0.001 tolerance absorbs
        // double rounding.
        assertEquals(saldoAntes - 2, ((EstoqueTecnico) depois.getAdapter().getItem(2)).getSaldo(), 0.001);
    }

    @Test
    public void avancarExigeOperadoraCidadeEMateriais() {
        DevolucaoActivity devolucao = abrirDevolucao("TEL0000101", "campo@2026");
        // Avançar with no operator is refused at once.
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        assertEquals("Selecione uma Operadora.", Dialogos.ultimaMensagem());
        // OPERADORA LESTE takes no returns anywhere
        selecionar(devolucao.findViewById(R.id.spinnerFiltroOperadoraDevolucao), 3);
        // The refusal for an operator with no cities comes after loading, so it is polled for.
        Aguardar.ate("a recusa da operadora", () -> "Não localizado Cidade/Segmento para a Operadora Selecionada.".equals(Dialogos.ultimaMensagem()));
        selecionar(devolucao.findViewById(R.id.spinnerFiltroOperadoraDevolucao), 1);
        Aguardar.ate("as cidades da operadora", () -> ((Spinner) devolucao.findViewById(R.id.spinnerFiltroCidadeSegmentoDevolucao)).getAdapter() != null);
        // An operator is chosen but no city yet, so Avançar is refused with the city message.
        devolucao.findViewById(R.id.buttonDevolucaoAvancar).performClick();
        assertEquals("Selecione uma Cidade/Segmento.", Dialogos.ultimaMensagem());

        DevolucaoSaldoRetiradaActivity saldo = abrirSaldoRetirada("TEL0000101", "campo@2026");
        ListView lista = saldo.findViewById(R.id.listViewMateriais);
        Aguardar.ate("o saldo volante de retirada", () -> lista.getAdapter() != null);
        // With nothing ticked, Avançar is refused with the materials message.
        saldo.findViewById(R.id.btnMateriaisAvancar).performClick();
        assertEquals("Obrigatório selecionar materiais para prosseguir!", Dialogos.ultimaMensagem());
        // A ticked row with quantity 0 is still not enough, so no next screen is started.
        marcar(lista, 0, 0);
        saldo.findViewById(R.id.btnMateriaisAvancar).performClick();
        assertNull(Sessao.telaAberta(saldo, DevolucaoMateriaisSelecionadosActivity.class));
    }

    /** One withdrawn material selected, its row tapped and "Alterar quantidade" pressed. */
    private static DevolucaoMateriaisSelecionadosActivity alterarQuantidadeDeUmMaterial() {
        // Row 2 is ticked with quantity 1; this is the quantity the cancel test expects to find
        // unchanged.
        DevolucaoSaldoRetiradaActivity saldo = abrirSaldoRetirada("TEL0000101", "campo@2026");
        ListView lista = saldo.findViewById(R.id.listViewMateriais);
        Aguardar.ate("o saldo volante de retirada", () -> lista.getAdapter() != null);
        marcar(lista, 2, 1);
        saldo.findViewById(R.id.btnMateriaisAvancar).performClick();
        DevolucaoMateriaisSelecionadosActivity selecionados = seguir(saldo, DevolucaoMateriaisSelecionadosActivity.class);

        RecyclerView recycler = selecionados.findViewById(R.id.recyclerViewMateriaisDevolucao);
        // Laying out makes the RecyclerView bind holders. Position 1 is the material because
        // position 0 is the header row.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        selecionados.findViewById(R.id.buttonAlterarQuantidade).performClick();
        return selecionados;
    }

    @Test
    public void quantidadeAlteradaRespeitaSaldoEFracao() {
        DevolucaoMateriaisSelecionadosActivity selecionados = alterarQuantidadeDeUmMaterial();
        // The quantity screen was started for a result, so its Intent is taken from the shadow and
        // built by hand. Its result must later be passed back with receiveResult.
        Intent pedido = shadowOf(selecionados).getNextStartedActivityForResult().intent;
        DevolucaoAlterarQtdeMaterialSelecionadoActivity alterar =
                Robolectric.buildActivity(DevolucaoAlterarQtdeMaterialSelecionadoActivity.class, pedido).setup().get();
        EditText qtde = alterar.findViewById(R.id.edtQtdeAplicado);

        // the balance shown on the screen (other tests may have returned some of it)
        int disponivel = (int) Double.parseDouble(((EditText) alterar.findViewById(R.id.edtSaldo)).getText().toString());
        // Each pair is an input and the message it must produce: fractions with either decimal
        // separator, a lone dot, one more than the balance, and zero.
        String[][] casos = {
                {"2.5", "Produto selecionado não permite quantidade fracionada!"},
                {"2,5", "Produto selecionado não permite quantidade fracionada!"},
                {".", "Quantidade informada inválida!"},
                {String.valueOf(disponivel + 1), "Quantidade informada não pode ser maior que a quantidade em estoque!"},
                {"0", "Quantidade informada deve ser maior que Zero!"}};
        for (String[] caso : casos) {
            qtde.setText(caso[0]);
            alterar.findViewById(R.id.btnQtdeMaterialConfirmar).performClick();
            assertEquals(caso[1], Dialogos.ultimaMensagem());
        }
        // The full balance is accepted and finishes the screen; its result Intent is then handed
        // to the calling screen with RESULT_OK.
        qtde.setText(String.valueOf(disponivel));
        alterar.findViewById(R.id.btnQtdeMaterialConfirmar).performClick();
        assertTrue(alterar.isFinishing());
        shadowOf(selecionados).receiveResult(pedido, Activity.RESULT_OK, shadowOf(alterar).getResultIntent());

        selecionados.findViewById(R.id.buttonAvancar).performClick();
        Intent resumo = Sessao.telaAberta(selecionados, DevolucaoResumoActivity.class);
        DevolucaoDto dto = (DevolucaoDto) resumo.getSerializableExtra("devolucaoDto");
        // The summary's DTO carries the new quantity in entry 1 of its product list.
        assertEquals(disponivel, dto.getDevolucaoProdutos().get(1).getQuantidade(), 0.001);
    }

    @Test
    public void cancelarAQuantidadeDeixaAListaComoEstava() {
        DevolucaoMateriaisSelecionadosActivity selecionados = alterarQuantidadeDeUmMaterial();
        Intent pedido = shadowOf(selecionados).getNextStartedActivityForResult().intent;
        DevolucaoAlterarQtdeMaterialSelecionadoActivity alterar =
                Robolectric.buildActivity(DevolucaoAlterarQtdeMaterialSelecionadoActivity.class, pedido).setup().get();
        ((EditText) alterar.findViewById(R.id.edtQtdeAplicado)).setText("3");
        // Cancelling after typing 3 finishes the screen; its own result code and Intent are handed
        // back unchanged.
        alterar.findViewById(R.id.btnQtdeMaterialCancelar).performClick();
        assertTrue(alterar.isFinishing());
        shadowOf(selecionados).receiveResult(pedido, shadowOf(alterar).getResultCode(), shadowOf(alterar).getResultIntent());

        selecionados.findViewById(R.id.buttonAvancar).performClick();
        DevolucaoDto dto = (DevolucaoDto) Sessao.telaAberta(selecionados, DevolucaoResumoActivity.class).getSerializableExtra("devolucaoDto");
        // The quantity is still the 1 set by marcar, not 3.
        assertEquals(1, dto.getDevolucaoProdutos().get(1).getQuantidade(), 0.001);
    }

    @Test
    public void semSaldoDeRetiradaNaoGeraDevolucao() {
        // TEL0000103 has no withdrawal balance, so the screen shows the refusal and finishes once
        // it is confirmed.
        DevolucaoSaldoRetiradaActivity saldo = abrirSaldoRetirada("TEL0000103", "supervisor@2026");
        Aguardar.ate("a recusa", () -> Dialogos.ultimaMensagem() != null);
        assertEquals("Não é possível gerar Devolução. Motivo: Sem Saldo de Materiais de Retirada.", Dialogos.ultimaMensagem());
        confirmar();
        assertTrue(saldo.isFinishing());
    }
}
