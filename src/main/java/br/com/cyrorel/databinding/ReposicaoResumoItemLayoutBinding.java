/*
 * Gives typed access to the two TextViews of the reposicao_resumo_item_layout resource, which sit
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind finds
 * each child by id and wraps the views in an immutable instance, or throws naming the first id it
 * could not find.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ReposicaoResumoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMaterial;

  @NonNull
  public final TextView textViewQuantidade;

  private ReposicaoResumoItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMaterial, @NonNull TextView textViewQuantidade) {
    this.rootView = rootView;
    this.textViewMaterial = textViewMaterial;
    this.textViewQuantidade = textViewQuantidade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReposicaoResumoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReposicaoResumoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create fitting layout params. The view is attached
    // by addView below, which keeps root as the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.reposicao_resumo_item_layout, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReposicaoResumoItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textViewMaterial;
      TextView textViewMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaterial == null) {
        break missingId;
      }

      // Checked only after textViewMaterial was found, so if both views are absent the error names
      // textViewMaterial.
      id = R.id.textViewQuantidade;
      TextView textViewQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantidade == null) {
        break missingId;
      }

      return new ReposicaoResumoItemLayoutBinding((LinearLayout) rootView, textViewMaterial,
          textViewQuantidade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
