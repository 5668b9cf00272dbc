/*
 * Binds the dialog_serial_sem_saldo layout: two Buttons, a RecyclerView and a TextView under a
 * LinearLayout root. inflate builds the tree, optionally adds it to a parent, and passes the root
 * to bind. bind checks the four ids in a fixed order and hands the found views to the private
 * constructor. If any view is absent, bind throws instead of returning a partly filled binding, so
 * callers can use every public field without null checks.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogSerialSemSaldoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelarSerialSemSaldo;

  @NonNull
  public final Button btnOkSerialSemSaldo;

  /**
   * Exposed as found in the layout; no adapter or layout manager is set on it anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView recyclerViewProdutosSemSaldo;

  @NonNull
  public final TextView txtMensagemTransferenciaAutomatica;

  private DialogSerialSemSaldoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelarSerialSemSaldo, @NonNull Button btnOkSerialSemSaldo,
      @NonNull RecyclerView recyclerViewProdutosSemSaldo,
      @NonNull TextView txtMensagemTransferenciaAutomatica) {
    this.rootView = rootView;
    this.btnCancelarSerialSemSaldo = btnCancelarSerialSemSaldo;
    this.btnOkSerialSemSaldo = btnOkSerialSemSaldo;
    this.recyclerViewProdutosSemSaldo = recyclerViewProdutosSemSaldo;
    this.txtMensagemTransferenciaAutomatica = txtMensagemTransferenciaAutomatica;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSerialSemSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent before bind runs; this does not change
   * the lookup, which only searches below the root.
   */
  @NonNull
  public static DialogSerialSemSaldoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_serial_sem_saldo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSerialSemSaldoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Lookups run in order: cancel button, OK button, RecyclerView, message text; the first one
    // that comes back null sets id and ends the search, so later ids are never checked.
    missingId: {
      id = R.id.btnCancelarSerialSemSaldo;
      Button btnCancelarSerialSemSaldo = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarSerialSemSaldo == null) {
        break missingId;
      }

      id = R.id.btnOkSerialSemSaldo;
      Button btnOkSerialSemSaldo = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSerialSemSaldo == null) {
        break missingId;
      }

      id = R.id.recyclerViewProdutosSemSaldo;
      RecyclerView recyclerViewProdutosSemSaldo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProdutosSemSaldo == null) {
        break missingId;
      }

      id = R.id.txtMensagemTransferenciaAutomatica;
      TextView txtMensagemTransferenciaAutomatica = ViewBindings.findChildViewById(rootView, id);
      if (txtMensagemTransferenciaAutomatica == null) {
        break missingId;
      }

      // Fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new DialogSerialSemSaldoBinding((LinearLayout) rootView, btnCancelarSerialSemSaldo,
          btnOkSerialSemSaldo, recyclerViewProdutosSemSaldo, txtMensagemTransferenciaAutomatica);
    }
    // The failure is raised as a NullPointerException, not a resource lookup exception, so code
    // that catches it by type must catch that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
