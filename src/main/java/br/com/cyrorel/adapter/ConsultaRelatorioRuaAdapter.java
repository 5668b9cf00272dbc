/*
 * Shows street report rows in a RecyclerView, filling each row's seven text fields from a
 * RelatorioRua and colouring the row by its kind and position. Rows whose work description is
 * exactly "OBRA" are drawn as section headers with white text on the subtitle blue. All other rows
 * get black text on alternating zebra colours. Tapping a row stores its adapter position in
 * selectedItemPosition and rebinds the whole list. onBindViewHolder then paints that row with the
 * selection colour, except header rows, which keep their header look.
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
import br.com.cyrorel.core.model.RelatorioRua;

import java.util.List;

public class ConsultaRelatorioRuaAdapter extends RecyclerView.Adapter<ConsultaRelatorioRuaAdapter.ViewHolder> {
    private List<RelatorioRua> listaRelatorioRua;
    /**
     * Position of the highlighted row. The value -1 matches no position, so nothing is highlighted
     * until a row is tapped.
     */
    private int selectedItemPosition = -1;
    private final Context context;

    public ConsultaRelatorioRuaAdapter(Context context, List<RelatorioRua> lista) {
        this.context = context;
        this.listaRelatorioRua = lista;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView codigo, codigoObra, obra, dataVencimento, or, codigoAplicacao, escritorio;

        public ViewHolder(View itemView) {
            super(itemView);
            codigo = itemView.findViewById(R.id.txtCodigoRelRua);
            codigoObra = itemView.findViewById(R.id.txtCodigoObra);
            obra = itemView.findViewById(R.id.txtObra);
            dataVencimento = itemView.findViewById(R.id.txtDataVencimento);
            or = itemView.findViewById(R.id.txtOr);
            codigoAplicacao = itemView.findViewById(R.id.txtCodigoAplicacao);
            escritorio = itemView.findViewById(R.id.txtEscritorioObra);

            itemView.setOnClickListener(v -> {
                // If getAdapterPosition yields NO_POSITION (-1), the stored selection matches no
                // row and the highlight simply disappears after the rebind.
                setSelectedItem(getAdapterPosition());
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.relatorio_rua_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (listaRelatorioRua != null) {
            RelatorioRua item = listaRelatorioRua.get(position);
            holder.codigo.setText(item.getRelCodigo());
            holder.codigoObra.setText(item.getObrCodigo());
            holder.obra.setText(item.getObrDescricao());
            holder.dataVencimento.setText(item.getDataVencimento());
            holder.or.setText(item.getOvcValor());
            holder.codigoAplicacao.setText(item.getApvRecno());
            holder.escritorio.setText(item.getEscRegiao());

            // Both branches set every text colour and the background because holders are recycled.
            // A holder last used for a header would otherwise keep its white text on a data row,
            // and the reverse.
            if(item.getObrDescricao().equals("OBRA")){
                holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.codigoObra.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.obra.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.dataVencimento.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.or.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.codigoAplicacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.escritorio.setTextColor(ContextCompat.getColor(context, R.color.branco));
               }else{

                // Definir cor do texto preta para todos os TextViews
                holder.codigo.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.codigoObra.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.obra.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.dataVencimento.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.or.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.codigoAplicacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.escritorio.setTextColor(ContextCompat.getColor(context, R.color.preto));

                // Zebrado
               if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }


                // Selecionado por cima de tudo
                if (position == selectedItemPosition) {
                    holder.itemView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.selecionado));
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for a position in it.
        return listaRelatorioRua != null ? listaRelatorioRua.size() : 0;
    }

    public void setSelectedItem(int position) {
        // notifyDataSetChanged rebinds every visible row, which both clears the old highlight and
        // draws the new one.
        selectedItemPosition = position;
        notifyDataSetChanged();
    }
}
