/*
 * Binds the main_activity layout to typed view references. inflate turns the layout into a view
 * tree, and bind finds seven required child views by id and wraps them with the root in one
 * immutable object. Both inflate overloads end in bind, so every entry point shares the same
 * lookups and the same failure when a view is missing. getRoot returns the RelativeLayout the tree
 * was built from.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView imageViewSplash;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView txtAutenticarOnClick;

  @NonNull
  public final TextView txtAviso;

  @NonNull
  public final TextView txtLogar;

  @NonNull
  public final TextView txtVersao;

  /**
   * Private, so instances come only from bind after every view has been found; each field is set
   * once here and never changes.
   */
  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull View emptyView,
      @NonNull ImageView imageViewSplash, @NonNull TextView textInformacao,
      @NonNull TextView txtAutenticarOnClick, @NonNull TextView txtAviso, @NonNull TextView txtLogar,
      @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imageViewSplash = imageViewSplash;
    this.textInformacao = textInformacao;
    this.txtAutenticarOnClick = txtAutenticarOnClick;
    this.txtAviso = txtAviso;
    this.txtLogar = txtLogar;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and the parent only supplies layout params. When attachToParent is true, parent
    // must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks to the single throw below. The block ends only by that break or
    // by the return, so reaching the return means all seven views were found.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageViewSplash;
      ImageView imageViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSplash == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.txtAutenticarOnClick;
      TextView txtAutenticarOnClick = ViewBindings.findChildViewById(rootView, id);
      if (txtAutenticarOnClick == null) {
        break missingId;
      }

      id = R.id.txtAviso;
      TextView txtAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtAviso == null) {
        break missingId;
      }

      id = R.id.txtLogar;
      TextView txtLogar = ViewBindings.findChildViewById(rootView, id);
      if (txtLogar == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type fails here
      // with ClassCastException.
      return new MainActivityBinding((RelativeLayout) rootView, emptyView, imageViewSplash,
          textInformacao, txtAutenticarOnClick, txtAviso, txtLogar, txtVersao);
    }
    // Lookups run in a fixed order, so only the first missing view is named. If both txtAviso and
    // txtVersao are absent, for example, the message names txtAviso.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
