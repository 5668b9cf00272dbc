/*
 * Holds typed references to the seven TextViews of the consultar_aplicacao_retirada_item layout,
 * whose root is a LinearLayout. Either inflate overload inflates the layout and hands the result
 * to bind. bind can also be called directly on a view that is already inflated. Once an instance
 * exists, every field is final and non-null, so callers can read them without checks.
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

public final class ConsultarAplicacaoRetiradaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewData;

  @NonNull
  public final TextView textViewIdAplicacao;

  @NonNull
  public final TextView textViewIdServico;

  @NonNull
  public final TextView textViewIdServicoItem;

  @NonNull
  public final TextView textViewNumeroOsBd;

  @NonNull
  public final TextView textViewSituacao;

  @NonNull
  public final TextView textViewTerminal;

  /**
   * Only bind calls this, and only after each lookup has returned a view, so no argument can be
   * null here.
   */
  private ConsultarAplicacaoRetiradaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewData, @NonNull TextView textViewIdAplicacao,
      @NonNull TextView textViewIdServico, @NonNull TextView textViewIdServicoItem,
      @NonNull TextView textViewNumeroOsBd, @NonNull TextView textViewSituacao,
      @NonNull TextView textViewTerminal) {
    this.rootView = rootView;
    this.textViewData = textViewData;
    this.textViewIdAplicacao = textViewIdAplicacao;
    this.textViewIdServico = textViewIdServico;
    this.textViewIdServicoItem = textViewIdServicoItem;
    this.textViewNumeroOsBd = textViewNumeroOsBd;
    this.textViewSituacao = textViewSituacao;
    this.textViewTerminal = textViewTerminal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root takes no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ConsultarAplicacaoRetiradaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultarAplicacaoRetiradaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the inflated layout
    // itself and not the parent; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.consultar_aplicacao_retirada_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultarAplicacaoRetiradaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and id always holds the id being searched. The first lookup
    // that returns null breaks out of the block with that id kept. For example, if
    // textViewIdServico is absent, the first two lookups succeed, the third breaks out, and the
    // exception names textViewIdServico.
    missingId: {
      id = R.id.textViewData;
      TextView textViewData = ViewBindings.findChildViewById(rootView, id);
      if (textViewData == null) {
        break missingId;
      }

      id = R.id.textViewIdAplicacao;
      TextView textViewIdAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdAplicacao == null) {
        break missingId;
      }

      id = R.id.textViewIdServico;
      TextView textViewIdServico = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdServico == null) {
        break missingId;
      }

      id = R.id.textViewIdServicoItem;
      TextView textViewIdServicoItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdServicoItem == null) {
        break missingId;
      }

      id = R.id.textViewNumeroOsBd;
      TextView textViewNumeroOsBd = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumeroOsBd == null) {
        break missingId;
      }

      id = R.id.textViewSituacao;
      TextView textViewSituacao = ViewBindings.findChildViewById(rootView, id);
      if (textViewSituacao == null) {
        break missingId;
      }

      id = R.id.textViewTerminal;
      TextView textViewTerminal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerminal == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ConsultarAplicacaoRetiradaItemBinding((LinearLayout) rootView, textViewData,
          textViewIdAplicacao, textViewIdServico, textViewIdServicoItem, textViewNumeroOsBd,
          textViewSituacao, textViewTerminal);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
