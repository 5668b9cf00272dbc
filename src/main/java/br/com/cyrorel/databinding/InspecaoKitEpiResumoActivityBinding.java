/*
 * Gives typed access to the views of the inspection summary screen. Both inflate overloads load
 * the layout and pass the tree to bind. bind looks up twelve required views by id and only then
 * calls the private constructor, so each instance holds every view. Code that already has a tree
 * inflated from this layout can call bind directly and gets the same checks. All fields are final
 * and set once, and getRoot returns the ScrollView at the top of the tree.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * Holds references only; it adds no behaviour to the views, so anything set on them (adapters,
 * listeners, spinner items) is the caller's job after binding.
 */
public final class InspecaoKitEpiResumoActivityBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ScrollView, so getRoot returns the
   * tree's top view and not a copy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnResumoFinalizar;

  @NonNull
  public final Button btnResumoVoltar;

  @NonNull
  public final LinearLayout linearLayoutItensAguardandoDisponibilidade;

  @NonNull
  public final LinearLayout linearLayoutItensAguardandoRetirada;

  @NonNull
  public final LinearLayout linearLayoutItensSelecionados;

  @NonNull
  public final RecyclerView recyclerViewItensAguardandoDisponibilidade;

  @NonNull
  public final RecyclerView recyclerViewItensAguardandoRetirada;

  @NonNull
  public final RecyclerView recyclerViewItensSelecionados;

  @NonNull
  public final Spinner spinnerCidadeRetirada;

  @NonNull
  public final TextView textViewUsuarioDestinmo;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtCodigoBarras;

  /**
   * Private so that bind is the only way in, which is what guarantees every public field below is
   * non-null.
   */
  private InspecaoKitEpiResumoActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnResumoFinalizar, @NonNull Button btnResumoVoltar,
      @NonNull LinearLayout linearLayoutItensAguardandoDisponibilidade,
      @NonNull LinearLayout linearLayoutItensAguardandoRetirada,
      @NonNull LinearLayout linearLayoutItensSelecionados,
      @NonNull RecyclerView recyclerViewItensAguardandoDisponibilidade,
      @NonNull RecyclerView recyclerViewItensAguardandoRetirada,
      @NonNull RecyclerView recyclerViewItensSelecionados, @NonNull Spinner spinnerCidadeRetirada,
      @NonNull TextView textViewUsuarioDestinmo, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView txtCodigoBarras) {
    this.rootView = rootView;
    this.btnResumoFinalizar = btnResumoFinalizar;
    this.btnResumoVoltar = btnResumoVoltar;
    this.linearLayoutItensAguardandoDisponibilidade = linearLayoutItensAguardandoDisponibilidade;
    this.linearLayoutItensAguardandoRetirada = linearLayoutItensAguardandoRetirada;
    this.linearLayoutItensSelecionados = linearLayoutItensSelecionados;
    this.recyclerViewItensAguardandoDisponibilidade = recyclerViewItensAguardandoDisponibilidade;
    this.recyclerViewItensAguardandoRetirada = recyclerViewItensAguardandoRetirada;
    this.recyclerViewItensSelecionados = recyclerViewItensSelecionados;
    this.spinnerCidadeRetirada = spinnerCidadeRetirada;
    this.textViewUsuarioDestinmo = textViewUsuarioDestinmo;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtCodigoBarras = txtCodigoBarras;
  }

  /**
   * Declares ScrollView instead of View as its return type, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InspecaoKitEpiResumoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspecaoKitEpiResumoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and that root is what bind needs; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.inspecao_kit_epi_resumo_activity, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent makes the addView
    // call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspecaoKitEpiResumoActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of id. If btnResumoVoltar and txtCodigoBarras were both
    // absent, only btnResumoVoltar would be named, because the break happens on the second lookup.
    missingId: {
      id = R.id.btnResumoFinalizar;
      // ViewBindings.findChildViewById searches below rootView and yields null when no view
      // carries the id. The assignment to the declared type has no runtime check on the view's
      // class.
      Button btnResumoFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumoFinalizar == null) {
        break missingId;
      }

      id = R.id.btnResumoVoltar;
      Button btnResumoVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumoVoltar == null) {
        break missingId;
      }

      id = R.id.linearLayoutItensAguardandoDisponibilidade;
      LinearLayout linearLayoutItensAguardandoDisponibilidade = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItensAguardandoDisponibilidade == null) {
        break missingId;
      }

      id = R.id.linearLayoutItensAguardandoRetirada;
      LinearLayout linearLayoutItensAguardandoRetirada = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItensAguardandoRetirada == null) {
        break missingId;
      }

      id = R.id.linearLayoutItensSelecionados;
      LinearLayout linearLayoutItensSelecionados = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItensSelecionados == null) {
        break missingId;
      }

      id = R.id.recyclerViewItensAguardandoDisponibilidade;
      RecyclerView recyclerViewItensAguardandoDisponibilidade = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItensAguardandoDisponibilidade == null) {
        break missingId;
      }

      id = R.id.recyclerViewItensAguardandoRetirada;
      RecyclerView recyclerViewItensAguardandoRetirada = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItensAguardandoRetirada == null) {
        break missingId;
      }

      id = R.id.recyclerViewItensSelecionados;
      RecyclerView recyclerViewItensSelecionados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItensSelecionados == null) {
        break missingId;
      }

      id = R.id.spinnerCidadeRetirada;
      Spinner spinnerCidadeRetirada = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCidadeRetirada == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioDestinmo;
      TextView textViewUsuarioDestinmo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioDestinmo == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtCodigoBarras;
      TextView txtCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (txtCodigoBarras == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose top view is not a
      // ScrollView. This happens even when every id was found, so bind only suits trees from this
      // layout.
      return new InspecaoKitEpiResumoActivityBinding((ScrollView) rootView, btnResumoFinalizar,
          btnResumoVoltar, linearLayoutItensAguardandoDisponibilidade,
          linearLayoutItensAguardandoRetirada, linearLayoutItensSelecionados,
          recyclerViewItensAguardandoDisponibilidade, recyclerViewItensAguardandoRetirada,
          recyclerViewItensSelecionados, spinnerCidadeRetirada, textViewUsuarioDestinmo,
          textViewUsuarioInfo, txtCodigoBarras);
    }
    // This is reached only through a break. getResourceName yields the package:type/entry form,
    // for example "br.com.cyrorel:id/txtCodigoBarras" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block. A missing view is a layout mismatch that shows up
    // at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
