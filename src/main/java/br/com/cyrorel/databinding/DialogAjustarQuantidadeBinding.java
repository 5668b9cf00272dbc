/*
 * Holds typed references to the dialog_ajustar_quantidade view tree: its LinearLayout root plus an
 * EditText, a SeekBar and a TextView. Callers obtain an instance through inflate, which builds the
 * tree from the layout resource, or through bind on an existing tree. Both routes check the three
 * child ids in order and reject a tree lacking any of them.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DialogAjustarQuantidadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextQuantidadeDialog;

  @NonNull
  public final SeekBar seekBarQuantidadeDialog;

  @NonNull
  public final TextView txtSaldoMaximoDialog;

  private DialogAjustarQuantidadeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextQuantidadeDialog, @NonNull SeekBar seekBarQuantidadeDialog,
      @NonNull TextView txtSaldoMaximoDialog) {
    this.rootView = rootView;
    this.editTextQuantidadeDialog = editTextQuantidadeDialog;
    this.seekBarQuantidadeDialog = seekBarQuantidadeDialog;
    this.txtSaldoMaximoDialog = txtSaldoMaximoDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAjustarQuantidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAjustarQuantidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ajustar_quantidade, parent, false);
    // Attaching by hand after a non-attaching inflate keeps the inflated root, not the parent, as
    // the value passed to bind. attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAjustarQuantidadeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that, on failure, it already names the view that was
      // not found.
      id = R.id.editTextQuantidadeDialog;
      EditText editTextQuantidadeDialog = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantidadeDialog == null) {
        break missingId;
      }

      id = R.id.seekBarQuantidadeDialog;
      SeekBar seekBarQuantidadeDialog = ViewBindings.findChildViewById(rootView, id);
      if (seekBarQuantidadeDialog == null) {
        break missingId;
      }

      id = R.id.txtSaldoMaximoDialog;
      TextView txtSaldoMaximoDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoMaximoDialog == null) {
        break missingId;
      }

      // All three views were found, so each @NonNull field receives a non-null view.
      return new DialogAjustarQuantidadeBinding((LinearLayout) rootView, editTextQuantidadeDialog,
          seekBarQuantidadeDialog, txtSaldoMaximoDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
