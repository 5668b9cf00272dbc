/*
 * Binds the materiais_aplicados_itens_activity layout, rooted in a CheckableLinearLayout, to an
 * ImageView and five TextViews. inflate builds the tree from the layout and passes its root to
 * bind, which can also be called on a tree inflated elsewhere. bind finds the six children by id
 * in a fixed order and builds the immutable binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class MateriaisAplicadosItensActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final ImageView imgFoto;

  @NonNull
  public final TextView txtDescricaoMaterialAplicado;

  @NonNull
  public final TextView txtLote;

  @NonNull
  public final TextView txtQtdeMaterialAplicado;

  @NonNull
  public final TextView txtQtdeMaterialIntegrado;

  @NonNull
  public final TextView txtQtdeSaldoMaterialAplicado;

  /**
   * Private and reached only from bind, so a binding never exists with a null view.
   */
  private MateriaisAplicadosItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull ImageView imgFoto, @NonNull TextView txtDescricaoMaterialAplicado,
      @NonNull TextView txtLote, @NonNull TextView txtQtdeMaterialAplicado,
      @NonNull TextView txtQtdeMaterialIntegrado, @NonNull TextView txtQtdeSaldoMaterialAplicado) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
    this.txtDescricaoMaterialAplicado = txtDescricaoMaterialAplicado;
    this.txtLote = txtLote;
    this.txtQtdeMaterialAplicado = txtQtdeMaterialAplicado;
    this.txtQtdeMaterialIntegrado = txtQtdeMaterialIntegrado;
    this.txtQtdeSaldoMaterialAplicado = txtQtdeSaldoMaterialAplicado;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisAplicadosItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisAplicadosItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. Attaching happens below through
    // addView when attachToParent is true, which then requires a non-null parent, and the returned
    // binding still wraps the layout's own root.
    View root = inflater.inflate(R.layout.materiais_aplicados_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisAplicadosItensActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block. The block cannot be left by falling off its
    // end, because its last statement returns.
    missingId: {
      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.txtDescricaoMaterialAplicado;
      TextView txtDescricaoMaterialAplicado = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoMaterialAplicado == null) {
        break missingId;
      }

      id = R.id.txtLote;
      TextView txtLote = ViewBindings.findChildViewById(rootView, id);
      if (txtLote == null) {
        break missingId;
      }

      id = R.id.txtQtdeMaterialAplicado;
      TextView txtQtdeMaterialAplicado = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeMaterialAplicado == null) {
        break missingId;
      }

      id = R.id.txtQtdeMaterialIntegrado;
      TextView txtQtdeMaterialIntegrado = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeMaterialIntegrado == null) {
        break missingId;
      }

      id = R.id.txtQtdeSaldoMaterialAplicado;
      TextView txtQtdeSaldoMaterialAplicado = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeSaldoMaterialAplicado == null) {
        break missingId;
      }

      // A root that is not a CheckableLinearLayout fails this cast with ClassCastException.
      return new MateriaisAplicadosItensActivityBinding((CheckableLinearLayout) rootView, imgFoto,
          txtDescricaoMaterialAplicado, txtLote, txtQtdeMaterialAplicado,
          txtQtdeMaterialIntegrado, txtQtdeSaldoMaterialAplicado);
    }
    // If txtLote is the first absent view, for example, the later lookups are never attempted and
    // only its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
