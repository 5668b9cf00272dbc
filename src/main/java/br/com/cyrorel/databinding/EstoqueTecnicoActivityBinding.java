/*
 * Binds the estoque_tecnico_activity layout to typed fields: a search ImageButton and EditText, an
 * ImageView, a RelativeLayout, a ListView, a Spinner and five TextViews, under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind checks the eleven required ids
 * in a fixed order, then passes the found views to the private constructor. If any one is absent,
 * bind stops at that id and throws with its resource name, so a built binding has every field set.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class EstoqueTecnicoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPesquisarSaldoVolante;

  @NonNull
  public final EditText editTextPesquisarSaldoVolante;

  @NonNull
  public final ImageView imgSaldoVolante;

  /**
   * Holds a RelativeLayout although its name says otherwise; bind assigns the lookup result to a
   * RelativeLayout variable, so a view of another class under this id fails with
   * ClassCastException there.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  /**
   * Looked up with the framework id android.R.id.list, not an id from the app's own R class.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final Spinner spinnerFiltroSaldo;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView tituloSaldoVolante;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private EstoqueTecnicoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPesquisarSaldoVolante,
      @NonNull EditText editTextPesquisarSaldoVolante, @NonNull ImageView imgSaldoVolante,
      @NonNull RelativeLayout linearLayout3, @NonNull ListView list,
      @NonNull Spinner spinnerFiltroSaldo, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView tituloSaldoVolante) {
    this.rootView = rootView;
    this.btnPesquisarSaldoVolante = btnPesquisarSaldoVolante;
    this.editTextPesquisarSaldoVolante = editTextPesquisarSaldoVolante;
    this.imgSaldoVolante = imgSaldoVolante;
    this.linearLayout3 = linearLayout3;
    this.list = list;
    this.spinnerFiltroSaldo = spinnerFiltroSaldo;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.tituloSaldoVolante = tituloSaldoVolante;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstoqueTecnicoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the root by hand when attachToParent is true, which requires
   * a non-null parent.
   */
  @NonNull
  public static EstoqueTecnicoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.estoque_tecnico_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstoqueTecnicoActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Eleven lookups run in order; the first null result sets id and breaks out, so ids after it
    // are not checked.
    missingId: {
      id = R.id.btnPesquisarSaldoVolante;
      ImageButton btnPesquisarSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (btnPesquisarSaldoVolante == null) {
        break missingId;
      }

      id = R.id.editTextPesquisarSaldoVolante;
      EditText editTextPesquisarSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (editTextPesquisarSaldoVolante == null) {
        break missingId;
      }

      id = R.id.imgSaldoVolante;
      ImageView imgSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (imgSaldoVolante == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The layout must give its ListView the platform list id; if it does not, bind stops here
      // and the error names the id under the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.spinnerFiltroSaldo;
      Spinner spinnerFiltroSaldo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFiltroSaldo == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.tituloSaldoVolante;
      TextView tituloSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (tituloSaldoVolante == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a LinearLayout.
      return new EstoqueTecnicoActivityBinding((LinearLayout) rootView, btnPesquisarSaldoVolante,
          editTextPesquisarSaldoVolante, imgSaldoVolante, linearLayout3, list, spinnerFiltroSaldo,
          textView2, textView3, textView4, textViewUsuarioInfo, tituloSaldoVolante);
    }
    // Raised as a NullPointerException carrying the missing view's resource name; it describes
    // only the first absent view, even when others are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
