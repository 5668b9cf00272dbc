/*
 * Binds the documento_pendente_resumo_activity layout, whose root is a ScrollView and whose seven
 * required children are an ImageView, a RecyclerView and five TextViews. inflate builds the tree
 * and passes its root to bind. bind checks the seven ids in a fixed order, then passes the found
 * views to the private constructor, which stores them in final fields. If any id is absent, bind
 * throws with that id's resource name and no binding is created.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DocumentoPendenteResumoActivityBinding implements ViewBinding {
  /**
   * Typed as ScrollView because that is the class bind casts the root to; any other root class
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageViewCodigoBarras;

  @NonNull
  public final RecyclerView recyclerViewMateriaisResumo;

  @NonNull
  public final TextView txtCidade;

  @NonNull
  public final TextView txtCodigoBarras;

  @NonNull
  public final TextView txtDataLimiteRetirada;

  @NonNull
  public final TextView txtSituacao;

  @NonNull
  public final TextView txtTipoDocumento;

  private DocumentoPendenteResumoActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageViewCodigoBarras,
      @NonNull RecyclerView recyclerViewMateriaisResumo, @NonNull TextView txtCidade,
      @NonNull TextView txtCodigoBarras, @NonNull TextView txtDataLimiteRetirada,
      @NonNull TextView txtSituacao, @NonNull TextView txtTipoDocumento) {
    this.rootView = rootView;
    this.imageViewCodigoBarras = imageViewCodigoBarras;
    this.recyclerViewMateriaisResumo = recyclerViewMateriaisResumo;
    this.txtCidade = txtCidade;
    this.txtCodigoBarras = txtCodigoBarras;
    this.txtDataLimiteRetirada = txtDataLimiteRetirada;
    this.txtSituacao = txtSituacao;
    this.txtTipoDocumento = txtTipoDocumento;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the scroll container
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentoPendenteResumoActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and then calling addView leaves attachment under this method's
   * control; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DocumentoPendenteResumoActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.documento_pendente_resumo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentoPendenteResumoActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each lookup searches the views below the root for one id; for example, if only txtSituacao
    // is absent, the first five lookups succeed, id becomes txtSituacao's, and txtTipoDocumento is
    // never looked up.
    missingId: {
      id = R.id.imageViewCodigoBarras;
      ImageView imageViewCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCodigoBarras == null) {
        break missingId;
      }

      id = R.id.recyclerViewMateriaisResumo;
      RecyclerView recyclerViewMateriaisResumo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMateriaisResumo == null) {
        break missingId;
      }

      id = R.id.txtCidade;
      TextView txtCidade = ViewBindings.findChildViewById(rootView, id);
      if (txtCidade == null) {
        break missingId;
      }

      id = R.id.txtCodigoBarras;
      TextView txtCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoBarras == null) {
        break missingId;
      }

      id = R.id.txtDataLimiteRetirada;
      TextView txtDataLimiteRetirada = ViewBindings.findChildViewById(rootView, id);
      if (txtDataLimiteRetirada == null) {
        break missingId;
      }

      id = R.id.txtSituacao;
      TextView txtSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacao == null) {
        break missingId;
      }

      id = R.id.txtTipoDocumento;
      TextView txtTipoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoDocumento == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new DocumentoPendenteResumoActivityBinding((ScrollView) rootView,
          imageViewCodigoBarras, recyclerViewMateriaisResumo, txtCidade, txtCodigoBarras,
          txtDataLimiteRetirada, txtSituacao, txtTipoDocumento);
    }
    // The message carries the name of the one id that broke the block, not a list of every absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
