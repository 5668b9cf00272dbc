/*
 * Binds the documentos_pendente_item_layout layout: four TextViews under a LinearLayout root.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind looks
 * up the four ids in a fixed order and either builds the binding from them or throws, naming the
 * first one that is missing.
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

public final class DocumentosPendenteItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCidade;

  @NonNull
  public final TextView txtCodigo;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtTipoDocumento;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private DocumentosPendenteItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCidade, @NonNull TextView txtCodigo, @NonNull TextView txtData,
      @NonNull TextView txtTipoDocumento) {
    this.rootView = rootView;
    this.txtCidade = txtCidade;
    this.txtCodigo = txtCodigo;
    this.txtData = txtData;
    this.txtTipoDocumento = txtTipoDocumento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentosPendenteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and in that case parent must not
   * be null.
   */
  @NonNull
  public static DocumentosPendenteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.documentos_pendente_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentosPendenteItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Order of checks: txtCidade, txtCodigo, txtData, txtTipoDocumento; if txtCodigo and txtData
    // are both absent, the message names only txtCodigo.
    missingId: {
      id = R.id.txtCidade;
      TextView txtCidade = ViewBindings.findChildViewById(rootView, id);
      if (txtCidade == null) {
        break missingId;
      }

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

      id = R.id.txtTipoDocumento;
      TextView txtTipoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoDocumento == null) {
        break missingId;
      }

      // Fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new DocumentosPendenteItemLayoutBinding((LinearLayout) rootView, txtCidade, txtCodigo,
          txtData, txtTipoDocumento);
    }
    // getResourceName converts the int id into its package:id/entry name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
