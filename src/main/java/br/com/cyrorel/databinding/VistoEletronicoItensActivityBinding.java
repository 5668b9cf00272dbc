/*
 * Binds the three TextViews txtData, txtDescricao and txtVersao of the
 * visto_eletronico_itens_activity layout under a LinearLayout root, either after inflating it or
 * from a root supplied to bind; a missing child stops binding with a NullPointerException naming
 * its id.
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

public final class VistoEletronicoItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtDescricao;

  @NonNull
  public final TextView txtVersao;

  private VistoEletronicoItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtData, @NonNull TextView txtDescricao, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.txtData = txtData;
    this.txtDescricao = txtDescricao;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VistoEletronicoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VistoEletronicoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root, not the parent, is returned and gets
    // parent-specific LayoutParams. addView below runs only on request and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.visto_eletronico_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VistoEletronicoItensActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Ids are tried in the order txtData, txtDescricao, txtVersao; the first one that is absent is
    // the one reported.
    missingId: {
      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtDescricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      return new VistoEletronicoItensActivityBinding((LinearLayout) rootView, txtData, txtDescricao,
          txtVersao);
    }
    // Turns the failing id into its full resource name so the message names the view rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
