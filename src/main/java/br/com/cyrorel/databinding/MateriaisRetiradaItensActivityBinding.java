/*
 * Gives typed access to the four text views of the materiais_retirada_itens_activity layout, whose
 * root is a CheckableLinearLayout. Inflating goes through bind, which finds each child by ID and
 * returns a binding only when all four exist. A missing child ends in a NullPointerException
 * carrying its resource name.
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

public final class MateriaisRetiradaItensActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView txtDescricaoRetiradaMaterial;

  @NonNull
  public final TextView txtIntegradoRetiradaMaterial;

  @NonNull
  public final TextView txtQtdeRetiradaMaterial;

  @NonNull
  public final TextView txtRetiradaComplemento;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private MateriaisRetiradaItensActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView txtDescricaoRetiradaMaterial,
      @NonNull TextView txtIntegradoRetiradaMaterial, @NonNull TextView txtQtdeRetiradaMaterial,
      @NonNull TextView txtRetiradaComplemento) {
    this.rootView = rootView;
    this.txtDescricaoRetiradaMaterial = txtDescricaoRetiradaMaterial;
    this.txtIntegradoRetiradaMaterial = txtIntegradoRetiradaMaterial;
    this.txtQtdeRetiradaMaterial = txtQtdeRetiradaMaterial;
    this.txtRetiradaComplemento = txtRetiradaComplemento;
  }

  /**
   * Returns the root typed as CheckableLinearLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisRetiradaItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisRetiradaItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, letting parent supply only layout parameters. Attaching is done once
    // below, and a true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.materiais_retirada_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisRetiradaItensActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id stays in scope after the block, so the throw reports the lookup that broke out. If
    // txtQtdeRetiradaMaterial were absent, the first two lookups would succeed and its name would
    // be reported, even if txtRetiradaComplemento were also absent.
    missingId: {
      id = R.id.txtDescricaoRetiradaMaterial;
      TextView txtDescricaoRetiradaMaterial = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoRetiradaMaterial == null) {
        break missingId;
      }

      id = R.id.txtIntegradoRetiradaMaterial;
      TextView txtIntegradoRetiradaMaterial = ViewBindings.findChildViewById(rootView, id);
      if (txtIntegradoRetiradaMaterial == null) {
        break missingId;
      }

      id = R.id.txtQtdeRetiradaMaterial;
      TextView txtQtdeRetiradaMaterial = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeRetiradaMaterial == null) {
        break missingId;
      }

      id = R.id.txtRetiradaComplemento;
      TextView txtRetiradaComplemento = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiradaComplemento == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CheckableLinearLayout, or ClassCastException is
      // thrown.
      return new MateriaisRetiradaItensActivityBinding((CheckableLinearLayout) rootView,
          txtDescricaoRetiradaMaterial, txtIntegradoRetiradaMaterial, txtQtdeRetiradaMaterial,
          txtRetiradaComplemento);
    }
    // Builds the message from the package:type/entry name so the missing view is named, not
    // numbered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
