/*
 * Maps the certificacao_qualidade_layout layout, rooted at a FrameLayout, to typed fields: three
 * buttons, an EditText, an ImageView, a RecyclerView and two TextViews. Creation always goes
 * through bind, whether it is called directly on an existing view or through inflate. bind only
 * returns once all eight children are found. A missing child ends bind with a NullPointerException
 * naming its resource, so code using the fields can rely on them being non-null.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

/**
 * Meets the ViewBinding getRoot contract with the FrameLayout root, the top of the hierarchy the
 * fields belong to.
 */
public final class CertificacaoQualidadeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCadastrarIdZeus;

  @NonNull
  public final Button buttonConsultarStatus;

  @NonNull
  public final Button buttonSolicitarCertificacaoQualidade;

  @NonNull
  public final EditText editTextFiltrar;

  @NonNull
  public final ImageView imgLocalidade;

  @NonNull
  public final RecyclerView recyclerViewCertificacaoQualidade;

  @NonNull
  public final TextView textViewUsuarioLogado;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null.
   */
  private CertificacaoQualidadeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCadastrarIdZeus, @NonNull Button buttonConsultarStatus,
      @NonNull Button buttonSolicitarCertificacaoQualidade, @NonNull EditText editTextFiltrar,
      @NonNull ImageView imgLocalidade, @NonNull RecyclerView recyclerViewCertificacaoQualidade,
      @NonNull TextView textViewUsuarioLogado, @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.buttonCadastrarIdZeus = buttonCadastrarIdZeus;
    this.buttonConsultarStatus = buttonConsultarStatus;
    this.buttonSolicitarCertificacaoQualidade = buttonSolicitarCertificacaoQualidade;
    this.editTextFiltrar = editTextFiltrar;
    this.imgLocalidade = imgLocalidade;
    this.recyclerViewCertificacaoQualidade = recyclerViewCertificacaoQualidade;
    this.textViewUsuarioLogado = textViewUsuarioLogado;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificacaoQualidadeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is neither attached nor given layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificacaoQualidadeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. Attachment is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.certificacao_qualidade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificacaoQualidadeLayoutBinding bind(@NonNull View rootView) {
    // Shared between the lookups and the error path, so the exception can name whichever lookup
    // failed.
    int id;
    missingId: {
      // Lookups follow field order. If editTextFiltrar and txtTitulo were both missing, the break
      // happens at editTextFiltrar, the fourth lookup, and only that view is reported.
      id = R.id.buttonCadastrarIdZeus;
      Button buttonCadastrarIdZeus = ViewBindings.findChildViewById(rootView, id);
      if (buttonCadastrarIdZeus == null) {
        break missingId;
      }

      id = R.id.buttonConsultarStatus;
      Button buttonConsultarStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsultarStatus == null) {
        break missingId;
      }

      id = R.id.buttonSolicitarCertificacaoQualidade;
      Button buttonSolicitarCertificacaoQualidade = ViewBindings.findChildViewById(rootView, id);
      if (buttonSolicitarCertificacaoQualidade == null) {
        break missingId;
      }

      id = R.id.editTextFiltrar;
      EditText editTextFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiltrar == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      id = R.id.recyclerViewCertificacaoQualidade;
      RecyclerView recyclerViewCertificacaoQualidade = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCertificacaoQualidade == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioLogado;
      TextView textViewUsuarioLogado = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioLogado == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // All eight views exist at this point. The cast to FrameLayout throws ClassCastException if
      // the root passed to bind has another type.
      return new CertificacaoQualidadeLayoutBinding((FrameLayout) rootView, buttonCadastrarIdZeus,
          buttonConsultarStatus, buttonSolicitarCertificacaoQualidade, editTextFiltrar,
          imgLocalidade, recyclerViewCertificacaoQualidade, textViewUsuarioLogado, txtTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in line with the @NonNull return of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
