package br.com.cyrorel.core.helper;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import br.com.cyrorel.core.broadcastreceiver.SystemStatusChangeReceiver;

/**
 * Consulta o estado da conexão de dados do aparelho. Uma única instância, presa ao contexto da
 * aplicação, atende todas as telas e registra o SystemStatusChangeReceiver, que repassa a elas as
 * mudanças de conexão (o Android 7+ não entrega CONNECTIVITY_ACTION a receivers do manifesto).
 */
public class ConnectivityHelper {

    private static ConnectivityHelper instance;

    private final Context context;

    private ConnectivityHelper(Context context) {
        this.context = context;
        context.registerReceiver(new SystemStatusChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized ConnectivityHelper getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new ConnectivityHelper(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * True quando há uma rede ativa de Wi-Fi, dados móveis, cabo ou VPN.
     */
    public boolean isConectadoInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
