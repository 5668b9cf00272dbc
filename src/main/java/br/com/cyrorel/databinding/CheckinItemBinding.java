/*
 * Binds the check-in list item layout, a LinearLayout holding a CheckBox and two TextViews, to
 * typed fields. Callers use inflate or bind. bind looks up the three children in order and builds
 * the binding only when all exist; otherwise it throws with the first missing id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class CheckinItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the item layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxCheckin;

  @NonNull
  public final TextView textViewFuncao;

  @NonNull
  public final TextView textViewNome;

  private CheckinItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxCheckin,
      @NonNull TextView textViewFuncao, @NonNull TextView textViewNome) {
    this.rootView = rootView;
    this.checkBoxCheckin = checkBoxCheckin;
    this.textViewFuncao = textViewFuncao;
    this.textViewNome = textViewNome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent, when given, only supplies layout params. The
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.checkin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: with checkBoxCheckin present and textViewFuncao missing, the break leaves id at
      // R.id.textViewFuncao, and textViewNome is never searched.
      id = R.id.checkBoxCheckin;
      CheckBox checkBoxCheckin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCheckin == null) {
        break missingId;
      }

      id = R.id.textViewFuncao;
      TextView textViewFuncao = ViewBindings.findChildViewById(rootView, id);
      if (textViewFuncao == null) {
        break missingId;
      }

      id = R.id.textViewNome;
      TextView textViewNome = ViewBindings.findChildViewById(rootView, id);
      if (textViewNome == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three children were found, so a wrong root
      // type surfaces as a ClassCastException here, not as the missing-view error.
      return new CheckinItemBinding((LinearLayout) rootView, checkBoxCheckin, textViewFuncao,
          textViewNome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
