/*
 * Runs the login screen. A typed or passed-in identity goes through a fixed chain of asynchronous
 * REST calls: login for a token, fetch of the user record, app version check, local save and
 * status check, fetch of permissions, and a device access log. Each step starts from the previous
 * call's success callback, so the order is fixed and a failed call ends the chain with a message.
 * The user record lives in a static field that the steps read, replace and extend. The latest
 * device coordinates sit in static fields fed by fused location updates while the screen is
 * started.
 */
package br.com.cyrorel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.cyrorel.R;
import br.com.cyrorel.core.api.AuthInterceptor;
import br.com.cyrorel.core.api.UsuarioMobileAPI;
import br.com.cyrorel.core.api.UsuarioMobileDeserializer;
import br.com.cyrorel.core.api.UsuarioPermissaoAPI;
import br.com.cyrorel.core.api.UsuarioPermissaoDeserializer;
import br.com.cyrorel.core.dao.UsuarioDAO;
import br.com.cyrorel.core.dto.LoginMobileDto;
import br.com.cyrorel.core.dto.LoginResponse;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.dto.UsuarioPermissoesDto;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.GeofenceWatchdogWorker;
import br.com.cyrorel.core.helper.LocationService;
import br.com.cyrorel.core.helper.MdmChecker;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.helper.TokenManager;
import br.com.cyrorel.log.acesso.mobile.api.LogAcessoMobileAPI;
import br.com.cyrorel.log.acesso.mobile.api.LogAcessoMobileDeserializer;
import br.com.cyrorel.log.acesso.mobile.vos.LogAcessoMobileVo;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Declares LocationListener, but positions used by this screen arrive through the fused client's
 * locationCallback built in onCreate, not through onLocationChanged.
 */
public class LoginActivity extends AppCompatActivity implements LocationListener {
    private static final Log log = LogFactory.getLog(LoginActivity.class);
    private EditText usuarioEditText;
    private EditText senhaEditText;
    private ImageView visualizarSenhaImageView;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Shared user record. It is replaced by the server response in buscarUsuarioMobile, mutated by
     * the later steps, and handed to the next screen as the "usuarioMobileDto" extra. Being
     * static, it is also read as LoginActivity.usuarioMobileDto, as inicializarMenuPrincipal does.
     */
    public static UsuarioMobileDto usuarioMobileDto;
    /**
     * "S" for a typed login and "B" for the automatic login started in onCreate; the value is
     * passed through to the user-data endpoint.
     */
    private String tipoAutenticacao;
    private TextView connectionStatusTextView;
    /**
     * Written by updateLocation and sent as text in the access log; they stay 0.0 until the first
     * fix arrives.
     */
    public static double LATITUDE;
    public static double LONGITUDE;
    CheckBox checkBoxManterLogado;
    TextView txtRedefinirSenha;
    /**
     * Set back to true at the end of every onCreate.
     */
    public  static boolean VALIDAR_TOKEN_FIREBASE = true;

    /**
     * Request code passed with the fine-location permission request in onStart.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    /**
     * Mock flag of the latest fix as judged by Metodos.isMockLocation, reported as "S" or "N" in
     * the access log.
     */
    private boolean LOCALIZACAO_MOCK;
    /**
     * Installed versionCode read in inicializarLayout, shown on the version label and sent in the
     * access log; it stays 0 if the lookup fails.
     */
    private int VERSAO_APP;

