/*
 * Gives typed access to a card layout whose one required child is a text view. inflate builds the
 * tree and delegates to bind, which can also wrap a tree that already exists.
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
 * Binds indicador_card_irt: a MaterialCardView root with the IRT value.
 */
public final class IndicadorCardIrtBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView txtIRT;

  /**
   * Only bind calls this, after confirming txtIRT was found.
   */
  private IndicadorCardIrtBinding(@NonNull MaterialCardView rootView, @NonNull TextView txtIRT) {
    this.rootView = rootView;
    this.txtIRT = txtIRT;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardIrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardIrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card rather than parent, which bind
    // requires because it casts the root.
    View root = inflater.inflate(R.layout.indicador_card_irt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardIrtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.txtIRT;
      // A null here means the tree has no child with this id; the break then leads to the
      // NullPointerException naming it.
      TextView txtIRT = ViewBindings.findChildViewById(rootView, id);
      if (txtIRT == null) {
        break missingId;
      }

      return new IndicadorCardIrtBinding((MaterialCardView) rootView, txtIRT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
