/*
 * Binds the treinamento_confirmar_presenca_activity layout, whose root is a ScrollView, to typed
 * final references for LinearLayout01, imageViewQrCode, textViewContador and txtVersao. Each
 * inflate overload inflates the layout and hands the root to bind. bind finds each child by id and
 * either returns a fully populated binding or throws an exception naming the first one that is
 * absent.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class TreinamentoConfirmarPresencaActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final TextView textViewContador;

  @NonNull
  public final TextView txtVersao;

  private TreinamentoConfirmarPresencaActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull ImageView imageViewQrCode,
      @NonNull TextView textViewContador, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.imageViewQrCode = imageViewQrCode;
    this.textViewContador = textViewContador;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoConfirmarPresencaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the ScrollView is returned detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoConfirmarPresencaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; any attaching happens below, so bind receives
    // the inflated ScrollView and not the parent.
    View root = inflater.inflate(R.layout.treinamento_confirmar_presenca_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoConfirmarPresencaActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // LinearLayout01 is looked up like any other child, so it must sit beneath the root with
      // that id; if it is absent, no later view is tried.
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.imageViewQrCode;
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrCode == null) {
        break missingId;
      }

      id = R.id.textViewContador;
      TextView textViewContador = ViewBindings.findChildViewById(rootView, id);
      if (textViewContador == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException even though all four
      // children were found.
      return new TreinamentoConfirmarPresencaActivityBinding((ScrollView) rootView, LinearLayout01,
          imageViewQrCode, textViewContador, txtVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
