/*
 * Wraps the dialog_pesquisar_obra_item layout in a typed holder for its filter EditText, search
 * ImageButton and TextView. Both inflate methods build the view tree and pass its root to bind.
 * bind looks up each required child by id below the root and hands them to the private
 * constructor, which stores them in final fields. A binding is built only when all three children
 * are found, so no field is null once an instance exists.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogPesquisarObraItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextFiltroObraItem;

  @NonNull
  public final ImageButton imageButtonPesquisarObraItem;

  @NonNull
  public final TextView txtObraAtualItem;

  private DialogPesquisarObraItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextFiltroObraItem, @NonNull ImageButton imageButtonPesquisarObraItem,
      @NonNull TextView txtObraAtualItem) {
    this.rootView = rootView;
    this.editTextFiltroObraItem = editTextFiltroObraItem;
    this.imageButtonPesquisarObraItem = imageButtonPesquisarObraItem;
    this.txtObraAtualItem = txtObraAtualItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPesquisarObraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so the parent only supplies layout parameters; the
   * root is added by hand when attachToParent is true, and parent must then be non-null or addView
   * fails.
   */
  @NonNull
  public static DialogPesquisarObraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pesquisar_obra_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPesquisarObraItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.editTextFiltroObraItem;
      EditText editTextFiltroObraItem = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltroObraItem == null) {
        break missingId;
      }

      id = R.id.imageButtonPesquisarObraItem;
      ImageButton imageButtonPesquisarObraItem = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPesquisarObraItem == null) {
        break missingId;
      }

      id = R.id.txtObraAtualItem;
      TextView txtObraAtualItem = ViewBindings.findChildViewById(rootView, id);
      if (txtObraAtualItem == null) {
        break missingId;
      }

      return new DialogPesquisarObraItemBinding((LinearLayout) rootView, editTextFiltroObraItem,
          imageButtonPesquisarObraItem, txtObraAtualItem);
    }
    // Reached only by a break, with id holding the first absent view; if both the EditText and the
    // TextView are missing, only the EditText's name, in the form package:id/entry, appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
