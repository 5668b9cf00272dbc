/*
 * Wraps the inflated photo screen layout in an object holding typed references to its root and
 * nine child views, so callers use fields instead of looking views up by id. Both inflate
 * overloads end in bind. bind looks up every child by id in a fixed order, then either builds the
 * object in a single constructor call or throws, naming the first id it could not find. Every
 * field is final, and getRoot hands back the same root view that bind received.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class FotosAplicacaoActivityBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; its declared type is why bind casts the
   * view it receives.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final Button btnFoto;

  @NonNull
  public final Button btnFotosAvancar;

  @NonNull
  public final Button btnFotosVoltar;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgLocalidade;

  /**
   * Filled from the platform id android.R.id.list rather than an app id, so the layout must give
   * its ListView that framework id or bind fails.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Private, so an instance only comes from bind, which passes each view only after checking it is
   * non-null.
   */
  private FotosAplicacaoActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull Button btnFoto, @NonNull Button btnFotosAvancar, @NonNull Button btnFotosVoltar,
      @NonNull ImageView imgInformacao, @NonNull ImageView imgLocalidade, @NonNull ListView list,
      @NonNull TextView textInformacao, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.btnFoto = btnFoto;
    this.btnFotosAvancar = btnFotosAvancar;
    this.btnFotosVoltar = btnFotosVoltar;
    this.imgInformacao = imgInformacao;
    this.imgLocalidade = imgLocalidade;
    this.list = list;
    this.textInformacao = textInformacao;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FotosAplicacaoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FotosAplicacaoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. false makes it
    // return the layout's own root; with true it would return parent, which bind would then search
    // and cast. Attaching happens by hand just below.
    View root = inflater.inflate(R.layout.fotos_aplicacao_activity, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FotosAplicacaoActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the view that was
    // absent. Lookups follow declaration order, so when several views are missing only the first
    // is reported.
    missingId: {
      id = R.id.btnFoto;
      Button btnFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFoto == null) {
        break missingId;
      }

      id = R.id.btnFotosAvancar;
      Button btnFotosAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnFotosAvancar == null) {
        break missingId;
      }

      id = R.id.btnFotosVoltar;
      Button btnFotosVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnFotosVoltar == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      // Uses the framework's R, not the app's, matching the list field's id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast requires the inflated root to be
      // a CheckableLinearLayout, otherwise a ClassCastException is thrown.
      return new FotosAplicacaoActivityBinding((CheckableLinearLayout) rootView, btnFoto,
          btnFotosAvancar, btnFotosVoltar, imgInformacao, imgLocalidade, list, textInformacao,
          textViewUsuarioInfo, txtTitulo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message. For example, if btnFotosVoltar is absent, btnFoto
    // and btnFotosAvancar were found first and the message names btnFotosVoltar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
