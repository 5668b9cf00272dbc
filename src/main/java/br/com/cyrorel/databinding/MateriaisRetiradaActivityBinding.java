/*
 * Gives typed access to the views of the materiais_retirada_activity layout, whose root is the
 * project's CheckableLinearLayout. The inflate overloads inflate that layout, optionally attach it
 * to a parent, and hand the root to bind. bind resolves seven required children and builds the
 * binding only if all of them exist; otherwise it throws with the first missing ID.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class MateriaisRetiradaActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  /**
   * Declared and looked up as a TextView, so only TextView and View methods are available through
   * this field without a cast.
   */
  @NonNull
  public final TextView btnAjustarRetirada;

  @NonNull
  public final ImageButton imgMateriaisNaoLocalizadosDeParaRetirada;

  @NonNull
  public final ImageView imgMateriaisRetirada;

  /**
   * Uses the platform ID android.R.id.list rather than an app ID, so a missing list would be
   * reported under the android package.
   */
  @NonNull
  public final ListView list;

  /**
   * Comes from the layout ID row_2; the field name drops the underscore.
   */
  @NonNull
  public final TableRow row2;

  @NonNull
  public final TextView textViewMateriaisRetirada;

  @NonNull
  public final TextView textViewUsuarioInfo;

  private MateriaisRetiradaActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView btnAjustarRetirada,
      @NonNull ImageButton imgMateriaisNaoLocalizadosDeParaRetirada,
      @NonNull ImageView imgMateriaisRetirada, @NonNull ListView list, @NonNull TableRow row2,
      @NonNull TextView textViewMateriaisRetirada, @NonNull TextView textViewUsuarioInfo) {
    this.rootView = rootView;
    this.btnAjustarRetirada = btnAjustarRetirada;
    this.imgMateriaisNaoLocalizadosDeParaRetirada = imgMateriaisNaoLocalizadosDeParaRetirada;
    this.imgMateriaisRetirada = imgMateriaisRetirada;
    this.list = list;
    this.row2 = row2;
    this.textViewMateriaisRetirada = textViewMateriaisRetirada;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisRetiradaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisRetiradaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment happens below, because letting the
    // inflater attach too would make addView fail on a root that already has a parent.
    View root = inflater.inflate(R.layout.materiais_retirada_activity, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisRetiradaActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break skips the return and lands on the throw with id set to the failed lookup. If only
    // row_2 were absent, four lookups would succeed and the message would name row_2.
    missingId: {
      id = R.id.btnAjustarRetirada;
      TextView btnAjustarRetirada = ViewBindings.findChildViewById(rootView, id);
      if (btnAjustarRetirada == null) {
        break missingId;
      }

      id = R.id.imgMateriaisNaoLocalizadosDeParaRetirada;
      ImageButton imgMateriaisNaoLocalizadosDeParaRetirada = ViewBindings.findChildViewById(rootView, id);
      if (imgMateriaisNaoLocalizadosDeParaRetirada == null) {
        break missingId;
      }

      id = R.id.imgMateriaisRetirada;
      ImageView imgMateriaisRetirada = ViewBindings.findChildViewById(rootView, id);
      if (imgMateriaisRetirada == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.row_2;
      TableRow row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.textViewMateriaisRetirada;
      TextView textViewMateriaisRetirada = ViewBindings.findChildViewById(rootView, id);
      if (textViewMateriaisRetirada == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      // The view passed to bind must be a CheckableLinearLayout. Any other root throws
      // ClassCastException here, after all seven children were found.
      return new MateriaisRetiradaActivityBinding((CheckableLinearLayout) rootView,
          btnAjustarRetirada, imgMateriaisNaoLocalizadosDeParaRetirada, imgMateriaisRetirada, list,
          row2, textViewMateriaisRetirada, textViewUsuarioInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
