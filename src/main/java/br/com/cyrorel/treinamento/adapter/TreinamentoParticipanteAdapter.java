/*
 * RecyclerView adapter for the participant list, where position 0 is a header built from string
 * resources and the item stored there is never read, so the caller places a placeholder at index
 * 0. Each bind sets a zebra color, then the selection color, and then either the header text or
 * the participant's fields. Tapping a row records its position and rebinds all rows.
 */
package br.com.cyrorel.treinamento.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaParticipanteDto;

import java.util.List;

public class TreinamentoParticipanteAdapter extends RecyclerView.Adapter<TreinamentoParticipanteAdapter.ViewHolder> {
    private final Context context;
    private final List<TreinamentoNormativaParticipanteDto> listaTreinamentoNormativaParticipanteDto;
    /**
     * -1 means no row is selected.
     */
    private int selectedItemPosition = -1;


    public TreinamentoParticipanteAdapter(Context context, List<TreinamentoNormativaParticipanteDto> listaTreinamentoNormativaParticipanteDto) {
        this.context = context;
        this.listaTreinamentoNormativaParticipanteDto = listaTreinamentoNormativaParticipanteDto;
    }

    @Override
    public TreinamentoParticipanteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.treinamento_participante_itens_activity, parent, false);
        return new TreinamentoParticipanteAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TreinamentoParticipanteAdapter.ViewHolder holder, int position) {

        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cor_zebrado_1));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cor_zebrado_2));

        }

        // Selection is drawn before the header check, so a tapped header still ends up with the
        // header color.
        if (position == selectedItemPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selecionado));
        }

        if (position == 0) {
            holder.txtIdTel.setText(R.string.idtel);
            holder.txtNome.setText(R.string.nome);
            holder.txtSituacao.setText(R.string.situacao);
            holder.txtSupervisao.setText(R.string.supervisao);

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.azul_backgrond_sub_titulo));
        } else {
            // All four fields are overwritten on every bind, so recycled holders show no stale
            // text.
            TreinamentoNormativaParticipanteDto treinamentoNormativaParticipanteDto = listaTreinamentoNormativaParticipanteDto.get(position);

            holder.txtIdTel.setText(treinamentoNormativaParticipanteDto.getIdTel());
            holder.txtNome.setText(treinamentoNormativaParticipanteDto.getNome());
            holder.txtSituacao.setText(treinamentoNormativaParticipanteDto.getSituacao());
            holder.txtSupervisao.setText(treinamentoNormativaParticipanteDto.getNomeSupervisor());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtIdTel;
        TextView txtNome;
        TextView txtSituacao;
        TextView txtSupervisao;

        public ViewHolder(View itemView) {
            super(itemView);
            txtIdTel = (TextView) itemView.findViewById(R.id.txtIdTel);
            txtNome = (TextView) itemView.findViewById(R.id.txtNome);
            txtSituacao = (TextView) itemView.findViewById(R.id.txtSituacao);
            txtSupervisao = (TextView) itemView.findViewById(R.id.txtSupervisao);


            // The position is read when the tap happens, so it stays correct after the holder has
            // been reused for another row.
            itemView.setOnClickListener(v -> setSelectedItem(getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return listaTreinamentoNormativaParticipanteDto.size();
    }

    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged();
    }

}
