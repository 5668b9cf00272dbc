/*
 * Wraps an inflated card layout so callers reach its list through a typed field instead of
 * repeated lookups. Both inflate overloads end in bind, which is also the entry point when the
 * view tree already exists; bind checks the one required child and stops with an exception when it
 * is absent.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds indicador_card_analitico_irr: a MaterialCardView root holding the list of IRR analytic rows.
 */
public final class IndicadorCardAnaliticoIrrBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * No adapter or layout manager is set here; the binding only exposes the list view it found
   * under the root.
   */
  @NonNull
  public final RecyclerView rvAnaliticoIrr;

  private IndicadorCardAnaliticoIrrBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView rvAnaliticoIrr) {
    this.rootView = rootView;
    this.rvAnaliticoIrr = rvAnaliticoIrr;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardAnaliticoIrrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardAnaliticoIrrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater build layout params from
    // parent without attaching the view; attachment happens below, and only when it is requested.
    View root = inflater.inflate(R.layout.indicador_card_analitico_irr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardAnaliticoIrrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvAnaliticoIrr;
      RecyclerView rvAnaliticoIrr = ViewBindings.findChildViewById(rootView, id);
      if (rvAnaliticoIrr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a MaterialCardView.
      return new IndicadorCardAnaliticoIrrBinding((MaterialCardView) rootView, rvAnaliticoIrr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
