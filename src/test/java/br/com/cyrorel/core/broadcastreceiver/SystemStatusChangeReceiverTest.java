package br.com.cyrorel.core.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.helper.ConnectivityHelper;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** A change of connectivity reaches the login screen's status line through the relay receiver. */
@RunWith(RobolectricTestRunner.class)
public class SystemStatusChangeReceiverTest {

    private Application app;

    @Before
    public void preparar() throws Exception {
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        // the helper keeps the previous test's application in a static field
        Field instancia = ConnectivityHelper.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Robolectric registers the manifest's receivers at start; Android 7+ no longer delivers CONNECTIVITY_ACTION to them
        for (ShadowApplication.Wrapper registro : shadowOf(app).getRegisteredReceivers()) {
            if (registro.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                app.unregisterReceiver(registro.broadcastReceiver);
            }
        }
    }

    /** What the system does when the network comes or goes: the active network changes and CONNECTIVITY_ACTION goes out. */
    private void mudarRede(NetworkInfo rede) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(rede);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void telaDeLoginMostraEEscondeALinhaDeStatusQuandoAConexaoMuda() {
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        TextView status = login.findViewById(R.id.statusConexaoTextView);
        assertEquals(View.INVISIBLE, status.getVisibility());
        NetworkInfo rede = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        mudarRede(null);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(login.getString(R.string.status_conexao_desconectado), status.getText().toString());

        mudarRede(rede);
        assertEquals(View.INVISIBLE, status.getVisibility());
    }
}
