/*
 * Runs location monitoring as a foreground service. onStartCommand enters the foreground, loads
 * the login parameters and checks permission, then iniciarMonitoramento registers GPS and network
 * listeners on the main looper. Each reading goes through processarLocalizacao, which accepts at
 * most one per interval, feeds GeofenceManager and AdaptiveIntervalManager, re-registers the
 * listeners when the interval changes, stores the reading when it is far enough from the last
 * stored record, and then tries to upload the queue. The monitorando flag gates reading processing
 * and the enviando flag keeps only one upload chain running at a time.
 */
package br.com.cyrorel.core.helper;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.api.LocalizacaoMobileAPI;
import br.com.cyrorel.api.LocalizacaoMobileDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dao.LocalizacaoDAO;
import br.com.cyrorel.core.dto.LocalizacaoMobileDto;
import br.com.cyrorel.core.enums.SimNaoEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serviço em primeiro plano iniciado no login que monitora a localização do técnico.
 *
 * Os parâmetros vêm do SharedPreferences "tel_telecom" gravado por LoginActivity:
 * tempoMonitoramentoLatitudeLongitude (segundos entre leituras), limiteDistanciaMonitoramento
 * (metros que o técnico precisa se afastar do último registro para gerar outro),
 * quantidadeVezesLocalizacao (registros guardados no aparelho antes do envio), token,
 * idUsuarioCadastro e loginUsuarioCadastro.
 *
 * Cada leitura alimenta o GeofenceManager (permanência perto de uma obra) e o
 * AdaptiveIntervalManager (intervalo maior com o técnico parado). A leitura vira registro na
 * tabela LOCALIZACAO quando está além do limite de distância do último registro ainda não
 * enviado; quando a fila atinge a quantidade configurada e há internet, os registros são enviados
 * um a um, do mais antigo ao mais novo, e cada um enviado com sucesso sai da fila.
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = "LocationService";

    /**
     * Channel and id of the persistent notification that startForeground requires while the
     * service runs.
     */
    private static final String CHANNEL_ID = "location_service_channel";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Retrofit base URL for the upload; Retrofit rejects a base URL that does not end with a
     * slash.
     */
    private static final String URL_LOCALIZACAO = "https://api.example:8444/nuvemapi/localizacao-mobile/";

    private static final String PREFS_NAME = "tel_telecom";
    /**
     * Fallbacks used when a preference is missing or not a number: 900 s is 15 minutes between
     * readings, 100 metres between records, 10 records per upload.
     */
    private static final long TEMPO_MONITORAMENTO_PADRAO_SEGUNDOS = 900;
    private static final float LIMITE_DISTANCIA_PADRAO_METROS = 100f;
    private static final int QUANTIDADE_VEZES_LOCALIZACAO_PADRAO = 10;

    /**
     * Created in iniciarMonitoramento and null before it, which is why pararAtualizacoes checks
     * locationManager before using it.
     */
    private LocationManager locationManager;
    private AdaptiveIntervalManager adaptiveIntervalManager;
    private GeofenceManager geofenceManager;
    private LocalizacaoDAO localizacaoDAO;

    /**
     * Reloaded by carregarParametros on every start command, so a new login updates user, distance
     * limit and batch size.
     */
    private long idUsuarioCadastro;
    private String loginUsuarioCadastro;
    private float limiteDistanciaMonitoramento;
    private int quantidadeVezesLocalizacao;

    /**
     * monitorando becomes true only after the listeners are registered and goes back to false in
     * onDestroy; enviando stays true while an upload chain has a request in flight.
     */
    private boolean monitorando = false;
    private boolean enviando = false;

    // Momento (relógio desde o boot) da última leitura aceita; -1 enquanto nenhuma foi aceita.
    private long momentoUltimaLeitura = -1;
    // Leituras recebidas desde o último registro gravado, inclusive a que gera o registro.
    private int leiturasDesdeUltimoRegistro = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before startForeground posts its notification on Android 8 and
        // later, so it is created before any start command.
        criarCanalNotificacao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService exige startForeground logo no início, mesmo que o serviço pare
        // em seguida.
        if (!iniciarPrimeiroPlano()) {
            // Foreground was never entered here, so stopSelf alone is enough.
            stopSelf();
            return START_NOT_STICKY;
        }

        // Runs on every start, so a second start with the service active picks up new distance and
        // batch settings.
        if (!carregarParametros()) {
            Log.w(TAG, "Sem usuário logado. LocationService encerrado.");
            pararServico();
            return START_NOT_STICKY;
        }

        if (!possuiPermissaoLocalizacao()) {
            Log.w(TAG, "Permissão de localização não concedida. LocationService encerrado.");
            pararServico();
            return START_NOT_STICKY;
        }

        // Um novo start com o serviço já ativo só relê os parâmetros.
        if (!monitorando) {
            iniciarMonitoramento();
        }

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a restart with a null intent is handled the same way.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the listeners stops callbacks into a destroyed service, and clearing the flag
        // makes any reading already queued on the looper be ignored.
        pararAtualizacoes();
        monitorando = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    // region Notificação

    private void criarCanalNotificacao() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel canal = new NotificationChannel(CHANNEL_ID,
                    "Monitoramento de localização", NotificationManager.IMPORTANCE_LOW);
            canal.setDescription("Mantém o monitoramento de localização ativo durante a jornada");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(canal);
        }
    }

    private Notification criarNotificacao() {
        // Ongoing, so the user cannot swipe the notification away while monitoring runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Monitoramento de localização ativo")
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true);

        // Tocar na notificação abre o aplicativo pela tela inicial.
        Intent intentAbrir = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intentAbrir != null) {
            // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require a
            // mutability flag on every PendingIntent.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intentAbrir, flags));
        }

        return builder.build();
    }

    private boolean iniciarPrimeiroPlano() {
        try {
            // From API 29 the location foreground type is declared so the service may keep reading
            // location in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, criarNotificacao(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(NOTIFICATION_ID, criarNotificacao());
            }
            // Any exception yields false, and onStartCommand then stops without monitoring.
            return true;
        } catch (Exception e) {
            // Android 14 recusa o tipo location sem a permissão concedida.
            Log.e(TAG, "Não foi possível iniciar o LocationService em primeiro plano", e);
            return false;
        }
    }

    private void pararServico() {
        // On API 24 and later STOP_FOREGROUND_REMOVE removes the notification; older versions use
        // the boolean overload with the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf();
    }

    // endregion

    // region Parâmetros

    /**
     * Lê os parâmetros gravados no login. Retorna false quando não há usuário logado.
     */
    private boolean carregarParametros() {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        idUsuarioCadastro = preferences.getLong("idUsuarioCadastro", 0);
        loginUsuarioCadastro = preferences.getString("loginUsuarioCadastro", null);

        // Example: a stored value of "30,5" becomes 31 seconds; zero, a negative value or
        // unparseable text falls back to 900 seconds.
        long tempoMonitoramentoSegundos = lerNumero(preferences.getString("tempoMonitoramentoLatitudeLongitude", null),
                TEMPO_MONITORAMENTO_PADRAO_SEGUNDOS);
        if (tempoMonitoramentoSegundos <= 0) {
            tempoMonitoramentoSegundos = TEMPO_MONITORAMENTO_PADRAO_SEGUNDOS;
        }
        // Fractional metres are rounded, so "75.4" gives 75; zero is kept and makes every accepted
        // reading a record, while a negative value goes back to 100.
        limiteDistanciaMonitoramento = lerNumero(preferences.getString("limiteDistanciaMonitoramento", null),
                (long) LIMITE_DISTANCIA_PADRAO_METROS);
        if (limiteDistanciaMonitoramento < 0) {
            limiteDistanciaMonitoramento = LIMITE_DISTANCIA_PADRAO_METROS;
        }
        quantidadeVezesLocalizacao = (int) lerNumero(preferences.getString("quantidadeVezesLocalizacao", null),
                QUANTIDADE_VEZES_LOCALIZACAO_PADRAO);
        // Zero or a negative count becomes 1, meaning an upload is tried after every stored
        // record.
        if (quantidadeVezesLocalizacao <= 0) {
            quantidadeVezesLocalizacao = 1;
        }

        // O intervalo configurado só muda num novo login, que reinicia o serviço.
        if (adaptiveIntervalManager == null) {
            adaptiveIntervalManager = new AdaptiveIntervalManager(TimeUnit.SECONDS.toMillis(tempoMonitoramentoSegundos));
        }

        // Both a positive user id and a non-empty token are needed to count as logged in.
        return idUsuarioCadastro > 0 && !Metodos.isNullOrEmpty(TokenManager.getToken(this));
    }

    private long lerNumero(String valor, long padrao) {
        if (valor == null) {
            return padrao;
        }
        try {
            // Commas become dots, so both decimal separators parse; Math.round of a double gives a
            // long, for example "2,5" becomes 3.
            return Math.round(Double.parseDouble(valor.trim().replace(",", ".")));
        } catch (NumberFormatException e) {
            return padrao;
        }
    }

    private boolean possuiPermissaoLocalizacao() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // endregion

    // region Localização

    private void iniciarMonitoramento() {
        // The application context keeps the system service from holding onto this service
        // instance.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geofenceManager = new GeofenceManager(this);
        localizacaoDAO = new LocalizacaoDAO(this);

        // Without any registered provider the service stops and monitorando stays false.
        if (!solicitarAtualizacoes(adaptiveIntervalManager.getIntervaloAtual())) {
            pararServico();
            return;
        }
        // Set before the last known location is processed, because processarLocalizacao ignores
        // readings while the flag is false.
        monitorando = true;
        Log.i(TAG, "Monitoramento iniciado. Intervalo: " + adaptiveIntervalManager.getIntervaloAtual() + " ms");

        // A última posição conhecida vale como primeira leitura, se for recente.
        Location ultimaConhecida = obterUltimaLocalizacaoConhecida(locationManager);
        // Freshness compares wall-clock times: with a 900000 ms interval a fix taken 10 minutes
        // ago counts, one taken 20 minutes ago does not.
        if (ultimaConhecida != null
                && System.currentTimeMillis() - ultimaConhecida.getTime() <= adaptiveIntervalManager.getIntervaloAtual()) {
            processarLocalizacao(ultimaConhecida);
        }
    }

    /**
     * Pede leituras ao GPS e à rede a cada intervalo, sem distância mínima: o técnico parado
     * também precisa de leituras para o geofence e para o intervalo adaptativo.
     */
    private boolean solicitarAtualizacoes(long intervalo) {
        try {
            List<String> provedores = locationManager.getAllProviders();
            boolean algumProvedor = false;
            for (String provedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Only providers the device lists are requested, since requesting an unknown
                // provider throws IllegalArgumentException.
                if (provedores.contains(provedor)) {
                    // Minimum distance 0 and the main looper, so every callback runs on the main
                    // thread, one after another.
                    locationManager.requestLocationUpdates(provedor, intervalo, 0, this, Looper.getMainLooper());
                    algumProvedor = true;
                }
            }
            if (!algumProvedor) {
                Log.w(TAG, "Nenhum provedor de localização disponível");
            }
            return algumProvedor;
        } catch (SecurityException e) {
            Log.w(TAG, "Permissão de localização negada ao solicitar atualizações", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Erro ao solicitar atualizações de localização", e);
            return false;
        }
    }

    private void pararAtualizacoes() {
        if (locationManager != null) {
            try {
                // One listener serves both providers, so this single call removes both
                // registrations.
                locationManager.removeUpdates(this);
            } catch (Exception e) {
                Log.e(TAG, "Erro ao parar atualizações de localização", e);
            }
        }
    }

    /**
     * A mais recente entre GPS e rede; null sem nenhuma ou sem permissão. Usada também pelo
     * GeofenceWatchdogWorker.
     */
    static Location obterUltimaLocalizacaoConhecida(LocationManager locationManager) {
        Location maisRecente = null;
        try {
            for (String provedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.getAllProviders().contains(provedor)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provedor);
                // Compares the UTC fix times: a GPS fix at time 1000 and a network fix at time
                // 2000 return the network fix.
                if (location != null && (maisRecente == null || location.getTime() > maisRecente.getTime())) {
                    maisRecente = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException ends the search and returns whatever was found before it.
            Log.w(TAG, "Permissão negada ao ler a última localização", e);
        }
        return maisRecente;
    }

    @Override
    public void onLocationChanged(Location location) {
        processarLocalizacao(location);
    }

    /**
     * Empty bodies are still needed because these methods are abstract in LocationListener before
     * API 30.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onProviderDisabled(String provider) { }

    /**
     * GPS e rede entregam leituras em paralelo e podem adiantar o intervalo pedido; só uma
     * leitura por intervalo é aceita (com 10% de tolerância), pois o AdaptiveIntervalManager conta
     * ciclos de leitura.
     */
    private void processarLocalizacao(Location location) {
        if (location == null || !monitorando) {
            return;
        }

        // elapsedRealtime counts from boot and does not jump when the user or the network changes
        // the clock.
        long agora = SystemClock.elapsedRealtime();
        long intervaloAtual = adaptiveIntervalManager.getIntervaloAtual();
        // Example: with a 60000 ms interval the threshold is 54000 ms, so a reading 55 s after the
        // last accepted one is taken and one after 50 s is dropped; the very first reading always
        // passes because the field starts at -1.
        if (momentoUltimaLeitura >= 0 && agora - momentoUltimaLeitura < intervaloAtual - intervaloAtual / 10) {
            return;
        }
        momentoUltimaLeitura = agora;

        // Every accepted reading reaches the geofence, whether or not it later becomes a stored
        // record.
        geofenceManager.processarLocalizacao(location);

        adaptiveIntervalManager.update(location);
        if (adaptiveIntervalManager.intervaloMudou()) {
            Log.i(TAG, "Intervalo de monitoramento alterado para " + adaptiveIntervalManager.getIntervaloAtual() + " ms");
            // Old registrations are removed and made again so both providers use the new interval.
            pararAtualizacoes();
            solicitarAtualizacoes(adaptiveIntervalManager.getIntervaloAtual());
        }

        // Stored first, so the new record already counts toward the batch size checked in the
        // upload.
        registrarLocalizacao(location);
        enviarLocalizacoesPendentes();
    }

    /**
     * Grava a leitura quando ela está a pelo menos limiteDistanciaMonitoramento metros do último
     * registro ainda não enviado do usuário. quantidadeVezesValidado leva quantas leituras foram
     * feitas desde o registro anterior.
     */
    private void registrarLocalizacao(Location location) {
        // Counted before the distance check, so readings dropped as too close still count. Example
        // with a 100 m limit: three readings within 30 m, then one 150 m away, store a record with
        // quantidadeVezesValidado 4.
        leiturasDesdeUltimoRegistro++;

        try {
            LocalizacaoMobileDto ultimoRegistro = localizacaoDAO.pesquisarUltimoRegistroPorUsuario(idUsuarioCadastro);
            if (ultimoRegistro != null && ultimoRegistro.getLatitude() != null && ultimoRegistro.getLongitude() != null) {
                float[] distancia = new float[1];
                Location.distanceBetween(ultimoRegistro.getLatitude(), ultimoRegistro.getLongitude(),
                        location.getLatitude(), location.getLongitude(), distancia);
                // Strictly less than the limit is skipped, so a reading exactly at the limit is
                // stored; with no previous record the reading is always stored.
                if (distancia[0] < limiteDistanciaMonitoramento) {
                    Log.d(TAG, String.format(Locale.getDefault(), "Leitura a %.2f metros do último registro. Não registrada.", distancia[0]));
                    return;
                }
            }

            LocalizacaoMobileDto localizacao = montarLocalizacao(location);
            // The counter resets only after a successful insert; on failure it keeps growing until
            // a later insert succeeds.
            if (localizacaoDAO.inserir(localizacao) > 0) {
                leiturasDesdeUltimoRegistro = 0;
            } else {
                Log.e(TAG, "Falha ao gravar a localização");
            }
        } catch (Exception e) {
            // Any error loses only this reading; the service keeps running.
            Log.e(TAG, "Erro ao registrar localização", e);
        }
    }

    private LocalizacaoMobileDto montarLocalizacao(Location location) {
        // A single space is stored when no mock app name was saved.
        String nomeAppMockLocalizacao = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("nomeAplicativoMockLocalizacao", " ");

        // offLine and dataCadastroOffLine capture connectivity and the local date and time at the
        // moment of recording, not of upload; ipDhcp may be null when no interface has an IPv4
        // address.
        return LocalizacaoMobileDto.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .androidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .horarioAutomatico(siglaConfiguracao(Settings.Global.AUTO_TIME))
                .fusoHorario(Calendar.getInstance().getTimeZone().getDisplayName())
                .fusoHorarioAutomatico(siglaConfiguracao(Settings.Global.AUTO_TIME_ZONE))
                .versaoApp(Metodos.getVesaoApp(this))
                .versaoAndroid(Metodos.getVersaoAndroid())
                .uuid(Metodos.getDeviceBasedUUID(this))
                .modeloAparelho(Metodos.getModeloAparelho())
                .ipDhcp(IpHelperAsync.getIpLocal())
                .idUsuarioCadastro(idUsuarioCadastro)
                .loginUsuarioCadastro(loginUsuarioCadastro)
                .nomeAppMockLocalizacao(nomeAppMockLocalizacao)
                .mockLocalizacao(Metodos.isMockLocation(location) ? SimNaoEnum.S.getSigla() : SimNaoEnum.N.getSigla())
                .quantidadeVezesValidado(leiturasDesdeUltimoRegistro)
                .mdm(obterMdm())
                .offLine(ConnectivityHelper.getInstance(this).isConectadoInternet() ? SimNaoEnum.N.getSigla() : SimNaoEnum.S.getSigla())
                .dataCadastroOffLine(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date()))
                .build();
    }

    private String siglaConfiguracao(String configuracao) {
        // A missing setting or the value 0 gives N; any other value gives S.
        return (Settings.Global.getInt(getContentResolver(), configuracao, 0) == 0 ? SimNaoEnum.N : SimNaoEnum.S).getSigla();
    }

    private String obterMdm() {
        try {
            // A managed device reports its managing package; otherwise the name of an installed
            // MDM app is reported; any error gives null.
            return MdmChecker.isDeviceManaged(this)
                    ? MdmChecker.getPackageDeviceManaged(this)
                    : MdmChecker.getInstalledMdmName(this);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao verificar MDM", e);
            return null;
        }
    }

    // endregion

    // region Envio

    private void enviarLocalizacoesPendentes() {
        // Readings keep arriving during an upload, so this guard keeps a second chain from sending
        // the same records.
        if (enviando) {
            return;
        }

        List<LocalizacaoMobileDto> pendentes;
        try {
            pendentes = localizacaoDAO.listar();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao listar localizações pendentes", e);
            return;
        }

        // Example: with a batch size of 10, nine pending records wait; once there are ten or more,
        // all of them are sent, not only ten.
        if (pendentes.size() < quantidadeVezesLocalizacao) {
            return;
        }

        // Without internet the records stay in the table until a later reading finds a connection.
        if (!ConnectivityHelper.getInstance(this).isConectadoInternet()) {
            Log.i(TAG, pendentes.size() + " localizações aguardando conexão para envio");
            return;
        }

        String token = TokenManager.getToken(this);
        if (Metodos.isNullOrEmpty(token)) {
            Log.e(TAG, "Token de autenticação ausente. Localizações mantidas no aparelho.");
            return;
        }

        // A new client is built for each upload chain; TokenInterceptor is added to every request
        // it makes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor(this))
                .build();

        // Responses are parsed into LocalizacaoMobileDto through the custom deserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(LocalizacaoMobileDto.class, new LocalizacaoMobileDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_LOCALIZACAO)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        LocalizacaoMobileAPI localizacaoMobileAPI = retrofit.create(LocalizacaoMobileAPI.class);

        // Set just before the first request and cleared only when the chain ends, hits an HTTP
        // error or fails.
        enviando = true;
        Log.i(TAG, "Enviando " + pendentes.size() + " localizações");
        enviarLocalizacao(localizacaoMobileAPI, token, pendentes, 0);
    }

    /**
     * Envia um registro por vez; a primeira falha interrompe o envio e os registros restantes
     * ficam para a próxima leitura.
     */
    private void enviarLocalizacao(LocalizacaoMobileAPI localizacaoMobileAPI, String token,
                                   List<LocalizacaoMobileDto> pendentes, int indice) {
        // Reaching the end of the list is the only way a chain finishes with every record sent.
        if (indice >= pendentes.size()) {
            enviando = false;
            Log.i(TAG, "Localizações enviadas com sucesso");
            return;
        }

        LocalizacaoMobileDto localizacao = pendentes.get(indice);
        // O id é o da tabela local: não vai para o servidor, serve só para apagar o registro.
        Long idLocal = localizacao.getId();
        // Changes the object in the list itself; idLocal keeps the value needed to delete the row
        // after success.
        localizacao.setId(null);

        Call<LocalizacaoMobileDto> call = localizacaoMobileAPI.inserir(token, localizacao);
        call.enqueue(new Callback<LocalizacaoMobileDto>() {
            @Override
            public void onResponse(Call<LocalizacaoMobileDto> call, Response<LocalizacaoMobileDto> response) {
                // Only a 2xx response counts as sent.
                if (response.isSuccessful()) {
                    try {
                        // If the delete fails the chain still moves on, and the row stays in the
                        // table to be listed again on the next upload.
                        localizacaoDAO.deletar(idLocal);
                    } catch (Exception e) {
                        Log.e(TAG, "Erro ao apagar localização enviada", e);
                    }
                    // The next request starts only from inside this callback, so records go out
                    // strictly one after another in list order.
                    enviarLocalizacao(localizacaoMobileAPI, token, pendentes, indice + 1);
                } else {
                    // A non-2xx response stops the chain; the unsent records keep their rows for
                    // the next reading.
                    enviando = false;
                    Log.e(TAG, "Erro ao enviar localização: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<LocalizacaoMobileDto> call, Throwable t) {
                // Network failures stop the chain the same way, leaving the remaining rows in the
                // table.
                enviando = false;
                Log.e(TAG, "Falha ao enviar localização", t);
            }
        });
    }

    // endregion
}
