/*
 * Binds the massiva_activity layout to its root RelativeLayout, a ProgressBar and a WebView.
 * inflate builds the view tree, and bind resolves both children by id. A missing child stops bind
 * with a NullPointerException naming its resource, so a returned binding always holds both views.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class MassivaActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webViewFormularioMassiva;

  private MassivaActivityBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView webViewFormularioMassiva) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webViewFormularioMassiva = webViewFormularioMassiva;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MassivaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MassivaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. attachToParent decides whether the root is
    // added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.massiva_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MassivaActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // progressBar is checked before webViewFormularioMassiva, so if both are absent the error
    // names progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webViewFormularioMassiva;
      WebView webViewFormularioMassiva = ViewBindings.findChildViewById(rootView, id);
      if (webViewFormularioMassiva == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new MassivaActivityBinding((RelativeLayout) rootView, progressBar,
          webViewFormularioMassiva);
    }
    // getResourceName turns the integer id left by the failed lookup into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
