/*
 * Binds the menu_activity layout, whose root is a DrawerLayout, to typed references of its child
 * views. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or pass an already built view tree straight to bind. bind searches the tree for
 * each required id in a fixed order and hands every found view to the private constructor. If an
 * id cannot be found, bind turns the first missing one into a NullPointerException that names it.
 * The resulting object only holds references: the views stay owned by the tree under getRoot(),
 * and nothing here changes them.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Every public field is final and filled exactly once from bind, so after a successful bind none
 * of them is null. A layout that lacks any of the ids makes bind fail rather than yield a partly
 * filled binding.
 */
public final class MenuActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot(); it is the same object as
   * the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The fourteen card fields and the views declared after them are each found by id under the
   * root. Their order here matches the constructor parameters, which in turn match the positional
   * argument list in bind.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final CardView cardAbastecimento;

  @NonNull
  public final CardView cardAprovacoes;

  @NonNull
  public final CardView cardCertificacaoServicos;

  @NonNull
  public final CardView cardCheckinObras;

  @NonNull
  public final CardView cardControleBaixasSd;

  @NonNull
  public final CardView cardDevolucao;

  @NonNull
  public final CardView cardIndicadores;

  @NonNull
  public final CardView cardInspecao;

  @NonNull
  public final CardView cardMassiva;

  @NonNull
  public final CardView cardPontomais;

  @NonNull
  public final CardView cardTransferencia;

  @NonNull
  public final CardView cardTreinamentoNormativa;

  @NonNull
  public final CardView cardVistoEletronico;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() refer to one
   * object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton floatingActionButtonContato;

  @NonNull
  public final GridLayout gridLayoutModulos;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView iconAprovacoes;

  @NonNull
  public final ImageView iconDevolucao;

  @NonNull
  public final ImageView iconInspecao;

  @NonNull
  public final ImageView iconTransferencia;

  @NonNull
  public final ImageView imageViewAlerta;

  @NonNull
  public final ImageView imageViewCarro;

  @NonNull
  public final ImageView imagemVistoEletronico;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView labelDecolucao;

  @NonNull
  public final TextView labelInspecao;

  @NonNull
  public final TextView labelTransferencia;

  @NonNull
  public final LinearLayout layoutFtdVeiculo;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout relativeLayoutAlerta;

  @NonNull
  public final TextView textViewAlerta;

  @NonNull
  public final TextView textViewAlertaDescontosPendentes;

  @NonNull
  public final TextView textViewAlertaInspecaoPendente;

  @NonNull
  public final TextView textViewAlertaVistoEletronico;

  @NonNull
  public final TextView textViewFtdLabel;

  @NonNull
  public final TextView textViewFtdValor;

  @NonNull
  public final TextView textViewUsuarioLogado;

  @NonNull
  public final TextView textViewVeiculoInfo;

  /**
   * Private so that bind is the only way in; it stores the arguments without checking them and
   * relies on bind having already rejected any missing view. The parameter order must stay aligned
   * with both the field list and the argument list in bind, because two views of the same type
   * swapped by position would still compile but end up in the wrong field.
   */
  private MenuActivityBinding(@NonNull DrawerLayout rootView, @NonNull CardView card,
      @NonNull CardView cardAbastecimento, @NonNull CardView cardAprovacoes,
      @NonNull CardView cardCertificacaoServicos, @NonNull CardView cardCheckinObras,
      @NonNull CardView cardControleBaixasSd, @NonNull CardView cardDevolucao,
      @NonNull CardView cardIndicadores, @NonNull CardView cardInspecao,
      @NonNull CardView cardMassiva, @NonNull CardView cardPontomais,
      @NonNull CardView cardTransferencia, @NonNull CardView cardTreinamentoNormativa,
      @NonNull CardView cardVistoEletronico, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton floatingActionButtonContato,
      @NonNull GridLayout gridLayoutModulos, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull ImageView icon6,
      @NonNull ImageView iconAprovacoes, @NonNull ImageView iconDevolucao,
      @NonNull ImageView iconInspecao, @NonNull ImageView iconTransferencia,
      @NonNull ImageView imageViewAlerta, @NonNull ImageView imageViewCarro,
      @NonNull ImageView imagemVistoEletronico, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView labelDecolucao, @NonNull TextView labelInspecao,
      @NonNull TextView labelTransferencia, @NonNull LinearLayout layoutFtdVeiculo,
      @NonNull NavigationView navigationView, @NonNull RelativeLayout relativeLayoutAlerta,
      @NonNull TextView textViewAlerta, @NonNull TextView textViewAlertaDescontosPendentes,
      @NonNull TextView textViewAlertaInspecaoPendente,
      @NonNull TextView textViewAlertaVistoEletronico, @NonNull TextView textViewFtdLabel,
      @NonNull TextView textViewFtdValor, @NonNull TextView textViewUsuarioLogado,
      @NonNull TextView textViewVeiculoInfo) {
    // Stores references only; no view is inflated, detached or modified, and the same view objects
    // stay in the tree under rootView.
    this.rootView = rootView;
    this.card = card;
    this.cardAbastecimento = cardAbastecimento;
    this.cardAprovacoes = cardAprovacoes;
    this.cardCertificacaoServicos = cardCertificacaoServicos;
    this.cardCheckinObras = cardCheckinObras;
    this.cardControleBaixasSd = cardControleBaixasSd;
    this.cardDevolucao = cardDevolucao;
    this.cardIndicadores = cardIndicadores;
    this.cardInspecao = cardInspecao;
    this.cardMassiva = cardMassiva;
    this.cardPontomais = cardPontomais;
    this.cardTransferencia = cardTransferencia;
    this.cardTreinamentoNormativa = cardTreinamentoNormativa;
    this.cardVistoEletronico = cardVistoEletronico;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.floatingActionButtonContato = floatingActionButtonContato;
    this.gridLayoutModulos = gridLayoutModulos;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.iconAprovacoes = iconAprovacoes;
    this.iconDevolucao = iconDevolucao;
    this.iconInspecao = iconInspecao;
    this.iconTransferencia = iconTransferencia;
    this.imageViewAlerta = imageViewAlerta;
    this.imageViewCarro = imageViewCarro;
    this.imagemVistoEletronico = imagemVistoEletronico;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.labelDecolucao = labelDecolucao;
    this.labelInspecao = labelInspecao;
    this.labelTransferencia = labelTransferencia;
    this.layoutFtdVeiculo = layoutFtdVeiculo;
    this.navigationView = navigationView;
    this.relativeLayoutAlerta = relativeLayoutAlerta;
    this.textViewAlerta = textViewAlerta;
    this.textViewAlertaDescontosPendentes = textViewAlertaDescontosPendentes;
    this.textViewAlertaInspecaoPendente = textViewAlertaInspecaoPendente;
    this.textViewAlertaVistoEletronico = textViewAlertaVistoEletronico;
    this.textViewFtdLabel = textViewFtdLabel;
    this.textViewFtdValor = textViewFtdValor;
    this.textViewUsuarioLogado = textViewUsuarioLogado;
    this.textViewVeiculoInfo = textViewVeiculoInfo;
  }

  /**
   * Return type narrowed to DrawerLayout, so callers can use drawer methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent, so the root is not attached anywhere and the caller must place
   * getRoot() itself.
   */
  @NonNull
  public static MenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no parent type to build layout parameters from, so the root's
    // own layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates menu_activity under the given parent and binds it. When attachToParent is true,
   * parent must be non-null because it receives addView directly.
   */
  @NonNull
  public static MenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not the
    // parent, and bind sees the DrawerLayout. The parent still lets the inflater build layout
    // parameters for the root, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.menu_activity, parent, false);
    if (attachToParent) {
      // Calling addView on a null parent throws a NullPointerException, so attachToParent true is
      // only valid together with a parent.
      parent.addView(root);
    }
    // May still throw for a missing view after the root was already added to parent above; that
    // add is not undone.
    return bind(root);
  }

  /**
   * Works on any view tree, whether inflated here or elsewhere, as long as its root is a
   * DrawerLayout and it contains every required id. Lookups run top to bottom and stop at the
   * first failure, so once one id is missing the later ids are never checked.
   */
  @NonNull
  public static MenuActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id is written before every lookup, so on a break it still holds the id that failed. The
    // success path leaves the block only through the return at its end.
    missingId: {
      // Each lookup searches below rootView for the id, and the result is assigned to the declared
      // widget type. A view with the right id but a different class therefore fails with a
      // ClassCastException here, not with the missing-view error.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_abastecimento;
      CardView cardAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (cardAbastecimento == null) {
        break missingId;
      }

      id = R.id.card_aprovacoes;
      CardView cardAprovacoes = ViewBindings.findChildViewById(rootView, id);
      if (cardAprovacoes == null) {
        break missingId;
      }

      id = R.id.card_certificacao_servicos;
      CardView cardCertificacaoServicos = ViewBindings.findChildViewById(rootView, id);
      if (cardCertificacaoServicos == null) {
        break missingId;
      }

      id = R.id.card_checkin_obras;
      CardView cardCheckinObras = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckinObras == null) {
        break missingId;
      }

      id = R.id.card_controle_baixas_sd;
      CardView cardControleBaixasSd = ViewBindings.findChildViewById(rootView, id);
      if (cardControleBaixasSd == null) {
        break missingId;
      }

      id = R.id.card_devolucao;
      CardView cardDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (cardDevolucao == null) {
        break missingId;
      }

      id = R.id.card_indicadores;
      CardView cardIndicadores = ViewBindings.findChildViewById(rootView, id);
      if (cardIndicadores == null) {
        break missingId;
      }

      id = R.id.card_inspecao;
      CardView cardInspecao = ViewBindings.findChildViewById(rootView, id);
      if (cardInspecao == null) {
        break missingId;
      }

      id = R.id.card_massiva;
      CardView cardMassiva = ViewBindings.findChildViewById(rootView, id);
      if (cardMassiva == null) {
        break missingId;
      }

      id = R.id.card_pontomais;
      CardView cardPontomais = ViewBindings.findChildViewById(rootView, id);
      if (cardPontomais == null) {
        break missingId;
      }

      id = R.id.card_transferencia;
      CardView cardTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (cardTransferencia == null) {
        break missingId;
      }

      id = R.id.card_treinamento_normativa;
      CardView cardTreinamentoNormativa = ViewBindings.findChildViewById(rootView, id);
      if (cardTreinamentoNormativa == null) {
        break missingId;
      }

      id = R.id.card_visto_eletronico;
      CardView cardVistoEletronico = ViewBindings.findChildViewById(rootView, id);
      if (cardVistoEletronico == null) {
        break missingId;
      }

      // contentFrame only has to exist somewhere below the root, not at a particular depth; it is
      // the last lookup before the root cast.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // This cast runs only after the first fifteen lookups succeed. A tree missing one of those
      // ids reports that id, while a tree that has them all but whose root is not a DrawerLayout
      // fails here with a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.floatingActionButtonContato;
      FloatingActionButton floatingActionButtonContato = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonContato == null) {
        break missingId;
      }

      id = R.id.grid_layout_modulos;
      GridLayout gridLayoutModulos = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutModulos == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon_6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon_aprovacoes;
      ImageView iconAprovacoes = ViewBindings.findChildViewById(rootView, id);
      if (iconAprovacoes == null) {
        break missingId;
      }

      id = R.id.icon_devolucao;
      ImageView iconDevolucao = ViewBindings.findChildViewById(rootView, id);
      if (iconDevolucao == null) {
        break missingId;
      }

      id = R.id.icon_inspecao;
      ImageView iconInspecao = ViewBindings.findChildViewById(rootView, id);
      if (iconInspecao == null) {
        break missingId;
      }

      id = R.id.icon_transferencia;
      ImageView iconTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (iconTransferencia == null) {
        break missingId;
      }

      id = R.id.imageViewAlerta;
      ImageView imageViewAlerta = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAlerta == null) {
        break missingId;
      }

      id = R.id.imageViewCarro;
      ImageView imageViewCarro = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCarro == null) {
        break missingId;
      }

      id = R.id.imagem_visto_eletronico;
      ImageView imagemVistoEletronico = ViewBindings.findChildViewById(rootView, id);
      if (imagemVistoEletronico == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_decolucao;
      TextView labelDecolucao = ViewBindings.findChildViewById(rootView, id);
      if (labelDecolucao == null) {
        break missingId;
      }

      id = R.id.label_inspecao;
      TextView labelInspecao = ViewBindings.findChildViewById(rootView, id);
      if (labelInspecao == null) {
        break missingId;
      }

      id = R.id.label_transferencia;
      TextView labelTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (labelTransferencia == null) {
        break missingId;
      }

      id = R.id.layoutFtdVeiculo;
      LinearLayout layoutFtdVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFtdVeiculo == null) {
        break missingId;
      }

      // Required like every other view: dropping navigation_view from the layout or renaming it
      // makes bind throw with that id in the message.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutAlerta;
      RelativeLayout relativeLayoutAlerta = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutAlerta == null) {
        break missingId;
      }

      id = R.id.textViewAlerta;
      TextView textViewAlerta = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlerta == null) {
        break missingId;
      }

      id = R.id.textViewAlertaDescontosPendentes;
      TextView textViewAlertaDescontosPendentes = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlertaDescontosPendentes == null) {
        break missingId;
      }

      id = R.id.textViewAlertaInspecaoPendente;
      TextView textViewAlertaInspecaoPendente = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlertaInspecaoPendente == null) {
        break missingId;
      }

      id = R.id.textViewAlertaVistoEletronico;
      TextView textViewAlertaVistoEletronico = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlertaVistoEletronico == null) {
        break missingId;
      }

      id = R.id.textViewFtdLabel;
      TextView textViewFtdLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewFtdLabel == null) {
        break missingId;
      }

      id = R.id.textViewFtdValor;
      TextView textViewFtdValor = ViewBindings.findChildViewById(rootView, id);
      if (textViewFtdValor == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioLogado;
      TextView textViewUsuarioLogado = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioLogado == null) {
        break missingId;
      }

      id = R.id.textViewVeiculoInfo;
      TextView textViewVeiculoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewVeiculoInfo == null) {
        break missingId;
      }

      // Reached only when all 49 lookups succeeded. The root is cast again for the private field,
      // so rootView and drawerLayout end up holding the same object.
      return new MenuActivityBinding((DrawerLayout) rootView, card, cardAbastecimento,
          cardAprovacoes, cardCertificacaoServicos, cardCheckinObras, cardControleBaixasSd,
          cardDevolucao, cardIndicadores, cardInspecao, cardMassiva, cardPontomais,
          cardTransferencia, cardTreinamentoNormativa, cardVistoEletronico, contentFrame,
          drawerLayout, floatingActionButtonContato, gridLayoutModulos, icon2, icon3, icon4, icon5,
          icon6, iconAprovacoes, iconDevolucao, iconInspecao, iconTransferencia, imageViewAlerta,
          imageViewCarro, imagemVistoEletronico, label1, label2, label3, label4, label5, label6,
          labelDecolucao, labelInspecao, labelTransferencia, layoutFtdVeiculo, navigationView,
          relativeLayoutAlerta, textViewAlerta, textViewAlertaDescontosPendentes,
          textViewAlertaInspecaoPendente, textViewAlertaVistoEletronico, textViewFtdLabel,
          textViewFtdValor, textViewUsuarioLogado, textViewVeiculoInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if every view up to icon_2 is present but icon_3 is absent, id still holds
    // R.id.icon_3 and the message ends with a name of the form package:id/icon_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to handle it; it
    // signals a view tree that does not contain every id this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
