/*
 * Shows IndicadorIfiIrr records as RecyclerView rows inflated from indicador_item_ifi_new, each
 * showing the initial service, the repeat service, the days until repeat and the product.
 * onCreateViewHolder inflates a row and caches its four TextViews in an IfiViewHolder.
 * onBindViewHolder fills them from the record at the given position. getItemCount limits positions
 * to the list size. The list is held by reference and is not copied. It uses the same record type
 * as the Irr adapter and differs from it only in the layout and the view ids.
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

public class IndicadorIfiRecyclerViewAdapter extends RecyclerView.Adapter<IndicadorIfiRecyclerViewAdapter.IfiViewHolder> {

    /**
     * Holds IFI records despite the field name, and must be non-null for getItemCount.
     */
    private List<IndicadorIfiIrr> indicadorIrrList;

    public IndicadorIfiRecyclerViewAdapter(ArrayList<IndicadorIfiIrr> indicadorIrrList) {
        this.indicadorIrrList = indicadorIrrList;
    }

    @Override
    public IfiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicador_item_ifi_new, parent, false);
        return new IfiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IfiViewHolder holder, int position) {
        // Only four of the record's fields are shown; id_tel, indicador and mes are not displayed.
        // Each value is passed to the TextView as it stands, with no formatting.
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

    public class IfiViewHolder extends RecyclerView.ViewHolder {
        private TextView txtBdInicial;
        private TextView txtBdReincidente;
        private TextView txtIrrDias;
        private TextView txtProduto;

        public IfiViewHolder(final View itemView) {
            super(itemView);

            // These ids carry the Ifi suffix and must exist in indicador_item_ifi_new. Otherwise
            // findViewById returns null and binding fails.
            txtBdInicial        = itemView.findViewById(R.id.txtBdInicialIfi);
            txtBdReincidente    = itemView.findViewById(R.id.txtBdReincidenteIfi);
            txtIrrDias          = itemView.findViewById(R.id.txtDiasIfi);
            txtProduto          = itemView.findViewById(R.id.txtProdutoIfi);
        }
    }
}
