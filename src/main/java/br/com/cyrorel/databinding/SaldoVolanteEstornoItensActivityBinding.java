/*
 * Turns the saldo_volante_estorno_itens_activity layout, rooted in a LinearLayout, into twelve
 * typed TextView references. inflate builds the view tree, optionally attaches it to a parent, and
 * passes the root to bind. bind searches for each TextView by id in a fixed order and calls the
 * private constructor only when all twelve are found. Nothing else creates instances, so a caller
 * holding one can read any field without a null check, and a failure surfaces as an exception
 * naming the first absent id.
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

public final class SaldoVolanteEstornoItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCodigoDocOrigemVolanteEstorno;

  @NonNull
  public final TextView txtCodigoItensVolanteEstorno;

  @NonNull
  public final TextView txtDataEstorno;

  @NonNull
  public final TextView txtMaterialItensVolanteEstorno;

  @NonNull
  public final TextView txtMotivo;

  @NonNull
  public final TextView txtQtdeItensVolanteEstorno;

  @NonNull
  public final TextView txtSaldoVolanteClassificacaoEstorno;

  @NonNull
  public final TextView txtSaldoVolanteDataVencimentoEstorno;

  @NonNull
  public final TextView txtSaldoVolanteLoteEstorno;

  @NonNull
  public final TextView txtSaldoVolanteTipoDocEstorno;

  @NonNull
  public final TextView txtSerialItensVolanteEstorno;

  @NonNull
  public final TextView txtServicoAtividade;

  /**
   * Only bind calls this, after every lookup returned a view, so all twelve arguments are
   * non-null; it stores the references without validation.
   */
  private SaldoVolanteEstornoItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCodigoDocOrigemVolanteEstorno,
      @NonNull TextView txtCodigoItensVolanteEstorno, @NonNull TextView txtDataEstorno,
      @NonNull TextView txtMaterialItensVolanteEstorno, @NonNull TextView txtMotivo,
      @NonNull TextView txtQtdeItensVolanteEstorno,
      @NonNull TextView txtSaldoVolanteClassificacaoEstorno,
      @NonNull TextView txtSaldoVolanteDataVencimentoEstorno,
      @NonNull TextView txtSaldoVolanteLoteEstorno, @NonNull TextView txtSaldoVolanteTipoDocEstorno,
      @NonNull TextView txtSerialItensVolanteEstorno, @NonNull TextView txtServicoAtividade) {
    this.rootView = rootView;
    this.txtCodigoDocOrigemVolanteEstorno = txtCodigoDocOrigemVolanteEstorno;
    this.txtCodigoItensVolanteEstorno = txtCodigoItensVolanteEstorno;
    this.txtDataEstorno = txtDataEstorno;
    this.txtMaterialItensVolanteEstorno = txtMaterialItensVolanteEstorno;
    this.txtMotivo = txtMotivo;
    this.txtQtdeItensVolanteEstorno = txtQtdeItensVolanteEstorno;
    this.txtSaldoVolanteClassificacaoEstorno = txtSaldoVolanteClassificacaoEstorno;
    this.txtSaldoVolanteDataVencimentoEstorno = txtSaldoVolanteDataVencimentoEstorno;
    this.txtSaldoVolanteLoteEstorno = txtSaldoVolanteLoteEstorno;
    this.txtSaldoVolanteTipoDocEstorno = txtSaldoVolanteTipoDocEstorno;
    this.txtSerialItensVolanteEstorno = txtSerialItensVolanteEstorno;
    this.txtServicoAtividade = txtServicoAtividade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use the
    // root as a LinearLayout without casting.
    return rootView;
  }

  @NonNull
  public static SaldoVolanteEstornoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the tree is created detached and its root receives no
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaldoVolanteEstornoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the layout's root rather than parent, which
    // bind needs. The parent argument still lets layout params be generated for it.
    View root = inflater.inflate(R.layout.saldo_volante_estorno_itens_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaldoVolanteEstornoItensActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, and each sets id before searching so a break leaves the
      // failing id behind. For example, if only txtMotivo is absent, four lookups succeed and the
      // fifth exits with id equal to R.id.txtMotivo.
      id = R.id.txtCodigoDocOrigemVolanteEstorno;
      TextView txtCodigoDocOrigemVolanteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoDocOrigemVolanteEstorno == null) {
        break missingId;
      }

      id = R.id.txtCodigoItensVolanteEstorno;
      TextView txtCodigoItensVolanteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoItensVolanteEstorno == null) {
        break missingId;
      }

      id = R.id.txtDataEstorno;
      TextView txtDataEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtDataEstorno == null) {
        break missingId;
      }

      id = R.id.txtMaterialItensVolanteEstorno;
      TextView txtMaterialItensVolanteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtMaterialItensVolanteEstorno == null) {
        break missingId;
      }

      id = R.id.txtMotivo;
      TextView txtMotivo = ViewBindings.findChildViewById(rootView, id);
      if (txtMotivo == null) {
        break missingId;
      }

      id = R.id.txtQtdeItensVolanteEstorno;
      TextView txtQtdeItensVolanteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeItensVolanteEstorno == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteClassificacaoEstorno;
      TextView txtSaldoVolanteClassificacaoEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteClassificacaoEstorno == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteDataVencimentoEstorno;
      TextView txtSaldoVolanteDataVencimentoEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteDataVencimentoEstorno == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteLoteEstorno;
      TextView txtSaldoVolanteLoteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteLoteEstorno == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteTipoDocEstorno;
      TextView txtSaldoVolanteTipoDocEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteTipoDocEstorno == null) {
        break missingId;
      }

      id = R.id.txtSerialItensVolanteEstorno;
      TextView txtSerialItensVolanteEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialItensVolanteEstorno == null) {
        break missingId;
      }

      // Last of twelve checks; passing it is the only way to reach the constructor call below.
      id = R.id.txtServicoAtividade;
      TextView txtServicoAtividade = ViewBindings.findChildViewById(rootView, id);
      if (txtServicoAtividade == null) {
        break missingId;
      }

      // The cast runs after all children are found, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view message.
      return new SaldoVolanteEstornoItensActivityBinding((LinearLayout) rootView,
          txtCodigoDocOrigemVolanteEstorno, txtCodigoItensVolanteEstorno, txtDataEstorno,
          txtMaterialItensVolanteEstorno, txtMotivo, txtQtdeItensVolanteEstorno,
          txtSaldoVolanteClassificacaoEstorno, txtSaldoVolanteDataVencimentoEstorno,
          txtSaldoVolanteLoteEstorno, txtSaldoVolanteTipoDocEstorno, txtSerialItensVolanteEstorno,
          txtServicoAtividade);
    }
    // getResourceName turns the saved id into a package:type/entry string such as
    // br.com.cyrorel:id/txtMotivo for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout lacking a required id; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
