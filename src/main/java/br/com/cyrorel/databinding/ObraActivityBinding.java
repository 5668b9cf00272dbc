/*
 * Wraps a layout whose LinearLayout root holds six Buttons, a CheckBox, an EditText and a
 * RecyclerView. inflate creates the tree and passes its root to bind. bind checks the nine IDs in
 * the same order as the fields are declared and builds the binding only if every one is found.
 * Code using the binding can therefore read each field without null checks, and one missing view
 * fails the whole bind.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ObraActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAplicacao;

  @NonNull
  public final Button buttonCheckin;

  @NonNull
  public final Button buttonNavegar;

  @NonNull
  public final Button buttonObras;

  @NonNull
  public final Button buttonOrdemServico;

  @NonNull
  public final Button buttonRetirada;

  @NonNull
  public final CheckBox checkBoxMostrarConcluidos;

  @NonNull
  public final EditText editTextFiltrar;

  @NonNull
  public final RecyclerView recyclerViewObras;

  /**
   * Private, so the only path to an instance is through bind, which has already confirmed that
   * each of the nine arguments exists in the root's tree.
   */
  private ObraActivityBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAplicacao,
      @NonNull Button buttonCheckin, @NonNull Button buttonNavegar, @NonNull Button buttonObras,
      @NonNull Button buttonOrdemServico, @NonNull Button buttonRetirada,
      @NonNull CheckBox checkBoxMostrarConcluidos, @NonNull EditText editTextFiltrar,
      @NonNull RecyclerView recyclerViewObras) {
    this.rootView = rootView;
    this.buttonAplicacao = buttonAplicacao;
    this.buttonCheckin = buttonCheckin;
    this.buttonNavegar = buttonNavegar;
    this.buttonObras = buttonObras;
    this.buttonOrdemServico = buttonOrdemServico;
    this.buttonRetirada = buttonRetirada;
    this.checkBoxMostrarConcluidos = checkBoxMostrarConcluidos;
    this.editTextFiltrar = editTextFiltrar;
    this.recyclerViewObras = recyclerViewObras;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone root: no container supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters on the root. When
    // attachToParent is true, the explicit addView then needs a non-null parent, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.obra_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the nine steps overwrites id before it searches, so after a break id names the first
    // absent view. For example, if buttonNavegar is missing, buttonAplicacao and buttonCheckin
    // have already been found, the six later views are never looked up, and the message names
    // buttonNavegar.
    missingId: {
      id = R.id.buttonAplicacao;
      Button buttonAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (buttonAplicacao == null) {
        break missingId;
      }

      id = R.id.buttonCheckin;
      Button buttonCheckin = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckin == null) {
        break missingId;
      }

      id = R.id.buttonNavegar;
      Button buttonNavegar = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavegar == null) {
        break missingId;
      }

      id = R.id.buttonObras;
      Button buttonObras = ViewBindings.findChildViewById(rootView, id);
      if (buttonObras == null) {
        break missingId;
      }

      id = R.id.buttonOrdemServico;
      Button buttonOrdemServico = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrdemServico == null) {
        break missingId;
      }

      id = R.id.buttonRetirada;
      Button buttonRetirada = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetirada == null) {
        break missingId;
      }

      id = R.id.checkBoxMostrarConcluidos;
      CheckBox checkBoxMostrarConcluidos = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMostrarConcluidos == null) {
        break missingId;
      }

      id = R.id.editTextFiltrar;
      EditText editTextFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltrar == null) {
        break missingId;
      }

      id = R.id.recyclerViewObras;
      RecyclerView recyclerViewObras = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewObras == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root is a LinearLayout, and that same view is
      // what getRoot returns.
      return new ObraActivityBinding((LinearLayout) rootView, buttonAplicacao, buttonCheckin,
          buttonNavegar, buttonObras, buttonOrdemServico, buttonRetirada, checkBoxMostrarConcluidos,
          editTextFiltrar, recyclerViewObras);
    }
    // The ID kept from the failed step is resolved to its resource name, so the exception message
    // points at the exact view entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
