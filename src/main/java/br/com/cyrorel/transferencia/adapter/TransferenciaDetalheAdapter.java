/*
 * Fills a list row for each TransferenciaVolanteItem with the product code and description, the
 * quantity, and a complement line taken from the item's first product entry. Rows are recycled
 * through the view passed to getView, so each call rewrites every text and the background.
 */
package br.com.cyrorel.transferencia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteItem;

import java.util.List;

public class TransferenciaDetalheAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<TransferenciaVolanteItem> listaTransferenciaVolanteItem;
    /**
     * Only the length of this array is used, as the period of the two-color row alternation.
     */
    private int[] colors = new int[] { 0, 1 };


    public TransferenciaDetalheAdapter(Context context, List<TransferenciaVolanteItem> listaTransferenciaVolanteItem) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listaTransferenciaVolanteItem = listaTransferenciaVolanteItem;
    }

    @Override
    public int getCount() {
        return listaTransferenciaVolanteItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listaTransferenciaVolanteItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View covertView, ViewGroup parent) {

        View view = covertView;
        TransferenciaVolanteItem transferenciaVolante = listaTransferenciaVolanteItem.get(position);

        // A new row is inflated only when no recycled view is supplied; otherwise the old row is
        // refilled in place.
        if (covertView == null){
            view = inflater.inflate(R.layout.transferencia_detalhe_itens_activity, null);
        }

        ((TextView)view.findViewById(R.id.txtTransfDetalheItemMaterial)).setText(transferenciaVolante.getProCodigo() + " - " + transferenciaVolante.getProDescricao());
        ((TextView)view.findViewById(R.id.txtTransfDetalheItemQtde)).setText(String.valueOf(transferenciaVolante.getTmpQuantidade()));

        TextView txtComplemento = (TextView)view.findViewById(R.id.txtTransfDetalheItemComplemento);

        // Only the first product entry is consulted. A non-empty serial wins; failing that, a
        // non-null, non-zero lot id is shown; otherwise the line is blank. For example, an empty
        // serial with lot 42 shows "ID LOTE: 42".
        if (transferenciaVolante.getTransferenciaVolanteProdutoItem().size() > 0) {

            if (transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getComplemento() != null
                    && !transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getComplemento().equals("")) {

                txtComplemento.setText("SERIAL: " + transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getComplemento());

            } else if (transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getLotRecno() != null
                    && transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getLotRecno() != 0) {

                txtComplemento.setText("ID LOTE: " + transferenciaVolante.getTransferenciaVolanteProdutoItem().get(0).getLotRecno());

            } else {
                txtComplemento.setText(" ");
            }

        } else {
            // With no product entries, the complement is blanked so that a recycled row does not
            // keep the previous item's text.
            txtComplemento.setText(" ");
        }


        // colors.length is 2, so even positions take the first color and odd ones take the second.
        // For example, position 3 gives 3 % 2 = 1 and therefore the second color.
        if(position % colors.length == 0){
            view.setBackgroundColor(Color.parseColor("#C4E0FF"));
        }else {
            view.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        return view;
    }
}
