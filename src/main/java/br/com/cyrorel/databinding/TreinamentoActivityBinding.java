/*
 * Inflates or wraps the treinamento_activity layout and keeps typed, final references to its root
 * LinearLayout and ten child views, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. bind looks up
 * every child by id in a fixed order and either builds the binding or throws an exception naming
 * the first id it could not find, so a returned instance never holds a null view.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class TreinamentoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmarPresenca;

  @NonNull
  public final Button btnDocTreinamento;

  @NonNull
  public final Button btnMeusParticipantes;

  @NonNull
  public final Button btnOutraSupervisao;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgLocalidade;

  @NonNull
  public final RecyclerView recyclerViewItens;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textLocalidade;

  @NonNull
  public final TextView txtVersao;

  private TreinamentoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmarPresenca, @NonNull Button btnDocTreinamento,
      @NonNull Button btnMeusParticipantes, @NonNull Button btnOutraSupervisao,
      @NonNull ImageView imgInformacao, @NonNull ImageView imgLocalidade,
      @NonNull RecyclerView recyclerViewItens, @NonNull TextView textInformacao,
      @NonNull TextView textLocalidade, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.btnConfirmarPresenca = btnConfirmarPresenca;
    this.btnDocTreinamento = btnDocTreinamento;
    this.btnMeusParticipantes = btnMeusParticipantes;
    this.btnOutraSupervisao = btnOutraSupervisao;
    this.imgInformacao = imgInformacao;
    this.imgLocalidade = imgLocalidade;
    this.recyclerViewItens = recyclerViewItens;
    this.textInformacao = textInformacao;
    this.textLocalidade = textLocalidade;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root gets no layout params from a container and
    // stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is always false, because an
    // attached inflate would return the parent; the manual addView below keeps bind working on the
    // inflated root itself.
    View root = inflater.inflate(R.layout.treinamento_activity, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the id that failed.
    missingId: {
      // Lookups stop at the first null, so if both imgInformacao and txtVersao were absent, only
      // imgInformacao would be named.
      id = R.id.btnConfirmarPresenca;
      Button btnConfirmarPresenca = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarPresenca == null) {
        break missingId;
      }

      id = R.id.btnDocTreinamento;
      Button btnDocTreinamento = ViewBindings.findChildViewById(rootView, id);
      if (btnDocTreinamento == null) {
        break missingId;
      }

      id = R.id.btnMeusParticipantes;
      Button btnMeusParticipantes = ViewBindings.findChildViewById(rootView, id);
      if (btnMeusParticipantes == null) {
        break missingId;
      }

      id = R.id.btnOutraSupervisao;
      Button btnOutraSupervisao = ViewBindings.findChildViewById(rootView, id);
      if (btnOutraSupervisao == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      id = R.id.recyclerViewItens;
      RecyclerView recyclerViewItens = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItens == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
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

      // The cast comes only after every child was found, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new TreinamentoActivityBinding((LinearLayout) rootView, btnConfirmarPresenca,
          btnDocTreinamento, btnMeusParticipantes, btnOutraSupervisao, imgInformacao,
          imgLocalidade, recyclerViewItens, textInformacao, textLocalidade, txtVersao);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
