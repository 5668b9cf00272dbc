/*
 * Renders a technician's stock items on a return screen and lets the user tick items and set an
 * applied quantity for each with a text field, a seek bar or plus and minus buttons. Quantities
 * are written straight into the EstoqueTecnico objects of the list given to the constructor, and
 * the static LISTA_MATERIAIS_SELECIONADOS points at that same list, so edits show up there too.
 * Tick state lives in the static checks list, one flag per position. Buttons and check boxes share
 * onClick, which reads the row position from the view tag, and every change ends in
 * notifyDataSetChanged so getView redraws the rows.
 */
package br.com.cyrorel.devolucao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DevolucaoMateriaisVolanteAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * After construction this refers to the adapter's own list object, not a copy, so changes made
     * through the row controls are visible through it.
     */
    public static List<EstoqueTecnico> LISTA_MATERIAIS_SELECIONADOS;
    private LayoutInflater inflater = null;
    /**
     * One flag per row, indexed like listaEstoqueTecnico. It is static, so it is shared by every
     * instance, and each constructor call replaces it.
     */
    public static ArrayList<Boolean> checks = new ArrayList<>();
    private List<EstoqueTecnico> listaEstoqueTecnico;
    private Context context;
    /**
     * Position of the row whose seek bar the user is dragging, or -1 when none is.
     * onProgressChanged writes only while this is set, so the setProgress call made while binding
     * a row does not overwrite the stored quantity.
     */
    private int positionSeekBar = -1;
    /**
     * Only the length (2) is read, to alternate row backgrounds.
     */
    private int[] colors = new int[]{0, 1};

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DevolucaoMateriaisVolanteAdapter(Context context, List<EstoqueTecnico> listaEstoqueTecnico) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.listaEstoqueTecnico = listaEstoqueTecnico;
        if (LISTA_MATERIAIS_SELECIONADOS == null) {
            LISTA_MATERIAIS_SELECIONADOS = new ArrayList<>();
        }

        // Shares the list by reference, so quantities set on items here are the ones other code
        // later reads from the static field.
        LISTA_MATERIAIS_SELECIONADOS = this.listaEstoqueTecnico;

        checks = new ArrayList<>();

        // Starts every row unticked. getView and onClick look up this list by position, so it must
        // be at least as long as the data.
        for (int i = 0; i < this.listaEstoqueTecnico.size(); i++)
            checks.add(i, false);


    }

    @Override
    public int getCount() {
        return listaEstoqueTecnico.size();
    }

    @Override
    public Object getItem(int position) {
        return listaEstoqueTecnico.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final EstoqueTecnico estoqueTecnico = listaEstoqueTecnico.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.materiais_itens_activity, null);
        }

        final CheckBox checkBox = view.findViewById(R.id.chkMateriais);
        final TextView txtMateriais = view.findViewById(R.id.txtMateriais);
        txtMateriais.setText(estoqueTecnico.getCodigo() + "   " + estoqueTecnico.getDescricao());
        final TextView txtSaldoVolante = view.findViewById(R.id.txtSaldoVolante);
        // Fractional items show the saldo with a decimal comma, so 2.5 becomes "2,5". Other items
        // keep only the text before the first dot, so "3.0" becomes "3".
        if (estoqueTecnico.getPermiteFracao().equals("S"))
            txtSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).replace(".", ","));
        else
            txtSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).substring(0, String.valueOf(estoqueTecnico.getSaldo()).indexOf(".")));

        final TextView txtSerial = view.findViewById(R.id.txtSerial);
        if (estoqueTecnico.getSerial() == null)
            txtSerial.setText(" ");
        else
            txtSerial.setText("SERIAL: " + estoqueTecnico.getSerial());

        TextView txtLote = (TextView) view.findViewById(R.id.txtLote);
        // Whether the label shows depends on getIdLote, but the text shown comes from getLote.
        if (estoqueTecnico.getIdLote() == null)
            txtLote.setText(" ");
        else
            txtLote.setText("LOTE: " + estoqueTecnico.getLote());

        TextView txtQuantidadeAplicada = (TextView) view.findViewById(R.id.txtQuantidadeAplicada);
        txtQuantidadeAplicada.setVisibility(View.INVISIBLE);


        final TextView txtDataVencProduto = (TextView) view.findViewById(R.id.txtDataVencProduto);
        // Both dates go through the same dd/MM/yyyy parse, which drops today's time of day, so the
        // gap counts whole days. If either parse fails, both calendars keep roughly the current
        // instant, dias comes out 0, and the row turns red.
        if (estoqueTecnico.getDataVencimento() != null) {
            Calendar cal = Calendar.getInstance();
            String data = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
            SimpleDateFormat formate = new SimpleDateFormat("dd/MM/yyyy");

            Calendar date1 = Calendar.getInstance();
            Calendar date2 = Calendar.getInstance();

            try {
                Date data2 = formate.parse(data);
                Date data1 = formate.parse(estoqueTecnico.getDataVencimento());

                date1.setTime(data2);
                date2.setTime(data1);
            } catch (ParseException e) {

            }

            // Produtos com vencimento em menos de 7 dias ficam em vermelho
            int dias = daysBetween(date1.getTimeInMillis(), date2.getTimeInMillis());
            String texto = "<b>VENCIMENTO: </b>" + estoqueTecnico.getDataVencimento();

            // Example: an expiry 3 days ahead gives dias 3 and a red row, an expiry already past
            // gives a negative count and is also red, and one 10 days ahead stays black. The saldo
            // text is black in both cases.
            if (dias < 7) {
                txtDataVencProduto.setTextColor(Color.RED);
                txtDataVencProduto.setText(Html.fromHtml(texto));
                txtMateriais.setTextColor(Color.RED);
                txtSerial.setTextColor(Color.RED);
                txtLote.setTextColor(Color.RED);
                txtSaldoVolante.setTextColor(Color.BLACK);
            } else {
                txtDataVencProduto.setTextColor(Color.BLACK);
                txtDataVencProduto.setText(Html.fromHtml(texto));
                txtMateriais.setTextColor(Color.BLACK);
                txtSerial.setTextColor(Color.BLACK);
                txtLote.setTextColor(Color.BLACK);
                txtSaldoVolante.setTextColor(Color.BLACK);
            }


        } else {
            txtDataVencProduto.setText(" ");
            txtDataVencProduto.setTextColor(Color.BLACK);
            txtMateriais.setTextColor(Color.BLACK);
            txtSerial.setTextColor(Color.BLACK);
            txtLote.setTextColor(Color.BLACK);
            txtSaldoVolante.setTextColor(Color.BLACK);
        }

        // This runs after the expiry colouring, so it overrides the black saldo whenever the
        // integrated quantity exceeds the balance.
        if (estoqueTecnico.getQtdeIntegrado() > estoqueTecnico.getSaldo()) {
            txtSaldoVolante.setTextColor(Color.RED);
        }

        final EditText editTextQuantidadeAplicada = (EditText) view.findViewById(R.id.editTextQuantidadeAplicada);


        // A quantity of 0 or less shows an empty field. Otherwise it uses the same comma or
        // truncation formatting as the saldo.
        if (estoqueTecnico.getPermiteFracao().equals("S"))
            editTextQuantidadeAplicada.setText(estoqueTecnico.getQtdeAplicado() > 0 ? String.valueOf(estoqueTecnico.getQtdeAplicado()).replace(".", ",") : "");
        else
            editTextQuantidadeAplicada.setText(estoqueTecnico.getQtdeAplicado() > 0 ? String.valueOf(estoqueTecnico.getQtdeAplicado()).substring(0, String.valueOf(estoqueTecnico.getQtdeAplicado()).indexOf(".")) : "");


        // The typed value is saved when the field loses focus. Commas become dots before parsing,
        // so "1,5" is stored as 1.5. A value above the saldo triggers a warning and is reset to 0.
        // Text that does not parse, such as an empty field, is caught and printed, and the
        // previous quantity stays.
        editTextQuantidadeAplicada.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                try {
                    listaEstoqueTecnico.get(position).setQtdeAplicado(Double.parseDouble(editTextQuantidadeAplicada.getText().toString().replace(",", ".")));
                    if (listaEstoqueTecnico.get(position).getQtdeAplicado() > estoqueTecnico.getSaldo()) {
                        Toast.makeText(context, "Aviso: Valor informado maior que o saldo disponível. Digite novamente a quantidade.", Toast.LENGTH_LONG).show();
                        listaEstoqueTecnico.get(position).setQtdeAplicado(0);
                        editTextQuantidadeAplicada.setText("");
                    }
                } catch (Exception e) {

                    System.out.println("Exception " + e.getMessage());
                }
            }
        });
        // The tags carry the row position so the shared onClick knows which item a click belongs
        // to.
        checkBox.setTag(position);
        checkBox.setOnClickListener(this);
        checkBox.setChecked(checks.get(position));

        Button buttonAdicionarQuantidadeAplicada = (Button) view.findViewById(R.id.buttonAdicionarQuantidadeAplicada);
        buttonAdicionarQuantidadeAplicada.setTag(position);
        buttonAdicionarQuantidadeAplicada.setOnClickListener(this);

        Button buttonSubtrairQuantidadeAplicada = (Button) view.findViewById(R.id.buttonSubtrairQuantidadeAplicada);
        buttonSubtrairQuantidadeAplicada.setTag(position);
        buttonSubtrairQuantidadeAplicada.setOnClickListener(this);


        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setTag(position);
        // The maximum is the saldo cast to int, so a saldo of 4.7 gives a slider range of 0 to 4.
        seekBar.setMax((int) listaEstoqueTecnico.get(position).getSaldo());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private final int SENSITIVITY = 1;
            private int mProgressAtStartTracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Só atualiza quando o usuário está arrastando a barra
                if (positionSeekBar != -1) {

                    // Progress is an integer, so dragging always stores whole quantities, even for
                    // fractional items.
                    listaEstoqueTecnico.get(positionSeekBar).setQtdeAplicado(progress);
                    editTextQuantidadeAplicada.setText(String.valueOf(listaEstoqueTecnico.get(positionSeekBar).getQtdeAplicado()));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mProgressAtStartTracking = seekBar.getProgress();

                // Marks this row as the one being dragged, which lets onProgressChanged write to
                // it.
                positionSeekBar = position;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Cleared when the drag ends, so later programmatic progress changes are not
                // written back to the item.
                positionSeekBar = -1;
                final int diff = Math.abs(mProgressAtStartTracking - seekBar.getProgress());

            }
        });
        // This runs after the listener is attached. The callback still fires, but it only stores a
        // value while positionSeekBar is set.
        seekBar.setProgress((int) listaEstoqueTecnico.get(position).getQtdeAplicado());


        final RelativeLayout relativeAplicados = (RelativeLayout) view.findViewById(R.id.relativeLayoutAplicados);
        final LinearLayout linearTraco = (LinearLayout) view.findViewById(R.id.linearLayoutTraco);


        // Ticked rows show their quantity controls. Unticked rows hide them with INVISIBLE, which
        // keeps their space, while the applied-quantity block collapses with GONE.
        if (checks.get(position)) {
            seekBar.setVisibility(View.VISIBLE);
            buttonAdicionarQuantidadeAplicada.setVisibility(View.VISIBLE);
            buttonSubtrairQuantidadeAplicada.setVisibility(View.VISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.VISIBLE);
            linearTraco.setVisibility(View.VISIBLE);

            if (relativeAplicados.getVisibility() == View.GONE) {
                relativeAplicados.setVisibility(View.VISIBLE);
            }

        } else {
            seekBar.setVisibility(View.INVISIBLE);
            buttonAdicionarQuantidadeAplicada.setVisibility(View.INVISIBLE);
            buttonSubtrairQuantidadeAplicada.setVisibility(View.INVISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.INVISIBLE);
            linearTraco.setVisibility(View.INVISIBLE);

            if (relativeAplicados.getVisibility() == View.VISIBLE) {
                relativeAplicados.setVisibility(View.GONE);
            }
        }

        // Even positions get a light blue background and odd positions a light grey one.
        if (0 == (position % colors.length))
            view.setBackgroundColor(Color.parseColor("#C4E0FF"));
        else
            view.setBackgroundColor(Color.parseColor("#F3F3F3"));

        return view;
    }

    /**
     * Whole days, rounded, so a daylight-saving hour does not alter the count. 1000*60*60*24 =
     * 86,400,000 fits in an int.
     */
    private int daysBetween(long data1, long data2) {
        // Example: two dates 23 hours apart give 82,800,000 / 86,400,000 ≈ 0.96, which rounds to 1
        // day.
        return (int) Math.round((data2 - data1) / (double) (1000 * 60 * 60 * 24));
    }

    @Override
    public void onClick(View v) {
        // Flips the row's tick and redraws it, so the visibility block in getView shows or hides
        // its controls.
        if (v.getId() == R.id.chkMateriais) {
            Integer pos = (Integer) v.getTag();
            boolean val = checks.get(pos);
            val = !val;
            checks.set(pos, val);
            notifyDataSetChanged();
        }

        if (v.getId() == R.id.buttonAdicionarQuantidadeAplicada) {
            adicionarQuantidade((Integer) v.getTag());
        }

        if (v.getId() == R.id.buttonSubtrairQuantidadeAplicada) {
            subtrairQuantidade((Integer) v.getTag());
        }
    }

    /**
     * Serial-numbered items are always set to exactly 1. Other items step down by 0.1 (fractional)
     * or 1, and BigDecimal keeps the result exact, so 0.3 − 0.1 gives 0.2. The result is clamped
     * at zero, so 0.5 − 1 ends as 0. If an exception occurs, the quantity is set to one step
     * instead.
     */
    private void subtrairQuantidade(Integer tag) {
        if (listaEstoqueTecnico.get(tag).getSerial() != null && !listaEstoqueTecnico.get(tag).getSerial().isEmpty())
            listaEstoqueTecnico.get(tag).setQtdeAplicado(1);
        else {
            try {
                BigDecimal qtdeAplicada = BigDecimal.valueOf(listaEstoqueTecnico.get(tag).getQtdeAplicado());
                if (qtdeAplicada.floatValue() > 0)
                    if (listaEstoqueTecnico.get(tag).getPermiteFracao().equals("S"))
                        qtdeAplicada = qtdeAplicada.subtract(BigDecimal.valueOf(0.1));
                    else
                        qtdeAplicada = qtdeAplicada.subtract(BigDecimal.valueOf(1));

                qtdeAplicada = qtdeAplicada.max(BigDecimal.ZERO);
                listaEstoqueTecnico.get(tag).setQtdeAplicado(qtdeAplicada.doubleValue());
            } catch (Exception e) {
                if (listaEstoqueTecnico.get(tag).getPermiteFracao().equals("S"))
                    listaEstoqueTecnico.get(tag).setQtdeAplicado(0.1);
                else
                    listaEstoqueTecnico.get(tag).setQtdeAplicado(1);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Serial-numbered items are fixed at 1. Other items go up only while below the saldo, and the
     * new value is stored only if it does not pass it. Example: with a saldo of 2.05 and a
     * fractional quantity of 2.0, the step to 2.1 is rejected and 2.0 stays.
     */
    private void adicionarQuantidade(Integer tag) {
        if (listaEstoqueTecnico.get(tag).getSerial() != null && !listaEstoqueTecnico.get(tag).getSerial().isEmpty())
            listaEstoqueTecnico.get(tag).setQtdeAplicado(1);
        else {

            try {

                BigDecimal qtdeAplicada = BigDecimal.valueOf(listaEstoqueTecnico.get(tag).getQtdeAplicado());
                if (qtdeAplicada.doubleValue() < listaEstoqueTecnico.get(tag).getSaldo()) {
                    if (listaEstoqueTecnico.get(tag).getPermiteFracao().equals("S"))
                        qtdeAplicada = qtdeAplicada.add(BigDecimal.valueOf(0.1));
                    else
                        qtdeAplicada = qtdeAplicada.add(BigDecimal.valueOf(1));

                    if (qtdeAplicada.doubleValue() <= listaEstoqueTecnico.get(tag).getSaldo())
                        listaEstoqueTecnico.get(tag).setQtdeAplicado(qtdeAplicada.doubleValue());
                }
            } catch (Exception e) {
                if (listaEstoqueTecnico.get(tag).getPermiteFracao().equals("S"))
                    listaEstoqueTecnico.get(tag).setQtdeAplicado(0.1);
                else
                    listaEstoqueTecnico.get(tag).setQtdeAplicado(1);
            }
        }
        // Redraws so the text field and seek bar show the new quantity.
        notifyDataSetChanged();
    }
}
