/*
 * Wraps the treinamento_participante_itens_activity layout, holding final references to its
 * LinearLayout root and four TextViews: txtIdTel, txtNome, txtSituacao and txtSupervisao. Each
 * inflate overload inflates the layout and hands the root to bind, which looks up the four views
 * in order. bind returns a complete binding or throws an exception naming the first view it could
 * not find.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class TreinamentoParticipanteItensActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtIdTel;

  @NonNull
  public final TextView txtNome;

  @NonNull
  public final TextView txtSituacao;

  @NonNull
  public final TextView txtSupervisao;

  /**
   * Private, so bind is the only way to build an instance; it passes each view only after
   * confirming it is non-null.
   */
  private TreinamentoParticipanteItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtIdTel, @NonNull TextView txtNome, @NonNull TextView txtSituacao,
      @NonNull TextView txtSupervisao) {
    this.rootView = rootView;
    this.txtIdTel = txtIdTel;
    this.txtNome = txtNome;
    this.txtSituacao = txtSituacao;
    this.txtSupervisao = txtSupervisao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoParticipanteItensActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoParticipanteItensActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when requested, is done below so bind
    // still gets the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.treinamento_participante_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoParticipanteItensActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null: if txtIdTel is absent, the other three views are never
      // searched.
      id = R.id.txtIdTel;
      TextView txtIdTel = ViewBindings.findChildViewById(rootView, id);
      if (txtIdTel == null) {
        break missingId;
      }

      id = R.id.txtNome;
      TextView txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      id = R.id.txtSituacao;
      TextView txtSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacao == null) {
        break missingId;
      }

      id = R.id.txtSupervisao;
      TextView txtSupervisao = ViewBindings.findChildViewById(rootView, id);
      if (txtSupervisao == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; a root of another
      // class throws ClassCastException here.
      return new TreinamentoParticipanteItensActivityBinding((LinearLayout) rootView, txtIdTel,
          txtNome, txtSituacao, txtSupervisao);
    }
    // id holds the failed lookup, and getResourceName turns it into the readable
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
