/*
 * Binds the devolucao_resumo_layout screen: a ScrollView root holding a Button, a RecyclerView and
 * four TextViews. Inflation always finishes in bind, which resolves the six child ids one after
 * another and stops at the first that is not in the tree. Only a complete lookup reaches the
 * constructor, so an instance never carries a null field. An incomplete layout fails at once with
 * a NullPointerException naming the missing id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class DevolucaoResumoLayoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the concrete root without a cast at the call site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonInserirDevolucao;

  @NonNull
  public final RecyclerView recyclerViewMateriaisResumo;

  @NonNull
  public final TextView txtDevolucaoResumoCidade;

  @NonNull
  public final TextView txtDevolucaoResumoClassificacao;

  @NonNull
  public final TextView txtDevolucaoResumoOperadora;

  @NonNull
  public final TextView txtDevolucaoResumoSegmento;

  private DevolucaoResumoLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonInserirDevolucao, @NonNull RecyclerView recyclerViewMateriaisResumo,
      @NonNull TextView txtDevolucaoResumoCidade,
      @NonNull TextView txtDevolucaoResumoClassificacao,
      @NonNull TextView txtDevolucaoResumoOperadora, @NonNull TextView txtDevolucaoResumoSegmento) {
    this.rootView = rootView;
    this.buttonInserirDevolucao = buttonInserirDevolucao;
    this.recyclerViewMateriaisResumo = recyclerViewMateriaisResumo;
    this.txtDevolucaoResumoCidade = txtDevolucaoResumoCidade;
    this.txtDevolucaoResumoClassificacao = txtDevolucaoResumoClassificacao;
    this.txtDevolucaoResumoOperadora = txtDevolucaoResumoOperadora;
    this.txtDevolucaoResumoSegmento = txtDevolucaoResumoSegmento;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DevolucaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevolucaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent lets the inflater build layout params
    // for the root, and the optional addView below does the attaching. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.devolucao_resumo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevolucaoResumoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters and the first null wins. If
      // both the button and the RecyclerView are missing, the message names only
      // buttonInserirDevolucao.
      id = R.id.buttonInserirDevolucao;
      Button buttonInserirDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (buttonInserirDevolucao == null) {
        break missingId;
      }

      id = R.id.recyclerViewMateriaisResumo;
      RecyclerView recyclerViewMateriaisResumo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMateriaisResumo == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoResumoCidade;
      TextView txtDevolucaoResumoCidade = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoCidade == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoResumoClassificacao;
      TextView txtDevolucaoResumoClassificacao = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoClassificacao == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoResumoOperadora;
      TextView txtDevolucaoResumoOperadora = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoOperadora == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoResumoSegmento;
      TextView txtDevolucaoResumoSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoSegmento == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast requires the layout root to be
      // a ScrollView, otherwise ClassCastException is thrown instead of the missing-view error.
      return new DevolucaoResumoLayoutBinding((ScrollView) rootView, buttonInserirDevolucao,
          recyclerViewMateriaisResumo, txtDevolucaoResumoCidade, txtDevolucaoResumoClassificacao,
          txtDevolucaoResumoOperadora, txtDevolucaoResumoSegmento);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName
    // expands it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
