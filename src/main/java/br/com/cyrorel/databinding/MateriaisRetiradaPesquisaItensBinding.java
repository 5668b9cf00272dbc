/*
 * Gives typed access to the two text views of the materiais_retirada_pesquisa_itens layout, whose
 * root is a CheckableLinearLayout. Inflating ends in bind, which returns a binding only when both
 * children exist and otherwise throws with the missing view's resource name.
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

public final class MateriaisRetiradaPesquisaItensBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView txtReqMatCodProduto;

  @NonNull
  public final TextView txtReqMatDescricao;

  private MateriaisRetiradaPesquisaItensBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView txtReqMatCodProduto, @NonNull TextView txtReqMatDescricao) {
    this.rootView = rootView;
    this.txtReqMatCodProduto = txtReqMatCodProduto;
    this.txtReqMatDescricao = txtReqMatDescricao;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisRetiradaPesquisaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisRetiradaPesquisaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout parameters. Attaching happens once
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.materiais_retirada_pesquisa_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisRetiradaPesquisaItensBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id remains set after a break. If both views were absent, the message would name
    // txtReqMatCodProduto because it is checked first.
    missingId: {
      id = R.id.txtReqMatCodProduto;
      TextView txtReqMatCodProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtReqMatCodProduto == null) {
        break missingId;
      }

      id = R.id.txtReqMatDescricao;
      TextView txtReqMatDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtReqMatDescricao == null) {
        break missingId;
      }

      // The root passed to bind must be a CheckableLinearLayout, or this cast throws
      // ClassCastException.
      return new MateriaisRetiradaPesquisaItensBinding((CheckableLinearLayout) rootView,
          txtReqMatCodProduto, txtReqMatDescricao);
    }
    // Names the missing view in package:type/entry form rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
