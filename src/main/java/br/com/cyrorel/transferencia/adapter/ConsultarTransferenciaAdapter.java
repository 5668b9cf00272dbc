/*
 * Renders each TransferenciaVolante as one ListView row with five columns: code, origin user,
 * destination name, status label and mobile registration date. getCount, getItem and getView all
 * read the list given to the constructor, and the list position also serves as the item id. A list
 * entry whose situation equals "SITUAÇÃO" is drawn as a column-header row instead of data, so a
 * header can sit inside the list as an ordinary element.
 */
package br.com.cyrorel.transferencia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import java.util.List;

public class ConsultarTransferenciaAdapter extends BaseAdapter {

    private List<TransferenciaVolante> listaTransferencia;
    private Context context;

    public ConsultarTransferenciaAdapter(Context context, List<TransferenciaVolante> listaTransferencia) {
        this.context = context;
        this.listaTransferencia = listaTransferencia;
    }

    @Override
    public int getCount() {
        return listaTransferencia.size();
    }

    @Override
    public Object getItem(int position) {
        return listaTransferencia.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View covertView, ViewGroup parent) {

        TransferenciaVolante transfVolante = listaTransferencia.get(position);

        // Each call inflates a fresh row from the layout, so no text, color or background carries
        // over from a row drawn earlier.
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mInflater.inflate(R.layout.consulta_transferencia_itens_activity, null);

        String trmRecno = String.valueOf(transfVolante.getTrmRecno());

        // A record number of 0 is shown as a single blank space; for example, recno 0 gives " "
        // and recno 15 gives "15".
        String trmRecnoTeste = trmRecno.equals("0") ? " " : trmRecno;

        // Maps the one-letter status code to its label. Null, the header marker, or any code other
        // than A, C, F, P and X falls through to "PENDENTE RECEBIMENTO". A null code cannot throw
        // here because each equals call is made on the literal.
        String trmSituacao = "A".equals(transfVolante.getTrmSituacao()) ? "ABERTO" :
                                 ("C".equals(transfVolante.getTrmSituacao()) ? "CANCELADO" :
                                 ("F".equals(transfVolante.getTrmSituacao()) ? "FECHADO" :
                                 ("P".equals(transfVolante.getTrmSituacao()) ? "PENDENTE APROVAÇÃO SUPERVISOR" :
                                  ("X".equals(transfVolante.getTrmSituacao()) ? "REPROVADO" : "PENDENTE RECEBIMENTO"))));

        TextView txtCodigoTransferencia = (TextView) view.findViewById(R.id.txtCodigoTransfVolante);
        txtCodigoTransferencia.setText(trmRecnoTeste);

        TextView txtOrigem = (TextView) view.findViewById(R.id.txtVolanteOrigemTransfVolante);
        txtOrigem.setText(transfVolante.getTrmUsuarioOrigem());

        TextView txtDestino = (TextView) view.findViewById(R.id.txtVolanteDestinoTransfVolante);
        txtDestino.setText(transfVolante.getUsuNomeDestino());

        TextView txtTransfVolanteSituacao = (TextView) view.findViewById(R.id.txtDataTransfVolanteSituacao);
        txtTransfVolanteSituacao.setText(trmSituacao);

        TextView txtTransfVolanteData = (TextView) view.findViewById(R.id.txtDataTransfVolante);
        txtTransfVolanteData.setText(String.valueOf(transfVolante.getTrmDataCadastroMobile()));

        // Alternates two colors by row parity: positions 0, 2 and 4 take cor_zebrado_1, and
        // positions 1, 3 and 5 take cor_zebrado_2.
        if (position % 2 == 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
        }

        // In the header row, every column's text is replaced by its title. The zebra color and the
        // status label set above are overridden with a header background and white text. The null
        // check guards the equals call against a missing status.
        if (transfVolante.getTrmSituacao() != null && transfVolante.getTrmSituacao().equals("SITUAÇÃO")) {
            txtCodigoTransferencia.setText("CÓDIGO");
            txtOrigem.setText("VOLANTE ORIGEM");
            txtDestino.setText("VOLANTE DESTINO");
            txtTransfVolanteSituacao.setText("SITUAÇÃO");
            txtTransfVolanteData.setText("DATA");
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_subtitulo));
            txtCodigoTransferencia.setTextColor(ContextCompat.getColor(context, R.color.branco));
            txtOrigem.setTextColor(ContextCompat.getColor(context, R.color.branco));
            txtDestino.setTextColor(ContextCompat.getColor(context, R.color.branco));
            txtTransfVolanteSituacao.setTextColor(ContextCompat.getColor(context, R.color.branco));
            txtTransfVolanteData.setTextColor(ContextCompat.getColor(context, R.color.branco));
        } else {
            // Data rows get black text on top of their zebra background.
            txtCodigoTransferencia.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtOrigem.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtDestino.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtTransfVolanteSituacao.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtTransfVolanteData.setTextColor(ContextCompat.getColor(context, R.color.preto));
        }
        return view;
    }
}
