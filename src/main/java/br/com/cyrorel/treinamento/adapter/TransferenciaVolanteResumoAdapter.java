/*
 * List adapter for a summary of materials, where each row shows the code and description, the
 * applied quantity, a serial or lot line, and a striped background. getView reuses convertView
 * when the list supplies one and otherwise inflates the row layout. It then rewrites every text
 * field and the background, so recycled rows keep none of their old values.
 */
package br.com.cyrorel.treinamento.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.util.List;

public class TransferenciaVolanteResumoAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<EstoqueTecnico> listaMateriaisAplicados;
    private Context context;
    /**
     * Only its length, 2, is used, to alternate the row colors.
     */
    private int[] colors = new int[]{0, 1};

    public TransferenciaVolanteResumoAdapter(Context context, List<EstoqueTecnico> listaMateriaisAplicados) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listaMateriaisAplicados = listaMateriaisAplicados;
    }

    @Override
    public int getCount() {
        return listaMateriaisAplicados.size();
    }

    @Override
    public Object getItem(int position) {
        return listaMateriaisAplicados.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        EstoqueTecnico estoqueTecnico = listaMateriaisAplicados.get(position);
        if (vi == null)
            vi = inflater.inflate(R.layout.resumo_itens_activity, null);
        ((TextView) vi.findViewById(R.id.txtMaterialResumo)).setText(estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao());
        TextView txtMaterialQtde = vi.findViewById(R.id.txtMaterialResumoQtde);

        // Fractional materials ("S") keep decimals with a comma, so 2.5 shows as "2,5". Others
        // show only the text before the first '.', so 3.0 shows as "3"; this assumes the printed
        // value contains a '.'.
        if (estoqueTecnico.getPermiteFracao().equals("S")) {
            txtMaterialQtde.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).replace(".", ","));
        } else {
            txtMaterialQtde.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).substring(0, String.valueOf(estoqueTecnico.getQtdeAplicado()).indexOf(".")));
        }

        TextView txtMaterialSerial = vi.findViewById(R.id.textSerialResumo);

        // A serial takes precedence over a lot; with neither, a single space is set so a reused
        // row doesn't keep an old value.
        if (estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().isEmpty()) {
            txtMaterialSerial.setText("SERIAL: " + estoqueTecnico.getSerial());
        } else if (estoqueTecnico.getLote() != null && !estoqueTecnico.getLote().isEmpty()) {
            txtMaterialSerial.setText("LOTE: " + estoqueTecnico.getLote());
        } else {
            txtMaterialSerial.setText(" ");
        }

        // With a length of 2, even positions get the blue tint and odd positions get the gray.
        if (position % colors.length == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {

            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        return vi;
    }
}
