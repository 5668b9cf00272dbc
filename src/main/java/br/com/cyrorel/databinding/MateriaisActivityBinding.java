/*
 * Turns the materiais_activity layout into a LinearLayout root plus eight typed child references,
 * resolved once in bind and kept in final public fields. inflate builds the tree and delegates to
 * bind, which is also the entry point for a tree inflated elsewhere. Either way, a view missing
 * from the tree stops construction with a NullPointerException naming it. getRoot returns the same
 * LinearLayout.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class MateriaisActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMateriaisAvancar;

  @NonNull
  public final Button btnMateriaisVoltar;

  @NonNull
  public final Button btnSemMateriais;

  @NonNull
  public final ImageView imgListaMateriais;

  @NonNull
  public final ImageButton imgMateriaisNaoLocalizadosDePara;

  @NonNull
  public final ListView listViewMateriais;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Reachable only through bind after all eight lookups succeed, so none of the public fields is
   * ever null.
   */
  private MateriaisActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMateriaisAvancar, @NonNull Button btnMateriaisVoltar,
      @NonNull Button btnSemMateriais, @NonNull ImageView imgListaMateriais,
      @NonNull ImageButton imgMateriaisNaoLocalizadosDePara, @NonNull ListView listViewMateriais,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.btnMateriaisAvancar = btnMateriaisAvancar;
    this.btnMateriaisVoltar = btnMateriaisVoltar;
    this.btnSemMateriais = btnSemMateriais;
    this.imgListaMateriais = imgListaMateriais;
    this.imgMateriaisNaoLocalizadosDePara = imgMateriaisNaoLocalizadosDePara;
    this.listViewMateriais = listViewMateriais;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. Adding is done by hand below only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.materiais_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching and breaks on the first null, so later views are not
    // searched once one is missing.
    missingId: {
      id = R.id.btnMateriaisAvancar;
      Button btnMateriaisAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnMateriaisAvancar == null) {
        break missingId;
      }

      id = R.id.btnMateriaisVoltar;
      Button btnMateriaisVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnMateriaisVoltar == null) {
        break missingId;
      }

      id = R.id.btnSemMateriais;
      Button btnSemMateriais = ViewBindings.findChildViewById(rootView, id);
      if (btnSemMateriais == null) {
        break missingId;
      }

      id = R.id.imgListaMateriais;
      ImageView imgListaMateriais = ViewBindings.findChildViewById(rootView, id);
      if (imgListaMateriais == null) {
        break missingId;
      }

      id = R.id.imgMateriaisNaoLocalizadosDePara;
      // The declared type must match the view in the layout. findChildViewById returns it through
      // a generic cast, so a mismatch surfaces as ClassCastException at this assignment.
      ImageButton imgMateriaisNaoLocalizadosDePara = ViewBindings.findChildViewById(rootView, id);
      if (imgMateriaisNaoLocalizadosDePara == null) {
        break missingId;
      }

      id = R.id.listViewMateriais;
      ListView listViewMateriais = ViewBindings.findChildViewById(rootView, id);
      if (listViewMateriais == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the inflated root is another type.
      return new MateriaisActivityBinding((LinearLayout) rootView, btnMateriaisAvancar,
          btnMateriaisVoltar, btnSemMateriais, imgListaMateriais, imgMateriaisNaoLocalizadosDePara,
          listViewMateriais, textViewUsuarioInfo, txtTitulo);
    }
    // Because of the fixed order, a tree lacking both btnSemMateriais and txtTitulo reports
    // btnSemMateriais only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
