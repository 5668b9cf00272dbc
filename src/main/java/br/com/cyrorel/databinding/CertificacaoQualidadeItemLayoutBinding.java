/*
 * Binds the certificacao_qualidade_item_layout layout, a CardView holding one ImageView and eight
 * TextViews, to final public fields. inflate builds the view tree and hands its root to bind, and
 * bind can also be called on a view inflated elsewhere. bind resolves the nine children by id in a
 * fixed order. It either returns a complete binding or throws at the first missing child, so no
 * instance exists with a null field.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class CertificacaoQualidadeItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView loaderIcon;

  @NonNull
  public final TextView txtBadgeStatusCertificacao;

  @NonNull
  public final TextView txtCodigoCliente;

  @NonNull
  public final TextView txtDataAgendamento;

  @NonNull
  public final TextView txtNumeroPon;

  @NonNull
  public final TextView txtPendencias;

  @NonNull
  public final TextView txtStatusToa;

  @NonNull
  public final TextView txtTipoAtividade;

  @NonNull
  public final TextView txtUtilizarEquipamento;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private CertificacaoQualidadeItemLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView loaderIcon, @NonNull TextView txtBadgeStatusCertificacao,
      @NonNull TextView txtCodigoCliente, @NonNull TextView txtDataAgendamento,
      @NonNull TextView txtNumeroPon, @NonNull TextView txtPendencias,
      @NonNull TextView txtStatusToa, @NonNull TextView txtTipoAtividade,
      @NonNull TextView txtUtilizarEquipamento) {
    this.rootView = rootView;
    this.loaderIcon = loaderIcon;
    this.txtBadgeStatusCertificacao = txtBadgeStatusCertificacao;
    this.txtCodigoCliente = txtCodigoCliente;
    this.txtDataAgendamento = txtDataAgendamento;
    this.txtNumeroPon = txtNumeroPon;
    this.txtPendencias = txtPendencias;
    this.txtStatusToa = txtStatusToa;
    this.txtTipoAtividade = txtTipoAtividade;
    this.txtUtilizarEquipamento = txtUtilizarEquipamento;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificacaoQualidadeItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params declared on the card's root tag are ignored and the card is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificacaoQualidadeItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card itself rather than the parent. A true
    // attachToParent then adds it through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.certificacao_qualidade_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificacaoQualidadeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it identifies the missing view. For
    // example, if txtNumeroPon is absent, the first four lookups pass, id is R.id.txtNumeroPon,
    // and the message names it.
    missingId: {
      id = R.id.loaderIcon;
      ImageView loaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (loaderIcon == null) {
        break missingId;
      }

      id = R.id.txtBadgeStatusCertificacao;
      TextView txtBadgeStatusCertificacao = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeStatusCertificacao == null) {
        break missingId;
      }

      id = R.id.txtCodigoCliente;
      TextView txtCodigoCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoCliente == null) {
        break missingId;
      }

      id = R.id.txtDataAgendamento;
      TextView txtDataAgendamento = ViewBindings.findChildViewById(rootView, id);
      if (txtDataAgendamento == null) {
        break missingId;
      }

      id = R.id.txtNumeroPon;
      TextView txtNumeroPon = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroPon == null) {
        break missingId;
      }

      id = R.id.txtPendencias;
      TextView txtPendencias = ViewBindings.findChildViewById(rootView, id);
      if (txtPendencias == null) {
        break missingId;
      }

      id = R.id.txtStatusToa;
      TextView txtStatusToa = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusToa == null) {
        break missingId;
      }

      id = R.id.txtTipoAtividade;
      TextView txtTipoAtividade = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoAtividade == null) {
        break missingId;
      }

      id = R.id.txtUtilizarEquipamento;
      TextView txtUtilizarEquipamento = ViewBindings.findChildViewById(rootView, id);
      if (txtUtilizarEquipamento == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a CardView; otherwise ClassCastException is
      // thrown, even though all lookups have already succeeded.
      return new CertificacaoQualidadeItemLayoutBinding((CardView) rootView, loaderIcon,
          txtBadgeStatusCertificacao, txtCodigoCliente, txtDataAgendamento, txtNumeroPon,
          txtPendencias, txtStatusToa, txtTipoAtividade, txtUtilizarEquipamento);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
