/*
 * Binds a list of notification DTOs to RecyclerView rows. Each row shows the category as title,
 * the HTML message with tappable links, the formatted date and an unread marker. The adapter keeps
 * the caller's list by reference, and atualizarNotificacoes replaces that list's contents in place
 * before a full rebind. Alerts get the accent title color, and any notification whose status is
 * not FINALIZADO is drawn bold with the marker shown. Row taps go to the OnItemClickListener given
 * at construction.
 */
package br.com.cyrorel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.NotificacaoDto;
import br.com.cyrorel.core.enums.StatusNotificacaoEnum;
import br.com.cyrorel.core.enums.TipoNotificacaoEnum;
import br.com.cyrorel.core.helper.Metodos;

import java.util.List;

public class NotificacaoAdapter extends RecyclerView.Adapter<NotificacaoAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so atualizarNotificacoes also changes the list the caller
     * passed in.
     */
    private List<NotificacaoDto> notificacoes;
    private final OnItemClickListener listener;


    public NotificacaoAdapter(List<NotificacaoDto> notificacoes, Context context1, OnItemClickListener listener) {
        this.notificacoes = notificacoes;
        this.context = context1;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificaca_itens_acitvity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificacaoDto notificacao = notificacoes.get(position);

        holder.txtTitulo.setText(notificacao.getCategoria());
        // The two-argument Html.fromHtml overload needs API 24 or higher. Setting
        // LinkMovementMethod on the next line is what makes the resulting link spans respond to
        // taps.
        holder.txtMensagem.setText(Html.fromHtml(notificacao.getMensagem(), Html.FROM_HTML_MODE_LEGACY));
        holder.txtMensagem.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtDataEnvio.setText(Metodos.dataPorExtenso(notificacao.getDataCadastro()));

        // Every bind sets a color, a style and a visibility in both branches below, because
        // recycled holders still carry the previous item's state.
        int corAzul     = ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo);
        int corVermelho = ContextCompat.getColor(context, R.color.colorAccent);

        // alertas usam a cor de destaque no título
        holder.txtTitulo.setTextColor(
                notificacao.getTipoNotificacao()
                        .equals(TipoNotificacaoEnum.ALERTA) ? corVermelho : corAzul
        );

        // define estilo: negrito se não finalizado, normal se finalizado
        boolean lido = notificacao.getStatusNotificacao()
                .equals(StatusNotificacaoEnum.FINALIZADO);

        int estilo = lido ? Typeface.NORMAL : Typeface.BOLD;

        holder.txtTitulo.setTypeface(null, estilo);
        holder.txtMensagem.setTypeface(null, estilo);
        holder.txtDataEnvio.setTypeface(null, estilo);
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep the
        // same layout.
        holder.txtNaoLido.setVisibility(lido ? View.INVISIBLE : View.VISIBLE);

        // repassa o item clicado ao listener
        holder.itemView.setOnClickListener(v -> listener.onItemClick(notificacao));
    }

    public interface OnItemClickListener {
        void onItemClick(NotificacaoDto item);
    }

    @Override
    public int getItemCount() {
        return notificacoes.size();
    }

    // ViewHolder para armazenar as views
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitulo;
        public TextView txtMensagem;
        public TextView txtDataEnvio;
        public TextView txtNaoLido;

        public ViewHolder(View view) {
            super(view);
            txtTitulo = view.findViewById(R.id.txt_titulo);
            txtMensagem = view.findViewById(R.id.txt_mensagem);
            txtDataEnvio = view.findViewById(R.id.txt_dataEnvio);
            txtNaoLido = view.findViewById(R.id.txt_naolido);
        }
    }

    /**
     * Precondition: novasNotificacoes must not be the adapter's own list, since clear() would
     * empty it before addAll copies from it. notifyDataSetChanged then rebinds every visible row.
     */
    public void atualizarNotificacoes(List<NotificacaoDto> novasNotificacoes) {
        notificacoes.clear();
        notificacoes.addAll(novasNotificacoes);
        notifyDataSetChanged();
    }
}
