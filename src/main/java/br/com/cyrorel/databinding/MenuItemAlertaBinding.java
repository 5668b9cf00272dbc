/*
 * Binds the menu_item_alerta layout, whose root is a RelativeLayout, to typed references to its
 * image views, inner layouts and count text. inflate builds the tree and passes it to bind, which
 * looks up each of the five ids below the root in order. bind then either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * All five public views are non-null once bind returns; the root itself is held privately and
 * returned by getRoot().
 */
public final class MenuItemAlertaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewLogoTel;

  @NonNull
  public final ImageView imageViewNotificacoes;

  @NonNull
  public final LinearLayout layoutLogo;

  @NonNull
  public final RelativeLayout layoutNotificacoes;

  @NonNull
  public final TextView txtQuantidadeNotificacoes;

  private MenuItemAlertaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewLogoTel,
      @NonNull ImageView imageViewNotificacoes, @NonNull LinearLayout layoutLogo,
      @NonNull RelativeLayout layoutNotificacoes, @NonNull TextView txtQuantidadeNotificacoes) {
    this.rootView = rootView;
    this.imageViewLogoTel = imageViewLogoTel;
    this.imageViewNotificacoes = imageViewNotificacoes;
    this.layoutLogo = layoutLogo;
    this.layoutNotificacoes = layoutNotificacoes;
    this.txtQuantidadeNotificacoes = txtQuantidadeNotificacoes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemAlertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemAlertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's RelativeLayout root. Attaching
    // is done by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_alerta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemAlertaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so a break leaves it naming the failed view. For example,
    // when the two image views exist but layoutLogo does not, id ends at R.id.layoutLogo.
    missingId: {
      id = R.id.imageViewLogoTel;
      ImageView imageViewLogoTel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogoTel == null) {
        break missingId;
      }

      id = R.id.imageViewNotificacoes;
      ImageView imageViewNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNotificacoes == null) {
        break missingId;
      }

      id = R.id.layoutLogo;
      LinearLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.layoutNotificacoes;
      RelativeLayout layoutNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificacoes == null) {
        break missingId;
      }

      id = R.id.txtQuantidadeNotificacoes;
      TextView txtQuantidadeNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeNotificacoes == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and runs only after all five lookups
      // succeed, so a missing view is reported before a wrong root type.
      return new MenuItemAlertaBinding((RelativeLayout) rootView, imageViewLogoTel,
          imageViewNotificacoes, layoutLogo, layoutNotificacoes, txtQuantidadeNotificacoes);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
