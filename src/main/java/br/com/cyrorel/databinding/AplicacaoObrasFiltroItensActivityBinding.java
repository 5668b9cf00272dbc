/*
 * Binds the aplicacao_obras_filtro_itens_activity layout, with a CheckableLinearLayout root, to
 * nine required TextViews. inflate creates the tree and hands the root to bind, which can also be
 * called on an existing root. bind fetches the nine TextViews in field order and creates the
 * binding only when all are present; the first absent one is named in a NullPointerException.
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

public final class AplicacaoObrasFiltroItensActivityBinding implements ViewBinding {
  /**
   * Exposed by getRoot with its CheckableLinearLayout type, which the cast in bind establishes.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView txtES;

  @NonNull
  public final TextView txtET;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtLocalidadeAbreviacao;

  @NonNull
  public final TextView txtObraCodigo;

  @NonNull
  public final TextView txtObraDescricao;

  @NonNull
  public final TextView txtOperadora;

  @NonNull
  public final TextView txtSegmento;

  @NonNull
  public final TextView txtTipoObra;

  /**
   * Private; bind creates every instance and supplies only views that are known to be non-null.
   */
  private AplicacaoObrasFiltroItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView txtES, @NonNull TextView txtET, @NonNull TextView txtLocalidade,
      @NonNull TextView txtLocalidadeAbreviacao, @NonNull TextView txtObraCodigo,
      @NonNull TextView txtObraDescricao, @NonNull TextView txtOperadora,
      @NonNull TextView txtSegmento, @NonNull TextView txtTipoObra) {
    this.rootView = rootView;
    this.txtES = txtES;
    this.txtET = txtET;
    this.txtLocalidade = txtLocalidade;
    this.txtLocalidadeAbreviacao = txtLocalidadeAbreviacao;
    this.txtObraCodigo = txtObraCodigo;
    this.txtObraDescricao = txtObraDescricao;
    this.txtOperadora = txtOperadora;
    this.txtSegmento = txtSegmento;
    this.txtTipoObra = txtTipoObra;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout params are not
   * fitted to any container.
   */
  @NonNull
  public static AplicacaoObrasFiltroItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AplicacaoObrasFiltroItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root rather than parent;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.aplicacao_obras_filtro_itens_activity, parent, false);
    // Callers passing true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view found must be a TextView, or the assignment to its local throws ClassCastException.
   */
  @NonNull
  public static AplicacaoObrasFiltroItensActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null; with txtES missing, no later id is checked and txtES alone
    // is reported.
    missingId: {
      id = R.id.txtES;
      TextView txtES = ViewBindings.findChildViewById(rootView, id);
      if (txtES == null) {
        break missingId;
      }

      id = R.id.txtET;
      TextView txtET = ViewBindings.findChildViewById(rootView, id);
      if (txtET == null) {
        break missingId;
      }

      id = R.id.txtLocalidade;
      TextView txtLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidade == null) {
        break missingId;
      }

      id = R.id.txtLocalidadeAbreviacao;
      TextView txtLocalidadeAbreviacao = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidadeAbreviacao == null) {
        break missingId;
      }

      id = R.id.txtObraCodigo;
      TextView txtObraCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtObraCodigo == null) {
        break missingId;
      }

      id = R.id.txtObraDescricao;
      TextView txtObraDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtObraDescricao == null) {
        break missingId;
      }

      id = R.id.txtOperadora;
      TextView txtOperadora = ViewBindings.findChildViewById(rootView, id);
      if (txtOperadora == null) {
        break missingId;
      }

      id = R.id.txtSegmento;
      TextView txtSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtSegmento == null) {
        break missingId;
      }

      id = R.id.txtTipoObra;
      TextView txtTipoObra = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoObra == null) {
        break missingId;
      }

      // Reached only after all nine TextViews were found; a root of any other class fails this
      // cast.
      return new AplicacaoObrasFiltroItensActivityBinding((CheckableLinearLayout) rootView, txtES, txtET,
          txtLocalidade, txtLocalidadeAbreviacao, txtObraCodigo, txtObraDescricao, txtOperadora,
          txtSegmento, txtTipoObra);
    }
    // getResourceName converts the missing id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
