/*
 * Binds the aplicacao_obras_resumo_itens_activity layout to three text-view fields, with a
 * CheckableLinearLayout as its root. inflate ends in bind, which looks up textViewMaterial,
 * textViewQuantidade and textViewSaldo in that order. It throws on the first one it cannot find,
 * naming it by its resource name, and otherwise returns an instance holding all three views.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class AplicacaoObrasResumoItensActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is cast from the view passed to bind, so any root type other
   * than CheckableLinearLayout fails there.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView textViewMaterial;

  @NonNull
  public final TextView textViewQuantidade;

  @NonNull
  public final TextView textViewSaldo;

  private AplicacaoObrasResumoItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView textViewMaterial, @NonNull TextView textViewQuantidade,
      @NonNull TextView textViewSaldo) {
    this.rootView = rootView;
    this.textViewMaterial = textViewMaterial;
    this.textViewQuantidade = textViewQuantidade;
    this.textViewSaldo = textViewSaldo;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AplicacaoObrasResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AplicacaoObrasResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent. Attaching happens
    // below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.aplicacao_obras_resumo_itens_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AplicacaoObrasResumoItensActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks to the error path with id still set to that view. For example, if
    // only textViewSaldo is absent, the first two lookups succeed and the message names
    // textViewSaldo's resource.
    missingId: {
      id = R.id.textViewMaterial;
      TextView textViewMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaterial == null) {
        break missingId;
      }

      id = R.id.textViewQuantidade;
      TextView textViewQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantidade == null) {
        break missingId;
      }

      id = R.id.textViewSaldo;
      TextView textViewSaldo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldo == null) {
        break missingId;
      }

      // Reached only after all three lookups have succeeded. The cast is the last point at which
      // bind can fail.
      return new AplicacaoObrasResumoItensActivityBinding((CheckableLinearLayout) rootView,
          textViewMaterial, textViewQuantidade, textViewSaldo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
