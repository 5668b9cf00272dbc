/*
 * Binds the indicator screen: a CoordinatorLayout holding an app bar, toolbar, two Spinners, a
 * progress indicator, a card, four text views and twelve included card layouts. Plain views are
 * stored as they are found. Each included card is found as a plain View and handed to its own
 * binding class's bind, and the resulting nested binding is stored as the field, so callers reach
 * card contents as includeX.someField. All lookups run in one pass in declaration order; the first
 * absent id aborts with an exception and no partly built object escapes.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class IndicadorActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as CoordinatorLayout, so bind casts its argument to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView cardFaixaPontos;

  /**
   * This and the other include fields hold nested binding objects, not views. Reach the card's own
   * views through this object rather than searching the screen root for them.
   */
  @NonNull
  public final IndicadorCardAnaliticoIfiBinding includeAnaliticoIfi;

  @NonNull
  public final IndicadorCardAnaliticoIrrBinding includeAnaliticoIrr;

  @NonNull
  public final IndicadorCardBackboneBinding includeBackbone;

  @NonNull
  public final IndicadorCardBonusBinding includeBonus;

  @NonNull
  public final IndicadorCardFinanceiroBinding includeFinanceiro;

  @NonNull
  public final IndicadorCardFiscalizacaoClienteBinding includeFiscalizacaoCliente;

  @NonNull
  public final IndicadorCardIfiBinding includeIfi;

  @NonNull
  public final IndicadorCardIrgBinding includeIrg;

  @NonNull
  public final IndicadorCardIrrBinding includeIrr;

  @NonNull
  public final IndicadorCardIrtBinding includeIrt;

  @NonNull
  public final IndicadorCardMetaVariavelBinding includeMetaVariavel;

  @NonNull
  public final IndicadorCardPontoBaremoBinding includePontoBaremo;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final Spinner spinnerAno;

  @NonNull
  public final Spinner spinnerMes;

  @NonNull
  public final TextView textDataAtualizacao;

  @NonNull
  public final TextView textDataVigencia;

  @NonNull
  public final TextView textViewFaixaPontos;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtVersao;

  /**
   * Private; bind is the only caller, and it passes each view and nested binding only after its
   * lookup succeeded, so no field is left null.
   */
  private IndicadorActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView cardFaixaPontos,
      @NonNull IndicadorCardAnaliticoIfiBinding includeAnaliticoIfi,
      @NonNull IndicadorCardAnaliticoIrrBinding includeAnaliticoIrr,
      @NonNull IndicadorCardBackboneBinding includeBackbone,
      @NonNull IndicadorCardBonusBinding includeBonus,
      @NonNull IndicadorCardFinanceiroBinding includeFinanceiro,
      @NonNull IndicadorCardFiscalizacaoClienteBinding includeFiscalizacaoCliente,
      @NonNull IndicadorCardIfiBinding includeIfi, @NonNull IndicadorCardIrgBinding includeIrg,
      @NonNull IndicadorCardIrrBinding includeIrr, @NonNull IndicadorCardIrtBinding includeIrt,
      @NonNull IndicadorCardMetaVariavelBinding includeMetaVariavel,
      @NonNull IndicadorCardPontoBaremoBinding includePontoBaremo,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull Spinner spinnerAno,
      @NonNull Spinner spinnerMes, @NonNull TextView textDataAtualizacao,
      @NonNull TextView textDataVigencia, @NonNull TextView textViewFaixaPontos,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtVersao) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardFaixaPontos = cardFaixaPontos;
    this.includeAnaliticoIfi = includeAnaliticoIfi;
    this.includeAnaliticoIrr = includeAnaliticoIrr;
    this.includeBackbone = includeBackbone;
    this.includeBonus = includeBonus;
    this.includeFinanceiro = includeFinanceiro;
    this.includeFiscalizacaoCliente = includeFiscalizacaoCliente;
    this.includeIfi = includeIfi;
    this.includeIrg = includeIrg;
    this.includeIrr = includeIrr;
    this.includeIrt = includeIrt;
    this.includeMetaVariavel = includeMetaVariavel;
    this.includePontoBaremo = includePontoBaremo;
    this.progressIndicator = progressIndicator;
    this.spinnerAno = spinnerAno;
    this.spinnerMes = spinnerMes;
    this.textDataAtualizacao = textDataAtualizacao;
    this.textDataVigencia = textDataVigencia;
    this.textViewFaixaPontos = textViewFaixaPontos;
    this.toolbar = toolbar;
    this.txtVersao = txtVersao;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static IndicadorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicadorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. false makes it return the
    // layout's root, so bind searches and casts the CoordinatorLayout and not parent.
    View root = inflater.inflate(R.layout.indicador_activity, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicadorActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id naming the view
    // that was absent. Because lookups follow a fixed order, with several absent views only the
    // first in that order is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardFaixaPontos;
      MaterialCardView cardFaixaPontos = ViewBindings.findChildViewById(rootView, id);
      if (cardFaixaPontos == null) {
        break missingId;
      }

      id = R.id.includeAnaliticoIfi;
      // Included layouts are found as plain View, since the id sits on the include's root; typed
      // access to its contents comes from the nested binding built on the next statement.
      View includeAnaliticoIfi = ViewBindings.findChildViewById(rootView, id);
      if (includeAnaliticoIfi == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups in this
      // method run. If a later view turns out to be absent, this nested binding is discarded along
      // with everything else.
      IndicadorCardAnaliticoIfiBinding binding_includeAnaliticoIfi = IndicadorCardAnaliticoIfiBinding.bind(includeAnaliticoIfi);

      id = R.id.includeAnaliticoIrr;
      View includeAnaliticoIrr = ViewBindings.findChildViewById(rootView, id);
      if (includeAnaliticoIrr == null) {
        break missingId;
      }
      IndicadorCardAnaliticoIrrBinding binding_includeAnaliticoIrr = IndicadorCardAnaliticoIrrBinding.bind(includeAnaliticoIrr);

      id = R.id.includeBackbone;
      View includeBackbone = ViewBindings.findChildViewById(rootView, id);
      if (includeBackbone == null) {
        break missingId;
      }
      IndicadorCardBackboneBinding binding_includeBackbone = IndicadorCardBackboneBinding.bind(includeBackbone);

      id = R.id.includeBonus;
      View includeBonus = ViewBindings.findChildViewById(rootView, id);
      if (includeBonus == null) {
        break missingId;
      }
      IndicadorCardBonusBinding binding_includeBonus = IndicadorCardBonusBinding.bind(includeBonus);

      id = R.id.includeFinanceiro;
      View includeFinanceiro = ViewBindings.findChildViewById(rootView, id);
      if (includeFinanceiro == null) {
        break missingId;
      }
      IndicadorCardFinanceiroBinding binding_includeFinanceiro = IndicadorCardFinanceiroBinding.bind(includeFinanceiro);

      id = R.id.includeFiscalizacaoCliente;
      View includeFiscalizacaoCliente = ViewBindings.findChildViewById(rootView, id);
      if (includeFiscalizacaoCliente == null) {
        break missingId;
      }
      IndicadorCardFiscalizacaoClienteBinding binding_includeFiscalizacaoCliente = IndicadorCardFiscalizacaoClienteBinding.bind(includeFiscalizacaoCliente);

      id = R.id.includeIfi;
      View includeIfi = ViewBindings.findChildViewById(rootView, id);
      if (includeIfi == null) {
        break missingId;
      }
      IndicadorCardIfiBinding binding_includeIfi = IndicadorCardIfiBinding.bind(includeIfi);

      id = R.id.includeIrg;
      View includeIrg = ViewBindings.findChildViewById(rootView, id);
      if (includeIrg == null) {
        break missingId;
      }
      IndicadorCardIrgBinding binding_includeIrg = IndicadorCardIrgBinding.bind(includeIrg);

      id = R.id.includeIrr;
      View includeIrr = ViewBindings.findChildViewById(rootView, id);
      if (includeIrr == null) {
        break missingId;
      }
      IndicadorCardIrrBinding binding_includeIrr = IndicadorCardIrrBinding.bind(includeIrr);

      id = R.id.includeIrt;
      View includeIrt = ViewBindings.findChildViewById(rootView, id);
      if (includeIrt == null) {
        break missingId;
      }
      IndicadorCardIrtBinding binding_includeIrt = IndicadorCardIrtBinding.bind(includeIrt);

      id = R.id.includeMetaVariavel;
      View includeMetaVariavel = ViewBindings.findChildViewById(rootView, id);
      if (includeMetaVariavel == null) {
        break missingId;
      }
      IndicadorCardMetaVariavelBinding binding_includeMetaVariavel = IndicadorCardMetaVariavelBinding.bind(includeMetaVariavel);

      id = R.id.includePontoBaremo;
      View includePontoBaremo = ViewBindings.findChildViewById(rootView, id);
      if (includePontoBaremo == null) {
        break missingId;
      }
      // Last of the twelve includes; the remaining lookups are plain views stored without any
      // nested binding.
      IndicadorCardPontoBaremoBinding binding_includePontoBaremo = IndicadorCardPontoBaremoBinding.bind(includePontoBaremo);

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.spinnerAno;
      Spinner spinnerAno = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAno == null) {
        break missingId;
      }

      id = R.id.spinnerMes;
      Spinner spinnerMes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMes == null) {
        break missingId;
      }

      id = R.id.textDataAtualizacao;
      TextView textDataAtualizacao = ViewBindings.findChildViewById(rootView, id);
      if (textDataAtualizacao == null) {
        break missingId;
      }

      id = R.id.textDataVigencia;
      TextView textDataVigencia = ViewBindings.findChildViewById(rootView, id);
      if (textDataVigencia == null) {
        break missingId;
      }

      id = R.id.textViewFaixaPontos;
      TextView textViewFaixaPontos = ViewBindings.findChildViewById(rootView, id);
      if (textViewFaixaPontos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtVersao;
      TextView txtVersao = ViewBindings.findChildViewById(rootView, id);
      if (txtVersao == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. For includes, the nested binding
      // objects are passed instead of the raw views, matching the constructor's parameter types.
      // The cast requires the inflated root to be a CoordinatorLayout, otherwise a
      // ClassCastException is thrown.
      return new IndicadorActivityBinding((CoordinatorLayout) rootView, appBarLayout,
          cardFaixaPontos, binding_includeAnaliticoIfi, binding_includeAnaliticoIrr,
          binding_includeBackbone, binding_includeBonus, binding_includeFinanceiro,
          binding_includeFiscalizacaoCliente, binding_includeIfi, binding_includeIrg,
          binding_includeIrr, binding_includeIrt, binding_includeMetaVariavel,
          binding_includePontoBaremo, progressIndicator, spinnerAno, spinnerMes,
          textDataAtualizacao, textDataVigencia, textViewFaixaPontos, toolbar, txtVersao);
    }
    // Reached only through a break. For example, if includeBonus is absent, appBarLayout,
    // cardFaixaPontos and the first three card bindings have already been built, and id holds
    // R.id.includeBonus. getResourceName turns it into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
