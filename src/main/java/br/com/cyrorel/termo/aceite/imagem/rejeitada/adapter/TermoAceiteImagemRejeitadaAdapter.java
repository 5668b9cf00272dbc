/*
 * Displays ImagemRejeitada records in a RecyclerView, with fourteen text columns per row. A record
 * whose idAplicacao is 0 is treated as a header row: its idAplicacao cell shows a fixed label, it
 * gets a blue background with white text, and it ignores taps. Every other row restores the text
 * colors that the holder captured from the layout when it was built. These rows alternate two
 * background colors and pass taps to the OnItemClickListener given to the constructor, along with
 * the tapped record. A null list yields zero rows.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.adapter;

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
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada;

import java.util.List;

public class TermoAceiteImagemRejeitadaAdapter extends RecyclerView.Adapter<TermoAceiteImagemRejeitadaAdapter.ViewHolder> {

    /**
     * Backing list, which may be null; getItemCount then reports zero, and onBindViewHolder skips
     * its body.
     */
    private List<ImagemRejeitada> listaImagensRejeitadas;

    /**
     * Callback for taps on data rows, never header rows; it receives the record that was bound to
     * the tapped row.
     */
    public interface OnItemClickListener {
        void onDocumentoClick(ImagemRejeitada imagemRejeitada);
    }

    /**
     * Called only from the click lambda on data rows; it must be non-null whenever such a row can
     * be tapped.
     */
    private OnItemClickListener listener;

    private final Context context;

    public TermoAceiteImagemRejeitadaAdapter(List<ImagemRejeitada> listaImagensRejeitadas, Context context, OnItemClickListener listener) {
        this.listaImagensRejeitadas = listaImagensRejeitadas;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TermoAceiteImagemRejeitadaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servicos_imagem_rejeitada_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TermoAceiteImagemRejeitadaAdapter.ViewHolder holder, int position) {

        // Obtém os dados referentes à posição do holder no ArrayList
        if (listaImagensRejeitadas != null) {
            ImagemRejeitada imagemRejeitada = listaImagensRejeitadas.get(position); //IMAGEM REJEITADA ATUAL

            String idAplicacao;
            // getIdAplicacao() returns a boxed number and must not be null here. The value 0 marks
            // the header, so its cell shows the column label instead of "0". A value of 57 would
            // show "57".
            if(imagemRejeitada.getIdAplicacao().intValue() == 0){
                idAplicacao = "ID. APLICAÇÃO";
            }else{
                idAplicacao = String.valueOf(imagemRejeitada.getIdAplicacao());
            }
            // Altera o texto dos views com base no doc atual
            holder.rejeicao.setText(imagemRejeitada.getRejeicao());
            holder.numeroTermo.setText(imagemRejeitada.getNumeroTermo());
            holder.numeroServico.setText(imagemRejeitada.getOsBd());
            holder.terminal.setText(imagemRejeitada.getTerminal());
            holder.dataServico.setText(imagemRejeitada.getDataServico());
            holder.re.setText(imagemRejeitada.getRe());
            holder.idTel.setText(imagemRejeitada.getIdtelFuncionario());
            holder.nome.setText(imagemRejeitada.getNomeFuncionario());
            holder.segmento.setText(imagemRejeitada.getSegmento());
            holder.es.setText(imagemRejeitada.getEs());
            holder.codigoTermo.setText(imagemRejeitada.getCodTermoAceite());
            holder.idAplicacao.setText(idAplicacao);
            holder.idTelSupervisor.setText(imagemRejeitada.getIdtelSupervisor());
            holder.nomelSupervisor.setText(imagemRejeitada.getNomeSupervisor());

            // Cabeçalho com cores próprias; demais linhas com cores alternadas e clicáveis.
            if(imagemRejeitada.getIdAplicacao().intValue() == 0){
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
                // The listener is cleared because a recycled holder may still carry the click
                // lambda from a data row it showed earlier.
                holder.itemView.setOnClickListener(null);
                holder.rejeicao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroTermo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.numeroServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.terminal.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.dataServico.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.re.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.idTel.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.nome.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.segmento.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.es.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.codigoTermo.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.idAplicacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.idTelSupervisor.setTextColor(ContextCompat.getColor(context, R.color.branco));
                holder.nomelSupervisor.setTextColor(ContextCompat.getColor(context, R.color.branco));
            } else{
                // Colors are reset to the layout defaults because the holder may last have shown a
                // header with white text.
                holder.restaurarCoresTexto();
                // Example: positions 2 and 4 get cor_zebrado_1, and positions 1 and 3 get
                // cor_zebrado_2. Any header position keeps blue regardless of parity.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }

                // The lambda captures the record from this bind, so a tap reports the record shown
                // at bind time. Each rebind replaces the lambda.
                holder.itemView.setOnClickListener(v -> {
                    listener.onDocumentoClick(imagemRejeitada);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null list means zero rows.
        return listaImagensRejeitadas != null ? listaImagensRejeitadas.size() : 0;
    }

    /**
     * Binds the fourteen columns once per inflated view and remembers their original text colors,
     * so a data row can undo header styling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //Criar um public TextView para cada view do xml
        public TextView rejeicao;
        public TextView numeroTermo;
        public TextView numeroServico;
        public TextView terminal;
        public TextView dataServico;
        public TextView re;
        public TextView idTel;
        public TextView nome;
        public TextView segmento;
        public TextView es;
        public TextView codigoTermo;
        public TextView idAplicacao;
        public TextView idTelSupervisor;
        public TextView nomelSupervisor;
        /**
         * Same fields as the public ones, in a fixed order; index i here pairs with index i in
         * coresPadrao.
         */
        private final TextView[] campos;
        private final ColorStateList[] coresPadrao;

        public ViewHolder(View itemView) {
            super(itemView);

            //Usar o itemView.findViewById para vincular o public TextView
            rejeicao = itemView.findViewById(R.id.txtRejeicao);
            numeroTermo = itemView.findViewById(R.id.txtNumeroTermo);
            numeroServico = itemView.findViewById(R.id.txtNumeroServico);
            terminal = itemView.findViewById(R.id.txtTerminal);
            dataServico = itemView.findViewById(R.id.txtDataServico);
            re = itemView.findViewById(R.id.txtReFuncionario);
            idTel = itemView.findViewById(R.id.txtIdTelFuncionario);
            nome = itemView.findViewById(R.id.txtNomeFuncionario);
            segmento = itemView.findViewById(R.id.txtSegmento);
            es = itemView.findViewById(R.id.txtES);
            codigoTermo = itemView.findViewById(R.id.txtCodTermoAceite);
            idAplicacao = itemView.findViewById(R.id.txtIdAplicacao);
            idTelSupervisor = itemView.findViewById(R.id.txtIdTelSupervisor);
            nomelSupervisor = itemView.findViewById(R.id.txtNomeSupervisor);

            campos = new TextView[]{rejeicao, numeroTermo, numeroServico, terminal, dataServico, re, idTel,
                    nome, segmento, es, codigoTermo, idAplicacao, idTelSupervisor, nomelSupervisor};
            // The colors are captured in the constructor, before any bind changes them, so they
            // are the colors from the layout XML.
            coresPadrao = new ColorStateList[campos.length];
            for (int i = 0; i < campos.length; i++) {
                coresPadrao[i] = campos[i].getTextColors();
            }
        }

        /**
         * Restores the full ColorStateList rather than a single color, so any state-dependent
         * colors defined in the layout come back too.
         */
        private void restaurarCoresTexto() {
            for (int i = 0; i < campos.length; i++) {
                campos[i].setTextColor(coresPadrao[i]);
            }
        }
    }
}
