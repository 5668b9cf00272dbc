/*
 * Gives typed access to a card layout with three label views and three value views, all required.
 * Either inflate overload ends in bind; bind resolves each child by id, stops at the first one
 * absent and throws, and otherwise returns a binding whose view fields were all checked non-null.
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
 * Binds indicador_card_ifi: three label/value pairs under a MaterialCardView root.
 */
public final class IndicadorCardIfiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelIfiIfi;

  @NonNull
  public final TextView labelIfiInstalacoes;

  @NonNull
  public final TextView labelIfiResultado;

  @NonNull
  public final TextView txtIfiIfi;

  @NonNull
  public final TextView txtIfiInstalacoes;

  @NonNull
  public final TextView txtIfiResultado;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private IndicadorCardIfiBinding(@NonNull MaterialCardView rootView, @NonNull TextView labelIfiIfi,
      @NonNull TextView labelIfiInstalacoes, @NonNull TextView labelIfiResultado,
      @NonNull TextView txtIfiIfi, @NonNull TextView txtIfiInstalacoes,
      @NonNull TextView txtIfiResultado) {
    this.rootView = rootView;
    this.labelIfiIfi = labelIfiIfi;
    this.labelIfiInstalacoes = labelIfiInstalacoes;
    this.labelIfiResultado = labelIfiResultado;
    this.txtIfiIfi = txtIfiIfi;
    this.txtIfiInstalacoes = txtIfiInstalacoes;
    this.txtIfiResultado = txtIfiResultado;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardIfiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the card's root element are ignored until the
    // card is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardIfiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicador_card_ifi, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating with attachToRoot false, keeps root pointing at the card
      // rather than at parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardIfiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, when a break exits this block, it still carries
    // the id that was not found.
    missingId: {
      id = R.id.labelIfiIfi;
      TextView labelIfiIfi = ViewBindings.findChildViewById(rootView, id);
      if (labelIfiIfi == null) {
        break missingId;
      }

      id = R.id.labelIfiInstalacoes;
      TextView labelIfiInstalacoes = ViewBindings.findChildViewById(rootView, id);
      if (labelIfiInstalacoes == null) {
        break missingId;
      }

      id = R.id.labelIfiResultado;
      TextView labelIfiResultado = ViewBindings.findChildViewById(rootView, id);
      if (labelIfiResultado == null) {
        break missingId;
      }

      // Example: a layout that has all three labels but no txtIfiIfi passes the first three checks
      // and breaks here, so the message names txtIfiIfi.
      id = R.id.txtIfiIfi;
      TextView txtIfiIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtIfiIfi == null) {
        break missingId;
      }

      id = R.id.txtIfiInstalacoes;
      TextView txtIfiInstalacoes = ViewBindings.findChildViewById(rootView, id);
      if (txtIfiInstalacoes == null) {
        break missingId;
      }

      id = R.id.txtIfiResultado;
      TextView txtIfiResultado = ViewBindings.findChildViewById(rootView, id);
      if (txtIfiResultado == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a MaterialCardView; any other root type
      // throws ClassCastException.
      return new IndicadorCardIfiBinding((MaterialCardView) rootView, labelIfiIfi,
          labelIfiInstalacoes, labelIfiResultado, txtIfiIfi, txtIfiInstalacoes, txtIfiResultado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
