/*
 * Lists the products chosen for return in a RecyclerView. An item with no product and an idProduto
 * of 0 is drawn as a header row with fixed labels. Other rows show code and description, quantity,
 * and either the complement or the lot id. Tapping a row stores its position in the static
 * selectedItemPosition and redraws, and that row is then highlighted over the zebra colours.
 * Position 0 cannot be selected.
 */
package br.com.cyrorel.devolucao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.devolucao.dto.DevolucaoProdutoDto;

import java.util.List;

public class DevolucaoMaterialSelecionadosAdapter extends RecyclerView.Adapter<DevolucaoMaterialSelecionadosAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onDevolucaoMaterialSelecionadoClick(DevolucaoProdutoDto devolucaoMaterialSelecionadosAdapterItem);
    }

    private List<DevolucaoProdutoDto> listaDevolucaoProdutoDto;
    private final Context context;

    /**
     * Static, so it is shared by all instances and outlives any one adapter. -1 means nothing is
     * selected.
     */
    public static int selectedItemPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView material;
        public TextView quantidadeDevolucao;
        public TextView lote;

        public ViewHolder(View itemView) {
            super(itemView);
            material = itemView.findViewById(R.id.textViewMaterialDevolucao);
            quantidadeDevolucao = itemView.findViewById(R.id.textViewQuantidadeDevolucao);
            lote = itemView.findViewById(R.id.txtLoteSerial);

            // The position is read when the click happens, so it reflects where the holder
            // currently sits rather than where it was first bound.
            itemView.setOnClickListener(v -> setSelectedItem(getAdapterPosition()));
        }
    }

    public DevolucaoMaterialSelecionadosAdapter(List<DevolucaoProdutoDto> listaDevolucaoProdutoDto, Context context) {
        this.listaDevolucaoProdutoDto = listaDevolucaoProdutoDto;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.devolucao_materiais_selecionados_itens_layout, parent, false);
        return  new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if( listaDevolucaoProdutoDto != null) {
            DevolucaoProdutoDto listaDevolucaoProdutoDtoItem = listaDevolucaoProdutoDto.get(position);
            // Item sem produto representa a linha de cabeçalho
            if (listaDevolucaoProdutoDtoItem.getProduto() == null && listaDevolucaoProdutoDtoItem.getIdProduto() == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.material.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.material.setText(R.string.material);
                holder.quantidadeDevolucao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.quantidadeDevolucao.setText(R.string.qtde);
                holder.lote.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.lote.setText(R.string.lote_serial);
            } else {

                // Non-header rows rely on getProduto being non-null.
                holder.material.setText(listaDevolucaoProdutoDtoItem.getProduto().getProCodigo() + " - " + listaDevolucaoProdutoDtoItem.getProduto().getProDescricao());
                holder.quantidadeDevolucao.setText(String.valueOf(listaDevolucaoProdutoDtoItem.getQuantidade()));
                holder.material.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.quantidadeDevolucao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.lote.setTextColor(ContextCompat.getColor(context, R.color.preto));
                // Mostra o complemento; sem ele, o id do lote
                String complemento = " ";
                if (listaDevolucaoProdutoDtoItem.getComplemento() != null) {
                    complemento = listaDevolucaoProdutoDtoItem.getComplemento();
                } else if (listaDevolucaoProdutoDtoItem.getIdLote() > 0){
                    complemento = String.valueOf(listaDevolucaoProdutoDtoItem.getIdLote());
                }
                // Any text containing "null" is shown blank, not only the exact word.
                holder.lote.setText(complemento.contains("null") ? " " : complemento);

                // The zebra colour is set first so the selection colour below can override it for
                // the chosen row.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }

                if (position == DevolucaoMaterialSelecionadosAdapter.selectedItemPosition){
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return listaDevolucaoProdutoDto.size();
    }

    public void setSelectedItem(int position) {
        // Rejects 0 and negative values, so the first row and the -1 that getAdapterPosition
        // returns when no position is available never become the selection.
        if (position > 0){
            selectedItemPosition = position;
            notifyDataSetChanged();
        }
    }

}
