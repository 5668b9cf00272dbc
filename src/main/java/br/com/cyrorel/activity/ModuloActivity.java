/*
 * Runs the home screen reached after login: it reads the logged-in user from the launching intent,
 * builds the header, module cards and drawer, and opens each feature activity through
 * acionarAtividade, which rechecks the token and passes the same user extra on. Once the token
 * checks pass, it starts several independent Retrofit calls whose callbacks fill badges and
 * banners: notifications, pending vistos, expired serials, pending discounts, mandatory
 * inspections and discounts awaiting acknowledgement. Some of these checks are throttled through
 * SharedPreferences by date, user and elapsed time. It also keeps GPS coordinates in shared static
 * fields, starts a background location service for monitored users, registers the device for push
 * messages through Firebase, and uploads a new profile photo from the camera or gallery.
 */
package br.com.cyrorel.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.adapter.NotificacaoAdapter;
import br.com.cyrorel.api.ModuloDeserializer;
import br.com.cyrorel.api.NotificacaoAPI;
import br.com.cyrorel.api.NotificacaoUsuarioDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.calculo.frequencia.activity.CalculoFrequenciaActivity;
import br.com.cyrorel.core.api.FuncionarioAPI;
import br.com.cyrorel.core.api.UsuarioFirebaseAPI;
import br.com.cyrorel.core.api.UsuarioFirebaseDeserializer;
import br.com.cyrorel.core.dto.NotificacaoDto;
import br.com.cyrorel.core.dto.NotificacaoUsuarioDto;
import br.com.cyrorel.core.dto.QuantidadeDescontoPendenteDto;
import br.com.cyrorel.core.dto.UsuarioFirebaseDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.enums.StatusNotificacaoEnum;
import br.com.cyrorel.core.helper.DateTimeHelper;
import br.com.cyrorel.core.helper.GeofenceWatchdogWorker;
import br.com.cyrorel.core.helper.ImageUtils;
import br.com.cyrorel.core.helper.LocationService;
import br.com.cyrorel.core.helper.LocationTrack;
import br.com.cyrorel.core.helper.MdmDeviceInfoHelper;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.PermissaoUtil;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.helper.TokenCallback;
import br.com.cyrorel.core.model.Modulo;
import br.com.cyrorel.desconto.adapter.DescontoPendenteCienciaAdapter;
import br.com.cyrorel.desconto.api.DescontoAPI;
import br.com.cyrorel.desconto.dto.DescontoPendenteCienciaDto;
import br.com.cyrorel.devolucao.activity.ConsultaDevolucaoActivity;
import br.com.cyrorel.estoque.tecnico.activity.SaldoEstoqueTecnicoActivity;
import br.com.cyrorel.estoque.tecnico.api.EstoqueTecnicoAPI;
import br.com.cyrorel.estoque.tecnico.dto.SerialVencidoBloqueioDto;
import br.com.cyrorel.inspecao.epi.api.KitInspecaoAPI;
import br.com.cyrorel.inspecao.epi.dto.InspecaoEpiFerramentalVencidaDto;
import br.com.cyrorel.requisicao.activity.ReposicaoCidadeActivity;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.activity.ConsultaTermoAceiteActivity;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.activity.TermoAceiteFiltroImagemRejeitadaActivity;
import br.com.cyrorel.transferencia.activity.ConsultarTransferenciaActivity;
import br.com.cyrorel.visto.eletronico.api.VistoEletronicoAPI;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Also serves as the LocationListener for the GPS updates requested in getLocation, so
 * onLocationChanged keeps the static LATITUDE and LONGITUDE current while those updates are
 * registered; onDestroy unregisters it.
 */
public class ModuloActivity extends AppCompatActivity implements LocationListener {

    private static final String TAG = "ModuloActivity";
    /**
     * Preferences file shared by the serial check and the discount cache; the serial keys hold the
     * last query date, whether that query found a pendency, and the idtel it was made for.
     */
    private static final String PREF_NAME = "pendencia_prefs";
    private static final String KEY_ULTIMA_DATA = "ultima_data_verificacao";
    private static final String KEY_TEM_PENDENCIA = "tem_pendencia";
    /**
     * Per-user key, set in onCreate to "id_tel_" followed by the user's idtel, so the saved idtel
     * is stored under a key that already names that user; it is static and not final, so the last
     * onCreate to run decides its value.
     */
    private static String KEY_IDTEL;
    /**
     * Prefixes for the discount cache keys; the idtel is appended on use, so each user on a shared
     * device keeps an independent count and timestamp.
     */
    private static final String KEY_QTD_DESCONTO_PENDENTE = "qtd_desconto_pendente_";
    private static final String KEY_TIMESTAMP_DESCONTO = "timestamp_desconto_";
    /**
     * Three hours in milliseconds (10,800,000): a cached discount count of zero is reused only
     * while it is younger than this and from the same calendar day.
     */
    private static final long INTERVALO_SEM_PENDENCIA_MS = TimeUnit.HOURS.toMillis(3);
    // SharedPreferences para inspeção vencida
    private static final String PREF_NAME_INSPECAO = "tel_telecom";
    private static final String KEY_ULTIMA_DATA_INSPECAO = "data_inspecao_pendente";
    private static final String KEY_TEM_PENDENCIA_INSPECAO = "tem_pendencia_inspecao";
    private static final String KEY_IDTEL_INSPECAO = "idtel_inspecao";
    /**
     * Logged-in user read from the launching intent in onCreate; every section of this screen
     * reads it, and acionarAtividade forwards it to the next activity under the same extra key.
     */
    public static UsuarioMobileDto usuarioMobileDto;
    /**
     * Read by carregarDrawer, which keeps only the entries whose name contains "SGM"; this class
     * never fills it.
     */
    public static List<Modulo> modulosLiberados = new ArrayList<>();
    /**
     * Drawer entries in menu order: the index of each entry is also the id of its top-level menu
     * item, which the drawer listener uses to find the entry again.
     */
    public static List<Modulo> modulosExibirMenuDrawer = new ArrayList<>();
    /**
     * Last notification list from the server, sorted newest id first; the badge count and the
     * notification dialog both read it, and the mark-as-read callbacks change its items in place.
     */
    private static List<NotificacaoDto> notificacoes = new ArrayList<>();
    /**
     * Last known position rounded to five decimals; 0 means unknown, in which case
     * configurarLocalizacao falls back to the coordinates held by LoginActivity.
     */
    public static double LATITUDE, LONGITUDE;

    /**
     * Set only by the serial callback; the alert icon's popup reads it to choose which items show
     * the "on" icon.
     */
    private SerialVencidoBloqueioDto serialVencidoBloqueioDto;
    private ImageView imageViewInformacoesUsuario;
    private ImageView imageViewNotificacoes;
    /**
     * Rounds to at most five fraction digits using the device locale, so the output may use a
     * comma as the separator; callers replace it with a dot before parsing.
     */
    DecimalFormat df = new DecimalFormat("#.#####");
    private FirebaseAuth firebaseAuth;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ProgressDialogUtil progressDialogUtil;
    private TextView txtQuantidadeNotificacoes;
    private NotificacaoAdapter notificacaoAdapter;
    /**
     * True when the user's monitoring flag is "S"; it gates both the background location
     * permission request and the start of LocationService.
     */
    private boolean REGISTRAR_LOCALIZACAO = false;
    private RelativeLayout relativeLayoutAlerta;
    private TextView textViewAlerta;
    /**
     * Image to upload: set to the FileProvider URI before the camera is launched, or to the picked
     * URI from the gallery, then read by enviarFotoPerfil.
     */
    private Uri imageUri;
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy.
     */
    private ExecutorService executorService;
    public static String dataInicioAplicacao;
    public static int tempoGastoAplicacaoEmSegundos;
    /**
     * Result of the last inspection query, kept static so other screens can read the overdue EPI
     * and tool day counts.
     */
    public static InspecaoEpiFerramentalVencidaDto inspecaoEpiFerramentalVencidaDto;

