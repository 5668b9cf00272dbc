/*
 * Wraps a layout whose LinearLayout root holds a RecyclerView, a TextView and an AppCompat
 * Toolbar. inflate creates the views and passes the root to bind. bind resolves the three children
 * by ID in order and constructs the binding only after all are found, so every public field is
 * non-null once an instance exists.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class NotificacoesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMensagens;

  @NonNull
  public final TextView textViewPrazoNotificacao;

  @NonNull
  public final Toolbar toolbar;

  private NotificacoesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewMensagens, @NonNull TextView textViewPrazoNotificacao,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewMensagens = recyclerViewMensagens;
    this.textViewPrazoNotificacao = textViewPrazoNotificacao;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificacoesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificacoesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, and the view is added by hand instead. This way the
    // value passed to bind is always the inflated root itself, whereas attaching through the
    // inflater would return the parent.
    View root = inflater.inflate(R.layout.notificacoes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificacoesActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order recycler_view_mensagens, textViewPrazoNotificacao, toolbar, and the
    // first null result breaks out with id still set to it. If both the TextView and the toolbar
    // are missing, only textViewPrazoNotificacao is reported.
    missingId: {
      id = R.id.recycler_view_mensagens;
      RecyclerView recyclerViewMensagens = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMensagens == null) {
        break missingId;
      }

      id = R.id.textViewPrazoNotificacao;
      TextView textViewPrazoNotificacao = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrazoNotificacao == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new NotificacoesActivityBinding((LinearLayout) rootView, recyclerViewMensagens,
          textViewPrazoNotificacao, toolbar);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception text names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
