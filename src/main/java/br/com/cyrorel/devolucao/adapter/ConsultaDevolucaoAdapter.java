/*
 * Binds DevolucaoDto entries to a RecyclerView as a table of code, date and status columns. An
 * entry with id 0 is drawn as a header row in the heading colors and takes no taps. Other rows
 * alternate two background colors by position, and the last tapped row is highlighted. A tap first
 * reports the entry through OnItemClickListener, then rebinds the old and new selected rows so
 * only one keeps the highlight.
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
import br.com.cyrorel.devolucao.dto.DevolucaoDto;

import java.util.List;

public class ConsultaDevolucaoAdapter extends RecyclerView.Adapter<ConsultaDevolucaoAdapter.ViewHolder> {

    private List<DevolucaoDto> listaDevolucaoDto;
    private final Context context;
    private OnItemClickListener listener;
    /**
     * Adapter position of the highlighted row, -1 until the first tap.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onDevolucaoClick(DevolucaoDto devolucaoDto);
    }

    public ConsultaDevolucaoAdapter(List<DevolucaoDto> listaDevolucaoDto, Context context, OnItemClickListener listener) {
        this.listaDevolucaoDto = listaDevolucaoDto;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consulta_devolucao_itens_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (listaDevolucaoDto != null) {
            DevolucaoDto devolucaoDto = listaDevolucaoDto.get(position);
            // Id 0 marks the header entry. Its listener is cleared because a recycled holder may
            // still carry one from a data row, and its labels come from string resources rather
            // than the entry.
            if (devolucaoDto.getId() == 0) {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.codigo.setText(R.string.codigo);
                holder.data.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.data.setText(R.string.data);
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.situacao.setText(R.string.situacao);
            } else {
                // Data rows set text and color on every bind, since the same holder may have shown
                // the header before.
                holder.codigo.setText(String.valueOf(devolucaoDto.getId()));
                holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.data.setText(devolucaoDto.getDataCadastro());
                holder.data.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.situacao.setText(devolucaoDto.getSituacao());
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                // The highlight takes precedence over the stripes; position 4, for example, gets
                // cor_zebrado_1 unless it is the selected row.
                if (selectedPosition == position) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
                } else {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                    } else {
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                    }
                }
                // position is captured at bind time. The listener is notified before the selection
                // moves, and then both affected rows are rebound. Tapping the selected row again
                // rebinds that one row twice.
                holder.itemView.setOnClickListener(view -> {
                    listener.onDevolucaoClick(devolucaoDto);
                    int previousItem = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousItem);
                    notifyItemChanged(selectedPosition);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return listaDevolucaoDto.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView codigo, data, situacao;

        public ViewHolder(View itemView) {
            super(itemView);
            codigo = itemView.findViewById(R.id.txtCodigo);
            data = itemView.findViewById(R.id.txtData);
            situacao = itemView.findViewById(R.id.txtSituacao);
        }
    }
}
