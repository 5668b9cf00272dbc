/*
 * Runs the check-in screen for one obra, which arrives with the user through intent extras. The
 * screen draws the site and the device's last known position on a map, geocodes that position and
 * shows its distance from the site. In individual mode the check-in button posts one record for
 * the user; in team mode it posts one record per selected executante. The latitude, longitude,
 * precisao and endereco fields are written by the location callback and read when the button is
 * tapped, so a tap before any fix sends zeros and a null address. The refresh button fetches the
 * obra again, then redraws the map and rebuilds the list, keeping the current mode.
 */
package br.com.cyrorel.obra.checkin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.api.ObraAPI;
import br.com.cyrorel.api.ObraDeserializer;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.CodigoSeguranca;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.core.model.ObraLatitudeLongitude;
import br.com.cyrorel.core.model.UsuarioSimples;
import br.com.cyrorel.obra.checkin.adapter.CheckinAdapter;
import br.com.cyrorel.obra.checkin.dto.ObraCheckinDto;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CheckinActivity extends AppCompatActivity implements OnMapReadyCallback {

    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Set only when the geocoder returns an address, so it stays null if geocoding fails or never
     * runs, and is sent as-is in the check-in body.
     */
    String endereco;
    private Obra obra;
    private ObraLatitudeLongitude obraLatitudeLongitude;
    /**
     * Latitude, longitude and precisao keep their default 0 until a location arrives in
     * onMapReady's callback; the check-in button reads whatever value they hold at the moment of
     * the tap.
     */
    double latitude;
    double longitude;
    float precisao;
    private Button buttonCheckinIndividual;
    private Button buttonCheckinEquipe;
    private Button buttonCheckin;
    /**
     * Both marker references are kept so that redrawing, after a refresh or a permission grant,
     * removes the previous marker instead of stacking duplicates.
     */
    private Marker lastMarker;
    private Marker obraMarker;
    /**
     * Chooses the shape of the check-in body and is read after a refresh to re-apply the mode that
     * iniciarLayout resets.
     */
    private Boolean isCheckinEquipe = false;
    private RecyclerView recyclerView;
    private LinearLayout linearLayoutTracoVerde;
    private LinearLayout linearLayoutTraco;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private FusedLocationProviderClient fusedLocationClient;
    private CheckinAdapter checkinAdapter;
    private ProgressDialogUtil progressDialogUtil;


    /**
     * Stays null when the device is offline at creation, so later refreshes cannot load the map
     * either.
     */
    SupportMapFragment mapFragment;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request made
     * in onMapReady.
     */
    private final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Null until the first onMapReady; every marker and camera call assumes the map is already
     * set.
     */
    private GoogleMap mMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_activity);


        Intent intent = getIntent();
        // The obra extra must be present: iniciarLayout, called next, dereferences it right away.
        this.usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        this.obra = (Obra) intent.getSerializableExtra("obra");
        this.obraLatitudeLongitude = (ObraLatitudeLongitude) intent.getSerializableExtra("obraLatitudeLongitude");

        // Must run after the extras are read and before the button listeners, because it assigns
        // the button and list fields those listeners use.
        iniciarLayout();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // When offline the map is never requested, so no location is fetched and the coordinate
        // fields keep their defaults.
        if (!ConnectivityHelper.getInstance(this).isConectadoInternet()) {
            Metodos.exibirMensagem("Atenção", "Conexão de dados inativa. Verifique suas configurações para prosseguir."
                    , this, "Ok", null);
        } else {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }

        ImageButton btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(view -> recarregarObra());

        buttonCheckinIndividual.setOnClickListener(v -> {
            checkinIndividualAction();
        });

        buttonCheckinEquipe.setOnClickListener(v -> {
            checkinEquipeAction();
        });

        buttonCheckin.setOnClickListener(v -> {
            List<ObraCheckinDto> corpo = new ArrayList<>();

            // Team mode builds one DTO per selected member, all with the current user as
            // idUsuarioCadastro; with three members selected, one request carries three records.
            if (isCheckinEquipe) {
                List<UsuarioSimples> usuarioSimples = checkinAdapter.getExecutantesSelecionados();

                if (!usuarioSimples.isEmpty()) {
                    for (UsuarioSimples u : usuarioSimples) {
                        corpo.add(ObraCheckinDto.builder()
                                .idObra(obra.getObrRecno())
                                .idUsuarioCadastro(usuarioMobileDto.getId())
                                .idUsuarioCheckin(u.getIdUsuario().intValue())
                                .latitude(latitude)
                                .longitude(longitude)
                                .endereco(endereco)
                                .precisao(precisao)
                                .build());
                    }
                    // The whole list goes in a single call, so the server accepts or rejects the
                    // team check-in together.
                    checkin(corpo);
                } else {
                    // With nothing selected no request is made; the user only sees this warning.
                    Metodos.exibirMensagem("Aviso",
                            "Obrigatório selecionar um membro da equipe para efetuar o Check-in.",
                            this, "Ok", null);
                }

            } else {
                // Individual mode registers the current user as both the one who records the
                // check-in and the one checked in.
                corpo.add(ObraCheckinDto.builder()
                        .idObra(obra.getObrRecno())
                        .idUsuarioCadastro(usuarioMobileDto.getId())
                        .idUsuarioCheckin(usuarioMobileDto.getId())
                        .latitude(latitude)
                        .longitude(longitude)
                        .endereco(endereco)
                        .precisao(precisao)
                        .build());

                checkin(corpo);
            }
        });


        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));

