/*
 * Binds the alerta_atividade_justificativa_activity layout to typed fields: a ScrollView root plus
 * eleven required child views. Both inflate overloads end in bind, and bind can also be given a
 * root that was inflated elsewhere. bind looks up each child id in a fixed order and calls the
 * private constructor only after every lookup has returned a view, so no public field of a
 * returned binding is null. The first id that is not found ends the lookups and is named in a
 * NullPointerException.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class AlertaAtividadeJustificativaActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view that was passed to bind, stored with
   * the ScrollView type that the cast in bind gives it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final TextView alertaAtividadeJustificativaAlertaTextView;

  @NonNull
  public final TextView alertaAtividadeJustificativaIdAtividadeTextView;

  @NonNull
  public final EditText alertaAtividadeJustificativaOrdemServicoEditText;

  @NonNull
  public final TextView alertaAtividadeJustificativaOrdemServicoEnviarTextView;

  @NonNull
  public final Spinner alertaAtividadeJustificativaOrdemServicoSpinner;

  @NonNull
  public final TextView alertaAtividadeJustificativaOrdemServicoTextView;

  @NonNull
  public final TextView alertaAtividadeJustificativaTempoExcedidoTextView;

  @NonNull
  public final TextView alertaAtividadeJustificativaTempoTotalTextView;

  @NonNull
  public final TextView myTextView;

  @NonNull
  public final TextView txtVersao;

  /**
   * Private, so bind is the only way to get an instance; it stores the views that bind has already
   * found and checked for null.
   */
  private AlertaAtividadeJustificativaActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView alertaAtividadeJustificativaAlertaTextView,
      @NonNull TextView alertaAtividadeJustificativaIdAtividadeTextView,
      @NonNull EditText alertaAtividadeJustificativaOrdemServicoEditText,
      @NonNull TextView alertaAtividadeJustificativaOrdemServicoEnviarTextView,
      @NonNull Spinner alertaAtividadeJustificativaOrdemServicoSpinner,
      @NonNull TextView alertaAtividadeJustificativaOrdemServicoTextView,
      @NonNull TextView alertaAtividadeJustificativaTempoExcedidoTextView,
      @NonNull TextView alertaAtividadeJustificativaTempoTotalTextView, @NonNull TextView myTextView,
      @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.alertaAtividadeJustificativaAlertaTextView = alertaAtividadeJustificativaAlertaTextView;
    this.alertaAtividadeJustificativaIdAtividadeTextView = alertaAtividadeJustificativaIdAtividadeTextView;
    this.alertaAtividadeJustificativaOrdemServicoEditText = alertaAtividadeJustificativaOrdemServicoEditText;
    this.alertaAtividadeJustificativaOrdemServicoEnviarTextView = alertaAtividadeJustificativaOrdemServicoEnviarTextView;
    this.alertaAtividadeJustificativaOrdemServicoSpinner = alertaAtividadeJustificativaOrdemServicoSpinner;
    this.alertaAtividadeJustificativaOrdemServicoTextView = alertaAtividadeJustificativaOrdemServicoTextView;
    this.alertaAtividadeJustificativaTempoExcedidoTextView = alertaAtividadeJustificativaTempoExcedidoTextView;
    this.alertaAtividadeJustificativaTempoTotalTextView = alertaAtividadeJustificativaTempoTotalTextView;
    this.myTextView = myTextView;
    this.txtVersao = txtVersao;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root as a ScrollView
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater has no container from
   * which to build layout params for the root.
   */
  @NonNull
  public static AlertaAtividadeJustificativaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertaAtividadeJustificativaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attaching on, it would return parent instead of
    // the layout's own root, and bind would search the wrong view. parent is still passed so the
    // root gets layout params that suit that container.
    View root = inflater.inflate(R.layout.alerta_atividade_justificativa_activity, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing, the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. Each local below is typed by its field, so a
   * view whose class does not match that type makes the assignment throw ClassCastException.
   */
  @NonNull
  public static AlertaAtividadeJustificativaActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null. For example, if both myTextView and
    // txtVersao are missing, only myTextView is reported.
    missingId: {
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaAlertaTextView;
      TextView alertaAtividadeJustificativaAlertaTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaAlertaTextView == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaIdAtividadeTextView;
      TextView alertaAtividadeJustificativaIdAtividadeTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaIdAtividadeTextView == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaOrdemServicoEditText;
      EditText alertaAtividadeJustificativaOrdemServicoEditText = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaOrdemServicoEditText == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaOrdemServicoEnviarTextView;
      TextView alertaAtividadeJustificativaOrdemServicoEnviarTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaOrdemServicoEnviarTextView == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaOrdemServicoSpinner;
      Spinner alertaAtividadeJustificativaOrdemServicoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaOrdemServicoSpinner == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaOrdemServicoTextView;
      TextView alertaAtividadeJustificativaOrdemServicoTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaOrdemServicoTextView == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaTempoExcedidoTextView;
      TextView alertaAtividadeJustificativaTempoExcedidoTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaTempoExcedidoTextView == null) {
        break missingId;
      }

      id = R.id.alertaAtividadeJustificativaTempoTotalTextView;
      TextView alertaAtividadeJustificativaTempoTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertaAtividadeJustificativaTempoTotalTextView == null) {
        break missingId;
      }

      id = R.id.myTextView;
      TextView myTextView = ViewBindings.findChildViewById(rootView, id);
      if (myTextView == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ScrollView makes this
      // cast throw ClassCastException.
      return new AlertaAtividadeJustificativaActivityBinding((ScrollView) rootView, LinearLayout01,
          alertaAtividadeJustificativaAlertaTextView, alertaAtividadeJustificativaIdAtividadeTextView,
          alertaAtividadeJustificativaOrdemServicoEditText, alertaAtividadeJustificativaOrdemServicoEnviarTextView,
          alertaAtividadeJustificativaOrdemServicoSpinner, alertaAtividadeJustificativaOrdemServicoTextView,
          alertaAtividadeJustificativaTempoExcedidoTextView, alertaAtividadeJustificativaTempoTotalTextView,
          myTextView, txtVersao);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // package:type/entry string, such as one ending in :id/myTextView for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
