/*
 * Checks the history of balance reversals on closed works. After the usual reset of the test
 * server, key store, database and dialogs, and with the app's runtime permissions granted, the
 * test opens the screen from the query intent built by SaldoEstoqueTecnicoActivityTest.consulta.
 * It then inspects the rows through TransferenciaActivityTest.linha. The class keeps no state of
 * its own and borrows both helpers from those sibling tests.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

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
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.estoque.tecnico.activity.SaldoEstoqueTecnicoActivityTest;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Reversals of the balance at the closing of works: drawer → Consultas → "Histórico Estorno - Fech. Obras". */
@RunWith(RobolectricTestRunner.class)
public class HistoricoEstornoSaldoVolanteObraActivityTest {

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Location, camera, media, notification and biometric permissions are granted up front, so
        // no permission request interrupts the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.USE_BIOMETRIC);
    }

    @Test
    public void listaOsEstornosDasObrasFechadasDoTecnicoSobOCabecalho() {
        HistoricoEstornoSaldoVolanteObraActivity tela = Robolectric.buildActivity(HistoricoEstornoSaldoVolanteObraActivity.class,
                SaldoEstoqueTecnicoActivityTest.consulta("TEL0000101", "campo@2026", 3, HistoricoEstornoSaldoVolanteObraActivity.class)).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        // The adapter is set only when the history reply arrives; the two items are the header row
        // and one reversal.
        Aguardar.ate("o histórico", () -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());
        // The header text must be among the rows, which shows that the reversals are listed under
        // their column header.
        assertNotNull(TransferenciaActivityTest.linha(lista, "CÓD. OBRA"));
        assertNotNull(TransferenciaActivityTest.linha(lista, "OB-8800"));
        // OB-8700 must not be listed, so the check covers which works are left out as well as
        // which are shown.
        assertNull(TransferenciaActivityTest.linha(lista, "OB-8700"));
    }
}
