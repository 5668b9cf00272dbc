/*
 * Binds the work-site row, two TextViews in a LinearLayout, to typed fields. Both inflate
 * overloads load the layout and pass it to bind. bind builds the holder only when both views are
 * found, and otherwise throws NullPointerException naming the first missing id.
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

public final class ItemObraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtObraCodigo;

  @NonNull
  public final TextView txtObraDescricao;

  /**
   * Private, so bind's checks are the only path to an instance.
   */
  private ItemObraBinding(@NonNull LinearLayout rootView, @NonNull TextView txtObraCodigo,
      @NonNull TextView txtObraDescricao) {
    this.rootView = rootView;
    this.txtObraCodigo = txtObraCodigo;
    this.txtObraDescricao = txtObraDescricao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent-based layout parameters for the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemObraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root. With the flag true, parent must
    // be non-null for the following addView.
    View root = inflater.inflate(R.layout.item_obra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // txtObraCodigo is looked up first, so if both are missing the message names it and not
    // txtObraDescricao.
    missingId: {
      id = R.id.txtObraCodigo;
      TextView txtObraCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtObraCodigo == null) {
        break missingId;
      }

      id = R.id.txtObraDescricao;
      TextView txtObraDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtObraDescricao == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a LinearLayout.
      return new ItemObraBinding((LinearLayout) rootView, txtObraCodigo, txtObraDescricao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
