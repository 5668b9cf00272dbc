/*
 * Gives typed access to a card layout whose single required child is a text view. inflate builds
 * the view tree and hands it to bind, which can also be called on a view that is already inflated;
 * no state is kept beyond the two final view references.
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
 * Binds indicador_card_financeiro: a MaterialCardView root with one text view for the campaign values.
 */
public final class IndicadorCardFinanceiroBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtFinanceiro;

  private IndicadorCardFinanceiroBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView txtFinanceiro) {
    this.rootView = rootView;
    this.txtFinanceiro = txtFinanceiro;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the same card the binding was built from, so it can be added to a parent or set as
    // content.
    return rootView;
  }

  @NonNull
  public static IndicadorCardFinanceiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardFinanceiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicador_card_financeiro, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardFinanceiroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.txtFinanceiro;
      TextView txtFinanceiro = ViewBindings.findChildViewById(rootView, id);
      if (txtFinanceiro == null) {
        break missingId;
      }

      return new IndicadorCardFinanceiroBinding((MaterialCardView) rootView, txtFinanceiro);
    }
    // Reached only through the break: id still holds R.id.txtFinanceiro, and getResourceName turns
    // it into its full package:id/txtFinanceiro form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
