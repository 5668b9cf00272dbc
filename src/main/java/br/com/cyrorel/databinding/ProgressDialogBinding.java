/*
 * Wraps a layout whose LinearLayout root holds an ImageView, a ProgressBar and two TextViews.
 * inflate creates the tree and hands its root to bind. bind resolves the four children in
 * declaration order and builds the binding only when all exist, otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewMessage;

  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewAppName,
      @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.progressBar = progressBar;
    this.textViewAppName = textViewAppName;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is returned detached,
    // ready to be placed by whatever shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the inflated root; the explicit
    // addView attaches it only when asked, and then it requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is imageViewIcon, progressBar, textViewAppName, textViewMessage. If progressBar is
    // missing, the icon passes, id is left at progressBar, and neither TextView is searched.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewAppName;
      TextView textViewAppName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppName == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ProgressDialogBinding((LinearLayout) rootView, imageViewIcon, progressBar,
          textViewAppName, textViewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
