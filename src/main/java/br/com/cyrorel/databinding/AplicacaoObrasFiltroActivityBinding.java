/*
 * Binds the aplicacao_obras_filtro_activity layout, whose root is a CheckableLinearLayout, to ten
 * required child views. These include a ListView found by the platform's android.R.id.list id
 * rather than an app id. Both inflate methods end in bind, and bind can also take a root inflated
 * elsewhere. It looks up every child in a fixed order and builds the binding only if none is
 * missing; otherwise it throws a NullPointerException that names the first missing id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class AplicacaoObrasFiltroActivityBinding implements ViewBinding {
  /**
   * Typed as the project's CheckableLinearLayout because bind casts the root to it, so the
   * layout's top element must be that class or a subclass of it.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final TextView aplicacaoObrasTitulo;

  @NonNull
  public final Button btnAplicacaoObrasVoltar;

  @NonNull
  public final Button btnAplicacaoObrasVoltarAvancar;

  @NonNull
  public final ImageButton btnPesquisarAplicacaoObras;

  @NonNull
  public final EditText editTextValorPesquisaAplicacaoObras;

  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final ListView list;

  @NonNull
  public final Spinner spinnerFiltroAplicacaoObras;

  @NonNull
  public final TextView textViewUsuarioInfo;

  /**
   * Private; bind is its only caller and passes views that have all been found.
   */
  private AplicacaoObrasFiltroActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView aplicacaoObrasTitulo,
      @NonNull Button btnAplicacaoObrasVoltar, @NonNull Button btnAplicacaoObrasVoltarAvancar,
      @NonNull ImageButton btnPesquisarAplicacaoObras,
      @NonNull EditText editTextValorPesquisaAplicacaoObras, @NonNull RelativeLayout linearLayout3,
      @NonNull ListView list, @NonNull Spinner spinnerFiltroAplicacaoObras,
      @NonNull TextView textViewUsuarioInfo) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.aplicacaoObrasTitulo = aplicacaoObrasTitulo;
    this.btnAplicacaoObrasVoltar = btnAplicacaoObrasVoltar;
    this.btnAplicacaoObrasVoltarAvancar = btnAplicacaoObrasVoltarAvancar;
    this.btnPesquisarAplicacaoObras = btnPesquisarAplicacaoObras;
    this.editTextValorPesquisaAplicacaoObras = editTextValorPesquisaAplicacaoObras;
    this.linearLayout3 = linearLayout3;
    this.list = list;
    this.spinnerFiltroAplicacaoObras = spinnerFiltroAplicacaoObras;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
  }

  /**
   * Returns the root with its CheckableLinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AplicacaoObrasFiltroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AplicacaoObrasFiltroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs to search and
    // cast. parent only shapes its layout params here.
    View root = inflater.inflate(R.layout.aplicacao_obras_filtro_activity, parent, false);
    // Attaching by hand needs a non-null parent; a null one fails on this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A found view must match its field's class, since the assignment casts it; a mismatch throws
   * ClassCastException.
   */
  @NonNull
  public static AplicacaoObrasFiltroActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.aplicacaoObrasTitulo;
      TextView aplicacaoObrasTitulo = ViewBindings.findChildViewById(rootView, id);
      if (aplicacaoObrasTitulo == null) {
        break missingId;
      }

      id = R.id.btnAplicacaoObrasVoltar;
      Button btnAplicacaoObrasVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicacaoObrasVoltar == null) {
        break missingId;
      }

      id = R.id.btnAplicacaoObrasVoltarAvancar;
      Button btnAplicacaoObrasVoltarAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicacaoObrasVoltarAvancar == null) {
        break missingId;
      }

      id = R.id.btnPesquisarAplicacaoObras;
      ImageButton btnPesquisarAplicacaoObras = ViewBindings.findChildViewById(rootView, id);
      if (btnPesquisarAplicacaoObras == null) {
        break missingId;
      }

      id = R.id.editTextValorPesquisaAplicacaoObras;
      EditText editTextValorPesquisaAplicacaoObras = ViewBindings.findChildViewById(rootView, id);
      if (editTextValorPesquisaAplicacaoObras == null) {
        break missingId;
      }

      // Typed RelativeLayout, so the view carrying this id must be a RelativeLayout or a subclass
      // for the assignment to succeed.
      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // This id comes from android.R, not from the app's R, so the layout must give the list the
      // platform id. A view with an app-defined id of the same name would not be found here and
      // would be reported as missing.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.spinnerFiltroAplicacaoObras;
      Spinner spinnerFiltroAplicacaoObras = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFiltroAplicacaoObras == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast fails with ClassCastException if the
      // root is not a CheckableLinearLayout.
      return new AplicacaoObrasFiltroActivityBinding((CheckableLinearLayout) rootView, LinearLayout01,
          aplicacaoObrasTitulo, btnAplicacaoObrasVoltar, btnAplicacaoObrasVoltarAvancar,
          btnPesquisarAplicacaoObras, editTextValorPesquisaAplicacaoObras, linearLayout3, list,
          spinnerFiltroAplicacaoObras, textViewUsuarioInfo);
    }
    // id is the one whose lookup returned null; if list was missing, its resource name carries the
    // android package, not the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
