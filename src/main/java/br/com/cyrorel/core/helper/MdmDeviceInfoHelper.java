package br.com.cyrorel.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Dados do aparelho fornecidos pelo MDM.
 */
public class MdmDeviceInfoHelper {

    private static final String TAG = "MdmDeviceInfoHelper";

    /**
     * Chave da configuração gerenciada (res/xml/app_restrictions.xml) em que o MDM envia o IMEI.
     */
    private static final String RESTRICAO_IMEI = "imei";

    /**
     * IMEI do aparelho: o enviado pelo MDM na configuração gerenciada ou, se o app tiver acesso, o
     * lido do TelephonyManager (a partir do Android 10 só apps privilegiados ou donos do
     * dispositivo). Null quando não disponível.
     */
    public static String getImei(Context context) {
        try {
            RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
            if (restrictionsManager != null) {
                Bundle restricoes = restrictionsManager.getApplicationRestrictions();
                if (restricoes != null) {
                    String imei = restricoes.getString(RESTRICAO_IMEI);
                    if (imei != null && !imei.trim().isEmpty()) {
                        return imei.trim();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Configuração gerenciada indisponível", e);
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imei = lerImei(telephonyManager);
                if (imei != null && !imei.trim().isEmpty()) {
                    return imei.trim();
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "Sem permissão para ler o IMEI");
        } catch (Exception e) {
            Log.w(TAG, "Erro ao ler o IMEI", e);
        }
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    private static String lerImei(TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephonyManager.getImei();
        }
        return telephonyManager.getDeviceId();
    }
}
