/*
 * Maps the views of the abastecimento_activity layout to typed final fields, so callers need no
 * repeated findViewById calls. Callers either use inflate, which inflates the layout, optionally
 * adds it to a parent and then calls bind, or call bind directly on a view already inflated from
 * this layout. bind looks up each child id in a fixed order and calls the private constructor only
 * when every lookup succeeds. A missing id ends in a NullPointerException that names the resource,
 * so removing or renaming an id in the layout fails at bind time rather than later.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AbastecimentoActivityBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to RelativeLayout, so the layout
   * root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is final and set from a non-null lookup in bind, so
   * callers can read it directly without null checks.
   */
  @NonNull
  public final TextView aplicacaoObrasTitulo;

  @NonNull
  public final ImageButton btnRemoverFoto;

  @NonNull
  public final Button btnSolicitarCreditoAbastecimento;

  @NonNull
  public final LinearLayout captureButtonLayout;

  @NonNull
  public final CardView cardViewFoto;

  @NonNull
  public final CardView cardViewTicket;

  @NonNull
  public final CardView cardViewValeCard;

  @NonNull
  public final EditText editInformacoesAdicionais;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final EditText editTextPlaca;

  /**
   * Declared as a Material TextInputEditText, not a plain EditText. If the view with this id has
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText editTextVeiculo;

  @NonNull
  public final EditText editValorSolicitado;

  @NonNull
  public final ImageButton imageButtonPesquisarPlaca;

  @NonNull
  public final ImageView imageViewPreview;

  @NonNull
  public final LinearLayout linearLayoutCampos;

  @NonNull
  public final RelativeLayout relativeLayoutPesquisaVeiculo;

  @NonNull
  public final ScrollView scrollViewConteudo;

  @NonNull
  public final Spinner spinnerMotivo;

  @NonNull
  public final TextInputLayout textInputLayoutVeiculo;

  @NonNull
  public final TextView textViewSaldoAtual;

  @NonNull
  public final TextView txtViewFrequenciaRegiao;

  @NonNull
  public final TextView txtViewInformacoesAdicionais;

  @NonNull
  public final TextView txtViewValorOdometro;

  @NonNull
  public final TextView txtViewValorSolicitado;

  /**
   * Private, so instances come only from bind, which passes arguments it has already checked for
   * null.
   */
  private AbastecimentoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aplicacaoObrasTitulo, @NonNull ImageButton btnRemoverFoto,
      @NonNull Button btnSolicitarCreditoAbastecimento, @NonNull LinearLayout captureButtonLayout,
      @NonNull CardView cardViewFoto, @NonNull CardView cardViewTicket,
      @NonNull CardView cardViewValeCard, @NonNull EditText editInformacoesAdicionais,
      @NonNull EditText editOdometro, @NonNull EditText editTextPlaca,
      @NonNull TextInputEditText editTextVeiculo, @NonNull EditText editValorSolicitado,
      @NonNull ImageButton imageButtonPesquisarPlaca, @NonNull ImageView imageViewPreview,
      @NonNull LinearLayout linearLayoutCampos,
      @NonNull RelativeLayout relativeLayoutPesquisaVeiculo, @NonNull ScrollView scrollViewConteudo,
      @NonNull Spinner spinnerMotivo, @NonNull TextInputLayout textInputLayoutVeiculo,
      @NonNull TextView textViewSaldoAtual, @NonNull TextView txtViewFrequenciaRegiao,
      @NonNull TextView txtViewInformacoesAdicionais, @NonNull TextView txtViewValorOdometro,
      @NonNull TextView txtViewValorSolicitado) {
    this.rootView = rootView;
    this.aplicacaoObrasTitulo = aplicacaoObrasTitulo;
    this.btnRemoverFoto = btnRemoverFoto;
    this.btnSolicitarCreditoAbastecimento = btnSolicitarCreditoAbastecimento;
    this.captureButtonLayout = captureButtonLayout;
    this.cardViewFoto = cardViewFoto;
    this.cardViewTicket = cardViewTicket;
    this.cardViewValeCard = cardViewValeCard;
    this.editInformacoesAdicionais = editInformacoesAdicionais;
    this.editOdometro = editOdometro;
    this.editTextPlaca = editTextPlaca;
    this.editTextVeiculo = editTextVeiculo;
    this.editValorSolicitado = editValorSolicitado;
    this.imageButtonPesquisarPlaca = imageButtonPesquisarPlaca;
    this.imageViewPreview = imageViewPreview;
    this.linearLayoutCampos = linearLayoutCampos;
    this.relativeLayoutPesquisaVeiculo = relativeLayoutPesquisaVeiculo;
    this.scrollViewConteudo = scrollViewConteudo;
    this.spinnerMotivo = spinnerMotivo;
    this.textInputLayoutVeiculo = textInputLayoutVeiculo;
    this.textViewSaldoAtual = textViewSaldoAtual;
    this.txtViewFrequenciaRegiao = txtViewFrequenciaRegiao;
    this.txtViewInformacoesAdicionais = txtViewInformacoesAdicionais;
    this.txtViewValorOdometro = txtViewValorOdometro;
    this.txtViewValorSolicitado = txtViewValorSolicitado;
  }

  /**
   * Returns the same view object that was given to bind, so it is the view to place on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, layout parameters declared on
   * the XML root are not resolved against any container.
   */
  @NonNull
  public static AbastecimentoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbastecimentoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false and adds the view afterward. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.abastecimento_activity, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    // The one-argument overload passes null together with false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on one created by inflate.
   */
  @NonNull
  public static AbastecimentoActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the return to the exception code, with
    // id still holding the id that failed. Leaving the block normally is not possible, because its
    // last statement returns.
    missingId: {
      id = R.id.aplicacaoObrasTitulo;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has this id.
      TextView aplicacaoObrasTitulo = ViewBindings.findChildViewById(rootView, id);
      if (aplicacaoObrasTitulo == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported. For example, if both this view and
      // txtViewValorSolicitado were missing, the exception would name only btnRemoverFoto.
      id = R.id.btnRemoverFoto;
      ImageButton btnRemoverFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoverFoto == null) {
        break missingId;
      }

      id = R.id.btnSolicitarCreditoAbastecimento;
      Button btnSolicitarCreditoAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (btnSolicitarCreditoAbastecimento == null) {
        break missingId;
      }

      id = R.id.captureButtonLayout;
      LinearLayout captureButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonLayout == null) {
        break missingId;
      }

      id = R.id.cardViewFoto;
      CardView cardViewFoto = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFoto == null) {
        break missingId;
      }

      id = R.id.cardViewTicket;
      CardView cardViewTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTicket == null) {
        break missingId;
      }

      id = R.id.cardViewValeCard;
      CardView cardViewValeCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewValeCard == null) {
        break missingId;
      }

      id = R.id.editInformacoesAdicionais;
      EditText editInformacoesAdicionais = ViewBindings.findChildViewById(rootView, id);
      if (editInformacoesAdicionais == null) {
        break missingId;
      }

      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      id = R.id.editTextPlaca;
      EditText editTextPlaca = ViewBindings.findChildViewById(rootView, id);
      if (editTextPlaca == null) {
        break missingId;
      }

      id = R.id.editTextVeiculo;
      TextInputEditText editTextVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (editTextVeiculo == null) {
        break missingId;
      }

      id = R.id.editValorSolicitado;
      EditText editValorSolicitado = ViewBindings.findChildViewById(rootView, id);
      if (editValorSolicitado == null) {
        break missingId;
      }

      id = R.id.imageButtonPesquisarPlaca;
      ImageButton imageButtonPesquisarPlaca = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPesquisarPlaca == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.linearLayoutCampos;
      LinearLayout linearLayoutCampos = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCampos == null) {
        break missingId;
      }

      id = R.id.relativeLayoutPesquisaVeiculo;
      RelativeLayout relativeLayoutPesquisaVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutPesquisaVeiculo == null) {
        break missingId;
      }

      id = R.id.scrollViewConteudo;
      ScrollView scrollViewConteudo = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewConteudo == null) {
        break missingId;
      }

      id = R.id.spinnerMotivo;
      Spinner spinnerMotivo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMotivo == null) {
        break missingId;
      }

      id = R.id.textInputLayoutVeiculo;
      // The layout and its edit text are looked up independently by id. bind does not check that
      // one contains the other.
      TextInputLayout textInputLayoutVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutVeiculo == null) {
        break missingId;
      }

      id = R.id.textViewSaldoAtual;
      TextView textViewSaldoAtual = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoAtual == null) {
        break missingId;
      }

      id = R.id.txtViewFrequenciaRegiao;
      TextView txtViewFrequenciaRegiao = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFrequenciaRegiao == null) {
        break missingId;
      }

      id = R.id.txtViewInformacoesAdicionais;
      TextView txtViewInformacoesAdicionais = ViewBindings.findChildViewById(rootView, id);
      if (txtViewInformacoesAdicionais == null) {
        break missingId;
      }

      id = R.id.txtViewValorOdometro;
      TextView txtViewValorOdometro = ViewBindings.findChildViewById(rootView, id);
      if (txtViewValorOdometro == null) {
        break missingId;
      }

      id = R.id.txtViewValorSolicitado;
      TextView txtViewValorSolicitado = ViewBindings.findChildViewById(rootView, id);
      if (txtViewValorSolicitado == null) {
        break missingId;
      }

      // Runs only when all 24 child lookups succeeded. A root that is not a RelativeLayout fails
      // here with ClassCastException rather than with the missing-id exception.
      return new AbastecimentoActivityBinding((RelativeLayout) rootView, aplicacaoObrasTitulo,
          btnRemoverFoto, btnSolicitarCreditoAbastecimento, captureButtonLayout, cardViewFoto,
          cardViewTicket, cardViewValeCard, editInformacoesAdicionais, editOdometro, editTextPlaca,
          editTextVeiculo, editValorSolicitado, imageButtonPesquisarPlaca, imageViewPreview,
          linearLayoutCampos, relativeLayoutPesquisaVeiculo, scrollViewConteudo, spinnerMotivo,
          textInputLayoutVeiculo, textViewSaldoAtual, txtViewFrequenciaRegiao,
          txtViewInformacoesAdicionais, txtViewValorOdometro, txtViewValorSolicitado);
    }
    // getResourceName turns the numeric id into its full resource name. A missing editOdometro is
    // therefore reported with an entry name ending in id/editOdometro rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
