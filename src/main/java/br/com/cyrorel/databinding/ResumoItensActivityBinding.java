/*
 * Gives typed access to the resumo_itens_activity resource, whose root is a CheckableLinearLayout
 * holding three TextViews. The inflate overloads create that tree and pass it to bind. bind finds
 * each TextView by id and returns an immutable holder, or throws naming the first id that is
 * absent.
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

public final class ResumoItensActivityBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout, so getRoot returns that type and bind's cast requires the
   * layout's root to be one.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView textSerialResumo;

  @NonNull
  public final TextView txtMaterialResumo;

  @NonNull
  public final TextView txtMaterialResumoQtde;

  private ResumoItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView textSerialResumo, @NonNull TextView txtMaterialResumo,
      @NonNull TextView txtMaterialResumoQtde) {
    this.rootView = rootView;
    this.textSerialResumo = textSerialResumo;
    this.txtMaterialResumo = txtMaterialResumo;
    this.txtMaterialResumoQtde = txtMaterialResumoQtde;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned root is the new view. A true attachToParent adds
    // it to parent below, and parent must then not be null.
    View root = inflater.inflate(R.layout.resumo_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumoItensActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order textSerialResumo, txtMaterialResumo, txtMaterialResumoQtde. For
    // example, with the last two missing, the message names txtMaterialResumo.
    missingId: {
      id = R.id.textSerialResumo;
      TextView textSerialResumo = ViewBindings.findChildViewById(rootView, id);
      if (textSerialResumo == null) {
        break missingId;
      }

      id = R.id.txtMaterialResumo;
      TextView txtMaterialResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtMaterialResumo == null) {
        break missingId;
      }

      id = R.id.txtMaterialResumoQtde;
      TextView txtMaterialResumoQtde = ViewBindings.findChildViewById(rootView, id);
      if (txtMaterialResumoQtde == null) {
        break missingId;
      }

      // The cast happens only after all three children were found, so a missing child is reported
      // before a root of the wrong type.
      return new ResumoItensActivityBinding((CheckableLinearLayout) rootView, textSerialResumo,
          txtMaterialResumo, txtMaterialResumoQtde);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
