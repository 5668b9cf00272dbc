/*
 * Gives typed, non-null access to the views of the materiais_itens_activity layout, whose root is
 * a LinearLayout. Both inflate overloads inflate that layout without letting the inflater attach
 * it, optionally add it to a parent, and then pass the root to bind. bind looks up each required
 * child by ID and calls the private constructor only when every lookup succeeded. Otherwise it
 * throws, naming the first ID it could not find. The fields are final, so each instance keeps the
 * view references found at bind time.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class MateriaisItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAdicionarQuantidadeAplicada;

  @NonNull
  public final Button buttonSubtrairQuantidadeAplicada;

  @NonNull
  public final CheckBox chkMateriais;

  @NonNull
  public final EditText editTextQuantidadeAplicada;

  @NonNull
  public final LinearLayout linearLayoutCkeck;

  @NonNull
  public final LinearLayout linearLayoutTraco;

  @NonNull
  public final RelativeLayout relativeLayoutAplicados;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtDataVencProduto;

  @NonNull
  public final TextView txtLote;

  @NonNull
  public final TextView txtMateriais;

  @NonNull
  public final TextView txtQuantidadeAplicada;

  @NonNull
  public final TextView txtSaldoVolante;

  @NonNull
  public final TextView txtSerial;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private MateriaisItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAdicionarQuantidadeAplicada,
      @NonNull Button buttonSubtrairQuantidadeAplicada, @NonNull CheckBox chkMateriais,
      @NonNull EditText editTextQuantidadeAplicada, @NonNull LinearLayout linearLayoutCkeck,
      @NonNull LinearLayout linearLayoutTraco, @NonNull RelativeLayout relativeLayoutAplicados,
      @NonNull SeekBar seekBar, @NonNull TextView txtDataVencProduto, @NonNull TextView txtLote,
      @NonNull TextView txtMateriais, @NonNull TextView txtQuantidadeAplicada,
      @NonNull TextView txtSaldoVolante, @NonNull TextView txtSerial) {
    this.rootView = rootView;
    this.buttonAdicionarQuantidadeAplicada = buttonAdicionarQuantidadeAplicada;
    this.buttonSubtrairQuantidadeAplicada = buttonSubtrairQuantidadeAplicada;
    this.chkMateriais = chkMateriais;
    this.editTextQuantidadeAplicada = editTextQuantidadeAplicada;
    this.linearLayoutCkeck = linearLayoutCkeck;
    this.linearLayoutTraco = linearLayoutTraco;
    this.relativeLayoutAplicados = relativeLayoutAplicados;
    this.seekBar = seekBar;
    this.txtDataVencProduto = txtDataVencProduto;
    this.txtLote = txtLote;
    this.txtMateriais = txtMateriais;
    this.txtQuantidadeAplicada = txtQuantidadeAplicada;
    this.txtSaldoVolante = txtSaldoVolante;
    this.txtSerial = txtSerial;
  }

  /**
   * Returns the narrowed LinearLayout type rather than View, so callers can use it as a layout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout parameters from, and
   * nothing is attached; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static MateriaisItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the step below,
    // because letting the inflater attach as well would make addView fail on a view that already
    // has a parent.
    View root = inflater.inflate(R.layout.materiais_itens_activity, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly. The
    // root is added before bind, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisItensActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id lives outside the labeled block so it still holds the failing ID after a break. Lookups
    // run in field order, so if both seekBar and txtLote were absent, the message would name
    // seekBar, which is checked first.
    missingId: {
      id = R.id.buttonAdicionarQuantidadeAplicada;
      Button buttonAdicionarQuantidadeAplicada = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionarQuantidadeAplicada == null) {
        break missingId;
      }

      id = R.id.buttonSubtrairQuantidadeAplicada;
      Button buttonSubtrairQuantidadeAplicada = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtrairQuantidadeAplicada == null) {
        break missingId;
      }

      id = R.id.chkMateriais;
      CheckBox chkMateriais = ViewBindings.findChildViewById(rootView, id);
      if (chkMateriais == null) {
        break missingId;
      }

      id = R.id.editTextQuantidadeAplicada;
      EditText editTextQuantidadeAplicada = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantidadeAplicada == null) {
        break missingId;
      }

      id = R.id.linearLayoutCkeck;
      LinearLayout linearLayoutCkeck = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCkeck == null) {
        break missingId;
      }

      id = R.id.linearLayoutTraco;
      LinearLayout linearLayoutTraco = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTraco == null) {
        break missingId;
      }

      id = R.id.relativeLayoutAplicados;
      RelativeLayout relativeLayoutAplicados = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutAplicados == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txtDataVencProduto;
      TextView txtDataVencProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtDataVencProduto == null) {
        break missingId;
      }

      id = R.id.txtLote;
      TextView txtLote = ViewBindings.findChildViewById(rootView, id);
      if (txtLote == null) {
        break missingId;
      }

      id = R.id.txtMateriais;
      TextView txtMateriais = ViewBindings.findChildViewById(rootView, id);
      if (txtMateriais == null) {
        break missingId;
      }

      id = R.id.txtQuantidadeAplicada;
      TextView txtQuantidadeAplicada = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeAplicada == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolante;
      TextView txtSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolante == null) {
        break missingId;
      }

      id = R.id.txtSerial;
      TextView txtSerial = ViewBindings.findChildViewById(rootView, id);
      if (txtSerial == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast requires rootView to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new MateriaisItensActivityBinding((LinearLayout) rootView,
          buttonAdicionarQuantidadeAplicada, buttonSubtrairQuantidadeAplicada, chkMateriais,
          editTextQuantidadeAplicada, linearLayoutCkeck, linearLayoutTraco, relativeLayoutAplicados,
          seekBar, txtDataVencProduto, txtLote, txtMateriais, txtQuantidadeAplicada,
          txtSaldoVolante, txtSerial);
    }
    // Turns the integer ID into its name in package:type/entry form so the message is readable. An
    // ID unknown to these Resources would raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch. A mismatch between the layout and the
    // expected IDs surfaces as soon as inflate or bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
