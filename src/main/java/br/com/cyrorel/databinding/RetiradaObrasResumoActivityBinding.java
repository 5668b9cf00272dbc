/*
 * Gives typed access to the retirada_obras_resumo_activity resource: a CheckableLinearLayout root
 * holding three Buttons, two EditTexts, two ImageViews, a ListView, a TableRow, a Spinner and six
 * TextViews. The inflate overloads create the tree and hand it to bind, which must run to
 * completion before any instance exists. bind looks up the sixteen children in field order and
 * either returns an instance with all of them non-null or throws on the first missing id. The
 * fields are final, so changing the screen means changing the views themselves, not the binding.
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

public final class RetiradaObrasResumoActivityBinding implements ViewBinding {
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
   * Bound to the framework id android.R.id.list rather than an app id, so the layout must declare
   * this ListView with that id.
   */
  @NonNull
  public final ListView list;

  /**
   * Backed by resource id row_2; the field name drops the underscore.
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
  public final TextView txtQtdMateriaisUtilizados;

  @NonNull
  public final TextView txtRetiradaObra;

  @NonNull
  public final TextView txtViewFrequenciaRegiao;

  /**
   * Private, so instances come only from bind, which passes in every view already checked as
   * non-null.
   */
  private RetiradaObrasResumoActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull Button btnResumoAjustar, @NonNull Button btnResumoFinalizar,
      @NonNull Button btnResumoVoltar, @NonNull EditText editNumeroOsBd,
      @NonNull EditText editTextTerminal, @NonNull ImageView imgInformacao,
      @NonNull ImageView imgResumo, @NonNull ListView list, @NonNull TableRow row2,
      @NonNull Spinner spinnerTipoServico, @NonNull TextView textResumo,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView txtMateriaisUtilizados,
      @NonNull TextView txtQtdMateriaisUtilizados, @NonNull TextView txtRetiradaObra,
      @NonNull TextView txtViewFrequenciaRegiao) {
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
    this.txtQtdMateriaisUtilizados = txtQtdMateriaisUtilizados;
    this.txtRetiradaObra = txtRetiradaObra;
    this.txtViewFrequenciaRegiao = txtViewFrequenciaRegiao;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetiradaObrasResumoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetiradaObrasResumoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root instead of parent, while
    // parent still lets it build matching layout params. addView below performs the attach.
    View root = inflater.inflate(R.layout.retirada_obras_resumo_activity, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetiradaObrasResumoActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before searching, then leaves the labeled block on the first null.
    // For example, if only spinnerTipoServico and textResumo are absent, id still holds
    // R.id.spinnerTipoServico when the break happens, and the message names it.
    missingId: {
      id = R.id.btnResumoAjustar;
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

      // Uses the framework id, so if this lookup is the one that fails, getResourceName reports it
      // under the android package.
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

      // Typed as Spinner. A view with this id but of another class makes the assignment throw
      // ClassCastException instead of taking the missing-view path.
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

      id = R.id.txtQtdMateriaisUtilizados;
      TextView txtQtdMateriaisUtilizados = ViewBindings.findChildViewById(rootView, id);
      if (txtQtdMateriaisUtilizados == null) {
        break missingId;
      }

      id = R.id.txtRetiradaObra;
      TextView txtRetiradaObra = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiradaObra == null) {
        break missingId;
      }

      id = R.id.txtViewFrequenciaRegiao;
      TextView txtViewFrequenciaRegiao = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFrequenciaRegiao == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a missing child is
      // reported before a root of the wrong type.
      return new RetiradaObrasResumoActivityBinding((CheckableLinearLayout) rootView,
          btnResumoAjustar, btnResumoFinalizar, btnResumoVoltar, editNumeroOsBd, editTextTerminal,
          imgInformacao, imgResumo, list, row2, spinnerTipoServico, textResumo, textViewUsuarioInfo,
          txtMateriaisUtilizados, txtQtdMateriaisUtilizados, txtRetiradaObra,
          txtViewFrequenciaRegiao);
    }
    // getResourceName turns the integer id into its package:type/entry form so the exception
    // message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
