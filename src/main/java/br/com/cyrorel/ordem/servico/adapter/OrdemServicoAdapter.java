/*
 * Shows service orders in a RecyclerView with a search filter, a single selected row and a status
 * badge for each order. The constructor copies the given list into a filtered list, and
 * getItemCount and onBindViewHolder read only that copy; filtrar rebuilds it from the original
 * list and rebinds every row. A tap goes through the ViewHolder's click listener to
 * setSelectedItem, which stores the position and the order in the static field and triggers a full
 * rebind. The selected row then gets its highlight and a toast explaining any block. The selection
 * is an index into the filtered list, so filtrar moves it to follow the selected order.
 */
package br.com.cyrorel.ordem.servico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

import java.util.ArrayList;
import java.util.List;

public class OrdemServicoAdapter extends RecyclerView.Adapter<OrdemServicoAdapter.ViewHolder> {

    /**
     * The original list, held by reference. filtrar never removes entries from it, but it does
     * write normalized field values back into its orders.
     */
    private List<OrdemServico> listaOrdemServico;
    /**
     * The list that is actually displayed; RecyclerView positions and selectedItemPosition both
     * index into it.
     */
    private List<OrdemServico> listaOrdemServicoFiltrada;
    /**
     * -1 means no row is selected.
     */
    private int selectedItemPosition = -1;
    private Context context;
    /**
     * Set to true by onBindViewHolder once any bound order has a positive application time limit,
     * and never set back to false in this class.
     */
    private boolean aplicacaoComPrazoExpirando = false;

    /**
     * Static, so it outlives the adapter and is shared by all instances. It is written when a row
     * is selected, when a filter runs and while the selected row is being bound.
     */
    public static OrdemServico ordemServicoSelecionada;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNumeroOs;
        TextView txtNomeCliente;
        TextView txtEndereco;
        TextView txtBadge;

