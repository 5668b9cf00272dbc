/*
 * Binds transfers awaiting receipt into RecyclerView cards showing code, origin, date, approver
 * and a colored status badge. A tapped card's transfer is passed to the OnItemClickListener given
 * to the constructor. onCreateViewHolder inflates a card, and its ViewHolder looks up the five
 * text views once. onBindViewHolder then fills those views for each position from the shared list.
 * Badge text, badge color and the approver line's visibility all depend on the status code and on
 * whether an approver is set.
 */
package br.com.cyrorel.transferencia.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import java.util.List;

public class TransferenciaRecebimentoAdapter extends RecyclerView.Adapter<TransferenciaRecebimentoAdapter.ViewHolder> {

    private List<TransferenciaVolante> listaTransferencia;

    private Context context;
    private OnItemClickListener listener;

    /**
     * The listener is called without a null check whenever a card is tapped, so it must be
     * non-null.
     */
    public TransferenciaRecebimentoAdapter(Context context, List<TransferenciaVolante> listaTransferencia, OnItemClickListener listener) {
        this.context = context;
        this.listaTransferencia = listaTransferencia;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the card layout params from
        // the RecyclerView while leaving its attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transferencia_recebimento_itens_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TransferenciaVolante transferenciaRecebimento = listaTransferencia.get(position);

        holder.txtCodigo.setText("Código: " + transferenciaRecebimento.getTrmRecno());
        holder.txtVolanteOrigem.setText("Origem: " + transferenciaRecebimento.getTrmUsuarioOrigem());
        holder.txtBadgeSituacao.setText(getSituacao(transferenciaRecebimento.getTrmSituacao()));
        holder.txtData.setText("Data: " + transferenciaRecebimento.getTrmDataCadastroMobile());

        // A null approver prints as a blank after the label rather than as the word null.
        holder.txtTransfVolanteAprovador.setText("Aprovador: " + (transferenciaRecebimento.getTrmAprovador() == null ? " " : transferenciaRecebimento.getTrmAprovador()));

        // mutate() gives this badge its own drawable state, so setting the color here does not
        // recolor other cards whose badges come from the same resource. The cast requires the
        // badge background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.txtBadgeSituacao.getBackground().mutate();

        // Status P gets the in-approval badge with the approver line shown. Any other status gets
        // the green badge: labeled pending receipt with the approver line hidden when no approver
        // is set, or labeled approved with the line shown otherwise. Visibility is set in every
        // branch because holders are reused between positions.
        if (transferenciaRecebimento.getTrmSituacao() != null &&
                transferenciaRecebimento.getTrmSituacao().equals("P")) {
            drawable.setColor(ContextCompat.getColor(context, R.color.roxo_claro));
            holder.txtBadgeSituacao.setText(R.string.em_aprovacao);
            holder.txtTransfVolanteAprovador.setVisibility(View.VISIBLE);
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.verde_claro));
            if (transferenciaRecebimento.getTrmAprovador()==null){
                holder.txtBadgeSituacao.setText(R.string.pendente_de_recebimento);
                holder.txtTransfVolanteAprovador.setVisibility(View.GONE);
            } else {
                holder.txtBadgeSituacao.setText(R.string.aprovado);
                holder.txtTransfVolanteAprovador.setVisibility(View.VISIBLE);
            }
        }

        // Each bind replaces the click listener, so a tap always reports the transfer most
        // recently bound to this holder.
        holder.itemView.setOnClickListener(v -> listener.onTransferenciaRecebimentoClick(transferenciaRecebimento));
    }

    @Override
    public int getItemCount() {
        return listaTransferencia.size();
    }

    /**
     * Maps a one-letter status to its label. Null is turned into an empty string so the switch
     * does not throw, and it then joins every unknown code in yielding "PENDENTE RECEBIMENTO".
     */
    private String getSituacao(String situacao) {
        switch (situacao == null ? "" : situacao) {
            case "A":
                return "ABERTO";
            case "C":
                return "CANCELADO";
            case "F":
                return "FECHADO";
            case "P":
                return "PENDENTE APROVAÇÃO SUPERVISOR";
            case "X":
                return "REPROVADO";
            default:
                return "PENDENTE RECEBIMENTO";
        }
    }

    /**
     * Caches the card's text views so that binding does not search the view tree on every call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCodigo, txtVolanteOrigem, txtBadgeSituacao, txtData, txtTransfVolanteAprovador;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtCodigo = itemView.findViewById(R.id.textViewCodigoTransferenciaRecebimento);
            txtVolanteOrigem = itemView.findViewById(R.id.textViewOrigemTransferenciaRecebimento);
            txtBadgeSituacao = itemView.findViewById(R.id.txtBadgeTransferenciaRecebimento);
            txtData = itemView.findViewById(R.id.textViewDataTransferenciaRecebimento);
            txtTransfVolanteAprovador = itemView.findViewById(R.id.txtAprovadorTransferenciaRecebimento);
        }
    }

    public interface OnItemClickListener {
        void onTransferenciaRecebimentoClick(TransferenciaVolante transferenciaRecebimento);
    }
}
