/*
 * Binds a list of technician stock items into list rows, each showing code and description,
 * applied, integrated and balance quantities, a lot or serial line and a photo icon. getView
 * reuses a recycled row when the list passes one and otherwise inflates the item layout with the
 * inflater fetched once in the constructor. Quantities show as decimals with a comma when the item
 * allows fractions and are cut at the decimal point otherwise. Text colors flag gaps between the
 * integrated, applied and balance amounts, and rows alternate between two backgrounds by position.
 */
package br.com.cyrorel.ordem.servico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.util.List;

public class EstoqueTecnicoSelecionadoAdapter extends BaseAdapter {

    /**
     * Only the length of this array is read; with two entries, even positions take the first
     * background and odd positions the second.
     */
    private int[] colors = {0, 1};
    private Context context;
    /**
     * Held by reference and not copied, so changes the caller makes to the list show once the list
     * is redrawn.
     */
    private List<EstoqueTecnico> listaMateriaisSelecionados;
    private LayoutInflater inflater = null;

    public EstoqueTecnicoSelecionadoAdapter(Context context, List<EstoqueTecnico> listaMateriaisSelecionados) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listaMateriaisSelecionados = listaMateriaisSelecionados;
    }

    @Override
    public int getCount() {
        return listaMateriaisSelecionados.size();
    }

    @Override
    public Object getItem(int position) {
        return listaMateriaisSelecionados.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final EstoqueTecnico estoqueTecnico = listaMateriaisSelecionados.get(position);

        // A recycled row still holds the previous item's text, colors and visibility, so every
        // field below is set on each call, not only when a row is inflated.
        View vi = view;
        if (vi == null)
            vi = inflater.inflate(R.layout.materiais_aplicados_itens_activity, null);

        TextView descricao = (TextView) vi.findViewById(R.id.txtDescricaoMaterialAplicado);
        // When a service type description exists, it is added after a blank line as the
        // application type.
        if (estoqueTecnico.getDescricaoTipoServico() != null){
            descricao.setText(estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao().concat("\n\n").concat("Tipo de Aplicação: ").concat(estoqueTecnico.getDescricaoTipoServico()));
        } else {
            descricao.setText(estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao());
        }

        TextView qtde = (TextView) vi.findViewById(R.id.txtQtdeMaterialAplicado);

        // Only "S" enables fractional display; null or any other value takes the whole-number
        // branch. For example, a quantity rendered as "3.0" shows as "3", while the fractional
        // branch swaps the point in the text from Metodos.valorFormatado for a comma.
        if ("S".equals(estoqueTecnico.getPermiteFracao())) {
            qtde.setText(Metodos.valorFormatado(estoqueTecnico.getQtdeAplicado()).replace(".", ","));
        } else {
            qtde.setText(String.valueOf(estoqueTecnico.getQtdeAplicado()).substring(0, String.valueOf(estoqueTecnico.getQtdeAplicado()).indexOf(".")));
        }

        TextView integrado = (TextView) vi.findViewById(R.id.txtQtdeMaterialIntegrado);

        if ("S".equals(estoqueTecnico.getPermiteFracao())) {
            integrado.setText(Metodos.valorFormatado(estoqueTecnico.getQtdeIntegrado()).replace(".", ","));
        } else {
            integrado.setText(String.valueOf(estoqueTecnico.getQtdeIntegrado()).substring(0, String.valueOf(estoqueTecnico.getQtdeIntegrado()).indexOf(".")));
        }

        TextView saldo = (TextView) vi.findViewById(R.id.txtQtdeSaldoMaterialAplicado);

        if ("S".equals(estoqueTecnico.getPermiteFracao())) {
            saldo.setText(Metodos.valorFormatado(estoqueTecnico.getSaldo()).replace(".", ","));
        } else {
            saldo.setText(String.valueOf(estoqueTecnico.getSaldo()).substring(0, String.valueOf(estoqueTecnico.getSaldo()).indexOf(".")));
        }

        TextView lote = (TextView) vi.findViewById(R.id.txtLote);
        // Set to a blank first so a recycled row never keeps the previous item's serial or lot.
        lote.setText(" ");

        if (estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().equals("")) {
            lote.setText("Serial: ".concat(estoqueTecnico.getSerial()));
        }

        // Checked after the serial, so when both are present the lot text replaces the serial
        // text.
        if (estoqueTecnico.getLote() != null && !estoqueTecnico.getLote().equals("")) {
            lote.setText("Lote: ".concat(estoqueTecnico.getLote()));
        }

        ImageView foto = (ImageView) vi.findViewById(R.id.imgFoto);

        if (estoqueTecnico.getExigeFoto().equals("N")) {
            foto.setVisibility(View.INVISIBLE);
        } else {
            foto.setVisibility(View.VISIBLE);
        }

        // The camera-on icon needs both the front and back photo paths. With either one null, the
        // camera-off icon is used, whether or not the icon is visible.
        if (estoqueTecnico.getCaminhoFotoFrente() != null && estoqueTecnico.getCaminhoFotoVerso() != null) {
            foto.setImageResource(R.drawable.ic_camera_on);
        } else {
            foto.setImageResource(R.drawable.ic_camera_off);
        }

        // The balance turns red when more has been integrated than the balance holds, for example
        // integrated 5 against a balance of 3.
        if (estoqueTecnico.getQtdeIntegrado() > estoqueTecnico.getSaldo()){
            saldo.setTextColor(Color.RED);
        } else{
            saldo.setTextColor(Color.BLACK);
        }

        // Applied and integrated turn red together when they differ and something has been
        // integrated, for example applied 2 and integrated 1. An integrated amount of 0 keeps both
        // black, whatever was applied.
        if (estoqueTecnico.getQtdeIntegrado() != estoqueTecnico.getQtdeAplicado() && (estoqueTecnico.getQtdeIntegrado() > 0)){
            integrado.setTextColor(Color.RED);
            qtde.setTextColor(Color.RED);
        } else{
            integrado.setTextColor(Color.BLACK);
            qtde.setTextColor(Color.BLACK);
        }

        if (position % colors.length == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return vi;
    }
}
