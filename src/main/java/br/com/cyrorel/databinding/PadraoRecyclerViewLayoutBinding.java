/*
 * Wraps a layout whose LinearLayout root holds an ImageView, a RecyclerView and a TextView.
 * inflate creates the tree and hands its root to bind. bind finds the three children by ID in a
 * fixed order and builds the binding only if all are present, so none of the public fields is ever
 * null.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class PadraoRecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textInformacao;

  private PadraoRecyclerViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgInformacao, @NonNull RecyclerView recyclerView,
      @NonNull TextView textInformacao) {
    this.rootView = rootView;
    this.imgInformacao = imgInformacao;
    this.recyclerView = recyclerView;
    this.textInformacao = textInformacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadraoRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadraoRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent instead of the inflated root.
    // Inflating detached and calling addView by hand keeps the root as the value that bind
    // receives.
    View root = inflater.inflate(R.layout.padrao_recycler_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadraoRecyclerViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is imgInformacao, recyclerView, textInformacao. If only recyclerView is missing, the
    // image lookup passes, id is left at recyclerView, and textInformacao is never searched.
    missingId: {
      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PadraoRecyclerViewLayoutBinding((LinearLayout) rootView, imgInformacao,
          recyclerView, textInformacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
