/*
 * Feeds a ListView-style list with one row per RetiradaProduto, showing product code and
 * description, applied quantity, and serial or lot text, and shading rows in two alternating
 * colors. Items come straight from the passed list, and because getView may receive a recycled
 * row, every field is set again on each call.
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
import br.com.cyrorel.ordem.servico.model.RetiradaProduto;

import java.util.List;

public class RetiradaOrdemServicoDetalhadaAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<RetiradaProduto> listaRetiradaProduto;
    /**
     * Only the length of this array is read, giving the two-row period for the background
     * alternation.
     */
    private int[] colors = new int[]{0, 1};

    public RetiradaOrdemServicoDetalhadaAdapter(Context context, List<RetiradaProduto> listaRetiradaProduto) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listaRetiradaProduto = listaRetiradaProduto;
    }

    @Override
    public int getCount() {
        return listaRetiradaProduto.size();
    }

    @Override
    public Object getItem(int i) {
        return listaRetiradaProduto.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        RetiradaProduto resumoMaterial = listaRetiradaProduto.get(i);

        if (view == null) {
            // A new row is inflated only when no recycled view is offered; otherwise the old row
            // is rebound in place.
            view = inflater.inflate(R.layout.resumo_itens_activity, null);
        }

        TextView txtMaterialResumo = (TextView) view.findViewById(R.id.txtMaterialResumo);
        txtMaterialResumo.setText(resumoMaterial.getProCodigo() + " " + resumoMaterial.getProDescricao());
        txtMaterialResumo.setTextSize(13);

        TextView txtMaterialResumoQtde = (TextView) view.findViewById(R.id.txtMaterialResumoQtde);
        txtMaterialResumoQtde.setText(resumoMaterial.getQtdeAplicada() + "");
        txtMaterialResumoQtde.setTextSize(13);

        TextView textSerialResumo = (TextView) view.findViewById(R.id.textSerialResumo);
        textSerialResumo.setTextSize(13);
        // Cleared first so a recycled row never keeps the serial or lot of the item it last
        // showed, and an item with neither stays blank.
        textSerialResumo.setText(" ");

        if (resumoMaterial.getSerial() != null) {
            textSerialResumo.setText("Serial: " + resumoMaterial.getSerial());
        }

        // Checked after the serial, so when both are present the row shows only the lot, e.g.
        // "Lote: 7".
        if (resumoMaterial.getIdLote() != null) {
            textSerialResumo.setText("Lote: " + resumoMaterial.getIdLote());
        }

        // Alterna a cor de fundo das linhas
        if (i % colors.length == 0) {
            // With two entries, i % 2 gives even positions (0, 2, 4...) the first color and odd
            // positions the second.
            view.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            view.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return view;
    }
}
