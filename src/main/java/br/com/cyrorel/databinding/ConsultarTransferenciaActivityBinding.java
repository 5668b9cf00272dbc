/*
 * Holds typed references to twelve widgets of the consultar_transferencia_activity layout: two
 * buttons, two images, a list, two radio buttons, a radio group, a spinner and three text views.
 * The root is a CheckableLinearLayout. Either inflate overload inflates the layout and delegates
 * to bind. bind resolves every child by id and either returns a complete instance or throws. Once
 * built, the binding holds only final non-null references, so it never changes.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class ConsultarTransferenciaActivityBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final Button btnTransfVolanteAvancar;

  @NonNull
  public final Button btnTransfVolanteVoltar;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgListaTransfVolante;

  /**
   * Found under the platform id android.R.id.list and not under an id from the app's own R class,
   * so the layout must declare it with that id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final RadioButton radioUsuarioDestino;

  @NonNull
  public final RadioButton radioUsuarioOrigem;

  @NonNull
  public final RadioGroup rgVolante;

  @NonNull
  public final Spinner spinnerSituacao;

  @NonNull
  public final TextView statusConexaoTextView;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView tituloTransferencia;

  /**
   * Only bind calls this, after all twelve lookups have returned non-null views.
   */
  private ConsultarTransferenciaActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull Button btnTransfVolanteAvancar, @NonNull Button btnTransfVolanteVoltar,
      @NonNull ImageView imgInformacao, @NonNull ImageView imgListaTransfVolante,
      @NonNull ListView list, @NonNull RadioButton radioUsuarioDestino,
      @NonNull RadioButton radioUsuarioOrigem, @NonNull RadioGroup rgVolante,
      @NonNull Spinner spinnerSituacao, @NonNull TextView statusConexaoTextView,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView tituloTransferencia) {
    this.rootView = rootView;
    this.btnTransfVolanteAvancar = btnTransfVolanteAvancar;
    this.btnTransfVolanteVoltar = btnTransfVolanteVoltar;
    this.imgInformacao = imgInformacao;
    this.imgListaTransfVolante = imgListaTransfVolante;
    this.list = list;
    this.radioUsuarioDestino = radioUsuarioDestino;
    this.radioUsuarioOrigem = radioUsuarioOrigem;
    this.rgVolante = rgVolante;
    this.spinnerSituacao = spinnerSituacao;
    this.statusConexaoTextView = statusConexaoTextView;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.tituloTransferencia = tituloTransferencia;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root keeps only the layout params it
   * declares itself.
   */
  @NonNull
  public static ConsultarTransferenciaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultarTransferenciaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because attachToRoot is false. The parent, when given,
    // only supplies layout params for the root, and root is always the inflated layout itself.
    View root = inflater.inflate(R.layout.consultar_transferencia_activity, parent, false);
    // Attaching by hand needs a non-null parent; passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultarTransferenciaActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first missing
    // view. For example, if spinnerSituacao is absent, the eight lookups before it succeed, the
    // ninth breaks out, and the exception reports spinnerSituacao. Views after the missing one are
    // never searched.
    missingId: {
      id = R.id.btnTransfVolanteAvancar;
      Button btnTransfVolanteAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfVolanteAvancar == null) {
        break missingId;
      }

      id = R.id.btnTransfVolanteVoltar;
      Button btnTransfVolanteVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfVolanteVoltar == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgListaTransfVolante;
      ImageView imgListaTransfVolante = ViewBindings.findChildViewById(rootView, id);
      if (imgListaTransfVolante == null) {
        break missingId;
      }

      // Switches to the platform id; a missing list is still reported under its resource name like
      // any other.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.radioUsuarioDestino;
      RadioButton radioUsuarioDestino = ViewBindings.findChildViewById(rootView, id);
      if (radioUsuarioDestino == null) {
        break missingId;
      }

      id = R.id.radioUsuarioOrigem;
      RadioButton radioUsuarioOrigem = ViewBindings.findChildViewById(rootView, id);
      if (radioUsuarioOrigem == null) {
        break missingId;
      }

      id = R.id.rgVolante;
      RadioGroup rgVolante = ViewBindings.findChildViewById(rootView, id);
      if (rgVolante == null) {
        break missingId;
      }

      id = R.id.spinnerSituacao;
      Spinner spinnerSituacao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSituacao == null) {
        break missingId;
      }

      id = R.id.statusConexaoTextView;
      TextView statusConexaoTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusConexaoTextView == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.tituloTransferencia;
      TextView tituloTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (tituloTransferencia == null) {
        break missingId;
      }

      // The cast needs the root view to be a CheckableLinearLayout; any other root type throws
      // ClassCastException before a binding exists.
      return new ConsultarTransferenciaActivityBinding((CheckableLinearLayout) rootView,
          btnTransfVolanteAvancar, btnTransfVolanteVoltar, imgInformacao, imgListaTransfVolante,
          list, radioUsuarioDestino, radioUsuarioOrigem, rgVolante, spinnerSituacao,
          statusConexaoTextView, textViewUsuarioInfo, tituloTransferencia);
    }
    // Reached only after a break. The resource name makes the message readable, where the raw
    // integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
