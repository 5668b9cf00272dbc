/*
 * Holds typed references to the ProgressBar and WebView of the controle_baixas_sd_activity layout,
 * inside a RelativeLayout root. Both inflate overloads inflate the layout and pass it to bind.
 * bind returns an instance only when both children are found and otherwise throws. Callers then
 * reach the views through final fields and the root through getRoot.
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

public final class ControleBaixasSdActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarControleBaixasSd;

  @NonNull
  public final WebView webViewControleBaixasSd;

  private ControleBaixasSdActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarControleBaixasSd, @NonNull WebView webViewControleBaixasSd) {
    this.rootView = rootView;
    this.progressBarControleBaixasSd = progressBarControleBaixasSd;
    this.webViewControleBaixasSd = webViewControleBaixasSd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControleBaixasSdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControleBaixasSdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is always the inflated RelativeLayout; a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.controle_baixas_sd_activity, parent, false);
    // addView needs a non-null parent here, or it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControleBaixasSdActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example, a
    // layout with the WebView but no progress bar breaks at the first lookup and reports
    // progressBarControleBaixasSd.
    missingId: {
      id = R.id.progressBarControleBaixasSd;
      ProgressBar progressBarControleBaixasSd = ViewBindings.findChildViewById(rootView, id);
      if (progressBarControleBaixasSd == null) {
        break missingId;
      }

      id = R.id.webViewControleBaixasSd;
      WebView webViewControleBaixasSd = ViewBindings.findChildViewById(rootView, id);
      if (webViewControleBaixasSd == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or the cast throws ClassCastException.
      return new ControleBaixasSdActivityBinding((RelativeLayout) rootView,
          progressBarControleBaixasSd, webViewControleBaixasSd);
    }
    // Only reached through a break; reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
