/*
 * Lists the materials removed from a service order, each row showing code and description, applied
 * and integrated quantities, and a serial line. Each call inflates a new row, fills it from the
 * item at that position and stripes it by even or odd position. An item with product id 0 becomes
 * a heading row whose quantity columns read "RETIRADO" and "INTEGRADO" and which has its own
 * background.
 */
package br.com.cyrorel.ordem.servico.adapter;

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

public class OrdemServicoRetiradaMaterialAdapter extends BaseAdapter {

    /**
     * Only the length is read; two entries make even and odd positions alternate backgrounds.
     */
    private int[] colors = {0, 1};
    private Context context;
    private List<EstoqueTecnico> listaMateriaisRetirada;

    public OrdemServicoRetiradaMaterialAdapter(Context context, List<EstoqueTecnico> listaMateriaisRetirada) {
        this.context = context;
        this.listaMateriaisRetirada = listaMateriaisRetirada;
    }

    @Override
    public int getCount() {
        return listaMateriaisRetirada.size();
    }

    /**
     * Returns the typed item so getView can use it without a cast.
     */
    @Override
    public EstoqueTecnico getItem(int i) {
        return listaMateriaisRetirada.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final EstoqueTecnico estoqueTecnico = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time, so nothing from an earlier item carries over.
        View vi = inflater.inflate(R.layout.materiais_retirada_itens_activity, null);

        TextView descricaoItem = vi.findViewById(R.id.txtDescricaoRetiradaMaterial);
        descricaoItem.setText(estoqueTecnico.getCodigo() + "   " + estoqueTecnico.getDescricao());

        TextView qtdAplicado = vi.findViewById(R.id.txtQtdeRetiradaMaterial);
        TextView qtdIntegrado = vi.findViewById(R.id.txtIntegradoRetiradaMaterial);

        // Decimals show for any non-null flag other than "N", including "S", with the point
        // swapped for a comma. A null flag counts as whole-number, and the text is cut at the
        // point, so "4.0" shows as "4".
        if ((estoqueTecnico.getPermiteFracao() != null) && (!estoqueTecnico.getPermiteFracao().equals("N"))) {
            qtdAplicado.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).replace(".", ","));
            qtdIntegrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()).replace(".", ","));
        } else {
            qtdAplicado.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).substring(0, String.valueOf(estoqueTecnico.getQtdeAplicado()).indexOf(".")));
            qtdIntegrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()).substring(0, String.valueOf(estoqueTecnico.getQtdeIntegrado()).indexOf(".")));
        }

        TextView complemento = vi.findViewById(R.id.txtRetiradaComplemento);

        // The serial is trimmed first, so one made only of spaces counts as missing.
        if ((estoqueTecnico.getSerial() != null) && (!estoqueTecnico.getSerial().trim().equals(""))) {
            complemento.setText("SERIAL: " + estoqueTecnico.getSerial());
        } else {
            complemento.setText(" ");
        }

        if (position % colors.length == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        // Placed after striping and quantity formatting so the heading labels and background take
        // effect last.
        if (estoqueTecnico.getIdProduto() == 0) {
            qtdIntegrado.setText("INTEGRADO");
            qtdAplicado.setText("RETIRADO");
            vi.setBackgroundColor(Color.parseColor("#2196F3"));
        }

        return vi;
    }
}
