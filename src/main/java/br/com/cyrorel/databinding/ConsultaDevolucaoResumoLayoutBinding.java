/*
 * Binds a summary layout whose root is a ScrollView and which holds a second ScrollView, a
 * RecyclerView and six TextViews. The inflate overloads inflate the layout and pass the result to
 * bind. bind looks up the eight children one by one and only then builds the binding, so a caller
 * either gets all views or a NullPointerException naming the first missing one. getRoot hands back
 * the outer ScrollView that bind received.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class ConsultaDevolucaoResumoLayoutBinding implements ViewBinding {
  /**
   * The outer ScrollView. It is a different view from chatScrollView, which bind finds by its own
   * id inside the tree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under the id chat_ScrollView, whose spelling differs from this field's name. Renaming
   * that id in the layout removes R.id.chat_ScrollView and breaks the lookup in bind.
   */
  @NonNull
  public final ScrollView chatScrollView;

  @NonNull
  public final RecyclerView recyclerViewMateriaisResumo;

  @NonNull
  public final TextView txtDevolucaoCodigoSituacao;

  @NonNull
  public final TextView txtDevolucaoResumoCidade;

  @NonNull
  public final TextView txtDevolucaoResumoClassificacao;

  @NonNull
  public final TextView txtDevolucaoResumoSegmento;

  @NonNull
  public final TextView txtDevolucaoResumoSituacao;

  @NonNull
  public final TextView txtObservacao;

  /**
   * Takes the root plus eight children in the same order bind passes them. The six TextView
   * parameters share a type, so swapping two arguments would compile but mix up the fields.
   */
  private ConsultaDevolucaoResumoLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView chatScrollView, @NonNull RecyclerView recyclerViewMateriaisResumo,
      @NonNull TextView txtDevolucaoCodigoSituacao, @NonNull TextView txtDevolucaoResumoCidade,
      @NonNull TextView txtDevolucaoResumoClassificacao,
      @NonNull TextView txtDevolucaoResumoSegmento, @NonNull TextView txtDevolucaoResumoSituacao,
      @NonNull TextView txtObservacao) {
    this.rootView = rootView;
    this.chatScrollView = chatScrollView;
    this.recyclerViewMateriaisResumo = recyclerViewMateriaisResumo;
    this.txtDevolucaoCodigoSituacao = txtDevolucaoCodigoSituacao;
    this.txtDevolucaoResumoCidade = txtDevolucaoResumoCidade;
    this.txtDevolucaoResumoClassificacao = txtDevolucaoResumoClassificacao;
    this.txtDevolucaoResumoSegmento = txtDevolucaoResumoSegmento;
    this.txtDevolucaoResumoSituacao = txtDevolucaoResumoSituacao;
    this.txtObservacao = txtObservacao;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaDevolucaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root ScrollView gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaDevolucaoResumoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only informs the layout params. The explicit addView is
    // what attaches when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.consulta_devolucao_resumo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaDevolucaoResumoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if chat_ScrollView and recyclerViewMateriaisResumo are found but
      // txtDevolucaoCodigoSituacao is not, the break leaves id at R.id.txtDevolucaoCodigoSituacao.
      // The five TextViews after it are not searched.
      id = R.id.chat_ScrollView;
      ScrollView chatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMateriaisResumo;
      RecyclerView recyclerViewMateriaisResumo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMateriaisResumo == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoCodigoSituacao;
      TextView txtDevolucaoCodigoSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoCodigoSituacao == null) {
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

      id = R.id.txtDevolucaoResumoSegmento;
      TextView txtDevolucaoResumoSegmento = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoSegmento == null) {
        break missingId;
      }

      id = R.id.txtDevolucaoResumoSituacao;
      TextView txtDevolucaoResumoSituacao = ViewBindings.findChildViewById(rootView, id);
      if (txtDevolucaoResumoSituacao == null) {
        break missingId;
      }

      id = R.id.txtObservacao;
      TextView txtObservacao = ViewBindings.findChildViewById(rootView, id);
      if (txtObservacao == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the layout root to be a
      // ScrollView.
      return new ConsultaDevolucaoResumoLayoutBinding((ScrollView) rootView, chatScrollView,
          recyclerViewMateriaisResumo, txtDevolucaoCodigoSituacao, txtDevolucaoResumoCidade,
          txtDevolucaoResumoClassificacao, txtDevolucaoResumoSegmento, txtDevolucaoResumoSituacao,
          txtObservacao);
    }
    // Turns the id left by the break into its resource name, of the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
