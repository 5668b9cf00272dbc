/*
 * Shows product search results as one row per stock item, each with the item code and description
 * on alternating backgrounds. Each getView call inflates a new row from the item layout and fills
 * it from the list entry at that position. The list is held by reference, so changes the caller
 * makes show on the next redraw.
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

public class OrdemServicoRetiradaPesquisaProdutoAdapter extends BaseAdapter {

    /**
     * Only the length is read; even positions take the first background and odd positions the
     * second.
     */
    private int[] colors = {0, 1};
    private Context context;
    private List<EstoqueTecnico> listaMateriaisRetirada;

    public OrdemServicoRetiradaPesquisaProdutoAdapter(Context context, List<EstoqueTecnico> listaMateriaisRetirada) {
        this.context = context;
        this.listaMateriaisRetirada = listaMateriaisRetirada;
    }

    @Override
    public int getCount() {
        return listaMateriaisRetirada.size();
    }

    @Override
    public Object getItem(int position) {
        return listaMateriaisRetirada.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final EstoqueTecnico estoqueTecnico = listaMateriaisRetirada.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time and the recycled view passed in is ignored, so no text
        // from an earlier item carries over.
        View vi = inflater.inflate(R.layout.materiais_retirada_pesquisa_itens, null);

        TextView codigo = (TextView) vi.findViewById(R.id.txtReqMatCodProduto);
        codigo.setText(estoqueTecnico.getCodigo());

        TextView descricao = (TextView) vi.findViewById(R.id.txtReqMatDescricao);
        descricao.setText(estoqueTecnico.getDescricao());

        if (position % colors.length == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));

        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return vi;
    }
}
