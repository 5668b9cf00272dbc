/*
 * Renders a technician's stock items as checkable rows and lets the user set an applied quantity
 * for each through a text field, plus and minus buttons and a seek bar. Every input writes the
 * quantity back into the shared static list, then redraws with notifyDataSetChanged. The static
 * checks list keeps which rows are expanded. Items with a serial, an integrated quantity and the
 * "S" restriction flag are locked: the user can't edit them or uncheck them. Other quantity rules
 * depend on balance, integrated quantity, fraction permission and whether an observation
 * (justification) is filled in.
 */
package br.com.cyrorel.ordem.servico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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
import java.util.ArrayList;
import java.util.List;

public class EstoqueTecnicoAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static reference to the same list object handed to the constructor, so edits made through it
     * change the adapter's own items and are visible to other code after the adapter is gone. Each
     * new adapter replaces it.
     */
    public static List<EstoqueTecnico> LISTA_MATERIAIS_SELECIONADOS;
    /**
     * One flag per row position telling whether the row is checked (expanded with quantity
     * controls). It is rebuilt all false by each constructor, so its size matches the list only if
     * the list isn't resized afterwards.
     */
    public static ArrayList<Boolean> checks = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater = null;
    private List<EstoqueTecnico> listaEstoqueTecnico;

    /**
     * "S" turns on the restrictions for serialized items; "N" or null leaves them off.
     */
    private String restringeAplicacaoSerializado;
    /**
     * Holds the row whose seek bar is being dragged, or -1 when no drag is active. It lets
     * onProgressChanged ignore progress set from code, such as the setProgress call at the end of
     * getView.
     */
    private int positionSeekBar = -1;

    public EstoqueTecnicoAdapter(Context context, List<EstoqueTecnico> listaEstoqueTecnico) {
        this(context, listaEstoqueTecnico, null);
    }

    public EstoqueTecnicoAdapter(Context context, List<EstoqueTecnico> listaEstoqueTecnico, String restringeAplicacaoSerializado) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listaEstoqueTecnico = listaEstoqueTecnico;
        this.restringeAplicacaoSerializado = restringeAplicacaoSerializado;
        LISTA_MATERIAIS_SELECIONADOS = listaEstoqueTecnico;
        //aqui é para deixar o checkbox desmarcado
        checks = new ArrayList<>();
        // Starts every row unchecked; positions must exist here before getView calls
        // checks.get(position).
        for (int i = 0; i < listaEstoqueTecnico.size(); i++) {
            checks.add(i, false);
        }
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        EstoqueTecnico estoqueTecnico = listaEstoqueTecnico.get(position);

        if (convertView == null) {
            vi = inflater.inflate(R.layout.materiais_itens_activity, null);
        }

        TextView textView = (TextView) vi.findViewById(R.id.txtMateriais);
        //descricao
        textView.setText(estoqueTecnico.getCodigo() + " - " + estoqueTecnico.getDescricao());

        TextView textViewSaldoVolante = (TextView) vi.findViewById(R.id.txtSaldoVolante);
        // Items that allow fractions show the balance with a decimal comma (2.5 becomes "2,5").
        // Other items show only the text before the decimal point (5.0 becomes "5").
        if(estoqueTecnico.getPermiteFracao().equals("S"))
            textViewSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).replace(".", ","));
        else
            textViewSaldoVolante.setText("Saldo Disponível: " + String.valueOf(estoqueTecnico.getSaldo()).substring(0, String.valueOf(estoqueTecnico.getSaldo()).indexOf(".")));

        TextView textViewQuantidadeAplicada = (TextView) vi.findViewById(R.id.txtQuantidadeAplicada);
        if(estoqueTecnico.getPermiteFracao().equals("S"))
            textViewQuantidadeAplicada.setText("Integrado: " + String.valueOf(estoqueTecnico.getQtdeIntegrado()).replace(".", ","));
        else
            textViewQuantidadeAplicada.setText("Integrado: " + String.valueOf(estoqueTecnico.getQtdeIntegrado()).substring(0, String.valueOf(estoqueTecnico.getQtdeIntegrado()).indexOf(".")));

        EditText editTextQuantidadeAplicada = (EditText) vi.findViewById(R.id.editTextQuantidadeAplicada);
        editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The untagged slot carries the row position for the text watcher. The watcher itself goes
        // in the slot keyed by the field id.
        editTextQuantidadeAplicada.setTag(position);

        // The row is locked when the item has a non-empty serial, a positive integrated quantity
        // and the restriction flag is "S". Locked rows get a disabled field, greyed background,
        // and disabled buttons and seek bar.
        boolean bloqueado = estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().isEmpty() && estoqueTecnico.getQtdeIntegrado() > 0 && "S".equals(restringeAplicacaoSerializado) ? true : false;

        editTextQuantidadeAplicada.setText(String.valueOf(LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeAplicado()));
        editTextQuantidadeAplicada.setEnabled(!bloqueado);
        if (bloqueado) {
            editTextQuantidadeAplicada.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }
        editTextQuantidadeAplicada.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the field commits its text. Entering it clears a bare "0" or "0.0", so the
            // user types a fresh value instead of appending to zero.
            if (!hasFocus) {
                updateQuantidadeAplicada(position, editTextQuantidadeAplicada, estoqueTecnico);
            } else {
                editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (editTextQuantidadeAplicada.getText().toString().equals("0") ||
                    editTextQuantidadeAplicada.getText().toString().equals("0.0")){
                    editTextQuantidadeAplicada.getText().clear();
                }
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read from the tag at change time, not captured, so a recycled
                // field updates the item it currently shows.
                int intPosition = (int) editTextQuantidadeAplicada.getTag();
                EstoqueTecnico estoque = LISTA_MATERIAIS_SELECIONADOS.get(intPosition);
                updateQuantidadeAplicada(intPosition, editTextQuantidadeAplicada, estoque);
            }
        };
        // A recycled field still has the watcher from its previous bind. It is removed before
        // adding the new one, so only one watcher updates the list per field.
        Object watcherAnterior = editTextQuantidadeAplicada.getTag(R.id.editTextQuantidadeAplicada);
        if (watcherAnterior instanceof TextWatcher) {
            editTextQuantidadeAplicada.removeTextChangedListener((TextWatcher) watcherAnterior);
        }
        editTextQuantidadeAplicada.addTextChangedListener(textWatcher);
        editTextQuantidadeAplicada.setTag(R.id.editTextQuantidadeAplicada, textWatcher);

        TextView textViewDataVencimento = (TextView) vi.findViewById(R.id.txtDataVencProduto);
        textViewDataVencimento.setVisibility(View.INVISIBLE);

        TextView textViewDataSerial = (TextView) vi.findViewById(R.id.txtSerial);
        textViewDataSerial.setText(estoqueTecnico.getSerial() == null ? " " : "SERIAL: " + estoqueTecnico.getSerial());

        TextView textViewLote = (TextView) vi.findViewById(R.id.txtLote);
        textViewLote.setText(estoqueTecnico.getLote() == null ? " " : "LOTE: " + estoqueTecnico.getLote());

        //se o saldo for menor que a quantidade integrada, o saldo fica em vermelho
        if (estoqueTecnico.getQtdeIntegrado() > estoqueTecnico.getSaldo()) {
            textViewSaldoVolante.setTextColor(Color.RED);
        }

        final RelativeLayout relativeLayoutAplicados = (RelativeLayout) vi.findViewById(R.id.relativeLayoutAplicados);
        final LinearLayout linearLayoutTraco = (LinearLayout) vi.findViewById(R.id.linearLayoutTraco);

        CheckBox checkBox = (CheckBox) vi.findViewById(R.id.chkMateriais);
        checkBox.setTag(position);
        // The adapter itself handles clicks for the checkbox and both buttons. onClick tells them
        // apart by view id and finds the row through the position tag.
        checkBox.setOnClickListener(this);
        //vai verificar o vetor de checks, cada uma das posicoes (position) e ver se esta como "true" ou "false" e aplicar o check no chekcbox
        //no método onClick, quanto clicar o checkbox ele altera essa variavel checks nas posições
        //itens que forem marcados o vetor será true
        checkBox.setChecked(checks.get(position));

        final Button button = (Button) vi.findViewById(R.id.buttonAdicionarQuantidadeAplicada);
        button.setTag(position);
        button.setOnClickListener(this);
        button.setEnabled(!bloqueado);

        final Button buttonSubtrair = (Button) vi.findViewById(R.id.buttonSubtrairQuantidadeAplicada);
        buttonSubtrair.setTag(position);
        buttonSubtrair.setOnClickListener(this);
        buttonSubtrair.setEnabled(!bloqueado);

        // The seek bar maximum is the balance when positive, otherwise the integrated quantity
        // when positive, otherwise the balance again. The cast truncates, so a balance of 3.7
        // gives a maximum of 3.
        int maxProgressSeekBar = (int) (LISTA_MATERIAIS_SELECIONADOS.get(position).getSaldo() > 0 ? LISTA_MATERIAIS_SELECIONADOS.get(position).getSaldo() :
                LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeIntegrado() > 0 ? LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeIntegrado() :
                        LISTA_MATERIAIS_SELECIONADOS.get(position).getSaldo());

        final SeekBar seekBar = (SeekBar) vi.findViewById(R.id.seekBar);
        seekBar.setTag(position);
        seekBar.setMax(maxProgressSeekBar);
        seekBar.setEnabled(!bloqueado);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private final int SENSITIVITY = 1;
            private int mProgressAtStartTracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reacts only while the user is dragging this adapter's seek bar. Progress set
                // from code while no drag is active leaves the list untouched.
                if (positionSeekBar != -1) {
                    EstoqueTecnico estoque = LISTA_MATERIAIS_SELECIONADOS.get(positionSeekBar);
                    boolean semAplicacoesSerializadoIntegrado = estoque.getQtdeIntegrado() > 0 ? false : true;
                    boolean isSerializado = "N".equals(restringeAplicacaoSerializado) || restringeAplicacaoSerializado == null ? true : false;
                    boolean temJustificatica = estoque.getObservacao() != null && !estoque.getObservacao().isEmpty() ? true : false;
                    boolean temSaldo = estoque.getSaldo() > 0 ? true : false;
                    // While dragging an item with an integrated quantity, restriction active ("S"
                    // or any value other than "N"/null), no justification and a positive balance,
                    // the bar can't go below 1. A drag to 0 snaps back to 1.
                    if (semAplicacoesSerializadoIntegrado == false && isSerializado == false && temJustificatica == false && temSaldo && progress < 1) {
                        seekBar.setProgress(1);
                        progress = 1;
                    }
                    LISTA_MATERIAIS_SELECIONADOS.get(positionSeekBar).setQtdeAplicado(progress);
                    editTextQuantidadeAplicada.setText(String.valueOf(LISTA_MATERIAIS_SELECIONADOS.get(positionSeekBar).getQtdeAplicado()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mProgressAtStartTracking = seekBar.getProgress();
                // Marks which row the drag belongs to, so onProgressChanged writes to that item.
                positionSeekBar = position;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                positionSeekBar = -1;
                int delta = Math.abs(mProgressAtStartTracking - seekBar.getProgress());
            }
        });

        // Checked rows show the quantity controls. Unchecked rows hide them, and the applied-items
        // block collapses to GONE so it takes no space.
        if (checks.get(position)) {
            seekBar.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            buttonSubtrair.setVisibility(View.VISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.VISIBLE);
            linearLayoutTraco.setVisibility(View.VISIBLE);
            if (relativeLayoutAplicados.getVisibility() == View.GONE) {
                relativeLayoutAplicados.setVisibility(View.VISIBLE);
            }
            if (LISTA_MATERIAIS_SELECIONADOS.get(position).getExigeSerial().equals("S")) {
                boolean semAplicacoesSerializadoIntegrado = LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeIntegrado() > 0 ? false : true;
                boolean isSerializado = "N".equals(restringeAplicacaoSerializado) || restringeAplicacaoSerializado == null ? true : false;
                boolean temSaldo = LISTA_MATERIAIS_SELECIONADOS.get(position).getSaldo() > 0 ? true : false;
                boolean temJustificatica = LISTA_MATERIAIS_SELECIONADOS.get(position).getObservacao() != null && !LISTA_MATERIAIS_SELECIONADOS.get(position).getObservacao().isEmpty() ? true : false;
                // For items that require a serial, an unset quantity (zero or below) is preset to
                // 1. This happens only when there is balance and no justification, and either
                // nothing is integrated or the restriction is active with balance. Otherwise the
                // stored quantity is shown unchanged.
                if (LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeAplicado() <= 0 && temSaldo && temJustificatica == false &&
                        (semAplicacoesSerializadoIntegrado || (isSerializado == false && temSaldo))) {
                    LISTA_MATERIAIS_SELECIONADOS.get(position).setQtdeAplicado(1);
                    editTextQuantidadeAplicada.setText("1");
                } else {
                    editTextQuantidadeAplicada.setText(String.valueOf(LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeAplicado()));
                }
            }
        } else {
            seekBar.setVisibility(View.INVISIBLE);
            button.setVisibility(View.INVISIBLE);
            buttonSubtrair.setVisibility(View.INVISIBLE);
            editTextQuantidadeAplicada.setVisibility(View.INVISIBLE);
            linearLayoutTraco.setVisibility(View.INVISIBLE);
            if (relativeLayoutAplicados.getVisibility() == View.VISIBLE) {
                relativeLayoutAplicados.setVisibility(View.GONE);
            }
        }
        // Seek bar and field are synced with the stored quantity on every bind. positionSeekBar is
        // -1 here unless a drag is active, so this setProgress doesn't write back to the list.
        seekBar.setProgress((int) LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeAplicado());
        editTextQuantidadeAplicada.setText(String.valueOf(LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeAplicado()));

        if (LISTA_MATERIAIS_SELECIONADOS.get(position).getQtdeIntegrado() > 0) {
            textViewQuantidadeAplicada.setTextColor(Color.RED);
        } else {
            textViewQuantidadeAplicada.setTextColor(Color.parseColor("#686868"));
        }

        //agora vamos mudar a cor de alguns itens da lista, para algumas ficar de uma cor e outras de outra
        if (position % 2 == 0) {
            vi.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            vi.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        return vi;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The click has already toggled the checkbox. A checked, locked item is set back to
        // checked with a notice, so it can't be unchecked. Any other click flips its flag and
        // redraws to show or hide the controls.
        if (i == R.id.chkMateriais) {
            Integer intPosition = (Integer) v.getTag();

            boolean cAux = checks.get(intPosition);
            if(cAux && possuiSerialComQuantidadeIntegrada(LISTA_MATERIAIS_SELECIONADOS.get(intPosition)) && "S".equals(restringeAplicacaoSerializado)){
                CheckBox checkBox = (CheckBox) v;
                checkBox.setChecked(true);
                Toast.makeText(context, "Materiais serializados integrados é obrigatório a aplicação.", Toast.LENGTH_LONG).show();
                return;
            }

            checks.set(intPosition, !cAux);
            this.notifyDataSetChanged();
        }
        if (i == R.id.buttonAdicionarQuantidadeAplicada) {
            Integer position = (Integer) v.getTag();
            adicionarQuantidade(position);
        }
        if (i == R.id.buttonSubtrairQuantidadeAplicada) {
            Integer position = (Integer) v.getTag();
            subtrairQuantidade(position);
        }
    }

    private int daysBetween(long d1, long d2) {
        return (int) ((d2 - d1) / (1000 * 60 * 60 * 24));
    }


    /**
     * A locked item is left as is. A serialized item with balance, no integrated quantity and no
     * justification is pinned at 1. Any other item steps down by 0.01 (fraction allowed) or 1, and
     * never goes below a floor. Every path that doesn't return early redraws the list.
     */
    private void subtrairQuantidade(Integer position) {
        EstoqueTecnico estoque = LISTA_MATERIAIS_SELECIONADOS.get(position);
        boolean isSerializado = estoque.getSerial() != null && !estoque.getSerial().isEmpty() ? true : false;
        boolean temSerialComQuantidadeIntegrada = estoque.getQtdeIntegrado() > 0 ? true : false;
        boolean bloqueado = isSerializado && temSerialComQuantidadeIntegrada && "S".equals(restringeAplicacaoSerializado) ? true : false;
        boolean isRestringirAplicacaoSerializado = "N".equals(restringeAplicacaoSerializado) || restringeAplicacaoSerializado == null ? true : false;
        if (bloqueado) {
            return;
        }
        boolean temJustificativa = estoque.getObservacao() != null && !estoque.getObservacao().isEmpty() ? true : false;

        if (isSerializado && estoque.getSaldo() > 0 && temSerialComQuantidadeIntegrada == false && temJustificativa == false) {
            estoque.setQtdeAplicado(1);
            notifyDataSetChanged();
            return;
        }
        double ajusteSelecionadoMenos;
        try {
            BigDecimal qtdeAplicadoV = BigDecimal.valueOf(estoque.getQtdeAplicado());
            ajusteSelecionadoMenos = estoque.getSaldo() > 0 ? 1 : 0;
            // The floor is 1 only when the item has an integrated quantity, the restriction is
            // active, there is no justification and the balance is positive; otherwise it is 0.
            ajusteSelecionadoMenos = temSerialComQuantidadeIntegrada && isRestringirAplicacaoSerializado == false && temJustificativa == false && ajusteSelecionadoMenos > 0 ? 1 : 0;

            // At or below the floor nothing changes: with floor 1, a quantity of 1 stays 1.
            // BigDecimal keeps steps exact, so 0.3 minus 0.01 gives 0.29 rather than a binary
            // rounding error.
            if (qtdeAplicadoV.floatValue() > ajusteSelecionadoMenos) {
                BigDecimal q = null;
                if (estoque.getPermiteFracao().equals("S")) {
                    q = qtdeAplicadoV.subtract(BigDecimal.valueOf(0.01));
                    // A step that would cross the floor is clamped to it: 0.005 with floor 0
                    // becomes 0.
                    if (q.doubleValue() < ajusteSelecionadoMenos) {
                        q = BigDecimal.valueOf(ajusteSelecionadoMenos);
                    }
                } else {
                    q = qtdeAplicadoV.subtract(BigDecimal.valueOf(1));
                    if (q.doubleValue() < ajusteSelecionadoMenos) {
                        q = BigDecimal.valueOf(ajusteSelecionadoMenos);
                    }
                }
                estoque.setQtdeAplicado(q.doubleValue());
            }
        } catch (Exception e) {
            Log.e("EstoqueTecnicoAdapter", "Erro ao subtrair quantidade", e);
            // If the arithmetic fails, the quantity falls back to 0 when a justification exists,
            // else to the smallest allowed step (0.01 or 1).
            if (estoque.getObservacao() != null && !estoque.getObservacao().isEmpty()) {
                estoque.setQtdeAplicado(0);
            } else {
                if (estoque.getPermiteFracao().equals("S")) {
                    estoque.setQtdeAplicado(0.01);
                } else {
                    estoque.setQtdeAplicado(1);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A locked item is left as is, and the serialized, unintegrated case with balance and no
     * justification is pinned at 1. Otherwise the quantity steps up by 0.01 or 1, but only if it
     * stays within the balance; the list is then redrawn.
     */
    private void adicionarQuantidade(Integer position) {
        EstoqueTecnico estoque = LISTA_MATERIAIS_SELECIONADOS.get(position);
        boolean isSerializado = estoque.getSerial() != null && !estoque.getSerial().isEmpty() ? true : false;
        boolean temSerialComQuantidadeIntegrada = estoque.getQtdeIntegrado() > 0 ? true : false;
        boolean bloqueado = isSerializado && temSerialComQuantidadeIntegrada && "S".equals(restringeAplicacaoSerializado) ? true : false;
        if (bloqueado) {
            return;
        }
        boolean temJustificativa = estoque.getObservacao() != null && !estoque.getObservacao().isEmpty() ? true : false;

        if (isSerializado && estoque.getSaldo() > 0 && temSerialComQuantidadeIntegrada == false && temJustificativa == false) {
            estoque.setQtdeAplicado(1);
        } else {
            try {
                BigDecimal qtdeAplicadoV = BigDecimal.valueOf(estoque.getQtdeAplicado());
                double saldo = estoque.getSaldo();
                if (qtdeAplicadoV.doubleValue() < saldo) {
                    if (estoque.getPermiteFracao().equals("S")) {
                        qtdeAplicadoV = qtdeAplicadoV.add(BigDecimal.valueOf(0.01));
                    } else {
                        qtdeAplicadoV = qtdeAplicadoV.add(BigDecimal.valueOf(1));
                    }
                    // A step past the balance is dropped rather than clamped. With balance 2.5 and
                    // whole units, 2 would become 3, so the quantity stays 2.
                    if (qtdeAplicadoV.doubleValue() <= saldo) {
                        estoque.setQtdeAplicado(qtdeAplicadoV.doubleValue());
                    }
                }
            } catch (Exception e) {
                if (estoque.getObservacao() != null && !estoque.getObservacao().isEmpty()) {
                    estoque.setQtdeAplicado(0);
                } else {
                    if (estoque.getPermiteFracao().equals("S")) {
                        estoque.setQtdeAplicado(0.01);
                    } else {
                        estoque.setQtdeAplicado(1);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Parses the field text, accepting a decimal comma ("1,5" becomes 1.5), and stores it on the
     * list item if the rules allow. Text that can't be parsed, including an empty field, throws
     * NumberFormatException. That exception is swallowed, so the stored quantity keeps its
     * previous value.
     */
    private void updateQuantidadeAplicada(int intPosition, EditText editTextQuantidadeAplicada, EstoqueTecnico estoque) {
        try {
            double qtdeAplicada = Double.parseDouble(editTextQuantidadeAplicada.getText().toString().replace(",", "."));
            EstoqueTecnico estoqueTecnico = LISTA_MATERIAIS_SELECIONADOS.get(intPosition);
            boolean temSerialComQuantidadeIntegrada = estoqueTecnico.getQtdeIntegrado() > 0 ? true : false;
            boolean isRestringirAplicacaoSerializado = "N".equals(restringeAplicacaoSerializado) || restringeAplicacaoSerializado == null ? true : false;
            boolean temJustificativa = estoqueTecnico.getObservacao() != null && !estoqueTecnico.getObservacao().isEmpty() ? true : false;
            boolean temSaldo = estoqueTecnico.getSaldo() > 0;

            // Zero is accepted outright when there is no balance or a justification exists.
            if ((temSaldo == false || temJustificativa) && qtdeAplicada == 0) {
                estoqueTecnico.setQtdeAplicado(qtdeAplicada);
            } else if (temSerialComQuantidadeIntegrada && isRestringirAplicacaoSerializado == false && temJustificativa == false && temSaldo && qtdeAplicada < 1.0) {
                editTextQuantidadeAplicada.setText("1");
                estoqueTecnico.setQtdeAplicado(1.0);
            } else {
                // The balance limit comes from the passed item. Whole-unit items also need an
                // integral value: 2.5 is refused when fractions aren't allowed.
                double saldo = estoque.getSaldo();
                if (estoqueTecnico.getPermiteFracao().equals("N") && qtdeAplicada >= 0 && qtdeAplicada <= saldo && qtdeAplicada % 1 == 0) {
                    estoqueTecnico.setQtdeAplicado(qtdeAplicada);
                } else if (estoqueTecnico.getPermiteFracao().equals("S") && qtdeAplicada >= 0 && qtdeAplicada <= saldo) {
                    estoqueTecnico.setQtdeAplicado(qtdeAplicada);
                } else {
                    // A refused value empties the field. The watcher then sees empty text, fails
                    // to parse it and leaves the stored quantity as it was.
                    editTextQuantidadeAplicada.setText("");
                }
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * True when the item has a non-empty serial and a positive integrated quantity. onClick
     * combines this with the "S" flag to block unchecking.
     */
    private boolean possuiSerialComQuantidadeIntegrada(EstoqueTecnico estoqueTecnico) {
        boolean isSerializado = estoqueTecnico.getSerial() != null && !estoqueTecnico.getSerial().isEmpty() ? true : false;
        boolean temSerialComQuantidadeIntegrada = estoqueTecnico.getQtdeIntegrado() > 0 ? true : false;
        return isSerializado && temSerialComQuantidadeIntegrada;
    }
}
