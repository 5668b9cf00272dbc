package br.com.cyrorel.apoio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowAlertDialog;

/** The message of the last dialog a screen showed (Metodos.exibirMensagem and the screens' own alerts). */
public final class Dialogos {

    private Dialogos() {
    }

    public static String ultimaMensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        return dialogo == null ? null : String.valueOf(shadowOf(dialogo).getMessage());
    }
}
