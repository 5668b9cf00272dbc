/*
 * Turns the retirada_ordem_servico_detalhada_activity layout into one object of typed view
 * references. inflate builds the view tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up fifteen child views by id and, once all are found, hands them with the root
 * to the private constructor. Because bind is the only caller of that constructor, every instance
 * holds a complete set of views, and a missing id or a root that is not a ScrollView ends in an
 * exception.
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

public final class RetiradaOrdemServicoDetalhadaActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView chatScrollView;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Bound through the platform id android.R.id.list rather than the app's R class, so the layout
   * must give this ListView that framework id.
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
   * Called only from bind after every lookup has succeeded, so each argument is already non-null;
   * it just stores the references.
   */
  private RetiradaOrdemServicoDetalhadaActivityBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView chatScrollView, @NonNull ImageView imgLogo, @NonNull ListView list,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView txtData, @NonNull TextView txtIdAplicacao, @NonNull TextView txtIdServico,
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
  public static RetiradaOrdemServicoDetalhadaActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the layout's root gets no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetiradaOrdemServicoDetalhadaActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params that fit it. attachToRoot is
    // forced false so that inflate returns the layout's own root rather than the parent, which is
    // what bind needs; the view is then added by hand below.
    View root = inflater.inflate(R.layout.retirada_ordem_servico_detalhada_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this line throws
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetiradaOrdemServicoDetalhadaActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup records its id before searching. For example, with imgLogo present but txtData
      // absent, the block exits at the seventh lookup and id stays R.id.txtData.
      id = R.id.chat_ScrollView;
      ScrollView chatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollView == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // A miss here is reported as android:id/list, because getResourceName prefixes the package
      // that owns the id.
      id = android.R.id.list;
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

      // The root is cast only after all fifteen children are found, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new RetiradaOrdemServicoDetalhadaActivityBinding((ScrollView) rootView, chatScrollView,
          imgLogo, list, textView3, textView4, textViewUsuarioInfo, txtData, txtIdAplicacao,
          txtIdServico, txtIdServicoItem, txtNumeroOs, txtObservacao, txtSituacao, txtTerminal,
          txtTitulo);
    }
    // id still holds the lookup that failed, so the message names the earliest missing view in
    // field order, e.g. "br.com.cyrorel:id/imgLogo".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, which can differ from the field name: a missing
    // chatScrollView is reported under chat_ScrollView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