    /**
     * Each request goes through TokenInterceptor and uses one value for both the connect and read
     * timeouts; a new client is built for every Retrofit instance, so each call site picks its own
     * timeout, from 5 seconds for the vistos count up to 60 for uploads.
     */
    private OkHttpClient buildHttpClient(long timeoutSeconds) {
        return new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * JSON-only Retrofit with the default Gson, for endpoints whose bodies are DTOs or Void.
     */
    private Retrofit buildRetrofit(String baseUrl, long timeoutSeconds) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient(timeoutSeconds))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Scalars is registered before Gson so that String and primitive bodies are read as plain text
     * while other types still fall through to Gson; Retrofit tries converters in the order they
     * were added.
     */
    private Retrofit buildRetrofitWithScalars(String baseUrl, long timeoutSeconds) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient(timeoutSeconds))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Variant for callers that need a Gson with custom type adapters registered.
     */
    private Retrofit buildRetrofitWithGson(String baseUrl, long timeoutSeconds, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient(timeoutSeconds))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Firebase must be initialized before FirebaseAuth.getInstance and the Crashlytics calls
        // that follow.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.menu_activity);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The user travels between screens as a Serializable extra under "usuarioMobileDto", the
        // same key acionarAtividade writes.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");

        // Without a user every configurar step would dereference null, so the screen returns to
        // MainActivity with a new task and cleared top, then stops here.
        if (usuarioMobileDto == null) {
            Log.w(TAG, "usuarioMobileDto is null, redirecting to login.");
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }

        firebaseAuth = FirebaseAuth.getInstance();
        executorService = Executors.newSingleThreadExecutor();
        // These two fields must be set before validarTokenEInicializar: KEY_IDTEL is read by the
        // serial pendency check, and REGISTRAR_LOCALIZACAO by the permission request and the
        // service start.
        KEY_IDTEL = "id_tel_" + usuarioMobileDto.getIdtel();
        REGISTRAR_LOCALIZACAO = "S".equals(usuarioMobileDto.getMonitorarLocalizacaoMobile());

        // configurarActionBar runs first because it finds the drawer, navigation view and alert
        // banner views that the later steps and the network callbacks write to.
        configurarActionBar();
        configurarHeaderDrawer();
        configurarLinkValeCard();
        configurarCards();
        configurarLocalizacao();
        configurarBotaoAlerta();

        // The network checks start last, after every view their callbacks touch has been found.
        validarTokenEInicializar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only warns when the user returns to the screen; unlike validarTokenEInicializar, it does
        // not navigate away.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further work on the executor and unregisters the GPS listener so onLocationChanged
        // no longer runs for a destroyed activity.
        if (executorService != null) {
            executorService.shutdown();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never simply pops this screen: confirming runs the same logout path as an expired
        // token, and cancelling keeps the user here.
        new AlertDialog.Builder(this)
                .setTitle("Alerta")
                .setMessage("Deseja finalizar o Aplicativo?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, which) -> navegarParaMain())
                .setNegativeButton("Não", (dialog, which) -> dialog.cancel())
                .show();
    }

    // ==================== Configuração da UI ====================

    private void configurarActionBar() {
        // The toggle ties the drawer to the home button, and syncState puts the indicator in the
        // drawer's current open or closed state.
        drawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.navigation_view);
        relativeLayoutAlerta = findViewById(R.id.relativeLayoutAlerta);
        // The alert banner starts hidden and is shown only by exibirAlertaSerial when the serial
        // check finds a pendency.
        relativeLayoutAlerta.setVisibility(View.GONE);
        textViewAlerta = findViewById(R.id.textViewAlerta);
        TextView textView = findViewById(R.id.textViewUsuarioLogado);
        textView.setText(usuarioMobileDto.getIdtel() + " - " + usuarioMobileDto.getNome());
    }

    private void configurarHeaderDrawer() {
        View headerView = navigationView.getHeaderView(0);
        TextView textViewDadosUsuario = headerView.findViewById(R.id.textViewDadosUsuario);
        // Keeps the text before the first space, so "Maria Silva" becomes "Maria"; a name without
        // a space is used whole.
        String primeiroNome = usuarioMobileDto.getNome().split(" ")[0];
        textViewDadosUsuario.setText(usuarioMobileDto.getIdtel() + " - " + primeiroNome);
        ((TextView) headerView.findViewById(R.id.textViewEmail)).
                setText(usuarioMobileDto.getEmail() != null ? usuarioMobileDto.getEmail() : " ");

        // IMEI do aparelho
        TextView textViewImei = headerView.findViewById(R.id.textViewImei);
        // When no IMEI is returned the view keeps the visibility set in the layout.
        String imei = MdmDeviceInfoHelper.getImei(this);
        if (imei != null) {
            textViewImei.setText("IMEI: " + imei);
            textViewImei.setVisibility(View.VISIBLE);
        }

        this.imageViewInformacoesUsuario = headerView.findViewById(R.id.imageViewInformacoesUsuario);

        // The same drawable covers loading, a null URL and a failed load; tapping the picture
        // starts the photo change flow through selecionarImagem.
        Glide.with(this)
                .load(usuarioMobileDto.getFotoUrl())
                .transform(new CircleCrop())
                .fallback(R.drawable.img)
                .error(R.drawable.img)
                .placeholder(R.drawable.img)
                .into(imageViewInformacoesUsuario);

        imageViewInformacoesUsuario.setOnClickListener(v -> selecionarImagem());
    }

    private void configurarLinkValeCard() {
        // Seção FTD / Veículo
        LinearLayout layoutFtdVeiculo = findViewById(R.id.layoutFtdVeiculo);
        TextView textViewFtdValor = findViewById(R.id.textViewFtdValor);
        ImageView imageViewCarro = findViewById(R.id.imageViewCarro);
        TextView textViewVeiculoInfo = findViewById(R.id.textViewVeiculoInfo);

        // The vehicle line appears when either plate or model is present; the whole section
        // appears only when there is a FTD situation or some vehicle data.
        String situacaoFtd = usuarioMobileDto.getSituacaoFtd();
        String veiculoPlaca = usuarioMobileDto.getVeiculoPlaca();
        String modeloVeiculo = usuarioMobileDto.getModeloVeiculo();

        boolean temFtd = situacaoFtd != null && !situacaoFtd.isEmpty();
        boolean temPlaca = veiculoPlaca != null && !veiculoPlaca.isEmpty();
        boolean temModelo = modeloVeiculo != null && !modeloVeiculo.isEmpty();
        boolean temVeiculo = temPlaca || temModelo;

        // Sem FTD nem veículo, apenas configura o botão de contato
        if (!temFtd && !temVeiculo) {
            // The contact button is wired on both exits of this method, so it works even when the
            // FTD and vehicle section stays hidden.
            FloatingActionButton fabContato = findViewById(R.id.floatingActionButtonContato);
            fabContato.setOnClickListener(this::contato);
            return;
        }

        layoutFtdVeiculo.setVisibility(View.VISIBLE);

        // FTD (situação da FTD)
        if (temFtd) {
            textViewFtdValor.setText(situacaoFtd);
        } else {
            findViewById(R.id.textViewFtdLabel).setVisibility(View.GONE);
            textViewFtdValor.setVisibility(View.GONE);
        }

        // Veículo
        if (temVeiculo) {
            String veiculoInfo;
            // Example: model "Van" and plate "XYZ0000" give " · Van (XYZ0000)"; with only the
            // plate the text is " · XYZ0000".
            if (temModelo && temPlaca) {
                veiculoInfo = " · " + modeloVeiculo + " (" + veiculoPlaca + ")";
            } else if (temModelo) {
                veiculoInfo = " · " + modeloVeiculo;
            } else {
                veiculoInfo = " · " + veiculoPlaca;
            }
            imageViewCarro.setVisibility(View.VISIBLE);
            textViewVeiculoInfo.setText(veiculoInfo);
            textViewVeiculoInfo.setVisibility(View.VISIBLE);
        }

        FloatingActionButton fabContato = findViewById(R.id.floatingActionButtonContato);
        fabContato.setOnClickListener(this::contato);
    }

    private void configurarCards() {
        // The three role-guarded cards are removed from the grid when the role is missing, so the
        // remaining cards close up; the cards below get a listener with no role check.
        GridLayout gridLayout = findViewById(R.id.grid_layout_modulos);

        configurarCard(gridLayout, R.id.card_abastecimento, AbastecimentoActivity.class, "ROLE_SALDO_ABASTECIMENTO_CONSULTAR");
        configurarCard(gridLayout, R.id.card_massiva, MassivaActivity.class, "ROLE_CADASTRAR_MASSIVA");
        configurarCard(gridLayout, R.id.card_controle_baixas_sd, ControleBaixasSdActivity.class, "ROLE_CONTROLE_BAIXAS_SD");

        // Cards sem verificação de role
        findViewById(R.id.card_certificacao_servicos).setOnClickListener(v -> acionarAtividade(CertificacaoServicoActivity.class));
        findViewById(R.id.card_visto_eletronico).setOnClickListener(v -> acionarAtividade(VistoEletronicoActivity.class));
        findViewById(R.id.card_indicadores).setOnClickListener(v -> acionarAtividade(IndicadorActivity.class));
        findViewById(R.id.card_treinamento_normativa).setOnClickListener(v -> acionarAtividade(TreinamentoActivity.class));
        findViewById(R.id.card_pontomais).setOnClickListener(v -> acionarAtividade(PontoMaisActivity.class));
        findViewById(R.id.card_checkin_obras).setOnClickListener(v -> acionarAtividade(ObraActivity.class));
        findViewById(R.id.card_transferencia).setOnClickListener(v -> acionarAtividade(TransferenciaActivity.class));
        findViewById(R.id.card_inspecao).setOnClickListener(v -> acionarAtividade(InspecaoActivity.class));
        findViewById(R.id.card_devolucao).setOnClickListener(v -> acionarAtividade(DevolucaoActivity.class));
        findViewById(R.id.card_aprovacoes).setOnClickListener(v -> acionarAtividade(AprovacaoActivity.class));
    }

    private void configurarCard(GridLayout gridLayout, int cardResId, Class<?> activityClass, String roleCode) {
        // The listener is attached before the role check; a removed card is no longer on screen to
        // be clicked, and a kept one is made visible in case the layout hides it.
        CardView cardView = findViewById(cardResId);
        cardView.setOnClickListener(v -> acionarAtividade(activityClass));
        if (!PermissaoUtil.possuiRole(usuarioMobileDto, roleCode)) {
            gridLayout.removeView(cardView);
        } else {
            cardView.setVisibility(View.VISIBLE);
        }
    }

    private void configurarLocalizacao() {
        // Coordinates come from LocationTrack when it can provide them; a parse failure resets
        // both to 0 so the fallback below applies.
        LocationTrack locationTrack = new LocationTrack(this);
        if (locationTrack.canGetLocation()) {
            try {
                // Example: with a comma-decimal locale, -23.5505199 formats as "-23,55052",
                // becomes "-23.55052" and parses to -23.55052.
                LATITUDE = Double.parseDouble(df.format(locationTrack.getLatitude()).replace(",", "."));
                LONGITUDE = Double.parseDouble(df.format(locationTrack.getLongitude()).replace(",", "."));
            } catch (Exception e) {
                LATITUDE = 0d;
                LONGITUDE = 0d;
            }
        }

        // If either coordinate is still 0, GPS updates are requested for later fixes and meanwhile
        // each zero coordinate is filled from LoginActivity's values.
        if (LATITUDE == 0d || LONGITUDE == 0d) {
            getLocation();
            LATITUDE = LATITUDE == 0d ? LoginActivity.LATITUDE : LATITUDE;
            LONGITUDE = LONGITUDE == 0d ? LoginActivity.LONGITUDE : LONGITUDE;
        }
    }

    private void configurarBotaoAlerta() {
        // Icons are chosen on each tap from the latest serial result, so the popup reflects the
        // most recent query.
        ImageView imageViewAlerta = findViewById(R.id.imageViewAlerta);

        imageViewAlerta.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_alerta, popupMenu.getMenu());

            // The item counts as blocked when isDataMenor holds for either the block date or the
            // warning start date against the DTO's system date; if either date is missing the icon
            // keeps its menu default.
            if (serialVencidoBloqueioDto.getDataInicioAviso() != null && serialVencidoBloqueioDto.getDataBloqueioVencimentoSerial() != null) {
                boolean isBloqueado = (DateTimeHelper.isDataMenor(serialVencidoBloqueioDto.getDataBloqueioVencimentoSerial(), serialVencidoBloqueioDto.getDataSistema())
                        || DateTimeHelper.isDataMenor(serialVencidoBloqueioDto.getDataInicioAviso(), serialVencidoBloqueioDto.getDataSistema()));

                MenuItem menuItemVencimentoSerializado = popupMenu.getMenu().findItem(R.id.item_vencimento_serializado);
                menuItemVencimentoSerializado.setIcon(isBloqueado ? R.drawable.ic_alerta_on : R.drawable.ic_alerta_off);
            }

            // Each item lights its own icon: "S" marks expired service orders and "U" the street
            // report situation; the null checks cover a menu resource without that item.
            boolean possuiOsVencida = "S".equals(serialVencidoBloqueioDto.getExisteOrdemServicoExpirada());
            MenuItem itemOsVencida = popupMenu.getMenu().findItem(R.id.item_falta_aplicacao_os);
            if (itemOsVencida != null) {
                itemOsVencida.setIcon(possuiOsVencida ? R.drawable.ic_alerta_on : R.drawable.ic_alerta_off);
            }

            boolean situacaoListaRua = "U".equals(serialVencidoBloqueioDto.getSituacaoLista());
            MenuItem menuItemSituacaoListaRua = popupMenu.getMenu().findItem(R.id.item_relatorio_rua);
            if (menuItemSituacaoListaRua != null) {
                menuItemSituacaoListaRua.setIcon(situacaoListaRua ? R.drawable.ic_alerta_on : R.drawable.ic_alerta_off);
            }

            // PopupMenu hides item icons by default, so this must run before show for the on and
            // off icons to appear.
            forcarIconesPopupMenu(popupMenu);

            // Each alert item opens the screen where that pendency is handled; other ids return
            // false so the click is not consumed.
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.item_vencimento_serializado) {
                    acionarAtividade(SaldoEstoqueTecnicoActivity.class);
                    return true;
                } else if (itemId == R.id.item_falta_aplicacao_os) {
                    acionarAtividade(ObraActivity.class);
                    return true;
                } else if (itemId == R.id.item_relatorio_rua) {
                    acionarAtividade(ConsultaRelatorioRuaActivity.class);
                    return true;
                }
                return false;
            });

            popupMenu.show();
        });
    }

    private void forcarIconesPopupMenu(PopupMenu popup) {
        // Looks for the private field named "mPopup" by reflection, then calls
        // setForceShowIcon(true) on its value. Any failure, such as the field or the method being
        // absent, is logged and the menu is shown without icons.
        try {
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    classPopupHelper.getMethod("setForceShowIcon", boolean.class)
                            .invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Não foi possível forçar ícones no PopupMenu", e);
        }
    }

    // ==================== Lógica de inicialização ====================

    private void validarTokenEInicializar() {
        // The notification, vistos and drawer loads run only when Metodos.isInvalidToken is false;
        // the second check below is independent and decides whether the remaining checks run or
        // the user is sent back.
        if (Metodos.isInvalidToken()) {
            Metodos.exibirMensagem("Aviso", "Token de autenticação expirado. Efetuar o login novamente!", this, "OK", null);
        } else {
            buscarNotificacoes();
            quantidadeVistosPendentes();
            carregarDrawer();
        }

        // A token flagged by isInvalidTokenModulo, a null token, or the literal string "null" each
        // end in a dialog whose OK button logs out.
        if (Metodos.isInvalidTokenModulo(usuarioMobileDto)) {
            exibirDialogTokenExpiradoENavegar("Token de autenticação expirado. Efetuar o login novamente!");
        } else if (usuarioMobileDto.getToken() == null || "null".equals(usuarioMobileDto.getToken())) {
            exibirDialogTokenExpiradoENavegar("Seção expirada. Efetuar o login novamente!");
        } else {
            // Permissions are requested before the service start so that, on Android 10 and later,
            // a granted background location permission can start the service from its own
            // callback.
            solicitarPermissoes();
            iniciarPararServicoLocalizacaoBackground();
            verificarPendenciasSeNecessario();
            buscarDescontoPendenteDeJustificativa();
            buscarInspecaoObrigatoria();
            verificarDescontosPendentesCiencia();
        }
    }

    // ==================== Navegação ====================

    private void navegarParaMain() {
        // Logout stops the location service and cancels the geofence watchdog so neither keeps
        // running for a user who left; a failure to stop is logged and does not block navigation.
        try {
            Intent serviceIntent = new Intent(this, LocationService.class);
            stopService(serviceIntent);
            Log.i(TAG, "LocationService parado no logout");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao parar LocationService no logout: " + e.getMessage());
        }
        GeofenceWatchdogWorker.cancel(this);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity instance; this activity
        // does not call finish itself.
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void exibirDialogTokenExpiradoENavegar(String mensagem) {
        // OK runs the logout path through navegarParaMain.
        new AlertDialog.Builder(this)
                .setTitle("Aviso")
                .setIcon(R.drawable.ic_launcher)
                .setMessage(mensagem)
                .setPositiveButton("OK", (dialog, which) -> navegarParaMain())
                .show();
    }

    private void acionarAtividade(Class<?> activityClass) {
        // Every navigation rechecks the module token first, so an expired session cannot open a
        // module from a card, the drawer or a dialog.
        if (Metodos.isInvalidTokenModulo(usuarioMobileDto)) {
            exibirDialogTokenExpiradoENavegar("Token de autenticação expirado. Efetuar o login novamente!");
            return;
        }
        // solicitarPermissoes returns true on every path, so the activity starts at once while any
        // missing permission is requested alongside it.
        if (solicitarPermissoes()) {
            Intent intent = new Intent(this, activityClass);
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(intent);
        }
    }

    // ==================== Localização ====================

    LocationManager locationManager;

    // region Localização
    private void getLocation() {
        try {
            // Requests GPS fixes at most every 1000 ms or every 1 metre of movement, delivered to
            // onLocationChanged on this activity; errors, such as a missing location permission,
            // are only logged.
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates("gps", 1000, 1, this);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao executar getLocation", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Same rounding as configurarLocalizacao; a failure clears both values to 0, which the
            // rest of the code treats as unknown.
            LATITUDE = Double.parseDouble(df.format(location.getLatitude()).replace(",", "."));
            LONGITUDE = Double.parseDouble(df.format(location.getLongitude()).replace(",", "."));
        } catch (Exception e) {
            LATITUDE = 0d;
            LONGITUDE = 0d;
        }
    }

    /**
     * Provider and status events are ignored; only position changes matter here.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    @Override
    public void onProviderEnabled(String s) { }

    @Override
    public void onProviderDisabled(String s) { }

    // endregion

    private void iniciarPararServicoLocalizacaoBackground() {
        // Only starts the service; when monitoring is off nothing happens here, and stopping is
        // done in navegarParaMain.
        if (REGISTRAR_LOCALIZACAO) {
            // Avoids a second start when the service is already running, for example when the
            // background permission callback calls this again.
            if (isServiceRunning(LocationService.class)) {
                Log.d(TAG, "LocationService já está em execução.");
                return;
            }
            Intent serviceIntent = new Intent(this, LocationService.class);
            try {
                // From Android 8 a service started this way must be started with
                // startForegroundService and must then enter the foreground itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            } catch (Exception e) {
                // The SDK check comes first because ForegroundServiceStartNotAllowedException
                // exists only from Android 12; that case is logged as a warning and any other
                // error as an error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof ForegroundServiceStartNotAllowedException) {
                    Log.w(TAG, "Não foi possível iniciar o LocationService em foreground: " + e.getMessage());
                } else {
                    Log.e(TAG, "Erro ao iniciar LocationService: " + e.getMessage());
                }
            }
        }
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        // Matches by class name against the running services list; passing Integer.MAX_VALUE
        // applies no count limit.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void carregarDrawer() {
        Menu menu = navigationView.getMenu();

        // Keeps modules whose name contains "SGM" and renames each to "SGM Mobile"; peek changes
        // the same objects held in modulosLiberados, so they are renamed there too.
        modulosExibirMenuDrawer = modulosLiberados.stream()
                .filter(m -> m.getNome() != null && m.getNome().contains("SGM"))
                .peek(m -> m.setNome("SGM Mobile"))
                .collect(Collectors.toCollection(ArrayList::new));

        // Three fixed entries follow the server modules, each with its own id and target activity.
        modulosExibirMenuDrawer.add(Modulo.builder().nome("Cálculo Frequência").id("0661402").activityClass(CalculoFrequenciaActivity.class).descricaoExecutavel("Cálculo Frequência").build());
        modulosExibirMenuDrawer.add(Modulo.builder().nome("Reposição de Materiais").id("0661373").activityClass(ReposicaoCidadeActivity.class).descricaoExecutavel("Reposição de Materiais").build());
        modulosExibirMenuDrawer.add(Modulo.builder().nome("RVT Imagem Rejeitada").id("0661321").activityClass(TermoAceiteFiltroImagemRejeitadaActivity.class).descricaoExecutavel("RVT Imagem Rejeitada").build());

        // Item id equals list index: with one SGM module the fixed entries get ids 1, 2 and 3, and
        // the listener below relies on this.
        for (int i = 0; i < modulosExibirMenuDrawer.size(); i++) {
            menu.add(0, i, 0, modulosExibirMenuDrawer.get(i).getNome());
        }

        // ---- Submenu "Consultas" ----
        SubMenu subMenuConsultas = menu.addSubMenu("Consultas");
        // Submenu items carry their own click listeners, set in adicionarItemSubmenu, which open
        // their activity directly.
        subMenuConsultas.setGroupCheckable(0, true, true);

        adicionarItemSubmenu(subMenuConsultas, 1, "Aplicação e Retirada", ConsultarAplicacaoRetiradaActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 2, "Devolução Materiais", ConsultaDevolucaoActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 3, "Histórico Estorno - Fech. Obras", HistoricoEstornoSaldoVolanteObraActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 4, "RM/DM Pendente", DocumentoPendenteActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 5, "Relatório de Rua", ConsultaRelatorioRuaActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 6, "Saldo de Materiais", SaldoEstoqueTecnicoActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 7, "Termos Reabertos", ConsultaTermoAceiteActivity.class);
        adicionarItemSubmenu(subMenuConsultas, 8, "Transferência de Materiais", ConsultarTransferenciaActivity.class);

        // Uses the item id as an index into modulosExibirMenuDrawer, opens that module through
        // acionarAtividade and closes the drawer.
        navigationView.setNavigationItemSelectedListener(item -> {
            acionarAtividade(modulosExibirMenuDrawer.get(item.getItemId()).getActivityClass());
            drawerLayout.closeDrawers();
            return true;
        });

        // Firebase registration runs only while LoginActivity.VALIDAR_TOKEN_FIREBASE is set;
        // verificarERegistrarUsuarioNoFirebase clears it, so later drawer loads in the same
        // process skip this.
        if (LoginActivity.VALIDAR_TOKEN_FIREBASE) {
            // A user without an e-mail gets one built from the idtel, saved back on the DTO so a
            // later Firebase account creation uses the same address.
            String email = usuarioMobileDto.getEmail() != null ? usuarioMobileDto.getEmail() : usuarioMobileDto.getIdtel() + "@mail.example";
            usuarioMobileDto.setEmail(email);
            // Sign-in needs the stored password; without one the Firebase step is skipped.
            if (usuarioMobileDto.getSenha() != null && !usuarioMobileDto.getSenha().isEmpty()) {
                verificarERegistrarUsuarioNoFirebase(email, usuarioMobileDto.getSenha());
            }
        }
    }

    private void adicionarItemSubmenu(SubMenu subMenu, int id, String titulo, Class<?> activityClass) {
        // Returning true consumes the click so it is handled only here.
        subMenu.add(0, id, 0, titulo).setOnMenuItemClickListener(item -> {
            acionarAtividade(activityClass);
            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The notification item uses a custom action view holding the icon and the count, so its
        // views are looked up here and kept in fields.
        getMenuInflater().inflate(R.menu.menu, menu);
        final MenuItem alertMenuItem = menu.findItem(R.id.menu_item);
        alertMenuItem.setActionView(R.layout.menu_item_alerta);
        final View view = alertMenuItem.getActionView();

        this.txtQuantidadeNotificacoes = view.findViewById(R.id.txtQuantidadeNotificacoes);
        this.imageViewNotificacoes = view.findViewById(R.id.imageViewNotificacoes);

        // A custom action view does not trigger onOptionsItemSelected on its own, so its click is
        // forwarded here.
        view.setOnClickListener(v -> onOptionsItemSelected(alertMenuItem));
        // Sets the badge from whatever list is already loaded; the notification callback updates
        // it again when its request finishes.
        atualizarIconeNotificacao(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The notification item refreshes the badge and opens the list; other items go to the
        // drawer toggle first, then to the default handling.
        if (item.getItemId() == R.id.menu_item) {
            atualizarIconeNotificacao(true);
            return true;
        }
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void buscarNotificacoes() {
        // The progress dialog is kept in the shared field; later flows such as Firebase sign-in
        // and the photo upload hide or replace it.
        progressDialogUtil = new ProgressDialogUtil(ModuloActivity.this, "Carregando notificações...");
        progressDialogUtil.showProgressDialog(ModuloActivity.this);

        // ModuloDeserializer is registered for the Modulo values inside the notification DTOs.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Modulo.class, new ModuloDeserializer())
                .create();

        Retrofit retrofit = buildRetrofitWithGson("https://api.example:8444/nuvemapi/", 15L, gson);
        NotificacaoAPI notificacaoAPI = retrofit.create(NotificacaoAPI.class);

        // The token is read from LoginActivity's static user, not from this screen's copy.
        Call<List<NotificacaoDto>> call = notificacaoAPI.listar(LoginActivity.usuarioMobileDto.getToken());
        call.enqueue(new Callback<List<NotificacaoDto>>() {
            @Override
            public void onResponse(Call<List<NotificacaoDto>> call, Response<List<NotificacaoDto>> response) {
                progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // Only a successful response with a body replaces the list; otherwise the
                    // previous list and badge stay.
                    notificacoes = response.body();
                    // Sorted by id descending, so ids 3, 7 and 5 become 7, 5, 3.
                    notificacoes.sort(Comparator.comparing(NotificacaoDto::getId).reversed());
                    atualizarIconeNotificacao(false);
                }
            }

            @Override
            public void onFailure(Call<List<NotificacaoDto>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                Toast.makeText(ModuloActivity.this, "Erro ao buscar mensagens", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void atualizarIconeNotificacao(boolean exibirDialog) {
        // Pending means the status description differs from FINALIZADO's description.
        List<NotificacaoDto> notificacoesPendentes = notificacoes
                .stream()
                .filter(notificacao -> !notificacao.getStatusNotificacao().getDescricao().equals(StatusNotificacaoEnum.FINALIZADO.getDescricao()))
                .collect(Collectors.toList());

        try {
            // Example: three notifications of which one is FINALIZADO show the "on" icon with
            // count 2; none pending shows the "off" icon and 0.
            if (notificacoesPendentes.isEmpty()) {
                imageViewNotificacoes.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_alerta_off));
                txtQuantidadeNotificacoes.setText("0");
            } else {
                imageViewNotificacoes.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_alerta_on));
                txtQuantidadeNotificacoes.setText(String.valueOf(notificacoesPendentes.size()));
            }
            if (exibirDialog) {
                mostrarNotificacoes(notificacoes);
            }
        } catch (Exception e) {
            // The catch also covers calls made before onCreateOptionsMenu has set the icon and
            // count views; the error is logged and sent to Crashlytics.
            Log.e(TAG, "Erro ao atualizar ícone de notificações", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void mostrarNotificacoes(List<NotificacaoDto> notificacoes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModuloActivity.this);
        View view = getLayoutInflater().inflate(R.layout.notificacoes_activity, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_mensagens);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // One-element array so the toolbar lambda can reach the dialog that is created after it.
        final AlertDialog[] dialog = new AlertDialog[1];

        // Tapping an unread notification marks it FINALIZADO on the server; the list is redrawn by
        // that call's callback, not here.
        notificacaoAdapter = new NotificacaoAdapter(notificacoes, this, notificacao -> {
            if (!notificacao.getStatusNotificacao().equals(StatusNotificacaoEnum.FINALIZADO)) {
                atualizarNotificacaoComoLida(notificacao.getId(), StatusNotificacaoEnum.FINALIZADO.getDescricao());
            }
        });
        recyclerView.setAdapter(notificacaoAdapter);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back_gray);
        toolbar.setNavigationOnClickListener(v -> {
            atualizarIconeNotificacao(false);
            if (dialog[0] != null && dialog[0].isShowing()) {
                dialog[0].dismiss();
            }
        });

        // The positive button gets a null listener here and its own listener after show, which
        // keeps the dialog open while all items are marked as read.
        builder.setView(view)
                .setPositiveButton(R.string.marcar_todos_como_lidas, null);

        dialog[0] = builder.create();
        dialog[0].show();

        // getButton returns the button only after show, hence this order.
        Button positiveButton = dialog[0].getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> atualizarTodasNotificacoesComoLidas());
    }

    private void atualizarNotificacaoComoLida(Long notificacaoId, String keyStatus) {
        // The reply is a String; the local item changes only on success, and the badge catches up
        // when the dialog's back arrow is tapped.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(NotificacaoUsuarioDto.class, new NotificacaoUsuarioDeserializer())
                .create();

        Retrofit retrofit = buildRetrofitWithGson("https://api.example:8444/nuvemapi/", 60L, gson);
        NotificacaoAPI notificacaoAPI = retrofit.create(NotificacaoAPI.class);

        NotificacaoUsuarioDto notificacaoUsuarioDto = NotificacaoUsuarioDto.builder()
                .notificacaoId(notificacaoId)
                .statusNotificacao(keyStatus)
                .build();

        Call<String> call = notificacaoAPI.atualizarNotificacao(LoginActivity.usuarioMobileDto.getToken(), notificacaoUsuarioDto);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Finds the item by id, sets it to FINALIZADO and redraws the list; an id not in
                // the list changes nothing.
                if (response.isSuccessful() && response.body() != null) {
                    for (NotificacaoDto notificacao : notificacoes) {
                        if (Objects.equals(notificacao.getId(), notificacaoId)) {
                            notificacao.setStatusNotificacao(StatusNotificacaoEnum.FINALIZADO);
                            notificacaoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ModuloActivity.this, "Falha ao atualizar a notificação como lida", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void atualizarTodasNotificacoesComoLidas() {
        // The Scalars converter reads the String reply; on success every local notification
        // becomes FINALIZADO to match the server.
        Retrofit retrofit = buildRetrofitWithScalars("https://api.example:8444/nuvemapi/", 60L);
        NotificacaoAPI notificacaoAPI = retrofit.create(NotificacaoAPI.class);

        Call<String> call = notificacaoAPI.atualizarTodasNotificacoesComoLidas(LoginActivity.usuarioMobileDto.getToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    notificacoes.forEach(notificacao -> notificacao.setStatusNotificacao(StatusNotificacaoEnum.FINALIZADO));
                    notificacaoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ModuloActivity.this, "Falha ao atualizar a notificação como lida", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the permission list for the running Android version and asks for the missing ones
     * through Dexter; the result arrives later in the listener, and the method returns true on
     * every path.
     */
    public boolean solicitarPermissoes() {
        List<String> permissoes = new ArrayList<>();

        permissoes.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissoes.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissoes.add(Manifest.permission.INTERNET);
        permissoes.add(Manifest.permission.CAMERA);

        // Android 13 replaces the storage read and write permissions with READ_MEDIA_IMAGES and
        // adds POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissoes.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissoes.add(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            permissoes.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissoes.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // USE_BIOMETRIC exists from Android 9; older versions ask for USE_FINGERPRINT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissoes.add(Manifest.permission.USE_BIOMETRIC);
        } else {
            permissoes.add(Manifest.permission.USE_FINGERPRINT);
        }

        // Background location is asked for in its own request, only on Android 10 and later and
        // only for monitored users.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && REGISTRAR_LOCALIZACAO) {
            solicitarPermissaoSegundoPlano();
        }

        Dexter.withContext(this)
                .withPermissions(permissoes)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Any denial shows a non-cancelable dialog listing the denied permission
                        // names, whose OK opens this app's settings page.
                        if (!report.areAllPermissionsGranted()) {
                            List<String> denied = new ArrayList<>();
                            report.getDeniedPermissionResponses().forEach(d -> denied.add(d.getPermissionName()));
                            exibirDialogPermissaoNegada("Necessário conceder as devidas permissões de acesso: " + denied);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request continues straight to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).check();

        return true;
    }

    private void solicitarPermissaoSegundoPlano() {
        // On grant the service start is tried again; on denial the user is told how to choose
        // "allow all the time" and sent to the app settings.
        Dexter.withContext(ModuloActivity.this)
                .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d(TAG, "Permissão de localização em segundo plano concedida.");
                        iniciarPararServicoLocalizacaoBackground();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        exibirDialogPermissaoNegada("Para uso do aplicativo Tel Mobile é necessário definir a permissão de acesso à Localização como 'Permitir o tempo todo'.\n\nPara isso, entre em 'Informações de app', selecione 'Permissões', em 'Permissões de app' selecione 'Localização' e marque 'Permitir o tempo todo'.");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest p, PermissionToken t) {
                        t.continuePermissionRequest();
                    }
                }).check();
    }

    private void exibirDialogPermissaoNegada(String mensagem) {
        new AlertDialog.Builder(ModuloActivity.this)
                .setTitle("Aviso")
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Opens the system detail page for this package, where the user can change
                    // permissions by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .show();
    }

    private void verificarERegistrarUsuarioNoFirebase(String email, String senha) {
        // Cleared before sign-in, so this flow runs at most once per process even when sign-in
        // fails.
        LoginActivity.VALIDAR_TOKEN_FIREBASE = false;

        firebaseAuth.signInWithEmailAndPassword(email, senha)
                .addOnCompleteListener(ModuloActivity.this, task -> {
                    // Hides the notification loading dialog if it is still showing.
                    progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                    if (task.isSuccessful()) {
                        obterTokenDoFirebase(new TokenCallback() {
                            @Override
                            public void onTokenReceived(String token) {
                                Log.d(TAG, "Token FCM Firebase obtido.");
                                Log.d(TAG, "Token FCM Oracle " + (usuarioMobileDto.getTokenFirebase() != null ? "presente." : "ausente."));
                                // The confirmation dialog appears only when the FCM token from
                                // Firebase differs from the one stored for the user, or none is
                                // stored.
                                if (usuarioMobileDto.getTokenFirebase() == null || !usuarioMobileDto.getTokenFirebase().equals(token)) {
                                    cadastrarTokenUsuarioFirebaseShowTimedDialog(token);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                Log.e(TAG, "Erro ao obter token FCM", e);
                            }
                        });
                    } else if (task.getException() instanceof FirebaseAuthException) {
                        // A Firebase auth error is handled as a missing account: the dialog runs
                        // with a null token, which makes registrarUsuarioFirebase create the
                        // account. Other failures do nothing.
                        cadastrarTokenUsuarioFirebaseShowTimedDialog(null);
                    }
                });
    }

    public void obterTokenDoFirebase(TokenCallback tokenCallback) {
        // Hands the FCM token, or the task's exception, to the callback once Firebase completes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult();
                tokenCallback.onTokenReceived(token);
            } else {
                tokenCallback.onError(task.getException());
            }
        });
    }

    private void cadastrarTokenUsuarioFirebaseShowTimedDialog(String tokenFirebase) {
        Log.d(TAG, "cadastrarTokenUsuarioFirebaseShowTimedDialog");
        progressDialogUtil.hideProgressDialog(this);

        String msgInicial = "Você está acessando o sistema em um novo aparelho ou seu token está expirado.\n\nDeseja confirmar este aparelho para receber notificações?";
        String msgBase = "Você está acessando o sistema em um novo aparelho.\n\nDeseja confirmar este aparelho para receber notificações?";

        // Non-cancelable dialog whose buttons stay disabled for five seconds; only Sim registers
        // the device.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Confirmação")
                .setMessage(msgInicial + "\n\nAguarde 5 segundos...")
                .setPositiveButton("Sim", (d, which) -> registrarUsuarioFirebase(tokenFirebase))
                .setNegativeButton("Não", null)
                .setCancelable(false)
                .create();

        dialog.show();

        Button btnSim = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNao = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnSim.setEnabled(false);
        btnNao.setEnabled(false);

        // Counts down from 5 over 5000 ms in 1000 ms steps; each tick replaces the first message
        // with msgBase and the current number, and onFinish enables both buttons and drops the
        // countdown line.
        new CountDownTimer(TimeUnit.SECONDS.toMillis(5), 1000) {
            int segundos = 5;

            @Override
            public void onTick(long millisUntilFinished) {
                dialog.setMessage(msgBase + "\n\nAguarde " + (segundos--) + " segundos...");
            }

            @Override
            public void onFinish() {
                btnSim.setEnabled(true);
                btnNao.setEnabled(true);
                dialog.setMessage(msgBase);
            }
        }.start();
    }

    private void registrarUsuarioFirebase(String tokenFirebase) {
        Log.d(TAG, "registrarUsuarioFirebase");
        // A null token means sign-in failed: the account is created with the DTO's e-mail and
        // password, then a fresh FCM token is sent to the backend. A non-null token is sent only
        // when it differs from the stored one; an equal token needs no action.
        if (tokenFirebase == null) {
            firebaseAuth.createUserWithEmailAndPassword(usuarioMobileDto.getEmail(), usuarioMobileDto.getSenha())
                    .addOnCompleteListener(ModuloActivity.this, task -> {
                        progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                        if (task.isSuccessful()) {
                            obterTokenDoFirebase(new TokenCallback() {
                                @Override
                                public void onTokenReceived(String token) {
                                    inserirUsuarioFirebaseOracle(token);
                                }

                                @Override
                                public void onError(Exception e) {
                                    Log.e(TAG, "Erro ao obter token FCM", e);
                                }
                            });
                        } else {
                            Metodos.exibirMensagem("Aviso", "Ocorreu uma falha ao registrar o usuário para recebimento de alertas.\nInforme o setor de TI para correção.", ModuloActivity.this, "Ok", null);
                        }
                    });
        } else if (!tokenFirebase.equals(usuarioMobileDto.getTokenFirebase())) {
            inserirUsuarioFirebaseOracle(tokenFirebase);
        }
    }

    private void inserirUsuarioFirebaseOracle(String tokenFirebase) {
        Log.d(TAG, "inserirUsuarioFirebaseOracle");
        // Replaces the shared progress dialog with one for this request; both callbacks hide it
        // and show the outcome.
        progressDialogUtil = new ProgressDialogUtil(ModuloActivity.this, "Registrando dados do token para recebimento de notificações.");
        progressDialogUtil.showProgressDialog(ModuloActivity.this);

        // Registers the device by its model, the platform's ANDROID_ID and the FCM token.
        UsuarioFirebaseDto usuarioFirebaseDto = UsuarioFirebaseDto.builder()
                .modeloAparelho(Metodos.getModeloAparelho())
                .androidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .tokenFcm(tokenFirebase)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Modulo.class, new UsuarioFirebaseDeserializer())
                .create();

        Retrofit retrofit = buildRetrofitWithGson("https://api.example:8444/nuvemapi/", 60L, gson);
        UsuarioFirebaseAPI usuarioFirebaseAPI = retrofit.create(UsuarioFirebaseAPI.class);

        Call<Void> call = usuarioFirebaseAPI.inserir(LoginActivity.usuarioMobileDto.getToken(), usuarioFirebaseDto);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                Metodos.exibirMensagem("Aviso", response.isSuccessful() ? "Dados atualizados com sucesso." : "Falha ao registrar token para recebimento de notificação.", ModuloActivity.this, "Ok", null);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                Metodos.exibirMensagem("Aviso", "Falha ao registrar token para recebimento de notificação.", ModuloActivity.this, "Ok", null);
            }
        });
    }

    // region Câmera e Galeria
    private String currentPhotoPath;

    /**
     * Both launchers are registered as field initializers, during construction, because
     * registerForActivityResult must be called before the activity is started.
     */
    private final ActivityResultLauncher<Intent> tirarFotoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The camera writes into imageUri, which was set before launch; RESULT_OK with
                // that URI present starts the upload.
                if (result.getResultCode() == RESULT_OK && imageUri != null) {
                    enviarFotoPerfil();
                    Toast.makeText(this, "Foto capturada!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Captura cancelada!", Toast.LENGTH_SHORT).show();
                }
            });

    private final ActivityResultLauncher<Intent> selecionarImagemLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The gallery result carries the chosen image URI, which replaces imageUri before
                // uploading; a null URI is ignored.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri uri = result.getData().getData();
                    if (uri != null) {
                        imageUri = uri;
                        enviarFotoPerfil();
                    }
                } else {
                    Toast.makeText(this, "Nenhuma imagem selecionada", Toast.LENGTH_SHORT).show();
                }
            });

    public void selecionarImagem() {
        // solicitarPermissoes starts the permission prompts and returns true, so the chooser opens
        // right away.
        if (!solicitarPermissoes()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Escolha uma opção")
                .setItems(new String[]{"Tirar Foto", "Escolher da Galeria"}, (dialog, which) -> {
                    if (which == 0) {
                        // Android 9 and below use the public Pictures folder; newer versions use
                        // this app's own external Pictures folder through createImageFile.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            abrirCameraAndroidVersionPOuInferior();
                        } else {
                            abrirCamera();
                        }
                    } else {
                        abrirGaleria();
                    }
                })
                .show();
    }

    private File createImageFile() throws IOException {
        // The file is only named here, with IMG_ and a yyyyMMdd_HHmmss timestamp; the camera app
        // creates it when it writes to the URI.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir, "IMG_" + timeStamp + ".jpg");
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public void abrirCameraAndroidVersionPOuInferior() {
        try {
            // The file name is the current millisecond count plus .jpg; the URI comes from this
            // app's FileProvider authority so the camera app can write to it.
            currentPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + System.currentTimeMillis() + ".jpg";
            imageUri = FileProvider.getUriForFile(this, "br.com.cyrorel.fileprovider", new File(currentPhotoPath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            tirarFotoLauncher.launch(intent);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao abrir câmera (Android P ou inferior)", e);
        }
    }

    private void abrirCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app can handle image capture.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File imageFile = createImageFile();
                imageUri = FileProvider.getUriForFile(this, "br.com.cyrorel.fileprovider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                tirarFotoLauncher.launch(intent);
            } catch (IOException e) {
                Toast.makeText(this, "Erro ao criar arquivo!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void abrirGaleria() {
        // Picks from the shared external images collection.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        selecionarImagemLauncher.launch(intent);
    }

    private File uriToFile(Uri uri) throws IOException {
        // Copies the content URI into one fixed cache file, overwritten by each upload, so the
        // multipart body can read a plain file.
        File tempFile = new File(getCacheDir(), "upload.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(tempFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        return tempFile;
    }

    private void enviarFotoPerfil() {
        // The new picture is shown at once, before the upload result is known.
        Glide.with(this)
                .load(imageUri)
                .transform(new CircleCrop())
                .fallback(R.drawable.img)
                .error(R.drawable.img)
                .placeholder(R.drawable.img)
                .into(imageViewInformacoesUsuario);

        progressDialogUtil = new ProgressDialogUtil(ModuloActivity.this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(ModuloActivity.this);

        try {
            File file = uriToFile(imageUri);
            // ImageUtils corrects the orientation, and the corrected file is what gets sent.
            file = ImageUtils.fixImageOrientation(file);

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The form field "image" holds the picture; the idtel goes as a separate plain-text
            // part.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            RequestBody usernameBody = RequestBody.create(MediaType.parse("text/plain"), usuarioMobileDto.getIdtel());

            Retrofit retrofitImg = buildRetrofit("https://api.example:8444/nuvemapi/", 60L);
            FuncionarioAPI api = retrofitImg.create(FuncionarioAPI.class);
            Call<Void> call = api.uploadImage(LoginActivity.usuarioMobileDto.getToken(), body, usernameBody);

            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                    Metodos.exibirMensagem("Aviso", response.isSuccessful() ? "Foto atualizada com sucesso." : "Falha ao atualizar foto.", ModuloActivity.this, "Ok", null);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    progressDialogUtil.hideProgressDialog(ModuloActivity.this);
                    Metodos.exibirMensagem("Aviso", "Falha ao atualizar foto.", ModuloActivity.this, "Ok", null);
                }
            });
        } catch (IOException e) {
            // A copy or orientation failure hides the progress dialog and skips the upload.
            progressDialogUtil.hideProgressDialog(ModuloActivity.this);
            Toast.makeText(ModuloActivity.this, "Erro ao processar imagem", Toast.LENGTH_SHORT).show();
        }
    }
    // endregion

    private void contato(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.contato_popup, null);
        // Focusable popup sized to its content, shown centred and shifted 200 pixels up; the touch
        // listener consumes touches on its content.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, -200);
        popupView.setOnTouchListener((view, motionEvent) -> true);
    }

    private void verificarPendenciasSeNecessario() {
        // The query is skipped only when today is recorded, no pendency was found, and the saved
        // idtel matches the current user; any other case queries again.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String ultimaData = prefs.getString(KEY_ULTIMA_DATA, null);
        boolean temPendencia = prefs.getBoolean(KEY_TEM_PENDENCIA, false);
        String idTelSalvo = prefs.getString(KEY_IDTEL, null);

        String hoje = obterDataHoje();
        // Both branches query; the nested check is the only way to skip.
        if (hoje.equals(ultimaData)) {
            if (!temPendencia && idTelSalvo != null && idTelSalvo.equals(usuarioMobileDto.getIdtel())) {
                return;
            }
            buscarSerialVencidoBloqueio(hoje);
        } else {
            buscarSerialVencidoBloqueio(hoje);
        }
    }

    private void buscarSerialVencidoBloqueio(String hoje) {
        // Uses its own base path, a 60-second timeout, and the token of this screen's user.
        Retrofit retrofit = buildRetrofit("https://api.example:8444/SGMApi/rest/estoqueTecnico/", 60L);
        EstoqueTecnicoAPI api = retrofit.create(EstoqueTecnicoAPI.class);
        // The answer is stored for the idtel the query was made for, even if it arrives after the
        // home has lost its user.
        final String idTelConsultado = usuarioMobileDto.getIdtel();

        api.buscarSerialVencidoBloqueio(usuarioMobileDto.getToken()).enqueue(new Callback<SerialVencidoBloqueioDto>() {
            @Override
            public void onResponse(Call<SerialVencidoBloqueioDto> call, Response<SerialVencidoBloqueioDto> response) {
                Log.i(TAG, "API Serial Vencido executada em " + hoje);

                SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // A successful body is evaluated; any other response saves no pendency, and the
                // date and idtel below are saved in both cases, so that answer also stops same-day
                // rechecks for this user.
                if (response.isSuccessful() && response.body() != null) {
                    serialVencidoBloqueioDto = response.body();
                    boolean temPendencia = false;

                    // Both dates must be present: a block date for which isDataMenor holds shows
                    // the blocked text, otherwise a warning start for which it holds shows the "to
                    // be blocked" text, otherwise the banner is hidden.
                    if (serialVencidoBloqueioDto.getDataInicioAviso() != null && serialVencidoBloqueioDto.getDataBloqueioVencimentoSerial() != null) {
                        if (DateTimeHelper.isDataMenor(serialVencidoBloqueioDto.getDataBloqueioVencimentoSerial(), serialVencidoBloqueioDto.getDataSistema())) {
                            exibirAlertaSerial(R.string.serial_vencido_bloqueado);
                            temPendencia = true;
                        } else if (DateTimeHelper.isDataMenor(serialVencidoBloqueioDto.getDataInicioAviso(), serialVencidoBloqueioDto.getDataSistema())) {
                            exibirAlertaSerial(R.string.serial_vencido_a_bloquear);
                            temPendencia = true;
                        } else {
                            relativeLayoutAlerta.setVisibility(View.GONE);
                        }
                    }

                    // Street list situation "U" and an expired service order each show the blocked
                    // text and count as a pendency; coming later, they override the text set
                    // above.
                    if ("U".equals(serialVencidoBloqueioDto.getSituacaoLista())) {
                        exibirAlertaSerial(R.string.serial_vencido_bloqueado);
                        temPendencia = true;
                    }

                    if ("S".equals(serialVencidoBloqueioDto.getExisteOrdemServicoExpirada())) {
                        exibirAlertaSerial(R.string.serial_vencido_bloqueado);
                        temPendencia = true;
                    }

                    editor.putBoolean(KEY_TEM_PENDENCIA, temPendencia);
                } else {
                    editor.putBoolean(KEY_TEM_PENDENCIA, false);
                }

                // Network failures reach onFailure instead, where nothing is saved, so the next
                // entry queries again.
                editor.putString(KEY_ULTIMA_DATA, hoje);
                editor.putString(KEY_IDTEL, idTelConsultado);
                editor.apply();
            }

            @Override
            public void onFailure(Call<SerialVencidoBloqueioDto> call, Throwable t) {
                Log.e(TAG, "Erro ao buscar serial vencido: " + t.getMessage());
            }
        });
    }

    private void exibirAlertaSerial(int mensagemResId) {
        // Shows the banner and sets its text; later calls in the same callback overwrite earlier
        // text.
        relativeLayoutAlerta.setVisibility(View.VISIBLE);
        textViewAlerta.setText(mensagemResId);
    }

    private void quantidadeVistosPendentes() {
        // Short 5-second timeout; on success the count sits on a red circle when above 0 and on a
        // green one at 0. Failures are only logged.
        Retrofit retrofit = buildRetrofit("https://api.example:8444/nuvemapi/", 5L);
        VistoEletronicoAPI api = retrofit.create(VistoEletronicoAPI.class);

        api.quantidadeVistosPendentes(LoginActivity.usuarioMobileDto.getToken()).enqueue(new Callback<Long>() {
            @Override
            public void onResponse(Call<Long> call, Response<Long> response) {
                if (response.isSuccessful() && response.body() != null) {
                    long pendentes = response.body();
                    TextView txtAlerta = findViewById(R.id.textViewAlertaVistoEletronico);
                    txtAlerta.setText(String.valueOf(pendentes));
                    txtAlerta.setBackgroundResource(pendentes > 0 ? R.drawable.shape_circle_red : R.drawable.shape_circle_green);
                }
            }

            @Override
            public void onFailure(Call<Long> call, Throwable t) {
                Log.e(TAG, "Erro ao buscar vistos pendentes: " + t.getMessage());
            }
        });
    }

    private void buscarDescontoPendenteDeJustificativa() {
        String idTel = usuarioMobileDto.getIdtel();

        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long agora = System.currentTimeMillis();
        // The default 0 timestamp is the epoch, not the same day as now, so a first run calls the
        // backend; -1 marks that no count is cached.
        long ultimaConsultaMs = prefs.getLong(KEY_TIMESTAMP_DESCONTO + idTel, 0L);
        int qtdCacheada = prefs.getInt(KEY_QTD_DESCONTO_PENDENTE + idTel, -1);

        // The backend is called when the cache is from another day, older than three hours, or
        // held pending items. Example: a count of 0 cached at 09:00 is reused at 11:00 the same
        // day, but not at 12:30.
        boolean congelado = !isMesmoDia(ultimaConsultaMs, agora);
        boolean cacheExpirado = (agora - ultimaConsultaMs) >= INTERVALO_SEM_PENDENCIA_MS;
        boolean temPendente = qtdCacheada > 0;

        if (congelado || cacheExpirado || temPendente) {
            chamarBackendDesconto(prefs, agora, idTel);
        } else {
            // The cached path sets the over-10-days count to 0, so the warning dialog appears only
            // after a backend answer.
            QuantidadeDescontoPendenteDto resultado = new QuantidadeDescontoPendenteDto();
            resultado.setQuantidadeDesconto(qtdCacheada);
            resultado.setQuantidadeDescontoMaisDe10Dias(0);
            aplicarResultadoDescontoPendente(resultado);
        }
    }

    private boolean isMesmoDia(long ts1, long ts2) {
        // Compares year and day of year in the default time zone, so 23:59 and 00:01 of the next
        // day are different days.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(ts1);
        c2.setTimeInMillis(ts2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private void chamarBackendDesconto(SharedPreferences prefs, long agora, String idTel) {
        Retrofit retrofit = buildRetrofitWithScalars("https://api.example:8444/nuvemapi/", 20L);
        NotificacaoAPI notificacaoAPI = retrofit.create(NotificacaoAPI.class);

        Call<QuantidadeDescontoPendenteDto> call = notificacaoAPI.buscarTotalPendentes(
                LoginActivity.usuarioMobileDto.getToken());

        call.enqueue(new Callback<QuantidadeDescontoPendenteDto>() {
            @Override
            public void onResponse(Call<QuantidadeDescontoPendenteDto> call, Response<QuantidadeDescontoPendenteDto> response) {
                // Only a successful answer refreshes the timestamp and count, so after a failure
                // the next entry calls the backend again.
                if (response.isSuccessful() && response.body() != null) {
                    QuantidadeDescontoPendenteDto dto = response.body();
                    prefs.edit()
                            .putLong(KEY_TIMESTAMP_DESCONTO + idTel, agora)
                            .putInt(KEY_QTD_DESCONTO_PENDENTE + idTel, dto.getQuantidadeDesconto())
                            .apply();
                    aplicarResultadoDescontoPendente(dto);
                }
            }

            @Override
            public void onFailure(Call<QuantidadeDescontoPendenteDto> call, Throwable t) {
                Log.e(TAG, "Erro ao buscar descontos pendentes: " + t.getMessage());
                // A failure shows zero counts, which hides the badge.
                QuantidadeDescontoPendenteDto fallback = new QuantidadeDescontoPendenteDto();
                fallback.setQuantidadeDesconto(0);
                fallback.setQuantidadeDescontoMaisDe10Dias(0);
                aplicarResultadoDescontoPendente(fallback);
            }
        });
    }

    private void aplicarResultadoDescontoPendente(QuantidadeDescontoPendenteDto response) {
        TextView textViewAlertaDescontos = findViewById(R.id.textViewAlertaDescontosPendentes);

        // Any positive count is shown in red, and if some are over 10 days old the blocking dialog
        // follows; at 0 the badge is made invisible but keeps its space.
        if (response.getQuantidadeDesconto() > 0) {
            textViewAlertaDescontos.setVisibility(View.VISIBLE);
            textViewAlertaDescontos.setText(String.valueOf(response.getQuantidadeDesconto()));
            textViewAlertaDescontos.setBackgroundResource(R.drawable.shape_circle_red);

            if (response.getQuantidadeDescontoMaisDe10Dias() > 0) {
                exibirMensagemDesontoPendenteDeAvaliacao();
            }
        } else {
            textViewAlertaDescontos.setVisibility(View.INVISIBLE);
        }
    }

    private void exibirMensagemDesontoPendenteDeAvaliacao() {
        String msgBase = "Você possui descontos pendentes de avaliação a mais de 10 dias. Acesse o sistema e analise todos os itens pendentes.";

        // Same pattern as the device confirmation dialog but with 15 seconds; Sim opens approvals
        // through acionarAtividade.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Confirmação")
                .setMessage(msgBase + "\n\nAguarde 15 segundos...")
                .setPositiveButton("Sim", (d, which) -> acionarAtividade(AprovacaoActivity.class))
                .setNegativeButton("Não", null)
                .setCancelable(false)
                .create();

        dialog.show();

        Button btnSim = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNao = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnSim.setEnabled(false);
        btnNao.setEnabled(false);

        // Counts from 15 in 1000 ms steps; onFinish enables both buttons and asks whether to
        // analyse now.
        new CountDownTimer(TimeUnit.SECONDS.toMillis(15), 1000) {
            int segundos = 15;

            @Override
            public void onTick(long millisUntilFinished) {
                dialog.setMessage(msgBase + "\n\nAguarde " + (segundos--) + " segundos...");
            }

            @Override
            public void onFinish() {
                btnSim.setEnabled(true);
                btnNao.setEnabled(true);
                dialog.setMessage(msgBase + "\n\nAnalisar descontos agora?");
            }
        }.start();
    }

    // region Inspeção obrigatória
    private void buscarInspecaoObrigatoria() {
        // This is a separate prefs file keyed by date and idtel. Like the serial check, a different
        // user on the same day forces a new query.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME_INSPECAO, Context.MODE_PRIVATE);
        String ultimaData = prefs.getString(KEY_ULTIMA_DATA_INSPECAO, null);
        boolean temPendencia = prefs.getBoolean(KEY_TEM_PENDENCIA_INSPECAO, false);
        String idTelSalvo = prefs.getString(KEY_IDTEL_INSPECAO, null);

        String hoje = obterDataHoje();
        // If already checked today for this user, only a pending result triggers another query,
        // so a resolved inspection clears the badge on the next entry.
        if (hoje.equals(ultimaData) && usuarioMobileDto.getIdtel().equals(idTelSalvo)) {
            Log.i(TAG, "Verificando inspeção vencida...");
            // A pendency from today's query repeats the query; none means nothing is shown.
            if (temPendencia) {
                Log.i(TAG, "Existem inspeções obrigatórias pendentes.");
                validarInspecaoObrigatoria();
            } else {
                Log.i(TAG, "Sem inspeção vencida para o usuário hoje.");
            }
        } else {
            Log.i(TAG, "Primeira validação de inspeção pendente no dia.");
            validarInspecaoObrigatoria();
        }
    }

    private void validarInspecaoObrigatoria() {
        Retrofit retrofit = buildRetrofitWithScalars("https://api.example:8444/SGMApi/rest/", 20L);
        KitInspecaoAPI kitInspecaoAPI = retrofit.create(KitInspecaoAPI.class);

        // The idtel is captured before the call so the saved result belongs to the user that was
        // queried.
        final String idTelConsultado = usuarioMobileDto.getIdtel();
        Call<InspecaoEpiFerramentalVencidaDto> call = kitInspecaoAPI.validarInspecaoObrigatoria(usuarioMobileDto.getToken(), idTelConsultado);
        call.enqueue(new Callback<InspecaoEpiFerramentalVencidaDto>() {
            // The badge view is looked up once, when the callback object is created on the main
            // thread.
            final TextView textViewAlertaInspecaoPendente = findViewById(R.id.textViewAlertaInspecaoPendente);

            @Override
            public void onResponse(Call<InspecaoEpiFerramentalVencidaDto> call, Response<InspecaoEpiFerramentalVencidaDto> response) {
                SharedPreferences prefs = getSharedPreferences(PREF_NAME_INSPECAO, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                String hoje = obterDataHoje();

                if (response.isSuccessful() && response.body() != null) {
                    inspecaoEpiFerramentalVencidaDto = response.body();
                    // Counts categories, not items: 0, 1 or 2 depending on whether EPI and tool
                    // inspections have overdue days. Example: 12 EPI days and 0 tool days give 1.
                    long totalPendencias = 0;
                    if (inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoEpiVencida() > 0) {
                        totalPendencias += 1;
                    }
                    if (inspecaoEpiFerramentalVencidaDto.getQuantidadeDiasInspecaoFerramentalVencida() > 0) {
                        totalPendencias += 1;
                    }

                    if (totalPendencias > 0) {
                        textViewAlertaInspecaoPendente.setVisibility(View.VISIBLE);
                        textViewAlertaInspecaoPendente.setText(String.valueOf(totalPendencias));
                        textViewAlertaInspecaoPendente.setBackgroundResource(R.drawable.shape_circle_red);
                        editor.putBoolean(KEY_TEM_PENDENCIA_INSPECAO, true);
                    } else {
                        textViewAlertaInspecaoPendente.setVisibility(View.GONE);
                        editor.putBoolean(KEY_TEM_PENDENCIA_INSPECAO, false);
                    }
                    // Saved only for a successful body; failures leave the prefs unchanged, so the
                    // next entry queries again.
                    editor.putString(KEY_ULTIMA_DATA_INSPECAO, hoje);
                    editor.putString(KEY_IDTEL_INSPECAO, idTelConsultado);
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<InspecaoEpiFerramentalVencidaDto> call, Throwable t) {
                Log.e(TAG, "Erro ao buscar inspeções pendentes: " + t.getMessage());
                // A failed query hides the badge.
                textViewAlertaInspecaoPendente.setVisibility(View.GONE);
            }
        });
    }
    // endregion

    private void verificarDescontosPendentesCiencia() {
        // Asks for discounts still awaiting the user's acknowledgement, with a 20-second timeout.
        Retrofit retrofit = buildRetrofit("https://api.example:8444/nuvemapi/", 20L);
        DescontoAPI api = retrofit.create(DescontoAPI.class);

        api.buscarPendentesSemCiencia(LoginActivity.usuarioMobileDto.getToken()).enqueue(new Callback<List<DescontoPendenteCienciaDto>>() {
            @Override
            public void onResponse(Call<List<DescontoPendenteCienciaDto>> call, Response<List<DescontoPendenteCienciaDto>> response) {
                // The dialog opens only for a non-empty list.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    exibirAlertaDescontoPendente(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<DescontoPendenteCienciaDto>> call, Throwable t) {
                Log.e(TAG, "Erro ao buscar descontos pendentes de ciência: " + t.getMessage());
            }
        });
    }

    private void exibirAlertaDescontoPendente(List<DescontoPendenteCienciaDto> lista) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_desconto_pendente_ciencia, null);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerViewDescontosPendentes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DescontoPendenteCienciaAdapter(lista));

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        // The back key is consumed and the dialog is non-cancelable, so only the two buttons close
        // it, and only after a successful acknowledgement.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        dialog.setOnShowListener(d -> {
            if (dialog.getWindow() != null) {
                // Caps height at 85% of the screen: with a 2000-pixel screen the cap is 1700, so a
                // view measured at 2100 pixels gets 1700 and one at 900 wraps its content. Width
                // is measured against the full screen width.
                int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
                dialogView.measure(
                        View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        dialogView.getMeasuredHeight() > maxHeight ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT);
            }

            TextView textViewSubtitulo = dialogView.findViewById(R.id.textViewSubtituloDesconto);
            textViewSubtitulo.setText(Html.fromHtml(
                    "Você possui descontos pendentes de avaliação. " +
                            "<b>Após a data limite o desconto será aplicado automaticamente, conforme política vigente.</b>",
                    Html.FROM_HTML_MODE_LEGACY));

            Button btnVerAgora = dialogView.findViewById(R.id.btnCienteVerAgora);
            Button btnVerDepois = dialogView.findViewById(R.id.btnCienteVerDepois);

            // Both buttons register the acknowledgement first; "ver agora" then closes and opens
            // approvals, "ver depois" only closes. On failure the dialog stays and a toast
            // explains.
            btnVerAgora.setOnClickListener(v -> registrarCiencia(() -> {
                dialog.dismiss();
                acionarAtividade(AprovacaoActivity.class);
            }));

            btnVerDepois.setOnClickListener(v -> registrarCiencia(dialog::dismiss));
        });

        dialog.show();
    }

    private void registrarCiencia(Runnable onSucesso) {
        Retrofit retrofit = buildRetrofit("https://api.example:8444/nuvemapi/", 20L);
        DescontoAPI api = retrofit.create(DescontoAPI.class);

        api.registrarCiencia(LoginActivity.usuarioMobileDto.getToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // onSucesso runs only for a 2xx reply.
                if (response.isSuccessful()) {
                    onSucesso.run();
                } else {
                    Toast.makeText(ModuloActivity.this, "Erro ao registrar ciência. Tente novamente.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "Erro ao registrar ciência: " + t.getMessage());
                Toast.makeText(ModuloActivity.this, "Erro de conexão ao registrar ciência. Tente novamente.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private String obterDataHoje() {
        // Both branches give yyyy-MM-dd, so the stored dates compare as plain strings across
        // Android versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return LocalDate.now().toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        }
    }
}
