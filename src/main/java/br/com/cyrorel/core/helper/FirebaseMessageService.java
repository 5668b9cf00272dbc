/*
 * Turns incoming push messages into local notifications. Title and body come from the notification
 * payload, and missing values are taken from the data map's "title" and "body" entries. A
 * notification is shown only when both are found. Tapping it opens ModuloActivity with the static
 * usuarioMobileDto as an extra.
 */
package br.com.cyrorel.core.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessagingService";
    private static final String CHANNEL_ID = "default_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String title = null;
        String body = null;

        // Notificação enviada de forma padrão do FCM
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        // Notificação enviada sem a chave notification, apenas no campo data
        if (remoteMessage.getData().size() > 0) {
            if (title == null) {
                title = remoteMessage.getData().get("title");
            }
            if (body == null) {
                body = remoteMessage.getData().get("body");
            }
        }

        // Verifica se o título e a mensagem são válidos
        if (title != null && body != null) {
            showNotification(title, body);
        }
    }

    // Método para criar a notificação, independente de como foi recebida
    private void showNotification(String title, String message) {
        Intent intent = new Intent(this, ModuloActivity.class);

        // The static field is read when the notification is built, so the extra carries whatever
        // it references at that moment, possibly null.
        intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on. Creating a channel with an existing id does not
        // change its importance, so a different importance needs a new CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "Default Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes these notifications share one
        // PendingIntent whose extras are replaced by the newest one.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_notification) // Ícone da notificação
                        .setContentTitle(title)
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_HIGH) // Proridade alta
                        .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true); // Fecha a notificação ao tocar

        // The id is the current time cast to int, so notifications posted at different
        // milliseconds usually get distinct ids and stack instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
