/*
 * Wraps an item layout whose root is a CardView holding five TextViews. inflate creates the tree
 * and passes the root to bind. bind resolves the five children in declaration order and constructs
 * the binding only when all exist, otherwise it throws NullPointerException naming the first
 * missing ID. getRoot returns the card itself, so a caller can pass it straight on as the item
 * view.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ObraItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtCodigoObra;

  @NonNull
  public final TextView txtDescricaoObra;

  @NonNull
  public final TextView txtEndereco;

  @NonNull
  public final TextView txtOperadoraSegmento;

  private ObraItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView txtBadge,
      @NonNull TextView txtCodigoObra, @NonNull TextView txtDescricaoObra,
      @NonNull TextView txtEndereco, @NonNull TextView txtOperadoraSegmento) {
    this.rootView = rootView;
    this.txtBadge = txtBadge;
    this.txtCodigoObra = txtCodigoObra;
    this.txtDescricaoObra = txtDescricaoObra;
    this.txtEndereco = txtEndereco;
    this.txtOperadoraSegmento = txtOperadoraSegmento;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObraItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the card layout parameters from it, while attachment waits for the
    // explicit check below. When attachToParent is false, the parent is never modified.
    View root = inflater.inflate(R.layout.obra_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run txtBadge, txtCodigoObra, txtDescricaoObra, txtEndereco,
    // txtOperadoraSegmento. If txtEndereco is missing, the first three succeed, id is left at
    // txtEndereco, and txtOperadoraSegmento is never searched.
    missingId: {
      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtCodigoObra;
      TextView txtCodigoObra = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoObra == null) {
        break missingId;
      }

      id = R.id.txtDescricaoObra;
      TextView txtDescricaoObra = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoObra == null) {
        break missingId;
      }

      id = R.id.txtEndereco;
      TextView txtEndereco = ViewBindings.findChildViewById(rootView, id);
      if (txtEndereco == null) {
        break missingId;
      }

      id = R.id.txtOperadoraSegmento;
      TextView txtOperadoraSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtOperadoraSegmento == null) {
        break missingId;
      }

      // The root must really be a CardView; any other type throws ClassCastException here after
      // all five lookups have passed.
      return new ObraItemLayoutBinding((CardView) rootView, txtBadge, txtCodigoObra,
          txtDescricaoObra, txtEndereco, txtOperadoraSegmento);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
