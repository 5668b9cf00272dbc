/*
 * Displays a list of TermoAceite records in a RecyclerView, filling nine text columns per row from
 * the model's getters. A row whose codigo equals "Código" is drawn as a header with a blue
 * background and white text. Other rows alternate two background colors and use black text.
 * Tapping a row stores its adapter position and rebinds the whole list, so the tapped row, if it
 * is not a header, takes the selected color. A null list shows no rows.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.TermoAceite;

import java.util.List;

public class ConsultaTermoAceiteAdapter extends RecyclerView.Adapter<ConsultaTermoAceiteAdapter.ViewHolder> {

    /**
     * Backing list, which may be null; getItemCount then reports zero, so onBindViewHolder is
     * never called.
     */
    private List<TermoAceite> listaTermoAceite;

    private final Context context;

    /**
     * Position of the tapped row. It starts at NO_POSITION (-1), which no bound position matches,
     * so no row is highlighted until a tap.
     */
    private int selectedItemPosition = RecyclerView.NO_POSITION;

    public ConsultaTermoAceiteAdapter(List<TermoAceite> listaTermoAceite, Context context) {
        this.listaTermoAceite = listaTermoAceite;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.termo_aceite_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Obtém os dados referentes à posição do holder no ArrayList
        if(listaTermoAceite != null) {
            // position is within 0..size-1 because getItemCount reported the list size.
            TermoAceite termoAceite = listaTermoAceite.get(position); //TERMO ACEITE ATUAL

            // Altera o texto dos views com base no doc atual
            holder.txtCodigo.setText(termoAceite.getCodigo());
            holder.txtNumeroTermo.setText(termoAceite.getNumeroTermo());
            holder.txtDataTermo.setText(termoAceite.getDataTermo());
            holder.txtCodigoServico.setText(termoAceite.getIdServico());
            holder.txtItemServico.setText(termoAceite.getIdServicoItem());
            holder.txtNumeroServicoAtividade.setText(termoAceite.getNumeroServico());
            holder.txtNumeroTerminal.setText(termoAceite.getNumeroTerminal());
            holder.txtTipoServico.setText(termoAceite.getTipoServico());
            holder.txtObservacao.setText(termoAceite.getObservacao());

            // Altera a cor de fundo do item com base na sua posição. Linhas com cores alternadas.
            if(position % 2 == 0){
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1) );
            }
            else{
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2) );
            }

            // A header is recognised by its text alone and overrides the zebra background;
            // getCodigo() must not return null, since equals is called on it.
            if(termoAceite.getCodigo().equals("Código")){
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                holder.txtCodigo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtNumeroTermo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtDataTermo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtCodigoServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtItemServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtNumeroServicoAtividade.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtNumeroTerminal.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtTipoServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.txtObservacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
            }else{
                // Data rows set black explicitly because a recycled holder may have shown a header
                // and still have white text.
                holder.txtCodigo.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtNumeroTermo.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtDataTermo.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtCodigoServico.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtItemServico.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtNumeroServicoAtividade.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtNumeroTerminal.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtTipoServico.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.txtObservacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
            }

            // Se a posição atual for igual à posição selecionada, altera a cor de fundo do item selecionado
            if (!termoAceite.getCodigo().equals("Código")&& position == selectedItemPosition) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null list means zero rows.
        return listaTermoAceite != null ? listaTermoAceite.size() : 0;
    }

    /**
     * Looks up the nine TextViews once per inflated view, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //Criar um public TextView para cada view do xml
        public TextView txtCodigo;
        public TextView txtNumeroTermo;
        public TextView txtDataTermo;
        public TextView txtCodigoServico;
        public TextView txtItemServico;
        public TextView txtNumeroServicoAtividade;
        public TextView txtNumeroTerminal;
        public TextView txtTipoServico;
        public TextView txtObservacao;

        public ViewHolder(View itemView) {
            super(itemView);

            //Usar o itemView.findViewById para vincular o public TextView
            txtCodigo = itemView.findViewById(R.id.txtCodigo);
            txtNumeroTermo = itemView.findViewById(R.id.txtNumeroTermo);
            txtDataTermo = itemView.findViewById(R.id.txtDataTermo);
            txtCodigoServico = itemView.findViewById(R.id.txtCodigoServico);
            txtItemServico = itemView.findViewById(R.id.txtItemServico);
            txtNumeroServicoAtividade = itemView.findViewById(R.id.txtNumeroServicoAtividade);
            txtNumeroTerminal = itemView.findViewById(R.id.txtNumeroTerminal);
            txtTipoServico = itemView.findViewById(R.id.txtTipoServico);
            txtObservacao = itemView.findViewById(R.id.txtObservacao);

            // Seleção do item
            itemView.setOnClickListener(v -> setSelectedItem(getAdapterPosition()));

        }
    }

    /**
     * Callers can also select a row or clear the selection by passing NO_POSITION.
     * notifyDataSetChanged rebinds every row, so both the old and the new selected rows are
     * redrawn.
     */
    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged();
    }
}
