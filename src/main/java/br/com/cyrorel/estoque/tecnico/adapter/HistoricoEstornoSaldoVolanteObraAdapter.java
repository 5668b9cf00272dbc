/*
 * Binds each HistoricoEstornoSaldoVolanteObra in the list to a row of eleven TextViews and colors
 * the row from three inputs: position parity, whether its segment description is exactly
 * "Segmento", and one selected position. Tapping a row goes through the ViewHolder's click
 * listener to setSelectedItem. That method stores the position and rebinds every row, so
 * onBindViewHolder is where the highlight is drawn and where the previous one is cleared. The list
 * and the selected position are the only state shared between binding and clicks. The list is held
 * by reference, so changes to it appear only after a notify call.
 */
package br.com.cyrorel.estoque.tecnico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.HistoricoEstornoSaldoVolanteObra;

import java.util.List;

public class HistoricoEstornoSaldoVolanteObraAdapter extends RecyclerView.Adapter<HistoricoEstornoSaldoVolanteObraAdapter.ViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap.
     * RecyclerView.NO_POSITION is also -1, so a tap on a row that is being removed clears the
     * selection instead of highlighting a wrong row.
     */
    private int selectedItemPosition = -1;
    private List<HistoricoEstornoSaldoVolanteObra> listaHistoricoEstornoSaldoVolanteObra;
    /**
     * Used only to resolve color resources while binding.
     */
    private final Context context;

    public HistoricoEstornoSaldoVolanteObraAdapter(List<HistoricoEstornoSaldoVolanteObra> listaHistoricoEstornoSaldoVolanteObra, Context context) {
        this.listaHistoricoEstornoSaldoVolanteObra = listaHistoricoEstornoSaldoVolanteObra;
        this.context = context;
    }

    @Override
    public HistoricoEstornoSaldoVolanteObraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView itself decides when to add the view.
        View estornoAbastecimentoLayout = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.historico_estorno_saldo_volante_obra_item_layout,
                        parent,
                        false
                );
        return new HistoricoEstornoSaldoVolanteObraAdapter.ViewHolder(estornoAbastecimentoLayout);
    }

    @Override
    public void onBindViewHolder(HistoricoEstornoSaldoVolanteObraAdapter.ViewHolder holder, int position) {

        if(listaHistoricoEstornoSaldoVolanteObra!=null) {
            HistoricoEstornoSaldoVolanteObra itemHistoricoEstornoSaldoVolanteObra = listaHistoricoEstornoSaldoVolanteObra.get(position);
            holder.dataFechamentoObra.setText(itemHistoricoEstornoSaldoVolanteObra.getObrDataFechamento());
            holder.escritorio.setText(itemHistoricoEstornoSaldoVolanteObra.getEscRegiao());
            holder.segmento.setText(itemHistoricoEstornoSaldoVolanteObra.getSegDescricao());
            holder.codigoObra.setText(itemHistoricoEstornoSaldoVolanteObra.getObrCodigo());
            holder.descricaoObra.setText(itemHistoricoEstornoSaldoVolanteObra.getObrDescricao());
            holder.localidade.setText(itemHistoricoEstornoSaldoVolanteObra.getLocDescricao());
            holder.codigoProduto.setText(itemHistoricoEstornoSaldoVolanteObra.getProCodigo());
            holder.produto.setText(itemHistoricoEstornoSaldoVolanteObra.getProDescricao());
            holder.unidadeMedida.setText(itemHistoricoEstornoSaldoVolanteObra.getUndCodigo());
            holder.codigoLote.setText(itemHistoricoEstornoSaldoVolanteObra.getLotCodigo());
            holder.quantidadeMovimento.setText(itemHistoricoEstornoSaldoVolanteObra.getQuantidadeMovimento());


            // The base stripe depends on parity: position 0 gets cor_zebrado_1, 1 gets
            // cor_zebrado_2 and 2 gets cor_zebrado_1 again. The steps below may paint over it.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
            }

            // Rows whose segment description is exactly "Segmento" are drawn as sub-title rows
            // with their own background and white text. Both branches set every text color because
            // holders are recycled. Without the black branch, a holder that last showed a
            // sub-title row would keep white text on a striped row.
            if (itemHistoricoEstornoSaldoVolanteObra.getSegDescricao().equals("Segmento")){
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.dataFechamentoObra.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.escritorio.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.segmento.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.codigoObra.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.descricaoObra.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.localidade.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.codigoProduto.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.produto.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.unidadeMedida.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.codigoLote.setTextColor(ContextCompat.getColor(context,R.color.branco));
                holder.quantidadeMovimento.setTextColor(ContextCompat.getColor(context,R.color.branco));
            }else{
                holder.dataFechamentoObra.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.escritorio.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.segmento.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.codigoObra.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.descricaoObra.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.localidade.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.codigoProduto.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.produto.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.unidadeMedida.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.codigoLote.setTextColor(ContextCompat.getColor(context,R.color.preto));
                holder.quantidadeMovimento.setTextColor(ContextCompat.getColor(context,R.color.preto));
            }

            // Definir cor de fundo para o item selecionado
            if(!itemHistoricoEstornoSaldoVolanteObra.getSegDescricao().equals("Segmento")) {
                if (position == selectedItemPosition) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks to bind a position from it.
        return listaHistoricoEstornoSaldoVolanteObra == null ? 0 : listaHistoricoEstornoSaldoVolanteObra.size();
    }

    /**
     * Declared non-static so the click listener can reach setSelectedItem on the enclosing
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView dataFechamentoObra, escritorio, segmento, codigoObra, descricaoObra, localidade, codigoProduto, produto, unidadeMedida, codigoLote, quantidadeMovimento;

        public ViewHolder(View view) {
            super(view);
            // Every id must exist in historico_estorno_saldo_volante_obra_item_layout. If one is
            // missing, findViewById returns null and the first setText on that field in
            // onBindViewHolder throws.
            dataFechamentoObra = (TextView) view.findViewById(R.id.txtDataFechObra);
            escritorio = (TextView) view.findViewById(R.id.txtEscritorio);
            segmento = (TextView) view.findViewById(R.id.txtSegmento);
            codigoObra = (TextView) view.findViewById(R.id.txtCodigoObra);
            descricaoObra = (TextView) view.findViewById(R.id.txtDescObra);
            localidade = (TextView) view.findViewById(R.id.txtLocalidade);
            codigoProduto = (TextView) view.findViewById(R.id.txtCodigoProduto);
            produto = (TextView) view.findViewById(R.id.txtProduto);
            unidadeMedida = (TextView) view.findViewById(R.id.txtUnidadeMedida);
            codigoLote = (TextView) view.findViewById(R.id.txtCodigoLote);
            quantidadeMovimento = (TextView) view.findViewById(R.id.txtFechaObraEntradaVolante);

            // getAdapterPosition is read at click time, not at construction, because the same
            // holder is rebound to different positions as it is recycled.
            view.setOnClickListener(v -> {
                setSelectedItem(getAdapterPosition());
            });
        }
    }

    /**
     * A full refresh rebinds every visible row, which both paints the new position and removes the
     * highlight from the row selected before. It is public, so a caller can also preselect a row,
     * or clear the selection by passing -1.
     */
    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged(); // Notifica a mudança para atualizar a UI
    }

}
