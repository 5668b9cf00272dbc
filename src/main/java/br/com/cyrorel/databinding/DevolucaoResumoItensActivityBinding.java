/*
 * Binds the devolucao_resumo_itens_activity layout to typed references to its root and two
 * TextView children. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each child by id and builds the object only when all are found, so every field of an
 * instance is non-null. A missing child ends in a NullPointerException instead.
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
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class DevolucaoResumoItensActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView txtDevolucaoItemMaterial;

  @NonNull
  public final TextView txtDevolucaoItemQtde;

  private DevolucaoResumoItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView txtDevolucaoItemMaterial, @NonNull TextView txtDevolucaoItemQtde) {
    this.rootView = rootView;
    this.txtDevolucaoItemMaterial = txtDevolucaoItemMaterial;
    this.txtDevolucaoItemQtde = txtDevolucaoItemQtde;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevolucaoResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevolucaoResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent, if given, only supplies layout
    // params. Attaching is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.devolucao_resumo_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevolucaoResumoItensActivityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtDevolucaoItemMaterial;
      TextView txtDevolucaoItemMaterial = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoItemMaterial == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoItemQtde;
      TextView txtDevolucaoItemQtde = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoItemQtde == null) {
        break missingId;
      }

      // The root must be a CheckableLinearLayout, since getRoot returns that type; any other root
      // type throws ClassCastException here.
      return new DevolucaoResumoItensActivityBinding((CheckableLinearLayout) rootView,
          txtDevolucaoItemMaterial, txtDevolucaoItemQtde);
    }
    // Turns the integer id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
