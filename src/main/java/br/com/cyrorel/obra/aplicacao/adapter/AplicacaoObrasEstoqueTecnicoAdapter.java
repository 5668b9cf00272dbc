/*
 * Shows a technician's stock items as list rows, and ticking a row reveals a quantity editor whose
 * value is written back into the item through setQtdeAplicado. The item list and the tick flags
 * are static fields that the constructor replaces and resets, and both are indexed by row
 * position, which each interactive view carries as its tag. Clicks on the tick box and the plus
 * and minus buttons reach onClick, which changes state and calls notifyDataSetChanged so getView
 * redraws rows from that state. Typed quantities are checked by updateQuantidadeAplicada, either
 * on focus loss or, when the maker is Samsung, on every edit.
 */
package br.com.cyrorel.obra.aplicacao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AplicacaoObrasEstoqueTecnicoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Static, so every instance and any other code share one list; each new adapter replaces it
     * with the list passed in.
     */
    public static List<EstoqueTecnico> listaMateriaisAdapterAdapter;
    /**
     * One flag per row position telling whether the row is ticked; getView and onClick read it
     * with the same index as the item list.
     */
    public static ArrayList<Boolean> checks = new ArrayList<Boolean>();
    String fabricante;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Position of the row whose seek bar is being dragged, or -1 when no drag is in progress; it
     * keeps progress set from code from being written into items.
     */
    private int positionSeekBar = -1;

    public AplicacaoObrasEstoqueTecnicoAdapter(Context context, List<EstoqueTecnico> listaMateriaisAdapterAdapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.listaMateriaisAdapterAdapter = listaMateriaisAdapterAdapter;

        if (checks == null) {
            checks = new ArrayList();
        }

        // Resets every row to unticked and sizes the flags to the new list, so
        // checks.get(position) in getView stays in range for each item.
        checks.clear();
        for (int i = 0; i < this.listaMateriaisAdapterAdapter.size(); i++) {
            checks.add(i, false);
        }

        // Read once here; getView and the text watcher branch on it.
        fabricante = Build.MANUFACTURER;
    }

    @Override
    public int getCount() {
        return listaMateriaisAdapterAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return listaMateriaisAdapterAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final EstoqueTecnico estoqueTecnico = listaMateriaisAdapterAdapter.get(position);

        // On Samsung devices every call inflates a fresh row and ignores convertView; elsewhere a
        // recycled row is reused and the listeners below are set on it again.
        if (fabricante.equalsIgnoreCase("Samsung")) {
            vi = inflater.inflate(R.layout.materiais_itens_activity, null);
        } else {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.materiais_itens_activity, null);
            } else {
                vi = convertView;
            }
        }

        String codigoEDescricao = estoqueTecnico.getCodigo() + "   " + estoqueTecnico.getDescricao();
        ((TextView) vi.findViewById(R.id.txtMateriais)).setText(codigoEDescricao);

        TextView txtSaldoVolante = (TextView) vi.findViewById(R.id.txtSaldoVolante);

        // Fractional items show the balance with a comma decimal; others cut the text at the dot,
        // so a balance printed as "12.0" shows "12".
        if (estoqueTecnico.getPermiteFracao().equals("S")) {
            txtSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).replace(".", ","));
        } else {
            txtSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).substring(0, String.valueOf(estoqueTecnico.getSaldo()).indexOf(".")));
        }

        TextView txtQuantidadeAplicada = ((TextView) vi.findViewById(R.id.txtQuantidadeAplicada));
        txtQuantidadeAplicada.setVisibility(View.INVISIBLE);

        TextView txtDataVencProduto = ((TextView) vi.findViewById(R.id.txtDataVencProduto));
        txtDataVencProduto.setVisibility(View.INVISIBLE);

        ((TextView) vi.findViewById(R.id.txtSerial)).setText(estoqueTecnico.getSerial() == null ? " " : "SERIAL: " + estoqueTecnico.getSerial());
        ((TextView) vi.findViewById(R.id.txtLote)).setText(estoqueTecnico.getLote() != null ? "LOTE: " + estoqueTecnico.getLote() : " ");

        final EditText editTextQuantidadeAplicada = (EditText) vi.findViewById(R.id.editTextQuantidadeAplicada);
        editTextQuantidadeAplicada.setText(String.valueOf(listaMateriaisAdapterAdapter.get(position).getQtdeAplicado()));
        editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The tag holds the row position; the Samsung text watcher reads it back to find the item.
        editTextQuantidadeAplicada.setTag(position);
        editTextQuantidadeAplicada.setOnFocusChangeListener((view, hasFocus) -> {
            // Leaving the field commits the typed value; gaining focus clears a shown zero such as
            // "0.0" so the user types a new number instead of appending to it.
            if (!hasFocus) {
                updateQuantidadeAplicada(position, editTextQuantidadeAplicada, estoqueTecnico);
            } else {
                editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (editTextQuantidadeAplicada.getText().toString().equals("0")
                        || editTextQuantidadeAplicada.getText().toString().equals("0.0")) {
                    editTextQuantidadeAplicada.getText().clear();
                }
            }
        });
        editTextQuantidadeAplicada.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On Samsung every edit is committed at once, including text that getView itself
                // sets; on other makers only focus loss commits.
                if (fabricante.equalsIgnoreCase("Samsung")) {
                    int tag = (Integer) editTextQuantidadeAplicada.getTag();
                    EstoqueTecnico estoqueTecnico1 = listaMateriaisAdapterAdapter.get(tag);
                    updateQuantidadeAplicada(tag, editTextQuantidadeAplicada, estoqueTecnico1);
                }
            }
        });

        CheckBox chk = (CheckBox) vi.findViewById(R.id.chkMateriais);
        // Tag gives onClick the row position whose flag to toggle.
        chk.setTag(position);
        chk.setOnClickListener(this);
        chk.setChecked(checks.get(position));

        Button buttonAdicionar = ((Button) vi.findViewById(R.id.buttonAdicionarQuantidadeAplicada));
        buttonAdicionar.setTag(position);
        buttonAdicionar.setOnClickListener(this);

        Button buttonSubtrair = ((Button) vi.findViewById(R.id.buttonSubtrairQuantidadeAplicada));
        buttonSubtrair.setTag(position);
        buttonSubtrair.setOnClickListener(this);

        final SeekBar seekBar = (SeekBar) vi.findViewById(R.id.seekBar);
        seekBar.setTag(position);
        // The bar runs from 0 to the balance truncated to int, e.g. a balance of 7.5 gives a
        // maximum of 7.
        seekBar.setMax((int) listaMateriaisAdapterAdapter.get(position).getSaldo());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int mProgressAtStartTracking;
            private final int SENSITIVITY = 1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes only during a user drag, so setProgress from getView, made while
                // positionSeekBar is -1, leaves the item alone; the stored value is whole, e.g.
                // dragging to 3 stores 3.0.
                if (positionSeekBar != -1) {
                    listaMateriaisAdapterAdapter.get(positionSeekBar).setQtdeAplicado((double) progress);
                    editTextQuantidadeAplicada.setText(String.valueOf(listaMateriaisAdapterAdapter.get(positionSeekBar).getQtdeAplicado()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mProgressAtStartTracking = seekBar.getProgress();
                // Remembers the dragged row until onStopTrackingTouch sets it back to -1.
                positionSeekBar = position;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                positionSeekBar = (int) -1;
            }
        });

        RelativeLayout relativeLayoutAplicados = (RelativeLayout) vi.findViewById(R.id.relativeLayoutAplicados);
        LinearLayout linearLayoutTraco = (LinearLayout) vi.findViewById(R.id.linearLayoutTraco);

        // Ticked rows show the editor controls and the applied-quantity area; unticked rows hide
        // the controls but keep their space, while the area is removed from layout.
        if (checks.get(position)) {
            seekBar.setVisibility(View.VISIBLE);
            buttonAdicionar.setVisibility(View.VISIBLE);
            buttonSubtrair.setVisibility(View.VISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.VISIBLE);
            linearLayoutTraco.setVisibility(View.VISIBLE);

            if (relativeLayoutAplicados.getVisibility() == View.GONE) {
                relativeLayoutAplicados.setVisibility(View.VISIBLE);
            }

            // A ticked item that requires a serial starts at 1 when its quantity is zero or below.
            if ("S".equals(listaMateriaisAdapterAdapter.get(position).getExigeSerial()) && listaMateriaisAdapterAdapter.get(position).getQtdeAplicado() <= 0) {
                listaMateriaisAdapterAdapter.get(position).setQtdeAplicado(1);
                editTextQuantidadeAplicada.setText("1");
            }

        } else {
            seekBar.setVisibility(View.INVISIBLE);
            buttonAdicionar.setVisibility(View.INVISIBLE);
            buttonSubtrair.setVisibility(View.INVISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.INVISIBLE);
            linearLayoutTraco.setVisibility(View.INVISIBLE);

            if (relativeLayoutAplicados.getVisibility() == View.VISIBLE) {
                relativeLayoutAplicados.setVisibility(View.GONE);
            }
        }

        // Progress truncates the quantity, e.g. 2.75 puts the bar at 2.
        seekBar.setProgress((int) listaMateriaisAdapterAdapter.get(position).getQtdeAplicado());

        // On Samsung a zero quantity is shown as an empty field; otherwise the stored value is
        // written, e.g. "2.5".
        if (fabricante.equalsIgnoreCase("Samsung") && listaMateriaisAdapterAdapter.get(position).getQtdeAplicado() <= 0.0) {
            editTextQuantidadeAplicada.getText().clear();
        } else {
            editTextQuantidadeAplicada.setText(String.valueOf(listaMateriaisAdapterAdapter.get(position).getQtdeAplicado()));
        }

        // Alternating row colours by even and odd position.
        vi.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#C4E0FF" : "#F3F3F3"));
        return vi;
    }

    /**
     * Dispatches by view id, with the tag set in getView giving the row position; each action ends
     * in notifyDataSetChanged so rows redraw from the updated state.
     */
    public void onClick(View v) {
        int id = v.getId();
        Integer posicao = (Integer) v.getTag();

        if (id == R.id.chkMateriais) {
            boolean marcado = checks.get(posicao);
            checks.set(posicao, !marcado);
            notifyDataSetChanged();
        }

        if (id == R.id.buttonAdicionarQuantidadeAplicada) {
            adicionarQuantidade(posicao);
        }

        if (id == R.id.buttonSubtrairQuantidadeAplicada) {
            subtrairQuantidade(posicao);
        }
    }

    /**
     * Items with a non-empty serial are fixed at 1. Otherwise a positive quantity drops by 0.1 for
     * fractional items or 1 for others, then is floored at zero, e.g. 0.05 minus 0.1 gives -0.05
     * and 0 is stored. BigDecimal keeps the step exact, e.g. 0.3 minus 0.1 gives 0.2.
     */
    private void subtrairQuantidade(Integer posicao) {
        EstoqueTecnico material = listaMateriaisAdapterAdapter.get(posicao);
        BigDecimal quantidadeAplicada = BigDecimal.valueOf(material.getQtdeAplicado());

        if (material.getSerial() != null && !material.getSerial().isEmpty()) {
            material.setQtdeAplicado(1.0);
        } else {
            if (quantidadeAplicada.floatValue() > 0) {
                if ("S".equals(material.getPermiteFracao())) {
                    quantidadeAplicada = quantidadeAplicada.subtract(BigDecimal.valueOf(0.1));
                } else {
                    quantidadeAplicada = quantidadeAplicada.subtract(BigDecimal.valueOf(1));
                }
            }
            quantidadeAplicada = quantidadeAplicada.max(BigDecimal.ZERO);
            material.setQtdeAplicado(quantidadeAplicada.doubleValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Items with a non-empty serial are fixed at 1. Below the balance, the quantity grows by 0.01
     * for fractional items or 1 for others, and the result is stored only if it doesn't pass the
     * balance, e.g. balance 5.0 and quantity 4.995 give 5.005, which is dropped.
     */
    private void adicionarQuantidade(Integer posicao) {
        EstoqueTecnico material = listaMateriaisAdapterAdapter.get(posicao);
        BigDecimal quantidadeAplicada = BigDecimal.valueOf(material.getQtdeAplicado());

        if (material.getSerial() != null && !material.getSerial().isEmpty()) {
            material.setQtdeAplicado(1.0);
        } else {
            if (quantidadeAplicada.floatValue() < material.getSaldo()) {
                if ("S".equals(material.getPermiteFracao())) {
                    quantidadeAplicada = quantidadeAplicada.add(BigDecimal.valueOf(0.01));
                } else {
                    quantidadeAplicada = quantidadeAplicada.add(BigDecimal.valueOf(1));
                }
                if (quantidadeAplicada.compareTo(BigDecimal.valueOf(material.getSaldo())) <= 0) {
                    material.setQtdeAplicado(quantidadeAplicada.doubleValue());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Parses the text with a comma accepted as decimal separator, e.g. "2,5" becomes 2.5. Items
     * flagged "N" accept values above zero up to the balance; items flagged "S" accept any value
     * up to the balance; a rejected value empties the field and keeps the stored quantity.
     */
    private void updateQuantidadeAplicada(int position, EditText editTextQuantidadeAplicada, EstoqueTecnico estoqueTecnico) {
        try {
            double value = Double.parseDouble(editTextQuantidadeAplicada.getText().toString().replace(",", "."));

            if (listaMateriaisAdapterAdapter.get(position).getPermiteFracao().equals("N")
                    && value > 0 && value <= estoqueTecnico.getSaldo()) {
                listaMateriaisAdapterAdapter.get(position).setQtdeAplicado(value);
                
            } else if (listaMateriaisAdapterAdapter.get(position).getPermiteFracao().equals("S") && value <= estoqueTecnico.getSaldo()) {
                listaMateriaisAdapterAdapter.get(position).setQtdeAplicado(value);
                
            } else {
                // On Samsung this emptying fires the text watcher again, and the empty text then
                // fails to parse, so that nested call stops in the catch below.
                editTextQuantidadeAplicada.setText("");
            }
        } catch (NumberFormatException e) {
        }
    }
}
