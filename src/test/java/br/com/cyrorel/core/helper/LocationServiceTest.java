package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dao.LocalizacaoDAO;
import br.com.cyrorel.core.dto.LocalizacaoMobileDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Location tracking started at login: fixes from the device's location manager, kept and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private Application app;

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // helpers that keep the previous test's application in static fields
        for (Class<?> classe : new Class<?>[]{TokenManager.class, ConnectivityHelper.class}) {
            Field campo = classe.getDeclaredField(classe == TokenManager.class ? "encryptedSharedPreferences" : "instance");
            campo.setAccessible(true);
            campo.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in as the tracked technician (TEL0000107: every 60 s, 100 m, 2 rows before sending); answers the home Intent. */
    static Intent login(Application app) {
        Intent home = Sessao.home("TEL0000107", "campo@2026");
        // the login stops a previous session's service before starting its own
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        return home;
    }

    /** The service as the login started it. */
    static LocationService servicoIniciado(Application app) {
        Intent servico = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), servico.getComponent().getClassName());
        return Robolectric.buildService(LocationService.class, servico).create().startCommand(0, 1).get();
    }

    /** A GPS fix handed over by the device's location manager, a minute after the previous one. */
    static void fixGps(double latitude, double longitude) {
        fixGps(latitude, longitude, Duration.ofSeconds(61));
    }

    static void fixGps(double latitude, double longitude, Duration depois) {
        ShadowSystemClock.advanceBy(depois);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginIniciaORastreamentoQueGuardaEEnviaAsLocalizacoesEOLogoutPara() {
        Intent intentHome = login(app);
        LocationService servico = servicoIniciado(app);
        LocalizacaoDAO dao = new LocalizacaoDAO(app);

        fixGps(-22.90, -47.06);
        assertEquals(1, dao.listar().size());
        // the row is sent as listar reads it back, with the login that was stored
        assertEquals("TEL0000107", dao.listar().get(0).getLoginUsuarioCadastro());
        // the second row 200 m away reaches the quantity of the preferences: both go to the server and leave the device
        fixGps(-22.9018, -47.06);
        Aguardar.ate("o envio das localizações", () -> dao.listar().isEmpty());

        // the home screen starts it too for a user with monitorarLocalizacaoMobile S, and its logout stops it
        ModuloActivity home = Robolectric.buildActivity(ModuloActivity.class, intentHome).setup().get();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        servico.onDestroy();
    }

    @Test
    public void leituraPertoDoUltimoRegistroNaoEhGravadaESemInternetOsRegistrosFicamNoAparelho() {
        login(app);
        LocationService servico = servicoIniciado(app);
        LocalizacaoDAO dao = new LocalizacaoDAO(app);
        ConnectivityManager conectividade = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = conectividade.getActiveNetworkInfo();

        fixGps(-22.90, -47.06);
        fixGps(-22.9007, -47.06);
        assertEquals("80 m do último registro: abaixo do limite", 1, dao.listar().size());

        shadowOf(conectividade).setActiveNetworkInfo(null);
        fixGps(-22.9025, -47.06);
        List<LocalizacaoMobileDto> pendentes = dao.listar();
        assertEquals(2, pendentes.size());
        assertEquals("S", pendentes.get(1).getOffLine());
        assertEquals(2, pendentes.get(1).getQuantidadeVezesValidado());

        shadowOf(conectividade).setActiveNetworkInfo(rede);
        fixGps(-22.9050, -47.06);
        Aguardar.ate("o envio ao voltar a conexão", () -> dao.listar().isEmpty());
        servico.onDestroy();
    }
}
