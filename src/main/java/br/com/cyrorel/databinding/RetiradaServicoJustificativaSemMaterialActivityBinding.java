/*
 * Turns the retirada_servico_justificativa_sem_material_activity layout into typed references to
 * its seven named children, rooted in a CheckableLinearLayout. inflate creates the tree,
 * optionally adds it to a parent, and always finishes in bind. bind finds each child by id in
 * field order and only then builds an instance through the private constructor. A missing child or
 * a root of another type stops with an exception, so no instance holds a null view.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class RetiradaServicoJustificativaSemMaterialActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button btnServicoAvancar;

  @NonNull
  public final Button btnServicoVoltar;

  @NonNull
  public final EditText editTextNumeroBO;

  @NonNull
  public final Spinner spinnerJustificavaSemMaterial;

  @NonNull
  public final TextView textNumeroBO;

  @NonNull
  public final TextView textViewUsuarioInfo;

  /**
   * Reached only from bind once all seven lookups have succeeded; it stores the references and
   * checks nothing.
   */
  private RetiradaServicoJustificativaSemMaterialActivityBinding(
      @NonNull CheckableLinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull Button btnServicoAvancar, @NonNull Button btnServicoVoltar,
      @NonNull EditText editTextNumeroBO, @NonNull Spinner spinnerJustificavaSemMaterial,
      @NonNull TextView textNumeroBO, @NonNull TextView textViewUsuarioInfo) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.btnServicoAvancar = btnServicoAvancar;
    this.btnServicoVoltar = btnServicoVoltar;
    this.editTextNumeroBO = editTextNumeroBO;
    this.spinnerJustificavaSemMaterial = spinnerJustificavaSemMaterial;
    this.textNumeroBO = textNumeroBO;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetiradaServicoJustificativaSemMaterialActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the tree is created detached and its root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetiradaServicoJustificativaSemMaterialActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.retirada_servico_justificativa_sem_material_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetiradaServicoJustificativaSemMaterialActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // LinearLayout01 is searched first, so if both it and btnServicoAvancar are absent the error
      // names only R.id.LinearLayout01.
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.btnServicoAvancar;
      Button btnServicoAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnServicoAvancar == null) {
        break missingId;
      }

      id = R.id.btnServicoVoltar;
      Button btnServicoVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnServicoVoltar == null) {
        break missingId;
      }

      id = R.id.editTextNumeroBO;
      EditText editTextNumeroBO = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumeroBO == null) {
        break missingId;
      }

      id = R.id.spinnerJustificavaSemMaterial;
      Spinner spinnerJustificavaSemMaterial = ViewBindings.findChildViewById(rootView, id);
      if (spinnerJustificavaSemMaterial == null) {
        break missingId;
      }

      id = R.id.textNumeroBO;
      TextView textNumeroBO = ViewBindings.findChildViewById(rootView, id);
      if (textNumeroBO == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      // The cast comes after all children are found, so a root that is not a CheckableLinearLayout
      // raises ClassCastException, not the missing-view error.
      return new RetiradaServicoJustificativaSemMaterialActivityBinding((CheckableLinearLayout) rootView,
          LinearLayout01, btnServicoAvancar, btnServicoVoltar, editTextNumeroBO,
          spinnerJustificavaSemMaterial, textNumeroBO, textViewUsuarioInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The text holds the resource name of the first id not found, such as
    // br.com.cyrorel:id/editTextNumeroBO.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
