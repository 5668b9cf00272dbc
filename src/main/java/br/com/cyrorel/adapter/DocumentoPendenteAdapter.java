/*
 * Shows pending documents as tappable rows with a highlight on one selected row. onBindViewHolder
 * fills the code, type, date and city text, choosing captions by document type. It then colours
 * the row with either the selection colour or an even/odd zebra colour. A tap first hands the
 * document to OnItemClickListener, then moves selectedPosition to that row and asks RecyclerView
 * to rebind just the old and new rows, which repaints both.
 */
package br.com.cyrorel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.DocumentoPendenteDto;

import java.util.List;

public class DocumentoPendenteAdapter extends RecyclerView.Adapter<DocumentoPendenteAdapter.ViewHolder> {

    private List<DocumentoPendenteDto> listaDocumentoPendenteDto;
    private OnItemClickListener listener;
    /**
     * NO_POSITION (-1) means no row is selected at the start. It equals no real position, so every
     * row starts zebra-coloured.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private final Context context;  // não pode ser static

    public interface OnItemClickListener {
        void onDocumentoClick(DocumentoPendenteDto documento);
    }

    public DocumentoPendenteAdapter(List<DocumentoPendenteDto> lista, Context context, OnItemClickListener listener) {
        this.listaDocumentoPendenteDto = lista;
        this.context = context;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView codigo, data, cidade, tipoDocumento;

        public ViewHolder(View itemView) {
            super(itemView);
            codigo = itemView.findViewById(R.id.txtCodigo);
            data = itemView.findViewById(R.id.txtData);
            cidade = itemView.findViewById(R.id.txtCidade);
            tipoDocumento = itemView.findViewById(R.id.txtTipoDocumento);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.documentos_pendente_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (listaDocumentoPendenteDto != null) {
            final DocumentoPendenteDto item = listaDocumentoPendenteDto.get(position);

            holder.codigo.setText("Código: " + item.getId());
            holder.tipoDocumento.setText(item.getTipoDocumento());
            // Only the exact type text DEVOLUÇÃO DE MATERIAIS changes the captions: the date line
            // is blanked and the city is labelled as the return city. Any other type shows the
            // remaining time and the withdrawal city.
            if(item.getTipoDocumento().equals("DEVOLUÇÃO DE MATERIAIS")){
                holder.data.setText(" ");
                holder.cidade.setText("Cidade para Devolver: " + item.getCidade().getDescricao());

            }else{
                holder.data.setText("Tempo Restante: " + item.getTempoRestante());
                holder.cidade.setText("Cidade de Retirada de Material: " + item.getCidade().getDescricao());
            }



            // seleção de cor
            if (selectedPosition == position) {
                holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.selecionado));
            } else {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }
            }

            // clique
            holder.itemView.setOnClickListener(v -> {
                listener.onDocumentoClick(item);

                // Saved before it is overwritten so the previously highlighted row can be rebound
                // back to its zebra colour.
                int previousPosition = selectedPosition;
                selectedPosition = position;

                // Rebinding only these two rows is enough because no other row's colour depends on
                // the selection.
                notifyItemChanged(previousPosition); // desmarca
                notifyItemChanged(selectedPosition); // marca
            });
        }
    }

    @Override
    public int getItemCount() {
        return listaDocumentoPendenteDto.size();
    }
}
