/*
 * Binds the row layout for a pending discount, a LinearLayout holding four TextViews, to typed
 * fields. The inflate overloads load the layout and end in bind. bind finds each TextView by id
 * and builds the instance only when all four exist, otherwise it throws naming the first id it
 * could not find.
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

public final class ItemDescontoPendenteCienciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDescontoCodigo;

  @NonNull
  public final TextView textViewDescontoData;

  @NonNull
  public final TextView textViewDescontoTipo;

  @NonNull
  public final TextView textViewDescontoValor;

  /**
   * Reachable only from bind, so all four TextViews are known to be non-null.
   */
  private ItemDescontoPendenteCienciaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDescontoCodigo, @NonNull TextView textViewDescontoData,
      @NonNull TextView textViewDescontoTipo, @NonNull TextView textViewDescontoValor) {
    this.rootView = rootView;
    this.textViewDescontoCodigo = textViewDescontoCodigo;
    this.textViewDescontoData = textViewDescontoData;
    this.textViewDescontoTipo = textViewDescontoTipo;
    this.textViewDescontoValor = textViewDescontoValor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescontoPendenteCienciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDescontoPendenteCienciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the row root while still
    // letting parent supply layout parameters.
    View root = inflater.inflate(R.layout.item_desconto_pendente_ciencia, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescontoPendenteCienciaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks go codigo, data, tipo, valor. If data and valor are both missing, the exception names
    // data.
    missingId: {
      id = R.id.textViewDescontoCodigo;
      TextView textViewDescontoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescontoCodigo == null) {
        break missingId;
      }

      id = R.id.textViewDescontoData;
      TextView textViewDescontoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescontoData == null) {
        break missingId;
      }

      id = R.id.textViewDescontoTipo;
      TextView textViewDescontoTipo = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescontoTipo == null) {
        break missingId;
      }

      id = R.id.textViewDescontoValor;
      TextView textViewDescontoValor = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescontoValor == null) {
        break missingId;
      }

      // A top view that is not a LinearLayout throws ClassCastException here, after every lookup
      // has already succeeded.
      return new ItemDescontoPendenteCienciaBinding((LinearLayout) rootView,
          textViewDescontoCodigo, textViewDescontoData, textViewDescontoTipo, textViewDescontoValor);
    }
    // Only a break reaches here. The message carries the full resource name, such as
    // "br.com.cyrorel:id/textViewDescontoValor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
