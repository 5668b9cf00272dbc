/*
 * Binds the dialog_ajustar_quantidade_estoque layout to an object with its LinearLayout root and
 * ten child views: an EditText, a Button, a nested LinearLayout, a SeekBar and six TextViews.
 * inflate produces the view tree and passes its root to bind, and bind can also be called on a
 * tree inflated elsewhere. bind resolves the ten ids in declaration order, so the constructor only
 * ever receives a complete set. The first id not found ends the lookup and is reported in a
 * NullPointerException.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogAjustarQuantidadeEstoqueBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextQuantidadeDialog;

  @NonNull
  public final Button imageButtonPesquisarEstoqueDialog;

  /**
   * A LinearLayout child with its own id, looked up separately from the root even though both have
   * the same type.
   */
  @NonNull
  public final LinearLayout layoutResumoSaldo;

  @NonNull
  public final SeekBar seekBarQuantidadeDialog;

  @NonNull
  public final TextView txtEstoqueFisicoSelecionadoDialog;

  @NonNull
  public final TextView txtProdutoInfo;

  @NonNull
  public final TextView txtResumoDevolucao;

  @NonNull
  public final TextView txtResumoInventario;

  @NonNull
  public final TextView txtResumoSaldoTotal;

  @NonNull
  public final TextView txtSaldoMaximoDialog;

  private DialogAjustarQuantidadeEstoqueBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextQuantidadeDialog,
      @NonNull Button imageButtonPesquisarEstoqueDialog, @NonNull LinearLayout layoutResumoSaldo,
      @NonNull SeekBar seekBarQuantidadeDialog,
      @NonNull TextView txtEstoqueFisicoSelecionadoDialog, @NonNull TextView txtProdutoInfo,
      @NonNull TextView txtResumoDevolucao, @NonNull TextView txtResumoInventario,
      @NonNull TextView txtResumoSaldoTotal, @NonNull TextView txtSaldoMaximoDialog) {
    this.rootView = rootView;
    this.editTextQuantidadeDialog = editTextQuantidadeDialog;
    this.imageButtonPesquisarEstoqueDialog = imageButtonPesquisarEstoqueDialog;
    this.layoutResumoSaldo = layoutResumoSaldo;
    this.seekBarQuantidadeDialog = seekBarQuantidadeDialog;
    this.txtEstoqueFisicoSelecionadoDialog = txtEstoqueFisicoSelecionadoDialog;
    this.txtProdutoInfo = txtProdutoInfo;
    this.txtResumoDevolucao = txtResumoDevolucao;
    this.txtResumoInventario = txtResumoInventario;
    this.txtResumoSaldoTotal = txtResumoSaldoTotal;
    this.txtSaldoMaximoDialog = txtSaldoMaximoDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAjustarQuantidadeEstoqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the result is a standalone tree the caller
    // must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAjustarQuantidadeEstoqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater create layout params from
    // the parent, yet keeps the inflated root as the return value. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ajustar_quantidade_estoque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAjustarQuantidadeEstoqueBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // All ten lookups follow the same pattern: set id, search the descendants of rootView, break
      // on null. For example, if txtProdutoInfo is absent, the first five lookups succeed, id is
      // left at R.id.txtProdutoInfo, and the last four are never attempted.
      id = R.id.editTextQuantidadeDialog;
      EditText editTextQuantidadeDialog = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantidadeDialog == null) {
        break missingId;
      }

      id = R.id.imageButtonPesquisarEstoqueDialog;
      Button imageButtonPesquisarEstoqueDialog = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPesquisarEstoqueDialog == null) {
        break missingId;
      }

      id = R.id.layoutResumoSaldo;
      LinearLayout layoutResumoSaldo = ViewBindings.findChildViewById(rootView, id);
      if (layoutResumoSaldo == null) {
        break missingId;
      }

      id = R.id.seekBarQuantidadeDialog;
      SeekBar seekBarQuantidadeDialog = ViewBindings.findChildViewById(rootView, id);
      if (seekBarQuantidadeDialog == null) {
        break missingId;
      }

      id = R.id.txtEstoqueFisicoSelecionadoDialog;
      TextView txtEstoqueFisicoSelecionadoDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueFisicoSelecionadoDialog == null) {
        break missingId;
      }

      id = R.id.txtProdutoInfo;
      TextView txtProdutoInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutoInfo == null) {
        break missingId;
      }

      id = R.id.txtResumoDevolucao;
      TextView txtResumoDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (txtResumoDevolucao == null) {
        break missingId;
      }

      id = R.id.txtResumoInventario;
      TextView txtResumoInventario = ViewBindings.findChildViewById(rootView, id);
      if (txtResumoInventario == null) {
        break missingId;
      }

      id = R.id.txtResumoSaldoTotal;
      TextView txtResumoSaldoTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtResumoSaldoTotal == null) {
        break missingId;
      }

      id = R.id.txtSaldoMaximoDialog;
      TextView txtSaldoMaximoDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoMaximoDialog == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; with any other root type a
      // ClassCastException is thrown even though every child was found.
      return new DialogAjustarQuantidadeEstoqueBinding((LinearLayout) rootView,
          editTextQuantidadeDialog, imageButtonPesquisarEstoqueDialog, layoutResumoSaldo,
          seekBarQuantidadeDialog, txtEstoqueFisicoSelecionadoDialog, txtProdutoInfo,
          txtResumoDevolucao, txtResumoInventario, txtResumoSaldoTotal, txtSaldoMaximoDialog);
    }
    // Only reached through a break; getResourceName resolves the stored id to its full name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
