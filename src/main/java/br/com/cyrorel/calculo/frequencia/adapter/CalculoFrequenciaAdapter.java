/*
 * Shows a list of frequency calculation results in a RecyclerView, one row for each
 * CalculoFrequencia with its model name and quantity. onCreateViewHolder inflates the row layout,
 * and the ViewHolder looks up its two TextViews once per row view. onBindViewHolder then fills
 * those views for a position and sets the background. The constructor keeps a reference to the
 * caller's list, so later changes to that list appear only after the adapter is notified.
 */
package br.com.cyrorel.calculo.frequencia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.calculo.frequencia.model.CalculoFrequencia;

import java.util.List;

public class CalculoFrequenciaAdapter extends RecyclerView.Adapter<CalculoFrequenciaAdapter.ViewHolder> {

    /**
     * Used only to resolve the striping colours in onBindViewHolder.
     */
    private Context context;
    private List<CalculoFrequencia> listaCalculoFrequencia;

    public CalculoFrequenciaAdapter(Context context, List<CalculoFrequencia> listaCalculoFrequencia) {
        this.context = context;
        this.listaCalculoFrequencia = listaCalculoFrequencia;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout parameters from the XML
        // and leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calculo_frequencia_itens_activity, parent, false);
        return new CalculoFrequenciaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (listaCalculoFrequencia != null) {

            CalculoFrequencia frequencia = listaCalculoFrequencia.get(position);

            // The first getModelo() returns the CalculoFrequenciaModelo and the second returns its
            // name string, so a result without a model throws here.
            holder.modelo.setText(frequencia.getModelo().getModelo());
            // The quantity is a double, so a value of 3 shows as "3.0".
            holder.quantidade.setText(String.valueOf(frequencia.getQuantidade()));

            // Código para separar os itens da lista com cores zebradas, para melhor visualização dos itens
            if (position % 2 == 0) {
                // Even positions (0, 2, 4…) get the first colour. Recycled rows always have their
                // colour set again, so no stale stripe carries over.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
            }
        }

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this to decide how many rows to bind, so it gives one row for each
        // list entry.
        return listaCalculoFrequencia.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Atributos para o layout calculo_frequencia_itens_activity.
        public TextView modelo;
        public TextView quantidade;

        public ViewHolder(View itemView) {
            super(itemView);

            // Captando os atributos através do id no layout calculo_frequencia_itens_activity.
            modelo = (TextView) itemView.findViewById(R.id.txtCalculoFrequenciaItemModelo);
            quantidade = (TextView) itemView.findViewById(R.id.txtCalculoFrequenciaItemQtde);
        }
    }
}
