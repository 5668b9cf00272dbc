/*
 * Binds the inspection layout inspecao_activity, rooted at a LinearLayout, to fourteen required
 * child views of eight widget types, among them MaterialCheckBoxes, a ListView and a search
 * ImageButton. inflate builds the tree and calls bind, which looks each child up by ID in field
 * order and stops at the first one not found. If every child is found, bind passes them all to the
 * private constructor. The fields are final and public, so callers read the views directly but
 * cannot replace them.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import com.google.android.material.checkbox.MaterialCheckBox;

public final class InspecaoActivityBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout; it is the same object bind received, after a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once bind returns, since any absent child makes bind throw
   * before the constructor runs.
   */
  @NonNull
  public final Button buttonInspecaoEpi;

  @NonNull
  public final Button buttonInspecaoFerramental;

  @NonNull
  public final Button buttonInspecaoUniforme;

  @NonNull
  public final MaterialCheckBox checkboxAvaliarOutroUsuario;

  @NonNull
  public final MaterialCheckBox checkboxFiltrarPendentes;

  @NonNull
  public final MaterialCheckBox checkboxInspecaoParcial;

  @NonNull
  public final EditText editTextIdTel;

  @NonNull
  public final ImageButton imageButtonPesquisar;

  @NonNull
  public final ImageView imgInformacao;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout relativeLayoutPesquisaUsuarioEpi;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView textViewInspecaoAvancar;

  @NonNull
  public final TextView textViewUsuarioSelecionado;

  /**
   * Private, so bind is the only path that creates an instance; the arguments are positional and
   * must follow the parameter order used in the bind call.
   */
  private InspecaoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonInspecaoEpi, @NonNull Button buttonInspecaoFerramental,
      @NonNull Button buttonInspecaoUniforme, @NonNull MaterialCheckBox checkboxAvaliarOutroUsuario,
      @NonNull MaterialCheckBox checkboxFiltrarPendentes,
      @NonNull MaterialCheckBox checkboxInspecaoParcial, @NonNull EditText editTextIdTel,
      @NonNull ImageButton imageButtonPesquisar, @NonNull ImageView imgInformacao,
      @NonNull ListView listView, @NonNull RelativeLayout relativeLayoutPesquisaUsuarioEpi,
      @NonNull TextView textInformacao, @NonNull TextView textViewInspecaoAvancar,
      @NonNull TextView textViewUsuarioSelecionado) {
    this.rootView = rootView;
    this.buttonInspecaoEpi = buttonInspecaoEpi;
    this.buttonInspecaoFerramental = buttonInspecaoFerramental;
    this.buttonInspecaoUniforme = buttonInspecaoUniforme;
    this.checkboxAvaliarOutroUsuario = checkboxAvaliarOutroUsuario;
    this.checkboxFiltrarPendentes = checkboxFiltrarPendentes;
    this.checkboxInspecaoParcial = checkboxInspecaoParcial;
    this.editTextIdTel = editTextIdTel;
    this.imageButtonPesquisar = imageButtonPesquisar;
    this.imgInformacao = imgInformacao;
    this.listView = listView;
    this.relativeLayoutPesquisaUsuarioEpi = relativeLayoutPesquisaUsuarioEpi;
    this.textInformacao = textInformacao;
    this.textViewInspecaoAvancar = textViewInspecaoAvancar;
    this.textViewUsuarioSelecionado = textViewUsuarioSelecionado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, the view a caller must place in a container when inflate was
    // called without attaching.
    return rootView;
  }

  @NonNull
  public static InspecaoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspecaoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here regardless of the flag; when attachToParent is true the
    // addView below attaches, and a null parent at that point throws NullPointerException.
    View root = inflater.inflate(R.layout.inspecao_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing child throws only after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static InspecaoActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name.
    int id;
    // Every lookup assigns id before searching, so on any break id names the view that was
    // missing, not a later one.
    missingId: {
      id = R.id.buttonInspecaoEpi;
      Button buttonInspecaoEpi = ViewBindings.findChildViewById(rootView, id);
      if (buttonInspecaoEpi == null) {
        break missingId;
      }

      id = R.id.buttonInspecaoFerramental;
      Button buttonInspecaoFerramental = ViewBindings.findChildViewById(rootView, id);
      if (buttonInspecaoFerramental == null) {
        break missingId;
      }

      id = R.id.buttonInspecaoUniforme;
      Button buttonInspecaoUniforme = ViewBindings.findChildViewById(rootView, id);
      if (buttonInspecaoUniforme == null) {
        break missingId;
      }

      id = R.id.checkboxAvaliarOutroUsuario;
      // findChildViewById is generic and its result type comes from the assignment, so a view with
      // this ID that is not a MaterialCheckBox throws ClassCastException here rather than counting
      // as missing.
      MaterialCheckBox checkboxAvaliarOutroUsuario = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAvaliarOutroUsuario == null) {
        break missingId;
      }

      id = R.id.checkboxFiltrarPendentes;
      MaterialCheckBox checkboxFiltrarPendentes = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFiltrarPendentes == null) {
        break missingId;
      }

      id = R.id.checkboxInspecaoParcial;
      MaterialCheckBox checkboxInspecaoParcial = ViewBindings.findChildViewById(rootView, id);
      if (checkboxInspecaoParcial == null) {
        break missingId;
      }

      id = R.id.editTextIdTel;
      EditText editTextIdTel = ViewBindings.findChildViewById(rootView, id);
      if (editTextIdTel == null) {
        break missingId;
      }

      id = R.id.imageButtonPesquisar;
      ImageButton imageButtonPesquisar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPesquisar == null) {
        break missingId;
      }

      id = R.id.imgInformacao;
      ImageView imgInformacao = ViewBindings.findChildViewById(rootView, id);
      if (imgInformacao == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutPesquisaUsuarioEpi;
      RelativeLayout relativeLayoutPesquisaUsuarioEpi = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutPesquisaUsuarioEpi == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.textViewInspecaoAvancar;
      TextView textViewInspecaoAvancar = ViewBindings.findChildViewById(rootView, id);
      if (textViewInspecaoAvancar == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioSelecionado;
      TextView textViewUsuarioSelecionado = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioSelecionado == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type; the
      // fourteen children are passed in the same order as the constructor's parameters.
      return new InspecaoActivityBinding((LinearLayout) rootView, buttonInspecaoEpi,
          buttonInspecaoFerramental, buttonInspecaoUniforme, checkboxAvaliarOutroUsuario,
          checkboxFiltrarPendentes, checkboxInspecaoParcial, editTextIdTel, imageButtonPesquisar,
          imgInformacao, listView, relativeLayoutPesquisaUsuarioEpi, textInformacao,
          textViewInspecaoAvancar, textViewUsuarioSelecionado);
    }
    // The name has the form package:type/entry, for example "Missing required view with ID:
    // br.com.cyrorel:id/listView". The exception is a NullPointerException, not a resource
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
