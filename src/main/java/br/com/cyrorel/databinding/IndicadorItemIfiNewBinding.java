/*
 * Gives typed access to the four text views of the card layout indicador_item_ifi_new. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each required child,
 * fails on the first one absent, and hands the children with the root to the private constructor.
 * bind can also be used on a root inflated elsewhere.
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

import com.google.android.material.card.MaterialCardView;

public final class IndicadorItemIfiNewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtBdInicialIfi;

  @NonNull
  public final TextView txtBdReincidenteIfi;

  @NonNull
  public final TextView txtDiasIfi;

  @NonNull
  public final TextView txtProdutoIfi;

  private IndicadorItemIfiNewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView txtBdInicialIfi, @NonNull TextView txtBdReincidenteIfi,
      @NonNull TextView txtDiasIfi, @NonNull TextView txtProdutoIfi) {
    this.rootView = rootView;
    this.txtBdInicialIfi = txtBdInicialIfi;
    this.txtBdReincidenteIfi = txtBdReincidenteIfi;
    this.txtDiasIfi = txtDiasIfi;
    this.txtProdutoIfi = txtProdutoIfi;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorItemIfiNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorItemIfiNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is the literal false, so the inflater uses parent only for layout params
    // and the addView below does the attaching; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.indicador_item_ifi_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorItemIfiNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and break out at the first null with id left at that view's ID,
    // so if txtDias and txtProduto are both absent the exception names txtDias.
    missingId: {
      id = R.id.txtBdInicialIfi;
      TextView txtBdInicialIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtBdInicialIfi == null) {
        break missingId;
      }

      id = R.id.txtBdReincidenteIfi;
      TextView txtBdReincidenteIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtBdReincidenteIfi == null) {
        break missingId;
      }

      id = R.id.txtDiasIfi;
      TextView txtDiasIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtDiasIfi == null) {
        break missingId;
      }

      id = R.id.txtProdutoIfi;
      TextView txtProdutoIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutoIfi == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new IndicadorItemIfiNewBinding((MaterialCardView) rootView, txtBdInicialIfi,
          txtBdReincidenteIfi, txtDiasIfi, txtProdutoIfi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
