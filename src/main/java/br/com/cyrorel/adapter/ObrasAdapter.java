/*
 * Shows a filterable list of works with single-row selection. The caller's full list is kept, and
 * a separate filtered copy backs every position, count and bind. filtrar rebuilds that copy with a
 * case-insensitive substring match over several text fields. The selection is a position in the
 * filtered list: a tap calls setSelectedItem, and the next bind of that position publishes the
 * work through the static obraSelecionada. filtrar clears obraSelecionada when its work no longer
 * matches. Each badge shows either a formatted distance or a fixed label, depending on the
 * security-code flag.
 */
package br.com.cyrorel.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.Obra;

import java.util.ArrayList;
import java.util.List;

public class ObrasAdapter extends RecyclerView.Adapter<ObrasAdapter.ViewHolder> {

    private final Context context;
    /**
     * Index into listaObrasFiltrada, not listaObras; -1 means nothing is selected.
     */
    private int selectedItemPosition = -1;

    private List<Obra> listaObras;
    private List<Obra> listaObrasFiltrada;

    /**
     * Assigned when the selected row is bound, and cleared when filtrar drops the selected work.
     */
    public static Obra obraSelecionada;

    public ObrasAdapter(List<Obra> listaObra, Context context) {
        this.listaObras = listaObra;
        // A copy, so filtrar can clear and refill it without touching the caller's list.
        this.listaObrasFiltrada = new ArrayList<>(this.listaObras);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.obra_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public void filtrar(String text) {
        if (listaObras != null) {
            // The selected work is captured before the clear so it can be found again after
            // refiltering.
            Obra selecionada = (selectedItemPosition >= 0 && selectedItemPosition < listaObrasFiltrada.size())
                    ? listaObrasFiltrada.get(selectedItemPosition) : null;
            listaObrasFiltrada.clear();

            if (text.isEmpty()) {
                listaObrasFiltrada.addAll(listaObras);
            } else {
                // toUpperCase uses the default locale on both the query and each field, so
                // matching ignores case.
                text = text.toUpperCase();
                for (Obra obra : listaObras) {
                    if (obra.getObrCodigo().toUpperCase().contains(text) ||
                            obra.getObrCodigo().toUpperCase().contains("CÓDIGO OBRA") ||
                            obra.getObrDescricao().toUpperCase().contains(text) ||
                            obra.getLocAbreviacao().toUpperCase().contains(text) ||
                            obra.getLocDescricao().toUpperCase().contains(text) ||
                            obra.getLocCt().toUpperCase().contains(text) ||
                            obra.getOprDescricao().toUpperCase().contains(text) ||
                            obra.getSegDescricao().toUpperCase().contains(text) ||
                            obra.getObrPossuiCodigoSeguranca().toUpperCase().contains(text) ||
                            obra.getEs().toUpperCase().contains(text)) {
                        listaObrasFiltrada.add(obra);
                    }
                }
            }

            // indexOf relies on Obra's equals. Example: a work selected at position 3 that lands
            // at index 0 after filtering stays highlighted at 0. If it is filtered out, the
            // position becomes -1 and obraSelecionada is cleared.
            selectedItemPosition = (selecionada == null) ? -1 : listaObrasFiltrada.indexOf(selecionada);
            if (selecionada != null && selectedItemPosition == -1) {
                obraSelecionada = null;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Obra obra = listaObrasFiltrada.get(position);
        Double distancia = obra.getDistancia();
        String operadora = obra.getOprDescricao();
        String segmento = obra.getSegDescricao();
        String operadoraSegmento = String.format("%s - %s", operadora, segmento);
        holder.txtCodigoObra.setText(obra.getObrCodigo());
        holder.txtDescricaoObra.setText(obra.getObrDescricao());
        holder.txtEndereco.setText(obra.getObrEndereco());
        holder.txtOperadoraSegmento.setText(operadoraSegmento);

        // mutate() gives this row its own drawable state, so setColor does not recolor other rows
        // that share the same background. The cast requires the badge background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.txtBadge.getBackground().mutate();

        // Only works flagged "S" show a distance, and a null distance shows a failure text
        // instead. All other works show the obra_padrao string.
        if (obra.getObrPossuiCodigoSeguranca().equals("S")) {
            drawable.setColor(ContextCompat.getColor(context, R.color.cinza_claro));
            String txtDistancia = (distancia == null) ? "Falha ao carregar a distância" : formatarDistancia(distancia);
            holder.txtBadge.setText(txtDistancia);
        } else {
            drawable.setColor(ContextCompat.getColor(context, R.color.verde_claro));
            holder.txtBadge.setText(R.string.obra_padrao);
        }

        // Alterar cor de fundo
        if (position == selectedItemPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
            obraSelecionada = listaObrasFiltrada.get(selectedItemPosition);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.branco));
        }
    }

    /**
     * Example: 1534.2 becomes "1.534 Km", with the decimal separator taken from the default
     * locale, and 742.6 becomes "743 metros". 999.7 gives "1000 metros" because the Km test runs
     * before rounding.
     */
    public static String formatarDistancia(double distanciaEmMetros) {
        if (distanciaEmMetros >= 1000) {
            // Converter metros para quilômetros
            double distanciaEmKm = distanciaEmMetros / 1000;
            // Formatar com 3 casas decimais
            return String.format("%.3f Km", distanciaEmKm);
        } else {
            // Apenas arredondar a distância em metros
            double distanciaInt = Math.round(distanciaEmMetros);
            return (int) distanciaInt + " metros";
        }
    }

    @Override
    public int getItemCount() {
        return listaObrasFiltrada.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCodigoObra;
        public TextView txtDescricaoObra;
        public TextView txtEndereco;
        public TextView txtOperadoraSegmento;
        public TextView txtBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCodigoObra = itemView.findViewById(R.id.txtCodigoObra);
            txtDescricaoObra = itemView.findViewById(R.id.txtDescricaoObra);
            txtEndereco = itemView.findViewById(R.id.txtEndereco);
            txtOperadoraSegmento = itemView.findViewById(R.id.txtOperadoraSegmento);
            txtBadge = itemView.findViewById(R.id.txtBadge);

            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // position, and setSelectedItem stores that as no selection.
                setSelectedItem(getAdapterPosition());
            });
        }
    }


    /**
     * Redraws all rows so the old row loses its highlight and the new one gains it.
     */
    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged();
    }

}
