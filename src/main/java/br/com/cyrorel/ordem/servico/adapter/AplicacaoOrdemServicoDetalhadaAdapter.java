/*
 * Binds a list of applied products to rows in a list view, one row per entry, showing code and
 * description, applied quantity and either a serial or a lot line. Recycled rows are reused when
 * the list view supplies one, so every field is rewritten on each bind. Rows alternate between two
 * background colours by position.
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
import br.com.cyrorel.ordem.servico.model.AplicacaoProduto;

import java.util.List;

public class AplicacaoOrdemServicoDetalhadaAdapter extends BaseAdapter {
    /**
     * Only the length of this array (2) is used, as the divisor that alternates row colours; its
     * values are never read.
     */
    private final int[] colors = new int[]{0, 1};
    private LayoutInflater inflater = null;

    private List<AplicacaoProduto> listaAplicacaoProduto;

    public AplicacaoOrdemServicoDetalhadaAdapter(Context context, List<AplicacaoProduto> listaAplicacaoProduto) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listaAplicacaoProduto = listaAplicacaoProduto;
    }

    @Override
    public int getCount() {
        return listaAplicacaoProduto.size();
    }

    @Override
    public Object getItem(int position) {
        return listaAplicacaoProduto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        AplicacaoProduto aplicacaoProduto = listaAplicacaoProduto.get(position);

        if (convertView == null) {
            // A new row is inflated only when no recycled view was passed in.
            vi = inflater.inflate(R.layout.resumo_itens_activity, null);
        }

        TextView textView = (TextView) vi.findViewById(R.id.txtMaterialResumo);
        textView.setText(aplicacaoProduto.getProCodigo() + " " + aplicacaoProduto.getProDescricao());
        textView.setTextSize(13);

        TextView textViewQuantidade = (TextView) vi.findViewById(R.id.txtMaterialResumoQtde);
        textViewQuantidade.setText(aplicacaoProduto.getQtdeAplicada() + "");
        textViewQuantidade.setTextSize(13);

        TextView textViewSerial = (TextView) vi.findViewById(R.id.textSerialResumo);
        textViewSerial.setTextSize(13);
        // Reset to a blank first, so a recycled row never keeps the serial or lot of the item it
        // showed before.
        textViewSerial.setText(" ");

        if (aplicacaoProduto.getSerial() != null) {
            textViewSerial.setText("Serial: " + aplicacaoProduto.getSerial());
        }

        // When both serial and lot are present, the lot text wins because it is written last.
        if (aplicacaoProduto.getIdLote() != null) {
            textViewSerial.setText("Lote: " + aplicacaoProduto.getIdLote());
        }

        //agora vamos mudar a cor de alguns itens da lista, para algumas ficar de uma cor e outras de outra
        if (position % colors.length == 0) {
            // Even positions (0, 2, 4…) get the blue tint and odd ones the grey tint, because
            // position % 2 is 0 only for even indexes.
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        return vi;
    }
}
