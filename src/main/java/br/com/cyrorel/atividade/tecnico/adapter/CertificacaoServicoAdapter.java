/*
 * RecyclerView adapter that lists service certification entries with a text filter and a single
 * highlighted row. The constructor copies the given list, and filtrar rebuilds that copy from the
 * original list on each call. Binding, getItemCount and getItem all read the copy, so every
 * position refers to a filtered row. onBindViewHolder fills the text fields, colors a status badge
 * from the service and certification statuses, spins a loader for certifications still under way,
 * and lists pendências. A row click in ViewHolder records its position and redraws the old and new
 * rows.
 */
package br.com.cyrorel.atividade.tecnico.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.atividade.tecnico.dto.Pendencias;
import br.com.cyrorel.atividade.tecnico.dto.ServicoCertificacaoDto;

import java.util.ArrayList;
import java.util.List;

public class CertificacaoServicoAdapter extends RecyclerView.Adapter<CertificacaoServicoAdapter.ViewHolder> {
    /**
     * -1 means no row is selected. It is a position in the filtered list, not an item, and
     * filtrar does not reset it, so after filtering the highlight stays on the same row index.
     */
    public int selectedItemPosition = -1;
    /**
     * Held by reference and only read, never modified; changes made by the caller appear only
     * after the next filtrar call.
     */
    private List<ServicoCertificacaoDto> listaServicosCertificacao;
    private Context context;
    /**
     * A separate list, so clearing it in filtrar never empties the source list.
     */
    private List<ServicoCertificacaoDto> servicosCertificacoesFiltradas;

    public CertificacaoServicoAdapter(Context context,  List<ServicoCertificacaoDto> listaServicosCertificacao) {
        this.context = context;
        this.listaServicosCertificacao = listaServicosCertificacao;
        this.servicosCertificacoesFiltradas = new ArrayList<>(listaServicosCertificacao);
    }

    @Override
    public CertificacaoServicoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layout = R.layout.certificacao_qualidade_item_layout;

