/*
 * Hands RemoteMessage objects straight to FirebaseMessageService.onMessageReceived and inspects
 * what the shadow NotificationManager recorded. Two tests log in first, so the tap intent carries
 * the user; they then fire the notification's PendingIntent and read the started activity from the
 * application's shadow. The third posts with no login and checks which mixes of title and body
 * produce a notification. The keystore and database reset run before every test; the server and
 * the time setting are set up only in the tests that log in.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** Push: a message with title and body becomes a notification on default_channel whose tap opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {

    private Application app;
    private NotificationManager notificacoes;

    @Before
    public void preparar() throws Exception {
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ShadowAlertDialog.reset();
        app = RuntimeEnvironment.getApplication();
        notificacoes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A message as Firebase hands it over: notification fields under gcm.n.*, data fields as they are. */
    private static RemoteMessage mensagem(String... chavesValores) {
        Bundle bundle = new Bundle();
        // Arguments are read as key, value pairs; an odd count makes the last key read past the
        // array's end and throw.
        for (int i = 0; i < chavesValores.length; i += 2) {
            bundle.putString(chavesValores[i], chavesValores[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private void receber(RemoteMessage mensagem) {
        Robolectric.buildService(FirebaseMessageService.class).create().get().onMessageReceived(mensagem);
    }

    @Test
    public void mensagemDoServidorViraNotificacaoQueAbreAHome() throws Exception {
        ServidorTeste.garantir();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup();

        // Setting gcm.n.e to 1 makes RemoteMessage treat gcm.n.title and gcm.n.body as its
        // notification part.
        receber(mensagem("gcm.n.e", "1", "gcm.n.title", "Nova transferência", "gcm.n.body", "Você recebeu materiais"));

        List<Notification> postadas = shadowOf(notificacoes).getAllNotifications();
        assertEquals(1, postadas.size());
        Notification notificacao = postadas.get(0);
        assertEquals("default_channel", notificacao.getChannelId());
        // The service's channel exists with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notificacoes.getNotificationChannel("default_channel").getImportance());
        assertEquals("Nova transferência", shadowOf(notificacao).getContentTitle().toString());
        assertEquals("Você recebeu materiais", shadowOf(notificacao).getContentText().toString());

        // Sending the PendingIntent starts the activity, which Robolectric records on the
        // application.
        notificacao.contentIntent.send();
        Intent aberta = shadowOf(app).getNextStartedActivity();
        assertEquals(ModuloActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals("TEL0000101", ((UsuarioMobileDto) aberta.getSerializableExtra("usuarioMobileDto")).getIdtel());
    }

    @Test
    public void toqueAbreAHomeComOUsuarioDaNotificacaoAtual() throws Exception {
        ServidorTeste.garantir();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Two logins, each followed by a message, so the two notifications are received under
        // different users.
        Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000104", "campo@2026")).setup();
        receber(mensagem("gcm.n.e", "1", "gcm.n.title", "Aviso", "gcm.n.body", "Para o 104"));
        Robolectric.buildActivity(ModuloActivity.class, Sessao.home("TEL0000101", "campo@2026")).setup();
        receber(mensagem("gcm.n.e", "1", "gcm.n.title", "Aviso", "gcm.n.body", "Para o 101"));

        // The notification is chosen by its body text, so the check does not depend on the order
        // in which notifications are listed.
        for (Notification notificacao : shadowOf(notificacoes).getAllNotifications()) {
            if (shadowOf(notificacao).getContentText().toString().equals("Para o 101")) {
                notificacao.contentIntent.send();
            }
        }
        Intent aberta = shadowOf(app).getNextStartedActivity();
        assertEquals("TEL0000101", ((UsuarioMobileDto) aberta.getSerializableExtra("usuarioMobileDto")).getIdtel());
    }

    @Test
    public void tituloECorpoVemDaNotificacaoOuDosDadosESemUmDelesNadaEhMostrado() {
        // A title from the notification part and a body from the data fields combine into the one
        // notification that is posted.
        receber(mensagem("gcm.n.e", "1", "gcm.n.title", "Aviso", "body", "Corpo nos dados"));
        // Without gcm.n.e there is no notification part, and a title alone in the data posts
        // nothing.
        receber(mensagem("title", "Só título"));
        // A body with no title posts nothing either.
        receber(mensagem("gcm.n.e", "1", "gcm.n.body", "Só corpo"));

        List<Notification> postadas = shadowOf(notificacoes).getAllNotifications();
        assertEquals(1, postadas.size());
        assertEquals("Aviso", shadowOf(postadas.get(0)).getContentTitle().toString());
        assertEquals("Corpo nos dados", shadowOf(postadas.get(0)).getContentText().toString());
    }
}
