/*
 * Binds the login screen's layout to typed fields: credential inputs, a keep-me-logged-in
 * checkbox, a password-visibility icon, status and version texts, and a reset-password text.
 * inflate loads the layout and passes the tree to bind. bind finds all eight views by id and
 * builds the holder only if each exists, otherwise it throws NullPointerException naming the first
 * id it could not find. getRoot exposes the ScrollView at the top.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * Only locates views. Reading the inputs, toggling password visibility and handling clicks are
 * left to the code that holds this object.
 */
public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Named after the layout id button, which is also the id bind looks up for it.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBoxManterLogado;

  @NonNull
  public final TextView loginVersao;

  @NonNull
  public final EditText senhaEditText;

  @NonNull
  public final TextView statusConexaoTextView;

  @NonNull
  public final TextView txtRedefinirSenha;

  @NonNull
  public final EditText usuarioEditText;

  @NonNull
  public final ImageView visualizarSenhaImageView;

  /**
   * Private so every instance comes from bind with all eight views present.
   */
  private LoginActivityBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull CheckBox checkBoxManterLogado, @NonNull TextView loginVersao,
      @NonNull EditText senhaEditText, @NonNull TextView statusConexaoTextView,
      @NonNull TextView txtRedefinirSenha, @NonNull EditText usuarioEditText,
      @NonNull ImageView visualizarSenhaImageView) {
    this.rootView = rootView;
    this.button = button;
    this.checkBoxManterLogado = checkBoxManterLogado;
    this.loginVersao = loginVersao;
    this.senhaEditText = senhaEditText;
    this.statusConexaoTextView = statusConexaoTextView;
    this.txtRedefinirSenha = txtRedefinirSenha;
    this.usuarioEditText = usuarioEditText;
    this.visualizarSenhaImageView = visualizarSenhaImageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, and no parent is available to resolve its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ScrollView root itself, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks follow alphabetical order of id, from button to visualizarSenhaImageView. If
    // checkBoxManterLogado and usuarioEditText were both absent, the message would name
    // checkBoxManterLogado.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBoxManterLogado;
      CheckBox checkBoxManterLogado = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxManterLogado == null) {
        break missingId;
      }

      id = R.id.loginVersao;
      TextView loginVersao = ViewBindings.findChildViewById(rootView, id);
      if (loginVersao == null) {
        break missingId;
      }

      id = R.id.senhaEditText;
      // The declared type adds no runtime class check on the found view.
      EditText senhaEditText = ViewBindings.findChildViewById(rootView, id);
      if (senhaEditText == null) {
        break missingId;
      }

      id = R.id.statusConexaoTextView;
      TextView statusConexaoTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusConexaoTextView == null) {
        break missingId;
      }

      id = R.id.txtRedefinirSenha;
      TextView txtRedefinirSenha = ViewBindings.findChildViewById(rootView, id);
      if (txtRedefinirSenha == null) {
        break missingId;
      }

      id = R.id.usuarioEditText;
      EditText usuarioEditText = ViewBindings.findChildViewById(rootView, id);
      if (usuarioEditText == null) {
        break missingId;
      }

      id = R.id.visualizarSenhaImageView;
      ImageView visualizarSenhaImageView = ViewBindings.findChildViewById(rootView, id);
      if (visualizarSenhaImageView == null) {
        break missingId;
      }

      // A top view that is not a ScrollView throws ClassCastException, even after all lookups have
      // succeeded.
      return new LoginActivityBinding((ScrollView) rootView, button, checkBoxManterLogado,
          loginVersao, senhaEditText, statusConexaoTextView, txtRedefinirSenha, usuarioEditText,
          visualizarSenhaImageView);
    }
    // Only a break reaches here. The name comes in package:type/entry form, such as
    // "br.com.cyrorel:id/senhaEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing one of these ids shows up on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
