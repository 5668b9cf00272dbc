/*
 * Binds the views of the visto_eletronico_activity layout to final public fields so callers reach
 * each widget without their own lookups. Either inflate overload inflates that layout and hands
 * its root to bind, or a caller passes an already inflated root straight to bind. bind searches
 * for all nineteen child ids in a fixed order. It builds the object only when every one is found,
 * so an instance never holds a null field. The first absent view ends the search with a
 * NullPointerException naming that id.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class VistoEletronicoActivityBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to LinearLayout. A root of any other type makes bind fail
   * with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLerQrCodeTreinamento;

  @NonNull
  public final ImageButton btnLimparData;

  @NonNull
  public final ImageButton btnPesquisarVisto;

  @NonNull
  public final EditText dataFinal;

  @NonNull
  public final EditText dataInicial;

  @NonNull
  public final ImageView imgLocalidade;

  @NonNull
  public final LinearLayout layoutVersaoVisto;

  @NonNull
  public final ConstraintLayout linearLayout3;

  /**
   * Looked up under the platform id android.R.id.list, not the app's own R. The layout must
   * therefore declare this ListView with the android id namespace, or bind reports it as missing.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final RadioButton radioAprovados;

  @NonNull
  public final RadioGroup radioGroupVistoEletronico;

  @NonNull
  public final RadioButton radioNaoVisto;

  @NonNull
  public final RadioButton radioReprovados;

  @NonNull
  public final TextView textInfoAprovado;

  @NonNull
  public final TextView textInfoExpirado;

  @NonNull
  public final TextView textInfoReprovado;

  @NonNull
  public final TextView textInfoRetratado;

  @NonNull
  public final TextView textLocalidade;

  @NonNull
  public final TextView txtVersaoVisto;

  private VistoEletronicoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLerQrCodeTreinamento, @NonNull ImageButton btnLimparData,
      @NonNull ImageButton btnPesquisarVisto, @NonNull EditText dataFinal,
      @NonNull EditText dataInicial, @NonNull ImageView imgLocalidade,
      @NonNull LinearLayout layoutVersaoVisto, @NonNull ConstraintLayout linearLayout3,
      @NonNull ListView list, @NonNull RadioButton radioAprovados,
      @NonNull RadioGroup radioGroupVistoEletronico, @NonNull RadioButton radioNaoVisto,
      @NonNull RadioButton radioReprovados, @NonNull TextView textInfoAprovado,
      @NonNull TextView textInfoExpirado, @NonNull TextView textInfoReprovado,
      @NonNull TextView textInfoRetratado, @NonNull TextView textLocalidade,
      @NonNull TextView txtVersaoVisto) {
    this.rootView = rootView;
    this.btnLerQrCodeTreinamento = btnLerQrCodeTreinamento;
    this.btnLimparData = btnLimparData;
    this.btnPesquisarVisto = btnPesquisarVisto;
    this.dataFinal = dataFinal;
    this.dataInicial = dataInicial;
    this.imgLocalidade = imgLocalidade;
    this.layoutVersaoVisto = layoutVersaoVisto;
    this.linearLayout3 = linearLayout3;
    this.list = list;
    this.radioAprovados = radioAprovados;
    this.radioGroupVistoEletronico = radioGroupVistoEletronico;
    this.radioNaoVisto = radioNaoVisto;
    this.radioReprovados = radioReprovados;
    this.textInfoAprovado = textInfoAprovado;
    this.textInfoExpirado = textInfoExpirado;
    this.textInfoReprovado = textInfoReprovado;
    this.textInfoRetratado = textInfoRetratado;
    this.textLocalidade = textLocalidade;
    this.txtVersaoVisto = txtVersaoVisto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent. The root's layout_ attributes are then not turned into
   * LayoutParams, and the view stays detached until the caller adds it.
   */
  @NonNull
  public static VistoEletronicoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VistoEletronicoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type.
    // attachToRoot stays false because with true the inflater would return the parent instead of
    // the layout root.
    View root = inflater.inflate(R.layout.visto_eletronico_activity, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static VistoEletronicoActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Example: if btnLerQrCodeTreinamento and btnLimparData are found but btnPesquisarVisto is
    // not, id equals R.id.btnPesquisarVisto at the throw. dataFinal and every later view are never
    // searched.
    missingId: {
      id = R.id.btnLerQrCodeTreinamento;
      // findChildViewById's generic result is cast to the declared variable type. A view with the
      // right id but a different widget class therefore throws ClassCastException here instead of
      // breaking out.
      Button btnLerQrCodeTreinamento = ViewBindings.findChildViewById(rootView, id);
      if (btnLerQrCodeTreinamento == null) {
        break missingId;
      }

      id = R.id.btnLimparData;
      ImageButton btnLimparData = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparData == null) {
        break missingId;
      }

      id = R.id.btnPesquisarVisto;
      ImageButton btnPesquisarVisto = ViewBindings.findChildViewById(rootView, id);
      if (btnPesquisarVisto == null) {
        break missingId;
      }

      id = R.id.dataFinal;
      EditText dataFinal = ViewBindings.findChildViewById(rootView, id);
      if (dataFinal == null) {
        break missingId;
      }

      id = R.id.dataInicial;
      EditText dataInicial = ViewBindings.findChildViewById(rootView, id);
      if (dataInicial == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      id = R.id.layoutVersaoVisto;
      LinearLayout layoutVersaoVisto = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersaoVisto == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.radioAprovados;
      RadioButton radioAprovados = ViewBindings.findChildViewById(rootView, id);
      if (radioAprovados == null) {
        break missingId;
      }

      id = R.id.radioGroupVistoEletronico;
      RadioGroup radioGroupVistoEletronico = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupVistoEletronico == null) {
        break missingId;
      }

      id = R.id.radioNaoVisto;
      RadioButton radioNaoVisto = ViewBindings.findChildViewById(rootView, id);
      if (radioNaoVisto == null) {
        break missingId;
      }

      id = R.id.radioReprovados;
      RadioButton radioReprovados = ViewBindings.findChildViewById(rootView, id);
      if (radioReprovados == null) {
        break missingId;
      }

      id = R.id.textInfoAprovado;
      TextView textInfoAprovado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoAprovado == null) {
        break missingId;
      }

      id = R.id.textInfoExpirado;
      TextView textInfoExpirado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoExpirado == null) {
        break missingId;
      }

      id = R.id.textInfoReprovado;
      TextView textInfoReprovado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoReprovado == null) {
        break missingId;
      }

      id = R.id.textInfoRetratado;
      TextView textInfoRetratado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoRetratado == null) {
        break missingId;
      }

      id = R.id.textLocalidade;
      TextView textLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (textLocalidade == null) {
        break missingId;
      }

      id = R.id.txtVersaoVisto;
      TextView txtVersaoVisto = ViewBindings.findChildViewById(rootView, id);
      if (txtVersaoVisto == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; this is the sole path that
      // constructs a binding.
      return new VistoEletronicoActivityBinding((LinearLayout) rootView, btnLerQrCodeTreinamento,
          btnLimparData, btnPesquisarVisto, dataFinal, dataInicial, imgLocalidade,
          layoutVersaoVisto, linearLayout3, list, radioAprovados, radioGroupVistoEletronico,
          radioNaoVisto, radioReprovados, textInfoAprovado, textInfoExpirado, textInfoReprovado,
          textInfoRetratado, textLocalidade, txtVersaoVisto);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
