/*
 * Gives typed access to the views of the relatorio_rua_item_layout resource. Either inflate
 * overload builds the view tree and passes it to bind, or a caller hands bind a tree it already
 * has. bind looks up seven TextView children by id and stores them, with the root LinearLayout, in
 * a new immutable instance. Instances are only created through bind, so every field is non-null
 * once an object exists.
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

public final class RelatorioRuaItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to LinearLayout when
   * it constructs the instance, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCodigoAplicacao;

  @NonNull
  public final TextView txtCodigoObra;

  @NonNull
  public final TextView txtCodigoRelRua;

  @NonNull
  public final TextView txtDataVencimento;

  @NonNull
  public final TextView txtEscritorioObra;

  @NonNull
  public final TextView txtObra;

  @NonNull
  public final TextView txtOr;

  private RelatorioRuaItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCodigoAplicacao, @NonNull TextView txtCodigoObra,
      @NonNull TextView txtCodigoRelRua, @NonNull TextView txtDataVencimento,
      @NonNull TextView txtEscritorioObra, @NonNull TextView txtObra, @NonNull TextView txtOr) {
    this.rootView = rootView;
    this.txtCodigoAplicacao = txtCodigoAplicacao;
    this.txtCodigoObra = txtCodigoObra;
    this.txtCodigoRelRua = txtCodigoRelRua;
    this.txtDataVencimento = txtDataVencimento;
    this.txtEscritorioObra = txtEscritorioObra;
    this.txtObra = txtObra;
    this.txtOr = txtOr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatorioRuaItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its XML layout params are not
    // resolved against a container; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatorioRuaItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false for attach lets the inflater build layout params for
    // that parent without adding the view. The attach is then done separately below, so bind
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.relatorio_rua_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatorioRuaItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was searched
    // for and not found. The lookups run in field order.
    missingId: {
      id = R.id.txtCodigoAplicacao;
      TextView txtCodigoAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoAplicacao == null) {
        break missingId;
      }

      id = R.id.txtCodigoObra;
      TextView txtCodigoObra = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoObra == null) {
        break missingId;
      }

      id = R.id.txtCodigoRelRua;
      TextView txtCodigoRelRua = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoRelRua == null) {
        break missingId;
      }

      id = R.id.txtDataVencimento;
      TextView txtDataVencimento = ViewBindings.findChildViewById(rootView, id);
      if (txtDataVencimento == null) {
        break missingId;
      }

      id = R.id.txtEscritorioObra;
      TextView txtEscritorioObra = ViewBindings.findChildViewById(rootView, id);
      if (txtEscritorioObra == null) {
        break missingId;
      }

      id = R.id.txtObra;
      TextView txtObra = ViewBindings.findChildViewById(rootView, id);
      if (txtObra == null) {
        break missingId;
      }

      id = R.id.txtOr;
      TextView txtOr = ViewBindings.findChildViewById(rootView, id);
      if (txtOr == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new RelatorioRuaItemLayoutBinding((LinearLayout) rootView, txtCodigoAplicacao,
          txtCodigoObra, txtCodigoRelRua, txtDataVencimento, txtEscritorioObra, txtObra, txtOr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
