/*
 * Gives typed access to a card layout holding three label views and three value views, every one
 * required. Both inflate overloads create the tree and delegate to bind, which can also wrap a
 * tree inflated elsewhere; bind either returns a populated binding or throws naming the first
 * absent id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds indicador_card_irg: three label/value pairs under a MaterialCardView root.
 */
public final class IndicadorCardIrgBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelIrgRepetida;

  @NonNull
  public final TextView labelIrgResultado;

  @NonNull
  public final TextView labelIrgServicos;

  @NonNull
  public final TextView txtIrgRepetida;

  @NonNull
  public final TextView txtIrgResultado;

  @NonNull
  public final TextView txtIrgServicos;

  /**
   * Private: bind is the only place that builds an instance, and it passes the views it found
   * unchanged.
   */
  private IndicadorCardIrgBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView labelIrgRepetida, @NonNull TextView labelIrgResultado,
      @NonNull TextView labelIrgServicos, @NonNull TextView txtIrgRepetida,
      @NonNull TextView txtIrgResultado, @NonNull TextView txtIrgServicos) {
    this.rootView = rootView;
    this.labelIrgRepetida = labelIrgRepetida;
    this.labelIrgResultado = labelIrgResultado;
    this.labelIrgServicos = labelIrgServicos;
    this.txtIrgRepetida = txtIrgRepetida;
    this.txtIrgResultado = txtIrgResultado;
    this.txtIrgServicos = txtIrgServicos;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The same card instance on every call; no view is created here.
    return rootView;
  }

  @NonNull
  public static IndicadorCardIrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the card comes back detached, ready for a
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorCardIrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indicador_card_irg, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorCardIrgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labelled block with id left at the missing view's id; a
    // successful run returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.labelIrgRepetida;
      TextView labelIrgRepetida = ViewBindings.findChildViewById(rootView, id);
      if (labelIrgRepetida == null) {
        break missingId;
      }

      id = R.id.labelIrgResultado;
      TextView labelIrgResultado = ViewBindings.findChildViewById(rootView, id);
      if (labelIrgResultado == null) {
        break missingId;
      }

      id = R.id.labelIrgServicos;
      TextView labelIrgServicos = ViewBindings.findChildViewById(rootView, id);
      if (labelIrgServicos == null) {
        break missingId;
      }

      // Values are checked after all labels, so a tree missing both labelIrgServicos and
      // txtIrgRepetida reports labelIrgServicos.
      id = R.id.txtIrgRepetida;
      TextView txtIrgRepetida = ViewBindings.findChildViewById(rootView, id);
      if (txtIrgRepetida == null) {
        break missingId;
      }

      id = R.id.txtIrgResultado;
      TextView txtIrgResultado = ViewBindings.findChildViewById(rootView, id);
      if (txtIrgResultado == null) {
        break missingId;
      }

      id = R.id.txtIrgServicos;
      TextView txtIrgServicos = ViewBindings.findChildViewById(rootView, id);
      if (txtIrgServicos == null) {
        break missingId;
      }

      return new IndicadorCardIrgBinding((MaterialCardView) rootView, labelIrgRepetida,
          labelIrgResultado, labelIrgServicos, txtIrgRepetida, txtIrgResultado, txtIrgServicos);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
