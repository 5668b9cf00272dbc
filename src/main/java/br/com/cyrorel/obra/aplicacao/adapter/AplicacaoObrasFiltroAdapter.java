/*
 * Fills each row of a list of works (Obra) with its code, description, locality, operator and
 * segment texts, and colours the row by kind. A row whose code is the text "CÓDIGO OBRA" is
 * labelled "TIPO OBRA" and shown in blue; other rows are labelled and coloured by whether the work
 * has a security code. getView inflates a new row on each call and never reuses convertView.
 */
package br.com.cyrorel.obra.aplicacao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.Obra;

import java.util.List;

public class AplicacaoObrasFiltroAdapter extends BaseAdapter {

    private Context context;
    private List<Obra> listaObras;
    /**
     * Colour chosen for the row being built; set on every getView call before it is applied.
     */
    private int cor;

    public AplicacaoObrasFiltroAdapter(Context context, List<Obra> listaObras) {
        this.context = context;
        this.listaObras = listaObras;
    }

    @Override
    public int getCount() {
        return listaObras.size();
    }

    @Override
    public Object getItem(int position) {
        return listaObras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Obra obra = listaObras.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View vi = inflater.inflate(R.layout.aplicacao_obras_filtro_itens_activity, null);

        ((TextView) vi.findViewById(R.id.txtObraCodigo)).setText(obra.getObrCodigo());
        ((TextView) vi.findViewById(R.id.txtObraDescricao)).setText(obra.getObrDescricao());
        ((TextView) vi.findViewById(R.id.txtES)).setText(obra.getEs());
        ((TextView) vi.findViewById(R.id.txtLocalidadeAbreviacao)).setText(obra.getLocCt());
        ((TextView) vi.findViewById(R.id.txtLocalidade)).setText(obra.getLocDescricao());
        ((TextView) vi.findViewById(R.id.txtET)).setText(obra.getLocAbreviacao());
        ((TextView) vi.findViewById(R.id.txtOperadora)).setText(obra.getOprDescricao());
        ((TextView) vi.findViewById(R.id.txtSegmento)).setText(obra.getSegDescricao());

        TextView txtTipoObra = ((TextView) vi.findViewById(R.id.txtTipoObra));

        // A null code skips the comparison and takes the else branch, which expects
        // getObrPossuiCodigoSeguranca to be non-null.
        if (obra.getObrCodigo() != null && obra.getObrCodigo().equals("CÓDIGO OBRA")) {
            txtTipoObra.setText("TIPO OBRA");
            cor = Color.parseColor("#2196F3");
        } else {
            // "S" gives the security-code label in purple; any other value gives "PADRÃO" in
            // green.
            txtTipoObra.setText(obra.getObrPossuiCodigoSeguranca().equals("S") ? "CÓD. SEGURANÇA" : "PADRÃO");
            cor = Color.parseColor(obra.getObrPossuiCodigoSeguranca().equals("S") ? "#B388FF" : "#C5E1A5");
        }

        vi.setBackgroundColor(cor);
        return vi;
    }
}
