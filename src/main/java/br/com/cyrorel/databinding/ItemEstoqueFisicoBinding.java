/*
 * Binds the physical-stock row, three TextViews in a LinearLayout, to typed fields. inflate loads
 * the layout and delegates to bind, and calling bind alone suits a tree already inflated from the
 * same layout. bind builds the holder only after all three lookups succeed; otherwise it throws
 * NullPointerException carrying the failing id's resource name.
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

public final class ItemEstoqueFisicoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtEstoqueClassificacao;

  @NonNull
  public final TextView txtEstoqueDescricao;

  @NonNull
  public final TextView txtEstoqueId;

  /**
   * Private so instances come only from bind, which has already checked every argument.
   */
  private ItemEstoqueFisicoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtEstoqueClassificacao, @NonNull TextView txtEstoqueDescricao,
      @NonNull TextView txtEstoqueId) {
    this.rootView = rootView;
    this.txtEstoqueClassificacao = txtEstoqueClassificacao;
    this.txtEstoqueDescricao = txtEstoqueDescricao;
    this.txtEstoqueId = txtEstoqueId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstoqueFisicoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without a parent to resolve its layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstoqueFisicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_estoque_fisico, parent, false);
    // Needs a non-null parent when the flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstoqueFisicoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is classificacao, descricao, id, so with descricao and id both gone only
    // descricao is reported.
    missingId: {
      id = R.id.txtEstoqueClassificacao;
      TextView txtEstoqueClassificacao = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueClassificacao == null) {
        break missingId;
      }

      id = R.id.txtEstoqueDescricao;
      TextView txtEstoqueDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueDescricao == null) {
        break missingId;
      }

      id = R.id.txtEstoqueId;
      TextView txtEstoqueId = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueId == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the top view is some other type.
      return new ItemEstoqueFisicoBinding((LinearLayout) rootView, txtEstoqueClassificacao,
          txtEstoqueDescricao, txtEstoqueId);
    }
    // id still holds the value set just before the failed lookup, because each break leaves the
    // block before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
