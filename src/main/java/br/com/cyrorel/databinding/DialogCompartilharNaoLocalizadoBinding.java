/*
 * Binds the dialog_compartilhar_nao_localizado layout, exposing its LinearLayout root, three
 * AppCompatButton children and two TextViews as final fields. Whether an instance starts from
 * inflate or from an existing view, bind is the single point that resolves the five ids, in the
 * order the fields are declared. It either builds the binding with every view present or throws a
 * NullPointerException for the first one absent.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogCompartilharNaoLocalizadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatButton, so the view with this id must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatButton btnEnviarEmail;

  @NonNull
  public final AppCompatButton btnEnviarTelegram;

  @NonNull
  public final AppCompatButton btnEnviarWhatsapp;

  @NonNull
  public final TextView txtDialogInfo;

  @NonNull
  public final TextView txtDialogTitulo;

  private DialogCompartilharNaoLocalizadoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnEnviarEmail, @NonNull AppCompatButton btnEnviarTelegram,
      @NonNull AppCompatButton btnEnviarWhatsapp, @NonNull TextView txtDialogInfo,
      @NonNull TextView txtDialogTitulo) {
    this.rootView = rootView;
    this.btnEnviarEmail = btnEnviarEmail;
    this.btnEnviarTelegram = btnEnviarTelegram;
    this.btnEnviarWhatsapp = btnEnviarWhatsapp;
    this.txtDialogInfo = txtDialogInfo;
    this.txtDialogTitulo = txtDialogTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompartilharNaoLocalizadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompartilharNaoLocalizadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs. Joining
    // parent happens afterwards and only when attachToParent is true, so parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.dialog_compartilhar_nao_localizado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompartilharNaoLocalizadoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If btnEnviarEmail is the one missing, the block exits immediately with id set to
      // R.id.btnEnviarEmail and the other four lookups are skipped.
      id = R.id.btnEnviarEmail;
      AppCompatButton btnEnviarEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarEmail == null) {
        break missingId;
      }

      id = R.id.btnEnviarTelegram;
      AppCompatButton btnEnviarTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarTelegram == null) {
        break missingId;
      }

      id = R.id.btnEnviarWhatsapp;
      AppCompatButton btnEnviarWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarWhatsapp == null) {
        break missingId;
      }

      id = R.id.txtDialogInfo;
      TextView txtDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogInfo == null) {
        break missingId;
      }

      id = R.id.txtDialogTitulo;
      TextView txtDialogTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitulo == null) {
        break missingId;
      }

      return new DialogCompartilharNaoLocalizadoBinding((LinearLayout) rootView, btnEnviarEmail,
          btnEnviarTelegram, btnEnviarWhatsapp, txtDialogInfo, txtDialogTitulo);
    }
    // id is never read unset here, since every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
