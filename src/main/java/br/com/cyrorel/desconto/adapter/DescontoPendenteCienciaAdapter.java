/*
 * Binds a list of discounts awaiting acknowledgement to RecyclerView rows, one inflated row per
 * DTO, formatting each field for display. The list is held by reference and read on every bind, so
 * changes to it only show after the adapter is notified. Rows alternate between two background
 * colors by position.
 */
package br.com.cyrorel.desconto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.desconto.dto.DescontoPendenteCienciaDto;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class DescontoPendenteCienciaAdapter extends RecyclerView.Adapter<DescontoPendenteCienciaAdapter.ViewHolder> {
    /**
     * Uses the Brazilian real convention, so 1234.5 is shown roughly as "R$ 1.234,50".
     */
    private static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    private final List<DescontoPendenteCienciaDto> lista;

    public DescontoPendenteCienciaAdapter(List<DescontoPendenteCienciaDto> lista) {
        this.lista = lista;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_desconto_pendente_ciencia, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DescontoPendenteCienciaDto item = lista.get(position);

        holder.textViewCodigo.setText(String.valueOf(item.id()));
        // Title-cases the type by lowercasing it, splitting on single spaces and uppercasing each
        // word's first letter, so "TAXA  EXTRA" becomes "Taxa Extra". Repeated spaces leave empty
        // pieces, which are skipped, and trim drops the trailing space. A null or empty type gives
        // a blank cell.
        String tipo = item.tipo() != null ? item.tipo() : "";
        if (!tipo.isEmpty()) {
            String[] palavras = tipo.toLowerCase().split(" ");
            StringBuilder capitalizado = new StringBuilder();
            for (String p : palavras) {
                if (!p.isEmpty()) {
                    capitalizado.append(Character.toUpperCase(p.charAt(0)))
                            .append(p.substring(1))
                            .append(" ");
                }
            }
            holder.textViewTipo.setText(capitalizado.toString().trim());
        } else {
            holder.textViewTipo.setText("");
        }
        // A null total skips formatting and leaves the cell empty.
        holder.textViewValor.setText(item.valorTotal() != null ? CURRENCY_FORMAT.format(item.valorTotal()) : "");
        String dataGeracao = item.dataGeracao();
        // Takes the first ten characters as a year-month-day prefix and reorders its
        // dash-separated parts to day/month/year, which drops any time part. Shorter values are
        // shown unchanged, and null is shown blank.
        if (dataGeracao != null && dataGeracao.length() >= 10) {
            String dataIso = dataGeracao.substring(0, 10);
            String[] partes = dataIso.split("-");
            holder.textViewData.setText(partes[2] + "/" + partes[1] + "/" + partes[0]);
        } else {
            holder.textViewData.setText(dataGeracao != null ? dataGeracao : "");
        }
        // Both branches set a color because rows are recycled and keep their old background
        // otherwise. Even positions get cor_zebrado_1 and odd positions get cor_zebrado_2.
        int backgroundColor;
        if (position % 2 == 0) {
            backgroundColor = holder.itemView.getContext().getResources().getColor(R.color.cor_zebrado_1, null);
        } else {
            backgroundColor = holder.itemView.getContext().getResources().getColor(R.color.cor_zebrado_2, null);
        }
        holder.itemView.setBackgroundColor(backgroundColor);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewCodigo;
        final TextView textViewTipo;
        final TextView textViewValor;
        final TextView textViewData;
        ViewHolder(View v) {
            super(v);
            textViewCodigo = v.findViewById(R.id.textViewDescontoCodigo);
            textViewTipo = v.findViewById(R.id.textViewDescontoTipo);
            textViewValor = v.findViewById(R.id.textViewDescontoValor);
            textViewData = v.findViewById(R.id.textViewDescontoData);
        }
    }
}
