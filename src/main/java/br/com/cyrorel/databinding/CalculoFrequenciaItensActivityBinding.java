/*
 * Gives typed access to txtCalculoFrequenciaItemModelo and txtCalculoFrequenciaItemQtde in the
 * calculo_frequencia_itens_activity layout, whose root is a LinearLayout. Both inflate methods
 * delegate to bind. bind looks up the two views by id and either builds the binding or throws,
 * naming the first id it could not find.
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

public final class CalculoFrequenciaItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCalculoFrequenciaItemModelo;

  @NonNull
  public final TextView txtCalculoFrequenciaItemQtde;

  private CalculoFrequenciaItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCalculoFrequenciaItemModelo,
      @NonNull TextView txtCalculoFrequenciaItemQtde) {
    this.rootView = rootView;
    this.txtCalculoFrequenciaItemModelo = txtCalculoFrequenciaItemModelo;
    this.txtCalculoFrequenciaItemQtde = txtCalculoFrequenciaItemQtde;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculoFrequenciaItensActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculoFrequenciaItensActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself. Attaching, when
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.calculo_frequencia_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculoFrequenciaItensActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id left on that view, so the throw below reports it.
    // With only the second view missing, id is R.id.txtCalculoFrequenciaItemQtde.
    missingId: {
      id = R.id.txtCalculoFrequenciaItemModelo;
      TextView txtCalculoFrequenciaItemModelo = ViewBindings.findChildViewById(rootView, id);
      if (txtCalculoFrequenciaItemModelo == null) {
        break missingId;
      }

      id = R.id.txtCalculoFrequenciaItemQtde;
      TextView txtCalculoFrequenciaItemQtde = ViewBindings.findChildViewById(rootView, id);
      if (txtCalculoFrequenciaItemQtde == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a LinearLayout.
      return new CalculoFrequenciaItensActivityBinding((LinearLayout) rootView,
          txtCalculoFrequenciaItemModelo, txtCalculoFrequenciaItemQtde);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
