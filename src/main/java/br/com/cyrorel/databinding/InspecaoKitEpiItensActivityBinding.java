/*
 * Binds inspecao_kit_epi_itens_activity, a LinearLayout-rooted layout, to eleven typed child
 * views, including the project's ThreeStateSwitch alongside buttons, an EditText, a SeekBar, a
 * Spinner, RelativeLayouts and TextViews. As in the other bindings here, inflate creates the tree
 * and passes it to bind. bind finds each child in field order and throws on the first one absent;
 * otherwise it builds the instance through the private constructor. The references are final, so
 * one binding stays tied to the view tree it was built from.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.ThreeStateSwitch;

public final class InspecaoKitEpiItensActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return it without a cast; bind performs the one cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAdicionarQuantidadeEpi;

  @NonNull
  public final Button buttonSubtrairQuantidadeEpi;

  @NonNull
  public final EditText editTextQuantidadeReposicao;

  @NonNull
  public final RelativeLayout relativeLayoutHeader;

  @NonNull
  public final RelativeLayout relativeLayoutQuantidadeEpi;

  @NonNull
  public final RelativeLayout relativeLayoutTamanhoNumeracao;

  @NonNull
  public final SeekBar seekBarEpi;

  @NonNull
  public final Spinner spinnerTamanhoNumeracao;

  @NonNull
  public final TextView textViewProduto;

  @NonNull
  public final TextView textViewTitulo;

  @NonNull
  public final ThreeStateSwitch threeState;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null.
   */
  private InspecaoKitEpiItensActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAdicionarQuantidadeEpi, @NonNull Button buttonSubtrairQuantidadeEpi,
      @NonNull EditText editTextQuantidadeReposicao, @NonNull RelativeLayout relativeLayoutHeader,
      @NonNull RelativeLayout relativeLayoutQuantidadeEpi,
      @NonNull RelativeLayout relativeLayoutTamanhoNumeracao, @NonNull SeekBar seekBarEpi,
      @NonNull Spinner spinnerTamanhoNumeracao, @NonNull TextView textViewProduto,
      @NonNull TextView textViewTitulo, @NonNull ThreeStateSwitch threeState) {
    this.rootView = rootView;
    this.buttonAdicionarQuantidadeEpi = buttonAdicionarQuantidadeEpi;
    this.buttonSubtrairQuantidadeEpi = buttonSubtrairQuantidadeEpi;
    this.editTextQuantidadeReposicao = editTextQuantidadeReposicao;
    this.relativeLayoutHeader = relativeLayoutHeader;
    this.relativeLayoutQuantidadeEpi = relativeLayoutQuantidadeEpi;
    this.relativeLayoutTamanhoNumeracao = relativeLayoutTamanhoNumeracao;
    this.seekBarEpi = seekBarEpi;
    this.spinnerTamanhoNumeracao = spinnerTamanhoNumeracao;
    this.textViewProduto = textViewProduto;
    this.textViewTitulo = textViewTitulo;
    this.threeState = threeState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspecaoKitEpiItensActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspecaoKitEpiItensActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is done by the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inspecao_kit_epi_itens_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in parent before bind runs, so a missing child throws
    // with the view left attached.
    return bind(root);
  }

  @NonNull
  public static InspecaoKitEpiItensActivityBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id still set to that child's ID. For
    // example, if spinnerTamanhoNumeracao is missing, textViewProduto, textViewTitulo and
    // threeState are never searched, and the message names the spinner.
    missingId: {
      id = R.id.buttonAdicionarQuantidadeEpi;
      Button buttonAdicionarQuantidadeEpi = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionarQuantidadeEpi == null) {
        break missingId;
      }

      id = R.id.buttonSubtrairQuantidadeEpi;
      Button buttonSubtrairQuantidadeEpi = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtrairQuantidadeEpi == null) {
        break missingId;
      }

      id = R.id.editTextQuantidadeReposicao;
      EditText editTextQuantidadeReposicao = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantidadeReposicao == null) {
        break missingId;
      }

      id = R.id.relativeLayoutHeader;
      RelativeLayout relativeLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutHeader == null) {
        break missingId;
      }

      id = R.id.relativeLayoutQuantidadeEpi;
      RelativeLayout relativeLayoutQuantidadeEpi = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutQuantidadeEpi == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTamanhoNumeracao;
      RelativeLayout relativeLayoutTamanhoNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTamanhoNumeracao == null) {
        break missingId;
      }

      id = R.id.seekBarEpi;
      SeekBar seekBarEpi = ViewBindings.findChildViewById(rootView, id);
      if (seekBarEpi == null) {
        break missingId;
      }

      id = R.id.spinnerTamanhoNumeracao;
      Spinner spinnerTamanhoNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTamanhoNumeracao == null) {
        break missingId;
      }

      id = R.id.textViewProduto;
      TextView textViewProduto = ViewBindings.findChildViewById(rootView, id);
      if (textViewProduto == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      id = R.id.threeState;
      // The result type comes from the assignment, so a view with this ID that is not a
      // ThreeStateSwitch fails with ClassCastException instead of counting as missing.
      ThreeStateSwitch threeState = ViewBindings.findChildViewById(rootView, id);
      if (threeState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast; the children go in the constructor's
      // parameter order.
      return new InspecaoKitEpiItensActivityBinding((LinearLayout) rootView,
          buttonAdicionarQuantidadeEpi, buttonSubtrairQuantidadeEpi, editTextQuantidadeReposicao,
          relativeLayoutHeader, relativeLayoutQuantidadeEpi, relativeLayoutTamanhoNumeracao,
          seekBarEpi, spinnerTamanhoNumeracao, textViewProduto, textViewTitulo, threeState);
    }
    // getResourceName gives a name like br.com.cyrorel:id/seekBarEpi, which is appended to the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
