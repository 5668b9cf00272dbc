/*
 * Binds the aplicacao_ordem_servico_detalhada_activity layout, whose root is a ScrollView, to
 * fifteen typed child-view fields. Both inflate overloads inflate the layout without letting the
 * inflater attach it, attach it to the parent only on request, and then hand the root to bind.
 * bind looks up each child in the order the fields are declared and stops at the first absent one,
 * throwing with that view's resource name. Otherwise it returns an instance whose fields are all
 * non-null and never reassigned.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class AplicacaoOrdemServicoDetalhadaActivityBinding implements ViewBinding {
  /**
   * The layout root, taken from the view passed to bind and cast to ScrollView. It is a different
   * object from chatScrollView, which is found below it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to the resource ID chat_ScrollView. The field name removes the underscore and changes
   * the case.
   */
  @NonNull
  public final ScrollView chatScrollView;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Bound to the platform ID android.R.id.list, not to an app-defined ID.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtIdAplicacao;

  @NonNull
  public final TextView txtIdServico;

  @NonNull
  public final TextView txtIdServicoItem;

  @NonNull
  public final TextView txtNumeroOs;

  @NonNull
  public final TextView txtObservacao;

  @NonNull
  public final TextView txtSituacao;

  @NonNull
  public final TextView txtTerminal;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Called only from bind once every lookup has returned a view, so no argument is null.
   */
  private AplicacaoOrdemServicoDetalhadaActivityBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView chatScrollView, @NonNull ImageView imgLogo, @NonNull ListView list,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView txtData,
      @NonNull TextView txtIdAplicacao, @NonNull TextView txtIdServico,
      @NonNull TextView txtIdServicoItem, @NonNull TextView txtNumeroOs,
      @NonNull TextView txtObservacao, @NonNull TextView txtSituacao, @NonNull TextView txtTerminal,
      @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.chatScrollView = chatScrollView;
    this.imgLogo = imgLogo;
    this.list = list;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtData = txtData;
    this.txtIdAplicacao = txtIdAplicacao;
    this.txtIdServico = txtIdServico;
    this.txtIdServicoItem = txtIdServicoItem;
    this.txtNumeroOs = txtNumeroOs;
    this.txtObservacao = txtObservacao;
    this.txtSituacao = txtSituacao;
    this.txtTerminal = txtTerminal;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AplicacaoOrdemServicoDetalhadaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AplicacaoOrdemServicoDetalhadaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, which bind expects. When a parent is
    // given, it still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.aplicacao_ordem_servico_detalhada_activity, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AplicacaoOrdemServicoDetalhadaActivityBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it identifies the absent view for
    // the message below.
    int id;
    // Labelled block: every failed lookup jumps past the return to the shared error path.
    missingId: {
      id = R.id.chat_ScrollView;
      // The lookup searches only below rootView, so this nested ScrollView must be a descendant.
      // The root itself would not satisfy it even if it carried this ID.
      ScrollView chatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollView == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = android.R.id.list;
      // Example: if this list were missing, id would be android.R.id.list at the break, and the
      // message would end with android:id/list.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtIdAplicacao;
      TextView txtIdAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (txtIdAplicacao == null) {
        break missingId;
      }

      id = R.id.txtIdServico;
      TextView txtIdServico = ViewBindings.findChildViewById(rootView, id);
      if (txtIdServico == null) {
        break missingId;
      }

      id = R.id.txtIdServicoItem;
      TextView txtIdServicoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtIdServicoItem == null) {
        break missingId;
      }

      id = R.id.txtNumeroOs;
      TextView txtNumeroOs = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroOs == null) {
        break missingId;
      }

      id = R.id.txtObservacao;
      TextView txtObservacao = ViewBindings.findChildViewById(rootView, id);
      if (txtObservacao == null) {
        break missingId;
      }

      id = R.id.txtSituacao;
      TextView txtSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacao == null) {
        break missingId;
      }

      id = R.id.txtTerminal;
      TextView txtTerminal = ViewBindings.findChildViewById(rootView, id);
      if (txtTerminal == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded. A root that is not a ScrollView
      // fails here with ClassCastException.
      return new AplicacaoOrdemServicoDetalhadaActivityBinding((ScrollView) rootView,
          chatScrollView, imgLogo, list, textView3, textView4, textViewUsuarioInfo, txtData,
          txtIdAplicacao, txtIdServico, txtIdServicoItem, txtNumeroOs, txtObservacao, txtSituacao,
          txtTerminal, txtTitulo);
    }
    // getResourceName maps the numeric ID to its package:type/entry form, so the message names the
    // absent view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
