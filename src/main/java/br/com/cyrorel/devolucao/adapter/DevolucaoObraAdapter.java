/*
 * Shows the list of obras in a RecyclerView and reports taps on them to the OnItemClickListener
 * given to the constructor. An obra whose recno is 0 is drawn as a header with fixed column titles
 * and ignores taps. Every other row shows code and description on alternating background colours.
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
import br.com.cyrorel.core.model.Obra;

import java.util.List;

public class DevolucaoObraAdapter extends RecyclerView.Adapter<DevolucaoObraAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onObraClick(Obra obraAdapterItem);
    }

    private List<Obra> obras;
    private final Context context;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView codigoObra;
        public TextView descricaoObra;

        public ViewHolder(View itemView) {
            super(itemView);
            codigoObra = itemView.findViewById(R.id.txtCodigoObra);
            descricaoObra = itemView.findViewById(R.id.txtDescricaoObra);
        }
    }

    public DevolucaoObraAdapter(List<Obra> obras, Context context, OnItemClickListener listener) {
        this.obras = obras;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.devolucao_obra_itens_layout, parent, false);
        return  new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if( obras != null) {
            Obra obrasItem = obras.get(position);
            // Obra com recno 0 representa a linha de cabeçalho
            if (obrasItem.getObrRecno() == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.codigoObra.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.codigoObra.setText("CÓD. OBRA");
                holder.descricaoObra.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.descricaoObra.setText("OBRA");
                // Holders are recycled, so the listener must be cleared here. Otherwise a header
                // that reuses a holder from a data row would still report that row's obra.
                holder.itemView.setOnClickListener(null);
            } else {

                holder.codigoObra.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.descricaoObra.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.codigoObra.setText(obrasItem.getObrCodigo());
                holder.descricaoObra.setText(obrasItem.getObrDescricao());

                // The stripe follows the absolute adapter position, so the header counts when
                // deciding which colour each row gets.
                if (position % 2 == 0){
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }

                // The obra is captured at bind time, and the listener passed to the constructor
                // must not be null when a row is tapped.
                holder.itemView.setOnClickListener(v -> listener.onObraClick(obrasItem));
            }
        }
    }

    @Override
    public int getItemCount() {
        return obras.size();
    }

}
