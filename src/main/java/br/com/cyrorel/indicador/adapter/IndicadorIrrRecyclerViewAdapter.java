/*
 * Shows IndicadorIfiIrr records as RecyclerView rows inflated from indicador_item_irr_new, each
 * showing the initial service, the repeat service, the days until repeat and the product.
 * onCreateViewHolder inflates a row and caches its four TextViews in an IrrViewHolder.
 * onBindViewHolder copies the record at that position into them. getItemCount caps positions at
 * the list size. The list is kept by reference and must be non-null. Apart from the layout and
 * view ids, it matches the Ifi adapter line for line.
 */
package br.com.cyrorel.indicador.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.indicador.entity.IndicadorIfiIrr;

import java.util.ArrayList;
import java.util.List;

public class IndicadorIrrRecyclerViewAdapter extends RecyclerView.Adapter<IndicadorIrrRecyclerViewAdapter.IrrViewHolder> {

    private List<IndicadorIfiIrr> indicadorIrrList;

    public IndicadorIrrRecyclerViewAdapter(ArrayList<IndicadorIfiIrr> indicadorIrrList) {
        this.indicadorIrrList = indicadorIrrList;
    }

    @Override
    public IrrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicador_item_irr_new, parent, false);
        return new IrrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IrrViewHolder holder, int position) {
        // The record's strings are shown unformatted. The id_tel, indicador and mes fields are not
        // shown in the row.
        String servico_inicial = indicadorIrrList.get(position).getServico_inicial();
        holder.txtBdInicial.setText(servico_inicial);

        String servico_reincidente = indicadorIrrList.get(position).getServico_reincidente();
        holder.txtBdReincidente.setText(servico_reincidente);

        String dias_reincidente = indicadorIrrList.get(position).getDias_reincidente();
        holder.txtIrrDias.setText(dias_reincidente);

        String produto = indicadorIrrList.get(position).getProduto();
        holder.txtProduto.setText(produto);
    }

    @Override
    public int getItemCount() {
        return indicadorIrrList.size();
    }

    public class IrrViewHolder extends RecyclerView.ViewHolder {
        private TextView txtBdInicial;
        private TextView txtBdReincidente;
        private TextView txtIrrDias;
        private TextView txtProduto;

        public IrrViewHolder(final View itemView) {
            super(itemView);

            // These are the ids without a suffix, so they must exist in indicador_item_irr_new. A
            // missing id leaves the field null and makes setText fail at bind time.
            txtBdInicial        = itemView.findViewById(R.id.txtBdInicial);
            txtBdReincidente    = itemView.findViewById(R.id.txtBdReincidente);
            txtIrrDias          = itemView.findViewById(R.id.txtDias);
            txtProduto          = itemView.findViewById(R.id.txtProduto);
        }
    }
}
