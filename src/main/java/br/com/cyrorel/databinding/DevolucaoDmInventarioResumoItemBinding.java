/*
 * Binds the twelve TextViews of the devolucao_dm_inventario_resumo_item layout, which sit under a
 * LinearLayout root, to public final fields. inflate produces the tree and hands it to bind. bind
 * searches for each id in turn and returns the binding only when all twelve are present; otherwise
 * it throws with the first missing id's name. No state is kept besides the root and the twelve
 * references.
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

/**
 * Read-only after construction: all thirteen view references are final and assigned once by the
 * private constructor.
 */
public final class DevolucaoDmInventarioResumoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAtivoLoteSerial;

  @NonNull
  public final TextView txtAvaria;

  @NonNull
  public final TextView txtClassificacaoResumo;

  @NonNull
  public final TextView txtCodigo;

  @NonNull
  public final TextView txtCodigoObraItem;

  @NonNull
  public final TextView txtContagem;

  @NonNull
  public final TextView txtDescricaoObraItem;

  @NonNull
  public final TextView txtEstoqueItem;

  @NonNull
  public final TextView txtIdEstoque;

  @NonNull
  public final TextView txtProduto;

  @NonNull
  public final TextView txtSaldo;

  @NonNull
  public final TextView txtTipoItem;

  /**
   * Receives views that bind has already checked for null; it does no checks of its own.
   */
  private DevolucaoDmInventarioResumoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAtivoLoteSerial, @NonNull TextView txtAvaria,
      @NonNull TextView txtClassificacaoResumo, @NonNull TextView txtCodigo,
      @NonNull TextView txtCodigoObraItem, @NonNull TextView txtContagem,
      @NonNull TextView txtDescricaoObraItem, @NonNull TextView txtEstoqueItem,
      @NonNull TextView txtIdEstoque, @NonNull TextView txtProduto, @NonNull TextView txtSaldo,
      @NonNull TextView txtTipoItem) {
    this.rootView = rootView;
    this.txtAtivoLoteSerial = txtAtivoLoteSerial;
    this.txtAvaria = txtAvaria;
    this.txtClassificacaoResumo = txtClassificacaoResumo;
    this.txtCodigo = txtCodigo;
    this.txtCodigoObraItem = txtCodigoObraItem;
    this.txtContagem = txtContagem;
    this.txtDescricaoObraItem = txtDescricaoObraItem;
    this.txtEstoqueItem = txtEstoqueItem;
    this.txtIdEstoque = txtIdEstoque;
    this.txtProduto = txtProduto;
    this.txtSaldo = txtSaldo;
    this.txtTipoItem = txtTipoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with a null parent and no attaching, so the root gets no LayoutParams from
   * a container.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The LayoutInflater call always passes false for attaching. If attachToParent is true, addView
   * attaches the root afterwards, which requires parent to be non-null. bind then runs on the same
   * root in both cases.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devolucao_dm_inventario_resumo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order matches field order, with txtAtivoLoteSerial first and txtTipoItem last. If
   * txtCodigo and txtProduto are both absent, the search stops at txtCodigo, the fourth id, and
   * that is the one reported.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.txtAtivoLoteSerial;
      TextView txtAtivoLoteSerial = ViewBindings.findChildViewById(rootView, id);
      if (txtAtivoLoteSerial == null) {
        break missingId;
      }

      id = R.id.txtAvaria;
      TextView txtAvaria = ViewBindings.findChildViewById(rootView, id);
      if (txtAvaria == null) {
        break missingId;
      }

      id = R.id.txtClassificacaoResumo;
      TextView txtClassificacaoResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtClassificacaoResumo == null) {
        break missingId;
      }

      id = R.id.txtCodigo;
      TextView txtCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigo == null) {
        break missingId;
      }

      id = R.id.txtCodigoObraItem;
      TextView txtCodigoObraItem = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoObraItem == null) {
        break missingId;
      }

      id = R.id.txtContagem;
      TextView txtContagem = ViewBindings.findChildViewById(rootView, id);
      if (txtContagem == null) {
        break missingId;
      }

      id = R.id.txtDescricaoObraItem;
      TextView txtDescricaoObraItem = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoObraItem == null) {
        break missingId;
      }

      id = R.id.txtEstoqueItem;
      TextView txtEstoqueItem = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueItem == null) {
        break missingId;
      }

      id = R.id.txtIdEstoque;
      TextView txtIdEstoque = ViewBindings.findChildViewById(rootView, id);
      if (txtIdEstoque == null) {
        break missingId;
      }

      id = R.id.txtProduto;
      TextView txtProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtProduto == null) {
        break missingId;
      }

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      id = R.id.txtTipoItem;
      TextView txtTipoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoItem == null) {
        break missingId;
      }

      // Reaching this return means all twelve TextViews were found; the cast still requires the
      // layout's root to be a LinearLayout and otherwise throws ClassCastException.
      return new DevolucaoDmInventarioResumoItemBinding((LinearLayout) rootView, txtAtivoLoteSerial,
          txtAvaria, txtClassificacaoResumo, txtCodigo, txtCodigoObraItem, txtContagem,
          txtDescricaoObraItem, txtEstoqueItem, txtIdEstoque, txtProduto, txtSaldo, txtTipoItem);
    }
    // The int in id belongs to the lookup that broke out of the block, and getResourceName
    // resolves it to a full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
