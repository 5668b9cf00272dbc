/*
 * Holds typed references to eleven widgets of the devolucao_dm_inventario_activity layout inside a
 * LinearLayout root: a button, two check boxes, two filter EditTexts, an ExpandableListView, an
 * image button and four text views. Either inflate overload inflates the layout and delegates to
 * bind. bind looks up each child in declaration order and builds the instance only when every one
 * is present. On the first absent view it throws instead. The fields are final and set once by the
 * private constructor, so an instance always refers to the same views.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DevolucaoDmInventarioActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAvancar;

  @NonNull
  public final CheckBox checkBoxExibirMateriaisDeEstoqueQueExigeObra;

  @NonNull
  public final CheckBox checkBoxItensAvaliar;

  @NonNull
  public final EditText editTextFiltroDescricao;

  @NonNull
  public final EditText editTextFiltroLoteSerial;

  @NonNull
  public final ExpandableListView expandableListViewEstoques;

  @NonNull
  public final ImageButton imageButtonLerQrCode;

  @NonNull
  public final TextView txtStatusConfig;

  @NonNull
  public final TextView txtTotalDevolvidos;

  @NonNull
  public final TextView txtTotalNaoLocalizado;

  @NonNull
  public final TextView txtUsuarioInfo;

  /**
   * Only bind calls this, after all eleven lookups have returned non-null views; the arguments
   * follow the same order as the fields.
   */
  private DevolucaoDmInventarioActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAvancar,
      @NonNull CheckBox checkBoxExibirMateriaisDeEstoqueQueExigeObra,
      @NonNull CheckBox checkBoxItensAvaliar, @NonNull EditText editTextFiltroDescricao,
      @NonNull EditText editTextFiltroLoteSerial,
      @NonNull ExpandableListView expandableListViewEstoques,
      @NonNull ImageButton imageButtonLerQrCode, @NonNull TextView txtStatusConfig,
      @NonNull TextView txtTotalDevolvidos, @NonNull TextView txtTotalNaoLocalizado,
      @NonNull TextView txtUsuarioInfo) {
    this.rootView = rootView;
    this.buttonAvancar = buttonAvancar;
    this.checkBoxExibirMateriaisDeEstoqueQueExigeObra = checkBoxExibirMateriaisDeEstoqueQueExigeObra;
    this.checkBoxItensAvaliar = checkBoxItensAvaliar;
    this.editTextFiltroDescricao = editTextFiltroDescricao;
    this.editTextFiltroLoteSerial = editTextFiltroLoteSerial;
    this.expandableListViewEstoques = expandableListViewEstoques;
    this.imageButtonLerQrCode = imageButtonLerQrCode;
    this.txtStatusConfig = txtStatusConfig;
    this.txtTotalDevolvidos = txtTotalDevolvidos;
    this.txtTotalNaoLocalizado = txtTotalNaoLocalizado;
    this.txtUsuarioInfo = txtUsuarioInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the root.
   */
  @NonNull
  public static DevolucaoDmInventarioActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevolucaoDmInventarioActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the LinearLayout root rather than the parent.
    // The parent only contributes layout params.
    View root = inflater.inflate(R.layout.devolucao_dm_inventario_activity, parent, false);
    // Attaching happens only on request, and it needs a non-null parent; with a null parent
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevolucaoDmInventarioActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id first, so the break leaves behind the id that failed. For
    // example, if editTextFiltroLoteSerial is absent, the four earlier lookups succeed, the fifth
    // breaks out, and the exception names editTextFiltroLoteSerial. The remaining six views are
    // never searched.
    missingId: {
      id = R.id.buttonAvancar;
      Button buttonAvancar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAvancar == null) {
        break missingId;
      }

      id = R.id.checkBoxExibirMateriaisDeEstoqueQueExigeObra;
      CheckBox checkBoxExibirMateriaisDeEstoqueQueExigeObra = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxExibirMateriaisDeEstoqueQueExigeObra == null) {
        break missingId;
      }

      id = R.id.checkBoxItensAvaliar;
      CheckBox checkBoxItensAvaliar = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxItensAvaliar == null) {
        break missingId;
      }

      id = R.id.editTextFiltroDescricao;
      EditText editTextFiltroDescricao = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltroDescricao == null) {
        break missingId;
      }

      id = R.id.editTextFiltroLoteSerial;
      EditText editTextFiltroLoteSerial = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltroLoteSerial == null) {
        break missingId;
      }

      id = R.id.expandableListViewEstoques;
      ExpandableListView expandableListViewEstoques = ViewBindings.findChildViewById(rootView, id);
      if (expandableListViewEstoques == null) {
        break missingId;
      }

      id = R.id.imageButtonLerQrCode;
      ImageButton imageButtonLerQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLerQrCode == null) {
        break missingId;
      }

      id = R.id.txtStatusConfig;
      TextView txtStatusConfig = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusConfig == null) {
        break missingId;
      }

      id = R.id.txtTotalDevolvidos;
      TextView txtTotalDevolvidos = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDevolvidos == null) {
        break missingId;
      }

      id = R.id.txtTotalNaoLocalizado;
      TextView txtTotalNaoLocalizado = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalNaoLocalizado == null) {
        break missingId;
      }

      id = R.id.txtUsuarioInfo;
      TextView txtUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuarioInfo == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or the cast throws ClassCastException and no binding
      // is returned.
      return new DevolucaoDmInventarioActivityBinding((LinearLayout) rootView, buttonAvancar,
          checkBoxExibirMateriaisDeEstoqueQueExigeObra, checkBoxItensAvaliar,
          editTextFiltroDescricao, editTextFiltroLoteSerial, expandableListViewEstoques,
          imageButtonLerQrCode, txtStatusConfig, txtTotalDevolvidos, txtTotalNaoLocalizado,
          txtUsuarioInfo);
    }
    // Reached only through a break. The numeric id becomes a resource name so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
