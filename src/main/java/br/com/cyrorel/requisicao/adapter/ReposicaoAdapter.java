/*
 * Shows a list of Cidade objects as RecyclerView rows reading "description - UF", with alternating
 * background colors, and passes a tapped row's Cidade to the OnItemClickListener given at
 * construction. A null list gives zero rows, and onBindViewHolder then does nothing. Each
 * ViewHolder keeps the row layout's original text colors. Normal rows restore those colors because
 * a recycled view may still carry the header's white text and background.
 */
package br.com.cyrorel.requisicao.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.Cidade;

import java.util.List;

public class ReposicaoAdapter extends RecyclerView.Adapter<ReposicaoAdapter.ViewHolder> {


    private  final Context context;
    private List<Cidade> listaCidades;
    private OnItemClickListener listener;

    public ReposicaoAdapter(List<Cidade> listaCidades, Context context, OnItemClickListener listener) {
        this.listaCidades = listaCidades;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.padrao_item_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        if (listaCidades != null) {

            final Cidade cidades = listaCidades.get(position);
            // A city with id 0 is drawn as the "CIDADE - UF" header row, and this branch clears the
            // click listener.
            if (cidades.getId() == 0) {
                viewHolder.itemView.setOnClickListener(null);
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.azul_backgrond_sub_titulo));
                viewHolder.descricaoOperadora.setTextColor(ContextCompat.getColor(this.context, R.color.branco));
                viewHolder.descricaoOperadora.setText("CIDADE" + " - " + "UF");
            } else {
                // Without this reset, a view last bound as the header would show this city in
                // white.
                viewHolder.descricaoOperadora.setTextColor(viewHolder.corTextoPadrao);
                viewHolder.descricaoOperadora.setText(cidades.getDescricao() + " - " + cidades.getUf());
                // Parity uses the adapter position, so a header at position 0 shifts the pattern:
                // the first city at position 1 gets cor_zebrado_2.
                if (position % 2 == 0) {
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cor_zebrado_1));
                } else {
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cor_zebrado_2));
                }
                // The lambda captures this row's Cidade, so the listener gets the city bound to
                // this view at bind time.
                viewHolder.itemView.setOnClickListener(v -> this.listener.onOperadoraClick(cidades));
            }
        }
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, matching the null guard in onBindViewHolder.
        return listaCidades != null ? listaCidades.size() : 0;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {

        public TextView descricaoOperadora;
        private final ColorStateList corTextoPadrao;

        public ViewHolder (View itemView) {
            super(itemView);
            this.descricaoOperadora = itemView.findViewById(R.id.textViewDescricao);
            // This is read once, before any binding changes the color, so it holds the layout's
            // default for later resets.
            this.corTextoPadrao = this.descricaoOperadora.getTextColors();
        }
    }

    public interface OnItemClickListener {

        void onOperadoraClick(Cidade cidades);
    }


}