    /**
     * Keeps the connection banner in step with the MUDANCA_CONECTIVIDADE local broadcast; the
     * receiver is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver statusConexaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            alterouStatusConexaoTextView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);


        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Only the newest location of each delivered batch is used; older entries in the same
        // result are ignored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                if (locationResult != null) {
                    Location location = locationResult.getLastLocation();
                    updateLocation(location);
                }
            }
        };

        // A record passed in the starting intent enables automatic login. Without one an empty
        // record is created, so the setters in onEnterButtonClicked always have a target.
        usuarioMobileDto= (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        if(usuarioMobileDto== null)
            usuarioMobileDto = new UsuarioMobileDto();

        IntentFilter filter = new IntentFilter("MUDANCA_CONECTIVIDADE");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusConexaoReceiver,filter);
        Metodos.isMockLocationAppInstalled(this);
        inicializarLayout();

        // Auto-login se já tem ID
        if(usuarioMobileDto !=  null && usuarioMobileDto.getId() > 0){
            tipoAutenticacao = "B";
            // Chamar autenticação implícita automaticamente
            autenticacao(usuarioMobileDto, tipoAutenticacao);
        }
        VALIDAR_TOKEN_FIREBASE = true;
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Location updates run only between onStart and onStop. Without the fine-location grant,
        // the system permission prompt is shown instead and no updates are requested here.
        if (checkLocationPermission()) {
            requestLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with requestLocationUpdates in onStart, so a hidden screen keeps no location
        // updates running.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onStop();
    }

    private boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationUpdates() {
        // High-accuracy updates requested every 10000 ms, accepted no faster than every 5000 ms.
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000)
                .setMinUpdateIntervalMillis(5000)
                .build();
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }


    private void updateLocation(Location location) {
        // A null location is skipped, so the previous coordinates and mock flag remain.
        if (location != null) {
            LATITUDE = location.getLatitude();
            LONGITUDE = location.getLongitude();
            LOCALIZACAO_MOCK = Metodos.isMockLocation(location);
        }
    }

    /**
     * Connected hides the banner with INVISIBLE, keeping its layout space; disconnected shows it
     * with red text. The null check covers a call before inicializarLayout has bound the view.
     */
    private void alterouStatusConexaoTextView(){
        if(connectionStatusTextView != null){
            if(ConnectivityHelper.getInstance(this).isConectadoInternet()){
                connectionStatusTextView.setText(R.string.status_conexao_conectado);
                connectionStatusTextView.setVisibility(View.INVISIBLE);
            }
            else{
                connectionStatusTextView.setText(R.string.status_conexao_desconectado);
                connectionStatusTextView.setVisibility(View.VISIBLE);
                connectionStatusTextView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Binds views, reads the app version and installs the listeners. It must run after
     * setContentView and after usuarioMobileDto is set, because it reads the record's
     * keep-logged-in flag.
     */
    private void inicializarLayout() {
        // Buscar o versionCode
        try {
            PackageInfo pInfo = null;
            // On lookup failure the exception is only logged, VERSAO_APP keeps 0 and the label
            // reads "Versão: 0".
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A versão numérica (usada para comparação de atualização)
            VERSAO_APP = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            android.util.Log.e("WebMobile", "Erro: " + e.getMessage());
        }



        usuarioEditText = (EditText) findViewById(R.id.usuarioEditText);
        // The AllCaps filter uppercases the idtel as it is entered, so the value placed in the
        // record and sent to login is uppercase.
        usuarioEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        senhaEditText = (EditText) findViewById(R.id.senhaEditText);
        connectionStatusTextView = findViewById(R.id.statusConexaoTextView);
        checkBoxManterLogado = (CheckBox) findViewById(R.id.checkBoxManterLogado);
        visualizarSenhaImageView = findViewById(R.id.visualizarSenhaImageView);
        TextView loginVersao = (TextView) findViewById(R.id.loginVersao);
        loginVersao.setText("Versão: "+VERSAO_APP);

        //Verifica se o dispositivo tem biometria
        checkBoxManterLogado.setVisibility(View.VISIBLE);
        // The keep-logged-in box is shown only when biometric authentication is available. Its
        // initial state mirrors the record: "S" checks it, while null or any other value clears
        // it.
        if (BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            checkBoxManterLogado.setVisibility(View.VISIBLE);
            if(usuarioMobileDto.getManterLogado() != null && usuarioMobileDto.getManterLogado().equals("S")) {
                checkBoxManterLogado.setChecked(true);
            }
            else {
                checkBoxManterLogado.setChecked(false);
            }
        }
        else{
            checkBoxManterLogado.setVisibility(View.INVISIBLE);
        }

        //link redefinir senha
        txtRedefinirSenha = findViewById(R.id.txtRedefinirSenha);
        // An HTML anchor with LinkMovementMethod makes a tap on the label open the password-reset
        // page outside the app.
        txtRedefinirSenha.setClickable(true);
        txtRedefinirSenha.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://portal.empresa.example/Portal/Login.aspx'>Clique aqui para redefinir a senha!</a>";
        txtRedefinirSenha.setText(Html.fromHtml(text));

        // Sets the banner once at start-up, since the receiver fires only on later connectivity
        // changes.
        alterouStatusConexaoTextView();

        usuarioEditText.addTextChangedListener(new TextWatcher() {
                                                   @Override
                                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                       // Any edit clears the error marker shown on the
                                                       // field.
                                                       usuarioEditText.setError(null);
                                                   }

                                                   @Override
                                                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                   }

                                                   @Override
                                                   public void afterTextChanged(Editable s) {

                                                   }
                                               }
        );

        senhaEditText.addTextChangedListener(new TextWatcher() {
                                                 @Override
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                     // Any edit clears the error marker shown on the
                                                     // password field.
                                                     senhaEditText.setError(null);
                                                 }

                                                 @Override
                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                 }

                                                 @Override
                                                 public void afterTextChanged(Editable s) {

                                                 }
                                             }
        );