        View v = LayoutInflater.from(parent.getContext()).inflate(
                layout, parent, false);
        return new CertificacaoServicoAdapter.ViewHolder(v);
    }

    /**
     * query must be non-null. An empty query restores every item. Otherwise an item is kept if any
     * of five service fields contains the query, ignoring case; for example, "pon1" matches a PON
     * of "XPON12".
     */
    public void filtrar(String query) {
        if (listaServicosCertificacao != null) {
            servicosCertificacoesFiltradas.clear();
            if (query.isEmpty()) {
                servicosCertificacoesFiltradas.addAll(listaServicosCertificacao);
            } else {
                for (ServicoCertificacaoDto servicoCertificacaoDto : listaServicosCertificacao) {
                    // Uppercased once per item and compared against each field, also uppercased,
                    // which makes the match case-insensitive.
                    String query2 = query.toUpperCase();
                    if (servicoCertificacaoDto.getServico().getCodigoCliente().toUpperCase().contains(query2) ||
                        servicoCertificacaoDto.getServico().getDataServico().toUpperCase().contains(query2) ||
                        servicoCertificacaoDto.getServico().getPon().toUpperCase().contains(query2) ||
                        servicoCertificacaoDto.getServico().getTipoAtividade().toUpperCase().contains(query2) ||
                        servicoCertificacaoDto.getServico().getStatusToa().toUpperCase().contains(query2)) {
                        servicosCertificacoesFiltradas.add(servicoCertificacaoDto);
                    }
                }
            }
        }
        // Called even when the source list is null; in that case the filtered list keeps its
        // previous contents.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ServicoCertificacaoDto servicoCertificacaoDto = servicosCertificacoesFiltradas.get(position);

        holder.txtCodigoCliente.setText("Código do cliente: " + servicoCertificacaoDto.getServico().getCodigoCliente());
        holder.txtDataAgendamento.setText("Data agendada/prevista: " + servicoCertificacaoDto.getServico().getDataServico());
        holder.txtNumeroPon.setText("Número do PON: " + servicoCertificacaoDto.getServico().getPon());
        holder.txtTipoAtividade.setText("Tipo de atividade: " + servicoCertificacaoDto.getServico().getTipoAtividade());
        holder.txtStatusToa.setText("Status TOA: " + servicoCertificacaoDto.getServico().getStatusToa());

        // Holders are recycled, so any loader and animation left by a previous row are cleared
        // before this row decides whether it needs them.
        holder.imageViewLoader.clearAnimation();
        holder.imageViewLoader.setVisibility(View.GONE);

        // mutate() gives this badge its own background copy, so recoloring it does not change
        // badges on other rows that share the drawable. The cast requires the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.txtBadgeStatusCertificacao.getBackground().mutate();

        // The default badge shows the service status; it is overwritten below when that status is
        // "Iniciada".
        holder.txtBadgeStatusCertificacao.setText(servicoCertificacaoDto.getServico().getStatusToa());
        holder.txtBadgeStatusCertificacao.setTextColor(ContextCompat.getColor(context, R.color.preto));

        // When the equipment is null, the label is shown with nothing after it.
        String utilizaDe = (servicoCertificacaoDto.getServico().getEquipamentoInstalacao() != null) ? "Utilizar equipamento: " + servicoCertificacaoDto.getServico().getEquipamentoInstalacao() : "Utilizar equipamento: ";
        holder.txtUtilizarEquipamento.setText(utilizaDe);

        // Badge colors: a status other than "Iniciada" gives light green. "Iniciada" with no
        // certification gives orange. With a certification, "Aprovado" gives light green,
        // "Reprovado" gives light red with white text, and any other status gives orange.
        if (servicoCertificacaoDto.getServico().getStatusToa().equalsIgnoreCase("Iniciada")) {
            if (servicoCertificacaoDto.getCertificacao() != null) {
                String textoStatusCert = "Situação: " + servicoCertificacaoDto.getCertificacao().getId() + " - " + servicoCertificacaoDto.getCertificacao().getStatus();
                holder.txtBadgeStatusCertificacao.setText(textoStatusCert);
                holder.txtBadgeStatusCertificacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
                if (servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Aprovado")) {
                    drawable.setColor(ContextCompat.getColor(context, R.color.verde_claro));
                } else if (servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Reprovado")) {
                    holder.txtBadgeStatusCertificacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
                    drawable.setColor(ContextCompat.getColor(context, R.color.vermelho_claro));
                } else {
                    drawable.setColor(ContextCompat.getColor(context, R.color.laranja));
                }


                // Certificação ainda em andamento: exibe o ícone girando
                if (!servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Aprovado")
                    && !servicoCertificacaoDto.getCertificacao().getStatus().equalsIgnoreCase("Reprovado")) {
                    holder.imageViewLoader.setVisibility(View.VISIBLE);
                    // Pivots on the icon's center and makes one full turn every 1000 ms; it
                    // repeats until clearAnimation runs on the next bind of this holder.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setRepeatCount(Animation.INFINITE);
                    holder.imageViewLoader.startAnimation(rotate);
                }

            } else {
                drawable.setColor(ContextCompat.getColor(context, R.color.laranja));
                holder.txtBadgeStatusCertificacao.setText("Situação: Não certificado");
            }
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.verde_claro));
        }

        // Descriptions are joined with ", ", so pendências "A" and "B" give "Pendências: A, B". A
        // null or empty list hides the view, so a recycled row shows no leftover text.
        if ((servicoCertificacaoDto.getCertificacao() != null) &&
            (servicoCertificacaoDto.getCertificacao().getPendencias() != null) && !servicoCertificacaoDto.getCertificacao().getPendencias().isEmpty()) {

            StringBuilder textoPendencias = new StringBuilder("Pendências: ");
            for (int i = 0; i < servicoCertificacaoDto.getCertificacao().getPendencias().size(); i++) {
                Pendencias pendencia = servicoCertificacaoDto.getCertificacao().getPendencias().get(i);
                textoPendencias.append(pendencia.getDescricao());

                if (i < servicoCertificacaoDto.getCertificacao().getPendencias().size() - 1) {
                    textoPendencias.append(", ");
                }
            }

            holder.txtPendencias.setText(textoPendencias.toString());
            holder.txtPendencias.setVisibility(View.VISIBLE);
        } else {
            holder.txtPendencias.setVisibility(View.GONE);
        }
        // Compares the filtered position with the stored selection, so the highlight follows the
        // row index rather than the item.
        if (selectedItemPosition == position) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_selecao));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.branco));
        }
    }

    /**
     * position is an index into the filtered list, matching what onBindViewHolder shows at that
     * row.
     */
    public ServicoCertificacaoDto getItem(int position) {
        return servicosCertificacoesFiltradas.get(position);
    }

    @Override
    public int getItemCount() {
        return servicosCertificacoesFiltradas.size();
    }

    /**
     * An inner (non-static) class, so the click listener can read and update the adapter's
     * selectedItemPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCodigoCliente;
        public TextView txtDataAgendamento;
        public TextView txtNumeroPon;
        public TextView txtTipoAtividade;
        public TextView txtStatusToa;

        public ImageView imageViewLoader;

        public TextView txtBadgeStatusCertificacao;
        public TextView txtPendencias;
        public TextView txtUtilizarEquipamento;

        public ViewHolder(View itemView) {
            super(itemView);

            txtCodigoCliente = itemView.findViewById(R.id.txtCodigoCliente);
            txtDataAgendamento = itemView.findViewById(R.id.txtDataAgendamento);
            txtNumeroPon = itemView.findViewById(R.id.txtNumeroPon);
            txtTipoAtividade = itemView.findViewById(R.id.txtTipoAtividade);
            txtStatusToa = itemView.findViewById(R.id.txtStatusToa);
            txtBadgeStatusCertificacao = itemView.findViewById(R.id.txtBadgeStatusCertificacao);
            txtBadgeStatusCertificacao = itemView.findViewById(R.id.txtBadgeStatusCertificacao);
            txtPendencias = itemView.findViewById(R.id.txtPendencias);
            txtUtilizarEquipamento = itemView.findViewById(R.id.txtUtilizarEquipamento);
            imageViewLoader = itemView.findViewById(R.id.loaderIcon);

            // Redraws the previously selected row to drop its blue background and the clicked row
            // to gain it. Clicking the selected row again leaves it selected.
            itemView.setOnClickListener(v -> {
                int previousSelectedItemPosition = selectedItemPosition;
                selectedItemPosition = getAdapterPosition();

                notifyItemChanged(previousSelectedItemPosition);
                notifyItemChanged(selectedItemPosition);
            });
        }

    }
}
