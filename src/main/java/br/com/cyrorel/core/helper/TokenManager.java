package br.com.cyrorel.core.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Guarda o token do login, o id e o idtel do usuário em preferências criptografadas, para o
 * trabalho em segundo plano (LocationService, GeofenceManager, TokenInterceptor) quando não há
 * usuário na memória. As leituras inicializam o armazenamento a partir do contexto recebido.
 */
public class TokenManager {

    private static final String TAG = "TokenManager";

    private static final String PREFS_NAME = "secure_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID_USUARIO = "idUsuario";
    private static final String KEY_IDTEL = "idtel";

    /**
     * Cópia em texto simples gravada pelo LoginActivity, usada se as preferências criptografadas
     * não estiverem disponíveis.
     */
    private static final String PREFS_APLICACAO = "tel_telecom";

    private static EncryptedSharedPreferences encryptedSharedPreferences;

    // 🔹 Inicializar primeiro
    public static synchronized void initialize(Context context) {
        if (encryptedSharedPreferences != null) {
            return;
        }
        // Se a criação falhar, o campo fica nulo: as gravações são ignoradas e as leituras usam a
        // cópia de "tel_telecom".
        try {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            encryptedSharedPreferences =
                    (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                            PREFS_NAME,
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            appContext,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
        } catch (GeneralSecurityException | IOException e) {
            Log.e(TAG, "Falha ao inicializar o armazenamento seguro do token", e);
        }
    }

    // 🔹 Salvar token
    public static void saveToken(String token) {
        if (encryptedSharedPreferences != null) {
            encryptedSharedPreferences.edit()
                    .putString(KEY_TOKEN, token)
                    .apply();
        }
    }

    // 🔹 Salvar id e idtel do usuário logado
    public static void saveUserInfo(long id, String idtel) {
        if (encryptedSharedPreferences != null) {
            encryptedSharedPreferences.edit()
                    .putLong(KEY_ID_USUARIO, id)
                    .putString(KEY_IDTEL, idtel)
                    .apply();
        }
    }

    // 🔹 Recuperar token (null se nunca foi salvo)
    public static String getToken(Context context) {
        initialize(context);

        String token = null;
        if (encryptedSharedPreferences != null) {
            token = encryptedSharedPreferences.getString(KEY_TOKEN, null);
        }
        if (token == null || token.trim().isEmpty()) {
            token = context.getSharedPreferences(PREFS_APLICACAO, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        }
        return (token == null || token.trim().isEmpty()) ? null : token;
    }

    /**
     * Há token salvo e, se for um JWT com "exp", ele ainda não expirou.
     */
    public static boolean hasValidToken(Context context) {
        String token = getToken(context);
        if (token == null) {
            return false;
        }
        Long expiracao = lerExpiracaoJwt(token);
        return expiracao == null || expiracao * 1000L > System.currentTimeMillis();
    }

    /**
     * Segundos de "exp" do payload do JWT, ou null se o token não for um JWT legível ou não tiver
     * "exp".
     */
    private static Long lerExpiracaoJwt(String token) {
        String valor = token.trim();
        if (valor.regionMatches(true, 0, "Bearer ", 0, 7)) {
            valor = valor.substring(7).trim();
        }
        String[] partes = valor.split("\\.");
        if (partes.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(partes[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JsonElement json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject objeto = json.getAsJsonObject();
            JsonElement exp = objeto.get("exp");
            return (exp == null || exp.isJsonNull()) ? null : exp.getAsLong();
        } catch (Exception e) {
            return null;
        }
    }
}
