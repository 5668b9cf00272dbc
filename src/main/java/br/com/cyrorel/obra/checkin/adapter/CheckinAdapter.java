/*
 * Shows a list of UsuarioSimples in a RecyclerView, with a check box on each row, zebra-striped
 * backgrounds and a made-up header row at index 0. The constructor puts the header into the
 * caller's list. onBindViewHolder styles each row by its position and writes check-box changes
 * straight back into each user's selecionado flag. getExecutantesSelecionados later reads those
 * flags from the same list.
 */
package br.com.cyrorel.obra.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.UsuarioSimples;

import java.util.ArrayList;
import java.util.List;

public class CheckinAdapter extends RecyclerView.Adapter<CheckinAdapter.ViewHolder> {

    /**
     * Holds the header at index 0 followed by the users; it is the same list object the caller
     * passed in, not a copy.
     */
    private List<UsuarioSimples> executantes;
    private final Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nome, funcao;

        public CheckBox checkin;

        public ViewHolder(View itemView) {
            super(itemView);
            nome = (TextView) itemView.findViewById(R.id.textViewNome);
            funcao = (TextView) itemView.findViewById(R.id.textViewFuncao);
            checkin = (CheckBox) itemView.findViewById(R.id.checkBoxCheckin);
        }
    }

    public CheckinAdapter(List<UsuarioSimples> executantes, Context context) {
        UsuarioSimples header = new UsuarioSimples();
        header.setNome("Nome");
        header.setFuncao("Função");
        // This changes the caller's list: its size grows by one and every user moves up one index,
        // so a user's adapter position is its original index + 1.
        executantes.add(0, header);
        this.executantes = executantes;
        this.context = context;
    }

    @Override
    public CheckinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkin_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CheckinAdapter.ViewHolder holder, int position) {
        UsuarioSimples u = executantes.get(position);
        holder.nome.setText(u.getNome());
        holder.funcao.setText(u.getFuncao());

        // Even positions get cor_zebrado_1 and odd positions get cor_zebrado_2; the position 0
        // branch below then overrides the header's background.
        if(position % 2 == 0)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
        else
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));

        // Both branches set text colour and check-box visibility because ViewHolders are recycled,
        // so a holder that once showed the header can later show a user.
        if (position == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
            holder.nome.setTextColor(ContextCompat.getColor(context, R.color.branco));
            holder.funcao.setTextColor(ContextCompat.getColor(context, R.color.branco));
            holder.checkin.setVisibility(View.INVISIBLE);
        } else {
            holder.nome.setTextColor(ContextCompat.getColor(context, R.color.preto));
            holder.funcao.setTextColor(ContextCompat.getColor(context, R.color.preto));
            holder.checkin.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked so that the previous listener on a
            // recycled holder doesn't write this user's state into the user it showed before.
            holder.checkin.setOnCheckedChangeListener(null);
            holder.checkin.setChecked(u.isSelecionado());
            holder.checkin.setOnCheckedChangeListener((buttonView, isChecked) -> u.setSelecionado(isChecked));
        }
    }

    @Override
    public int getItemCount() {
        return executantes.size();
    }

    /**
     * Walks the whole list, header included, and returns the users whose selecionado flag is true,
     * in list order; the result is empty when none are set.
     */
    public List<UsuarioSimples> getExecutantesSelecionados() {
        List<UsuarioSimples> listaSelecionados = new ArrayList<>();
        for (UsuarioSimples u : executantes) {
            if (u.isSelecionado()) {
                listaSelecionados.add(u);
            }
        }
        return listaSelecionados;
    }
}
