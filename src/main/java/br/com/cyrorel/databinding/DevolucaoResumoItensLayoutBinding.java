/*
 * Wraps the devolucao_resumo_itens_layout view tree in an object holding its LinearLayout root and
 * two TextViews. inflate creates the tree and always delegates to bind. bind searches the tree for
 * the two ids in a fixed order and constructs the binding only after both lookups succeed, so
 * callers can use the public fields without null checks.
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

public final class DevolucaoResumoItensLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMaterialDevolucao;

  @NonNull
  public final TextView textViewQuantidadeDevolucao;

  private DevolucaoResumoItensLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMaterialDevolucao, @NonNull TextView textViewQuantidadeDevolucao) {
    this.rootView = rootView;
    this.textViewMaterialDevolucao = textViewMaterialDevolucao;
    this.textViewQuantidadeDevolucao = textViewQuantidadeDevolucao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevolucaoResumoItensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build params for, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevolucaoResumoItensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devolucao_resumo_itens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevolucaoResumoItensLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textViewMaterialDevolucao;
      // findChildViewById searches the descendants of rootView; if this first id is absent, the
      // second is never looked up and id still holds this one.
      TextView textViewMaterialDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaterialDevolucao == null) {
        break missingId;
      }

      id = R.id.textViewQuantidadeDevolucao;
      TextView textViewQuantidadeDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantidadeDevolucao == null) {
        break missingId;
      }

      return new DevolucaoResumoItensLayoutBinding((LinearLayout) rootView,
          textViewMaterialDevolucao, textViewQuantidadeDevolucao);
    }
    // Reached only after a break, so id is the first missing view, e.g.
    // R.id.textViewQuantidadeDevolucao when just the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
