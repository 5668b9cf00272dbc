package br.com.cyrorel.apoio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.activity.MainActivity;
import br.com.cyrorel.activity.ModuloActivity;

/** The app's own way in: launcher "Logar", then the login screen against the server stand-in. */
public final class Sessao {

    private Sessao() {
    }

    /** The launcher's "Logar" leads here, as the app joins the two screens. */
    public static LoginActivity abrirLoginPeloLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtLogar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void entrar(LoginActivity login, String idtel, String senha) {
        ((EditText) login.findViewById(R.id.usuarioEditText)).setText(idtel);
        ((EditText) login.findViewById(R.id.senhaEditText)).setText(senha);
        login.findViewById(R.id.button).performClick();
    }

    /** The screen of that class the activity started, if any (other starts, such as permission requests, are passed over). */
    public static Intent telaAberta(Activity activity, Class<?> tela) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(tela.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Logs in from the launcher and answers the Intent, with its "usuarioMobileDto" extra, that opens the home screen. */
    public static Intent home(String idtel, String senha) {
        LoginActivity login = abrirLoginPeloLauncher();
        entrar(login, idtel, senha);
        Intent[] home = new Intent[1];
        Aguardar.ate("a home após o login", () -> (home[0] = telaAberta(login, ModuloActivity.class)) != null);
        return home[0];
    }
}
