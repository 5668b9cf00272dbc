/*
 * Static holder for an access key and a secret key kept in encrypted shared preferences.
 * initialize() must run with a Context before the other methods. Until it succeeds,
 * saveCredentials() does nothing and the getters return their empty default. Preference names are
 * encrypted with AES-256-SIV and values with AES-256-GCM, under a master key obtained through
 * MasterKeys.
 */
package br.com.cyrorel.core.helper;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class CredentialsManager {

    private static final String PREFS_NAME = "secure_credentials";
    private static final String KEY_ACCESS_KEY = "aws_access_key";
    private static final String KEY_SECRET_KEY = "aws_secret_key";

    private static EncryptedSharedPreferences encryptedSharedPreferences;

    // 🔹 Inicializar primeiro
    public static void initialize(Context context) {
        try {
            // create() returns a SharedPreferences, hence the cast. A failure is only printed,
            // which leaves the field as it was, so after a first failed call the other methods
            // stay in their null branch.
            encryptedSharedPreferences =
                    (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                            PREFS_NAME,
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );

        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    // 🔹 Salvar credenciais
    public static void saveCredentials(String accessKey, String secretKey) {
        if (encryptedSharedPreferences != null) {
            // apply() updates the in-memory values at once and writes to disk asynchronously, so a
            // getter called right after sees the new keys.
            encryptedSharedPreferences.edit()
                    .putString(KEY_ACCESS_KEY, accessKey)
                    .putString(KEY_SECRET_KEY, secretKey)
                    .apply();
        }
    }

    // 🔹 Recuperar credenciais
    public static String getAccessKey() {
        return encryptedSharedPreferences != null ? encryptedSharedPreferences.getString(KEY_ACCESS_KEY, "") : "";
    }

    public static String getSecretKey() {
        return encryptedSharedPreferences != null ? encryptedSharedPreferences.getString(KEY_SECRET_KEY, "") : "";
    }
}
