/*
 * Holds typed references to the two TextViews of the contato_popup layout, whose root is a
 * CardView. Both inflate overloads end in bind, which finds each child or throws.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ContatoPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idVivo;

  @NonNull
  public final TextView textInformacao;

  /**
   * Only bind calls this, after both lookups have found a view.
   */
  private ContatoPopupBinding(@NonNull CardView rootView, @NonNull TextView idVivo,
      @NonNull TextView textInformacao) {
    this.rootView = rootView;
    this.idVivo = idVivo;
    this.textInformacao = textInformacao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContatoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContatoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the CardView itself and not the parent.
    View root = inflater.inflate(R.layout.contato_popup, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContatoPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // idVivo is searched first, so if both views are absent the exception names idVivo.
    missingId: {
      id = R.id.idVivo;
      TextView idVivo = ViewBindings.findChildViewById(rootView, id);
      if (idVivo == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new ContatoPopupBinding((CardView) rootView, idVivo, textInformacao);
    }
    // Maps the id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
