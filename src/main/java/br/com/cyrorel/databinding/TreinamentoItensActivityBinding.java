/*
 * Wraps the treinamento_itens_activity layout and holds typed final references to its LinearLayout
 * root and four TextViews. The inflate overloads inflate that layout and pass the root to bind.
 * bind finds each TextView by id in turn and throws an exception naming the first missing one, so
 * every instance it returns has all four views set.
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

public final class TreinamentoItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDocumento;

  @NonNull
  public final TextView txtIdentificador;

  @NonNull
  public final TextView txtPendentes;

  @NonNull
  public final TextView txtTemaPeriodo;

  private TreinamentoItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDocumento, @NonNull TextView txtIdentificador,
      @NonNull TextView txtPendentes, @NonNull TextView txtTemaPeriodo) {
    this.rootView = rootView;
    this.txtDocumento = txtDocumento;
    this.txtIdentificador = txtIdentificador;
    this.txtPendentes = txtPendentes;
    this.txtTemaPeriodo = txtTemaPeriodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it has no layout params from one and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params; attachment is done manually below so bind
    // receives the LinearLayout root, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.treinamento_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoItensActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order matters only for the error: with txtDocumento and txtPendentes both absent, the
      // message names txtDocumento.
      id = R.id.txtDocumento;
      TextView txtDocumento = ViewBindings.findChildViewById(rootView, id);
      if (txtDocumento == null) {
        break missingId;
      }

      id = R.id.txtIdentificador;
      TextView txtIdentificador = ViewBindings.findChildViewById(rootView, id);
      if (txtIdentificador == null) {
        break missingId;
      }

      id = R.id.txtPendentes;
      TextView txtPendentes = ViewBindings.findChildViewById(rootView, id);
      if (txtPendentes == null) {
        break missingId;
      }

      id = R.id.txtTemaPeriodo;
      TextView txtTemaPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (txtTemaPeriodo == null) {
        break missingId;
      }

      // The root is cast after the four lookups succeed, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view error.
      return new TreinamentoItensActivityBinding((LinearLayout) rootView, txtDocumento,
          txtIdentificador, txtPendentes, txtTemaPeriodo);
    }
    // id still holds the lookup that returned null; getResourceName gives its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
