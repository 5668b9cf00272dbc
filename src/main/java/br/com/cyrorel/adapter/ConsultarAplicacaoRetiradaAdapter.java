/*
 * Lists either Aplicacao or Retirada records in one RecyclerView, using the same seven-column row
 * layout for both. Only one list is shown: if listaAplicacao is non-null it wins and listaRetirada
 * is ignored, both in onBindViewHolder and in getItemCount. A record whose id is 0 is treated as a
 * header row, with fixed captions in the id columns, white text on the subtitle blue and no click
 * handling. Every other record shows its values in black on zebra colours and passes taps to
 * OnItemClickListener with the bound record. The situation code is turned into a word before
 * either kind of row is filled.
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
import br.com.cyrorel.ordem.servico.model.Aplicacao;
import br.com.cyrorel.ordem.servico.model.Retirada;

import java.util.List;

public class ConsultarAplicacaoRetiradaAdapter extends RecyclerView.Adapter<ConsultarAplicacaoRetiradaAdapter.ViewHolder> {

    /**
     * Checked first everywhere. When it is non-null the adapter shows only these rows.
     */
    private List<Aplicacao> listaAplicacao;
    private List<Retirada> listaRetirada;
    /**
     * Receives the record behind a tapped data row. Header rows never call it.
     */
    private OnItemClickListener listener;
    private final Context context;

    /**
     * Has two callbacks because the adapter can be built for either record type. Only the one
     * matching the active list is invoked.
     */
    public interface OnItemClickListener {
        void onAplicacaoClick(Aplicacao aplicacao);
        void onRetiradaClick(Retirada retirada);
    }

    /**
     * Either list may be null. A non-null listaAplicacao makes the adapter ignore listaRetirada
     * entirely.
     */
    public ConsultarAplicacaoRetiradaAdapter(List<Aplicacao> listaAplicacao, List<Retirada> listaRetirada, Context context, OnItemClickListener listener) {
        this.listaAplicacao = listaAplicacao;
        this.listaRetirada = listaRetirada;
        this.context = context;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The column views are shared by both record types. idAplicacaoRetirada holds the
         * Aplicacao id or the Retirada id, depending on the active list.
         */
        public TextView dataAplicacao, situacao, numeroOsBd, terminal, idAplicacaoRetirada, numeroServico, numeroServicoItem;

        public ViewHolder(View itemView) {
            super(itemView);
            dataAplicacao = itemView.findViewById(R.id.textViewData);
            situacao = itemView.findViewById(R.id.textViewSituacao);
            numeroOsBd = itemView.findViewById(R.id.textViewNumeroOsBd);
            terminal = itemView.findViewById(R.id.textViewTerminal);
            idAplicacaoRetirada = itemView.findViewById(R.id.textViewIdAplicacao);
            numeroServico = itemView.findViewById(R.id.textViewIdServico);
            numeroServicoItem = itemView.findViewById(R.id.textViewIdServicoItem);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consultar_aplicacao_retirada_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only a start value. Whenever a list is present, its branch overwrites it from the
        // record's situation code before use.
        String situacaoText = "FECHADO";
        if (listaAplicacao != null) {
            Aplicacao item = listaAplicacao.get(position);

            // Maps the one-letter codes A, C and F to ABERTO, CANCELADO and FECHADO. Any other
            // code, for example "X", is shown unchanged.
            switch (item.getSituacao()) {
                case "A":
                    situacaoText = "ABERTO";
                    break;
                case "C":
                    situacaoText = "CANCELADO";
                    break;
                case "F":
                    situacaoText = "FECHADO";
                    break;
                default:
                    situacaoText = item.getSituacao();
            }

            //  HEADER
            if (item.getIdAplicacao() == 0) {
                holder.idAplicacaoRetirada.setText("ID. APLICAÇÃO");
                holder.numeroServico.setText("NÚM. SERVIÇO");
                holder.numeroServicoItem.setText("NÚM.  SERVIÇO ITEM");
                holder.dataAplicacao.setText(item.getDataCadastro());
                holder.situacao.setText(situacaoText);
                holder.numeroOsBd.setText(item.getNumeroOsBd());
                holder.terminal.setText(item.getTerminal());
                holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                //TEXTOS BRANCOS
                holder.dataAplicacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroOsBd.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.terminal.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.idAplicacaoRetirada.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroServicoItem.setTextColor(ContextCompat.getColor(context, R.color.branco));
            } else {
                //VALORES
                holder.dataAplicacao.setText(item.getDataCadastro());
                holder.situacao.setText(situacaoText);
                holder.numeroOsBd.setText(item.getNumeroOsBd());
                holder.terminal.setText(item.getTerminal());
                holder.idAplicacaoRetirada.setText(String.valueOf(item.getIdAplicacao()));
                // Service ids may be null. A null shows a single space, so the cell keeps no text
                // from the row this holder showed before.
                holder.numeroServico.setText(item.getIdServico()!=null ? String.valueOf(item.getIdServico()): " ");
                holder.numeroServicoItem.setText(item.getIdServicoItem()!=null ? String.valueOf(item.getIdServicoItem()) : " ");
                // TEXTOS PRETOS
                holder.dataAplicacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroOsBd.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.terminal.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.idAplicacaoRetirada.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroServico.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroServicoItem.setTextColor(ContextCompat.getColor(context, R.color.preto));

            }
            //ODD E EVEN
            if (item.getIdAplicacao() != 0) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }
                //CLICK
                holder.itemView.setOnClickListener(v -> {
                    listener.onAplicacaoClick(item);
                });
            } else {
                // Clearing the listener matters because a recycled holder may still carry a data
                // row's listener. setClickable(false) comes after it because setOnClickListener
                // marks the view clickable even when passed null.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }


        } else if (listaRetirada != null) {
            Retirada item = listaRetirada.get(position);

            // Same code-to-word mapping as for Aplicacao: A, C and F become words, and any other
            // code passes through.
            switch (item.getSituacao()) {
                case "A":
                    situacaoText = "ABERTO";
                    break;
                case "C":
                    situacaoText = "CANCELADO";
                    break;
                case "F":
                    situacaoText = "FECHADO";
                    break;
                default:
                    situacaoText = item.getSituacao();
            }

            // A Retirada with id 0 is a header and gets the caption ID. RETIRADA in the id column
            // instead of a number.
            if (item.getIdRetirada() == 0) {
                holder.dataAplicacao.setText(item.getDataCadastro());
                holder.situacao.setText(situacaoText);
                holder.numeroOsBd.setText(item.getNumeroOsBd());
                holder.terminal.setText(item.getTerminal());
                holder.idAplicacaoRetirada.setText("ID. RETIRADA");
                holder.numeroServico.setText("NÚM. SERVIÇO");
                holder.numeroServicoItem.setText("NÚM.  SERVIÇO ITEM");
                holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                //TEXTOS BRANCOS
                holder.dataAplicacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroOsBd.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.terminal.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.idAplicacaoRetirada.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroServicoItem.setTextColor(ContextCompat.getColor(context, R.color.branco));

            } else {
                holder.dataAplicacao.setText(item.getDataCadastro());
                holder.situacao.setText(situacaoText);
                holder.numeroOsBd.setText(item.getNumeroOsBd());
                holder.terminal.setText(item.getTerminal());
                holder.idAplicacaoRetirada.setText(String.valueOf(item.getIdRetirada()));
                holder.numeroServico.setText(item.getIdServico()!=null ? String.valueOf(item.getIdServico()): " ");
                holder.numeroServicoItem.setText(item.getIdServicoItem()!=null ? String.valueOf(item.getIdServicoItem()) : " ");
                // TEXTOS PRETOS
                holder.dataAplicacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.situacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroOsBd.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.terminal.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.idAplicacaoRetirada.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroServico.setTextColor(ContextCompat.getColor(context, R.color.preto));
                holder.numeroServicoItem.setTextColor(ContextCompat.getColor(context, R.color.preto));
            }
            // Same order as the Aplicacao branch: zebra background and click handling only for
            // rows that are not headers, and cleared click state for headers.
            if (item.getIdRetirada() != 0) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }
                holder.itemView.setOnClickListener(v -> {
                    listener.onRetiradaClick(item);
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
        }
    }

        @Override
        public int getItemCount() {
            // Counts the same list that onBindViewHolder reads: Aplicacao rows if that list
            // exists, otherwise Retirada rows, otherwise zero.
            return listaAplicacao != null ? listaAplicacao.size() : (listaRetirada != null ? listaRetirada.size() : 0);
        }
}
