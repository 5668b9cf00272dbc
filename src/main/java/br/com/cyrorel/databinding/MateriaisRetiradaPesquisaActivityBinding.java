/*
 * Gives typed access to the views of the materiais_retirada_pesquisa_activity layout, whose root
 * is a CheckableLinearLayout. The inflate overloads inflate that layout detached, optionally add
 * it to a parent and pass the root to bind. bind resolves thirteen required children in field
 * order and calls the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class MateriaisRetiradaPesquisaActivityBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final Button btnRetiradaPesqAvancar;

  @NonNull
  public final Button btnRetiradaPesqVoltar;

  /**
   * Typed as an ImageButton, an ImageView subclass, so text methods are not available through this
   * field.
   */
  @NonNull
  public final ImageButton btntxtRetiradaPesqPesquisar;

  /**
   * An AutoCompleteTextView, so suggestions can be supplied through its setAdapter method in
   * addition to plain text entry.
   */
  @NonNull
  public final AutoCompleteTextView edtRetiradaPesq;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ImageView imgRetiradaPesquisa;

  /**
   * Typed as RelativeLayout, while linearLayout4 is a LinearLayout; bind looks each up with its
   * declared type.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Found under the platform ID android.R.id.list, so a missing list is reported in the android
   * package rather than the app's.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtRetiradaPesqCodMaterial;

  @NonNull
  public final TextView txtRetiradaPesqInformacao;

  @NonNull
  public final TextView txtRetiradaPesqTitulo;

  /**
   * Private so that instances exist only after bind has checked all thirteen views.
   */
  private MateriaisRetiradaPesquisaActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull Button btnRetiradaPesqAvancar, @NonNull Button btnRetiradaPesqVoltar,
      @NonNull ImageButton btntxtRetiradaPesqPesquisar,
      @NonNull AutoCompleteTextView edtRetiradaPesq, @NonNull ImageView imgInformacao,
      @NonNull ImageView imgRetiradaPesquisa, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull ListView list,
      @NonNull TextView textViewUsuarioInfo, @NonNull TextView txtRetiradaPesqCodMaterial,
      @NonNull TextView txtRetiradaPesqInformacao, @NonNull TextView txtRetiradaPesqTitulo) {
    this.rootView = rootView;
    this.btnRetiradaPesqAvancar = btnRetiradaPesqAvancar;
    this.btnRetiradaPesqVoltar = btnRetiradaPesqVoltar;
    this.btntxtRetiradaPesqPesquisar = btntxtRetiradaPesqPesquisar;
    this.edtRetiradaPesq = edtRetiradaPesq;
    this.imgInformacao = imgInformacao;
    this.imgRetiradaPesquisa = imgRetiradaPesquisa;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.list = list;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtRetiradaPesqCodMaterial = txtRetiradaPesqCodMaterial;
    this.txtRetiradaPesqInformacao = txtRetiradaPesqInformacao;
    this.txtRetiradaPesqTitulo = txtRetiradaPesqTitulo;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisRetiradaPesquisaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisRetiradaPesquisaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is left to the next step, since an
    // inflater-attached root would already have a parent and addView would fail.
    View root = inflater.inflate(R.layout.materiais_retirada_pesquisa_activity, parent, false);
    // With attachToParent true, parent must be non-null. The root is added before bind, so it
    // stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisRetiradaPesquisaActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks to the throw with id still set. If edtRetiradaPesq and list were
    // both absent, the three earlier lookups would pass and the message would name
    // edtRetiradaPesq, the first of the two checked.
    missingId: {
      id = R.id.btnRetiradaPesqAvancar;
      Button btnRetiradaPesqAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnRetiradaPesqAvancar == null) {
        break missingId;
      }

      id = R.id.btnRetiradaPesqVoltar;
      Button btnRetiradaPesqVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnRetiradaPesqVoltar == null) {
        break missingId;
      }

      id = R.id.btntxtRetiradaPesqPesquisar;
      ImageButton btntxtRetiradaPesqPesquisar = ViewBindings.findChildViewById(rootView, id);
      if (btntxtRetiradaPesqPesquisar == null) {
        break missingId;
      }

      id = R.id.edtRetiradaPesq;
      AutoCompleteTextView edtRetiradaPesq = ViewBindings.findChildViewById(rootView, id);
      if (edtRetiradaPesq == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.imgRetiradaPesquisa;
      ImageView imgRetiradaPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (imgRetiradaPesquisa == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtRetiradaPesqCodMaterial;
      TextView txtRetiradaPesqCodMaterial = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiradaPesqCodMaterial == null) {
        break missingId;
      }

      id = R.id.txtRetiradaPesqInformacao;
      TextView txtRetiradaPesqInformacao = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiradaPesqInformacao == null) {
        break missingId;
      }

      id = R.id.txtRetiradaPesqTitulo;
      TextView txtRetiradaPesqTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiradaPesqTitulo == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist. The cast requires rootView to be a
      // CheckableLinearLayout, otherwise it throws ClassCastException.
      return new MateriaisRetiradaPesquisaActivityBinding((CheckableLinearLayout) rootView,
          btnRetiradaPesqAvancar, btnRetiradaPesqVoltar, btntxtRetiradaPesqPesquisar,
          edtRetiradaPesq, imgInformacao, imgRetiradaPesquisa, linearLayout3, linearLayout4, list,
          textViewUsuarioInfo, txtRetiradaPesqCodMaterial, txtRetiradaPesqInformacao,
          txtRetiradaPesqTitulo);
    }
    // Resolves the ID to its package:type/entry name; an ID these Resources do not know would
    // raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks an expected ID fails at inflate or bind time without
    // forcing callers to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
