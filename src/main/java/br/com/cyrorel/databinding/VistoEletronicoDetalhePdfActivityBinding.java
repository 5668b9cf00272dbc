/*
 * Binds the views of the visto_eletronico_detalhe_pdf_activity layout to final public fields,
 * including a RecyclerView held in pdfRecyclerView. inflate inflates that layout and delegates to
 * bind, which checks each of the eight child ids in turn. The binding is built only when all of
 * them are present. The first absent one produces a NullPointerException carrying its resource
 * name, so callers get either a fully populated object or an exception.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class VistoEletronicoDetalhePdfActivityBinding implements ViewBinding {
  /**
   * Set to the view bind received after a cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAprovarNC;

  @NonNull
  public final Button btnReprovarNC;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgLocalidade;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textLocalidade;

  @NonNull
  public final TextView txtTituloVistoDetalhe;

  private VistoEletronicoDetalhePdfActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAprovarNC, @NonNull Button btnReprovarNC, @NonNull ImageView imgInformacao,
      @NonNull ImageView imgLocalidade, @NonNull RecyclerView pdfRecyclerView,
      @NonNull TextView textInformacao, @NonNull TextView textLocalidade,
      @NonNull TextView txtTituloVistoDetalhe) {
    this.rootView = rootView;
    this.btnAprovarNC = btnAprovarNC;
    this.btnReprovarNC = btnReprovarNC;
    this.imgInformacao = imgInformacao;
    this.imgLocalidade = imgLocalidade;
    this.pdfRecyclerView = pdfRecyclerView;
    this.textInformacao = textInformacao;
    this.textLocalidade = textLocalidade;
    this.txtTituloVistoDetalhe = txtTituloVistoDetalhe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form that inflates with no parent, so the root's layout_ attributes are not
   * applied and the view is left detached.
   */
  @NonNull
  public static VistoEletronicoDetalhePdfActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VistoEletronicoDetalhePdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get LayoutParams for that parent while
    // the inflater still returns the root rather than the parent.
    View root = inflater.inflate(R.layout.visto_eletronico_detalhe_pdf_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VistoEletronicoDetalhePdfActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Example: with imgLocalidade present but pdfRecyclerView missing, id equals
    // R.id.pdfRecyclerView at the break, and textInformacao onward are never searched.
    missingId: {
      id = R.id.btnAprovarNC;
      Button btnAprovarNC = ViewBindings.findChildViewById(rootView, id);
      if (btnAprovarNC == null) {
        break missingId;
      }

      id = R.id.btnReprovarNC;
      Button btnReprovarNC = ViewBindings.findChildViewById(rootView, id);
      if (btnReprovarNC == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      id = R.id.pdfRecyclerView;
      RecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.textLocalidade;
      TextView textLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (textLocalidade == null) {
        break missingId;
      }

      id = R.id.txtTituloVistoDetalhe;
      TextView txtTituloVistoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloVistoDetalhe == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups. A wrong root type is therefore
      // reported as a ClassCastException even when every child id is present.
      return new VistoEletronicoDetalhePdfActivityBinding((LinearLayout) rootView, btnAprovarNC,
          btnReprovarNC, imgInformacao, imgLocalidade, pdfRecyclerView, textInformacao,
          textLocalidade, txtTituloVistoDetalhe);
    }
    // Converts the failing numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
