/*
 * Shows a list of IndicadorBackbone records as RecyclerView rows, each row inflated from
 * indicador_item_backbone_new with one text for the work description and one for the total points.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its two TextViews in a holder.
 * It then calls onBindViewHolder to copy the record at a position into them, with getItemCount
 * bounding the positions. The list is kept by reference, so the caller's later edits appear only
 * after it notifies the adapter.
 */
package br.com.cyrorel.indicador.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.indicador.entity.IndicadorBackbone;

import java.util.ArrayList;
import java.util.List;

public class IndicadorBackboneRecyclerViewAdapter extends RecyclerView.Adapter<IndicadorBackboneRecyclerViewAdapter.BackboneViewHolder> {

    /**
     * The caller's list itself, not a copy, and it must not be null, since getItemCount reads its
     * size.
     */
    private List<IndicadorBackbone> indicadorBackboneList;

    public IndicadorBackboneRecyclerViewAdapter(ArrayList<IndicadorBackbone> indicadorBackboneList) {
        this.indicadorBackboneList = indicadorBackboneList;
    }

    @Override
    public BackboneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicador_item_backbone_new, parent, false);
        return new BackboneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BackboneViewHolder holder, int position) {
        // The position is always below getItemCount, so get cannot go out of range.
        String descricao = indicadorBackboneList.get(position).getDescricaoObra();
        holder.txtIndicadorBackboneObra.setText(descricao);

        String pontos = indicadorBackboneList.get(position).getTotalPontos();
        holder.txtIndicadorBackbonePontos.setText(pontos);
    }

    @Override
    public int getItemCount() {
        return indicadorBackboneList.size();
    }

    public class BackboneViewHolder extends RecyclerView.ViewHolder {
        private TextView txtIndicadorBackboneObra;
        private TextView txtIndicadorBackbonePontos;

        public BackboneViewHolder(final View itemView) {
            super(itemView);

            // Looked up once per holder, so rebinding a recycled row does no view search.
            txtIndicadorBackboneObra     = itemView.findViewById(R.id.txtIndicadorBackboneItemObra);
            txtIndicadorBackbonePontos   = itemView.findViewById(R.id.txtIndicadorBackboneItemPontos);
        }
    }
}
