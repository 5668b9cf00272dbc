/*
 * Detects a stay near one spot. The first location becomes an anchor saved with its time in
 * SharedPreferences, and each later location is measured against it. Moving beyond 100 m
 * re-anchors at the new point. Staying 20 or more whole minutes sends the anchor once to the
 * proximity endpoint, and a stored flag blocks repeats until the next re-anchor or
 * resetarMonitoramento(). Doubles are stored as raw long bits. A ClassCastException from values of
 * another type resets the state.
 */
package br.com.cyrorel.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.core.dto.VerificarProximidadeObraDto;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeofenceManager {

    private static final String TAG = "GeofenceManager";

    /**
     * A distance exactly equal to this still counts as inside; only a greater one re-anchors.
     */
    private static final double RAIO_METROS = 100.0;
    /**
     * Compared with the elapsed time truncated to whole minutes.
     */
    private static final long TEMPO_PERMANENCIA_MINUTOS = 20;

    private static final String PREFS_NAME = "geofence_prefs";
    private static final String KEY_LATITUDE_INICIAL = "latitude_inicial";
    private static final String KEY_LONGITUDE_INICIAL = "longitude_inicial";
    private static final String KEY_TIMESTAMP_INICIAL = "timestamp_inicial";
    /**
     * Records whether the event for the current anchor was already sent; it is cleared whenever a
     * new anchor is written.
     */
    private static final String KEY_EVENTO_ENVIADO = "evento_enviado";

    private final Context context;
    private final SharedPreferences prefs;

    public GeofenceManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Example: anchor at time T. A reading 80 m away at T+19 min 59 s yields 19 minutes and sends
     * nothing. One at T+20 min yields 20, sends the event and sets the flag. A later reading 150 m
     * away re-anchors there.
     */
    public void processarLocalizacao(Location location) {
        if (location == null) {
            Log.w(TAG, "Localização nula recebida");
            return;
        }

        double latitudeAtual = location.getLatitude();
        double longitudeAtual = location.getLongitude();
        // Elapsed time uses the wall clock at processing, not the fix's own time, so moving the
        // device clock shifts the dwell count.
        long timestampAtual = System.currentTimeMillis();

        // A missing or invalid anchor only records this reading; no distance check is made on it.
        if (!temPosicaoInicial()) {
            registrarPosicaoInicial(latitudeAtual, longitudeAtual, timestampAtual);
            Log.i(TAG, "Posição inicial registrada: " + latitudeAtual + ", " + longitudeAtual);
            return;
        }

        double latitudeInicial;
        double longitudeInicial;
        long timestampInicial;

        try {
            latitudeInicial = Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE_INICIAL, 0));
            longitudeInicial = Double.longBitsToDouble(prefs.getLong(KEY_LONGITUDE_INICIAL, 0));
            timestampInicial = prefs.getLong(KEY_TIMESTAMP_INICIAL, 0);
        } catch (ClassCastException e) {
            // Se houver um erro aqui, os dados antigos são incompatíveis.
            // Resetamos o monitoramento para começar de um estado limpo.
            Log.w(TAG, "Dados de geofence corrompidos, resetando monitoramento.", e);
            resetarMonitoramento();
            // Registra a posição atual como a nova posição inicial para não perder esta leitura.
            registrarPosicaoInicial(latitudeAtual, longitudeAtual, timestampAtual);
            return;
        }

        boolean eventoEnviado = prefs.getBoolean(KEY_EVENTO_ENVIADO, false);

        float[] resultados = new float[1];
        // distanceBetween() writes the distance in meters into results[0], so the array needs at
        // least one slot.
        Location.distanceBetween(latitudeInicial, longitudeInicial, latitudeAtual, longitudeAtual, resultados);
        float distanciaDoInicio = resultados[0];

        Log.d(TAG, String.format("Distância da posição inicial: %.2f metros", distanciaDoInicio));

        // registrarPosicaoInicial() also clears the sent flag, so a stay at the new spot can send
        // another event.
        if (distanciaDoInicio > RAIO_METROS) {
            Log.i(TAG, "Usuário saiu do raio de " + RAIO_METROS + " metros. Resetando monitoramento.");
            resetarMonitoramento();
            registrarPosicaoInicial(latitudeAtual, longitudeAtual, timestampAtual);
            return;
        }

        long tempoPermanenciaMinutos = TimeUnit.MILLISECONDS.toMinutes(timestampAtual - timestampInicial);

        Log.d(TAG, String.format("Tempo de permanência: %d minutos", tempoPermanenciaMinutos));

        // The flag is set right after the call, whatever the HTTP result and even when
        // enviarEventoAPI() returned early without a token, so each anchor gets at most one
        // attempt.
        if (tempoPermanenciaMinutos >= TEMPO_PERMANENCIA_MINUTOS && !eventoEnviado) {
            Log.i(TAG, "Tempo de permanência atingido! Enviando evento...");
            enviarEventoAPI(latitudeInicial, longitudeInicial, tempoPermanenciaMinutos);
            marcarEventoEnviado();
        }
    }

    /**
     * All three keys must exist and the stored latitude must not be exactly 0.0; otherwise there
     * is no anchor.
     */
    private boolean temPosicaoInicial() {
        boolean contemChaves = prefs.contains(KEY_LATITUDE_INICIAL) &&
                prefs.contains(KEY_LONGITUDE_INICIAL) &&
                prefs.contains(KEY_TIMESTAMP_INICIAL);
        if (contemChaves) {
            try {
                // Valores antigos gravados com outro tipo causam ClassCastException;
                // nesse caso o 'catch' reseta o estado.
                return Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE_INICIAL, 0)) != 0.0;
            } catch (ClassCastException e) {
                Log.w(TAG, "Dados de geofence corrompidos, resetando monitoramento.", e);
                resetarMonitoramento();
                return false; // Trate como se não houvesse posição inicial válida.
            }
        }
        return false;
    }

    /**
     * All four keys go through one editor so they are applied together, and writing a new anchor
     * clears the sent flag.
     */
    private void registrarPosicaoInicial(double latitude, double longitude, long timestamp) {
        prefs.edit()
                .putLong(KEY_LATITUDE_INICIAL, Double.doubleToRawLongBits(latitude))
                .putLong(KEY_LONGITUDE_INICIAL, Double.doubleToRawLongBits(longitude))
                .putLong(KEY_TIMESTAMP_INICIAL, timestamp)
                .putBoolean(KEY_EVENTO_ENVIADO, false)
                .apply();
    }

    private void marcarEventoEnviado() {
        prefs.edit()
                .putBoolean(KEY_EVENTO_ENVIADO, true)
                .apply();
    }

    /**
     * Public so callers can drop the anchor; the next processed location becomes the new one.
     */
    public void resetarMonitoramento() {
        prefs.edit()
                .remove(KEY_LATITUDE_INICIAL)
                .remove(KEY_LONGITUDE_INICIAL)
                .remove(KEY_TIMESTAMP_INICIAL)
                .remove(KEY_EVENTO_ENVIADO)
                .apply();
        Log.i(TAG, "Monitoramento resetado");
    }

    /**
     * Sends the anchor's coordinates, not the current ones. It builds a fresh OkHttp client and
     * Retrofit instance on each call, with 30 s connect and read timeouts. enqueue() runs the
     * request asynchronously and the outcome is only logged.
     */
    private void enviarEventoAPI(double latitude, double longitude, long minutos) {
        if (!TokenManager.hasValidToken(context)) {
            Log.e(TAG, "Token de autenticação inválido ou ausente");
            return;
        }

        String token = TokenManager.getToken(context);
        VerificarProximidadeObraDto dto = new VerificarProximidadeObraDto(latitude, longitude);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/nuvemapi/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ObraAPI api = retrofit.create(ObraAPI.class);
        Call<Void> call = api.verificarProximidadeObra("Bearer " + token, dto);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "Verificação de proximidade enviada com sucesso!");
                } else {
                    Log.e(TAG, "Erro ao verificar proximidade: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "Falha ao verificar proximidade com obra", t);
            }
        });
    }

    /**
     * Re-reads the anchor with the same corruption handling as processarLocalizacao(). Coordinates
     * are printed with six decimals in the default locale, so the decimal separator follows the
     * device language.
     */
    public String getStatusInfo() {
        if (!temPosicaoInicial()) {
            return "Aguardando primeira localização";
        }

        double latitude;
        double longitude;
        try {
            latitude = Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE_INICIAL, 0));
            longitude = Double.longBitsToDouble(prefs.getLong(KEY_LONGITUDE_INICIAL, 0));
            // Lido apenas para validar o tipo do valor gravado
            prefs.getLong(KEY_TIMESTAMP_INICIAL, 0);
        } catch (ClassCastException e) {
            Log.w(TAG, "Dados de geofence corrompidos em getStatusInfo, resetando.", e);
            resetarMonitoramento();
            return "Aguardando primeira localização";
        }

        return String.format(
                Locale.getDefault(),
                "Posição: %.6f, %.6f",
                latitude,
                longitude
        );
    }
}
