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
 * Binds indicador_card_bonus. cardBonus and the root are the same MaterialCardView; the bonus value
 * is its only required child.
 */
public final class IndicadorCardBonusBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as getRoot(). Inside indicador_activity the include's id replaces this id,
   * so it is taken from the root rather than looked up.
   */
  @NonNull
  public final MaterialCardView cardBonus;

  @NonNull
  public final TextView txtValorBonus;

  private IndicadorCardBonusBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardBonus, @NonNull TextView txtValorBonus) {
    this.rootView = rootView;
    this.cardBonus = cardBonus;
    this.txtValorBonus = txtValorBonus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicador_card_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardBonusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      MaterialCardView cardBonus = (MaterialCardView) rootView;

      id = R.id.txtValorBonus;
      TextView txtValorBonus = ViewBindings.findChildViewById(rootView, id);
      if (txtValorBonus == null) {
        break missingId;
      }

      return new IndicadorCardBonusBinding((MaterialCardView) rootView, cardBonus, txtValorBonus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
