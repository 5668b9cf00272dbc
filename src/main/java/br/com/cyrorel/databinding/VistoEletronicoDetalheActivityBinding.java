/*
 * Binds the views of the visto_eletronico_detalhe_activity layout, eight children under a
 * LinearLayout root, to final public fields. The inflate overloads inflate that layout and pass
 * the root to bind, and bind can also take a root inflated elsewhere. bind looks the ids up one by
 * one and builds the object only if every view is found. Otherwise it throws, naming the first
 * missing id, so an instance never holds a null field.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class VistoEletronicoDetalheActivityBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to LinearLayout; a root of any other type fails in bind
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAprovarNC;

  @NonNull
  public final Button btnReprovarNC;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgLocalidade;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textLocalidade;

  @NonNull
  public final TextView txtTituloVistoDetalhe;

  @NonNull
  public final WebView webview;

  private VistoEletronicoDetalheActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAprovarNC, @NonNull Button btnReprovarNC, @NonNull ImageView imgInformacao,
      @NonNull ImageView imgLocalidade, @NonNull TextView textInformacao,
      @NonNull TextView textLocalidade, @NonNull TextView txtTituloVistoDetalhe,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnAprovarNC = btnAprovarNC;
    this.btnReprovarNC = btnReprovarNC;
    this.imgInformacao = imgInformacao;
    this.imgLocalidade = imgLocalidade;
    this.textInformacao = textInformacao;
    this.textLocalidade = textLocalidade;
    this.txtTituloVistoDetalhe = txtTituloVistoDetalhe;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VistoEletronicoDetalheActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VistoEletronicoDetalheActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the layout_ attributes become LayoutParams. With
    // attachToRoot false the inflater returns the layout root itself rather than the parent, and
    // attachment is left to the next step.
    View root = inflater.inflate(R.layout.visto_eletronico_detalhe_activity, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VistoEletronicoDetalheActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Lookups follow field order, so if both btnAprovarNC and webview are absent, the error names
    // btnAprovarNC, the first one tried.
    missingId: {
      id = R.id.btnAprovarNC;
      Button btnAprovarNC = ViewBindings.findChildViewById(rootView, id);
      if (btnAprovarNC == null) {
        break missingId;
      }

      id = R.id.btnReprovarNC;
      Button btnReprovarNC = ViewBindings.findChildViewById(rootView, id);
      if (btnReprovarNC == null) {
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

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.textLocalidade;
      TextView textLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (textLocalidade == null) {
        break missingId;
      }

      id = R.id.txtTituloVistoDetalhe;
      TextView txtTituloVistoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloVistoDetalhe == null) {
        break missingId;
      }

      id = R.id.webview;
      // The found view must really be a WebView. The generic result is cast on assignment, so
      // another widget with this id throws a ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new VistoEletronicoDetalheActivityBinding((LinearLayout) rootView, btnAprovarNC,
          btnReprovarNC, imgInformacao, imgLocalidade, textInformacao, textLocalidade,
          txtTituloVistoDetalhe, webview);
    }
    // getResourceName yields the full package:id/entry name, so the message identifies the view,
    // not just its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
