/*
 * Wraps a layout whose root is a ScrollView holding a LinearLayout, two Buttons and two TextViews.
 * inflate creates the tree and passes its root to bind. bind looks up the five children by ID in
 * order and constructs the binding only if every one exists, otherwise it throws
 * NullPointerException naming the first missing ID. The nested LinearLayout is itself a required
 * view, and its field keeps the capitalised name LinearLayout01 exactly as the ID spells it.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class PontoMaisActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Unlike the other fields, this one starts with a capital letter because it copies the resource
   * ID, so it can read like a type name at call sites.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button btnCopiarSenhaPontoMais;

  @NonNull
  public final Button btnResetarSenhaPontoMais;

  @NonNull
  public final TextView txtSenhaPontoMais;

  @NonNull
  public final TextView txtVersao;

  private PontoMaisActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull Button btnCopiarSenhaPontoMais,
      @NonNull Button btnResetarSenhaPontoMais, @NonNull TextView txtSenhaPontoMais,
      @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.btnCopiarSenhaPontoMais = btnCopiarSenhaPontoMais;
    this.btnResetarSenhaPontoMais = btnResetarSenhaPontoMais;
    this.txtSenhaPontoMais = txtSenhaPontoMais;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PontoMaisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PontoMaisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true it must be non-null,
    // or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.ponto_mais_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PontoMaisActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is LinearLayout01, btnCopiarSenhaPontoMais, btnResetarSenhaPontoMais,
    // txtSenhaPontoMais, txtVersao. If btnResetarSenhaPontoMais is absent, the first two pass, id
    // stays on it, and both TextViews go unsearched.
    missingId: {
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.btnCopiarSenhaPontoMais;
      Button btnCopiarSenhaPontoMais = ViewBindings.findChildViewById(rootView, id);
      if (btnCopiarSenhaPontoMais == null) {
        break missingId;
      }

      id = R.id.btnResetarSenhaPontoMais;
      Button btnResetarSenhaPontoMais = ViewBindings.findChildViewById(rootView, id);
      if (btnResetarSenhaPontoMais == null) {
        break missingId;
      }

      id = R.id.txtSenhaPontoMais;
      TextView txtSenhaPontoMais = ViewBindings.findChildViewById(rootView, id);
      if (txtSenhaPontoMais == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // The root must be a ScrollView; a different root type throws ClassCastException after every
      // lookup has succeeded.
      return new PontoMaisActivityBinding((ScrollView) rootView, LinearLayout01,
          btnCopiarSenhaPontoMais, btnResetarSenhaPontoMais, txtSenhaPontoMais, txtVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
