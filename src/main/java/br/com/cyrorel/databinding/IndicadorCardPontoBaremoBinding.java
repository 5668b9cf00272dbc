/*
 * Looks up the four TextViews of the indicador_card_ponto_baremo layout once and keeps them in
 * final fields, so callers reach them without repeated findViewById calls. Both inflate paths
 * build the view tree and pass its root to bind. bind checks each id in turn and throws, naming
 * the missing id, rather than return a partly filled binding. The layout's root must be a
 * MaterialCardView, because bind casts it to that type.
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

import com.google.android.material.card.MaterialCardView;

/**
 * Binds indicador_card_ponto_baremo: the points value and the service count, each with its label,
 * under a MaterialCardView root.
 */
public final class IndicadorCardPontoBaremoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelPontoBaremo;

  @NonNull
  public final TextView labelQtServico;

  @NonNull
  public final TextView txtQtServPontoBaremo;

  @NonNull
  public final TextView txtValorPontoBaremo;

  private IndicadorCardPontoBaremoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView labelPontoBaremo, @NonNull TextView labelQtServico,
      @NonNull TextView txtQtServPontoBaremo, @NonNull TextView txtValorPontoBaremo) {
    this.rootView = rootView;
    this.labelPontoBaremo = labelPontoBaremo;
    this.labelQtServico = labelQtServico;
    this.txtQtServPontoBaremo = txtQtServPontoBaremo;
    this.txtValorPontoBaremo = txtValorPontoBaremo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardPontoBaremoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardPontoBaremoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent. Attaching is done separately below, and then parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.indicador_card_ponto_baremo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardPontoBaremoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it holds the first view not found. For example,
    // if labelQtServico is absent, the message names R.id.labelQtServico.
    missingId: {
      id = R.id.labelPontoBaremo;
      TextView labelPontoBaremo = ViewBindings.findChildViewById(rootView, id);
      if (labelPontoBaremo == null) {
        break missingId;
      }

      id = R.id.labelQtServico;
      TextView labelQtServico = ViewBindings.findChildViewById(rootView, id);
      if (labelQtServico == null) {
        break missingId;
      }

      id = R.id.txtQtServPontoBaremo;
      TextView txtQtServPontoBaremo = ViewBindings.findChildViewById(rootView, id);
      if (txtQtServPontoBaremo == null) {
        break missingId;
      }

      id = R.id.txtValorPontoBaremo;
      TextView txtValorPontoBaremo = ViewBindings.findChildViewById(rootView, id);
      if (txtValorPontoBaremo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new IndicadorCardPontoBaremoBinding((MaterialCardView) rootView, labelPontoBaremo,
          labelQtServico, txtQtServPontoBaremo, txtValorPontoBaremo);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
