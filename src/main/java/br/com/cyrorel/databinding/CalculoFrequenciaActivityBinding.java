/*
 * Holds typed references to the views of the calculo_frequencia_activity layout, so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods or
 * hands an already inflated view to bind. Both paths end in bind, which looks up eighteen child
 * views by id and passes them, with the root, to the private constructor. The resulting object
 * never changes, because every field is final and set once. If any required view is absent, bind
 * stops at the first missing one and throws instead of returning a partial binding.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing the
 * concrete layout type.
 */
public final class CalculoFrequenciaActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the incoming view to CoordinatorLayout, so a layout
   * whose root has a different type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCalculoFrequenciaAdicionar;

  @NonNull
  public final MaterialButton btnCalculoFrequenciaLimparDados;

  @NonNull
  public final TextInputEditText edtCalculoFrequenciaQuantidade;

  @NonNull
  public final LinearLayout layoutVersao;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerFrequenciaModelo;

  @NonNull
  public final Spinner spinnerFrequenciaRegiao;

  @NonNull
  public final TextView txtNivelAlinhamentoCh110;

  @NonNull
  public final TextView txtNivelAlinhamentoCh98;

  @NonNull
  public final TextView txtNivelAlinhamentoTx;

  @NonNull
  public final TextView txtSinalPontoCh110;

  @NonNull
  public final TextView txtSinalPontoCh98;

  @NonNull
  public final TextView txtSinalPontoTx;

  @NonNull
  public final TextView txtSomaPerdasCh110;

  @NonNull
  public final TextView txtSomaPerdasCh98;

  @NonNull
  public final TextView txtSomaPerdasTx;

  @NonNull
  public final TextView txtTilt;

  @NonNull
  public final TextView txtVersaoFrequencia;

  /**
   * Private, so instances only come from bind, which has already found every argument and checked
   * it for null before construction.
   */
  private CalculoFrequenciaActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCalculoFrequenciaAdicionar,
      @NonNull MaterialButton btnCalculoFrequenciaLimparDados,
      @NonNull TextInputEditText edtCalculoFrequenciaQuantidade,
      @NonNull LinearLayout layoutVersao, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerFrequenciaModelo, @NonNull Spinner spinnerFrequenciaRegiao,
      @NonNull TextView txtNivelAlinhamentoCh110, @NonNull TextView txtNivelAlinhamentoCh98,
      @NonNull TextView txtNivelAlinhamentoTx, @NonNull TextView txtSinalPontoCh110,
      @NonNull TextView txtSinalPontoCh98, @NonNull TextView txtSinalPontoTx,
      @NonNull TextView txtSomaPerdasCh110, @NonNull TextView txtSomaPerdasCh98,
      @NonNull TextView txtSomaPerdasTx, @NonNull TextView txtTilt,
      @NonNull TextView txtVersaoFrequencia) {
    this.rootView = rootView;
    this.btnCalculoFrequenciaAdicionar = btnCalculoFrequenciaAdicionar;
    this.btnCalculoFrequenciaLimparDados = btnCalculoFrequenciaLimparDados;
    this.edtCalculoFrequenciaQuantidade = edtCalculoFrequenciaQuantidade;
    this.layoutVersao = layoutVersao;
    this.recyclerView = recyclerView;
    this.spinnerFrequenciaModelo = spinnerFrequenciaModelo;
    this.spinnerFrequenciaRegiao = spinnerFrequenciaRegiao;
    this.txtNivelAlinhamentoCh110 = txtNivelAlinhamentoCh110;
    this.txtNivelAlinhamentoCh98 = txtNivelAlinhamentoCh98;
    this.txtNivelAlinhamentoTx = txtNivelAlinhamentoTx;
    this.txtSinalPontoCh110 = txtSinalPontoCh110;
    this.txtSinalPontoCh98 = txtSinalPontoCh98;
    this.txtSinalPontoTx = txtSinalPontoTx;
    this.txtSomaPerdasCh110 = txtSomaPerdasCh110;
    this.txtSomaPerdasCh98 = txtSomaPerdasCh98;
    this.txtSomaPerdasTx = txtSomaPerdasTx;
    this.txtTilt = txtTilt;
    this.txtVersaoFrequencia = txtVersaoFrequencia;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculoFrequenciaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculoFrequenciaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps inflate returning the layout's own root rather than the
    // parent, which is what bind needs; the parent, when given, is still used to build matching
    // layout params.
    View root = inflater.inflate(R.layout.calculo_frequencia_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculoFrequenciaActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when a lookup fails the code after the block
    // can name exactly which view was missing.
    int id;
    // Each break leaves this block with id still set to the failed lookup, skips the return and
    // falls through to the exception below.
    missingId: {
      // Lookups run in field order, so the first missing view in that order is the one reported.
      // For example, if only txtTilt were absent, the sixteen earlier lookups succeed, id becomes
      // R.id.txtTilt, the break fires and the message names txtTilt.
      id = R.id.btnCalculoFrequenciaAdicionar;
      // findChildViewById returns null rather than throwing when no view with this id is found
      // under the root, and the null checks rely on that.
      MaterialButton btnCalculoFrequenciaAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculoFrequenciaAdicionar == null) {
        break missingId;
      }

      id = R.id.btnCalculoFrequenciaLimparDados;
      MaterialButton btnCalculoFrequenciaLimparDados = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculoFrequenciaLimparDados == null) {
        break missingId;
      }

      id = R.id.edtCalculoFrequenciaQuantidade;
      TextInputEditText edtCalculoFrequenciaQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (edtCalculoFrequenciaQuantidade == null) {
        break missingId;
      }

      id = R.id.layoutVersao;
      LinearLayout layoutVersao = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersao == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerFrequenciaModelo;
      Spinner spinnerFrequenciaModelo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrequenciaModelo == null) {
        break missingId;
      }

      id = R.id.spinnerFrequenciaRegiao;
      Spinner spinnerFrequenciaRegiao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrequenciaRegiao == null) {
        break missingId;
      }

      id = R.id.txtNivelAlinhamentoCh110;
      TextView txtNivelAlinhamentoCh110 = ViewBindings.findChildViewById(rootView, id);
      if (txtNivelAlinhamentoCh110 == null) {
        break missingId;
      }

      id = R.id.txtNivelAlinhamentoCh98;
      TextView txtNivelAlinhamentoCh98 = ViewBindings.findChildViewById(rootView, id);
      if (txtNivelAlinhamentoCh98 == null) {
        break missingId;
      }

      id = R.id.txtNivelAlinhamentoTx;
      TextView txtNivelAlinhamentoTx = ViewBindings.findChildViewById(rootView, id);
      if (txtNivelAlinhamentoTx == null) {
        break missingId;
      }

      id = R.id.txtSinalPontoCh110;
      TextView txtSinalPontoCh110 = ViewBindings.findChildViewById(rootView, id);
      if (txtSinalPontoCh110 == null) {
        break missingId;
      }

      id = R.id.txtSinalPontoCh98;
      TextView txtSinalPontoCh98 = ViewBindings.findChildViewById(rootView, id);
      if (txtSinalPontoCh98 == null) {
        break missingId;
      }

      id = R.id.txtSinalPontoTx;
      TextView txtSinalPontoTx = ViewBindings.findChildViewById(rootView, id);
      if (txtSinalPontoTx == null) {
        break missingId;
      }

      id = R.id.txtSomaPerdasCh110;
      TextView txtSomaPerdasCh110 = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaPerdasCh110 == null) {
        break missingId;
      }

      id = R.id.txtSomaPerdasCh98;
      TextView txtSomaPerdasCh98 = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaPerdasCh98 == null) {
        break missingId;
      }

      id = R.id.txtSomaPerdasTx;
      TextView txtSomaPerdasTx = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaPerdasTx == null) {
        break missingId;
      }

      id = R.id.txtTilt;
      TextView txtTilt = ViewBindings.findChildViewById(rootView, id);
      if (txtTilt == null) {
        break missingId;
      }

      id = R.id.txtVersaoFrequencia;
      TextView txtVersaoFrequencia = ViewBindings.findChildViewById(rootView, id);
      if (txtVersaoFrequencia == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new CalculoFrequenciaActivityBinding((CoordinatorLayout) rootView,
          btnCalculoFrequenciaAdicionar, btnCalculoFrequenciaLimparDados,
          edtCalculoFrequenciaQuantidade, layoutVersao, recyclerView, spinnerFrequenciaModelo,
          spinnerFrequenciaRegiao, txtNivelAlinhamentoCh110, txtNivelAlinhamentoCh98,
          txtNivelAlinhamentoTx, txtSinalPontoCh110, txtSinalPontoCh98, txtSinalPontoTx,
          txtSomaPerdasCh110, txtSomaPerdasCh98, txtSomaPerdasTx, txtTilt, txtVersaoFrequencia);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a binding
    // with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