// Defina a altura colapsada
        bottomSheetBehavior.setPeekHeight(600); // Altura mínima (peek)

// Defina a altura máxima
        int maxHeight = getResources().getDisplayMetrics().heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        bottomSheetBehavior.setMaxHeight(maxHeight); // Altura máxima

// Defina o estado inicial como colapsado
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // The sheet can't be hidden, so the check-in controls stay reachable at least at peek
        // height.
        bottomSheetBehavior.setHideable(false);

        bottomSheetBehavior.setSkipCollapsed(false);


        // Both callbacks are empty, so state changes and sliding trigger no extra behaviour.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Nenhuma ação nas mudanças de estado do container
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Nenhuma animação personalizada enquanto o container desliza
            }
        });
    }

    /**
     * Runs more than once: after getMapAsync in onCreate, after each refresh, and again from
     * onRequestPermissionsResult once permission is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        // Removes the old site marker before adding one at the current obra's coordinates, so a
        // refreshed obra moves the marker instead of adding a second one.
        if (obraMarker != null) {
            obraMarker.remove();
        }

        LatLng local = new LatLng(obra.getLatitude(), obra.getLongitude());
        obraMarker = mMap.addMarker(new MarkerOptions()
                .position(local)
                .title("Local do Serviço")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));

        // Permission is requested only when neither fine nor coarse location is granted; coarse
        // alone lets the code continue to the location lookup.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // The map is already stored in mMap at this point, so when permission is granted the
            // result handler can call onMapReady again with it.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE
            );
        } else {
            mMap.setMyLocationEnabled(true);

            // A null last location updates nothing and shows no message, leaving the coordinate
            // fields as they were.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            precisao = location.getAccuracy();
                            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                            List<Address> addresses = null;

                            try {
                                // Asks for at most one address; its first address line becomes
                                // endereco.
                                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                                TextView textViewEndereco = findViewById(R.id.textViewEndereco);
                                if (addresses != null && !addresses.isEmpty()) {
                                    endereco = addresses.get(0).getAddressLine(0);

                                    float[] results = new float[1];
                                    // distanceBetween writes the distance in metres into
                                    // results[0]; it is rounded to a whole number before
                                    // formatting, for example 1234.6 becomes 1235.
                                    Location.distanceBetween(latitude, longitude, obra.getLatitude(), obra.getLongitude(), results);
                                    int distancia = Math.round(results[0]);

                                    textViewEndereco.setText("Endereço: " + endereco + "\n" + "Distância da Obra: " + formatarDistancia(distancia));

                                } else {
                                    // Without an address, endereco keeps its previous value, which
                                    // is null on the first attempt, while the coordinates have
                                    // already been updated.
                                    textViewEndereco.setText(R.string.falha_localizacao);
                                    Toast.makeText(this, "Não foi possível obter o endereço.", Toast.LENGTH_LONG).show();
                                    Log.e("GeocoderError", "Não foi possível obter o endereço.");
                                }
                            } catch (IOException e) {
                                Toast.makeText(this, "Não foi possível obter o endereço.", Toast.LENGTH_LONG).show();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            if (lastMarker != null) {
                                lastMarker.remove();
                            }

                            LatLng userLocation = new LatLng(latitude, longitude);
                            // The user's marker is azure while the site marker is orange; its info
                            // window opens at once and the camera centres on the user at zoom 15.
                            lastMarker = mMap.addMarker(new MarkerOptions()
                                    .position(userLocation)
                                    .title("Você esta aqui")
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                            lastMarker.showInfoWindow();

                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 15));
                        }
                    });
        }
    }

    /**
     * Below 1000 the value is rounded to whole metres: 999.6 rounds to 1000 and prints as "1000
     * metros". From 1000 up it prints kilometres with three decimals: 1235 prints as "1.235 Km",
     * or "1,235 Km" under a locale that uses a decimal comma.
     */
    public static String formatarDistancia(double distanciaEmMetros) {
        if (distanciaEmMetros >= 1000) {
            // Converter para quilômetros
            double distanciaEmKm = distanciaEmMetros / 1000;
            // String.format without a Locale uses the device's default format locale, which picks
            // the decimal separator.
            return String.format("%.3f Km", distanciaEmKm); // Formata para 3 casas decimais
        } else {
            // Exibir em metros como número inteiro
            int distanciaInteira = (int) Math.round(distanciaEmMetros);
            return distanciaInteira + " metros";
        }
    }

    private void getUserLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    if (location != null) {
                        LatLng userLocation = new LatLng(location.getLatitude(), location.getLongitude());

                        if (lastMarker != null) {
                            lastMarker.remove();
                        }
                        lastMarker = mMap.addMarker(new MarkerOptions().position(userLocation).title("Você esta aqui"));
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 15));
                    } else {
                        Metodos.exibirMensagem("Aviso",
                                "Não foi possível obter a localização atual. Clique no ícone de círculo para atualizar a localização",
                                this, "Ok", null);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // mMap is set here, because the permission request is made only from inside
                // onMapReady after the map is stored.
                onMapReady(mMap);
            } else {
                Toast.makeText(this, "Permissão de localização negada", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the executante list, highlights the individual button, returns the sheet to its 600 px
     * peek and gives the green divider a 70 dp bottom margin.
     */
    private void checkinIndividualAction() {
        isCheckinEquipe = false;
        recyclerView.setVisibility(View.GONE);
        linearLayoutTraco.setVisibility(View.GONE);
        buttonCheckinIndividual.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_subtitulo));
        buttonCheckinEquipe.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_tel));

        bottomSheetBehavior.setPeekHeight(600);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutTracoVerde.getLayoutParams();

        int margemDpNormal = 70;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margemDpNormal, getResources().getDisplayMetrics());
        layoutParams.bottomMargin = pixels;

        // The changed LayoutParams object has to be set back on the view for the new margin to
        // take effect.
        linearLayoutTracoVerde.setLayoutParams(layoutParams);
    }

    /**
     * Shows the executante list and its divider, highlights the team button, raises the peek to
     * 955 px so the list is visible, and shrinks the green divider's bottom margin to 1 dp.
     */
    private void checkinEquipeAction() {
        isCheckinEquipe = true;
        recyclerView.setVisibility(View.VISIBLE);
        linearLayoutTraco.setVisibility(View.VISIBLE);
        buttonCheckinEquipe.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_subtitulo));
        buttonCheckinIndividual.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_tel));

        bottomSheetBehavior.setPeekHeight(955);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutTracoVerde.getLayoutParams();

        int margemDpNormal = 1;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margemDpNormal, getResources().getDisplayMetrics());
        layoutParams.bottomMargin = pixels;

        linearLayoutTracoVerde.setLayoutParams(layoutParams);
    }

    /**
     * Binds the views and resets them to individual mode, then merges every security code's
     * executantes into one list for the adapter. Because it also runs after each refresh, any
     * caller that needs team mode must re-apply it afterwards.
     */
    private void iniciarLayout() {
        buttonCheckinIndividual = findViewById(R.id.buttonCheckinIndividual);
        buttonCheckinEquipe = findViewById(R.id.buttonCheckinEquipe);
        buttonCheckin = findViewById(R.id.buttonCheckin);
        linearLayoutTracoVerde = findViewById(R.id.linearLayoutTracoVerde);
        linearLayoutTraco = findViewById(R.id.linearLayoutTraco);
        linearLayoutTraco.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerViewExecutantes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.GONE);
        buttonCheckinIndividual.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_subtitulo));
        buttonCheckinEquipe.setBackgroundColor(ContextCompat.getColor(this, R.color.azul_tel));

        // A HashSet removes duplicates, so a person listed under two security codes appears once;
        // this depends on UsuarioSimples equality, and the set gives the list no fixed order.
        Set<UsuarioSimples> usuarioSimplesSet = new HashSet<>();
        for (CodigoSeguranca cs : this.obra.getCodigoSegurancaDtoList()) {
            for (UsuarioSimples usuarioSimples : cs.getExecutantes()) {
                usuarioSimplesSet.add(usuarioSimples);
            }
            // Assigned on every pass, so after the loop the obra's single codigoSegurancaDto is
            // the last one in the list, and that object receives the merged executante list.
            this.obra.setCodigoSegurancaDto(cs);
        }

        List<UsuarioSimples> usuarioSimplesList = new ArrayList<>(usuarioSimplesSet);
        this.obra.getCodigoSegurancaDto().setExecutantes(usuarioSimplesList);

        // A new adapter replaces the previous one on every call, including after a refresh.
        checkinAdapter = new CheckinAdapter(this.obra.getCodigoSegurancaDto().getExecutantes(), this);
        recyclerView.setAdapter(checkinAdapter);
    }

    /**
     * Shows a blocking progress dialog, then posts the list asynchronously on a client built for
     * this call, with the token interceptor and 300-second connect and read timeouts.
     */
    private void checkin(List<ObraCheckinDto> obraCheckinDto) {
        progressDialogUtil = new ProgressDialogUtil(this, "Aguarde enquanto o sistema processa sua solicitação...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api-obras.example:8444/nuvemapi/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ObraAPI obraAPI = retrofit.create(ObraAPI.class);
        Call<String> call = obraAPI.checkin(this.usuarioMobileDto.getToken(), obraCheckinDto);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialogUtil.hideProgressDialog(CheckinActivity.this);
                // On success the server's text is shown in a dialog that can't be cancelled, and
                // pressing OK closes the activity.
                if (response.isSuccessful()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(CheckinActivity.this);
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setMessage(response.body());
                    alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    // Starts from the HTTP reason phrase and replaces it with the message parsed
                    // from a JSON error body when one parses.
                    String errorMessage = response.message();
                    try {
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        if (erroDetails != null) {
                            errorMessage = erroDetails.getMessage();
                        }
                    } catch (RuntimeException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    Metodos.exibirMensagem("Aviso", "Erro ao registrar o check-in - " + errorMessage
                            , CheckinActivity.this, "Ok", null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(CheckinActivity.this);
                Metodos.exibirMensagem("Aviso", "Erro ao registrar o check-in - " + t.getMessage()
                        , CheckinActivity.this, "Ok", null);
            }
        });

    }

    /**
     * Fetches the obra again by its code, filtered by the current user's id, and parses it with a
     * Gson instance that registers ObraDeserializer for Obra.
     */
    private void recarregarObra() {
        progressDialogUtil = new ProgressDialogUtil(this, "Atualizando dados da obra...");
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new ObraDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api-obras.example:8444/SGMApi/rest/obra/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ObraAPI obraAPI = retrofit.create(ObraAPI.class);
        // Only the obra code and user id are sent; every other filter is passed as null.
        Call<List<Obra>> call = obraAPI.listar(this.usuarioMobileDto.getToken(), this.obra.getObrCodigo(), null, null, null, null, null,
                String.valueOf(this.usuarioMobileDto.getId()), null);
        call.enqueue(new Callback<List<Obra>>() {
            @Override
            public void onResponse(Call<List<Obra>> call, Response<List<Obra>> response) {
                progressDialogUtil.hideProgressDialog(CheckinActivity.this);
                // Only a 200 response with a non-empty body replaces the obra, and only with the
                // first element; in any other case the current obra is kept.
                if (response.code() == 200) {
                    List<Obra> obras = response.body();
                    if (obras != null && !obras.isEmpty()) {
                        obra = obras.get(0);
                    }
                }
                // Even when the obra is kept, the map is reloaded and the layout rebuilt, and the
                // stored mode is re-applied because iniciarLayout resets the screen to individual
                // mode.
                if (mapFragment != null) {
                    mapFragment.getMapAsync(CheckinActivity.this);
                }
                iniciarLayout();
                if (isCheckinEquipe) {
                    checkinEquipeAction();
                } else {
                    checkinIndividualAction();
                }
            }

            // On failure only the map is reloaded; the layout and the selected executantes are
            // left as they were.
            @Override
            public void onFailure(Call<List<Obra>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(CheckinActivity.this);
                if (mapFragment != null) {
                    mapFragment.getMapAsync(CheckinActivity.this);
                }
            }
        });
    }

}
