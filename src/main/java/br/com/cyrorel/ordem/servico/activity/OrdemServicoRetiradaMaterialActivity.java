/*
 * Shows the materials withdrawn from a service order and lets the technician remove, adjust or add
 * items. It then advances to the summary screen, or to the justification screen when the order
 * requires withdrawal but nothing is listed. The list is held in a public static field, so it
 * outlives this activity instance. The background task builds it from the order's withdrawn
 * materials only when it is null or empty, and puts a header row with product id 0 at index 0. A
 * list click stores the index and the item, and the remove and adjust handlers then act on them.
 * onStart and onStop run the same one-second shared time counter as the justification screen.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoRetiradaMaterialAdapter;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OrdemServicoRetiradaMaterialActivity extends ListActivity {

    private OrdemServico ordemServico = new OrdemServico();
    private EstoqueTecnico estoqueTecnico = new EstoqueTecnico();
    /**
     * After doInBackground builds it, index 0 is the header row, so an order with no withdrawn
     * materials yields a list of size 1, which the advance handler checks for.
     */
    public static ArrayList<EstoqueTecnico> listaMateriaisRetiradaSelecionados;

    /**
     * Stays -1 until a row is clicked; removal uses it as a list index, so it must match the row
     * held in estoqueTecnico.
     */
    private int posicao = -1;
    private CountDownTimer cTimer = null;
    /**
     * Static, so once onCreate sets it, later instances in the same process skip the not-located
     * alert.
     */
    public static boolean showMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materiais_retirada_activity);
        Locale.setDefault(new Locale("pt", "BR"));

        // Replaces the empty OrdemServico assigned at the field.
        ordemServico = (OrdemServico) getIntent().getSerializableExtra("ordemServico");

        try {
            PackageInfo packageInfo;
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView textViewIdTelVersao = (TextView) findViewById(R.id.textViewUsuarioInfo);
            String idTelVersao = "IDTel: ".concat(ModuloActivity.usuarioMobileDto.getIdtel()).concat("   -   Versão: " + packageInfo.versionCode);
            textViewIdTelVersao.setText(idTelVersao);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The list appears only when the task's onPostExecute sets the adapter; the alert check
        // below runs without waiting for it.
        new MateriaisRetiradaAsyncTask(this).execute();

        ImageView nl = (ImageView) findViewById(R.id.imgMateriaisNaoLocalizadosDeParaRetirada);

        // showMessage becomes true whenever an observation exists, even when the alert method then
        // shows nothing, e.g. for an observation without the word SERIAL.
        if (ordemServico.getObservacao() != null && !showMessage) {
            alertaMaterialNaoLocalizadoDeParaClickRetirada(nl);
            showMessage = true;
        }
    }

    public void onEnterInserirMateriaisReritadaButtonClicked(View view) {
        Intent intent = new Intent(this, OrdemServicoRetiradaPesquisaProdutoActivity.class);
        intent.putExtra("ordemServico", ordemServico);
        startActivity(intent);
    }

    public void removerMaterialRetiradaServicoButtonClicked(View view) {
        // Clicking the header row selects an item with id 0, which lands here just like having no
        // selection.
        if (estoqueTecnico == null || estoqueTecnico.getIdProduto() == 0) {
            Metodos.exibirMensagem("Aviso", "Obrigatório selecionar um produto para excluir", this, "Ok", null);
        } else if ((estoqueTecnico.getQtdeIntegrado() > 0 && estoqueTecnico.getMaterialIntegradoPelaRegra().equals("N")) || estoqueTecnico.getDevolucaoObrigatoria().equals("S")) {
            Metodos.exibirMensagem("Aviso", "Para materiais integrados não é permitido a exclusão.", this, "Ok", null);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Aviso");
            alertDialog.setMessage("Confirma a Exclusão do material selecionado?").setCancelable(true)
                    .setPositiveButton("Sim", (dialogInterface, idd) -> {
                        // Removes by the clicked index, then clears the selection so a second
                        // delete needs a new click. The task then rebuilds the adapter from the
                        // same, now shorter, list. The header keeps the list non-empty, so it is
                        // not repopulated from the order.
                        listaMateriaisRetiradaSelecionados.remove(posicao);
                        estoqueTecnico = null;
                        new MateriaisRetiradaAsyncTask(this).execute();
                    })
                    .setNegativeButton("Não", (dialog, idd) -> dialog.cancel());
            alertDialog.create().show();
        }
    }

    public void onEnterAvancarMateriaisRetiradaButtonClicked(View view) {

        // Size 1 means only the header row remains; e.g. removing the last real item sends an
        // order that requires withdrawal to the justification screen instead of the summary.
        if (ordemServico.getExigeRetirada().equals("S") && (listaMateriaisRetiradaSelecionados == null || listaMateriaisRetiradaSelecionados.size() == 1)) {
            Toast.makeText(this, "Informe a justificativa da não retirada de materiais.", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, OrdemServicoRetiradaJustificativaSemMaterialActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            startActivity(intent);
        } else {
            Boolean exibirMsg = false;
            String nomeProduto = " ";

            // Scanning continues after a match, so the message names the last product with a blank
            // serial. Rows with id 0, such as the header, and rows with no applied quantity are
            // skipped.
            for (EstoqueTecnico linha : listaMateriaisRetiradaSelecionados) {
                if (linha.getIdProduto() > 0 && linha.getExigeSerial().equals("S") && (linha.getSerial() == null || linha.getSerial().trim().equals("")) && linha.getQtdeAplicado() > 0.0) {
                    exibirMsg = true;
                    nomeProduto = linha.getDescricao();
                }
            }

            if (exibirMsg) {
                Metodos.exibirMensagem("Aviso", "O produto " + nomeProduto + " exige o preenchimento do campo Serial. Favor ajustar antes de prosseguir. ", this, "Ok", null);
            } else {
                Intent intent = new Intent(this, OrdemServicoResumoActivity.class);
                intent.putExtra("ordemServico", ordemServico);
                startActivity(intent);
            }

        }

    }

    public void alterarMaterialRetiradaServicoButtonClicked(View view) {

        if (estoqueTecnico == null || estoqueTecnico.getIdProduto() == 0) {
            Metodos.exibirMensagem("Aviso", "Obrigatório selecionar um produto para realizar o ajuste.", this, "Ok", null);
        } else if (estoqueTecnico.getQtdeIntegrado() > 0 && estoqueTecnico.getMaterialIntegradoPelaRegra().equals("N")) {
            Metodos.exibirMensagem("Aviso", "Para materiais integrados não é permitido alteração.", this, "Ok", null);
        } else {
            Intent intent = new Intent(this, OrdemServicoRetiradaAjusteActivity.class);
            intent.putExtra("ordemServico", ordemServico);
            intent.putExtra("materialRetirada", estoqueTecnico);
            intent.putExtra("posicao", posicao);
            startActivity(intent);
        }

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Adapter positions equal list indices because onPostExecute wraps the same list object
        // that doInBackground returns.
        posicao = position;
        estoqueTecnico = listaMateriaisRetiradaSelecionados.get(posicao);
        getListView().setItemChecked(position, true);
    }

    /**
     * When application is allowed: goes to the stock screen if its static selection list is null,
     * to the selected-material screen if no photo is required, and back otherwise. When it is not
     * allowed: goes back if a photo maximum above 0 is set, and to ObraActivity otherwise. Each
     * "back" here calls the overridden onBackPressed, which opens the photo screen.
     */
    public void onEnterVoltarMateriaisRetiradaButtonClicked(View view) {
        if (ObraActivity.PERMITE_APLICACAO.equals(SimNaoEnum.S.getSigla())) {
            if (EstoqueTecnicoActivity.listaMateriaisSelecionados == null) {
                Intent intent = new Intent(this, EstoqueTecnicoActivity.class);
                intent.putExtra("ordemServico", ordemServico);
                startActivity(intent);
            } else if (ordemServico.getExigeFoto().equals("N")) {
                Intent intent = new Intent(this, OrdemServicoMaterialSelecionadoActivity.class);
                intent.putExtra("ordemServico", ordemServico);
                startActivity(intent);
            } else {
                this.onBackPressed();
            }
        } else {
            if (ordemServico.getQtdeFotosMaximo() > 0) {
                this.onBackPressed();
            } else {
                Intent intent = new Intent(this, ObraActivity.class);
                intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
                startActivity(intent);
            }
        }
    }

    /**
     * Back never finishes this activity; it always starts OrdemServicoFotosActivity and leaves
     * this screen on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, OrdemServicoFotosActivity.class);
        intent.putExtra("ordemServico", ordemServico);
        startActivity(intent);
    }

    private class MateriaisRetiradaAsyncTask extends AsyncTask<String, Void, List<EstoqueTecnico>> {

        private Context context;
        private ProgressDialog progressDialog;

        MateriaisRetiradaAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Uses the context passed to the constructor, which is this activity at both call
            // sites.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.materiais_retirada_activity_dialog_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<EstoqueTecnico> doInBackground(String... strings) {

            // Rebuilds from the order only when the static list is missing or empty; otherwise it
            // returns the list as it stands, with any edits made to it.
            if (listaMateriaisRetiradaSelecionados == null || listaMateriaisRetiradaSelecionados.size() == 0) {

                //Monta a lista a partir dos materiais retirados da ordem de serviço
                listaMateriaisRetiradaSelecionados = new ArrayList<>();
                EstoqueTecnico estoqueTecnicoAux;

                if (ordemServico.getMaterialRetirado() != null) {
                    for (int i = 0; i < ordemServico.getMaterialRetirado().size(); i++) {
                        estoqueTecnicoAux = new EstoqueTecnico();
                        estoqueTecnicoAux.setIdProduto(ordemServico.getMaterialRetirado().get(i).getIdProduto());
                        estoqueTecnicoAux.setCodigo(ordemServico.getMaterialRetirado().get(i).getCodigo());
                        estoqueTecnicoAux.setDescricao(ordemServico.getMaterialRetirado().get(i).getDescricao());
                        estoqueTecnicoAux.setExigeSerial(ordemServico.getMaterialRetirado().get(i).getExigeSerial());
                        estoqueTecnicoAux.setExigeLote(ordemServico.getMaterialRetirado().get(i).getExigeLote());
                        estoqueTecnicoAux.setPermiteFracao(ordemServico.getMaterialRetirado().get(i).getPermiteFracao());
                        estoqueTecnicoAux.setExigeFoto(ordemServico.getMaterialRetirado().get(i).getExigefoto());
                        estoqueTecnicoAux.setQtdeMinima(ordemServico.getMaterialRetirado().get(i).getQtdeMinima());
                        estoqueTecnicoAux.setQtdeMaxima(ordemServico.getMaterialRetirado().get(i).getQtdeMaxima());
                        estoqueTecnicoAux.setUnidade(ordemServico.getMaterialRetirado().get(i).getUnidade());
                        estoqueTecnicoAux.setSerial(ordemServico.getMaterialRetirado().get(i).getSerial());
                        estoqueTecnicoAux.setLote(ordemServico.getMaterialRetirado().get(i).getLote());
                        estoqueTecnicoAux.setIdLote(ordemServico.getMaterialRetirado().get(i).getIdLote());
                        // Saldo starts at 0, and the idTel comes from the logged-in user rather
                        // than from the order.
                        estoqueTecnicoAux.setSaldo(0.0);
                        estoqueTecnicoAux.setIdTelFuncionario(ModuloActivity.usuarioMobileDto.getIdtel());
                        estoqueTecnicoAux.setIdClassificacao(ordemServico.getMaterialRetirado().get(i).getIdClassificacao());
                        // Applied and integrated quantities both start from the imported quantity,
                        // so an imported row with a positive amount and rule flag "N" is blocked
                        // from removal and adjustment.
                        estoqueTecnicoAux.setQtdeAplicado(ordemServico.getMaterialRetirado().get(i).getQtdeImportada());
                        estoqueTecnicoAux.setQtdeIntegrado(ordemServico.getMaterialRetirado().get(i).getQtdeImportada());
                        estoqueTecnicoAux.setDevolucaoObrigatoria(ordemServico.getMaterialRetirado().get(i).getDevolucaoObrigatoria());
                        estoqueTecnicoAux.setMaterialIntegradoPelaRegra(ordemServico.getMaterialRetirado().get(i).getMaterialIntegradoPelaRegra());
                        listaMateriaisRetiradaSelecionados.add(estoqueTecnicoAux);
                    }
                }

                //Linha de cabeçalho da lista
                estoqueTecnicoAux = new EstoqueTecnico();
                estoqueTecnicoAux.setIdProduto(0);
                estoqueTecnicoAux.setCodigo("CÓDIGO");
                estoqueTecnicoAux.setDescricao("DESCRIÇÃO");
                // The header goes in at index 0 after the loop and shifts the materials to indices
                // 1..n; with no withdrawn materials the list holds only this row.
                listaMateriaisRetiradaSelecionados.add(0, estoqueTecnicoAux);

            }

            return listaMateriaisRetiradaSelecionados;
        }

        @Override
        protected void onPostExecute(List<EstoqueTecnico> result) {

            // The adapter wraps result, which is the static list itself, so rebuilding it after a
            // removal shows the shorter list.
            OrdemServicoRetiradaMaterialAdapter adapter = new OrdemServicoRetiradaMaterialAdapter(OrdemServicoRetiradaMaterialActivity.this, result);
            setListAdapter(adapter);

            // Dismissed only after the adapter is set, so the non-cancellable dialog covers the
            // whole load.
            progressDialog.dismiss();
        }
    }

    /**
     * The view argument is not read. The dialog appears only when the observation contains SERIAL
     * in any letter case; toUpperCase makes e.g. "serial" match.
     */
    public void alertaMaterialNaoLocalizadoDeParaClickRetirada(View view) {

        if (ordemServico.getObservacao() != null && ordemServico.getObservacao().toUpperCase().contains("SERIAL")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Não foi possível carregar automaticamente na retirada os materiais abaixo.\n\nClique em voltar para adicionar manualmente os produtos não integrados!\n\nNúmero Serviço: " + ordemServico.getNumeroServico() + "\n" + ordemServico.getObservacao());
            builder.setIcon(R.drawable.ic_info);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancellable, so only the OK button closes it.
            builder.setCancelable(false);
            builder.show();

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // 3,000,000 ms with 1,000 ms ticks gives at most 3,000 ticks, about 50 minutes per
        // onStart; onFinish does nothing.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Adds one second per tick to the static counter while this screen is started.
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwrites the shared start timestamp on every start, as day/month/four-digit year and
        // 24-hour time.
        ModuloActivity.dataInicioAplicacao = formatter.format(now.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cTimer != null) {
            // Stops the ticks; the next onStart creates a new timer.
            cTimer.cancel();
        }
    }

}
