/*
 * Binds the views of the aplicacao_obras_resumo_activity layout to typed fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up the seventeen child views in a fixed order and stops at the first one it cannot find,
 * throwing an exception that carries that view's resource name. Otherwise it builds an instance
 * whose fields all hold non-null views. No field is reassigned after construction, so an instance
 * stays tied to the one view tree it was built from.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class AplicacaoObrasResumoActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the view it receives to
   * CheckableLinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final Button btnResumoAjustar;

  @NonNull
  public final Button btnResumoFinalizar;

  @NonNull
  public final Button btnResumoVoltar;

  @NonNull
  public final EditText editNumeroOsBd;

  @NonNull
  public final EditText editTextTerminal;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgResumo;

  /**
   * Bound to the platform ID android.R.id.list, not to an ID defined in the app's own resources.
   */
  @NonNull
  public final ListView list;

  /**
   * Bound to the resource ID row_2. The field name drops the underscore, so searches for the XML
   * ID will not match this name.
   */
  @NonNull
  public final TableRow row2;

  @NonNull
  public final Spinner spinnerTipoServico;

  @NonNull
  public final TextView textResumo;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtMateriaisUtilizados;

  @NonNull
  public final TextView txtQtdDisponivel;

  @NonNull
  public final TextView txtQtdMateriaisUtilizados;

  @NonNull
  public final TextView txtViewFrequenciaRegiao;

  @NonNull
  public final TextView txtViewObra;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null.
   */
  private AplicacaoObrasResumoActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull Button btnResumoAjustar, @NonNull Button btnResumoFinalizar,
      @NonNull Button btnResumoVoltar, @NonNull EditText editNumeroOsBd,
      @NonNull EditText editTextTerminal, @NonNull ImageView imgInformacao,
      @NonNull ImageView imgResumo, @NonNull ListView list, @NonNull TableRow row2,
      @NonNull Spinner spinnerTipoServico, @NonNull TextView textResumo,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView txtMateriaisUtilizados,
      @NonNull TextView txtQtdDisponivel, @NonNull TextView txtQtdMateriaisUtilizados,
      @NonNull TextView txtViewFrequenciaRegiao, @NonNull TextView txtViewObra) {
    this.rootView = rootView;
    this.btnResumoAjustar = btnResumoAjustar;
    this.btnResumoFinalizar = btnResumoFinalizar;
    this.btnResumoVoltar = btnResumoVoltar;
    this.editNumeroOsBd = editNumeroOsBd;
    this.editTextTerminal = editTextTerminal;
    this.imgInformacao = imgInformacao;
    this.imgResumo = imgResumo;
    this.list = list;
    this.row2 = row2;
    this.spinnerTipoServico = spinnerTipoServico;
    this.textResumo = textResumo;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtMateriaisUtilizados = txtMateriaisUtilizados;
    this.txtQtdDisponivel = txtQtdDisponivel;
    this.txtQtdMateriaisUtilizados = txtQtdMateriaisUtilizados;
    this.txtViewFrequenciaRegiao = txtViewFrequenciaRegiao;
    this.txtViewObra = txtViewObra;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AplicacaoObrasResumoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AplicacaoObrasResumoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // the view bind needs. A non-null parent still supplies layout parameters for the root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.aplicacao_obras_resumo_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AplicacaoObrasResumoActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still names the view that was not
    // found, and the error message below depends on that.
    int id;
    // Labelled block: any failed lookup breaks out to the shared error path, and the return at the
    // end is the only normal exit.
    missingId: {
      id = R.id.btnResumoAjustar;
      // findChildViewById searches only the descendants of rootView, so a view with this ID must
      // sit below the root. The root's own ID is never matched.
      Button btnResumoAjustar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumoAjustar == null) {
        break missingId;
      }

      id = R.id.btnResumoFinalizar;
      Button btnResumoFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumoFinalizar == null) {
        break missingId;
      }

      id = R.id.btnResumoVoltar;
      Button btnResumoVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumoVoltar == null) {
        break missingId;
      }

      id = R.id.editNumeroOsBd;
      EditText editNumeroOsBd = ViewBindings.findChildViewById(rootView, id);
      if (editNumeroOsBd == null) {
        break missingId;
      }

      id = R.id.editTextTerminal;
      EditText editTextTerminal = ViewBindings.findChildViewById(rootView, id);
      if (editTextTerminal == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgResumo;
      ImageView imgResumo = ViewBindings.findChildViewById(rootView, id);
      if (imgResumo == null) {
        break missingId;
      }

      // Example: if the layout had no list, id would equal android.R.id.list at the break, and the
      // message would carry the platform name android:id/list.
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

      id = R.id.spinnerTipoServico;
      Spinner spinnerTipoServico = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipoServico == null) {
        break missingId;
      }

      id = R.id.textResumo;
      TextView textResumo = ViewBindings.findChildViewById(rootView, id);
      if (textResumo == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtMateriaisUtilizados;
      TextView txtMateriaisUtilizados = ViewBindings.findChildViewById(rootView, id);
      if (txtMateriaisUtilizados == null) {
        break missingId;
      }

      id = R.id.txtQtdDisponivel;
      TextView txtQtdDisponivel = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdDisponivel == null) {
        break missingId;
      }

      id = R.id.txtQtdMateriaisUtilizados;
      TextView txtQtdMateriaisUtilizados = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdMateriaisUtilizados == null) {
        break missingId;
      }

      id = R.id.txtViewFrequenciaRegiao;
      TextView txtViewFrequenciaRegiao = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFrequenciaRegiao == null) {
        break missingId;
      }

      id = R.id.txtViewObra;
      TextView txtViewObra = ViewBindings.findChildViewById(rootView, id);
      if (txtViewObra == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have returned views. The cast of the root is the
      // one check that the lookups do not cover.
      return new AplicacaoObrasResumoActivityBinding((CheckableLinearLayout) rootView,
          btnResumoAjustar, btnResumoFinalizar, btnResumoVoltar, editNumeroOsBd, editTextTerminal,
          imgInformacao, imgResumo, list, row2, spinnerTipoServico, textResumo, textViewUsuarioInfo,
          txtMateriaisUtilizados, txtQtdDisponivel, txtQtdMateriaisUtilizados,
          txtViewFrequenciaRegiao, txtViewObra);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // names the view the layout lacks rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
