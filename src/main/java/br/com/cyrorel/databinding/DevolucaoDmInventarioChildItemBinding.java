/*
 * Binds the views of the devolucao_dm_inventario_child_item layout to typed final fields, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, which looks
 * up eleven child ids one after another. It either returns a binding that holds every view or
 * throws on the first one that is absent. The instance keeps no other state: getRoot returns the
 * LinearLayout that was inflated or handed to bind, and when attachToParent is false that root
 * stays detached.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * Every field is final and set only by the private constructor, so a binding can only come from
 * bind and never changes which views it points to.
 */
public final class DevolucaoDmInventarioChildItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; a layout whose top view is
   * something else fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdicionarDevolver;

  @NonNull
  public final Button btnAdicionarNaoInventario;

  @NonNull
  public final Button btnSubtrairDevolver;

  @NonNull
  public final Button btnSubtrairNaoInventario;

  @NonNull
  public final CheckBox checkBoxAvaria;

  @NonNull
  public final EditText editTextDevolver;

  @NonNull
  public final EditText editTextInventario;

  @NonNull
  public final LinearLayout layoutQuantidades;

  @NonNull
  public final TextView txtNomeProduto;

  @NonNull
  public final TextView txtSaldo;

  @NonNull
  public final TextView txtSerialCodigo;

  /**
   * Called only from bind after each view has been checked for null, which is what the NonNull
   * marks on the public fields rely on.
   */
  private DevolucaoDmInventarioChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdicionarDevolver, @NonNull Button btnAdicionarNaoInventario,
      @NonNull Button btnSubtrairDevolver, @NonNull Button btnSubtrairNaoInventario,
      @NonNull CheckBox checkBoxAvaria, @NonNull EditText editTextDevolver,
      @NonNull EditText editTextInventario, @NonNull LinearLayout layoutQuantidades,
      @NonNull TextView txtNomeProduto, @NonNull TextView txtSaldo,
      @NonNull TextView txtSerialCodigo) {
    this.rootView = rootView;
    this.btnAdicionarDevolver = btnAdicionarDevolver;
    this.btnAdicionarNaoInventario = btnAdicionarNaoInventario;
    this.btnSubtrairDevolver = btnSubtrairDevolver;
    this.btnSubtrairNaoInventario = btnSubtrairNaoInventario;
    this.checkBoxAvaria = checkBoxAvaria;
    this.editTextDevolver = editTextDevolver;
    this.editTextInventario = editTextInventario;
    this.layoutQuantidades = layoutQuantidades;
    this.txtNomeProduto = txtNomeProduto;
    this.txtSaldo = txtSaldo;
    this.txtSerialCodigo = txtSerialCodigo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams built by a container until it is
   * added somewhere.
   */
  @NonNull
  public static DevolucaoDmInventarioChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView attaches afterwards; passing parent
   * still lets the inflater build LayoutParams of the parent's type. With attachToParent true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DevolucaoDmInventarioChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.devolucao_dm_inventario_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the binding wraps the same root whether or not it was
    // attached.
    return bind(root);
  }

  /**
   * Lookups follow declaration order from btnAdicionarDevolver to txtSerialCodigo, so when
   * txtSaldo and txtSerialCodigo are both absent, only txtSaldo is named in the exception.
   */
  @NonNull
  public static DevolucaoDmInventarioChildItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnAdicionarDevolver;
      Button btnAdicionarDevolver = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarDevolver == null) {
        break missingId;
      }

      id = R.id.btnAdicionarNaoInventario;
      Button btnAdicionarNaoInventario = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarNaoInventario == null) {
        break missingId;
      }

      id = R.id.btnSubtrairDevolver;
      Button btnSubtrairDevolver = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtrairDevolver == null) {
        break missingId;
      }

      id = R.id.btnSubtrairNaoInventario;
      Button btnSubtrairNaoInventario = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtrairNaoInventario == null) {
        break missingId;
      }

      id = R.id.checkBoxAvaria;
      CheckBox checkBoxAvaria = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAvaria == null) {
        break missingId;
      }

      id = R.id.editTextDevolver;
      EditText editTextDevolver = ViewBindings.findChildViewById(rootView, id);
      if (editTextDevolver == null) {
        break missingId;
      }

      id = R.id.editTextInventario;
      EditText editTextInventario = ViewBindings.findChildViewById(rootView, id);
      if (editTextInventario == null) {
        break missingId;
      }

      id = R.id.layoutQuantidades;
      LinearLayout layoutQuantidades = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantidades == null) {
        break missingId;
      }

      id = R.id.txtNomeProduto;
      TextView txtNomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeProduto == null) {
        break missingId;
      }

      id = R.id.txtSaldo;
      TextView txtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldo == null) {
        break missingId;
      }

      id = R.id.txtSerialCodigo;
      TextView txtSerialCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialCodigo == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have returned a view.
      return new DevolucaoDmInventarioChildItemBinding((LinearLayout) rootView,
          btnAdicionarDevolver, btnAdicionarNaoInventario, btnSubtrairDevolver,
          btnSubtrairNaoInventario, checkBoxAvaria, editTextDevolver, editTextInventario,
          layoutQuantidades, txtNomeProduto, txtSaldo, txtSerialCodigo);
    }
    // getResourceName turns the int id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to recover from a missing
    // view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
