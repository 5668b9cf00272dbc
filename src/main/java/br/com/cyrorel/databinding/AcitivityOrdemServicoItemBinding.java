/*
 * Maps the four TextViews of the acitivity_ordem_servico_item layout, whose root is a CardView, to
 * typed final fields. inflate creates the view unattached, optionally adds it to the parent, and
 * passes it to bind. bind finds the four ids in order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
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

public final class AcitivityOrdemServicoItemBinding implements ViewBinding {
  /**
   * bind casts the incoming view to CardView, so the layout root must be a CardView or a
   * ClassCastException follows.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtEndereco;

  @NonNull
  public final TextView txtNomeCliente;

  @NonNull
  public final TextView txtNumeroOs;

  private AcitivityOrdemServicoItemBinding(@NonNull CardView rootView, @NonNull TextView txtBadge,
      @NonNull TextView txtEndereco, @NonNull TextView txtNomeCliente,
      @NonNull TextView txtNumeroOs) {
    this.rootView = rootView;
    this.txtBadge = txtBadge;
    this.txtEndereco = txtEndereco;
    this.txtNomeCliente = txtNomeCliente;
    this.txtNumeroOs = txtNumeroOs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivityOrdemServicoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivityOrdemServicoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so that bind receives the CardView itself rather
    // than the parent. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.acitivity_ordem_servico_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivityOrdemServicoItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of the block to the exception code, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtEndereco;
      TextView txtEndereco = ViewBindings.findChildViewById(rootView, id);
      if (txtEndereco == null) {
        break missingId;
      }

      id = R.id.txtNomeCliente;
      TextView txtNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeCliente == null) {
        break missingId;
      }

      id = R.id.txtNumeroOs;
      TextView txtNumeroOs = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroOs == null) {
        break missingId;
      }

      // Reached only when all four TextViews were found, so every field of the new binding is
      // non-null.
      return new AcitivityOrdemServicoItemBinding((CardView) rootView, txtBadge, txtEndereco,
          txtNomeCliente, txtNumeroOs);
    }
    // Converts the numeric id to its resource name so the exception message names the missing
    // view, for example one ending in id/txtNumeroOs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
