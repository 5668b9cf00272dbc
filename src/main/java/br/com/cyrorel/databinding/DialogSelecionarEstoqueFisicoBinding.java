/*
 * Gives typed access to the dialog_selecionar_estoque_fisico layout, whose only required child is
 * a ListView. inflate builds the tree and passes its root to bind. bind finds the list below the
 * root and stores root and list through the private constructor, or throws with the missing view's
 * resource name.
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

public final class DialogSelecionarEstoqueFisicoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewEstoques;

  private DialogSelecionarEstoqueFisicoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewEstoques) {
    this.rootView = rootView;
    this.listViewEstoques = listViewEstoques;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static DialogSelecionarEstoqueFisicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelecionarEstoqueFisicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_selecionar_estoque_fisico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelecionarEstoqueFisicoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The labeled block lets the lookup jump to the error path with break; reaching the return
    // means the list was found.
    missingId: {
      id = R.id.listViewEstoques;
      ListView listViewEstoques = ViewBindings.findChildViewById(rootView, id);
      if (listViewEstoques == null) {
        break missingId;
      }

      // Fails with ClassCastException when bind is called directly with a root that is not a
      // LinearLayout.
      return new DialogSelecionarEstoqueFisicoBinding((LinearLayout) rootView, listViewEstoques);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
