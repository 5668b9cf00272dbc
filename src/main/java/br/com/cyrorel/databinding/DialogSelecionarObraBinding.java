/*
 * Gives typed access to the dialog_selecionar_obra layout and its single required ListView.
 * inflate builds the view tree and passes the root to bind. bind finds the list below the root,
 * then either builds the binding or throws naming the missing id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogSelecionarObraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewObras;

  private DialogSelecionarObraBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewObras) {
    this.rootView = rootView;
    this.listViewObras = listViewObras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelecionarObraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelecionarObraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens on the next lines, and
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_selecionar_obra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelecionarObraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.listViewObras;
      ListView listViewObras = ViewBindings.findChildViewById(rootView, id);
      if (listViewObras == null) {
        break missingId;
      }

      // Construction comes only after the lookup succeeds, so listViewObras is never null in a
      // built binding.
      return new DialogSelecionarObraBinding((LinearLayout) rootView, listViewObras);
    }
    // getResourceName turns the int id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
