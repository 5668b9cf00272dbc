package br.com.cyrorel.core.helper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

/**
 * Tarefa periódica (a cada 15 minutos, o mínimo do WorkManager) agendada no login e cancelada no
 * logout. Se o LocationService morreu, tenta iniciá-lo de novo; se o sistema não permitir iniciar
 * o serviço em segundo plano, passa ao GeofenceManager a última localização conhecida, para que a
 * permanência perto da obra continue sendo contada.
 */
public class GeofenceWatchdogWorker extends Worker {

    private static final String TAG = "GeofenceWatchdogWorker";
    private static final String NOME_TRABALHO = "geofence_watchdog";
    private static final long INTERVALO_MINUTOS = 15;

    // Uma localização mais antiga que isso não representa mais a posição do técnico.
    private static final long IDADE_MAXIMA_LOCALIZACAO_MS = TimeUnit.MINUTES.toMillis(INTERVALO_MINUTOS);

    public GeofenceWatchdogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(GeofenceWatchdogWorker.class,
                INTERVALO_MINUTOS, TimeUnit.MINUTES)
                .build();

        // KEEP: um novo login não reinicia a contagem de um agendamento que já existe.
        obterWorkManager(context).enqueueUniquePeriodicWork(NOME_TRABALHO, ExistingPeriodicWorkPolicy.KEEP, request);
        Log.i(TAG, "Watchdog de geofence agendado");
    }

    public static void cancel(Context context) {
        obterWorkManager(context).cancelUniqueWork(NOME_TRABALHO);
        Log.i(TAG, "Watchdog de geofence cancelado");
    }

    /**
     * Sem o inicializador automático do WorkManager no manifesto, ele é inicializado aqui com a
     * configuração padrão.
     */
    private static WorkManager obterWorkManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        try {
            return WorkManager.getInstance(applicationContext);
        } catch (IllegalStateException e) {
            WorkManager.initialize(applicationContext, new Configuration.Builder().build());
            return WorkManager.getInstance(applicationContext);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();

        SharedPreferences preferences = context.getSharedPreferences("tel_telecom", Context.MODE_PRIVATE);
        if (preferences.getLong("idUsuarioCadastro", 0) <= 0 || !TokenManager.hasValidToken(context)) {
            Log.i(TAG, "Sem usuário logado. Nada a verificar.");
            return Result.success();
        }

        if (!possuiPermissaoLocalizacao(context)) {
            Log.w(TAG, "Permissão de localização não concedida");
            return Result.success();
        }

        if (isLocationServiceRodando(context)) {
            return Result.success();
        }

        if (!iniciarLocationService(context)) {
            processarUltimaLocalizacao(context);
        }

        return Result.success();
    }

    private boolean possuiPermissaoLocalizacao(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationServiceRodando(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices ainda lista os serviços do próprio aplicativo.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean iniciarLocationService(Context context) {
        Intent serviceIntent = new Intent(context, LocationService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            Log.i(TAG, "LocationService reiniciado pelo watchdog");
            return true;
        } catch (Exception e) {
            // Android 12+ recusa iniciar serviço em primeiro plano a partir do segundo plano.
            Log.w(TAG, "Não foi possível reiniciar o LocationService: " + e.getMessage());
            return false;
        }
    }

    private void processarUltimaLocalizacao(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location maisRecente = LocationService.obterUltimaLocalizacaoConhecida(locationManager);

        if (maisRecente == null || System.currentTimeMillis() - maisRecente.getTime() > IDADE_MAXIMA_LOCALIZACAO_MS) {
            Log.i(TAG, "Nenhuma localização recente para o geofence");
            return;
        }

        new GeofenceManager(context).processarLocalizacao(maisRecente);
    }
}
