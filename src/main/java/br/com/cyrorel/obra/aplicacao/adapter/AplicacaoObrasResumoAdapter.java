/*
 * Builds read-only summary rows of applied materials, each showing the material's code and
 * description, its lot when present, its balance and the applied quantity. Numbers are formatted
 * by the material's fraction flag: fractional items show comma decimals, others drop the decimal
 * part. Each row is inflated anew and coloured by even or odd position with the same two colours
 * as the stock rows.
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
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;

import java.util.List;

public class AplicacaoObrasResumoAdapter extends BaseAdapter {

    private Context context;
    private List<AplicacaoObrasMaterialAplicado> listaMateriaisAplicados;

    public AplicacaoObrasResumoAdapter(Context context, List<AplicacaoObrasMaterialAplicado> listaMateriaisAplicados) {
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
        AplicacaoObrasMaterialAplicado materialAplicado = listaMateriaisAplicados.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled convertView is discarded; a fresh row is inflated on every call.
        vi = inflater.inflate(R.layout.aplicacao_obras_resumo_itens_activity, null);

        String codigoEDescricaoETipoSerial;

        if (materialAplicado.getMaterial().getSerial() != null) {
            codigoEDescricaoETipoSerial = materialAplicado.getMaterial().getCodigo() + " - " + materialAplicado.getMaterial().getDescricao() + "\nSerial: " + materialAplicado.getMaterial().getSerial();
        }

        String material;

        // The lot is added on a second line only when present, giving "code - description"
        // followed by "Lote: lot".
        if (materialAplicado.getMaterial().getLote() != null) {
            material = materialAplicado.getMaterial().getCodigo() + " - " + materialAplicado.getMaterial().getDescricao() + "\nLote: " + materialAplicado.getMaterial().getLote();
        } else {
            material = materialAplicado.getMaterial().getCodigo() + " - " + materialAplicado.getMaterial().getDescricao();
        }

        ((TextView) vi.findViewById(R.id.textViewMaterial)).setText(material);

        TextView txtSaldoVolante = (TextView) vi.findViewById(R.id.textViewSaldo);
        TextView quantidadeAplicada = (TextView) vi.findViewById(R.id.textViewQuantidade);

        // Flag "S" shows the values with a comma decimal, e.g. 2.5 as "2,5"; any other value cuts
        // the text at the dot, e.g. 3.0 as "3". getPermiteFracao must be non-null here.
        if (materialAplicado.getMaterial().getPermiteFracao().equals("S")) {
            txtSaldoVolante.setText(String.valueOf(materialAplicado.getMaterial().getSaldo()).replace(".", ","));
            quantidadeAplicada.setText(String.valueOf(materialAplicado.getQuantidadeAplicada()).replace(".", ","));
        } else {
            txtSaldoVolante.setText(String.valueOf(materialAplicado.getMaterial().getSaldo()).substring(0, String.valueOf(materialAplicado.getMaterial().getSaldo()).indexOf(".")));
            quantidadeAplicada.setText(String.valueOf(materialAplicado.getQuantidadeAplicada()).substring(0, String.valueOf(materialAplicado.getQuantidadeAplicada()).indexOf(".")));
        }

        // Even positions get light blue and odd ones light grey.
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return vi;
    }
}
