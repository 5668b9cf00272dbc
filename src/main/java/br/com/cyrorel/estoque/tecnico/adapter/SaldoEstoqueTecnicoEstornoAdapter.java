/*
 * Builds one ListView row per EstoqueTecnicoEstorno, showing code, description and balance. It
 * adds bold-labelled lines for reversal date, reason, service, serial, classification, lot,
 * document type and document code, with labels bolded through Html.fromHtml. An optional
 * dd/MM/yyyy expiry date is turned into a day count by daysBetween to choose red or black text.
 * The background alternates between two literal colors by position parity. Each row depends only
 * on the list and its position; the context and the list are the only state held.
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
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnicoEstorno;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SaldoEstoqueTecnicoEstornoAdapter extends BaseAdapter {

    private Context context;
    private List<EstoqueTecnicoEstorno> listaEstoqueTecnicoEstorno;
    /**
     * Only its length is used, as the divisor for the two-color stripe.
     */
    private int[] colors = new int[] { 0, 1 };

    public SaldoEstoqueTecnicoEstornoAdapter(Context context, List<EstoqueTecnicoEstorno> listaEstoqueTecnicoEstorno) {
        this.context = context;
        this.listaEstoqueTecnicoEstorno = listaEstoqueTecnicoEstorno;
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView rather than an exception.
        return listaEstoqueTecnicoEstorno == null ? 0: listaEstoqueTecnicoEstorno.size();
    }

    @Override
    public Object getItem(int position) {
        return listaEstoqueTecnicoEstorno.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EstoqueTecnicoEstorno itemEstoqueTecnicoEstorno = listaEstoqueTecnicoEstorno.get(position);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call with no parent, so each row starts from the layout's
        // own texts and colors.
        View view = layoutInflater.inflate(R.layout.saldo_volante_estorno_itens_activity, null);

        TextView txtCodigo = (TextView)view.findViewById(R.id.txtCodigoItensVolanteEstorno);
        txtCodigo.setText(itemEstoqueTecnicoEstorno.getCodigo());

        TextView txtDataEstorno = (TextView)view.findViewById(R.id.txtDataEstorno);
        // A null date keeps the bold label with no value, so the line still shows. Reason,
        // service, serial and document code follow the same pattern.
        txtDataEstorno.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getDataEstorno() != null ? "<b>Data Estorno: </b>"+itemEstoqueTecnicoEstorno.getDataEstorno() : "<b>Data Estorno: </b>"));

        TextView txtMotivo = (TextView)view.findViewById(R.id.txtMotivo);
        txtMotivo.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getMotivo() != null ? "<b>Motivo: </b>"+itemEstoqueTecnicoEstorno.getMotivo(): "<b>Motivo: </b>"));

        TextView txtServicoAtividade = (TextView)view.findViewById(R.id.txtServicoAtividade);
        txtServicoAtividade.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getNumeroServico() != null ? "<b>Serviço Atividade: </b>"+itemEstoqueTecnicoEstorno.getNumeroServico() : "<b>Serviço Atividade: </b>"));

        TextView txtMaterial = (TextView)view.findViewById(R.id.txtMaterialItensVolanteEstorno);
        txtMaterial.setText(itemEstoqueTecnicoEstorno.getDescricao());

        TextView txtQtde = (TextView)view.findViewById(R.id.txtQtdeItensVolanteEstorno);
        txtQtde.setText(String.valueOf(itemEstoqueTecnicoEstorno.getSaldo()));

        TextView textSerialItensVolanteEstorno = (TextView)view.findViewById(R.id.txtSerialItensVolanteEstorno);
        textSerialItensVolanteEstorno.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getSerial() != null ? "<b>Serial: </b>"+itemEstoqueTecnicoEstorno.getSerial() : "<b>Serial: </b>"));

        TextView txtSaldoVolanteClassificacaoEstorno = (TextView) view.findViewById(R.id.txtSaldoVolanteClassificacaoEstorno);
        txtSaldoVolanteClassificacaoEstorno.setText(Html.fromHtml("<b>Classificação: </b>"+itemEstoqueTecnicoEstorno.getClassificacao()));

        TextView txSaldoVolanteLoteEstorno = (TextView) view.findViewById(R.id.txtSaldoVolanteLoteEstorno);
        // Unlike the labelled lines above, a null lot hides the label entirely and shows a single
        // space.
        txSaldoVolanteLoteEstorno.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getLote() == null ? " " : "<b>Lote: </b> "+itemEstoqueTecnicoEstorno.getLote()));

        TextView txtSaldoVolanteTipoDocEstorno = (TextView) view.findViewById(R.id.txtSaldoVolanteTipoDocEstorno);
        txtSaldoVolanteTipoDocEstorno.setText(Html.fromHtml("<b>Documento: </b>"+itemEstoqueTecnicoEstorno.getTipoDocumento()));

        TextView txtCodigoDocOrigemVolanteEstorno = (TextView) view.findViewById(R.id.txtCodigoDocOrigemVolanteEstorno);
        txtCodigoDocOrigemVolanteEstorno.setText(Html.fromHtml(itemEstoqueTecnicoEstorno.getCodigoDocumento() != null ? "<b>Cód. Doc.: </b>"+itemEstoqueTecnicoEstorno.getCodigoDocumento() : "<b>Cód. Doc.: </b>"));

        TextView txtDataVencimentoProduto = (TextView) view.findViewById(R.id.txtSaldoVolanteDataVencimentoEstorno);

        if(itemEstoqueTecnicoEstorno.getDataVencimento()!=null){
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
                data2.setTime(sdf2.parse(itemEstoqueTecnicoEstorno.getDataVencimento()));
            } catch (ParseException e) {
            }
            int dias = daysBetween(data1.getTimeInMillis(), data2.getTimeInMillis());

            // Under 7 days, past dates included, turns the code, description, balance, serial,
            // classification, lot and expiry lines red. The reversal date, reason, service and
            // document lines keep their colors. For example, 3 days ahead gives 3 and is red,
            // while 10 days ahead gives 10 and is black.
            if(dias<7) {
                txtDataVencimentoProduto.setTextColor(Color.RED);
                txtDataVencimentoProduto.setText(Html.fromHtml("<b>VENCIMENTO: </b>" + itemEstoqueTecnicoEstorno.getDataVencimento()));
                txtCodigo.setTextColor(Color.RED);
                txtMaterial.setTextColor(Color.RED);
                txtQtde.setTextColor(Color.RED);
                textSerialItensVolanteEstorno.setTextColor(Color.RED);
                txtSaldoVolanteClassificacaoEstorno.setTextColor(Color.RED);
                txSaldoVolanteLoteEstorno.setTextColor(Color.RED);
            }else {
                txtDataVencimentoProduto.setTextColor(Color.BLACK);
                txtDataVencimentoProduto.setText(Html.fromHtml("<b>VENCIMENTO: </b>" + itemEstoqueTecnicoEstorno.getDataVencimento()));
                txtCodigo.setTextColor(Color.BLACK);
                txtMaterial.setTextColor(Color.BLACK);
                txtQtde.setTextColor(Color.BLACK);
                textSerialItensVolanteEstorno.setTextColor(Color.BLACK);
                txtSaldoVolanteClassificacaoEstorno.setTextColor(Color.BLACK);
                txSaldoVolanteLoteEstorno.setTextColor(Color.BLACK);
            }
        }else{
            // Without a date only the text is blanked. Colors stay as the freshly inflated row
            // defines them.
            txtDataVencimentoProduto.setText(" ");
        }

        // Even positions take the first color and odd ones the second. Unlike the balance adapter,
        // these are literal values rather than color resources.
        if (position % colors.length == 0){
            view.setBackgroundColor(Color.parseColor("#C4E0FF"));
        }else {
            view.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return view;
    }

    /**
     * Rounded division by 86,400,000 ms per day. Midnight-to-midnight spans give whole days.
     */
    private int daysBetween(long startDate, long endDate) {
        // Rounding absorbs an hour gained or lost when a daylight-saving change falls between the
        // two midnights. For example, a 23-hour span gives about 0.96, which rounds to 1.
        return (int) Math.round((endDate - startDate) / (double) (1000 * 60 * 60 * 24));
    }
}
