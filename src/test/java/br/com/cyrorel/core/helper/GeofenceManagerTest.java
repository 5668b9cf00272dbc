/*
 * Drives GeofenceManager through a running LocationService and judges it only by what it logs.
 * Setup logs in with LocationServiceTest.login and then builds the service with servicoIniciado,
 * which must come second because it takes the service start that the login recorded. Each fixGps
 * call moves the device clock forward before it hands over a fix, so the dwell time grows with the
 * durations passed. One test stays on one spot and expects a single success line. The other test
 * moves 150 m, which restarts the count, and then expects the server's refusal.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Dwell near a work: the tracking service's fixes feed GeofenceManager, which tells the server once after 20 minutes within 100 m. */
@RunWith(RobolectricTestRunner.class)
// instrumented so that GeofenceManager's System.currentTimeMillis() reads the device clock the test moves
@Config(instrumentedPackages = "br.com.cyrorel.core.helper")
public class GeofenceManagerTest {

    private static final String ENVIADO = "Verificação de proximidade enviada com sucesso!";

    private Application app;

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // Sets TokenManager's stored preferences and ConnectivityHelper's single instance to null,
        // so that each is rebuilt against this test's application and not one kept from an earlier
        // test.
        for (Class<?> classe : new Class<?>[]{TokenManager.class, ConnectivityHelper.class}) {
            Field campo = classe.getDeclaredField(classe == TokenManager.class ? "encryptedSharedPreferences" : "instance");
            campo.setAccessible(true);
            campo.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationServiceTest.login(app);
        LocationServiceTest.servicoIniciado(app);
    }

    /**
     * Keeps only the lines that report how the server call ended, either success or "Erro ao
     * verificar", so other GeofenceManager logging cannot change the list comparisons.
     */
    private static List<String> resultadosDoEnvio() {
        return ShadowLog.getLogsForTag("GeofenceManager").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("Verificação") || m.startsWith("Erro ao verificar")).collect(Collectors.toList());
    }

    @Test
    public void vinteMinutosPertoDeUmaObraEnviamAPermanenciaUmaVez() {
        LocationServiceTest.fixGps(-23.560000, -46.650000);
        // This point is about 5 m from the first one and exactly 20 minutes after it, which is
        // already enough for the request to go out.
        LocationServiceTest.fixGps(-23.560040, -46.649970, Duration.ofMinutes(20));
        Aguardar.ate("a resposta do servidor", () -> !resultadosDoEnvio().isEmpty());
        assertEquals(List.of(ENVIADO), resultadosDoEnvio());

        // Another 32 minutes on the same spot adds no second success line, because the dwell is
        // reported only once.
        LocationServiceTest.fixGps(-23.560000, -46.650000, Duration.ofMinutes(16));
        LocationServiceTest.fixGps(-23.560000, -46.650000, Duration.ofMinutes(16));
        assertEquals(List.of(ENVIADO), resultadosDoEnvio());
    }

    @Test
    public void sairDoRaioRecomecaAContagemEPermanenciaLongeDeObraEhRecusada() {
        LocationServiceTest.fixGps(-22.95, -47.10);
        // 15 min later, 150 m away: a new starting point
        LocationServiceTest.fixGps(-22.95135, -47.10, Duration.ofMinutes(15));
        // At the new point, 15 then 10 minutes have passed, but only the 10 minutes count, which
        // is short of 20, so nothing is sent yet.
        LocationServiceTest.fixGps(-22.95135, -47.10, Duration.ofMinutes(10));
        assertEquals(List.of(), resultadosDoEnvio());

        // The new point has now been held for 21 minutes, so the request goes out, and the
        // server's 404 for a dwell away from any work is logged as an error.
        LocationServiceTest.fixGps(-22.95135, -47.10, Duration.ofMinutes(11));
        Aguardar.ate("a resposta do servidor", () -> !resultadosDoEnvio().isEmpty());
        assertEquals(List.of("Erro ao verificar proximidade: 404"), resultadosDoEnvio());
    }
}
