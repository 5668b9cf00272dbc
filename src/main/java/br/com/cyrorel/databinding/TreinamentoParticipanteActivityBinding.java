/*
 * Binds the treinamento_participante_activity layout, keeping final references to its LinearLayout
 * root, the recyclerViewParticipantes RecyclerView and the txtVersao TextView. inflate builds the
 * view tree and passes its root to bind. bind either returns a binding with both children found or
 * throws an exception naming the absent one.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class TreinamentoParticipanteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewParticipantes;

  @NonNull
  public final TextView txtVersao;

  private TreinamentoParticipanteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewParticipantes, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.recyclerViewParticipantes = recyclerViewParticipantes;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreinamentoParticipanteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root is returned detached with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreinamentoParticipanteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind always receives the
    // root LinearLayout and not the parent; asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.treinamento_participante_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreinamentoParticipanteActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If recyclerViewParticipantes is absent, txtVersao is never looked up, and the message
      // names only the RecyclerView.
      id = R.id.recyclerViewParticipantes;
      RecyclerView recyclerViewParticipantes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParticipantes == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a root of another class throws
      // ClassCastException here.
      return new TreinamentoParticipanteActivityBinding((LinearLayout) rootView,
          recyclerViewParticipantes, txtVersao);
    }
    // Only reachable through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
