/*
 * Stand-in for the registration token part of firebase-messaging's FirebaseMessaging, which needs Google's
 * servers to issue a token. As on a device, the token is fixed for the installation: here it is derived from
 * the device's ANDROID_ID and the app's package. The rest of FirebaseMessaging stays the library's own.
 * Used as a Robolectric shadow (@Config(shadows = ShadowFirebaseMessaging.class)).
 */
package br.com.cyrorel.testsupport;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    @Implementation
    protected Task<String> getToken() {
        Context app = RuntimeEnvironment.getApplication();
        String instalacao = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) + ":" + app.getPackageName();
        return Tasks.forResult("fcm:" + UUID.nameUUIDFromBytes(instalacao.getBytes(StandardCharsets.UTF_8)));
    }
}
