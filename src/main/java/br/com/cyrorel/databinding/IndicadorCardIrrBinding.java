/*
 * Gives typed access to a card layout made of three label views and three value views, all
 * required. inflate creates the tree and forwards it to bind; bind resolves the children one by
 * one and builds the binding only after all six are found. Instances hold only these final
 * references and do not change after construction.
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

/**
 * Binds indicador_card_irr: three label/value pairs under a MaterialCardView root.
 */
public final class IndicadorCardIrrBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelIrrIrr;

  @NonNull
  public final TextView labelIrrReparos;

  @NonNull
  public final TextView labelIrrResultado;

  @NonNull
  public final TextView txtIrrIrr;

  @NonNull
  public final TextView txtIrrReparos;

  @NonNull
  public final TextView txtIrrResultado;

  /**
   * Reached only from bind, so each view argument is already known to be non-null.
   */
  private IndicadorCardIrrBinding(@NonNull MaterialCardView rootView, @NonNull TextView labelIrrIrr,
      @NonNull TextView labelIrrReparos, @NonNull TextView labelIrrResultado,
      @NonNull TextView txtIrrIrr, @NonNull TextView txtIrrReparos,
      @NonNull TextView txtIrrResultado) {
    this.rootView = rootView;
    this.labelIrrIrr = labelIrrIrr;
    this.labelIrrReparos = labelIrrReparos;
    this.labelIrrResultado = labelIrrResultado;
    this.txtIrrIrr = txtIrrIrr;
    this.txtIrrReparos = txtIrrReparos;
    this.txtIrrResultado = txtIrrResultado;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardIrrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardIrrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself; with true the inflater would
    // return parent, and bind's cast would then apply to parent instead of the card.
    View root = inflater.inflate(R.layout.indicador_card_irr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardIrrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return to the throw below, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.labelIrrIrr;
      TextView labelIrrIrr = ViewBindings.findChildViewById(rootView, id);
      if (labelIrrIrr == null) {
        break missingId;
      }

      id = R.id.labelIrrReparos;
      TextView labelIrrReparos = ViewBindings.findChildViewById(rootView, id);
      if (labelIrrReparos == null) {
        break missingId;
      }

      id = R.id.labelIrrResultado;
      TextView labelIrrResultado = ViewBindings.findChildViewById(rootView, id);
      if (labelIrrResultado == null) {
        break missingId;
      }

      // Example: if the layout lacks txtIrrIrr, the three label checks pass and this one breaks,
      // so the message names txtIrrIrr.
      id = R.id.txtIrrIrr;
      TextView txtIrrIrr = ViewBindings.findChildViewById(rootView, id);
      if (txtIrrIrr == null) {
        break missingId;
      }

      id = R.id.txtIrrReparos;
      TextView txtIrrReparos = ViewBindings.findChildViewById(rootView, id);
      if (txtIrrReparos == null) {
        break missingId;
      }

      id = R.id.txtIrrResultado;
      TextView txtIrrResultado = ViewBindings.findChildViewById(rootView, id);
      if (txtIrrResultado == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; since all six share the TextView type, a
      // reordering would still compile.
      return new IndicadorCardIrrBinding((MaterialCardView) rootView, labelIrrIrr, labelIrrReparos,
          labelIrrResultado, txtIrrIrr, txtIrrReparos, txtIrrResultado);
    }
    // Runs only after a break; the message ends with the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
