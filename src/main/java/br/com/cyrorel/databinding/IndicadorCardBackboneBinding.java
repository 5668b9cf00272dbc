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
 * Binds indicador_card_backbone. cardBackbone and the root are the same MaterialCardView; the list
 * of backbone works is its only required child.
 */
public final class IndicadorCardBackboneBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as getRoot(). Inside indicador_activity the include's id replaces this id,
   * so it is taken from the root rather than looked up.
   */
  @NonNull
  public final MaterialCardView cardBackbone;

  @NonNull
  public final RecyclerView rvAnaliticoBackbone;

  private IndicadorCardBackboneBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardBackbone, @NonNull RecyclerView rvAnaliticoBackbone) {
    this.rootView = rootView;
    this.cardBackbone = cardBackbone;
    this.rvAnaliticoBackbone = rvAnaliticoBackbone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardBackboneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardBackboneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicador_card_backbone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardBackboneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      MaterialCardView cardBackbone = (MaterialCardView) rootView;

      id = R.id.rvAnaliticoBackbone;
      RecyclerView rvAnaliticoBackbone = ViewBindings.findChildViewById(rootView, id);
      if (rvAnaliticoBackbone == null) {
        break missingId;
      }

      return new IndicadorCardBackboneBinding((MaterialCardView) rootView, cardBackbone,
          rvAnaliticoBackbone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