        // The keyboard's Done action submits the form like the Enter button, with a null view.
        // Returning false lets the system's default handling of the action run as well.
        senhaEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onEnterButtonClicked(null);

                    }
                    return false;
                }
        );
    }

    /**
     * Validates the form and starts a typed login. Both fields must be non-empty and the idtel at
     * least 10 characters long, with no length rule for the password. Example: "AB12345" has 7
     * characters and only opens the alert, while "AB12345678" has 10 and goes on to autenticacao
     * with type "S".
     */
    public void  onEnterButtonClicked(View view) {
        String idtel = "";
        if (usuarioEditText.getText() != null) {
            idtel = usuarioEditText.getText().toString();
        }
        String senha = "";
        if (senhaEditText.getText() != null) {
            senha = senhaEditText.getText().toString();
        }


        if(!idtel.isEmpty() && !senha.isEmpty()) {
            if((idtel.length() < 10)){
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.login_activity_titulo_alerta_campo_nulo);
                builder.setMessage("O IdTel deve conter no mínimo 10 caracteres.");
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.setCancelable(false);
                builder.show();
            }
            else {
                tipoAutenticacao = "S";
                // The credentials go into the shared record because autenticacao reads the idtel
                // and password from it.
                usuarioMobileDto.setIdtel(idtel);
                usuarioMobileDto.setSenha(senha);
                autenticacao(usuarioMobileDto, tipoAutenticacao);
            }
        }
        else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.login_activity_titulo_alerta_campo_nulo);
            builder.setMessage(R.string.login_activity_mensagem_alerta_campo_nulo);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no receiver outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusConexaoReceiver);

        super.onDestroy();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {}

    /**
     * Runs once the user record is loaded and before the version check. It stores the session
     * values and restarts location tracking under the new session; every failure here is only
     * logged, so login continues.
     */
    private void setarVariaveisAplicacao(){
        // 1) Parar qualquer LocationService antigo antes de reiniciar a sessão
        try {
            // Stopping first means the service started below runs again from scratch after the new
            // token and parameters are saved.
            stopService(new Intent(this, LocationService.class));
            android.util.Log.i("TELECOM_MOBILE", "LocationService parado antes de reiniciar sessão");
        } catch (Exception e) {
            android.util.Log.e("TELECOM_MOBILE", "Erro ao parar LocationService no LoginActivity");
        }

        // 2) SharedPreferences "tel_telecom": token e parâmetros de monitoramento
        SharedPreferences.Editor preferences = getSharedPreferences("tel_telecom",Context.MODE_PRIVATE).edit();
        preferences.putString("token", usuarioMobileDto.getToken());
        // Missing server values fall back to the strings "900", "100" and "10"; all three are
        // stored as strings, not numbers.
        preferences.putString("tempoMonitoramentoLatitudeLongitude", usuarioMobileDto.getTempoMonitoramentoLatLong() == null ? "900" : usuarioMobileDto.getTempoMonitoramentoLatLong());
        preferences.putString("limiteDistanciaMonitoramento", usuarioMobileDto.getLimiteMonitoramentoLatLong() == null ? "100" : usuarioMobileDto.getLimiteMonitoramentoLatLong());
        preferences.putString("quantidadeVezesLocalizacao", usuarioMobileDto.getQuantidadeDeRegistrosOfflineAntesDeEnviar() == null ? "10" : usuarioMobileDto.getQuantidadeDeRegistrosOfflineAntesDeEnviar());
        preferences.putLong("idUsuarioCadastro", usuarioMobileDto.getId());
        preferences.putString("loginUsuarioCadastro", usuarioMobileDto.getIdtel());
        // apply writes to disk in the background, but readers of the same preferences see the new
        // values in memory at once.
        preferences.apply();

        // 3) TokenManager recebe token + id + idtel
        TokenManager.initialize(this);
        TokenManager.saveToken(usuarioMobileDto.getToken());
        TokenManager.saveUserInfo(usuarioMobileDto.getId(), usuarioMobileDto.getIdtel());
        android.util.Log.i("TELECOM_MOBILE", "Token salvo de forma segura no TokenManager");

        // 4) Iniciar o LocationService com o token novo
        try {
            Intent locationServiceIntent = new Intent(this, LocationService.class);
            // From Android O, starting a service while the app is in the background requires
            // startForegroundService; older versions use the plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(locationServiceIntent);
            } else {
                startService(locationServiceIntent);
            }
            android.util.Log.i("TELECOM_MOBILE", "LocationService iniciado após login");

            // 5) Watchdog de geofence agendado após login
            br.com.cyrorel.core.helper.GeofenceWatchdogWorker.schedule(this);
        } catch (SecurityException e) {
            // Permissões ainda não concedidas
            android.util.Log.w("TELECOM_MOBILE", "SecurityException ao iniciar LocationService: permissão negada", e);
        } catch (Exception e) {
            // API 31+: startForegroundService pode lançar ForegroundServiceStartNotAllowedException
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && "android.app.ForegroundServiceStartNotAllowedException".equals(e.getClass().getName())) {
                android.util.Log.w("TELECOM_MOBILE", "ForegroundServiceStartNotAllowedException ao iniciar LocationService", e);
            } else {
                android.util.Log.e("TELECOM_MOBILE", "Erro ao iniciar LocationService", e);
            }
        }
    }

    /**
     * Fetches the user's permissions once the status check has passed. It first hides the progress
     * dialog opened in autenticacao and shows a new one. The token goes both in the
     * AuthInterceptor header and as the call argument, with 10-second timeouts. On success the
     * permissions are stored in the record and the chain continues to salvarLogAcessoMobile.
     */
    public void buscarRolesLiberadas(){
        progressDialogUtil.hideProgressDialog(this);
        progressDialogUtil = new ProgressDialogUtil(this,getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        // 1. Cria um interceptor que adiciona o token de autorização
        AuthInterceptor authInterceptor = new AuthInterceptor(usuarioMobileDto.getToken());

        // 2. Configure um cliente OkHttp customizado que usa esse interceptor
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AprovacaoActivity.class, new UsuarioPermissaoDeserializer())
                .create();


        // 3. Construa o Retrofit com esse cliente OkHttp customizado
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.empresa.example:8444/nuvemapi/")
                .client(okHttpClient)

                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        UsuarioPermissaoAPI usuarioMobileAPI = retrofit.create(UsuarioPermissaoAPI.class);
        Call<UsuarioPermissoesDto> call = usuarioMobileAPI.buscarPermissoes(usuarioMobileDto.getToken());

        call.enqueue(new Callback<UsuarioPermissoesDto>() {

            @Override
            public void onResponse(Call<UsuarioPermissoesDto> call, Response<UsuarioPermissoesDto> response) {
                // The dialog is hidden before the log call starts, so that request runs without a
                // progress dialog.
                progressDialogUtil.hideProgressDialog(LoginActivity.this);
                try {
                    if (response.isSuccessful()) {
                        UsuarioPermissoesDto usarioPermissaoDto = response.body();
                        // A null body is stored as it is.
                        usuarioMobileDto.setUsuarioPermissoes(usarioPermissaoDto);
                        // Any exception raised while building or sending the log, such as
                        // SettingNotFoundException when AUTO_TIME is missing, lands in the catch
                        // below. It is recorded to Crashlytics and reported as a permissions
                        // failure.
                        salvarLogAcessoMobile();
                    } else {
                        Metodos.exibirMensagem("Aviso", "Falha ao obter Roles do usuário", LoginActivity.this, "Ok", null);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Metodos.exibirMensagem("Aviso", "Falha ao obter Roles do usuário", LoginActivity.this, "Ok", null);
                }
            }

            @Override
            public void onFailure(Call<UsuarioPermissoesDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(LoginActivity.this);
                Metodos.exibirMensagem("Aviso", "Falha ao obter Roles do usuário", LoginActivity.this, "Ok", null);
            }
        });
    }

    /**
     * Gathers a device snapshot (time zone settings, coordinates, versions, identifiers, MDM
     * state, mock state) and posts it as the access log. Success of this call is the last gate
     * before leaving the login screen.
     */
    private void salvarLogAcessoMobile() throws Settings.SettingNotFoundException {
        MdmChecker.isDeviceManaged(getApplicationContext());
        // Uses the display name of the default time zone, in the default locale.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        String fusoHorario = timeZone.getDisplayName();
        String nomeAppMDM = MdmChecker.getInstalledMdmName(getApplicationContext());

        LogAcessoMobileVo logAcessoMobileVo = new LogAcessoMobileVo();
        logAcessoMobileVo.setUsuLogin(usuarioMobileDto.getIdtel());
        logAcessoMobileVo.setLamFusoHorario(fusoHorario);
        // Both flags map 0 to "N" and anything else to "S". AUTO_TIME_ZONE is read with a default
        // of 0, so a missing setting gives "N". AUTO_TIME is read without a default, so a missing
        // setting throws SettingNotFoundException out of this method.
        logAcessoMobileVo.setLamFusoHorarioAutomatico((android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0) == 0 ? SimNaoEnum.N : SimNaoEnum.S).getSigla());
        logAcessoMobileVo.setLamHorarioAutomatico((android.provider.Settings.Global.getInt(getContentResolver(), android.provider.Settings.Global.AUTO_TIME) == 0 ? SimNaoEnum.N : SimNaoEnum.S).getSigla());
        logAcessoMobileVo.setLamVersaoAndroid(Build.VERSION.RELEASE);
        // Double.toString output, so with no fix yet the log carries "0.0".
        logAcessoMobileVo.setLamLatitude(Double.toString(LATITUDE));
        logAcessoMobileVo.setLamLongitude(Double.toString(LONGITUDE));
        logAcessoMobileVo.setLamVersaoApp(Integer.toString(VERSAO_APP));
        logAcessoMobileVo.setLamUUID(Metodos.getDeviceBasedUUID(this));
        logAcessoMobileVo.setLamModeloAparelho(Metodos.getModeloAparelho());
        logAcessoMobileVo.setLamAndroidId(android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        // Both conditions are the same call, so this reduces to getPackageDeviceManaged when the
        // device is managed and to the getInstalledMdmName result otherwise.
        logAcessoMobileVo.setLamMDM(MdmChecker.isDeviceManaged(getApplicationContext()) ? (MdmChecker.isDeviceManaged(getApplicationContext()) ? MdmChecker.getPackageDeviceManaged(getApplicationContext()) : nomeAppMDM) : nomeAppMDM);
        // A single space is used when the preference was never written.
        logAcessoMobileVo.setLamNomeAppMockLocalizacao(getSharedPreferences("tel_telecom",Context.MODE_PRIVATE).getString("nomeAplicativoMockLocalizacao"," "));
        logAcessoMobileVo.setLamMockLocalizacao((LOCALIZACAO_MOCK) ? "S" : "N");

        // 1. Cria um interceptor que adiciona o token de autorização
        AuthInterceptor authInterceptor = new AuthInterceptor(usuarioMobileDto.getToken());

        // 2. Configure um cliente OkHttp customizado que usa esse interceptor
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(LogAcessoMobileVo.class, new LogAcessoMobileDeserializer())
                .create();


        // 3. Construa o Retrofit com esse cliente OkHttp customizado
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.empresa.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        LogAcessoMobileAPI logAcessoMobileAPI = retrofit.create(LogAcessoMobileAPI.class);
        Call<LogAcessoMobileVo> call = logAcessoMobileAPI.inserir(logAcessoMobileVo);

        call.enqueue(new Callback<LogAcessoMobileVo>() {
            @Override
            public void onResponse(Call<LogAcessoMobileVo> call, Response<LogAcessoMobileVo> response) {
                // A non-2xx status shows a toast and stops; the user stays on the login screen.
                if (!response.isSuccessful()) {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    Toast toast = Toast.makeText(LoginActivity.this, "Erro ao registrar Log de Acesso. Efetue o Login novamente",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                try {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    // "N" opens a dialog that cannot be cancelled and whose OK button sends the
                    // user to the documents site, with no navigation to the module screen. Any
                    // other value opens ModuloActivity with the record. A null value throws here
                    // and ends in the catch toast.
                    if(usuarioMobileDto.getDocumentosObrigatorios().equals("N")) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(R.string.login_activity_titulo_alerta_campo_nulo)
                                .setMessage("Para acessar o sistema, você precisa regularizar suas pendências com a leitura dos documentos obrigatórios da empresa. \nClique em ok para ser redirecionado para assinatura do documento.")
                                .setPositiveButton("OK", (dialog, which) -> {
                                            Intent intentVisualizar = new Intent(Intent.ACTION_VIEW);
                                            intentVisualizar.setData(Uri.parse("https://nuvem.empresa.example"));
                                            startActivity(intentVisualizar);
                                }).setCancelable(false)
                                .show();
                    }
                    else{

                        Intent intent = new Intent(LoginActivity.this, ModuloActivity.class);
                        intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    Toast toast = Toast.makeText(LoginActivity.this, "Erro ao registrar Log de Acesso. Efetue o Login novamente",Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<LogAcessoMobileVo> call, Throwable t) {
                // The try keeps a failure to hide the dialog or show the toast from escaping the
                // callback; such a failure is only logged.
                try{
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    Toast toast = Toast.makeText(LoginActivity.this, "Erro ao registrar Log de Acesso. Efetue o Login novamente",Toast.LENGTH_LONG);
                    toast.show();
                }
                catch (Exception e){
                    android.util.Log.e("DIALOG_DISMISS", "Erro ao realizar o dissmis do Dialog.");
                }
            }
        });
    }

    /**
     * First step of the chain. Idtel and password from the record go to the login endpoint with no
     * auth header and 20-second timeouts. The parameters shadow the static record and the
     * tipoAutenticacao field, and the callback uses the parameters. On success the progress dialog
     * stays open while buscarUsuarioMobile runs.
     */
    private void autenticacao(UsuarioMobileDto usuarioMobileDto, String tipoAutenticacao) {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema valida suas credenciais de acesso...");
        progressDialogUtil.showProgressDialog(this);

        LoginMobileDto loginMobileDto = LoginMobileDto
                .builder()
                .login(usuarioMobileDto.getIdtel())
                .senha(usuarioMobileDto.getSenha())
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(LoginMobileDto.class, new UsuarioMobileDeserializer())
                .create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.empresa.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        UsuarioMobileAPI usuarioMobileAPI = retrofit.create(UsuarioMobileAPI.class);
        Call<LoginResponse> call = usuarioMobileAPI.login(loginMobileDto);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A successful status with an empty body is treated the same as rejected
                // credentials.
                if (response.isSuccessful() && response.body() != null) {
                    LoginResponse loginResponse = response.body();
                    buscarUsuarioMobile(usuarioMobileDto.getIdtel(), loginResponse.getToken(), tipoAutenticacao);
                }
                else {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    Metodos.exibirMensagem("Aviso", "Login não efetuado. Verifique seu IdTel e Senha e tente novamente.\n\nAtenção: Sua senha deve ser a mesma utilizada para acessar o portal, caso não lembre a senha clique no link no rodapé para realizar o Reset de senha.", LoginActivity.this,  "Ok", null);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                try {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    Gson gson = new Gson();
                    // The failure text is tried as JSON for ErroDetails. If parsing throws, or
                    // returns null so that getMessage throws, the catch shows the raw exception
                    // message instead.
                    ErroDetails erroDetails = gson.fromJson(t.getMessage(), ErroDetails.class);
                    Metodos.exibirMensagem("Aviso", "Falha ao realizar autenticação: "+erroDetails.getMessage(), LoginActivity.this,  "Ok", null);
                }
                catch (Exception e){
                    Metodos.exibirMensagem("Aviso", "Falha ao realizar autenticação: "+e.getMessage(), LoginActivity.this,  "Ok", null);
                }
            }
        });
    }

    /**
     * Second step: loads the user record with the new token, sent in the AuthInterceptor header
     * and as a call argument, with 30-second timeouts.
     */
    public void buscarUsuarioMobile(String idTel, String token, String tipoAutenticacao){
        // 1. Cria um interceptor que adiciona o token de autorização
        AuthInterceptor authInterceptor = new AuthInterceptor(token);

        // 2. Configure um cliente OkHttp customizado que usa esse interceptor
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(LoginActivity.class, new UsuarioMobileDeserializer())
                .create();

        // 3. Construa o Retrofit com esse cliente OkHttp customizado
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://nuvemapi.empresa.example:8444/nuvemapi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        UsuarioMobileAPI usuarioMobileAPI = retrofit.create(UsuarioMobileAPI.class);
        Call<UsuarioMobileDto> call = usuarioMobileAPI.buscarDadosUsuarioMobile(token, tipoAutenticacao);

        call.enqueue(new Callback<UsuarioMobileDto>() {
            @Override
            public void onResponse(Call<UsuarioMobileDto> call, Response<UsuarioMobileDto> response) {
                try {
                    if (response.isSuccessful()) {
                        // The shared record is replaced entirely by the server's. Idtel and token
                        // are written back because setarVariaveisAplicacao and the later calls
                        // read them from it; the password is not copied across here.
                        usuarioMobileDto = response.body();
                        usuarioMobileDto.setIdtel(idTel);
                        usuarioMobileDto.setToken(token);
                        // Session setup runs before the version check, so the token and location
                        // service are already in place even when an update is required.
                        setarVariaveisAplicacao();
                        verificarVersao();
                    }
                    else {
                        progressDialogUtil.hideProgressDialog(LoginActivity.this);
                        Metodos.exibirMensagem("Aviso", "Falha ao obter dados do Usuario Mobile", LoginActivity.this, "Ok", null);
                    }
                } catch (Exception e) {
                    progressDialogUtil.hideProgressDialog(LoginActivity.this);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Metodos.exibirMensagem("Aviso", "Falha ao obter dados do Usuario Mobile", LoginActivity.this, "Ok", null);
                }
            }

            @Override
            public void onFailure(Call<UsuarioMobileDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(LoginActivity.this);
                Metodos.exibirMensagem("Aviso", "Falha ao obter dados do Usuario Mobile", LoginActivity.this, "Ok", null);
            }
        });
    }

    /**
     * Fourth step, reached only when the installed version is current. It saves the record locally
     * according to the keep-logged-in box, then gates entry on the record's situacao.
     */
    private void inicializarMenuPrincipal() throws Settings.SettingNotFoundException {
        if (checkBoxManterLogado.isChecked()) {
            usuarioMobileDto.setManterLogado("S");

            UsuarioDAO usuarioDAO = new UsuarioDAO(this);
            UsuarioMobileDto usuarioTemp = usuarioDAO.pesquisarUsuarioPorIdTel((usuarioMobileDto).getIdtel());
            if(usuarioTemp != null && usuarioTemp.getId() > 0){
                // A non-empty field wins. Otherwise the stored password is kept, as in an
                // automatic login where the field is empty. Example: a typed "senha1" replaces the
                // stored value, while an empty field keeps it.
                if(senhaEditText.getText() != null && senhaEditText.getText().length() > 0)
                    usuarioMobileDto.setSenha(senhaEditText.getText().toString());
                else
                    usuarioMobileDto.setSenha(usuarioTemp.getSenha());
                usuarioDAO.alterar(LoginActivity.usuarioMobileDto);
            }
            else {
                // A new local record takes the field's text even when it is empty.
                if(senhaEditText.getText() != null)
                    usuarioMobileDto.setSenha(senhaEditText.getText().toString());

                usuarioDAO.inserir(LoginActivity.usuarioMobileDto);
            }
        } else {
            usuarioMobileDto.setManterLogado("N");

            UsuarioDAO usuarioDAO = new UsuarioDAO(this);
            // deletarManterLogado runs before the record is updated or inserted with flag "N".
            usuarioDAO.deletarManterLogado();

            UsuarioMobileDto usuarioTemp = usuarioDAO.pesquisarUsuarioPorIdTel((usuarioMobileDto).getIdtel());
            if(usuarioTemp != null && usuarioTemp.getId() > 0)
                usuarioDAO.alterar(usuarioMobileDto);
            else
                usuarioDAO.inserir(usuarioMobileDto);
        }


        // An id of zero or less counts as a failed login and gets the same message as rejected
        // credentials.
        if (usuarioMobileDto != null && usuarioMobileDto.getId() > 0) {
            // Null or empty becomes a single space, so the equals checks below run on a non-null
            // value and fall through to the allowed branch.
            if(usuarioMobileDto.getSituacao() == null || usuarioMobileDto.getSituacao().equals("")) {
                usuarioMobileDto.setSituacao(" ");
            }

            // "A", "F" and "D" each show an access-denied message and end the chain; any other
            // value continues to buscarRolesLiberadas.
            if (usuarioMobileDto.getSituacao().equals("A")) {
                Metodos.exibirMensagem("Acesso Negado", "Você encontra-se com a situação Afastado no sistema. Entre em contato com seu supervisor para regularização.", this, "OK", null);


            }
            else if (usuarioMobileDto.getSituacao().equals("F")) {
                Metodos.exibirMensagem("Acesso Negado", "Você encontra-se com a situação Férias no sistema. Entre em contato com seu supervisor para regularização.", this, "OK", null);


            }
            else if (usuarioMobileDto.getSituacao().equals("D")) {
                Metodos.exibirMensagem("Acesso Negado", "Você encontra-se com a situação Demitido no sistema.", this, "OK", null);


            }
            else {
                // Usuário Ok.
                buscarRolesLiberadas();
            }
        }
        else
            Metodos.exibirMensagem("Aviso", "Login não efetuado. Verifique seu IdTel e Senha e tente novamente.\n\nAtenção: Sua senha deve ser a mesma utilizada para acessar o portal, caso não lembre a senha clique no link no rodapé para realizar o Reset de senha.", this, "Ok", null);
    }

    /**
     * Toggles password visibility when the eye icon is the clicked view. The current mode is found
     * by comparing the field's transformation with the shared PasswordTransformationMethod
     * instance.
     */
    public void ShowHidePass(View view){
        if(view.getId() == R.id.visualizarSenhaImageView){
            // The cursor position is taken as the text length before the switch and set back
            // afterwards, leaving it at the end of the text.
            int start = senhaEditText.getText().length();

            if(senhaEditText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                visualizarSenhaImageView.setImageResource(R.drawable.ic_view);
                senhaEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else{
                visualizarSenhaImageView.setImageResource(R.drawable.ic_hide);
                senhaEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            senhaEditText.setSelection(start);
        }
    }

    /**
     * Third step: compares the installed versionCode with the server's. Example: installed 41
     * against server "42" opens the update dialog, while 42 against "42" continues to
     * inicializarMenuPrincipal. A value that is not a number throws NumberFormatException to the
     * caller's catch. OK starts the download, Cancelar finishes the screen, and dismissing the
     * dialog leaves the user on the form.
     */
    private void verificarVersao(){
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentVersion = pInfo.versionCode;
            int versionAppServidor = Integer.parseInt(usuarioMobileDto.getVersaoAppTelMobile());

            if (currentVersion < versionAppServidor) {
                progressDialogUtil.hideProgressDialog(this);
                AlertDialog.Builder alert = new AlertDialog.Builder(this)
                        .setTitle("Aviso")
                        .setIcon(R.drawable.ic_launcher)
                        .setMessage("Nova versão do aplicativo disponível para instalação. Versão:" + usuarioMobileDto.getVersaoAppTelMobile() + "\nPara evitar falhas na instalação dirija-se a um local com conexão Wi-Fi ou com Sinal de dados móveis estável \n \nAtualização Obrigatória. Clique em OK para continuar.")
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> instalarCyrorel())
                        .setNegativeButton("Cancelar", (dialog, which) -> {finish();});
                alert.show();
            } else {
                inicializarMenuPrincipal();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unfound package only shows a toast, and the chain stops here.
            Toast.makeText(this, "AtualizaSharedPreferences: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Settings.SettingNotFoundException e) {
            // Rethrown unchecked; the catch in buscarUsuarioMobile turns it into the user-data
            // failure message.
            throw new RuntimeException(e);
        }
    }


    /**
     * Downloads and installs the update through Metodos on a single background thread. The outcome
     * text is posted back to the main thread, where the dialog is hidden and a status alert shown;
     * its Ok button finishes the screen either way.
     */
    public void instalarCyrorel() {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde download do aplicativo. Não desconectar da internet.");
        progressDialogUtil.showProgressDialog(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String msgFinal = "Falha ao realizar download do APK. Verifique sua conexão de internet e se o problema persistir dirija-se ao setor de suporte técnico para auxílio na instalação da versão atual.";
            try {
                // Any exception is swallowed, so msgFinal keeps the failure text.
                new Metodos().instalarCyroRel(this,usuarioMobileDto.getUrlDownloadApk());
                msgFinal = "Atualização efetuada com sucesso";
            } catch (Exception e) {
            }

            // A copy that is effectively final so the posted lambda can capture it.
            String finalMsgFinal = msgFinal;
            handler.post(() -> {
                progressDialogUtil.hideProgressDialog(this);
                AlertDialog.Builder alert = new AlertDialog.Builder(this)
                        .setTitle("Status da Instalação").setMessage(finalMsgFinal)
                        .setCancelable(true)
                        .setPositiveButton("Ok", (dialog, which) -> {
                            finish();

                        });
                alert.show();
            });
        });
        // shutdown after submitting lets the queued task still run and then lets the thread end.
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities, and System.exit ends the whole process, so
        // back from this screen quits the app.
        finishAffinity();
        System.exit(0);
    }
}
