/*
 * Holds typed references to the eleven TextViews of an item layout whose root is a LinearLayout,
 * so callers can set each text directly without repeated id lookups. inflate creates the view tree
 * from the layout resource and passes its root to bind. bind looks up the ids one after another in
 * a fixed order and constructs the object only when every one was found. Otherwise it throws an
 * exception naming the first absent id, so no half-filled instance is ever returned.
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

public final class HistoricoEstornoSaldoVolanteObraItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout, which is why bind casts the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCodigoLote;

  @NonNull
  public final TextView txtCodigoObra;

  @NonNull
  public final TextView txtCodigoProduto;

  @NonNull
  public final TextView txtDataFechObra;

  @NonNull
  public final TextView txtDescObra;

  @NonNull
  public final TextView txtEscritorio;

  @NonNull
  public final TextView txtFechaObraEntradaVolante;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtProduto;

  @NonNull
  public final TextView txtSegmento;

  @NonNull
  public final TextView txtUnidadeMedida;

  /**
   * Private; bind is the only caller. Every parameter after the root is a TextView, so the order
   * here must match the argument order in bind exactly. A swap would still compile and would
   * silently wire a field to the wrong view.
   */
  private HistoricoEstornoSaldoVolanteObraItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCodigoLote, @NonNull TextView txtCodigoObra,
      @NonNull TextView txtCodigoProduto, @NonNull TextView txtDataFechObra,
      @NonNull TextView txtDescObra, @NonNull TextView txtEscritorio,
      @NonNull TextView txtFechaObraEntradaVolante, @NonNull TextView txtLocalidade,
      @NonNull TextView txtProduto, @NonNull TextView txtSegmento,
      @NonNull TextView txtUnidadeMedida) {
    this.rootView = rootView;
    this.txtCodigoLote = txtCodigoLote;
    this.txtCodigoObra = txtCodigoObra;
    this.txtCodigoProduto = txtCodigoProduto;
    this.txtDataFechObra = txtDataFechObra;
    this.txtDescObra = txtDescObra;
    this.txtEscritorio = txtEscritorio;
    this.txtFechaObraEntradaVolante = txtFechaObraEntradaVolante;
    this.txtLocalidade = txtLocalidade;
    this.txtProduto = txtProduto;
    this.txtSegmento = txtSegmento;
    this.txtUnidadeMedida = txtUnidadeMedida;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params; prefer the
   * three-argument form when the view goes into a list or other container.
   */
  @NonNull
  public static HistoricoEstornoSaldoVolanteObraItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricoEstornoSaldoVolanteObraItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and false makes the inflater return the layout's
    // own root rather than parent, so bind searches and casts the right view.
    View root = inflater.inflate(R.layout.historico_estorno_saldo_volante_obra_item_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricoEstornoSaldoVolanteObraItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step assigns id before its lookup. A break therefore leaves id holding the absent
    // view's id, and the code after the block can report it without tracking which step failed.
    missingId: {
      id = R.id.txtCodigoLote;
      TextView txtCodigoLote = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoLote == null) {
        break missingId;
      }

      id = R.id.txtCodigoObra;
      TextView txtCodigoObra = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoObra == null) {
        break missingId;
      }

      id = R.id.txtCodigoProduto;
      TextView txtCodigoProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoProduto == null) {
        break missingId;
      }

      id = R.id.txtDataFechObra;
      TextView txtDataFechObra = ViewBindings.findChildViewById(rootView, id);
      if (txtDataFechObra == null) {
        break missingId;
      }

      id = R.id.txtDescObra;
      TextView txtDescObra = ViewBindings.findChildViewById(rootView, id);
      if (txtDescObra == null) {
        break missingId;
      }

      id = R.id.txtEscritorio;
      TextView txtEscritorio = ViewBindings.findChildViewById(rootView, id);
      if (txtEscritorio == null) {
        break missingId;
      }

      id = R.id.txtFechaObraEntradaVolante;
      TextView txtFechaObraEntradaVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtFechaObraEntradaVolante == null) {
        break missingId;
      }

      id = R.id.txtLocalidade;
      TextView txtLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidade == null) {
        break missingId;
      }

      id = R.id.txtProduto;
      TextView txtProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtProduto == null) {
        break missingId;
      }

      id = R.id.txtSegmento;
      TextView txtSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtSegmento == null) {
        break missingId;
      }

      id = R.id.txtUnidadeMedida;
      TextView txtUnidadeMedida = ViewBindings.findChildViewById(rootView, id);
      if (txtUnidadeMedida == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The arguments follow the constructor's
      // parameter order one for one, and the compiler cannot catch a reordering because the types
      // are all TextView.
      return new HistoricoEstornoSaldoVolanteObraItemLayoutBinding((LinearLayout) rootView,
          txtCodigoLote, txtCodigoObra, txtCodigoProduto, txtDataFechObra, txtDescObra,
          txtEscritorio, txtFechaObraEntradaVolante, txtLocalidade, txtProduto, txtSegmento,
          txtUnidadeMedida);
    }
    // Reached only through a break. For example, if txtSegmento is absent, the nine earlier
    // lookups succeed and id holds R.id.txtSegmento. getResourceName then turns it into its
    // package:type/name form, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
