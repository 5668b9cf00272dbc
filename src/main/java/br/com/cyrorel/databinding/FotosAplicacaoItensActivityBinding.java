/*
 * Binds an item layout whose only required child is one ImageView: inflate builds the tree from
 * its layout resource, and bind finds the image by id. It then either returns an immutable holder
 * of root and image or throws, naming the absent id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class FotosAplicacaoItensActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final ImageView imgFotoAplicacao;

  private FotosAplicacaoItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull ImageView imgFotoAplicacao) {
    this.rootView = rootView;
    this.imgFotoAplicacao = imgFotoAplicacao;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FotosAplicacaoItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FotosAplicacaoItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: parent only supplies layout params, attaching is done
    // manually, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fotos_aplicacao_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FotosAplicacaoItensActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id = R.id.imgFotoAplicacao;
    // With a single required view, no labeled block is needed; the null check and exception sit
    // inline, and getResourceName turns the id into a readable name for the message.
    ImageView imgFotoAplicacao = ViewBindings.findChildViewById(rootView, id);
    if (imgFotoAplicacao == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a CheckableLinearLayout; any other root type throws
    // a ClassCastException here.
    return new FotosAplicacaoItensActivityBinding((CheckableLinearLayout) rootView,
        imgFotoAplicacao);
  }
}
