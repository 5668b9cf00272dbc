/*
 * Wraps the check-in screen layout so callers get typed references to its nine child views: a
 * bottom sheet, a refresh ImageButton, three Buttons, two LinearLayouts, a RecyclerView and a
 * TextView. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. An instance therefore exists only after every one of those views was found. bind
 * looks the views up in field order and throws at the first absent one, naming its resource id.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;

public final class CheckinActivityBinding implements ViewBinding {
  /**
   * The layout's top view, handed out through getRoot. bind casts it, so the layout root must be a
   * CoordinatorLayout or bind throws a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final Button buttonCheckin;

  @NonNull
  public final Button buttonCheckinEquipe;

  @NonNull
  public final Button buttonCheckinIndividual;

  @NonNull
  public final LinearLayout linearLayoutTraco;

  @NonNull
  public final LinearLayout linearLayoutTracoVerde;

  @NonNull
  public final RecyclerView recyclerViewExecutantes;

  @NonNull
  public final TextView textViewEndereco;

  /**
   * Private so that bind is its only caller. It only stores references and checks nothing, relying
   * on bind having already rejected every null view.
   */
  private CheckinActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull ImageButton btnRefresh,
      @NonNull Button buttonCheckin, @NonNull Button buttonCheckinEquipe,
      @NonNull Button buttonCheckinIndividual, @NonNull LinearLayout linearLayoutTraco,
      @NonNull LinearLayout linearLayoutTracoVerde,
      @NonNull RecyclerView recyclerViewExecutantes, @NonNull TextView textViewEndereco) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnRefresh = btnRefresh;
    this.buttonCheckin = buttonCheckin;
    this.buttonCheckinEquipe = buttonCheckinEquipe;
    this.buttonCheckinIndividual = buttonCheckinIndividual;
    this.linearLayoutTraco = linearLayoutTraco;
    this.linearLayoutTracoVerde = linearLayoutTracoVerde;
    this.recyclerViewExecutantes = recyclerViewExecutantes;
    this.textViewEndereco = textViewEndereco;
  }

  /**
   * Returns the same view bind received, narrowed from View to CoordinatorLayout so no cast is
   * needed by the caller.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static CheckinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so here parent only supplies layout
    // params. The attach step below is done by hand, and with attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.checkin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if btn_refresh is absent, bottomSheetLayout is found first, id holds
      // R.id.btn_refresh when the break happens, and the exception names that id. The seven views
      // after it are never looked up.
      id = R.id.bottomSheetLayout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.buttonCheckin;
      Button buttonCheckin = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckin == null) {
        break missingId;
      }

      id = R.id.buttonCheckinEquipe;
      Button buttonCheckinEquipe = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckinEquipe == null) {
        break missingId;
      }

      id = R.id.buttonCheckinIndividual;
      Button buttonCheckinIndividual = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckinIndividual == null) {
        break missingId;
      }

      id = R.id.linearLayoutTraco;
      LinearLayout linearLayoutTraco = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTraco == null) {
        break missingId;
      }

      id = R.id.linearLayoutTracoVerde;
      LinearLayout linearLayoutTracoVerde = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTracoVerde == null) {
        break missingId;
      }

      id = R.id.recyclerViewExecutantes;
      RecyclerView recyclerViewExecutantes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExecutantes == null) {
        break missingId;
      }

      id = R.id.textViewEndereco;
      TextView textViewEndereco = ViewBindings.findChildViewById(rootView, id);
      if (textViewEndereco == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what makes every public
      // field safe to annotate @NonNull.
      return new CheckinActivityBinding((CoordinatorLayout) rootView, bottomSheetLayout, btnRefresh,
          buttonCheckin, buttonCheckinEquipe, buttonCheckinIndividual, linearLayoutTraco,
          linearLayoutTracoVerde, recyclerViewExecutantes, textViewEndereco);
    }
    // getResourceName turns the numeric id left by the break into a name of the form
    // package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
