/*
 * Follows the watchdog through a whole session. Login must enqueue the unique work
 * "geofence_watchdog" and leave exactly one pending JobScheduler job. Running that job through
 * WorkManager's SystemJobService must start LocationService again. Logging out from the home
 * screen must cancel the work and leave no pending job. estado reads the work's state, and
 * parametrosDoJob builds the arguments the system would pass to the job service.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The watchdog worker: scheduled at login on the device's job scheduler, restarts the tracking service, cancelled at logout. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceWatchdogWorkerTest {

    private Application app;

    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        // WorkManager, TokenManager and ConnectivityHelper keep the previous test's application in static fields
        for (String campo : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            // Both the default and the delegated instance are cleared, because
            // WorkManager.getInstance returns the delegated one when it is set.
            Field f = WorkManagerImpl.class.getDeclaredField(campo);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (Class<?> classe : new Class<?>[]{TokenManager.class, ConnectivityHelper.class}) {
            Field campo = classe.getDeclaredField(classe == TokenManager.class ? "encryptedSharedPreferences" : "instance");
            campo.setAccessible(true);
            campo.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Returns the state of the first WorkInfo recorded under the unique name, or null when nothing
     * was ever enqueued under it; get() blocks until the query's future completes.
     */
    private WorkInfo.State estado() throws Exception {
        List<WorkInfo> trabalhos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("geofence_watchdog").get();
        return trabalhos.isEmpty() ? null : trabalhos.get(0).getState();
    }

    /** What the system hands SystemJobService when the job is due: its id and extras (the hidden constructor differs by API level). */
    private static JobParameters parametrosDoJob(JobInfo job) throws Exception {
        // Takes the constructor with the most parameters. Each int parameter receives the job id,
        // each boolean receives false, a PersistableBundle receives the job's extras, and any
        // other type receives null; the extras are where SystemJobService looks up the work to
        // run.
        Constructor<?> construtor = Arrays.stream(JobParameters.class.getDeclaredConstructors())
                .max(Comparator.comparingInt(Constructor::getParameterCount)).get();
        Object[] valores = new Object[construtor.getParameterCount()];
        Class<?>[] tipos = construtor.getParameterTypes();
        for (int i = 0; i < tipos.length; i++) {
            valores[i] = tipos[i] == int.class ? (Object) job.getId() : tipos[i] == boolean.class ? (Object) false
                    : tipos[i] == PersistableBundle.class ? job.getExtras() : null;
        }
        // setAccessible is needed because this constructor is hidden from apps.
        construtor.setAccessible(true);
        return (JobParameters) construtor.newInstance(valores);
    }

    @Test
    public void loginAgendaOWatchdogQueReiniciaORastreamentoEOLogoutCancela() throws Exception {
        Intent intentHome = LocationServiceTest.login(app);
        // The login starts LocationService by itself, before any job has run, and this assertion
        // consumes that start.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WorkInfo.State.ENQUEUED, estado());

        // the device runs the job only through a declared service that requires BIND_JOB_SERVICE
        JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Exactly one job is pending, and it is the watchdog scheduled by the login.
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        ServiceInfo servico = app.getPackageManager().getServiceInfo(jobs.get(0).getService(), 0);
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, servico.permission);

        // the tracking service is not running: when the system runs the job, the worker starts it again
        Robolectric.buildService(SystemJobService.class).create().get().onStartJob(parametrosDoJob(jobs.get(0)));
        // getNextStartedService removes each intent it returns, so the poll drains recorded starts
        // until it reaches a LocationService start.
        Aguardar.ate("o watchdog reiniciar o LocationService", () -> {
            Intent i = shadowOf(app).getNextStartedService();
            return i != null && LocationService.class.getName().equals(i.getComponent().getClassName());
        });

        // Logging out takes three steps: pressing back on the home screen opens a confirmation
        // dialog, its positive button confirms, and idling the main looper runs the work that the
        // click posted.
        ModuloActivity home = Robolectric.buildActivity(ModuloActivity.class, intentHome).setup().get();
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancellation happens asynchronously, hence the wait; estado declares checked exceptions,
        // which the wait condition rethrows as unchecked.
        Aguardar.ate("o cancelamento do watchdog", () -> {
            try {
                return estado() == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Cancelling the work also removes its job from JobScheduler.
        assertEquals(0, jobScheduler.getAllPendingJobs().size());
    }
}
