/*
 * Feeds a ListView with DevolucaoResumoItemDto summary rows. Each row shows a type badge, stock
 * id, code, product, count, balance, lot or serial, classification, physical stock, work and
 * damage flag. getView reuses row views through a ViewHolder kept as the view's tag and sets every
 * shown field on each call, so nothing from a recycled row survives. The selected index lives
 * here. setPosicaoSelecionada highlights a row, removerItem deletes by index and clears the
 * selection, and atualizarLista swaps the whole list while keeping the index. All three redraw
 * through notifyDataSetChanged.
 */
package br.com.cyrorel.devolucao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.devolucao.dto.DevolucaoResumoItemDto;

import java.util.List;

public class DevolucaoDmInventarioResumoAdapter extends BaseAdapter {

    private final Context context;
    private List<DevolucaoResumoItemDto> listaItens;
    /**
     * -1 means no row is selected, since no list position can match it in getView.
     */
    private int posicaoSelecionada = -1;

    public DevolucaoDmInventarioResumoAdapter(Context context, List<DevolucaoResumoItemDto> listaItens) {
        this.context = context;
        this.listaItens = listaItens;
    }

    @Override
    public int getCount() {
        return listaItens.size();
    }

    @Override
    public DevolucaoResumoItemDto getItem(int position) {
        return listaItens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when a row is removed.
        return position;
    }

    public void setPosicaoSelecionada(int posicao) {
        this.posicaoSelecionada = posicao;
        notifyDataSetChanged();
    }

    public int getPosicaoSelecionada() {
        return posicaoSelecionada;
    }

    /**
     * Out-of-range positions, including -1 when nothing is selected, are ignored and cause no
     * redraw.
     */
    public void removerItem(int position) {
        if (position >= 0 && position < listaItens.size()) {
            listaItens.remove(position);
            // The selection is cleared rather than shifted, because every row after the removed
            // one moves down by one index.
            posicaoSelecionada = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * The new list is used as given, and posicaoSelecionada is kept, so it may now point at a
     * different item or past the end.
     */
    public void atualizarLista(List<DevolucaoResumoItemDto> novaLista) {
        this.listaItens = novaLista;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views and the holder are created only when no row can be reused; reused rows take the
        // holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.devolucao_dm_inventario_resumo_item, parent, false);
            holder = new ViewHolder();
            holder.txtTipoItem = convertView.findViewById(R.id.txtTipoItem);
            holder.txtIdEstoque = convertView.findViewById(R.id.txtIdEstoque);
            holder.txtCodigo = convertView.findViewById(R.id.txtCodigo);
            holder.txtProduto = convertView.findViewById(R.id.txtProduto);
            holder.txtContagem = convertView.findViewById(R.id.txtContagem);
            holder.txtSaldo = convertView.findViewById(R.id.txtSaldo);
            holder.txtAtivoLoteSerial = convertView.findViewById(R.id.txtAtivoLoteSerial);
            holder.txtClassificacaoResumo = convertView.findViewById(R.id.txtClassificacaoResumo);
            holder.txtEstoqueItem = convertView.findViewById(R.id.txtEstoqueItem);
            holder.txtCodigoObraItem = convertView.findViewById(R.id.txtCodigoObraItem);
            holder.txtDescricaoObraItem = convertView.findViewById(R.id.txtDescricaoObraItem);
            holder.txtAvaria = convertView.findViewById(R.id.txtAvaria);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DevolucaoResumoItemDto item = getItem(position);
        
        String tipoItem = item.getEstoque();
        holder.txtTipoItem.setText(tipoItem);
        // DM and INV each get their own badge drawable. Any other type, null included, clears the
        // background so a recycled badge does not linger.
        if ("DM".equals(tipoItem))
            holder.txtTipoItem.setBackground(ContextCompat.getDrawable(context, R.drawable.badge_circle_dm));
        else if ("INV".equals(tipoItem))
            holder.txtTipoItem.setBackground(ContextCompat.getDrawable(context, R.drawable.badge_circle_inv));
        else
            holder.txtTipoItem.setBackground(null);

        holder.txtIdEstoque.setText(item.getIdEstoqueFisico() != null ? String.valueOf(item.getIdEstoqueFisico()) : "-");
        holder.txtCodigo.setText(item.getCodigo());
        holder.txtProduto.setText(item.getProduto());

        double contagemDisplay = item.getContagem();
        // INV rows with a balance show the balance minus the count: saldo 10 and contagem 7 show
        // 3. Other rows show the count itself.
        if ("INV".equals(item.getEstoque()) && item.getSaldo() != null) {
            contagemDisplay = item.getSaldo() - item.getContagem();
        }
        // A whole value prints without decimals, so 3.0 shows as 3. Otherwise it uses two decimals
        // in the device's default locale, so 2.5 shows as 2.50 or 2,50.
        if (contagemDisplay == (long) contagemDisplay) {
            holder.txtContagem.setText(String.valueOf((long) contagemDisplay));
        } else {
            holder.txtContagem.setText(String.format("%.2f", contagemDisplay));
        }

        // intValue truncates the balance toward zero, so 4.9 shows as 4. A missing balance shows a
        // dash.
        holder.txtSaldo.setText(item.getSaldo() != null ? String.valueOf(item.getSaldo().intValue()) : "-");
        holder.txtAtivoLoteSerial.setText(item.getAtivoLoteSerial() != null ? item.getAtivoLoteSerial() : "");
        holder.txtClassificacaoResumo.setText(item.getClassificacao());
        holder.txtEstoqueItem.setText(item.getDescricaoEstoqueFisico() != null ? item.getDescricaoEstoqueFisico() : "-");

        holder.txtCodigoObraItem.setText(item.getCodigoObra() != null ? item.getCodigoObra() : "-");
        holder.txtDescricaoObraItem.setText(item.getDescricaoObra() != null ? item.getDescricaoObra() : "-");
     
        holder.txtAvaria.setText(item.isAvaria() ? "Sim" : "Não");

        boolean isLinked = item.isVinculadoEmMaisDeUmEstoqueFisico();

        // Selection wins over the orange mark for items linked to more than one physical stock,
        // and that mark wins over the stripes.
        if (position == posicaoSelecionada) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
        } else {
            if (isLinked) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.laranja_claro));
            } else if (position % 2 == 0) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
            }
        }

        // Text colors are set on every bind so these columns stay black whatever the reused view
        // showed before.
        int textColor = ContextCompat.getColor(context, R.color.preto);
        holder.txtIdEstoque.setTextColor(textColor);
        holder.txtCodigo.setTextColor(textColor);
        holder.txtProduto.setTextColor(textColor);
        holder.txtContagem.setTextColor(textColor);
        holder.txtSaldo.setTextColor(textColor);
        holder.txtAtivoLoteSerial.setTextColor(textColor);
        holder.txtClassificacaoResumo.setTextColor(textColor);
        holder.txtEstoqueItem.setTextColor(textColor);
        holder.txtCodigoObraItem.setTextColor(textColor);
        holder.txtDescricaoObraItem.setTextColor(textColor);
        holder.txtAvaria.setTextColor(textColor);

        return convertView;
    }

    private static class ViewHolder {
        TextView txtTipoItem, txtIdEstoque, txtCodigo, txtProduto, txtContagem, txtSaldo, txtAtivoLoteSerial, txtClassificacaoResumo, txtEstoqueItem, txtCodigoObraItem, txtDescricaoObraItem, txtAvaria;
    }
}
