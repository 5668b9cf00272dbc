/*
 * Renders a list of DTOs as rows of a list view: getCount and getItem read the list given to the
 * constructor, and getView inflates a row per position and fills its three text views. A row whose
 * id is 0 becomes a column header on a blue background. Every other row shows the registration
 * date with a situation icon, the document description and a third column holding either a
 * deadline status or the version, over alternating background colors.
 */
package br.com.cyrorel.visto.eletronico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.TipoDocumentoEnum;
import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoUsuarioDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VistoEletronicoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so later changes the caller makes to this list are what getCount, getItem
     * and getView read.
     */
    private List<VistoEletronicoUsuarioDto> listaVistoEletronicoUsuarioDto;

    public VistoEletronicoAdapter(Context context, List<VistoEletronicoUsuarioDto> listaVistoEletronicoUsuarioDto) {
        this.context = context;
        this.listaVistoEletronicoUsuarioDto = listaVistoEletronicoUsuarioDto;
    }

    @Override
    public int getCount() {
        return listaVistoEletronicoUsuarioDto.size();
    }

    @Override
    public Object getItem(int position) {
        return listaVistoEletronicoUsuarioDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an item's id shifts whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Remains null, and is returned as null, when the list is null or empty.
        View view = null;
        if (this.listaVistoEletronicoUsuarioDto != null && !this.listaVistoEletronicoUsuarioDto.isEmpty()) {
            VistoEletronicoUsuarioDto vistoEletronicoUsuarioDtoIter = this.listaVistoEletronicoUsuarioDto.get(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, so each row starts from the layout's default
            // colors and drawables.
            view = inflater.inflate(R.layout.visto_eletronico_itens_activity, null);

            TextView txtData = (TextView) view.findViewById(R.id.txtData);
            TextView txtDescricao = (TextView) view.findViewById(R.id.txtDescricao);
            TextView txtVersao = (TextView) view.findViewById(R.id.txtVersao);

            // Item with id 0 is the header row
            if (vistoEletronicoUsuarioDtoIter.getId() == 0) {
                txtData.setText("Dt. Visto Eletrônico");
                txtDescricao.setText("Desc. Documento");
                txtVersao.setText("Versão");

                view.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_subtitulo));
            } else {

                // The situation sigla picks a right-hand icon on the date text; a null sigla or
                // any value other than the four checked leaves no icon.
                if ((vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla() != null) && (vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla().equals("R"))) {
                    txtData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_reprovado, 0);
                } else if ((vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla() != null) && (vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla().equals("A"))) {
                    txtData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_aprovado, 0);
                } else if ((vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla() != null) && (vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla().equals("X"))) {
                    txtData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expirado, 0);
                } else if ((vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla() != null) && (vistoEletronicoUsuarioDtoIter.getVistoEletronico().getSituacaoSigla().equals("T"))) {
                    txtData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_retratado, 0);
                }

                // The date string is shown as received, and a single space replaces null.
                txtData.setText(vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDataCadastro() == null ? " " : vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDataCadastro());

                txtDescricao.setText(vistoEletronicoUsuarioDtoIter.getVistoEletronico() != null ? vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDescricaoDocumento() : "");

                // The third column shows a deadline status only when the item has no viewing date
                // and its document type identifier differs from the EXTRATO_PPR constant's text;
                // otherwise it shows the version.
                if (vistoEletronicoUsuarioDtoIter.getDataVisualizacao() == null && !vistoEletronicoUsuarioDtoIter.getVistoEletronico().getTipoDocumento().getIdentificador().equals(TipoDocumentoEnum.EXTRATO_PPR.toString())) {

                    if (vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDataLimiteAprovacao() != null && !vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDataLimiteAprovacao().isEmpty()) {
                        try {
                            // Expects day/month/year with 24-hour time; the format is lenient by
                            // default, so out-of-range fields such as month 13 roll over instead
                            // of raising ParseException.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date dataLimite = sdf.parse(vistoEletronicoUsuarioDtoIter.getVistoEletronico().getDataLimiteAprovacao());
                            Date dataAtual = new Date();

                            // The comparison is strict: a limit one minute in the past gives
                            // Expirado in red, while a limit equal to the current instant still
                            // counts as pending.
                            if (dataLimite.before(dataAtual)) {
                                txtVersao.setText("Expirado");
                                txtVersao.setTextColor(Color.RED);
                            } else {
                                txtVersao.setText("Pendente");
                                txtVersao.setTextColor(Color.BLACK); // Reseta o texto para cor padrão
                            }
                        } catch (ParseException e) {
                            // Text that does not match the pattern, such as a date without its
                            // time part, ends here and is shown in gray.
                            txtVersao.setText("Data inválida");
                            txtVersao.setTextColor(Color.GRAY);
                        }
                    } else {
                        // A missing or empty deadline cannot expire, so the item is shown as
                        // pending.
                        txtVersao.setText("Pendente");
                        txtVersao.setTextColor(Color.BLACK);
                    }
                } else {
                    // The text becomes the version, or a single space when it is null.
                    txtVersao.setText(vistoEletronicoUsuarioDtoIter.getVistoEletronico().getVersao() != null ? String.valueOf(vistoEletronicoUsuarioDtoIter.getVistoEletronico().getVersao()) : " ");
                }

                // Even positions get cor_zebrado_1 and odd ones cor_zebrado_2; position 3 gives 3
                // % 2 = 1 and the second color. The header keeps its own color because it never
                // reaches this branch.
                if (position % 2 == 0) {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
                }

            }
        }
        return view;
    }

}
