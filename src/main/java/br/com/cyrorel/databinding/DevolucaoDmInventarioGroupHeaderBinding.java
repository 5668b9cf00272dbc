/*
 * Binds the six child views of the devolucao_dm_inventario_group_header layout to final fields:
 * one AppCompatButton, one ImageView and four TextViews under a LinearLayout root. Inflation goes
 * through the three-argument inflate and then bind, which either collects every view or throws for
 * the first one missing. Beyond those references the binding keeps no state.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * Instances exist only through bind, since the constructor is private and nothing here reassigns
 * the views.
 */
public final class DevolucaoDmInventarioGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCompartilharNaoLocalizado;

  @NonNull
  public final ImageView imgExpandIndicator;

  @NonNull
  public final TextView txtBadgeCount;

  @NonNull
  public final TextView txtEstoqueInfo;

  @NonNull
  public final TextView txtEstoqueNome;

  @NonNull
  public final TextView txtSomenteLeitura;

  private DevolucaoDmInventarioGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCompartilharNaoLocalizado,
      @NonNull ImageView imgExpandIndicator, @NonNull TextView txtBadgeCount,
      @NonNull TextView txtEstoqueInfo, @NonNull TextView txtEstoqueNome,
      @NonNull TextView txtSomenteLeitura) {
    this.rootView = rootView;
    this.btnCompartilharNaoLocalizado = btnCompartilharNaoLocalizado;
    this.imgExpandIndicator = imgExpandIndicator;
    this.txtBadgeCount = txtBadgeCount;
    this.txtEstoqueInfo = txtEstoqueInfo;
    this.txtEstoqueNome = txtEstoqueNome;
    this.txtSomenteLeitura = txtSomenteLeitura;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the root free to be added elsewhere.
   */
  @NonNull
  public static DevolucaoDmInventarioGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; when attachToParent is true, the root is added with
   * addView, which needs parent to be non-null.
   */
  @NonNull
  public static DevolucaoDmInventarioGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devolucao_dm_inventario_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnCompartilharNaoLocalizado is checked first and txtSomenteLeitura last. The first null stops
   * the search, so later ids are not looked up at all.
   */
  @NonNull
  public static DevolucaoDmInventarioGroupHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnCompartilharNaoLocalizado;
      AppCompatButton btnCompartilharNaoLocalizado = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartilharNaoLocalizado == null) {
        break missingId;
      }

      id = R.id.imgExpandIndicator;
      ImageView imgExpandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandIndicator == null) {
        break missingId;
      }

      id = R.id.txtBadgeCount;
      TextView txtBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeCount == null) {
        break missingId;
      }

      id = R.id.txtEstoqueInfo;
      TextView txtEstoqueInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueInfo == null) {
        break missingId;
      }

      id = R.id.txtEstoqueNome;
      TextView txtEstoqueNome = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueNome == null) {
        break missingId;
      }

      id = R.id.txtSomenteLeitura;
      TextView txtSomenteLeitura = ViewBindings.findChildViewById(rootView, id);
      if (txtSomenteLeitura == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's top-level view is of
      // another type.
      return new DevolucaoDmInventarioGroupHeaderBinding((LinearLayout) rootView,
          btnCompartilharNaoLocalizado, imgExpandIndicator, txtBadgeCount, txtEstoqueInfo,
          txtEstoqueNome, txtSomenteLeitura);
    }
    // The value left in id is the one whose lookup failed, and it is resolved to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
