/*
 * Binds a layout whose root is the app's CheckableLinearLayout and which holds five TextViews.
 * inflate inflates the layout and delegates to bind. bind finds each TextView by id in field
 * order, then casts the root and builds the binding, or throws a NullPointerException naming the
 * first id it could not find. The private constructor is reached only from bind, so every field is
 * non-null.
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
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class ConsultaTransferenciaItensActivityBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout, so the layout root must be that class or a subclass; bind's
   * cast fails otherwise.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView txtCodigoTransfVolante;

  @NonNull
  public final TextView txtDataTransfVolante;

  @NonNull
  public final TextView txtDataTransfVolanteSituacao;

  @NonNull
  public final TextView txtVolanteDestinoTransfVolante;

  @NonNull
  public final TextView txtVolanteOrigemTransfVolante;

  /**
   * Argument order matches bind's call. The five TextView parameters share a type, so a swap would
   * compile unnoticed.
   */
  private ConsultaTransferenciaItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView txtCodigoTransfVolante, @NonNull TextView txtDataTransfVolante,
      @NonNull TextView txtDataTransfVolanteSituacao,
      @NonNull TextView txtVolanteDestinoTransfVolante,
      @NonNull TextView txtVolanteOrigemTransfVolante) {
    this.rootView = rootView;
    this.txtCodigoTransfVolante = txtCodigoTransfVolante;
    this.txtDataTransfVolante = txtDataTransfVolante;
    this.txtDataTransfVolanteSituacao = txtDataTransfVolanteSituacao;
    this.txtVolanteDestinoTransfVolante = txtVolanteDestinoTransfVolante;
    this.txtVolanteOrigemTransfVolante = txtVolanteOrigemTransfVolante;
  }

  /**
   * Exposes the root as CheckableLinearLayout, so members declared on that class can be used
   * without a cast.
   */
  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaTransferenciaItensActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaTransferenciaItensActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching is done by the addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.consulta_transferencia_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaTransferenciaItensActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if only txtVolanteOrigemTransfVolante is missing, the first four lookups succeed
      // and the break leaves id at R.id.txtVolanteOrigemTransfVolante. That is the id named in the
      // exception.
      id = R.id.txtCodigoTransfVolante;
      TextView txtCodigoTransfVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoTransfVolante == null) {
        break missingId;
      }

      id = R.id.txtDataTransfVolante;
      TextView txtDataTransfVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtDataTransfVolante == null) {
        break missingId;
      }

      id = R.id.txtDataTransfVolanteSituacao;
      TextView txtDataTransfVolanteSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtDataTransfVolanteSituacao == null) {
        break missingId;
      }

      id = R.id.txtVolanteDestinoTransfVolante;
      TextView txtVolanteDestinoTransfVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtVolanteDestinoTransfVolante == null) {
        break missingId;
      }

      id = R.id.txtVolanteOrigemTransfVolante;
      TextView txtVolanteOrigemTransfVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtVolanteOrigemTransfVolante == null) {
        break missingId;
      }

      // Runs only after all five TextViews were found, so a root of the wrong class shows up as a
      // ClassCastException here rather than as a missing-view error.
      return new ConsultaTransferenciaItensActivityBinding((CheckableLinearLayout) rootView,
          txtCodigoTransfVolante, txtDataTransfVolante, txtDataTransfVolanteSituacao,
          txtVolanteDestinoTransfVolante, txtVolanteOrigemTransfVolante);
    }
    // getResourceName gives the package:id/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
