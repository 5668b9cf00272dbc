/*
 * Builds one ListView row per EstoqueTecnico. Each row shows code, description, balance, serial
 * and lot, plus a classification label chosen from three numeric ids. Two separate expiry fields
 * then color the row. A dd/MM/yyyy date string, turned into a day count by daysBetween, picks red
 * or black text. An optional day count read straight from the item replaces the expiry text and
 * can repaint the background. Each row is built from the list and its position alone; the only
 * state held is the context and the list.
 */
package br.com.cyrorel.estoque.tecnico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SaldoEstoqueTecnicoAdapter extends BaseAdapter {

    private Context context;
    private List<EstoqueTecnico> listaSaldo;
    /**
     * Only its length is used, as the divisor for the two-color stripe.
     */
    private int[] colors = new int[] { 0, 1 };

    public SaldoEstoqueTecnicoAdapter(Context context, List<EstoqueTecnico> listaSaldo) {
        this.context = context;
        this.listaSaldo = listaSaldo;
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView rather than an exception.
        return listaSaldo == null ? 0: listaSaldo.size();
    }

    @Override
    public Object getItem(int position) {
        return listaSaldo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EstoqueTecnico itemSaldo = listaSaldo.get(position);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call with no parent, so texts and colors start from the
        // layout's own values.
        View view = layoutInflater.inflate(R.layout.saldo_volante_itens_activity, null);

        TextView txtCodigo = (TextView)view.findViewById(R.id.txtCodigoItensVolante);
        txtCodigo.setText(itemSaldo.getCodigo());

        TextView txtMaterial = (TextView)view.findViewById(R.id.txtMaterialItensVolante);
        txtMaterial.setText(itemSaldo.getDescricao());


        TextView txtQtde = (TextView)view.findViewById(R.id.txtQtdeItensVolante);
        txtQtde.setText(String.valueOf(itemSaldo.getSaldo()));


        TextView txtSerial = (TextView)view.findViewById(R.id.txtSerialItensVolante);
        // A null serial shows a single space instead of the "Serial: " label.
        txtSerial.setText(itemSaldo.getSerial() == null ? " " : "Serial: "+itemSaldo.getSerial());

        TextView txtSaldoVolanteClassificacao = (TextView) view.findViewById(R.id.txtSaldoVolanteClassificacao);
        // Only ids 4, 8 and 2 have a label. Any other id leaves the text the layout defines.
        if(itemSaldo.getIdClassificacao() == 4){
            txtSaldoVolanteClassificacao.setText(R.string.retirada);
        }else if(itemSaldo.getIdClassificacao() == 8){
            txtSaldoVolanteClassificacao.setText(R.string.material_do_cliente);
        }else if(itemSaldo.getIdClassificacao() == 2){
            txtSaldoVolanteClassificacao.setText(R.string.usado);
        }

        TextView txSaldoVolanteLote = (TextView) view.findViewById(R.id.txtSaldoVolanteLote);
        txSaldoVolanteLote.setText(itemSaldo.getLote() == null ? " " : "Lote: "+itemSaldo.getLote());

        TextView txtDataVencimentoProduto = (TextView) view.findViewById(R.id.txtDataVencimentoProduto);

        if(itemSaldo.getDataVencimento()!=null){
            // Today is formatted to dd/MM/yyyy and parsed back, which drops the time of day. Both
            // calendars then sit at midnight, so daysBetween counts whole days.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String getCurrentDate = simpleDateFormat.format(calendar.getTime());
            Calendar data1 = Calendar.getInstance();;
            Calendar data2 = Calendar.getInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
            try {
                data1.setTime(sdf2.parse(getCurrentDate));
                data2.setTime(sdf2.parse(itemSaldo.getDataVencimento()));
            } catch (ParseException e) {
            }
            int dias = daysBetween(data1.getTimeInMillis(), data2.getTimeInMillis());

            // Anything under 7 days turns every text line red, including dates already past, which
            // give a negative count. For example, an expiry 6 days ahead gives 6 and is red, while
            // 7 days ahead gives 7 and is black.
            if(dias<7) {
                txtDataVencimentoProduto.setTextColor(Color.RED);
                txtDataVencimentoProduto.setText(Html.fromHtml("<b>Vencimento: </b>" + itemSaldo.getDataVencimento()));
                txtCodigo.setTextColor(Color.RED);
                txtMaterial.setTextColor(Color.RED);
                txtQtde.setTextColor(Color.RED);
                txtSerial.setTextColor(Color.RED);
                txtSaldoVolanteClassificacao.setTextColor(Color.RED);
                txSaldoVolanteLote.setTextColor(Color.RED);
            }else {
                txtDataVencimentoProduto.setTextColor(Color.BLACK);
                txtDataVencimentoProduto.setText(Html.fromHtml("<b>Vencimento: </b>" + itemSaldo.getDataVencimento()));
                txtCodigo.setTextColor(Color.BLACK);
                txtMaterial.setTextColor(Color.BLACK);
                txtQtde.setTextColor(Color.BLACK);
                txtSerial.setTextColor(Color.BLACK);
                txtSaldoVolanteClassificacao.setTextColor(Color.BLACK);
                txSaldoVolanteLote.setTextColor(Color.BLACK);
            }
        }else{
            // With no expiry date the text stays black and the expiry line shows a single space.
            txtDataVencimentoProduto.setTextColor(Color.BLACK);
            txtCodigo.setTextColor(Color.BLACK);
            txtMaterial.setTextColor(Color.BLACK);
            txtQtde.setTextColor(Color.BLACK);
            txtSerial.setTextColor(Color.BLACK);
            txtSaldoVolanteClassificacao.setTextColor(Color.BLACK);
            txSaldoVolanteLote.setTextColor(Color.BLACK);
            txtDataVencimentoProduto.setText(" ");
        }

        if(itemSaldo.getQuantidadeDiasVencimentoSerial()!=null){
            // When the item carries its own day count, this replaces any expiry text set above
            // with a line that starts with a newline.
            txtDataVencimentoProduto.setText("\nQtde Dias Para Vencimento: "+itemSaldo.getQuantidadeDiasVencimentoSerial());
        }

        // Even positions get cor_zebrado_1 and odd ones cor_zebrado_2. The checks below may
        // repaint it.
        if (position % colors.length == 0){
            view.setBackgroundColor(context.getResources().getColor(R.color.cor_zebrado_1));
        }else {
            view.setBackgroundColor(context.getResources().getColor(R.color.cor_zebrado_2));
        }

        // The null check must come first because the comparisons unbox the value. A count from 1
        // to 7 paints amarelo over the stripe and exactly 0 paints roxo_claro. Negative counts or
        // counts above 7 keep the stripe.
        if(itemSaldo.getQuantidadeDiasVencimentoSerial()!=null) {
            if (itemSaldo.getQuantidadeDiasVencimentoSerial() > 0 && itemSaldo.getQuantidadeDiasVencimentoSerial() <= 7) {
                view.setBackgroundColor(context.getResources().getColor(R.color.amarelo));
            }
            if (itemSaldo.getQuantidadeDiasVencimentoSerial() == 0) {
                view.setBackgroundColor(context.getResources().getColor(R.color.roxo_claro));
            }
        }

        return view;
    }

    /**
     * The difference is rounded to the nearest whole day, so an hour gained or lost across a
     * daylight-saving change does not alter the count. 1000 * 60 * 60 * 24 is 86,400,000 ms per
     * day, which fits in an int.
     */
    private int daysBetween(long startDate, long endDate) {
        // The result is negative when endDate is earlier; an expiry three days in the past gives
        // -3.
        return (int) Math.round((endDate - startDate) / (double) (1000 * 60 * 60 * 24));
    }
}
