/*
 * Binds the materials applied to a service order into list rows showing code and description,
 * quantity and serial, with alternating backgrounds. getView reuses a recycled row when one is
 * given and otherwise inflates with the inflater fetched in the constructor. An entry whose
 * description is exactly "DESCRIÇÃO" is drawn as a heading for removed materials instead of a
 * material row, and it replaces the text and stripe set before it.
 */
package br.com.cyrorel.ordem.servico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.ordem.servico.model.OrdemServicoMaterial;

import java.util.List;

public class OrdemServicoResumoAdapter extends BaseAdapter {

    /**
     * Only the array's length is used, which gives two alternating backgrounds for even and odd
     * positions.
     */
    private int[] colors = {0, 1};
    private Context context;
    private List<OrdemServicoMaterial> listaMateriaisAplicados;
    private LayoutInflater inflater = null;

    public OrdemServicoResumoAdapter(Context context, List<OrdemServicoMaterial> listaMateriaisAplicados) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        final int numLinhas = colors.length;
        final int linhaAtual = position % numLinhas;

        final OrdemServicoMaterial ordemServicoMaterial = listaMateriaisAplicados.get(position);

        View vi = view;
        if (vi == null)
            vi = inflater.inflate(R.layout.resumo_itens_activity, null);

        TextView descricaoMaterial = (TextView) vi.findViewById(R.id.txtMaterialResumo);
        // Without a service type description, the row shows only code and description; otherwise
        // the application type is added after a blank line.
        if (ordemServicoMaterial.getDescricaoTipoServico() == null) {
            descricaoMaterial.setText(ordemServicoMaterial.getCodigo() + " - " + ordemServicoMaterial.getDescricao());
        } else {
            descricaoMaterial.setText(ordemServicoMaterial.getCodigo() + " - " + ordemServicoMaterial.getDescricao().concat("\n\n").concat("Tipo de Aplicação: ").concat(ordemServicoMaterial.getDescricaoTipoServico()));
        }

        // A missing fraction flag is written back as "N", so the rest of this call, and any later
        // reader of the same object, treats the item as whole-number.
        if (ordemServicoMaterial.getPermiteFracao() == null) {
            ordemServicoMaterial.setPermiteFracao("N");
        }

        TextView qtd = (TextView) vi.findViewById(R.id.txtMaterialResumoQtde);

        // With "S", the quantity keeps its decimals with a comma, so "1.5" becomes "1,5".
        // Otherwise the text up to the point is shown, so "2.0" becomes "2".
        if (ordemServicoMaterial.getPermiteFracao().equals("S")) {
            qtd.setText(String.valueOf(ordemServicoMaterial.getQtdeAplicada()).replace(".", ","));
        } else {
            String valor = String.valueOf(ordemServicoMaterial.getQtdeAplicada());
            qtd.setText(valor.substring(0, valor.indexOf(".")));
        }

        TextView serial = (TextView) vi.findViewById(R.id.textSerialResumo);

        // A null or empty serial shows a blank, so a recycled row does not keep the previous
        // item's serial.
        if (ordemServicoMaterial.getSerial() != null && !ordemServicoMaterial.getSerial().equals("")) {
            serial.setText("SERIAL: ".concat(ordemServicoMaterial.getSerial()));
        } else {
            serial.setText(" ");
        }

        if (position % colors.length == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        // Checked last, so the heading's text and background replace everything set above for this
        // row.
        if (ordemServicoMaterial.getDescricao().equals("DESCRIÇÃO")) {
            descricaoMaterial.setText(Html.fromHtml("<b>MATERIAIS RETIRADOS</b>\n"));
            serial.setText(" ");
            qtd.setText(" ");
            vi.setBackgroundColor(Color.parseColor("#c099cc00"));
        }

        return vi;
    }
}
