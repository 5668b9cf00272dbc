/*
 * Turns the saldo_volante_itens_activity layout, rooted in a LinearLayout, into seven typed
 * TextView references. inflate creates the tree, optionally adds it to a parent, and always ends
 * in bind. bind finds each TextView by id in field order and builds an instance only when every
 * one exists; otherwise it throws, naming the first id not found.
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

public final class SaldoVolanteItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCodigoItensVolante;

  @NonNull
  public final TextView txtDataVencimentoProduto;

  @NonNull
  public final TextView txtMaterialItensVolante;

  @NonNull
  public final TextView txtQtdeItensVolante;

  @NonNull
  public final TextView txtSaldoVolanteClassificacao;

  @NonNull
  public final TextView txtSaldoVolanteLote;

  @NonNull
  public final TextView txtSerialItensVolante;

  /**
   * Called only from bind after all seven lookups succeeded; it stores the references unchecked.
   */
  private SaldoVolanteItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCodigoItensVolante, @NonNull TextView txtDataVencimentoProduto,
      @NonNull TextView txtMaterialItensVolante, @NonNull TextView txtQtdeItensVolante,
      @NonNull TextView txtSaldoVolanteClassificacao, @NonNull TextView txtSaldoVolanteLote,
      @NonNull TextView txtSerialItensVolante) {
    this.rootView = rootView;
    this.txtCodigoItensVolante = txtCodigoItensVolante;
    this.txtDataVencimentoProduto = txtDataVencimentoProduto;
    this.txtMaterialItensVolante = txtMaterialItensVolante;
    this.txtQtdeItensVolante = txtQtdeItensVolante;
    this.txtSaldoVolanteClassificacao = txtSaldoVolanteClassificacao;
    this.txtSaldoVolanteLote = txtSaldoVolanteLote;
    this.txtSerialItensVolante = txtSerialItensVolante;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaldoVolanteItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and its root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaldoVolanteItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the layout root, not parent, comes back for bind;
    // attachment follows by hand.
    View root = inflater.inflate(R.layout.saldo_volante_itens_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaldoVolanteItensActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Search order is field order. For example, if txtQtdeItensVolante and txtSerialItensVolante
      // are both missing, the block exits at the fourth lookup and only R.id.txtQtdeItensVolante
      // is reported.
      id = R.id.txtCodigoItensVolante;
      TextView txtCodigoItensVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoItensVolante == null) {
        break missingId;
      }

      id = R.id.txtDataVencimentoProduto;
      TextView txtDataVencimentoProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtDataVencimentoProduto == null) {
        break missingId;
      }

      id = R.id.txtMaterialItensVolante;
      TextView txtMaterialItensVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtMaterialItensVolante == null) {
        break missingId;
      }

      id = R.id.txtQtdeItensVolante;
      TextView txtQtdeItensVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeItensVolante == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteClassificacao;
      TextView txtSaldoVolanteClassificacao = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteClassificacao == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolanteLote;
      TextView txtSaldoVolanteLote = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolanteLote == null) {
        break missingId;
      }

      id = R.id.txtSerialItensVolante;
      TextView txtSerialItensVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialItensVolante == null) {
        break missingId;
      }

      // Casting after every child is found means a non-LinearLayout root yields
      // ClassCastException, not the missing-view message.
      return new SaldoVolanteItensActivityBinding((LinearLayout) rootView, txtCodigoItensVolante,
          txtDataVencimentoProduto, txtMaterialItensVolante, txtQtdeItensVolante,
          txtSaldoVolanteClassificacao, txtSaldoVolanteLote, txtSerialItensVolante);
    }
    // id still holds the failed lookup, so the text names it, for example
    // br.com.cyrorel:id/txtSaldoVolanteLote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
