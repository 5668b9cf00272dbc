/*
 * Wraps a layout whose LinearLayout root holds a single TextView. inflate creates the tree and
 * hands its root to bind. bind returns a binding only if that TextView is found, and otherwise
 * throws NullPointerException naming its ID.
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

public final class PadraoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDescricao;

  private PadraoItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDescricao) {
    this.rootView = rootView;
    this.textViewDescricao = textViewDescricao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadraoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadraoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters to the root, and it is added to the parent only on
    // request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.padrao_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadraoItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break can only mean textViewDescricao was absent, and id still holds that
    // ID for the message.
    missingId: {
      id = R.id.textViewDescricao;
      TextView textViewDescricao = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescricao == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException even
      // though the child was found.
      return new PadraoItemLayoutBinding((LinearLayout) rootView, textViewDescricao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
