/*
 * Binds the LinearLayout-rooted layout indicador_item_irr_activity to four public TextView fields
 * found by the IDs txtBdInicial, txtBdReincidente, txtDias and txtProduto. inflate creates the
 * tree and delegates to bind, which resolves each child once and builds the instance through the
 * private constructor, so the fields never change afterwards.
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

public final class IndicadorItemIrrActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBdInicial;

  @NonNull
  public final TextView txtBdReincidente;

  @NonNull
  public final TextView txtDias;

  @NonNull
  public final TextView txtProduto;

  private IndicadorItemIrrActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtBdInicial, @NonNull TextView txtBdReincidente, @NonNull TextView txtDias,
      @NonNull TextView txtProduto) {
    this.rootView = rootView;
    this.txtBdInicial = txtBdInicial;
    this.txtBdReincidente = txtBdReincidente;
    this.txtDias = txtDias;
    this.txtProduto = txtProduto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorItemIrrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorItemIrrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only shapes the layout params
    // here, and the addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.indicador_item_irr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorItemIrrActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the ID just tried, so only the
    // first missing view in field order is reported.
    missingId: {
      id = R.id.txtBdInicial;
      TextView txtBdInicial = ViewBindings.findChildViewById(rootView, id);
      if (txtBdInicial == null) {
        break missingId;
      }

      id = R.id.txtBdReincidente;
      TextView txtBdReincidente = ViewBindings.findChildViewById(rootView, id);
      if (txtBdReincidente == null) {
        break missingId;
      }

      id = R.id.txtDias;
      TextView txtDias = ViewBindings.findChildViewById(rootView, id);
      if (txtDias == null) {
        break missingId;
      }

      id = R.id.txtProduto;
      TextView txtProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtProduto == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IndicadorItemIrrActivityBinding((LinearLayout) rootView, txtBdInicial,
          txtBdReincidente, txtDias, txtProduto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
