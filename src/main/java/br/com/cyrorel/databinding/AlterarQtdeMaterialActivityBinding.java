/*
 * Binds the alterar_qtde_material_activity layout to typed fields: a ScrollView root and fifteen
 * required children, namely two Buttons, four EditTexts, two ImageViews and seven TextViews. The
 * inflate overloads create the view tree and pass its root to bind, which can also be called
 * directly on a root inflated elsewhere. bind resolves every id in declaration order before the
 * private constructor runs, so each public field of a returned binding refers to a real view. If
 * any id cannot be resolved, bind throws a NullPointerException that names it, and no binding is
 * produced.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class AlterarQtdeMaterialActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed ScrollView because bind casts the root it receives to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnQtdeMaterialCancelar;

  @NonNull
  public final Button btnQtdeMaterialConfirmar;

  @NonNull
  public final EditText edtQtdeAplicado;

  @NonNull
  public final EditText edtQtdeIntegrado;

  @NonNull
  public final EditText edtQtdeMaterial;

  @NonNull
  public final EditText edtSaldo;

  @NonNull
  public final ImageView imgAltQtdeServico;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textQtdeAplicado;

  @NonNull
  public final TextView textQtdeMaterial;

  @NonNull
  public final TextView textSaldo;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtQtdeIntegrado;

  /**
   * Private and reached only from bind, which passes views it has already checked; the constructor
   * itself does no lookup or checking.
   */
  private AlterarQtdeMaterialActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnQtdeMaterialCancelar, @NonNull Button btnQtdeMaterialConfirmar,
      @NonNull EditText edtQtdeAplicado, @NonNull EditText edtQtdeIntegrado,
      @NonNull EditText edtQtdeMaterial, @NonNull EditText edtSaldo, @NonNull ImageView imgAltQtdeServico,
      @NonNull ImageView imgInformacao, @NonNull TextView textInformacao,
      @NonNull TextView textQtdeAplicado, @NonNull TextView textQtdeMaterial,
      @NonNull TextView textSaldo, @NonNull TextView textView1, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView txtQtdeIntegrado) {
    this.rootView = rootView;
    this.btnQtdeMaterialCancelar = btnQtdeMaterialCancelar;
    this.btnQtdeMaterialConfirmar = btnQtdeMaterialConfirmar;
    this.edtQtdeAplicado = edtQtdeAplicado;
    this.edtQtdeIntegrado = edtQtdeIntegrado;
    this.edtQtdeMaterial = edtQtdeMaterial;
    this.edtSaldo = edtSaldo;
    this.imgAltQtdeServico = imgAltQtdeServico;
    this.imgInformacao = imgInformacao;
    this.textInformacao = textInformacao;
    this.textQtdeAplicado = textQtdeAplicado;
    this.textQtdeMaterial = textQtdeMaterial;
    this.textSaldo = textSaldo;
    this.textView1 = textView1;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtQtdeIntegrado = txtQtdeIntegrado;
  }

  /**
   * Returns the same view given to bind, typed as ScrollView instead of plain View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is created standalone and its
   * layout params are not fitted to any container.
   */
  @NonNull
  public static AlterarQtdeMaterialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlterarQtdeMaterialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. If it were forwarded, the inflater would
    // return parent rather than the inflated root, and bind would then look for these ids under
    // parent and cast parent to ScrollView.
    View root = inflater.inflate(R.layout.alterar_qtde_material_activity, parent, false);
    // A true flag with a null parent fails here on addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is assigned to a local of the field's type, so a view with the right id but a
   * different class throws ClassCastException at that assignment.
   */
  @NonNull
  public static AlterarQtdeMaterialActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The first null ends the block. For example, if textView1 and textViewUsuarioInfo are both
    // absent, the exception names only textView1, because it is checked earlier.
    missingId: {
      id = R.id.btnQtdeMaterialCancelar;
      Button btnQtdeMaterialCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnQtdeMaterialCancelar == null) {
        break missingId;
      }

      id = R.id.btnQtdeMaterialConfirmar;
      Button btnQtdeMaterialConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnQtdeMaterialConfirmar == null) {
        break missingId;
      }

      id = R.id.edtQtdeAplicado;
      EditText edtQtdeAplicado = ViewBindings.findChildViewById(rootView, id);
      if (edtQtdeAplicado == null) {
        break missingId;
      }

      id = R.id.edtQtdeIntegrado;
      EditText edtQtdeIntegrado = ViewBindings.findChildViewById(rootView, id);
      if (edtQtdeIntegrado == null) {
        break missingId;
      }

      id = R.id.edtQtdeMaterial;
      EditText edtQtdeMaterial = ViewBindings.findChildViewById(rootView, id);
      if (edtQtdeMaterial == null) {
        break missingId;
      }

      id = R.id.edtSaldo;
      EditText edtSaldo = ViewBindings.findChildViewById(rootView, id);
      if (edtSaldo == null) {
        break missingId;
      }

      id = R.id.imgAltQtdeServico;
      ImageView imgAltQtdeServico = ViewBindings.findChildViewById(rootView, id);
      if (imgAltQtdeServico == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.textQtdeAplicado;
      TextView textQtdeAplicado = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeAplicado == null) {
        break missingId;
      }

      id = R.id.textQtdeMaterial;
      TextView textQtdeMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeMaterial == null) {
        break missingId;
      }

      id = R.id.textSaldo;
      TextView textSaldo = ViewBindings.findChildViewById(rootView, id);
      if (textSaldo == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtQtdeIntegrado;
      TextView txtQtdeIntegrado = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdeIntegrado == null) {
        break missingId;
      }

      // Runs only when all fifteen lookups are non-null; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new AlterarQtdeMaterialActivityBinding((ScrollView) rootView, btnQtdeMaterialCancelar,
          btnQtdeMaterialConfirmar, edtQtdeAplicado, edtQtdeIntegrado, edtQtdeMaterial, edtSaldo,
          imgAltQtdeServico, imgInformacao, textInformacao, textQtdeAplicado, textQtdeMaterial,
          textSaldo, textView1, textViewUsuarioInfo, txtQtdeIntegrado);
    }
    // id was overwritten before each lookup, so here it is the id of the view that was not found.
    // getResourceName formats it as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
