package br.com.cyrorel.core.helper;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Informa, para o log de acesso, se o aparelho é gerenciado por um MDM e qual.
 */
public class MdmChecker {

    private static final String TAG = "MdmChecker";

    /**
     * Valor enviado quando não há MDM, como o nome do app de localização falsa em Metodos.
     */
    private static final String NENHUM = " ";
    private static final String SEPARADOR = " / ";

    /**
     * Pacotes dos agentes de MDM mais comuns.
     */
    private static final String[] PACOTES_MDM = {
            "com.google.android.apps.work.clouddpc",
            "com.airwatch.androidagent",
            "com.microsoft.windowsintune.companyportal",
            "com.mobileiron",
            "com.manageengine.mdm.android",
            "com.hexnode.hexnodemdm",
            "net.soti.mobicontrol.androidwork",
            "com.sophos.mobilecontrol.client.android",
            "com.promobitech.mobilock.pro"
    };

    /**
     * True quando um MDM controla o aparelho: há um administrador ativo que é dono do dispositivo
     * ou do perfil, ou que é um dos agentes de MDM conhecidos. Admins comuns (como localizadores
     * de aparelho) não contam.
     */
    public static boolean isDeviceManaged(Context context) {
        return !pacotesGerenciadores(context).isEmpty();
    }

    /**
     * Nome (ou nomes, separados por " / ") dos apps de MDM conhecidos instalados; " " se nenhum.
     */
    public static String getInstalledMdmName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<String> nomes = new ArrayList<>();
        for (String pacote : PACOTES_MDM) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pacote, 0);
                nomes.add(nomeAplicativo(packageManager, applicationInfo));
            } catch (PackageManager.NameNotFoundException ignore) {
                // Não instalado.
            }
        }
        return nomes.isEmpty() ? NENHUM : String.join(SEPARADOR, nomes);
    }

    /**
     * Pacote (ou pacotes, separados por " / ") do MDM que gerencia o aparelho; " " se nenhum.
     */
    public static String getPackageDeviceManaged(Context context) {
        Set<String> pacotes = pacotesGerenciadores(context);
        return pacotes.isEmpty() ? NENHUM : String.join(SEPARADOR, pacotes);
    }

    private static Set<String> pacotesGerenciadores(Context context) {
        Set<String> pacotes = new LinkedHashSet<>();
        try {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (devicePolicyManager == null) {
                return pacotes;
            }
            List<ComponentName> administradores = devicePolicyManager.getActiveAdmins();
            if (administradores != null) {
                List<String> pacotesMdm = Arrays.asList(PACOTES_MDM);
                for (ComponentName administrador : administradores) {
                    String pacote = administrador.getPackageName();
                    if (devicePolicyManager.isDeviceOwnerApp(pacote)
                            || devicePolicyManager.isProfileOwnerApp(pacote)
                            || pacotesMdm.contains(pacote)) {
                        pacotes.add(pacote);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Erro ao consultar os administradores do dispositivo", e);
        }
        return pacotes;
    }

    private static String nomeAplicativo(PackageManager packageManager, ApplicationInfo applicationInfo) {
        try {
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            return applicationInfo.packageName;
        }
    }
}
