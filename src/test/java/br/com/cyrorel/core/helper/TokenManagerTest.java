/*
 * Checks the token that TokenManager stores. After initialize and saveToken, getToken returns the
 * same string, and hasValidToken accepts it while its exp lies in the future. hasValidToken
 * rejects a token that is absent or already expired. Setup nulls the static preferences field so
 * that no token survives from an earlier test.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/** The login token kept for background work (location, geofence) outside the logged-in screens. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    private Context context;

    @Before
    public void preparar() throws Exception {
        FakeAndroidKeyStore.install();
        Field preferencias = TokenManager.class.getDeclaredField("encryptedSharedPreferences");
        preferencias.setAccessible(true);
        preferencias.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a three-part token with a fixed header and a fixed signature. The middle part is the
     * JSON payload in URL-safe Base64 without padding or line breaks, holding only sub and exp,
     * with exp in epoch seconds.
     */
    private static String jwt(long expiraEmSegundos) {
        String payload = "{\"sub\":\"TEL0000101\",\"exp\":" + expiraEmSegundos + "}";
        return "eyJhbGciOiJIUzI1NiJ9."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                + ".assinatura";
    }

    @Test
    public void tokenSalvoNoLoginEhLidoPeloTrabalhoEmSegundoPlano() {
        // Dividing milliseconds by 1000 gives seconds, and adding 3600 sets the expiry one hour
        // from now.
        String token = jwt(System.currentTimeMillis() / 1000 + 3600);
        TokenManager.initialize(context);
        TokenManager.saveToken(token);
        TokenManager.saveUserInfo(101L, "TEL0000101");

        assertEquals(token, TokenManager.getToken(context));
        assertTrue(TokenManager.hasValidToken(context));
    }

    @Test
    public void tokenExpiradoOuAusenteNaoEhValido() {
        // The preferences were cleared and initialize has not run yet, so no token is stored and
        // the check returns false.
        assertFalse(TokenManager.hasValidToken(context));
        TokenManager.initialize(context);
        // This exp lies 60 seconds in the past, so a stored but expired token is also rejected.
        TokenManager.saveToken(jwt(System.currentTimeMillis() / 1000 - 60));
        assertFalse(TokenManager.hasValidToken(context));
    }
}
