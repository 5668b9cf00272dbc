/*
 * Gives typed final access to the views of the treinamento_documento_activity layout: a button,
 * the pdfContainer LinearLayout, two TextViews and a ZoomableScrollView, all under a LinearLayout
 * root. Creation always goes through bind, either directly on an existing view or after one of the
 * inflate overloads. bind builds an instance only when all five children are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.ZoomableScrollView;

public final class TreinamentoDocumentoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDocumentoConfirmarPresenca;

  @NonNull
  public final LinearLayout pdfContainer;

  @NonNull
  public final TextView textLocalidade;

  @NonNull
  public final TextView txtVersao;

  /**
   * Declared as the app's own ZoomableScrollView, so the view with this id must be that class or a
   * subclass; any other class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ZoomableScrollView zoomableScrollView;

  private TreinamentoDocumentoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDocumentoConfirmarPresenca, @NonNull LinearLayout pdfContainer,
      @NonNull TextView textLocalidade, @NonNull TextView txtVersao,
      @NonNull ZoomableScrollView zoomableScrollView) {
    this.rootView = rootView;
    this.btnDocumentoConfirmarPresenca = btnDocumentoConfirmarPresenca;
    this.pdfContainer = pdfContainer;
    this.textLocalidade = textLocalidade;
    this.txtVersao = txtVersao;
    this.zoomableScrollView = zoomableScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoDocumentoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoDocumentoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.treinamento_documento_activity, parent, false);
    // Combining a null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoDocumentoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block, skipping the constructor, and id keeps the value
    // that failed.
    missingId: {
      id = R.id.btnDocumentoConfirmarPresenca;
      Button btnDocumentoConfirmarPresenca = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentoConfirmarPresenca == null) {
        break missingId;
      }

      id = R.id.pdfContainer;
      LinearLayout pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.textLocalidade;
      TextView textLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (textLocalidade == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      id = R.id.zoomableScrollView;
      // The generic lookup result is cast to ZoomableScrollView on assignment, so a wrong view
      // class fails here rather than with the missing-view message.
      ZoomableScrollView zoomableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableScrollView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which differs from the lookup
      // order above for none of the five views.
      return new TreinamentoDocumentoActivityBinding((LinearLayout) rootView,
          btnDocumentoConfirmarPresenca, pdfContainer, textLocalidade, txtVersao,
          zoomableScrollView);
    }
    // Only reached by a break, so the message names the first absent id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
