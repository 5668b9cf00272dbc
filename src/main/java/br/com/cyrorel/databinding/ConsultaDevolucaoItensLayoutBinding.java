/*
 * Binds a row layout holding three TextViews, txtCodigo, txtData and txtSituacao, under a
 * LinearLayout root. inflate always ends in bind, and bind is the only code that calls the private
 * constructor. Each field is therefore a non-null view from the same inflated tree, or no binding
 * is returned at all.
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

public final class ConsultaDevolucaoItensLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCodigo;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtSituacao;

  /**
   * Only stores the references; all validation happens beforehand in bind.
   */
  private ConsultaDevolucaoItensLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCodigo, @NonNull TextView txtData, @NonNull TextView txtSituacao) {
    this.rootView = rootView;
    this.txtCodigo = txtCodigo;
    this.txtData = txtData;
    this.txtSituacao = txtSituacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaDevolucaoItensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaDevolucaoItensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call, not by the inflater, so a null parent combined with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.consulta_devolucao_itens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaDevolucaoItensLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The three lookups run in field order. The first null ends the search, and its id is the
      // one reported.
      id = R.id.txtCodigo;
      TextView txtCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigo == null) {
        break missingId;
      }

      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtSituacao;
      TextView txtSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacao == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails with a
      // ClassCastException, after all children were already found.
      return new ConsultaDevolucaoItensLayoutBinding((LinearLayout) rootView, txtCodigo, txtData,
          txtSituacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
