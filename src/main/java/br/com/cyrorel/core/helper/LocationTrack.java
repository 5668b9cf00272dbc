/*
 * Takes a one-time snapshot of the device position when the object is built. It checks location
 * permissions first, then whether GPS or network is enabled, then asks each allowed provider for
 * its cached last fix and keeps the newest by timestamp. No live updates are requested, so the
 * getters return the same values for the object's whole life.
 */
package br.com.cyrorel.core.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Lê, na criação, a última posição conhecida do aparelho (GPS, rede ou passiva, a mais recente).
 * canGetLocation() diz se há permissão e algum provedor ativo; sem posição conhecida, latitude e
 * longitude ficam 0.
 */
public class LocationTrack {

    private static final String TAG = "LocationTrack";

    /**
     * Set to true as soon as a provider is enabled, before any fix is looked up, so true together
     * with 0/0 coordinates is possible.
     */
    private boolean canGetLocation = false;
    private double latitude = 0d;
    private double longitude = 0d;

    public LocationTrack(Context context) {
        obterLocalizacao(context);
    }

    private void obterLocalizacao(Context context) {
        boolean permissaoFina = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean permissaoAproximada = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough. With neither, all fields keep their defaults.
        if (!permissaoFina && !permissaoAproximada) {
            return;
        }

        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }

        try {
            // GPS only counts with fine permission. The passive provider is not part of this
            // check, so it alone never makes canGetLocation true.
            boolean gpsAtivo = permissaoFina && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean redeAtiva = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsAtivo && !redeAtiva) {
                return;
            }
            canGetLocation = true;

            Location melhor = null;
            // The order only matters for ties: the strict comparison below keeps the first
            // provider on equal times.
            String[] provedores = permissaoFina
                    ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                    : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            for (String provedor : provedores) {
                Location location = locationManager.getLastKnownLocation(provedor);
                // Picks the most recent fix, for example a GPS fix at time 1000 loses to a network
                // fix at time 1500.
                if (location != null && (melhor == null || location.getTime() > melhor.getTime())) {
                    melhor = location;
                }
            }

            if (melhor != null) {
                latitude = melhor.getLatitude();
                longitude = melhor.getLongitude();
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A permission revoked mid-call or an unknown provider ends up here; canGetLocation
            // may already be true while the coordinates stay 0.
            Log.e(TAG, "Erro ao obter a localização", e);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
