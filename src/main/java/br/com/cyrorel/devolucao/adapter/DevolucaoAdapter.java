/*
 * Binds Operadora entries to a RecyclerView as single-column rows showing each description. An
 * entry whose getOprRecno() is 0 is drawn as an OPERADORA header row. Data rows alternate two
 * background colors by position and report taps through OnItemClickListener. No selection is
 * tracked here.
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
import br.com.cyrorel.core.model.Operadora;

import java.util.List;

public class DevolucaoAdapter extends RecyclerView.Adapter<DevolucaoAdapter.ViewHolder> {

    private List<Operadora> listaOperadora;
    private final Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onOperadoraClick(Operadora operadora);
    }

    public DevolucaoAdapter(List<Operadora> listaOperadora, Context context, OnItemClickListener listener) {
        this.listaOperadora = listaOperadora;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.padrao_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (listaOperadora != null) {
            Operadora operadora = listaOperadora.get(position);
            // The header clears its listener before setClickable(false), because
            // View.setOnClickListener makes the view clickable even when given null. The reverse
            // order would leave a recycled header clickable.
            if (operadora.getOprRecno() == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.textViewDescricao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.textViewDescricao.setText("OPERADORA");
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            } else {
                // Text color is reset here because the holder may have been the header. The
                // listener set below makes the row clickable again.
                holder.textViewDescricao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.textViewDescricao.setText(operadora.getOprDescricao());
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }
                // The lambda captures this row's Operadora, so each tap reports the entry bound
                // most recently to the holder.
                holder.itemView.setOnClickListener(view -> listener.onOperadoraClick(operadora));
            }
        }
    }

    @Override
    public int getItemCount() {
        return listaOperadora.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewDescricao;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewDescricao = itemView.findViewById(R.id.textViewDescricao);
        }
    }
}
