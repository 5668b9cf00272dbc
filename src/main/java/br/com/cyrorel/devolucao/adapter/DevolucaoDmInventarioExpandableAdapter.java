/*
 * Shows stock items grouped by physical stock in an expandable list and lets the user set, for
 * each item, a quantity to return, a quantity to deduct from inventory, and a damage flag. The
 * three values live in static maps keyed by item id, so every adapter instance shares them and
 * they outlive the adapter until limparEstados clears them. getChildView wires the +/− buttons and
 * the read-only fields to those maps, and the fields open abrirDialogQuantidade for exact entry.
 * Every change ends in notificarAlteracao, which informs the listener and redraws the badges.
 * Increments first pass validarEExecutar, which uses the list from setListaOriginalCompleta to
 * keep one obra type filled at a time.
 */
package br.com.cyrorel.devolucao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.devolucao.dto.EstoqueGrupoDto;
import br.com.cyrorel.estoque.tecnico.dto.EstoqueVolanteDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevolucaoDmInventarioExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<EstoqueGrupoDto> listaGrupos;

    /**
     * Quantity to return per item id; being static, every adapter instance reads and writes the
     * same map, and values persist until limparEstados runs.
     */
    public static Map<Long, Double> quantidadeDevolverMap = new HashMap<>();
    /**
     * Quantity to deduct from inventory per item id, with the same sharing and lifetime as the
     * return map.
     */
    public static Map<Long, Double> quantidadeInventarioMap = new HashMap<>();
    /**
     * Damage flag per item id; when true, the + buttons and the dialog stop subtracting the other
     * column from the balance when computing the cap.
     */
    public static Map<Long, Boolean> avariaMap = new HashMap<>();
    /**
     * Flat item list used only for obra-type lookups in the validation; while it is the empty
     * default, no lookup finds an item, so no conflict is ever detected and nothing is cleared.
     */
    private List<EstoqueVolanteDto> listaOriginalCompleta = new ArrayList<>();

    /**
     * Optional; notificarAlteracao skips it when null.
     */
    private OnQuantidadeAlteradaListener listener;
    /**
     * Optional receiver for the not-located share button; clicks do nothing while it is null.
     */
    private OnCompartilharNaoLocalizadoListener compartilharListener;

    /**
     * Called from notificarAlteracao after a quantity change, just before the list redraws.
     */
    public interface OnQuantidadeAlteradaListener {
        void onQuantidadeAlterada();
    }

    /**
     * Receives a new list holding the not-located group's items, so changes to it do not alter the
     * adapter's group.
     */
    public interface OnCompartilharNaoLocalizadoListener {
        void onCompartilhar(List<EstoqueVolanteDto> itensNaoLocalizados);
    }

    public DevolucaoDmInventarioExpandableAdapter(Context context, List<EstoqueGrupoDto> listaGrupos) {
        this.context = context;
        this.listaGrupos = listaGrupos;
        // Zeroes the shared maps only for ids in the initial groups; entries for other ids already
        // in the static maps stay as they are, and the totals still count them.
        inicializarMaps();
    }

    /**
     * Stores the reference, so later changes to the caller's list are seen by the validation
     * lookups.
     */
    public void setListaOriginalCompleta(List<EstoqueVolanteDto> lista) {
        this.listaOriginalCompleta = lista;
    }

    public void setOnQuantidadeAlteradaListener(OnQuantidadeAlteradaListener listener) {
        this.listener = listener;
    }

    public void setOnCompartilharNaoLocalizadoListener(OnCompartilharNaoLocalizadoListener listener) {
        this.compartilharListener = listener;
    }

    /**
     * Overwrites any previous value for these ids, so creating the adapter again resets the listed
     * items to 0 quantities and no damage.
     */
    private void inicializarMaps() {
        for (EstoqueGrupoDto grupo : listaGrupos) {
            for (EstoqueVolanteDto item : grupo.getMateriais()) {
                quantidadeDevolverMap.put(item.id(), 0.0);
                quantidadeInventarioMap.put(item.id(), 0.0);
                avariaMap.put(item.id(), false);
            }
        }
    }

    /**
     * Empties all three shared maps; afterwards every lookup falls back to the getOrDefault
     * defaults of 0.0 and false.
     */
    public static void limparEstados() {
        quantidadeDevolverMap.clear();
        quantidadeInventarioMap.clear();
        avariaMap.clear();
    }

    /**
     * Follows estoqueFisico, then segmento, then obraEstoqueFisicoPadrao, returning null when any
     * link is missing; a null result exempts the item from the obra-type checks.
     */
    private String getObraEstoqueFisicoPadrao(EstoqueVolanteDto item) {
        String obraPadrao = null;
        if (item.estoqueFisico() != null && item.estoqueFisico().getSegmento() != null && item.estoqueFisico().getSegmento().getObraEstoqueFisicoPadrao() != null) {
            obraPadrao = item.estoqueFisico().getSegmento().getObraEstoqueFisicoPadrao();
        } else {
            obraPadrao = null;
        }
        return obraPadrao;
    }

    /**
     * Linear search by id; ids absent from listaOriginalCompleta yield null, so their quantities
     * never count as a conflict.
     */
    private String getObraEstoqueFisicoPadraoPorId(Long itemId) {
        for (EstoqueVolanteDto item : listaOriginalCompleta) {
            if (item.id().equals(itemId)) {
                return getObraEstoqueFisicoPadrao(item);
            }
        }
        return null;
    }

    /**
     * True when any item with a return or deduct quantity above zero has a non-null obra type
     * different from obraPadraoAtual; damage flags alone are not considered. Example: clicked item
     * type "S", another item with devolver 2 and type "N" gives true.
     */
    private boolean existePreenchimentoDoTipoOposto(String obraPadraoAtual) {
        for (Map.Entry<Long, Double> entry : quantidadeDevolverMap.entrySet()) {
            if (entry.getValue() > 0) {
                String obraEstoqueFisicoPadrao = getObraEstoqueFisicoPadraoPorId(entry.getKey());
                if (obraEstoqueFisicoPadrao != null && !obraEstoqueFisicoPadrao.equals(obraPadraoAtual)) {
                    return true;
                }
            }
        }
        for (Map.Entry<Long, Double> entry : quantidadeInventarioMap.entrySet()) {
            if (entry.getValue() > 0) {
                String obraEstoqueFisicoPadrao = getObraEstoqueFisicoPadraoPorId(entry.getKey());
                if (obraEstoqueFisicoPadrao != null && !obraEstoqueFisicoPadrao.equals(obraPadraoAtual)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets both quantities and the damage flag of each listed item whose type equals
     * tipoObraParaLimpar; items with a null type never match, because equals(null) is false.
     */
    private void limparQuantidadesDoTipo(String tipoObraParaLimpar) {
        for (EstoqueVolanteDto item : listaOriginalCompleta) {
            String obraEstoqueFisicoPadrao = getObraEstoqueFisicoPadrao(item);
            if (tipoObraParaLimpar.equals(obraEstoqueFisicoPadrao)) {
                quantidadeDevolverMap.put(item.id(), 0.0);
                quantidadeInventarioMap.put(item.id(), 0.0);
                avariaMap.put(item.id(), false);
            }
        }
    }

    // Impede misturar itens de estoques com tipos de obra diferentes; oferece limpar os do tipo oposto antes de executar a ação.
    private void validarEExecutar(EstoqueVolanteDto item, Runnable acao) {
        // Items without an obra type skip the check and run the action at once.
        String obraEstoqueFisicoPadrao = getObraEstoqueFisicoPadrao(item);
        if (obraEstoqueFisicoPadrao != null && existePreenchimentoDoTipoOposto(obraEstoqueFisicoPadrao)) {
            // The type to clear is the opposite of the clicked item's: "S" clears "N", any other
            // value clears "S".
            String tipoParaLimpar = "S".equals(obraEstoqueFisicoPadrao) ? "N" : "S";
            String textoTipo = "S".equals(tipoParaLimpar) ? "que NÃO exigem obra" : "que exigem obra";
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Atenção");
            builder.setMessage("Não é permitido preencher itens de estoques com tipos de obra diferentes simultaneamente. " + "Os dados já preenchidos dos itens " + textoTipo + " serão limpos.\n\n" + "Deseja prosseguir?");
            // On confirmation the opposite-type entries are zeroed first, then the deferred action
            // runs, and notificarAlteracao redraws so the cleared rows and badges update.
            builder.setPositiveButton("Sim", (dialog, which) -> {
                limparQuantidadesDoTipo(tipoParaLimpar);
                acao.run();
                notificarAlteracao();
            });
            builder.setNegativeButton("Não", (dialog, which) -> dialog.dismiss());
            // Not cancelable, so the user must pick Sim or Não; Não leaves every map untouched and
            // drops the action.
            builder.setCancelable(false);
            builder.show();
        } else {
            acao.run();
        }
    }

    /**
     * Replaces the groups without calling inicializarMaps; new item ids read as 0 and false
     * through getOrDefault until edited.
     */
    public void atualizarLista(List<EstoqueGrupoDto> listaGrupos) {
        this.listaGrupos = listaGrupos;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return listaGrupos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listaGrupos.get(groupPosition).getMateriais().size();
    }

    @Override
    public EstoqueGrupoDto getGroup(int groupPosition) {
        return listaGrupos.get(groupPosition);
    }

    @Override
    public EstoqueVolanteDto getChild(int groupPosition, int childPosition) {
        return listaGrupos.get(groupPosition).getMateriais().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list cannot follow a row across data
        // changes by id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates the header and caches its subviews in a holder only once; recycled headers take
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.devolucao_dm_inventario_group_header, parent, false);
            holder = new GroupViewHolder();
            holder.imgExpandIndicator = convertView.findViewById(R.id.imgExpandIndicator);
            holder.txtEstoqueNome = convertView.findViewById(R.id.txtEstoqueNome);
            holder.txtEstoqueInfo = convertView.findViewById(R.id.txtEstoqueInfo);
            holder.txtBadgeCount = convertView.findViewById(R.id.txtBadgeCount);
            holder.txtSomenteLeitura = convertView.findViewById(R.id.txtSomenteLeitura);
            holder.btnCompartilharNaoLocalizado = convertView.findViewById(R.id.btnCompartilharNaoLocalizado);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        EstoqueGrupoDto grupo = getGroup(groupPosition);
        holder.imgExpandIndicator.setImageResource(isExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
        holder.txtEstoqueNome.setText(grupo.getNomeEstoque());
        int totalMateriais = grupo.getMateriais().size();
        String classificacao = "";
        // The classification suffix appears only for located groups that have one, giving text
        // like "12 materiais · " followed by the description.
        if (!grupo.isNaoLocalizado() && grupo.getEstoqueFisico() != null && grupo.getEstoqueFisico().getClassificacao() != null) {
            classificacao = " · " + grupo.getEstoqueFisico().getClassificacao().getDescricao();
        } else {
            classificacao = "";
        }
        holder.txtEstoqueInfo.setText(totalMateriais + " materiais" + classificacao);
        // Counts items in this group with either quantity above zero; one item with devolver 1 and
        // another with inventário 0.5 give a badge of 2.
        int itensAlterados = 0;
        for (EstoqueVolanteDto item : grupo.getMateriais()) {
            Double qtdDevolver = quantidadeDevolverMap.getOrDefault(item.id(), 0.0);
            Double qtdInventario = quantidadeInventarioMap.getOrDefault(item.id(), 0.0);
            if (qtdDevolver > 0 || qtdInventario > 0) {
                itensAlterados++;
            }
        }
        if (itensAlterados > 0) {
            holder.txtBadgeCount.setVisibility(View.VISIBLE);
            holder.txtBadgeCount.setText(String.valueOf(itensAlterados));
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.verde_claro));
        } else {
            holder.txtBadgeCount.setVisibility(View.GONE);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.cinza_claro));
        }
        // Checked after the badge colouring, so the red background overrides the green or grey one
        // for not-located groups.
        if (grupo.isNaoLocalizado()) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.vermelho_claro));
            holder.txtSomenteLeitura.setVisibility(View.VISIBLE);
            holder.btnCompartilharNaoLocalizado.setVisibility(View.VISIBLE);
            // Set again on every bind so the listener captures this group and not the one a
            // recycled header last showed.
            holder.btnCompartilharNaoLocalizado.setOnClickListener(v -> {
                if (compartilharListener != null) {
                    compartilharListener.onCompartilhar(new ArrayList<>(grupo.getMateriais()));
                }
            });
        } else {
            holder.txtSomenteLeitura.setVisibility(View.GONE);
            holder.btnCompartilharNaoLocalizado.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.devolucao_dm_inventario_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.txtNomeProduto = convertView.findViewById(R.id.txtNomeProduto);
            holder.txtSerialCodigo = convertView.findViewById(R.id.txtSerialCodigo);
            holder.txtSaldo = convertView.findViewById(R.id.txtSaldo);
            holder.layoutQuantidades = convertView.findViewById(R.id.layoutQuantidades);
            holder.btnSubtrairDevolver = convertView.findViewById(R.id.btnSubtrairDevolver);
            holder.editTextDevolver = convertView.findViewById(R.id.editTextDevolver);
            holder.btnAdicionarDevolver = convertView.findViewById(R.id.btnAdicionarDevolver);
            holder.btnSubtrairNaoLocalizado = convertView.findViewById(R.id.btnSubtrairNaoInventario);
            holder.editTextNaoLocalizado = convertView.findViewById(R.id.editTextInventario);
            holder.btnAdicionarNaoLocalizado = convertView.findViewById(R.id.btnAdicionarNaoInventario);
            holder.checkBoxAvaria = convertView.findViewById(R.id.checkBoxAvaria);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        EstoqueVolanteDto item = getChild(groupPosition, childPosition);
        EstoqueGrupoDto grupo = getGroup(groupPosition);
        Long itemId = item.id();
        // A null saldo counts as 0, which caps every increment and dialog maximum at zero.
        double saldoAtual = item.saldo() != null ? item.saldo() : 0;
        boolean isNaoLocalizado = grupo.isNaoLocalizado();
        if (childPosition % 2 == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
        }
        if (item.produtoDto() != null) {
            holder.txtNomeProduto.setText(item.produtoDto().getDescricao());
        }
        // Joins the available code, patrimônio, serial and lote, adding " · " only when text
        // already precedes; code plus serial gives "Cód: X · Serial: Y".
        StringBuilder detalhes = new StringBuilder();
        if (item.produtoDto() != null && item.produtoDto().getCodigo() != null) {
            detalhes.append("Cód: ").append(item.produtoDto().getCodigo());
        }
        if (item.ativo() != null && item.ativo().getPatrimonio() != null && !item.ativo().getPatrimonio().isEmpty()) {
            if (detalhes.length() > 0) {
                detalhes.append(" · ");
            }
            detalhes.append("Patrimônio: ").append(item.ativo().getPatrimonio());
        }
        if (item.serial() != null && !item.serial().isEmpty()) {
            if (detalhes.length() > 0) {
                detalhes.append(" · ");
            }
            detalhes.append("Serial: ").append(item.serial());
        }
        if (item.lote() != null && item.lote().getCodigoLote() != null && !item.lote().getCodigoLote().isEmpty()) {
            if (detalhes.length() > 0) {
                detalhes.append(" · ");
            }
            detalhes.append("Lote: ").append(item.lote().getCodigoLote());
        }
        holder.txtSerialCodigo.setText(detalhes.toString());
        holder.txtSaldo.setText(formatarNumero(saldoAtual));
        // Clears every handler on the recycled row first, so a row last bound to a not-located
        // item does not keep the warning listener, and the reverse.
        holder.editTextDevolver.setOnFocusChangeListener(null);
        holder.editTextNaoLocalizado.setOnFocusChangeListener(null);
        holder.editTextDevolver.setOnClickListener(null);
        holder.editTextNaoLocalizado.setOnClickListener(null);
        holder.btnSubtrairDevolver.setOnClickListener(null);
        holder.btnAdicionarDevolver.setOnClickListener(null);
        holder.btnSubtrairNaoLocalizado.setOnClickListener(null);
        holder.btnAdicionarNaoLocalizado.setOnClickListener(null);
        holder.layoutQuantidades.setOnClickListener(null);
        // Not-located items always show 0, ignore the shared quantities, and send taps on the
        // fields or the quantity area to the warning dialog instead of editing.
        if (isNaoLocalizado) {
            holder.editTextDevolver.setText("0");
            holder.editTextNaoLocalizado.setText("0");
            holder.editTextDevolver.setTextColor(ContextCompat.getColor(context, R.color.cinza_escuro));
            holder.editTextNaoLocalizado.setTextColor(ContextCompat.getColor(context, R.color.cinza_escuro));
            holder.editTextDevolver.setFocusable(false);
            holder.editTextDevolver.setFocusableInTouchMode(false);
            holder.editTextNaoLocalizado.setFocusable(false);
            holder.editTextNaoLocalizado.setFocusableInTouchMode(false);
            holder.btnSubtrairDevolver.setEnabled(false);
            holder.btnAdicionarDevolver.setEnabled(false);
            holder.btnSubtrairNaoLocalizado.setEnabled(false);
            holder.btnAdicionarNaoLocalizado.setEnabled(false);
            holder.btnSubtrairDevolver.setAlpha(0.5f);
            holder.btnAdicionarDevolver.setAlpha(0.5f);
            holder.btnSubtrairNaoLocalizado.setAlpha(0.5f);
            holder.btnAdicionarNaoLocalizado.setAlpha(0.5f);
            View.OnClickListener avisoListener = v -> {
                exibirAvisoNaoLocalizado();
            };
            holder.editTextDevolver.setOnClickListener(avisoListener);
            holder.editTextNaoLocalizado.setOnClickListener(avisoListener);
            holder.layoutQuantidades.setOnClickListener(avisoListener);
            // Removed before setChecked(false) so the reset does not fire the handler a recycled
            // checkbox kept from its previous row.
            holder.checkBoxAvaria.setOnCheckedChangeListener(null);
            holder.checkBoxAvaria.setEnabled(false);
            holder.checkBoxAvaria.setAlpha(0.4f);
            holder.checkBoxAvaria.setChecked(false);
            // The damage flag is forced to false in the shared map every time such a row is drawn.
            avariaMap.put(itemId, false);
            return convertView;
        }
        // Restores the enabled state and opacity that a recycled row may carry from the
        // not-located branch.
        holder.btnSubtrairDevolver.setEnabled(true);
        holder.btnAdicionarDevolver.setEnabled(true);
        holder.btnSubtrairNaoLocalizado.setEnabled(true);
        holder.btnAdicionarNaoLocalizado.setEnabled(true);
        holder.btnSubtrairDevolver.setAlpha(1.0f);
        holder.btnAdicionarDevolver.setAlpha(1.0f);
        holder.btnSubtrairNaoLocalizado.setAlpha(1.0f);
        holder.btnAdicionarNaoLocalizado.setAlpha(1.0f);
        double qtdDevolver = quantidadeDevolverMap.getOrDefault(itemId, 0.0);
        double qtdInventario = quantidadeInventarioMap.getOrDefault(itemId, 0.0);
        boolean avariaAtual = avariaMap.getOrDefault(itemId, false);
        boolean temSerial = item.serial() != null && !item.serial().isEmpty();
        // Damage can be flagged only for serialised items, items whose classification contains
        // "ATIVO FIXO" in any letter case, or items with a patrimônio; for the rest the flag is
        // forced to false below.
        boolean isAtivoFixo = item.classificacao() != null && item.classificacao().getDescricao() != null && item.classificacao().getDescricao().toUpperCase().contains("ATIVO FIXO");
        boolean temPatrimonio = item.ativo() != null && item.ativo().getPatrimonio() != null && !item.ativo().getPatrimonio().isEmpty();
        boolean podeMarcarAvaria = temSerial || isAtivoFixo || temPatrimonio;
        // Detached before setChecked for the same recycling reason as in the not-located branch.
        holder.checkBoxAvaria.setOnCheckedChangeListener(null);
        holder.checkBoxAvaria.setEnabled(podeMarcarAvaria);
        holder.checkBoxAvaria.setAlpha(podeMarcarAvaria ? 1.0f : 0.4f);
        if (!podeMarcarAvaria) {
            avariaMap.put(itemId, false);
            holder.checkBoxAvaria.setChecked(false);
        } else {
            holder.checkBoxAvaria.setChecked(avariaAtual);
        }
        // Unchecking zeroes both quantities and notifies the listener; checking only stores the
        // flag. Either way the list redraws so the row shows the new state.
        holder.checkBoxAvaria.setOnCheckedChangeListener((buttonView, isChecked) -> {
            avariaMap.put(itemId, isChecked);
            if (!isChecked) {
                quantidadeDevolverMap.put(itemId, 0.0);
                quantidadeInventarioMap.put(itemId, 0.0);
                notificarAlteracao();
            }
            notifyDataSetChanged();
        });
        holder.editTextDevolver.setText(formatarNumero(qtdDevolver));
        holder.editTextNaoLocalizado.setText(formatarNumero(qtdInventario));
        if (qtdDevolver > 0) {
            holder.editTextDevolver.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.editTextDevolver.setTextColor(ContextCompat.getColor(context, R.color.cinza_escuro));
        }
        if (qtdInventario > 0) {
            holder.editTextNaoLocalizado.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.editTextNaoLocalizado.setTextColor(ContextCompat.getColor(context, R.color.cinza_escuro));
        }
        // The quantity fields are not edited in place: with focus and cursor off they act as
        // buttons that open the adjust dialog after the obra validation.
        holder.editTextDevolver.setFocusable(false);
        holder.editTextDevolver.setFocusableInTouchMode(false);
        holder.editTextDevolver.setClickable(true);
        holder.editTextDevolver.setCursorVisible(false);
        // Fractions are allowed only when the product's flag is exactly "S"; a missing product
        // means whole numbers.
        final boolean permiteQtdeFracionada = item.produtoDto() != null && "S".equals(item.produtoDto().getPermiteQtdeFracionada());
        holder.editTextDevolver.setOnClickListener(v -> {
            validarEExecutar(item, () -> {
                abrirDialogQuantidade(itemId, saldoAtual, "Devolver", true, holder.editTextDevolver, permiteQtdeFracionada);
            });
        });
        holder.editTextNaoLocalizado.setFocusable(false);
        holder.editTextNaoLocalizado.setFocusableInTouchMode(false);
        holder.editTextNaoLocalizado.setClickable(true);
        holder.editTextNaoLocalizado.setCursorVisible(false);
        holder.editTextNaoLocalizado.setOnClickListener(v -> {
            validarEExecutar(item, () -> {
                abrirDialogQuantidade(itemId, saldoAtual, "Descontar", false, holder.editTextNaoLocalizado, permiteQtdeFracionada);
            });
        });
        // Decrements bypass validarEExecutar and clamp at 0, so 0.5 becomes 0; at 0 nothing
        // changes and no notification fires.
        holder.btnSubtrairDevolver.setOnClickListener(v -> {
            double atual = quantidadeDevolverMap.getOrDefault(itemId, 0.0);
            if (atual > 0) {
                atual = Math.max(0, atual - 1);
                quantidadeDevolverMap.put(itemId, atual);
                holder.editTextDevolver.setText(formatarNumero(atual));
                notificarAlteracao();
            }
        });
        // The cap is the balance minus the deduct quantity, or the full balance with damage
        // flagged. Example: saldo 5, inventário 2, devolver 3 gives cap 3, so the tap does
        // nothing; with damage the cap is 5 and devolver becomes 4. Math.min keeps fractional
        // caps: saldo 2.5 and devolver 2 give 2.5.
        holder.btnAdicionarDevolver.setOnClickListener(v -> {
            validarEExecutar(item, () -> {
                double atual = quantidadeDevolverMap.getOrDefault(itemId, 0.0);
                double inventarioAtual = quantidadeInventarioMap.getOrDefault(itemId, 0.0);
                boolean isAvariaMarcada = avariaMap.getOrDefault(itemId, false);
                double saldoDisponivel = saldoAtual;
                if (!isAvariaMarcada) {
                    saldoDisponivel = saldoAtual - inventarioAtual;
                }
                if (atual < saldoDisponivel) {
                    atual = Math.min(saldoDisponivel, atual + 1);
                    quantidadeDevolverMap.put(itemId, atual);
                    holder.editTextDevolver.setText(formatarNumero(atual));
                    notificarAlteracao();
                }
            });
        });
        // Mirrors the return decrement for the deduct column.
        holder.btnSubtrairNaoLocalizado.setOnClickListener(v -> {
            double atual = quantidadeInventarioMap.getOrDefault(itemId, 0.0);
            if (atual > 0) {
                atual = Math.max(0, atual - 1);
                quantidadeInventarioMap.put(itemId, atual);
                holder.editTextNaoLocalizado.setText(formatarNumero(atual));
                notificarAlteracao();
            }
        });
        // Mirrors the return increment: the cap is the balance minus the return quantity unless
        // damage is flagged, and the values are read when the deferred action runs.
        holder.btnAdicionarNaoLocalizado.setOnClickListener(v -> {
            validarEExecutar(item, () -> {
                double atual = quantidadeInventarioMap.getOrDefault(itemId, 0.0);
                double devolverAtual = quantidadeDevolverMap.getOrDefault(itemId, 0.0);
                boolean isAvariaMarcada = avariaMap.getOrDefault(itemId, false);
                double saldoDisponivel = saldoAtual;
                if (!isAvariaMarcada) {
                    saldoDisponivel = saldoAtual - devolverAtual;
                }
                if (atual < saldoDisponivel) {
                    atual = Math.min(saldoDisponivel, atual + 1);
                    quantidadeInventarioMap.put(itemId, atual);
                    holder.editTextNaoLocalizado.setText(formatarNumero(atual));
                    notificarAlteracao();
                }
            });
        });
        return convertView;
    }

    /**
     * Opens the exact-entry dialog for one column; the maximum is computed once on opening with
     * the same rule as the + buttons, then both shown and used to clamp the confirmed value.
     */
    private void abrirDialogQuantidade(Long itemId, double saldoMax, String titulo, boolean isDevolver, EditText campoEditText, boolean permiteQtdeFracionada) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ajustar_quantidade, null);
        EditText editTextQuantidade = dialogView.findViewById(R.id.editTextQuantidadeDialog);
        SeekBar seekBar = dialogView.findViewById(R.id.seekBarQuantidadeDialog);
        TextView txtSaldoMaximo = dialogView.findViewById(R.id.txtSaldoMaximoDialog);
        double quantidadeAtual = isDevolver ? quantidadeDevolverMap.getOrDefault(itemId, 0.0) : quantidadeInventarioMap.getOrDefault(itemId, 0.0);
        boolean isAvariaMarcada = avariaMap.getOrDefault(itemId, false);
        double saldoDisponivel = saldoMax;
        if (!isAvariaMarcada) {
            if (isDevolver) {
                saldoDisponivel = saldoMax - quantidadeInventarioMap.getOrDefault(itemId, 0.0);
            } else {
                saldoDisponivel = saldoMax - quantidadeDevolverMap.getOrDefault(itemId, 0.0);
            }
        }
        txtSaldoMaximo.setText("Máximo: " + formatarNumero(saldoDisponivel));
        // For fractional products the seek bar works in tenths: a maximum of 2.5 gives 25 steps
        // and progress 12 shows 1.2. For whole products the cast truncates, so a maximum of 2.5
        // gives 2 steps.
        if (permiteQtdeFracionada) {
            editTextQuantidade.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            seekBar.setMax((int) (saldoDisponivel * 10));
            seekBar.setProgress((int) (quantidadeAtual * 10));
        } else {
            editTextQuantidade.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            seekBar.setMax((int) saldoDisponivel);
            seekBar.setProgress((int) quantidadeAtual);
        }
        editTextQuantidade.setText(formatarNumero(quantidadeAtual));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are ignored so they never overwrite the text
                // field.
                if (fromUser) {
                    if (permiteQtdeFracionada) {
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setView(dialogView);
        // Effectively final copy of the maximum so the confirm lambda can capture it.
        double saldoMaximoFinal = saldoDisponivel;
        builder.setPositiveButton("Confirmar", (dialog, which) -> {
            try {
                // Accepts a comma as decimal separator, then clamps to between 0 and the maximum
                // and floors for whole products: with a maximum of 5, typing 7 stores 5 and typing
                // 2,7 stores 2. Empty or unparseable text throws, is caught, and leaves the maps
                // unchanged.
                double novaQuantidade = Double.parseDouble(editTextQuantidade.getText().toString().replace(",", "."));
                double novoValor = Math.max(0, Math.min(saldoMaximoFinal, novaQuantidade));
                if (!permiteQtdeFracionada) {
                    novoValor = Math.floor(novoValor);
                }
                if (isDevolver) {
                    quantidadeDevolverMap.put(itemId, novoValor);
                } else {
                    quantidadeInventarioMap.put(itemId, novoValor);
                }
                campoEditText.setText(formatarNumero(novoValor));
                notificarAlteracao();
            } catch (NumberFormatException e) {
            }
        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }

    /**
     * Shown for taps on not-located rows; it only informs and changes no state.
     */
    private void exibirAvisoNaoLocalizado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Aviso");
        builder.setMessage("Não encontrado estoque físico para devolução/inventário do produto. Entre em contato com o almoxarifado local e solicite regularização.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Central change hook: listener first, then a full redraw so badges, colours and field texts
     * follow the shared maps.
     */
    private void notificarAlteracao() {
        if (listener != null) {
            listener.onQuantidadeAlterada();
        }
        notifyDataSetChanged();
    }

    /**
     * Whole values print without decimals (3.0 gives "3"); others use two decimals in the default
     * locale, so 2.5 may print as "2,50", which the dialog's comma replacement parses back.
     */
    private String formatarNumero(double valor) {
        if (valor == (int) valor) {
            return String.valueOf((int) valor);
        } else {
            return String.format("%.2f", valor);
        }
    }

    /**
     * Sums every value in the shared return map, so it also counts ids from other groups or
     * adapters not yet cleared by limparEstados.
     */
    public double getTotalDevolvidos() {
        double total = 0;
        for (double qtd : quantidadeDevolverMap.values()) {
            total += qtd;
        }
        return total;
    }

    /**
     * Same sum over the shared deduct map, with the same scope.
     */
    public double getTotalInventario() {
        double total = 0;
        for (double qtd : quantidadeInventarioMap.values()) {
            total += qtd;
        }
        return total;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached header subviews, so getGroupView looks them up only when it inflates a new header.
     */
    private static class GroupViewHolder {

        ImageView imgExpandIndicator;

        TextView txtEstoqueNome;

        TextView txtEstoqueInfo;

        TextView txtBadgeCount;

        TextView txtSomenteLeitura;

        Button btnCompartilharNaoLocalizado;
    }

    /**
     * Cached row subviews; the second quantity column's buttons and field are bound to the
     * inventory ids and open the "Descontar" dialog.
     */
    static class ChildViewHolder {

        TextView txtNomeProduto;

        TextView txtSerialCodigo;

        TextView txtSaldo;

        View layoutQuantidades;

        Button btnSubtrairDevolver;

        EditText editTextDevolver;

        Button btnAdicionarDevolver;

        Button btnSubtrairNaoLocalizado;

        EditText editTextNaoLocalizado;

        Button btnAdicionarNaoLocalizado;

        CheckBox checkBoxAvaria;
    }
}
