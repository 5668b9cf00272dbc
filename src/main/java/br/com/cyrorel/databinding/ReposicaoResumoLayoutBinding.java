/*
 * Gives typed access to the reposicao_resumo_layout resource: a LinearLayout root holding a
 * Button, a RecyclerView and six TextViews. inflate builds the tree and hands it to bind. bind
 * resolves every child by id, in field order, and either returns an immutable instance whose eight
 * view fields are all non-null or throws a NullPointerException carrying the resource name of the
 * first id it could not find. Only getRoot and the public fields are read afterwards; the binding
 * holds no other state.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ReposicaoResumoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  /**
   * Exposed as the bare RecyclerView. No adapter or layout manager is set here, so whoever uses
   * the binding must supply them before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtCidadeRequisicao;

  @NonNull
  public final TextView txtIdRequisicao;

  @NonNull
  public final TextView txtReqDataCadastro;

  @NonNull
  public final TextView txtReqDataLimiteRetirada;

  @NonNull
  public final TextView txtReqObservacao;

  @NonNull
  public final TextView txtReqSituacao;

  private ReposicaoResumoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancelar, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtCidadeRequisicao, @NonNull TextView txtIdRequisicao,
      @NonNull TextView txtReqDataCadastro, @NonNull TextView txtReqDataLimiteRetirada,
      @NonNull TextView txtReqObservacao, @NonNull TextView txtReqSituacao) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.recyclerView = recyclerView;
    this.txtCidadeRequisicao = txtCidadeRequisicao;
    this.txtIdRequisicao = txtIdRequisicao;
    this.txtReqDataCadastro = txtReqDataCadastro;
    this.txtReqDataLimiteRetirada = txtReqDataLimiteRetirada;
    this.txtReqObservacao = txtReqObservacao;
    this.txtReqSituacao = txtReqSituacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReposicaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so layout params declared on the root in XML are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReposicaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attach even when a parent is given, so the inflater returns the new root
    // rather than parent. addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.reposicao_resumo_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReposicaoResumoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonCancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // but of another class therefore raises a ClassCastException here rather than yielding null.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtCidadeRequisicao;
      TextView txtCidadeRequisicao = ViewBindings.findChildViewById(rootView, id);
      if (txtCidadeRequisicao == null) {
        break missingId;
      }

      id = R.id.txtIdRequisicao;
      TextView txtIdRequisicao = ViewBindings.findChildViewById(rootView, id);
      if (txtIdRequisicao == null) {
        break missingId;
      }

      id = R.id.txtReqDataCadastro;
      TextView txtReqDataCadastro = ViewBindings.findChildViewById(rootView, id);
      if (txtReqDataCadastro == null) {
        break missingId;
      }

      id = R.id.txtReqDataLimiteRetirada;
      TextView txtReqDataLimiteRetirada = ViewBindings.findChildViewById(rootView, id);
      if (txtReqDataLimiteRetirada == null) {
        break missingId;
      }

      id = R.id.txtReqObservacao;
      TextView txtReqObservacao = ViewBindings.findChildViewById(rootView, id);
      if (txtReqObservacao == null) {
        break missingId;
      }

      id = R.id.txtReqSituacao;
      TextView txtReqSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtReqSituacao == null) {
        break missingId;
      }

      return new ReposicaoResumoLayoutBinding((LinearLayout) rootView, buttonCancelar, recyclerView,
          txtCidadeRequisicao, txtIdRequisicao, txtReqDataCadastro, txtReqDataLimiteRetirada,
          txtReqObservacao, txtReqSituacao);
    }
    // id still holds the value set just before the failed lookup. Its resource name, including
    // package and type, is what the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
