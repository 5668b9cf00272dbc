/*
 * Binds the materiais_aplicados_activity layout to a CheckableLinearLayout root and seventeen
 * typed children, among them several TextViews whose ids start with btn, a CheckBox, a ListView
 * and a TableRow. inflate creates the tree and hands it to bind. bind resolves each child in
 * declaration order, and the constructor runs only once every lookup has returned a view. The
 * first missing view aborts with a NullPointerException naming it, so callers get either a
 * complete binding or none.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.CheckableLinearLayout;

public final class MateriaisAplicadosActivityBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout, so getRoot returns that type and bind requires the inflated
   * root to be one.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView btnAlterarQtde;

  @NonNull
  public final TextView btnFoto;

  @NonNull
  public final TextView btnFotoVerso;

  @NonNull
  public final TextView btnMateriaisAplicadosAvancar;

  @NonNull
  public final TextView btnMateriaisAplicadosVoltar;

  @NonNull
  public final TextView btnRemoverMaterialAplicado;

  @NonNull
  public final CheckBox chkSaldoInsuficiente;

  @NonNull
  public final ImageView imgLocalidade;

  /**
   * Resolved from the platform id android.R.id.list, not the app's R, so the layout must declare
   * it with that framework id.
   */
  @NonNull
  public final ListView list;

  /**
   * Backed by the layout id row_2; the underscore is dropped in the field name.
   */
  @NonNull
  public final TableRow row2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewUsuarioInfo;

  @NonNull
  public final TextView txtMateriais;

  @NonNull
  public final TextView txtNatureza;

  @NonNull
  public final TextView txtQuantidadeAplicada;

  @NonNull
  public final TextView txtQuantidadeConfirmada;

  @NonNull
  public final TextView txtSaldoVolante;

  /**
   * Private; only bind calls it, with every argument already checked non-null, so all seventeen
   * public fields are set exactly once.
   */
  private MateriaisAplicadosActivityBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView btnAlterarQtde, @NonNull TextView btnFoto, @NonNull TextView btnFotoVerso,
      @NonNull TextView btnMateriaisAplicadosAvancar, @NonNull TextView btnMateriaisAplicadosVoltar,
      @NonNull TextView btnRemoverMaterialAplicado, @NonNull CheckBox chkSaldoInsuficiente,
      @NonNull ImageView imgLocalidade, @NonNull ListView list, @NonNull TableRow row2,
      @NonNull TextView textView1, @NonNull TextView textViewUsuarioInfo,
      @NonNull TextView txtMateriais, @NonNull TextView txtNatureza,
      @NonNull TextView txtQuantidadeAplicada, @NonNull TextView txtQuantidadeConfirmada,
      @NonNull TextView txtSaldoVolante) {
    this.rootView = rootView;
    this.btnAlterarQtde = btnAlterarQtde;
    this.btnFoto = btnFoto;
    this.btnFotoVerso = btnFotoVerso;
    this.btnMateriaisAplicadosAvancar = btnMateriaisAplicadosAvancar;
    this.btnMateriaisAplicadosVoltar = btnMateriaisAplicadosVoltar;
    this.btnRemoverMaterialAplicado = btnRemoverMaterialAplicado;
    this.chkSaldoInsuficiente = chkSaldoInsuficiente;
    this.imgLocalidade = imgLocalidade;
    this.list = list;
    this.row2 = row2;
    this.textView1 = textView1;
    this.textViewUsuarioInfo = textViewUsuarioInfo;
    this.txtMateriais = txtMateriais;
    this.txtNatureza = txtNatureza;
    this.txtQuantidadeAplicada = txtQuantidadeAplicada;
    this.txtQuantidadeConfirmada = txtQuantidadeConfirmada;
    this.txtSaldoVolante = txtSaldoVolante;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MateriaisAplicadosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MateriaisAplicadosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and the optional addView below does that step, so the
    // root is always the layout's own root and never the parent. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.materiais_aplicados_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MateriaisAplicadosActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw; the block ends
    // only by a return or a break.
    missingId: {
      id = R.id.btnAlterarQtde;
      TextView btnAlterarQtde = ViewBindings.findChildViewById(rootView, id);
      if (btnAlterarQtde == null) {
        break missingId;
      }

      id = R.id.btnFoto;
      TextView btnFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFoto == null) {
        break missingId;
      }

      id = R.id.btnFotoVerso;
      TextView btnFotoVerso = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoVerso == null) {
        break missingId;
      }

      id = R.id.btnMateriaisAplicadosAvancar;
      TextView btnMateriaisAplicadosAvancar = ViewBindings.findChildViewById(rootView, id);
      if (btnMateriaisAplicadosAvancar == null) {
        break missingId;
      }

      id = R.id.btnMateriaisAplicadosVoltar;
      TextView btnMateriaisAplicadosVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnMateriaisAplicadosVoltar == null) {
        break missingId;
      }

      id = R.id.btnRemoverMaterialAplicado;
      TextView btnRemoverMaterialAplicado = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoverMaterialAplicado == null) {
        break missingId;
      }

      id = R.id.chkSaldoInsuficiente;
      // The CheckBox type is enforced by the assignment: the generic lookup casts to the declared
      // type, so a view of another class throws ClassCastException here.
      CheckBox chkSaldoInsuficiente = ViewBindings.findChildViewById(rootView, id);
      if (chkSaldoInsuficiente == null) {
        break missingId;
      }

      id = R.id.imgLocalidade;
      ImageView imgLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalidade == null) {
        break missingId;
      }

      // If this view is missing, getResourceName yields a name in the android package rather than
      // the app's, such as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.row_2;
      TableRow row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewUsuarioInfo;
      TextView textViewUsuarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsuarioInfo == null) {
        break missingId;
      }

      id = R.id.txtMateriais;
      TextView txtMateriais = ViewBindings.findChildViewById(rootView, id);
      if (txtMateriais == null) {
        break missingId;
      }

      id = R.id.txtNatureza;
      TextView txtNatureza = ViewBindings.findChildViewById(rootView, id);
      if (txtNatureza == null) {
        break missingId;
      }

      id = R.id.txtQuantidadeAplicada;
      TextView txtQuantidadeAplicada = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeAplicada == null) {
        break missingId;
      }

      id = R.id.txtQuantidadeConfirmada;
      TextView txtQuantidadeConfirmada = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeConfirmada == null) {
        break missingId;
      }

      id = R.id.txtSaldoVolante;
      TextView txtSaldoVolante = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoVolante == null) {
        break missingId;
      }

      // Casting to CheckableLinearLayout requires the layout's root element to be that class or a
      // subclass of it.
      return new MateriaisAplicadosActivityBinding((CheckableLinearLayout) rootView, btnAlterarQtde,
          btnFoto, btnFotoVerso, btnMateriaisAplicadosAvancar, btnMateriaisAplicadosVoltar,
          btnRemoverMaterialAplicado, chkSaldoInsuficiente, imgLocalidade, list, row2, textView1,
          textViewUsuarioInfo, txtMateriais, txtNatureza, txtQuantidadeAplicada,
          txtQuantidadeConfirmada, txtSaldoVolante);
    }
    // Only the first missing view in the order above is reported: a tree lacking both
    // imgLocalidade and txtSaldoVolante names imgLocalidade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
