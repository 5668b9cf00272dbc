/*
 * Holds typed references to the city and segment TextViews of the
 * devolucao_cidade_segmento_itens_layout layout, whose root is a LinearLayout. Both inflate
 * overloads delegate to bind. bind either finds both children and builds the instance or throws,
 * naming the first missing view.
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

public final class DevolucaoCidadeSegmentoItensLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCidade;

  @NonNull
  public final TextView txtSegmento;

  /**
   * Called only by bind, once both lookups have succeeded.
   */
  private DevolucaoCidadeSegmentoItensLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCidade, @NonNull TextView txtSegmento) {
    this.rootView = rootView;
    this.txtCidade = txtCidade;
    this.txtSegmento = txtSegmento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevolucaoCidadeSegmentoItensLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only the layout params it declares itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevolucaoCidadeSegmentoItensLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the layout itself even when a parent is
    // given.
    View root = inflater.inflate(R.layout.devolucao_cidade_segmento_itens_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevolucaoCidadeSegmentoItensLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // txtCidade is searched before txtSegmento. If txtCidade is missing, its id is reported and
    // txtSegmento is never looked up.
    missingId: {
      id = R.id.txtCidade;
      TextView txtCidade = ViewBindings.findChildViewById(rootView, id);
      if (txtCidade == null) {
        break missingId;
      }

      id = R.id.txtSegmento;
      TextView txtSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtSegmento == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or the cast throws ClassCastException.
      return new DevolucaoCidadeSegmentoItensLayoutBinding((LinearLayout) rootView, txtCidade,
          txtSegmento);
    }
    // The message carries the resource name of the id still held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
