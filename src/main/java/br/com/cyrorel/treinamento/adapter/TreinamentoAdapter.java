/*
 * RecyclerView adapter for the training list, where position 0 is drawn as a header from string
 * resources and its list item is never read. Tapping a row stores its position and rebinds every
 * row. The bind of that position paints the selection color and publishes the item in the static
 * treinamentoSelecionado. Each row's background is set in this order: the zebra color, then yellow
 * if anything is pending, then the selection color.
 */
package br.com.cyrorel.treinamento.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

import java.util.List;

public class TreinamentoAdapter extends RecyclerView.Adapter<TreinamentoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Static, so it outlives the adapter and keeps a value from an earlier list until another row
     * is bound as selected; it is null until the first selection bind.
     */
    public static TreinamentoNormativaDto treinamentoSelecionado;
    private final List<TreinamentoNormativaDto> listaTreinamentoNormativaDto;
    /**
     * -1 means nothing is selected, and it matches the value getAdapterPosition returns for a
     * holder that is not bound.
     */
    private int selectedItemPosition = -1;

    public TreinamentoAdapter(Context context, List<TreinamentoNormativaDto> listaTreinamentoNormativaDto) {
        this.context = context;
        this.listaTreinamentoNormativaDto = listaTreinamentoNormativaDto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.treinamento_itens_activity, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));

        }
        // The header's color overrides the zebra color, and the header can never be highlighted
        // because the selection check sits in the else branch.
        if (position == 0) {
            holder.txtTemaPeriodo.setText(R.string.treinamento_tema_periodo);
            holder.txtDocumento.setText(R.string.treinamento_documento);
            holder.txtIdentificador.setText(R.string.treinamento_identificador);
            holder.txtPendentes.setText(R.string.pendentes);

            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
        } else {
            TreinamentoNormativaDto treinamentoNormativaDto = listaTreinamentoNormativaDto.get(position);

            // Tema and both dates must be non-null, since concat fails on null; tema "A" with
            // dates "x" and "y" shows "A - x ~ y".
            holder.txtTemaPeriodo.setText(treinamentoNormativaDto.getTema().concat(" - ").concat(treinamentoNormativaDto.getDataInicio()).concat(" ~ ").concat(treinamentoNormativaDto.getDataFim()));
            holder.txtDocumento.setText(treinamentoNormativaDto.getCodigoDocumento());
            holder.txtIdentificador.setText(treinamentoNormativaDto.getId().toString());
            holder.txtPendentes.setText(String.valueOf(treinamentoNormativaDto.getQuantidadePendente()));
            if (treinamentoNormativaDto.getQuantidadePendente() > 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.amarelo));
            }

            // Selection is applied last so it covers the pending yellow; the static field changes
            // only during this bind, which means after the rebind that a tap triggers.
            if (position == selectedItemPosition) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
                treinamentoSelecionado = listaTreinamentoNormativaDto.get(selectedItemPosition);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTemaPeriodo;
        TextView txtDocumento;
        TextView txtIdentificador;
        TextView txtPendentes;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTemaPeriodo = (TextView) itemView.findViewById(R.id.txtTemaPeriodo);
            txtDocumento = (TextView) itemView.findViewById(R.id.txtDocumento);
            txtIdentificador = (TextView) itemView.findViewById(R.id.txtIdentificador);
            txtPendentes = (TextView) itemView.findViewById(R.id.txtPendentes);

            // Taps on the header row also store position 0, which has no visible effect.
            itemView.setOnClickListener(v -> {
                setSelectedItem(getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        return listaTreinamentoNormativaDto.size();
    }

    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }
}
