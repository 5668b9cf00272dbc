/*
 * Binds the serial-product card, a CardView holding a progress bar, four TextViews and an
 * indicator view, to typed fields. inflate loads the layout and delegates to bind. bind takes the
 * card from the top view itself and then finds the other six views by id, building the holder only
 * when all exist. A missing one raises NullPointerException with its resource name.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ItemProdutoSerialSemSaldoBinding implements ViewBinding {
  /**
   * Set to the same object as cardProduto, since bind passes the cast top view for both.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the top view rather than from a lookup, so it can never be the cause of a
   * missing-id failure.
   */
  @NonNull
  public final CardView cardProduto;

  @NonNull
  public final ProgressBar progressBarProduto;

  @NonNull
  public final TextView txtCodigoProduto;

  @NonNull
  public final TextView txtDescricaoProduto;

  @NonNull
  public final TextView txtMensagemRetorno;

  @NonNull
  public final TextView txtSerialProduto;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewIndicador;

  /**
   * Private, so the non-null guarantee rests on bind's checks.
   */
  private ItemProdutoSerialSemSaldoBinding(@NonNull CardView rootView,
      @NonNull CardView cardProduto, @NonNull ProgressBar progressBarProduto,
      @NonNull TextView txtCodigoProduto, @NonNull TextView txtDescricaoProduto,
      @NonNull TextView txtMensagemRetorno, @NonNull TextView txtSerialProduto,
      @NonNull View viewIndicador) {
    this.rootView = rootView;
    this.cardProduto = cardProduto;
    this.progressBarProduto = progressBarProduto;
    this.txtCodigoProduto = txtCodigoProduto;
    this.txtDescricaoProduto = txtDescricaoProduto;
    this.txtMensagemRetorno = txtMensagemRetorno;
    this.txtSerialProduto = txtSerialProduto;
    this.viewIndicador = viewIndicador;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProdutoSerialSemSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is neither attached nor given a parent to resolve its layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProdutoSerialSemSaldoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView root itself. Attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_produto_serial_sem_saldo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProdutoSerialSemSaldoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a top view that is not a CardView throws
      // ClassCastException before any missing id could be reported.
      CardView cardProduto = (CardView) rootView;

      // The remaining checks run in alphabetical order of id, from progressBarProduto to
      // viewIndicador, and the first absent one ends the search.
      id = R.id.progressBarProduto;
      ProgressBar progressBarProduto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProduto == null) {
        break missingId;
      }

      id = R.id.txtCodigoProduto;
      TextView txtCodigoProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoProduto == null) {
        break missingId;
      }

      id = R.id.txtDescricaoProduto;
      TextView txtDescricaoProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoProduto == null) {
        break missingId;
      }

      id = R.id.txtMensagemRetorno;
      TextView txtMensagemRetorno = ViewBindings.findChildViewById(rootView, id);
      if (txtMensagemRetorno == null) {
        break missingId;
      }

      id = R.id.txtSerialProduto;
      TextView txtSerialProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialProduto == null) {
        break missingId;
      }

      id = R.id.viewIndicador;
      // No class check happens here, so any view with this id is accepted.
      View viewIndicador = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicador == null) {
        break missingId;
      }

      // The top view is cast a second time, and cardProduto is passed alongside it, so rootView
      // and cardProduto end up as the same instance.
      return new ItemProdutoSerialSemSaldoBinding((CardView) rootView, cardProduto,
          progressBarProduto, txtCodigoProduto, txtDescricaoProduto, txtMensagemRetorno,
          txtSerialProduto, viewIndicador);
    }
    // Only a break reaches here. The message ends with the resource name, for example
    // "br.com.cyrorel:id/viewIndicador".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
