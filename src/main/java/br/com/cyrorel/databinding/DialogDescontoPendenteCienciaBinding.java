/*
 * Binds the dialog_desconto_pendente_ciencia layout to an object holding its LinearLayout root,
 * two Buttons, a RecyclerView and a TextView. inflate builds the tree from that layout and always
 * returns through bind, which checks for the four ids in a fixed order. An instance exists only
 * when all four were found, so its public fields can be used directly. A tree missing any of them
 * makes bind throw a NullPointerException.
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

public final class DialogDescontoPendenteCienciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCienteVerAgora;

  @NonNull
  public final Button btnCienteVerDepois;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerViewDescontosPendentes;

  @NonNull
  public final TextView textViewSubtituloDesconto;

  private DialogDescontoPendenteCienciaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCienteVerAgora, @NonNull Button btnCienteVerDepois,
      @NonNull RecyclerView recyclerViewDescontosPendentes,
      @NonNull TextView textViewSubtituloDesconto) {
    this.rootView = rootView;
    this.btnCienteVerAgora = btnCienteVerAgora;
    this.btnCienteVerDepois = btnCienteVerDepois;
    this.recyclerViewDescontosPendentes = recyclerViewDescontosPendentes;
    this.textViewSubtituloDesconto = textViewSubtituloDesconto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDescontoPendenteCienciaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: a detached tree with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDescontoPendenteCienciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false makes the inflater return the inflated root rather than the
    // parent, so bind always receives the layout's own root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_desconto_pendente_ciencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDescontoPendenteCienciaBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCienteVerAgora;
      Button btnCienteVerAgora = ViewBindings.findChildViewById(rootView, id);
      if (btnCienteVerAgora == null) {
        break missingId;
      }

      id = R.id.btnCienteVerDepois;
      Button btnCienteVerDepois = ViewBindings.findChildViewById(rootView, id);
      if (btnCienteVerDepois == null) {
        break missingId;
      }

      // Reached only after both buttons were found; a missing RecyclerView stops here and leaves
      // the TextView unchecked.
      id = R.id.recyclerViewDescontosPendentes;
      RecyclerView recyclerViewDescontosPendentes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDescontosPendentes == null) {
        break missingId;
      }

      id = R.id.textViewSubtituloDesconto;
      TextView textViewSubtituloDesconto = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtituloDesconto == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a LinearLayout, matching the type
      // getRoot returns.
      return new DialogDescontoPendenteCienciaBinding((LinearLayout) rootView,
          btnCienteVerAgora, btnCienteVerDepois, recyclerViewDescontosPendentes,
          textViewSubtituloDesconto);
    }
    // getResourceName turns the stored integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
