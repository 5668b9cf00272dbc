/*
 * Binds a layout with two Buttons, an ImageView, a RecyclerView and a TextView under a
 * LinearLayout root. The inflate overloads end in bind, which checks for each of the five views in
 * field order. Once all are present, bind casts the root and calls the private constructor. If a
 * view is absent, the first one missing instead produces a NullPointerException carrying its
 * resource name.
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

public final class ConsultarAplicacaoRetiradaActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to LinearLayout, so any other root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAplicacao;

  @NonNull
  public final Button buttonRetirada;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final RecyclerView recyclerViewAplicacaoRetirada;

  @NonNull
  public final TextView textInformacao;

  private ConsultarAplicacaoRetiradaActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAplicacao, @NonNull Button buttonRetirada,
      @NonNull ImageView imgInformacao, @NonNull RecyclerView recyclerViewAplicacaoRetirada,
      @NonNull TextView textInformacao) {
    this.rootView = rootView;
    this.buttonAplicacao = buttonAplicacao;
    this.buttonRetirada = buttonRetirada;
    this.imgInformacao = imgInformacao;
    this.recyclerViewAplicacaoRetirada = recyclerViewAplicacaoRetirada;
    this.textInformacao = textInformacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultarAplicacaoRetiradaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultarAplicacaoRetiradaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the addView below attaches
    // the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.consultar_aplicacao_retirada_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultarAplicacaoRetiradaActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if buttonAplicacao and buttonRetirada exist but imgInformacao does not, id is
      // R.id.imgInformacao at the break. The RecyclerView and textInformacao lookups are skipped.
      id = R.id.buttonAplicacao;
      Button buttonAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (buttonAplicacao == null) {
        break missingId;
      }

      id = R.id.buttonRetirada;
      Button buttonRetirada = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetirada == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.recyclerViewAplicacaoRetirada;
      RecyclerView recyclerViewAplicacaoRetirada = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAplicacaoRetirada == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      return new ConsultarAplicacaoRetiradaActivityBinding((LinearLayout) rootView, buttonAplicacao,
          buttonRetirada, imgInformacao, recyclerViewAplicacaoRetirada, textInformacao);
    }
    // Converts the reported id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
