/*
 * Gives typed access to a card layout with three label views and three value views, all required.
 * Either inflate overload ends in bind, and bind also accepts a tree inflated elsewhere; it looks
 * up every child in a fixed order and throws on the first one absent.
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
 * Binds indicador_card_meta_variavel: one label/value pair per variable goal (IFI altas, IRR
 * repetitions, IRG repeats) under a MaterialCardView root.
 */
public final class IndicadorCardMetaVariavelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelAltasIfi;

  @NonNull
  public final TextView labelIrgRepetidas;

  @NonNull
  public final TextView labelRepIrr;

  @NonNull
  public final TextView txtAltasIfi;

  @NonNull
  public final TextView txtIrgRepetidas;

  @NonNull
  public final TextView txtRepIrr;

  /**
   * Private: instances come only from bind, which passes the views exactly as found.
   */
  private IndicadorCardMetaVariavelBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView labelAltasIfi, @NonNull TextView labelIrgRepetidas,
      @NonNull TextView labelRepIrr, @NonNull TextView txtAltasIfi,
      @NonNull TextView txtIrgRepetidas, @NonNull TextView txtRepIrr) {
    this.rootView = rootView;
    this.labelAltasIfi = labelAltasIfi;
    this.labelIrgRepetidas = labelIrgRepetidas;
    this.labelRepIrr = labelRepIrr;
    this.txtAltasIfi = txtAltasIfi;
    this.txtIrgRepetidas = txtIrgRepetidas;
    this.txtRepIrr = txtRepIrr;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardMetaVariavelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardMetaVariavelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params; the returned root stays the card, which bind casts.
    View root = inflater.inflate(R.layout.indicador_card_meta_variavel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardMetaVariavelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup; every break leaves this block with id set to the view
    // just found missing, and the success path returns from inside, so the code after runs only on
    // failure.
    missingId: {
      id = R.id.labelAltasIfi;
      TextView labelAltasIfi = ViewBindings.findChildViewById(rootView, id);
      if (labelAltasIfi == null) {
        break missingId;
      }

      id = R.id.labelIrgRepetidas;
      TextView labelIrgRepetidas = ViewBindings.findChildViewById(rootView, id);
      if (labelIrgRepetidas == null) {
        break missingId;
      }

      id = R.id.labelRepIrr;
      TextView labelRepIrr = ViewBindings.findChildViewById(rootView, id);
      if (labelRepIrr == null) {
        break missingId;
      }

      // Example: if only txtAltasIfi and txtRepIrr are missing, the labels pass, the check here
      // breaks, and txtRepIrr is never looked up, so only txtAltasIfi is named.
      id = R.id.txtAltasIfi;
      TextView txtAltasIfi = ViewBindings.findChildViewById(rootView, id);
      if (txtAltasIfi == null) {
        break missingId;
      }

      id = R.id.txtIrgRepetidas;
      TextView txtIrgRepetidas = ViewBindings.findChildViewById(rootView, id);
      if (txtIrgRepetidas == null) {
        break missingId;
      }

      id = R.id.txtRepIrr;
      TextView txtRepIrr = ViewBindings.findChildViewById(rootView, id);
      if (txtRepIrr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a MaterialCardView.
      return new IndicadorCardMetaVariavelBinding((MaterialCardView) rootView, labelAltasIfi,
          labelIrgRepetidas, labelRepIrr, txtAltasIfi, txtIrgRepetidas, txtRepIrr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
