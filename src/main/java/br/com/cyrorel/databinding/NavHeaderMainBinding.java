/*
 * Binds the nav_header_main layout, whose root is a LinearLayout, to one image view and three text
 * views. Both inflate paths end in bind, which searches the tree for the four ids in order. bind
 * returns a binding holding those views, or throws a NullPointerException naming the first id that
 * is absent.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewInformacoesUsuario;

  @NonNull
  public final TextView textViewDadosUsuario;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewImei;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewInformacoesUsuario, @NonNull TextView textViewDadosUsuario,
      @NonNull TextView textViewEmail, @NonNull TextView textViewImei) {
    this.rootView = rootView;
    this.imageViewInformacoesUsuario = imageViewInformacoesUsuario;
    this.textViewDadosUsuario = textViewDadosUsuario;
    this.textViewEmail = textViewEmail;
    this.textViewImei = textViewImei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the LinearLayout root. The explicit addView that
    // follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id always names the lookup in progress. For example, if textViewEmail is missing, the first
    // two lookups succeed, the break leaves id at R.id.textViewEmail, and textViewImei is never
    // searched.
    missingId: {
      id = R.id.imageViewInformacoesUsuario;
      ImageView imageViewInformacoesUsuario = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInformacoesUsuario == null) {
        break missingId;
      }

      id = R.id.textViewDadosUsuario;
      TextView textViewDadosUsuario = ViewBindings.findChildViewById(rootView, id);
      if (textViewDadosUsuario == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewImei;
      TextView textViewImei = ViewBindings.findChildViewById(rootView, id);
      if (textViewImei == null) {
        break missingId;
      }

      // The cast succeeds only if the tree's root is a LinearLayout; otherwise a
      // ClassCastException follows the four successful lookups.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageViewInformacoesUsuario,
          textViewDadosUsuario, textViewEmail, textViewImei);
    }
    // The failed id becomes its resource name so the message identifies which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
