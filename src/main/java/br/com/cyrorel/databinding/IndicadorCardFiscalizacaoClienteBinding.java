/*
 * Gives typed access to the seven text views of a card layout, all required. inflate builds the
 * tree and passes it to bind; bind looks each id up in a fixed sequence and constructs the binding
 * only once every lookup has succeeded. The instance keeps no state beyond these final references.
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
 * Binds indicador_card_fiscalizacao_cliente: three label/value pairs and the update date under a
 * MaterialCardView root.
 */
public final class IndicadorCardFiscalizacaoClienteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelFiscItens;

  @NonNull
  public final TextView labelFiscPenalizados;

  @NonNull
  public final TextView labelFiscServicos;

  @NonNull
  public final TextView txtFiscalizacaoAtualizacao;

  @NonNull
  public final TextView txtFiscalizacaoItens;

  @NonNull
  public final TextView txtFiscalizacaoPenalizados;

  @NonNull
  public final TextView txtFiscalizacaoServicos;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private IndicadorCardFiscalizacaoClienteBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView labelFiscItens, @NonNull TextView labelFiscPenalizados,
      @NonNull TextView labelFiscServicos, @NonNull TextView txtFiscalizacaoAtualizacao,
      @NonNull TextView txtFiscalizacaoItens, @NonNull TextView txtFiscalizacaoPenalizados,
      @NonNull TextView txtFiscalizacaoServicos) {
    this.rootView = rootView;
    this.labelFiscItens = labelFiscItens;
    this.labelFiscPenalizados = labelFiscPenalizados;
    this.labelFiscServicos = labelFiscServicos;
    this.txtFiscalizacaoAtualizacao = txtFiscalizacaoAtualizacao;
    this.txtFiscalizacaoItens = txtFiscalizacaoItens;
    this.txtFiscalizacaoPenalizados = txtFiscalizacaoPenalizados;
    this.txtFiscalizacaoServicos = txtFiscalizacaoServicos;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicadorCardFiscalizacaoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardFiscalizacaoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToRoot false the returned root is the
    // card itself rather than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.indicador_card_fiscalizacao_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardFiscalizacaoClienteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out of this block with id still set to the id just looked up, so the
    // exception after it names the first missing view.
    missingId: {
      // The order of lookups decides which id is reported when several are missing: if both
      // labelFiscItens and txtFiscalizacaoServicos are absent, only labelFiscItens is named.
      id = R.id.labelFiscItens;
      TextView labelFiscItens = ViewBindings.findChildViewById(rootView, id);
      if (labelFiscItens == null) {
        break missingId;
      }

      id = R.id.labelFiscPenalizados;
      TextView labelFiscPenalizados = ViewBindings.findChildViewById(rootView, id);
      if (labelFiscPenalizados == null) {
        break missingId;
      }

      id = R.id.labelFiscServicos;
      TextView labelFiscServicos = ViewBindings.findChildViewById(rootView, id);
      if (labelFiscServicos == null) {
        break missingId;
      }

      // Labels and values are checked alike; a missing label stops binding just as a missing value
      // does.
      id = R.id.txtFiscalizacaoAtualizacao;
      TextView txtFiscalizacaoAtualizacao = ViewBindings.findChildViewById(rootView, id);
      if (txtFiscalizacaoAtualizacao == null) {
        break missingId;
      }

      id = R.id.txtFiscalizacaoItens;
      TextView txtFiscalizacaoItens = ViewBindings.findChildViewById(rootView, id);
      if (txtFiscalizacaoItens == null) {
        break missingId;
      }

      id = R.id.txtFiscalizacaoPenalizados;
      TextView txtFiscalizacaoPenalizados = ViewBindings.findChildViewById(rootView, id);
      if (txtFiscalizacaoPenalizados == null) {
        break missingId;
      }

      id = R.id.txtFiscalizacaoServicos;
      TextView txtFiscalizacaoServicos = ViewBindings.findChildViewById(rootView, id);
      if (txtFiscalizacaoServicos == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; all are TextView, so a swap
      // would compile and assign views to the wrong fields.
      return new IndicadorCardFiscalizacaoClienteBinding((MaterialCardView) rootView,
          labelFiscItens, labelFiscPenalizados, labelFiscServicos, txtFiscalizacaoAtualizacao,
          txtFiscalizacaoItens, txtFiscalizacaoPenalizados, txtFiscalizacaoServicos);
    }
    // The resource name is resolved only after a break, so the normal path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
