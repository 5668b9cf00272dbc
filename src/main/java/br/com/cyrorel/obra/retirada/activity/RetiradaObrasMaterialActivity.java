/*
 * Shows the materials of the current withdrawal as a selectable list and routes to the add, adjust
 * and summary screens, passing the withdrawal object along in each intent. The material list is a
 * static field, so the adjust screen reads and edits its entries by index. The selected row is
 * kept in POSICAO_LISTA_MATERIAL, where -1 means no row is selected. The back action empties the
 * list and returns to ObraActivity. While the screen is started, a countdown timer adds one to a
 * shared seconds counter on every tick.
 */
package br.com.cyrorel.obra.retirada.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;
import br.com.cyrorel.obra.retirada.adapter.RetiradaObrasMaterialAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RetiradaObrasMaterialActivity extends ListActivity {

    /**
     * Index of the checked row. -1 means none, and both remove and adjust refuse to act until a
     * row has been clicked.
     */
    private int POSICAO_LISTA_MATERIAL = -1;
    private AplicacaoObras retirada;
    private CountDownTimer cTimer = null;
    /**
     * Static so the adjust screen can change entries in place. It is replaced by an empty list
     * only on back, or in iniciarLayout if it is null.
     */
    public static List<AplicacaoObrasMaterialAplicado> LISTA_MATERIAIS_RETIRADA = new ArrayList<>();
    /**
     * Sent to the adjust screen so that, after saving, it returns here rather than to the summary
     * screen.
     */
    private final String TELA_ORIGEM = "RETIRADA_OBRAS_MATERIAL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_retirada_activity);
        Locale.setDefault(new Locale("pt", "BR"));

        // The withdrawal object is not changed here. It is only forwarded in every intent this
        // screen starts.
        retirada = (AplicacaoObras) getIntent().getSerializableExtra("retirada");

        iniciarLayout();
    }

    public void onEnterInserirMateriaisReritadaButtonClicked(View view) {
        Intent it = new Intent(this, RetiradaObrasPesquisaProdutoActivity.class);
        it.putExtra("retirada", retirada);
        startActivity(it);
    }


    public void removerMaterialRetiradaServicoButtonClicked(View view) {
        if (POSICAO_LISTA_MATERIAL < 0) {
            Toast.makeText(this, "Obrigatório selecionar um material para remover!", Toast.LENGTH_SHORT).show();
        } else {
            // Removing an entry shifts the later entries down one index, so the selection is
            // cleared and the list is rebound. Otherwise a kept index would point at a different
            // material.
            LISTA_MATERIAIS_RETIRADA.remove(POSICAO_LISTA_MATERIAL);
            POSICAO_LISTA_MATERIAL = -1;
            iniciarLayout();
        }
    }

    public void onEnterAvancarMateriaisRetiradaButtonClicked(View view) {
        // An empty list blocks the summary step. The null test also covers the list before
        // iniciarLayout has replaced a null value.
        if (LISTA_MATERIAIS_RETIRADA == null || LISTA_MATERIAIS_RETIRADA.size() < 1) {
            Toast.makeText(this, "Obrigatório informar um material para prosseguir!", Toast.LENGTH_SHORT).show();
        } else {
            Intent it = new Intent(this, RetiradaObrasResumoActivity.class);
            it.putExtra("retirada", retirada);
            startActivity(it);
        }
    }

    public void alterarMaterialRetiradaServicoButtonClicked(View view) {
        if (POSICAO_LISTA_MATERIAL < 0) {
            Toast.makeText(this, "Obrigatório selecionar um material para remover!", Toast.LENGTH_SHORT).show();
        } else {
            Intent it = new Intent(this, RetiradaObrasMaterialAjusteActivity.class);
            it.putExtra("retirada", retirada);
            // The adjust screen edits LISTA_MATERIAIS_RETIRADA at this index, so the index must
            // still match the list as it is shown.
            it.putExtra("POSICAO_LISTA_MATERIAL", POSICAO_LISTA_MATERIAL);
            it.putExtra("TELA_ORIGEM", TELA_ORIGEM);
            startActivity(it);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // The position is stored and the row is shown as checked, so later button taps know which
        // material to act on.
        POSICAO_LISTA_MATERIAL = position;

        getListView().setItemChecked(position, true);

    }

    public void onEnterVoltarMateriaisRetiradaButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clearing the static list before leaving makes the next withdrawal start empty. The
        // default back behaviour is not called; ObraActivity is started with the shared user
        // object instead.
        LISTA_MATERIAIS_RETIRADA = new ArrayList<AplicacaoObrasMaterialAplicado>();
        Intent it = new Intent(this, ObraActivity.class);
        it.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        startActivity(it);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 3,000,000 ms at a 1,000 ms interval gives up to 3,000 ticks, or 50 minutes. Each tick
        // adds one second to the shared counter, so the count grows only while this screen is
        // started. onStop cancels the timer.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Every start overwrites the shared start time, written as day/month/year with 24-hour
        // time.
        ModuloActivity.dataInicioAplicacao = sdf.format(cal.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    private void iniciarLayout() {
        ImageButton imgs = (ImageButton) this.findViewById(R.id.imgMateriaisNaoLocalizadosDeParaRetirada);
        // The button for materials not found is always hidden on this screen.
        imgs.setVisibility(View.INVISIBLE);

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView txtUsuarioInfo = (TextView) this.findViewById(R.id.textViewUsuarioInfo);
            // The header shows the phone id and the app's versionCode. If the package lookup
            // fails, the error is only logged and the header is left unset.
            txtUsuarioInfo.setText("IDTel: "
                    .concat(ModuloActivity.usuarioMobileDto.getIdtel())
                    .concat("   -   Versão: " + pInfo.versionCode)
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the list is null, an empty list is created but no adapter is set on that call. The
        // list view stays unbound until the next call.
        if (LISTA_MATERIAIS_RETIRADA != null) {
            setListAdapter(new RetiradaObrasMaterialAdapter(this, LISTA_MATERIAIS_RETIRADA));
        } else {
            LISTA_MATERIAIS_RETIRADA = new ArrayList<AplicacaoObrasMaterialAplicado>();
        }
    }

}
