/*
 * Shows a summary of the DM and INV items received through the Intent, lets the user remove items,
 * adjust quantities and physical stock, choose an obra, and then sends everything to the server.
 * onCreate reads the extras and wires the views. The button handlers act on the row currently
 * selected in the adapter, and they edit the shared item list and the header DTO in place.
 * Searches run as asynchronous Retrofit calls whose callbacks open selection dialogs. Finalizing
 * splits the items by their estoque value and sends the DM items first; when both kinds exist, the
 * inventory request starts only from the DM request's success callback, and the generated IDs are
 * collected for the success dialog.
 */
package br.com.cyrorel.devolucao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.EstoqueFisicoAPI;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.api.ObraApi;
import br.com.cyrorel.core.dto.ObraDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.EstoqueFisico;
import br.com.cyrorel.core.model.Produto;
import br.com.cyrorel.devolucao.adapter.DevolucaoDmInventarioResumoAdapter;
import br.com.cyrorel.devolucao.api.DevolucaoAPI;
import br.com.cyrorel.devolucao.api.InventarioVolanteAPI;
import br.com.cyrorel.devolucao.dto.DevolucaoDmInventarioDto;
import br.com.cyrorel.devolucao.dto.DevolucaoInventarioMaterialDto;
import br.com.cyrorel.devolucao.dto.DevolucaoInventarioMaterialProdutoDto;
import br.com.cyrorel.devolucao.dto.DevolucaoInventarioMaterialProdutoItemDto;
import br.com.cyrorel.devolucao.dto.DevolucaoResumoItemDto;
import br.com.cyrorel.devolucao.dto.InventarioVolanteDto;
import br.com.cyrorel.devolucao.dto.InventarioVolanteProdutoDto;
import br.com.cyrorel.devolucao.dto.InventarioVolanteProdutoItemDto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DevolucaoDmInventarioResumoActivity extends AppCompatActivity {

    /**
     * Log tag for the pretty-printed request bodies and for the IDs the server returns after each
     * successful insert.
     */
    private static final String TAG = "DmInventarioResumo";
    /**
     * Request code for the share chooser; onActivityResult matches it and returns to the main menu
     * after any share, sent or cancelled.
     */
    private static final int REQUEST_CODE_COMPARTILHAR = 1001;

    private ListView listViewMateriaisResumo;
    private EditText editTextObra;
    private TextView txtEstoqueObra;

    /**
     * Source of the token passed as the first argument of every API call in this screen; read from
     * the Intent in onCreate.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Header data for the whole submission: its obra, usuarioDestino, cidadeAtendimento,
     * motivoDevolucao and tipoInventario feed both the header labels and the request bodies built
     * when finalizing.
     */
    private DevolucaoDmInventarioDto devolucaoDmInventarioDto;
    /**
     * Passed to the adapter. After adapter.removerItem the code checks this list's isEmpty, so it
     * relies on the adapter working on this same instance. Totals and finalization also read it
     * directly.
     */
    private List<DevolucaoResumoItemDto> listaItensResumo;
    /**
     * Set from the header DTO, from the first item when exigeObra is false, or from the header
     * search dialog; cleared when a header search finds nothing or fails. finalizar demands it
     * only when exigeObra is true.
     */
    private ObraDto obraSelecionada;
    private DevolucaoDmInventarioResumoAdapter adapter;
    /**
     * Recreated at the start of every request; each callback hides whichever instance the field
     * holds when that callback runs.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Intent flag, default false. It decides whether the obra search field is visible, which obra
     * endpoint is queried, and whether finalizar blocks without an obra.
     */
    private boolean exigeObra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devolucao_dm_inventario_resumo_activity);
        setTitle("DM/Inventário - Resumo");

        // Extras must be read before inicializarComponentes, because that method reads exigeObra,
        // listaItensResumo and the header DTO.
        Intent intent = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
        devolucaoDmInventarioDto = (DevolucaoDmInventarioDto) intent.getSerializableExtra("devolucaoDmInventarioDto");
        // Unchecked cast of the serialized list; a missing extra yields null, which the next check
        // replaces so later streams and isEmpty calls need no null guard.
        listaItensResumo = (ArrayList<DevolucaoResumoItemDto>) intent.getSerializableExtra("listaItensResumo");
        exigeObra = intent.getBooleanExtra("exigeObra", false);

        if (listaItensResumo == null) {
            listaItensResumo = new ArrayList<>();
        }

        // Order matters: inicializarComponentes can set the header obra before
        // preencherDadosCabecalho reads the header, and configurarListView creates the adapter
        // that every button handler later reads.
        inicializarComponentes();
        preencherDadosCabecalho();
        configurarListView();
        configurarBotoes();
    }

    private void inicializarComponentes() {
        listViewMateriaisResumo = findViewById(R.id.listViewMateriaisResumo);
        editTextObra = findViewById(R.id.editTextObra);
        txtEstoqueObra = findViewById(R.id.txtEstoqueObra);
        // The search button is always wired, but it is hidden below when exigeObra is false, so it
        // only acts when an obra is required.
        ImageButton imageButtonObraPesquisar = findViewById(R.id.imageButtonObraPesquisar);

        // Se já selecionou obra na tela anterior
        if (devolucaoDmInventarioDto != null && devolucaoDmInventarioDto.getObra() != null) {
            obraSelecionada = devolucaoDmInventarioDto.getObra();
        }

        // Rejects a blank term before any request; otherwise pesquisarObra queries the server and,
        // on a pick, applies the obra to the header and to every item.
        imageButtonObraPesquisar.setOnClickListener(v -> {
            String termo = editTextObra.getText().toString().trim();
            if (termo.isEmpty()) {
                Metodos.exibirMensagem("Aviso", "Informe o código ou descrição da Obra.", this, "OK", null);
                return;
            }
            pesquisarObra(termo);
        });

        // Without a required obra, the input controls are hidden and the obra shown is taken from
        // the first item in the list.
        if (!exigeObra) {
            editTextObra.setVisibility(android.view.View.GONE);
            imageButtonObraPesquisar.setVisibility(android.view.View.GONE);

            // Buscar a obra a partir do primeiro item
            if (!listaItensResumo.isEmpty()) {
                DevolucaoResumoItemDto primeiroItem = listaItensResumo.get(0);
                // A placeholder ObraDto is built only when the first item has a code or a
                // description. It carries just those two fields, and it is copied into the header
                // DTO because the request bodies take codigoObra from there.
                if (primeiroItem.getCodigoObra() != null || primeiroItem.getDescricaoObra() != null) {
                    // Simular objeto ObraDto apenas para armazenamento
                    ObraDto obraPseudo = new ObraDto();
                    obraPseudo.setCodigo(primeiroItem.getCodigoObra());
                    obraPseudo.setDescricao(primeiroItem.getDescricaoObra());
                    obraSelecionada = obraPseudo;
                    if (devolucaoDmInventarioDto != null) {
                        devolucaoDmInventarioDto.setObra(obraPseudo);
                    }

                    // Preencher label
                    String textoObra = "";
                    if (primeiroItem.getCodigoObra() != null) {
                        textoObra += primeiroItem.getCodigoObra();
                    }
                    if (primeiroItem.getDescricaoObra() != null) {
                        textoObra += " - " + primeiroItem.getDescricaoObra();
                    }
                    txtEstoqueObra.setText(textoObra);
                    txtEstoqueObra.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called from onCreate and again after an obra is picked in the header dialog. The usuario,
     * cidade and estoque labels are set only when their source is non-null, so otherwise they keep
     * the text they already had. Both motivo labels are always rewritten, with "" as the fallback.
     */
    private void preencherDadosCabecalho() {
        TextView txtUsuario = findViewById(R.id.txtUsuarioResumo);
        TextView txtCidade = findViewById(R.id.txtCidadeResumo);
        TextView txtEstoque = findViewById(R.id.txtEstoqueResumo);
        TextView txtMotivoInventario = findViewById(R.id.txtMotivoInventarioResumo);
        TextView txtMotivoDevolucao = findViewById(R.id.txtMotivoDevolucaoResumo);

        if (devolucaoDmInventarioDto != null) {
            if (devolucaoDmInventarioDto.getUsuarioDestino() != null) {
                // Shows the destination user as its idtel and nome joined by " - ".
                SpannableString ssUsuario = criarTextoComLabelNegrito(
                        "Usuário: ",
                        devolucaoDmInventarioDto.getUsuarioDestino().getIdtel() + " - " +
                                devolucaoDmInventarioDto.getUsuarioDestino().getNome()
                );
                txtUsuario.setText(ssUsuario);
            }

            if (devolucaoDmInventarioDto.getCidadeAtendimento() != null) {
                String cidadeNome = devolucaoDmInventarioDto.getCidadeAtendimento().getNome();
                SpannableString ssCidade = criarTextoComLabelNegrito(
                        "Cidade: ",
                        cidadeNome != null ? cidadeNome : ""
                );
                txtCidade.setText(ssCidade);
            }

            // Only the first item's physical stock is shown, even when items were later moved to
            // different stocks through the adjust dialog.
            Optional<DevolucaoResumoItemDto> primeiroItem = listaItensResumo.stream().findFirst();
            if (primeiroItem.isPresent()) {
                SpannableString ssEstoque = criarTextoComLabelNegrito(
                        "Estoque Físico: ",
                        primeiroItem.get().getIdEstoqueFisico() + " - " + primeiroItem.get().getDescricaoEstoqueFisico()
                );
                txtEstoque.setText(ssEstoque);
            }

            // Motivos
            String motivoDevolucao = devolucaoDmInventarioDto.getMotivoDevolucao();
            // The inventory motivo is the description of the tipoInventario object, or null when
            // no type is set; the devolução motivo is a plain string.
            String motivoInventario = devolucaoDmInventarioDto.getTipoInventario() != null ? devolucaoDmInventarioDto.getTipoInventario().getDescricao() : null;

            SpannableString ssMotivoDevolucao = criarTextoComLabelNegrito(
                    "Motivo Devolução: ",
                    motivoDevolucao != null ? motivoDevolucao : ""
            );
            txtMotivoDevolucao.setText(ssMotivoDevolucao);

            SpannableString ssMotivoInventario = criarTextoComLabelNegrito(
                    "Motivo Inventário: ",
                    motivoInventario != null ? motivoInventario : ""
            );
            txtMotivoInventario.setText(ssMotivoInventario);
        }
    }

    /**
     * Bolds only the label part. For "Cidade: " plus "Recife", the span covers indices 0 to 8 of
     * "Cidade: Recife", and EXCLUSIVE_EXCLUSIVE keeps the bold from spreading onto text inserted
     * at either edge.
     */
    private SpannableString criarTextoComLabelNegrito(String label, String valor) {
        String textoCompleto = label + valor;
        SpannableString spannable = new SpannableString(textoCompleto);

        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannable;
    }

    private void configurarListView() {
        adapter = new DevolucaoDmInventarioResumoAdapter(this, listaItensResumo);
        listViewMateriaisResumo.setAdapter(adapter);

        // A tap only records the position in the adapter. Remover, Ajustar Quantidade, Alterar
        // Obra and the physical stock search all read that position, and they treat a negative
        // value as no selection.
        listViewMateriaisResumo.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setPosicaoSelecionada(position);
        });
    }

    private void configurarBotoes() {
        Button buttonRemover = findViewById(R.id.buttonRemover);
        Button buttonAjustarQuantidade = findViewById(R.id.buttonAjustarQuantidade);
        Button buttonAlterarObra = findViewById(R.id.buttonAlterarObra);
        Button buttonFinalizar = findViewById(R.id.buttonFinalizar);

        buttonRemover.setOnClickListener(v -> removerItemSelecionado());
        buttonAjustarQuantidade.setOnClickListener(v -> ajustarQuantidade());
        buttonAlterarObra.setOnClickListener(v -> alterarObraItem());
        buttonFinalizar.setOnClickListener(v -> finalizar());
    }

    private void removerItemSelecionado() {
        // The position is captured before the confirmation dialog opens, and the "Sim" lambda
        // removes the item at that same index.
        int posicaoSelecionada = adapter.getPosicaoSelecionada();

        if (posicaoSelecionada < 0) {
            Metodos.exibirMensagem("Aviso", "Selecione um item para remover.", this, "OK", null);
            return;
        }

        DevolucaoResumoItemDto item = adapter.getItem(posicaoSelecionada);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmar Remoção");
        builder.setMessage("Deseja remover o item " + item.getCodigo() + " - " + item.getProduto() + "?");
        builder.setPositiveButton("Sim", (dialog, which) -> {
            adapter.removerItem(posicaoSelecionada);

            // Once the last item is removed, pressing OK on the notice closes this activity,
            // because with no items there is nothing left to finalize.
            if (listaItensResumo.isEmpty()) {
                Metodos.exibirMensagem("Aviso", "Não há mais itens no resumo. Retornando à tela anterior.", this, "OK",
                        (d, w) -> finish());
            }
        });
        builder.setNegativeButton("Não", null);
        builder.show();
    }

    private void ajustarQuantidade() {
        int posicaoSelecionada = adapter.getPosicaoSelecionada();

        if (posicaoSelecionada < 0) {
            Metodos.exibirMensagem("Aviso", "Selecione um item para ajustar a quantidade.", this, "OK", null);
            return;
        }

        DevolucaoResumoItemDto item = adapter.getItem(posicaoSelecionada);
        // The dialog edits a different quantity by type. For INV it edits the amount to discount,
        // saldo minus contagem; for DM it edits contagem directly. Example: INV with saldo 10 and
        // contagem 4 opens at 6.
        double saldoOriginal = item.getSaldo();
        boolean isFracionado = item.isPermiteQtdeFracionada();
        boolean isInventario = "INV".equals(item.getEstoque());

        double contagemAtual = item.getContagem();
        double quantidadeInicial = isInventario ? (saldoOriginal - contagemAtual) : contagemAtual;

        // Descobrir o tipo oposto para buscar o saldo máximo
        String tipoOposto = isInventario ? "DM" : "INV";

        // Sums what the opposite type already uses from the same idEstoqueVolante: the discount
        // for INV items, contagem for DM items. The item being edited never matches, because it is
        // filtered out by type.
        double somaOposto = listaItensResumo.stream()
                .filter(i -> i.getIdEstoqueVolante() != null && i.getIdEstoqueVolante().equals(item.getIdEstoqueVolante()))
                .filter(i -> tipoOposto.equals(i.getEstoque()))
                .mapToDouble(i -> {
                    if ("INV".equals(tipoOposto)) {
                        return i.getSaldo() - i.getContagem();
                    } else {
                        return i.getContagem(); // DM
                    }
                })
                .sum();

        // Worked case: saldo 10 with one DM row of contagem 3 gives an INV maximum of 7, so the DM
        // and INV amounts together never exceed the saldo at confirm time.
        double saldoMaximoPermitido = saldoOriginal - somaOposto;

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ajustar_quantidade_estoque, null);
        EditText editTextQuantidade = dialogView.findViewById(R.id.editTextQuantidadeDialog);
        SeekBar seekBarQuantidade = dialogView.findViewById(R.id.seekBarQuantidadeDialog);
        TextView txtSaldoMaximo = dialogView.findViewById(R.id.txtSaldoMaximoDialog);
        TextView txtProdutoInfo = dialogView.findViewById(R.id.txtProdutoInfo);
        Button btnPesquisarEstoque = dialogView.findViewById(R.id.imageButtonPesquisarEstoqueDialog);
        TextView txtEstoqueFisicoSelecionado = dialogView.findViewById(R.id.txtEstoqueFisicoSelecionadoDialog);

        // One-element holder, so the nested stock dialog's lambda can hand the chosen stock back
        // to this dialog's Confirmar handler.
        final EstoqueFisico[] estoqueFisicoSelecionado = new EstoqueFisico[]{null};

        txtProdutoInfo.setText(item.getCodigo() + " - " + item.getProduto());

        // Resumo
        TextView txtResumoSaldoTotal = dialogView.findViewById(R.id.txtResumoSaldoTotal);
        TextView txtResumoInventario = dialogView.findViewById(R.id.txtResumoInventario);
        TextView txtResumoDevolucao = dialogView.findViewById(R.id.txtResumoDevolucao);

// Calcular soma de inventário para o produto (todos os itens tipo INV)
        double saldoTotalInventario = listaItensResumo.stream()
                .filter(i -> i.getIdEstoqueVolante() != null && i.getIdEstoqueVolante().equals(item.getIdEstoqueVolante()))
                .filter(i -> "INV".equals(i.getEstoque()))
                .mapToDouble(i -> i.getSaldo() - i.getContagem())
                .sum();

// Calcular soma de devolução para o produto (todos os itens tipo DM)
        double saldoTotalDevolucao = listaItensResumo.stream()
                .filter(i -> i.getIdEstoqueVolante() != null && i.getIdEstoqueVolante().equals(item.getIdEstoqueVolante()))
                .filter(i -> "DM".equals(i.getEstoque()))
                .mapToDouble(i -> i.getContagem())
                .sum();

// Preencher as labels com os totais
        txtResumoSaldoTotal.setText(formatarNumero(saldoOriginal)); // Saldo passado
        txtResumoInventario.setText(formatarNumero(saldoTotalInventario)); // Total inventário (todos INV)
        txtResumoDevolucao.setText(formatarNumero(saldoTotalDevolucao)); // Total devolução (todos DM)


        // SeekBar e EditText
        if (isFracionado) {
            txtSaldoMaximo.setText("Saldo Máximo: " + formatarNumero(saldoMaximoPermitido));
            editTextQuantidade.setInputType(8194); // decimal
            seekBarQuantidade.setMax((int) (saldoMaximoPermitido * 10));
            seekBarQuantidade.setProgress((int) (quantidadeInicial * 10));
            editTextQuantidade.setText(formatarNumero(quantidadeInicial));
        } else {
            // The int cast truncates, so a maximum of 7.9 on a whole-unit item becomes 7.
            int saldoInt = (int) saldoMaximoPermitido;
            txtSaldoMaximo.setText("Saldo Máximo: " + saldoInt);
            editTextQuantidade.setInputType(2); // númerico normal
            seekBarQuantidade.setMax(saldoInt);
            int quantidadeInicialInt = (int) quantidadeInicial;
            seekBarQuantidade.setProgress(quantidadeInicialInt);
            editTextQuantidade.setText(String.valueOf(quantidadeInicialInt));
        }

        // Only drags by the user rewrite the text box, so setting the progress during setup leaves
        // the initial text alone. Typing in the box does not move the bar, because no text
        // listener is attached.
        seekBarQuantidade.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (isFracionado) {
                        // Converts tenths back to a quantity: progress 45 shows "4.50" through
                        // formatarNumero, and progress 40 shows "4".
                        editTextQuantidade.setText(formatarNumero(progress / 10.0));
                    } else {
                        editTextQuantidade.setText(String.valueOf(progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Stores the pick in estoqueFisicoSelecionado and the label only; the item changes only if
        // Confirmar is pressed later.
        btnPesquisarEstoque.setOnClickListener(v ->
                pesquisarEstoqueFisicoParaItem(null, estoqueFisicoSelecionado, txtEstoqueFisicoSelecionado));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(isInventario ? "Ajustar Qtde a Descontar/Estoque" : "Ajustar Quantidade/Estoque");
        builder.setView(dialogView);
        builder.setPositiveButton("Confirmar", (dialog, which) -> {
            try {
                // Replacing commas lets "2,5" parse as 2.5, which also covers text that
                // formatarNumero wrote with a comma decimal separator under the default locale.
                String textoQuantidade = editTextQuantidade.getText().toString().replace(",", ".");
                double novaQuantidade = Double.parseDouble(textoQuantidade);

                // Verifica se a quantidade é zero ou negativa
                if (novaQuantidade <= 0) {
                    // Exibe a mensagem de aviso com as opções de Sim ou Não
                    new AlertDialog.Builder(this)
                            .setTitle("Aviso")
                            .setMessage("Não é permitido informar a quantidade zero, deseja excluir o item?")
                            .setPositiveButton("Sim", (dialog2, which2) -> {
                                // Remover o item da lista
                                adapter.removerItem(posicaoSelecionada);

                                if (listaItensResumo.isEmpty()) {
                                    Metodos.exibirMensagem("Aviso", "Não há mais itens no resumo. Retornando à tela anterior.", this, "OK",
                                            (d, w) -> finish());
                                }
                            })
                            .setNegativeButton("Não", (dialog3, which3) -> {
                                // Chama novamente o método ajustarQuantidade
                                ajustarQuantidade();
                            })
                            .setCancelable(false)
                            .show();
                    return; // Sai do método sem fazer mais nenhum ajuste se a quantidade for zero ou negativa
                }

                // Ajusta a quantidade conforme o saldo máximo, se necessário
                if (novaQuantidade > saldoMaximoPermitido) {
                    novaQuantidade = saldoMaximoPermitido;
                }

                if (!isFracionado) {
                    novaQuantidade = Math.floor(novaQuantidade);  // Ajustar para número inteiro
                }

                // Definir a contagem e estoque
                if (isInventario) {
                    item.setContagem(saldoOriginal - novaQuantidade);
                } else {
                    item.setContagem(novaQuantidade);
                }

                // Atualiza o estoque físico, se necessário
                if (estoqueFisicoSelecionado[0] != null) {
                    item.setIdEstoqueFisico(estoqueFisicoSelecionado[0].getId());
                    item.setDescricaoEstoqueFisico(estoqueFisicoSelecionado[0].getDescricao());
                    if (estoqueFisicoSelecionado[0].getClassificacao() != null) {
                        item.setIdClassificacao(estoqueFisicoSelecionado[0].getClassificacao().getId());
                    }
                }

                // Refreshes the rows, because the item was changed in place rather than replaced.
                adapter.notifyDataSetChanged();

            } catch (NumberFormatException e) {
                Metodos.exibirMensagem("Aviso", "Quantidade inválida.", this, "OK", null);
            }
        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }

    /**
     * Changes the obra of the selected item only; obraSelecionada and the header DTO are not
     * touched.
     */
    private void alterarObraItem() {
        int posicaoSelecionada = adapter.getPosicaoSelecionada();

        if (posicaoSelecionada < 0) {
            Metodos.exibirMensagem("Aviso", "Selecione um item para alterar a obra.", this, "OK", null);
            return;
        }

        DevolucaoResumoItemDto item = adapter.getItem(posicaoSelecionada);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pesquisar_obra_item, null);
        EditText editTextFiltroObraDialog = dialogView.findViewById(R.id.editTextFiltroObraItem);
        ImageButton imageButtonPesquisarObraDialog = dialogView.findViewById(R.id.imageButtonPesquisarObraItem);
        TextView txtObraAtualItem = dialogView.findViewById(R.id.txtObraAtualItem);

        // Shows the item's current obra; a description without a code counts as "não definida".
        if (item.getCodigoObra() != null) {
            String obraAtual = "Obra atual: " + item.getCodigoObra();
            if (item.getDescricaoObra() != null) {
                obraAtual += " - " + item.getDescricaoObra();
            }
            txtObraAtualItem.setText(obraAtual);
        } else {
            txtObraAtualItem.setText("Obra atual: não definida");
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Alterar Obra do Item")
                .setView(dialogView)
                .setNegativeButton("Cancelar", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();

        // The search dialog is dismissed before the request; matches appear in a separate
        // selection dialog opened from the callback.
        imageButtonPesquisarObraDialog.setOnClickListener(v -> {
            String termo = editTextFiltroObraDialog.getText().toString().trim();
            if (termo.isEmpty()) {
                Metodos.exibirMensagem("Aviso", "Informe o código ou descrição da Obra.", this, "OK", null);
                return;
            }
            dialog.dismiss();
            pesquisarObraParaItem(item, termo);
        });

        dialog.show();
    }

    /**
     * Item-level version of pesquisarObra. It differs in where the segment comes from, the
     * selected item rather than the first item in the list, and in leaving obraSelecionada
     * untouched on errors.
     */
    private void pesquisarObraParaItem(DevolucaoResumoItemDto item, String termo) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ObraApi obraAPI = retrofit.create(ObraApi.class);

        Call<List<ObraDto>> call;

        // With exigeObra, the devolução endpoint gets the uppercased term and the item's
        // idSegmento. Otherwise the generic listing gets a field filter: "123" becomes
        // "codigo:123" and "ponte" becomes "descricao:PONTE".
        if (exigeObra) {
            String idCategoria = item.getIdSegmento(); // usa o segmento do item da lista
            call = obraAPI.listarObrasDevolucao(usuarioMobileDto.getToken(), termo.toUpperCase(), idCategoria);
        } else {
            String filtro = Metodos.isNumeric(termo) ? "codigo:" + termo : "descricao:" + termo.toUpperCase();
            call = obraAPI.listarObras(usuarioMobileDto.getToken(), filtro, "codigo,descricao", "asc", "codigo,descricao,endereco,ativo,situacao,localidade,segmento");
        }

        call.enqueue(new Callback<List<ObraDto>>() {
            @Override
            public void onResponse(Call<List<ObraDto>> call, Response<List<ObraDto>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                // Only exact status 200 with a body counts. Obras are kept when ativo equals "S"
                // ignoring case and situacao is neither "C" nor "B", then sorted by descricao,
                // with null treated as "".
                if (response.code() == 200 && response.body() != null) {
                    List<ObraDto> obras = response.body().stream()
                            .filter(o -> "S".equalsIgnoreCase(o.getAtivo()))
                            .filter(o -> !"C".equalsIgnoreCase(o.getSituacao()) && !"B".equalsIgnoreCase(o.getSituacao()))
                            .sorted(Comparator.comparing(o -> o.getDescricao() != null ? o.getDescricao() : ""))
                            .collect(Collectors.toList());

                    if (!obras.isEmpty()) {
                        exibirDialogSelecionarObraParaItem(item, obras);
                    } else {
                        new AlertDialog.Builder(DevolucaoDmInventarioResumoActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage("Nenhuma obra encontrada. Verifique se a obra está ativa e pertence ao mesmo segmento do estoque físico.")
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                                .show();
                    }
                } else {
                    // Tries to read the server's ErroDetails message. Any exception, including a
                    // null errorBody, falls back to the generic text.
                    try {
                        ErroDetails errorURL = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Aviso", errorURL.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", "Erro ao pesquisar obra.", DevolucaoDmInventarioResumoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ObraDto>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Rows are inflated once per recycled view and filled with description and code on each
     * getView call.
     */
    private void exibirDialogSelecionarObraParaItem(DevolucaoResumoItemDto item, List<ObraDto> listaObras) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_selecionar_obra, null);
        ListView listViewObras = dialogView.findViewById(R.id.listViewObras);

        listViewObras.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return listaObras.size();
            }

            @Override
            public ObraDto getItem(int position) {
                return listaObras.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_obra, parent, false);
                }
                ObraDto obra = getItem(position);
                TextView txtDescricao = convertView.findViewById(R.id.txtObraDescricao);
                TextView txtCodigo = convertView.findViewById(R.id.txtObraCodigo);
                txtDescricao.setText(obra.getDescricao());
                txtCodigo.setText("Código: " + obra.getCodigo());
                return convertView;
            }
        });

        AlertDialog dialogObra = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton("Cancelar", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();

        // Writes the chosen code and description onto the single item, so the request bodies,
        // which read the header obra, are unaffected.
        listViewObras.setOnItemClickListener((adapterView, view, position, l) -> {
            ObraDto obraSelecionada = listaObras.get(position);

            item.setCodigoObra(obraSelecionada.getCodigo());
            item.setDescricaoObra(obraSelecionada.getDescricao());

            adapter.notifyDataSetChanged(); // Atualiza a lista para refletir a mudança

            dialogObra.dismiss();
        });

        dialogObra.show();
    }

    private void finalizar() {
        // The empty-list check runs before the obra check, so an empty list reports missing items
        // even when the obra is also missing.
        if (listaItensResumo.isEmpty()) {
            Metodos.exibirMensagem("Aviso", "Não há itens para finalizar.", this, "OK", null);
            return;
        }

        if (exigeObra && obraSelecionada == null) {
            Metodos.exibirMensagem("Aviso", "Informe e pesquise a Obra antes de finalizar.", this, "OK", null);
            return;
        }

        // Separar itens por tipo
        List<DevolucaoResumoItemDto> itensDm = new ArrayList<>();
        List<DevolucaoResumoItemDto> itensInventario = new ArrayList<>();

        // Items whose estoque is neither "DM" nor "INV" fall into neither list and are not sent.
        for (DevolucaoResumoItemDto item : listaItensResumo) {
            if ("DM".equals(item.getEstoque())) {
                itensDm.add(item);
            } else if ("INV".equals(item.getEstoque())) {
                itensInventario.add(item);
            }
        }

        if (itensDm.isEmpty() && itensInventario.isEmpty()) {
            Metodos.exibirMensagem("Aviso", "Não há itens para processar.", this, "OK", null);
            return;
        }

        // Mensagem de confirmação
        StringBuilder mensagem = new StringBuilder();
        mensagem.append("Deseja finalizar com:\n");

        if (!itensDm.isEmpty()) {
            mensagem.append("• ").append(itensDm.size()).append(" item(ns) de DM\n");
        }
        if (!itensInventario.isEmpty()) {
            mensagem.append("• ").append(itensInventario.size()).append(" item(ns) de Inventário\n");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmar Finalização");
        builder.setMessage(mensagem.toString());
        builder.setPositiveButton("Sim", (dialog, which) -> processarFinalizacao(itensDm, itensInventario));
        builder.setNegativeButton("Não", null);
        builder.show();
    }

    /**
     * The progress dialog shown here stays up across the whole chain and is hidden by whichever
     * callback ends it.
     */
    private void processarFinalizacao(List<DevolucaoResumoItemDto> itensDm, List<DevolucaoResumoItemDto> itensInventario) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        // One-element arrays let the asynchronous callbacks record generated IDs that the later
        // steps and messages read.
        final String[] idDmGerado = new String[]{null};
        final String[] idInventarioGerado = new String[]{null};

        // Se existe DM, processar DM primeiro e passar os itens de Inventário para o próximo passo
        if (!itensDm.isEmpty()) {
            enviarDevolucaoMaterialCliente(itensDm, idDmGerado, itensInventario, idInventarioGerado);
        } else {
            // Só tem itens de Inventário
            enviarInventarioVolante(itensInventario, idInventarioGerado, idDmGerado);
        }
    }

    private void enviarDevolucaoMaterialCliente(List<DevolucaoResumoItemDto> itensDm, String[] idDmGerado, List<DevolucaoResumoItemDto> itensInventario, String[] idInventarioGerado) {
        List<DevolucaoInventarioMaterialProdutoDto> produtos = new ArrayList<>();

        // One product entry per list item, each holding a single inner item with the same
        // contagem, so two rows of the same product are sent as two separate entries.
        for (DevolucaoResumoItemDto item : itensDm) {
            Produto produto = Produto.builder()
                    .id(item.getIdProduto())
                    .codigo(item.getCodigo())
                    .descricao(item.getProduto())
                    .build();

            DevolucaoInventarioMaterialProdutoItemDto itemDto = DevolucaoInventarioMaterialProdutoItemDto.builder()
                    .quantidade(item.getContagem())
                    .complemento(item.getSerial())
                    .idLote(item.getIdLote())
                    .idAtivo(item.getIdAtivo())
                    .patrimonio(item.getPatrimonio())
                    .build();

            DevolucaoInventarioMaterialProdutoDto produtoDto = DevolucaoInventarioMaterialProdutoDto.builder()
                    .produto(produto)
                    .quantidade(item.getContagem())
                    .idClassificacao(item.getIdClassificacao())
                    .idEstoqueFisico(item.getIdEstoqueFisico())
                    .itens(Collections.singletonList(itemDto))
                    .build();

            produtos.add(produtoDto);
        }

        // codigoObra comes from the header DTO's obra, not from each item's codigoObra. motivo is
        // the first character of motivoDevolucao, while observacao carries the full text.
        DevolucaoInventarioMaterialDto dto = DevolucaoInventarioMaterialDto.builder()
                .codigoObra(devolucaoDmInventarioDto.getObra() != null ? devolucaoDmInventarioDto.getObra().getCodigo() : null)
                .observacao(devolucaoDmInventarioDto.getMotivoDevolucao())
                .motivo(obterPrimeiroCaracter(devolucaoDmInventarioDto.getMotivoDevolucao()))
                .idEstoqueFisico(produtos.stream().findFirst().get().getIdEstoqueFisico())
                .idTelUsuarioDestino(devolucaoDmInventarioDto.getUsuarioDestino() != null ? devolucaoDmInventarioDto.getUsuarioDestino().getIdtel() : null)
                .devolucaoProdutos(produtos)
                .build();

        Log.d(TAG, "JSON DevolucaoInventarioMaterialDto: " + new GsonBuilder().setPrettyPrinting().create().toJson(dto));

        TokenInterceptor interceptor = new TokenInterceptor();
        // Timeouts for submission are 120 seconds, against 30 seconds for the searches.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        DevolucaoAPI devolucaoAPI = retrofit.create(DevolucaoAPI.class);

        Call<String> call = devolucaoAPI.inserirDmInventario(usuarioMobileDto.getToken(), dto);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A successful body is taken as the generated DM id. The inventory step is started
                // only from here, so a failed DM never sends the inventory.
                if (response.isSuccessful()) {
                    idDmGerado[0] = response.body();
                    Log.d(TAG, "DM gerado com sucesso! ID: " + idDmGerado[0]);

                    // Se tiver inventário para enviar, segue para o próximo
                    if (!itensInventario.isEmpty()) {
                        enviarInventarioVolante(itensInventario, idInventarioGerado, idDmGerado);
                    } else {
                        // Não tem inventário. Exibe mensagem com ID do DM
                        progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);
                        exibirMensagemSucesso(idDmGerado[0], null);
                    }
                } else {
                    // On an HTTP error the chain stops here, and the ErroDetails message replaces
                    // the default text when the body parses.
                    progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                    // Verifica se o errorBody não é nulo
                    String erroMensagem = "Erro ao gerar DM.";
                    try {
                        if (response.errorBody() != null) {
                            // Captura o ErroDetails do errorBody
                            ErroDetails error = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                            erroMensagem = error.getMessage(); // Aqui você captura o campo message
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Metodos.exibirMensagem("Erro", erroMensagem, DevolucaoDmInventarioResumoActivity.this, "OK", null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure also stops the chain before any inventory request.
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);
                Metodos.exibirMensagem("Erro", "Falha na comunicação: " + t.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
            }
        });
    }

    /**
     * Example: "Avaria no cabo" gives "A"; null or "" gives "".
     */
    private String obterPrimeiroCaracter(String motivo) {
        if (motivo != null && !motivo.isEmpty()) {
            return String.valueOf(motivo.charAt(0));
        }
        return ""; // Evitar null
    }

    private void enviarInventarioVolante(List<DevolucaoResumoItemDto> itensInventario, String[] idInventarioGerado, String[] idDmGerado) {
        List<InventarioVolanteProdutoDto> produtos = new ArrayList<>();

        // Each row sends contagem, saldo and the discount between them. Example: saldo 10 and
        // contagem 3 give quantidadeDesconto 7 and quantidadeEstoque 10.
        for (DevolucaoResumoItemDto item : itensInventario) {
            InventarioVolanteProdutoItemDto itemDto = InventarioVolanteProdutoItemDto.builder()
                    .quantidadeContagem(item.getContagem())
                    .quantidadeEstoque(item.getSaldo())
                    .complemento(item.getSerial())
                    .idLote(item.getIdLote())
                    .idAtivo(item.getIdAtivo())
                    .patrimonio(item.getPatrimonio())
                    .build();

            InventarioVolanteProdutoDto.InventarioVolanteProdutoDtoBuilder builder = InventarioVolanteProdutoDto.builder()
                    .idProduto(item.getIdProduto())
                    .quantidadeContagem(item.getContagem())
                    .quantidadeDesconto(item.getSaldo() - item.getContagem())
                    .quantidadeEstoque(item.getSaldo());

            // possuiPlaqueta is always "N", and the avaria flag becomes "S" or "N" from the item's
            // boolean.
            builder.possuiPlaqueta("N");
            builder.possuiAvaria(item.isAvaria() ? "S" : "N");
            builder.observacao(null);
            builder.idClassificacao(item.getIdClassificacao());
            builder.idOperacao(20L);
            builder.itens(Collections.singletonList(itemDto));
            builder.idEstoqueFisico(item.getIdEstoqueFisico());

            InventarioVolanteProdutoDto produtoDto = builder.build();
            produtos.add(produtoDto);
        }

        // Left null when no tipoInventario is set, so the body then carries no inventory type.
        Long idTipoInventario = null;
        if (devolucaoDmInventarioDto.getTipoInventario() != null) {
            idTipoInventario = devolucaoDmInventarioDto.getTipoInventario().getId();
        }

        // The destination user is identified by getIdUsuario here, while the DM body uses
        // getIdtel.
        InventarioVolanteDto inventarioDto = InventarioVolanteDto.builder()
                .id(null)
                .idUsuarioVolante(devolucaoDmInventarioDto.getUsuarioDestino() != null ? devolucaoDmInventarioDto.getUsuarioDestino().getIdUsuario() : null)
                .situacao(null)
                .idTipoInventario(idTipoInventario)
                .codigoObra(devolucaoDmInventarioDto.getObra() != null ? devolucaoDmInventarioDto.getObra().getCodigo() : null)
                .produtos(produtos)
                .build();

        Log.d(TAG, "JSON InventarioVolanteDto: " + new GsonBuilder().setPrettyPrinting().create().toJson(inventarioDto));

        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        InventarioVolanteAPI inventarioVolanteAPI = retrofit.create(InventarioVolanteAPI.class);

        Call<String> call = inventarioVolanteAPI.inserir(usuarioMobileDto.getToken(), inventarioDto);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // This is always the last step of the chain, so the progress dialog is hidden on
                // every response.
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                if (response.isSuccessful()) {
                    idInventarioGerado[0] = response.body();
                    Log.d(TAG, "Inventário gerado com sucesso! ID: " + idInventarioGerado[0]);

                    // idDmGerado is still null when only INV items were sent, and the success
                    // message then lists only the inventory id.
                    exibirMensagemSucesso(idDmGerado[0], idInventarioGerado[0]);
                } else {
                    // When the DM already exists, the message says so with its id. The raw error
                    // body text is appended after a line break.
                    String mensagemErro = "Erro ao gerar Inventário.";
                    if (idDmGerado[0] != null) {
                        mensagemErro = "DM gerado (ID: " + idDmGerado[0] + "), mas houve erro ao gerar Inventário.";
                    }

                    try {
                        if (response.errorBody() != null) {
                            mensagemErro += "\n" + response.errorBody().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With a DM already created, OK leaves for the main menu. Without one the user
                    // stays here and can press Finalizar again.
                    Metodos.exibirMensagem("Aviso", mensagemErro, DevolucaoDmInventarioResumoActivity.this, "OK", (dialog, which) -> {
                        if (idDmGerado[0] != null) {
                            voltarAoMenuPrincipal();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                // Same wording rule as the HTTP error branch, using the throwable's message.
                String mensagem = "Falha ao enviar Inventário: " + t.getMessage();
                if (idDmGerado[0] != null) {
                    mensagem = "DM gerado (ID: " + idDmGerado[0] + "), mas falha ao enviar Inventário: " + t.getMessage();
                }

                Metodos.exibirMensagem("Aviso", mensagem, DevolucaoDmInventarioResumoActivity.this, "OK", (dialog, which) -> {
                    if (idDmGerado[0] != null) {
                        voltarAoMenuPrincipal();
                    }
                });
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so it ends either with OK, which goes to the main menu, or
     * with sharing, after which onActivityResult goes to the menu.
     */
    private void exibirMensagemSucesso(String idDm, String idInventario) {
        StringBuilder mensagem = new StringBuilder();
        mensagem.append("Segue abaixo os códigos de documentos do usuário ")
                .append(devolucaoDmInventarioDto.getUsuarioDestino().getNome())
                .append("\n\n");

        // Example output: a line naming the user, a blank line, then "• DM gerado - ID: 55" and/or
        // "• Inventário gerado - ID: 77", each shown only when that id is non-null.
        if (idDm != null) {
            mensagem.append("• DM gerado - ID: ").append(idDm).append("\n");
        }
        if (idInventario != null) {
            mensagem.append("• Inventário gerado - ID: ").append(idInventario).append("\n");
        }

        String mensagemFinal = mensagem.toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sucesso");
        builder.setMessage(mensagemFinal);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            voltarAoMenuPrincipal();
        });
        builder.setNeutralButton("Compartilhar", (dialog, which) -> {
            compartilharTexto(mensagemFinal);
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void compartilharTexto(String texto) {
        // Sends the message as plain text through the system chooser, started for a result so this
        // activity learns when sharing ends.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        startActivityForResult(Intent.createChooser(intent, "Compartilhar via"), REQUEST_CODE_COMPARTILHAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_COMPARTILHAR) {
            // Após compartilhar (independente se enviou ou se cancelou), voltamos para o menu principal
            voltarAoMenuPrincipal();
        }
    }

    private void voltarAoMenuPrincipal() {
        // Takes the user object from ModuloActivity's static field, not from this activity's own
        // field.
        Intent intent = new Intent(this, ModuloActivity.class);
        intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing ModuloActivity in the
        // task, this one included, instead of stacking a new menu on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void pesquisarEstoqueFisicoParaItem(String descricao, EstoqueFisico[] estoqueFisicoSelecionado, TextView txtEstoqueFisicoSelecionado) {
        // Runs from inside the adjust dialog, so the selected position is the item that dialog is
        // editing.
        int posicaoSelecionada = adapter.getPosicaoSelecionada();

        if (posicaoSelecionada < 0) {
            Metodos.exibirMensagem("Aviso", "Erro ao obter item selecionado.", this, "OK", null);
            return;
        }

        DevolucaoResumoItemDto item = adapter.getItem(posicaoSelecionada);

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        EstoqueFisicoAPI estoqueFisicoAPI = retrofit.create(EstoqueFisicoAPI.class);

        // Searches by the header's service city id, the item's product id and the item's current
        // classification id.
        Call<List<EstoqueFisico>> call = estoqueFisicoAPI.buscarPorCidadeProdutoClassificacao(
                usuarioMobileDto.getToken(),
                devolucaoDmInventarioDto.getCidadeAtendimento().getId(),
                item.getIdProduto(),
                item.getIdClassificacao()
        );

        call.enqueue(new Callback<List<EstoqueFisico>>() {
            @Override
            public void onResponse(Call<List<EstoqueFisico>> call, Response<List<EstoqueFisico>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                // An empty list is handled like a failed search, showing the not-found notice
                // rather than an empty picker.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    List<EstoqueFisico> estoques = response.body();

                    exibirDialogSelecionarEstoqueFisico(estoques, estoqueFisicoSelecionado, txtEstoqueFisicoSelecionado);
                } else {
                    new AlertDialog.Builder(DevolucaoDmInventarioResumoActivity.this)
                            .setTitle("Aviso")
                            .setIcon(R.drawable.ic_launcher)
                            .setCancelable(false)
                            .setMessage("Não foi localizado Estoque Físico para os parâmetros informados.")
                            .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                }
            }

            @Override
            public void onFailure(Call<List<EstoqueFisico>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
            }
        });
    }

    /**
     * The stock description is always shown; the classification line is hidden when the stock has
     * no classification or its description is null.
     */
    private void exibirDialogSelecionarEstoqueFisico(List<EstoqueFisico> estoques, EstoqueFisico[] estoqueFisicoSelecionado, TextView txtEstoqueFisicoSelecionado) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_selecionar_estoque_fisico, null);
        ListView listViewEstoques = dialogView.findViewById(R.id.listViewEstoques);

        listViewEstoques.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return estoques.size();
            }

            @Override
            public EstoqueFisico getItem(int position) {
                return estoques.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_estoque_fisico, parent, false);
                }

                EstoqueFisico estoque = getItem(position);
                TextView txtEstoqueDescricao = convertView.findViewById(R.id.txtEstoqueDescricao);
                TextView txtEstoqueId = convertView.findViewById(R.id.txtEstoqueId);
                TextView txtEstoqueClassificacao = convertView.findViewById(R.id.txtEstoqueClassificacao);

                txtEstoqueDescricao.setText(estoque.getDescricao());
                txtEstoqueId.setText("ID: " + estoque.getId());

                if (estoque.getClassificacao() != null && estoque.getClassificacao().getDescricao() != null) {
                    txtEstoqueClassificacao.setText("• " + estoque.getClassificacao().getDescricao());
                    txtEstoqueClassificacao.setVisibility(android.view.View.VISIBLE);
                } else {
                    txtEstoqueClassificacao.setVisibility(android.view.View.GONE);
                }

                return convertView;
            }
        });

        AlertDialog dialogEstoques = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton("Cancelar", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();

        // Records the pick in the caller's holder and label. It only reaches the item when the
        // adjust dialog's Confirmar handler runs.
        listViewEstoques.setOnItemClickListener((adapterView, view, position, l) -> {
            estoqueFisicoSelecionado[0] = estoques.get(position);
            txtEstoqueFisicoSelecionado.setText("Estoque selecionado: " + estoqueFisicoSelecionado[0].getId() + " - " + estoqueFisicoSelecionado[0].getDescricao());
            txtEstoqueFisicoSelecionado.setVisibility(android.view.View.VISIBLE);
            dialogEstoques.dismiss();
        });

        dialogEstoques.show();
    }

    /**
     * Header-level obra search. On a pick, obraSelecionada, the header DTO and every item change
     * together, and any error clears obraSelecionada.
     */
    private void pesquisarObra(String termo) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicitacao));
        progressDialogUtil.showProgressDialog(this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ObraApi obraAPI = retrofit.create(ObraApi.class);

        Call<List<ObraDto>> call;

        // Uses the first non-null idSegmento in list order; if no item has one, idCategoria stays
        // null and is passed as null.
        if (exigeObra) {
            String idCategoria = null;

            // Buscar o idSegmento do primeiro item que tiver
            for (DevolucaoResumoItemDto item : listaItensResumo) {
                if (item.getIdSegmento() != null) {
                    idCategoria = item.getIdSegmento();
                    break;
                }
            }

            call = obraAPI.listarObrasDevolucao(usuarioMobileDto.getToken(), termo.toUpperCase(), idCategoria);
        } else {
            String filtro = Metodos.isNumeric(termo) ? "codigo:" + termo : "descricao:" + termo.toUpperCase();
            call = obraAPI.listarObras(usuarioMobileDto.getToken(), filtro, "codigo,descricao", "asc", "codigo,descricao,endereco,ativo,situacao,localidade,segmento");
        }

        call.enqueue(new Callback<List<ObraDto>>() {
            @Override
            public void onResponse(Call<List<ObraDto>> call, Response<List<ObraDto>> response) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);

                // Same acceptance and filtering rules as the item search: ativo "S", situacao not
                // "C" or "B", sorted by description.
                if (response.code() == 200 && response.body() != null) {
                    List<ObraDto> obras = response.body().stream()
                            .filter(o -> "S".equalsIgnoreCase(o.getAtivo()))
                            .filter(o -> !"C".equalsIgnoreCase(o.getSituacao()) && !"B".equalsIgnoreCase(o.getSituacao()))
                            .sorted(Comparator.comparing(o -> o.getDescricao() != null ? o.getDescricao() : ""))
                            .collect(Collectors.toList());

                    if (!obras.isEmpty()) {
                        exibirDialogSelecionarObra(obras);
                    } else {
                        // Clearing the selection on an empty result, an error or a failure makes
                        // finalizar block again when exigeObra is true.
                        obraSelecionada = null;
                        txtEstoqueObra.setText("");
                        new AlertDialog.Builder(DevolucaoDmInventarioResumoActivity.this)
                                .setTitle("Aviso")
                                .setIcon(R.drawable.ic_launcher)
                                .setCancelable(false)
                                .setMessage("Nenhuma obra encontrada. Verifique se a obra está ativa e pertence ao mesmo segmento do estoque físico.")
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                                .show();
                    }
                } else {
                    obraSelecionada = null;
                    txtEstoqueObra.setText("");
                    try {
                        ErroDetails errorURL = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Metodos.exibirMensagem("Aviso", errorURL.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Aviso", "Erro ao pesquisar obra.", DevolucaoDmInventarioResumoActivity.this, "OK", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ObraDto>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(DevolucaoDmInventarioResumoActivity.this);
                obraSelecionada = null;
                txtEstoqueObra.setText("");
                Metodos.exibirMensagem("Erro", t.getMessage(), DevolucaoDmInventarioResumoActivity.this, "OK", null);
            }
        });
    }

    private void exibirDialogSelecionarObra(List<ObraDto> listaObras) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_selecionar_obra, null);
        ListView listViewObras = dialogView.findViewById(R.id.listViewObras);

        listViewObras.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return listaObras.size();
            }

            @Override
            public ObraDto getItem(int position) {
                return listaObras.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_obra, parent, false);
                }

                ObraDto obra = getItem(position);
                TextView txtObraDescricao = convertView.findViewById(R.id.txtObraDescricao);
                TextView txtObraCodigo = convertView.findViewById(R.id.txtObraCodigo);

                txtObraDescricao.setText(obra.getDescricao());
                txtObraCodigo.setText("Código: " + obra.getCodigo());

                return convertView;
            }
        });

        AlertDialog dialogObra = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton("Cancelar", (dialogInterface, which) -> dialogInterface.dismiss())
                .create();

        // Applies the pick everywhere: the field, the label, the header DTO and every item's obra.
        // This overwrites any per-item obra set earlier through alterarObraItem.
        listViewObras.setOnItemClickListener((adapterView, view, position, l) -> {
            obraSelecionada = listaObras.get(position);
            txtEstoqueObra.setText(obraSelecionada.getCodigo() + " - " + obraSelecionada.getDescricao());

            // Atualiza o cabeçalho
            devolucaoDmInventarioDto.setObra(obraSelecionada);
            // Atualiza cada item da lista com a obra selecionada
            for (DevolucaoResumoItemDto item : listaItensResumo) {
                item.setCodigoObra(obraSelecionada.getCodigo());
                item.setDescricaoObra(obraSelecionada.getDescricao());
            }
            adapter.notifyDataSetChanged(); // Atualiza visualização dos itens
            // Redraws the header, because preencherDadosCabecalho is the only place that writes
            // those labels.
            preencherDadosCabecalho(); // Atualiza o cabeçalho também

            dialogObra.dismiss();
        });

        dialogObra.show();
    }

    /**
     * Whole values lose their decimals: 3.0 gives "3", and 2.5 gives "2.50" through String.format
     * with the default locale, which may write "2,50"; the confirm handler accepts both forms.
     */
    private String formatarNumero(double valor) {
        if (valor == (int) valor) {
            return String.valueOf((int) valor);
        }
        return String.format("%.2f", valor);
    }

    @Override
    public void onBackPressed() {
        // Back only leaves after "Sim", which calls finish; the dialog cannot be dismissed by
        // touching outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Deseja voltar para a tela anterior? Os dados não serão perdidos.");
        builder.setPositiveButton("Sim", (dialog, which) -> {
            finish();
        });
        builder.setNegativeButton("Não", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(false);
        builder.show();
    }

}
