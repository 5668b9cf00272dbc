/*
 * Binds the thirteen child views of the devolucao_dm_inventario_resumo_activity layout to public
 * final fields: four Buttons, an EditText, an ImageButton, a ListView and six TextViews under a
 * LinearLayout root. Either inflate overload leads to bind, which looks the views up in a fixed
 * order and builds the binding only once all of them are found. Callers get the top view through
 * getRoot. The binding holds only these view references and creates no listeners or adapters.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * A ViewBinding over one inflated tree; each field is fixed at construction and points into the
 * hierarchy under rootView.
 */
public final class DevolucaoDmInventarioResumoActivityBinding implements ViewBinding {
  /**
   * getRoot returns this value, which is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAjustarQuantidade;

  @NonNull
  public final Button buttonAlterarObra;

  @NonNull
  public final Button buttonFinalizar;

  @NonNull
  public final Button buttonRemover;

  @NonNull
  public final EditText editTextObra;

  @NonNull
  public final ImageButton imageButtonObraPesquisar;

  @NonNull
  public final ListView listViewMateriaisResumo;

  @NonNull
  public final TextView txtCidadeResumo;

  @NonNull
  public final TextView txtEstoqueObra;

  @NonNull
  public final TextView txtEstoqueResumo;

  @NonNull
  public final TextView txtMotivoDevolucaoResumo;

  @NonNull
  public final TextView txtMotivoInventarioResumo;

  @NonNull
  public final TextView txtUsuarioResumo;

  /**
   * Private, so the only way to get a binding is through bind, which guarantees that none of the
   * arguments is null.
   */
  private DevolucaoDmInventarioResumoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAjustarQuantidade, @NonNull Button buttonAlterarObra,
      @NonNull Button buttonFinalizar, @NonNull Button buttonRemover, @NonNull EditText editTextObra,
      @NonNull ImageButton imageButtonObraPesquisar, @NonNull ListView listViewMateriaisResumo,
      @NonNull TextView txtCidadeResumo, @NonNull TextView txtEstoqueObra,
      @NonNull TextView txtEstoqueResumo, @NonNull TextView txtMotivoDevolucaoResumo,
      @NonNull TextView txtMotivoInventarioResumo, @NonNull TextView txtUsuarioResumo) {
    this.rootView = rootView;
    this.buttonAjustarQuantidade = buttonAjustarQuantidade;
    this.buttonAlterarObra = buttonAlterarObra;
    this.buttonFinalizar = buttonFinalizar;
    this.buttonRemover = buttonRemover;
    this.editTextObra = editTextObra;
    this.imageButtonObraPesquisar = imageButtonObraPesquisar;
    this.listViewMateriaisResumo = listViewMateriaisResumo;
    this.txtCidadeResumo = txtCidadeResumo;
    this.txtEstoqueObra = txtEstoqueObra;
    this.txtEstoqueResumo = txtEstoqueResumo;
    this.txtMotivoDevolucaoResumo = txtMotivoDevolucaoResumo;
    this.txtMotivoInventarioResumo = txtMotivoInventarioResumo;
    this.txtUsuarioResumo = txtUsuarioResumo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with parent null and attachToParent false, so the returned root has no parent and no
   * LayoutParams built by a container.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is split in two steps: the inflater gets parent only to build matching LayoutParams
   * and is told not to attach, then addView attaches when asked. Asking to attach with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devolucao_dm_inventario_resumo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen lookups run in declaration order, from buttonAjustarQuantidade to txtUsuarioResumo.
   * For example, if only listViewMateriaisResumo is absent, the first six succeed, the seventh
   * breaks out, and the message names listViewMateriaisResumo.
   */
  @NonNull
  public static DevolucaoDmInventarioResumoActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonAjustarQuantidade;
      Button buttonAjustarQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (buttonAjustarQuantidade == null) {
        break missingId;
      }

      id = R.id.buttonAlterarObra;
      Button buttonAlterarObra = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlterarObra == null) {
        break missingId;
      }

      id = R.id.buttonFinalizar;
      Button buttonFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinalizar == null) {
        break missingId;
      }

      id = R.id.buttonRemover;
      Button buttonRemover = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemover == null) {
        break missingId;
      }

      id = R.id.editTextObra;
      EditText editTextObra = ViewBindings.findChildViewById(rootView, id);
      if (editTextObra == null) {
        break missingId;
      }

      id = R.id.imageButtonObraPesquisar;
      ImageButton imageButtonObraPesquisar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonObraPesquisar == null) {
        break missingId;
      }

      id = R.id.listViewMateriaisResumo;
      ListView listViewMateriaisResumo = ViewBindings.findChildViewById(rootView, id);
      if (listViewMateriaisResumo == null) {
        break missingId;
      }

      id = R.id.txtCidadeResumo;
      TextView txtCidadeResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtCidadeResumo == null) {
        break missingId;
      }

      id = R.id.txtEstoqueObra;
      TextView txtEstoqueObra = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueObra == null) {
        break missingId;
      }

      id = R.id.txtEstoqueResumo;
      TextView txtEstoqueResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtEstoqueResumo == null) {
        break missingId;
      }

      id = R.id.txtMotivoDevolucaoResumo;
      TextView txtMotivoDevolucaoResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtMotivoDevolucaoResumo == null) {
        break missingId;
      }

      id = R.id.txtMotivoInventarioResumo;
      TextView txtMotivoInventarioResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtMotivoInventarioResumo == null) {
        break missingId;
      }

      id = R.id.txtUsuarioResumo;
      TextView txtUsuarioResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuarioResumo == null) {
        break missingId;
      }

      // Reachable only after every lookup has succeeded; the LinearLayout cast throws
      // ClassCastException if the layout root is a different view type.
      return new DevolucaoDmInventarioResumoActivityBinding((LinearLayout) rootView,
          buttonAjustarQuantidade, buttonAlterarObra, buttonFinalizar, buttonRemover, editTextObra,
          imageButtonObraPesquisar, listViewMateriaisResumo, txtCidadeResumo, txtEstoqueObra,
          txtEstoqueResumo, txtMotivoDevolucaoResumo, txtMotivoInventarioResumo, txtUsuarioResumo);
    }
    // id still holds the failed lookup's value because each step assigns it before searching;
    // getResourceName turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resolved name; NullPointerException is unchecked, so
    // callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