        public ViewHolder(View itemView) {

            super(itemView);

            txtNumeroOs = (TextView) itemView.findViewById(R.id.txtNumeroOs);
            txtNomeCliente = (TextView) itemView.findViewById(R.id.txtNomeCliente);
            txtEndereco = (TextView) itemView.findViewById(R.id.txtEndereco);
            txtBadge = (TextView) itemView.findViewById(R.id.txtBadge);

            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // bound position, and setSelectedItem then stores a null order.
            itemView.setOnClickListener(view -> {
                OrdemServicoAdapter.this.setSelectedItem(getAdapterPosition());
            });
        }
    }

    public OrdemServicoAdapter(List<OrdemServico> listaOrdemServico, Context context) {
        this.context = context;
        this.listaOrdemServico = listaOrdemServico;
        this.listaOrdemServicoFiltrada = new ArrayList<>(listaOrdemServico);
    }

    @Override
    public OrdemServicoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // and the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.acitivity_ordem_servico_item, parent, false);

        OrdemServicoAdapter.ViewHolder vh = new OrdemServicoAdapter.ViewHolder(v);
        return vh;
    }

    /**
     * texto must not be null. Empty text restores the whole original list; any other text runs a
     * case-insensitive substring match over the order's fields.
     */
    public void filtrar(final String texto) {
        listaOrdemServicoFiltrada.clear();
        if (texto.isEmpty()) {
            listaOrdemServicoFiltrada.addAll(listaOrdemServico);
        } else {
            final String filtro = texto.toUpperCase();
            for (final OrdemServico ordemServico : listaOrdemServico) {
                // Null text fields are replaced on the shared order objects themselves, "" for
                // most and "N" for ExigeTermoTrea, so the contains checks below can run. These
                // values stay in the original list after filtering.
                ordemServico.setNumeroTerminal(ordemServico.getNumeroTerminal() == null ? "" : ordemServico.getNumeroTerminal());
                ordemServico.setNomeCliente(ordemServico.getNomeCliente() == null ? "" : ordemServico.getNomeCliente());
                ordemServico.setCodNaturezaServico(ordemServico.getCodNaturezaServico() == null ? "" : ordemServico.getCodNaturezaServico());
                ordemServico.setCodigoAcionamento(ordemServico.getCodigoAcionamento() == null ? "" : ordemServico.getCodigoAcionamento());
                ordemServico.setTipoServico(ordemServico.getTipoServico() == null ? "" : ordemServico.getTipoServico());
                ordemServico.setLocalidade(ordemServico.getLocalidade() == null ? "" : ordemServico.getLocalidade());
                ordemServico.setEnderecoCliente(ordemServico.getEnderecoCliente() == null ? "" : ordemServico.getEnderecoCliente());
                ordemServico.setExigeTermoTrea(ordemServico.getExigeTermoTrea() == null ? "N" : ordemServico.getExigeTermoTrea());

                // Both sides are uppercased, so the filter "rua" becomes "RUA" and matches an
                // order whose address is "Rua A". An order whose service date contains "DATA
                // SERVIÇO" is kept for any filter text, whatever its other fields hold.
                if ((ordemServico.getDataServico().toUpperCase().contains(filtro)) ||
                        (ordemServico.getDataServico().toUpperCase().contains("DATA SERVIÇO")) ||
                        (ordemServico.getNumeroServico().toUpperCase().contains(filtro)) ||
                        (ordemServico.getNumeroTerminal().toUpperCase().contains(filtro)) ||
                        (ordemServico.getNomeCliente().toUpperCase().contains(filtro)) ||
                        (ordemServico.getCodNaturezaServico().toUpperCase().contains(filtro)) ||
                        (ordemServico.getCodigoAcionamento().toUpperCase().contains(filtro)) ||
                        (ordemServico.getTipoServico().toUpperCase().contains(filtro)) ||
                        (ordemServico.getLocalidade().toUpperCase().contains(filtro)) ||
                        (ordemServico.getEnderecoCliente().toUpperCase().contains(filtro)) ||
                        (ordemServico.getExigeTermoTrea().toUpperCase().contains(filtro))
                ) {
                    listaOrdemServicoFiltrada.add(ordemServico);
                }
            }
        }
        // The selection follows the selected order to its new index, or is cleared if it is gone.
        if (selectedItemPosition != -1) {
            selectedItemPosition = listaOrdemServicoFiltrada.indexOf(ordemServicoSelecionada);
            if (selectedItemPosition == -1) {
                ordemServicoSelecionada = null;
            }
        }
        // Any row may have moved, so the whole data set is invalidated instead of single items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrdemServico ordemServico = listaOrdemServicoFiltrada.get(position);

        // A missing block flag is set to "N" on the model itself. This lets the equals calls here
        // and in the selected-row checks below run without null checks.
        if (ordemServico.getBloqueadoVick() == null) {
            ordemServico.setBloqueadoVick("N");
        }

        holder.txtNumeroOs.setText(String.format("%s: %s - %s\n%s", ordemServico.getTipoServico(), ordemServico.getNumeroServico(), ordemServico.getDataServico(), ordemServico.getCodNaturezaServico() == null ? "" : ordemServico.getCodNaturezaServico()));
        holder.txtNomeCliente.setText(ordemServico.getNomeCliente());
        holder.txtEndereco.setText(String.format("%s\n%s", ordemServico.getEnderecoCliente() == null ? " " : ordemServico.getEnderecoCliente(), ordemServico.getLocalidade()));


        if (aplicacaoComPrazoExpirando) {
            holder.itemView.setBackgroundColor(Color.RED);
        }

        holder.txtBadge.setVisibility(View.VISIBLE);
        // mutate gives this row its own drawable state, so setting its color does not recolor the
        // badges of other rows that share the same background.
        GradientDrawable drawable = (GradientDrawable) holder.txtBadge.getBackground().mutate();
        // The badge shows one state, checked in this order: system block "S", then material import
        // "M", then an order with a connect id whose connect block flag is "N" (blank text), then
        // a positive application time limit. When none of these applies, the badge is hidden.
        if (ordemServico.getBloqueadoVick().equals("S")) {
            drawable.setColor(ContextCompat.getColor(this.context, R.color.roxo_claro));
            holder.txtBadge.setText(R.string.bloqueado_sistema);
        } else {
            if (ordemServico.getBloqueadoVick().equals("M")) {
                drawable.setColor(ContextCompat.getColor(this.context, R.color.amarelo));
                holder.txtBadge.setText(R.string.importacao_material);
            } else {
                if (ordemServico.getBloqueadoConnect().equals("N") && ordemServico.getIdConnect() != null) {
                    drawable.setColor(ContextCompat.getColor(this.context, R.color.marrom));
                    holder.txtBadge.setText(" ");
                } else {
                    if (ordemServico.getTempoLimiteAplicacao() != null && ordemServico.getTempoLimiteAplicacao().intValue() > 0) {
                        drawable.setColor(ContextCompat.getColor(this.context, R.color.rosa));
                        holder.txtBadge.setText(R.string.falta_aplicacao);
                        aplicacaoComPrazoExpirando = true;
                    } else {
                        holder.txtBadge.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The selection is a position in the filtered list, moved by filtrar to follow the selected
        // order. The toast appears every time the selected row is bound
        // again, for example after scrolling or filtering.
        if (position == selectedItemPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
            // Read again from the filtered list so the static order always matches the highlighted
            // row.
            ordemServicoSelecionada = listaOrdemServicoFiltrada.get(selectedItemPosition);

            // The toasts follow the badge order, except that the connect-id state has no message.
            if (ordemServicoSelecionada.getBloqueadoVick().equals("S")) {
                Toast.makeText(context, "Aguardando regularização no sistema cliente.", Toast.LENGTH_LONG).show();
            } else {
                if (ordemServicoSelecionada.getBloqueadoVick().equals("M")) {
                    Toast.makeText(context, "Aguardando importação de materiais.", Toast.LENGTH_LONG).show();
                } else {
                    if ((ordemServicoSelecionada.getTempoLimiteAplicacao() != null) && (ordemServicoSelecionada.getTempoLimiteAplicacao().intValue() > 0)) {
                        Toast.makeText(context, "Serviços em fase de bloqueio por falta de aplicação.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.branco));
        }
    }

    @Override
    public int getItemCount() {
        return listaOrdemServicoFiltrada.size();
    }

    /**
     * Called from the row click listener with the tapped position. An out-of-range position such
     * as -1 stores a null order but keeps the position, so no bound row matches it.
     */
    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        ordemServicoSelecionada = (position >= 0 && position < listaOrdemServicoFiltrada.size())
                ? listaOrdemServicoFiltrada.get(position) : null;
        // Rebinds every row so the previous selection loses its highlight and the new one gains
        // it.
        notifyDataSetChanged();
    }
}
