package br.com.cyrorel.core.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Relays the system connectivity broadcast as an in-app local broadcast, so app components can
 * listen for CONECTIVIDADE_MUDANCA_ACTION instead of registering for the system action.
 */
public class SystemStatusChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "SystemStatusChangeReceiver";

    public static final String CONECTIVIDADE_MUDANCA_ACTION = "MUDANCA_CONECTIVIDADE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("TAG", "Received message for Action: " + intent.getAction());
        // check if this is the result of CONNECTIVITY_ACTION, which is broadcasted by the system to notify when the network connection has changed.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            // The relayed intent carries no extras, so listeners must read the current
            // connectivity state themselves.
            Intent conectividadeIntent = new Intent(CONECTIVIDADE_MUDANCA_ACTION);
            LocalBroadcastManager.getInstance(context).sendBroadcast(conectividadeIntent);
        }

        // This is read for every action, and it is false when the extra is absent.
        boolean isDisconnectEvent = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // check if this is a disconnect event
        if(isDisconnectEvent){
            Log.i("TAG", "Action is a disconnect event");
        }
    }
}
