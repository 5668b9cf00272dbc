/*
 * Drives the technician's balance screen under Robolectric. Each test logs in through the module
 * screen and takes the drawer's Consultas submenu entry, then builds the balance activity from the
 * Intent that entry starts. From there it switches the filter spinner and reads the list adapter
 * back as plain codes. The preparation method runs before every test and resets the test database
 * and the recorded dialogs, so each test sees the same data and no leftover message.
 */
package br.com.cyrorel.estoque.tecnico.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Dialogos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnicoEstorno;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The technician's balance by filter and the local search: drawer → Consultas → "Saldo de Materiais". */
@RunWith(RobolectricTestRunner.class)
public class SaldoEstoqueTecnicoActivityTest {

    @Before
    public void preparar() throws Exception {
        // The server, keystore, database and dialog resets run before any activity is built.
        // Without the dialog reset, a message from an earlier test could be read as the latest
        // one.
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // AUTO_TIME is set to 1 and the permissions are granted up front, so the screens see the
        // automatic clock on and these permissions already held.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.USE_BIOMETRIC);
    }

    @Test
    public void cadaFiltroMostraSuaParteDoSaldoEAPesquisaFiltraALista() {
        // The int argument is the submenu item id handed to performIdentifierAction; setup() runs
        // create, start and resume.
        SaldoEstoqueTecnicoActivity saldo = Robolectric.buildActivity(SaldoEstoqueTecnicoActivity.class,
                consulta("TEL0000101", "campo@2026", 6, SaldoEstoqueTecnicoActivity.class)).setup().get();
        // the default filter: serials whose expiry is controlled, with balance
        assertFalse(filtrar(saldo, "Materiais Controla Vencimento", true, "ZTEG00000001").contains("ZTEG00000009"));
        assertFalse(filtrar(saldo, "Material de Retirada", false, "MDM-RET").contains("CB-DROP"));
        assertFalse(filtrar(saldo, "Não Aplicáveis (Ferramental, Epi, Etc.)", false, "MDM-RET", "CON-SC").contains("CB-DROP"));
        // Rows under the reversal filter are EstoqueTecnicoEstorno, so codigos yields document
        // codes whatever the serial flag says.
        filtrar(saldo, "Material de Estorno", false, "OS-77001", "OS-77342");

        // All four codes must be present before the search runs. "cabo" then keeps CB-DROP and
        // drops CON-SC from the same list.
        filtrar(saldo, "Materiais Transferíveis", false, "ONT01", "CB-DROP", "MDM-RET", "CON-SC");
        ((EditText) saldo.findViewById(R.id.editTextPesquisarSaldoVolante)).setText("cabo");
        // The search handler is called directly with a null view, not through a click.
        saldo.btnPesquisarSaldoVolante(null);
        List<String> pesquisa = codigos(saldo.getListAdapter(), false);
        assertTrue(pesquisa.contains("CB-DROP") && !pesquisa.contains("CON-SC"));
    }

    @Test
    public void filtroSemSaldoAvisa() {
        SaldoEstoqueTecnicoActivity saldo = Robolectric.buildActivity(SaldoEstoqueTecnicoActivity.class,
                consulta("TEL0000103", "supervisor@2026", 6, SaldoEstoqueTecnicoActivity.class)).setup().get();
        // With no expected codes, containsAll of an empty list is true as soon as the adapter
        // exists, so the real wait is for the dialog text.
        filtrar(saldo, "Não Aplicáveis (Ferramental, Epi, Etc.)", false);
        Aguardar.ate("o aviso", () -> "Não localizado saldo para o filtro selecionado.".equals(Dialogos.ultimaMensagem()));
        // After the warning the adapter is present but empty, not null.
        assertEquals(0, saldo.getListAdapter().getCount());
    }

    /** Logs in and taps the Consultas entry of the drawer; the Intent it starts. */
    public static android.content.Intent consulta(String idtel, String senha, int item, Class<? extends Activity> tela) {
        // The module screen is built from the Intent Sessao.home gives for these credentials.
        ModuloActivity modulo = Robolectric.buildActivity(ModuloActivity.class, Sessao.home(idtel, senha)).setup().get();
        NavigationView navegacao = modulo.findViewById(R.id.navigation_view);
        // Top-level items are matched by title. Each one titled Consultas has its submenu run the
        // action for the given item id.
        for (int i = 0; i < navegacao.getMenu().size(); i++) {
            if ("Consultas".contentEquals(navegacao.getMenu().getItem(i).getTitle())) {
                navegacao.getMenu().getItem(i).getSubMenu().performIdentifierAction(item, 0);
            }
        }
        // Hands back the Intent the module screen started for the requested screen class.
        return Sessao.telaAberta(modulo, tela);
    }

    /** Picks the filter and waits for the list holding the expected codes (serials, or reversal documents). */
    private static List<String> filtrar(SaldoEstoqueTecnicoActivity saldo, String filtro, boolean serial, String... esperados) {
        Spinner spinner = saldo.findViewById(R.id.spinnerFiltroSaldo);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The spinner is left alone when the filter is already selected, as with the default
            // filter in the first check.
            if (filtro.equals(spinner.getAdapter().getItem(i)) && spinner.getSelectedItemPosition() != i) {
                spinner.setSelection(i);
            }
        }
        // The adapter is null-checked before codes are read. The wait needs every expected code
        // but allows extra ones.
        Aguardar.ate("o saldo de " + filtro, () -> saldo.getListAdapter() != null && codigos(saldo.getListAdapter(), serial).containsAll(List.of(esperados)));
        return codigos(saldo.getListAdapter(), serial);
    }

    private static List<String> codigos(ListAdapter adapter, boolean serial) {
        List<String> codigos = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Reversal rows give their document code. Any other row is cast to EstoqueTecnico and
            // gives its serial or product code, as the flag asks; a row of a third type would
            // throw ClassCastException.
            codigos.add(item instanceof EstoqueTecnicoEstorno ? ((EstoqueTecnicoEstorno) item).getCodigoDocumento()
                    : serial ? ((EstoqueTecnico) item).getSerial() : ((EstoqueTecnico) item).getCodigo());
        }
        return codigos;
    }
}
