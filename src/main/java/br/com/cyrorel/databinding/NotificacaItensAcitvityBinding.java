/*
 * Wraps an inflated layout whose root is a LinearLayout holding four TextViews that are found in
 * it by ID. Callers get an instance from inflate, which creates the view tree and hands its root
 * to bind, or they call bind on a view that is already inflated. bind looks up each child in a
 * fixed order and builds the object only when all four are present, so a returned binding never
 * holds a null field.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class NotificacaItensAcitvityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDataEnvio;

  @NonNull
  public final TextView txtMensagem;

  @NonNull
  public final TextView txtNaolido;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private NotificacaItensAcitvityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDataEnvio, @NonNull TextView txtMensagem, @NonNull TextView txtNaolido,
      @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.txtDataEnvio = txtDataEnvio;
    this.txtMensagem = txtMensagem;
    this.txtNaolido = txtNaolido;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificacaItensAcitvityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificacaItensAcitvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching is left
    // to the next step; when attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.notificaca_itens_acitvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificacaItensAcitvityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup that just ran, so a break leaves it at the first
    // missing view. For example, if txt_mensagem is absent, txt_dataEnvio passes, the message
    // names txt_mensagem, and txt_naolido and txt_titulo are never searched.
    missingId: {
      id = R.id.txt_dataEnvio;
      TextView txtDataEnvio = ViewBindings.findChildViewById(rootView, id);
      if (txtDataEnvio == null) {
        break missingId;
      }

      id = R.id.txt_mensagem;
      TextView txtMensagem = ViewBindings.findChildViewById(rootView, id);
      if (txtMensagem == null) {
        break missingId;
      }

      id = R.id.txt_naolido;
      TextView txtNaolido = ViewBindings.findChildViewById(rootView, id);
      if (txtNaolido == null) {
        break missingId;
      }

      id = R.id.txt_titulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException even when all four children exist.
      return new NotificacaItensAcitvityBinding((LinearLayout) rootView, txtDataEnvio, txtMensagem,
          txtNaolido, txtTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
