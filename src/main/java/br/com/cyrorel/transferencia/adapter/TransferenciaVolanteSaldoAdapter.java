/*
 * Backs a list of stock items with rows where the user ticks an item and sets a quantity for it,
 * capped at the item's available balance. getView binds each EstoqueTecnico to a recycled row,
 * colours items expiring within 7 days red, and wires the checkbox, plus and minus buttons, seek
 * bar and edit text to that same item. onClick routes checkbox and button clicks by view id and by
 * the row position stored in the view's tag. Quantities are written straight into the
 * EstoqueTecnico objects of the list given to the constructor, which the static
 * LISTA_MATERIAIS_SELECIONADOS also refers to after construction, while the static checks list
 * holds one tick flag per position. Each checkbox or button change calls notifyDataSetChanged, so
 * getView redraws the rows from the model.
 */
package br.com.cyrorel.transferencia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TransferenciaVolanteSaldoAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	
	private List<EstoqueTecnico> listaMateriais;
	/**
	 * After construction this refers to the very list passed to the constructor, so quantities set
	 * through the adapter can be read through it; each new adapter points it at its own list.
	 */
	public static List<EstoqueTecnico> LISTA_MATERIAIS_SELECIONADOS;
	
	/**
	 * Tick state per row, indexed like listaMateriais; each constructor rebuilds it as all false,
	 * and it must stay the same length as the list because getView reads checks.get(position).
	 */
	public static ArrayList<Boolean> checks = new ArrayList<Boolean>();


	private LayoutInflater inflater = null;
	
	/**
	 * Position of the row whose seek bar is being dragged, or -1 when none; onProgressChanged
	 * writes to the model only while it is set.
	 */
	private int positionSeekBar = -1;
	
	/**
	 * Device manufacturer; when it matches the name tested in getView, typed text is saved on
	 * every change and a zero quantity shows as an empty field.
	 */
	String fabricante;

	public TransferenciaVolanteSaldoAdapter(Context context, List<EstoqueTecnico> listaMateriais){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.listaMateriais = listaMateriais;


		if(LISTA_MATERIAIS_SELECIONADOS == null)
			LISTA_MATERIAIS_SELECIONADOS = new ArrayList<EstoqueTecnico>();

		// clear() empties the list the field pointed to before, from an earlier adapter, before
		// the field is pointed at this adapter's list.
		LISTA_MATERIAIS_SELECIONADOS.clear();
		LISTA_MATERIAIS_SELECIONADOS = this.listaMateriais;
		
		if(checks == null){
			checks = new ArrayList<Boolean>();
		}
		
		checks.clear();

		// One false flag per item, so every row starts unticked.
		for (int i = 0; i < listaMateriais.size(); i++) {
			checks.add(i, false);
		}
		
		this.fabricante = Build.MANUFACTURER;
		
	} 


	@Override
	public int getCount() {
		return listaMateriais.size();
	}

	@Override
	public Object getItem(int position) {
		return listaMateriais.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EstoqueTecnico produto = listaMateriais.get(position);

		// Taken before convertView is replaced, so the text watcher below is attached only once
		// per row view.
		final boolean novaView = convertView == null;
		if (convertView == null)
			convertView = inflater.inflate(R.layout.materiais_itens_activity, null);

		CheckBox chkMateriais = (CheckBox) convertView.findViewById(R.id.chkMateriais);
		TextView txtMateriais = (TextView) convertView.findViewById(R.id.txtMateriais);
		
		txtMateriais.setText(produto.getCodigo() + "   " + produto.getDescricao());
		
		TextView txtSaldoVolante = (TextView) convertView.findViewById(R.id.txtSaldoVolante);
		
		// For "S" items the balance shows a comma decimal, e.g. 2.5 shows "2,5"; otherwise only
		// the text before the dot is kept, e.g. 3.0 shows "3".
		if (produto.getPermiteFracao().equals("S"))
			txtSaldoVolante.setText("Saldo Dispon\u00EDvel: "+String.valueOf(produto.getSaldo()).replace(".", ","));
		else
			txtSaldoVolante.setText("Saldo Dispon\u00EDvel: "+String.valueOf(produto.getSaldo()).substring(0,String.valueOf(produto.getSaldo()).indexOf(".")));
		
		TextView txtQuantidadeAplicada = (TextView) convertView.findViewById(R.id.txtQuantidadeAplicada);
		txtQuantidadeAplicada.setVisibility(View.INVISIBLE);

		TextView txtSerial = (TextView) convertView.findViewById(R.id.txtSerial);
		if (produto.getSerial() == null)
			txtSerial.setText(" ");
		else
			txtSerial.setText("SERIAL: "+produto.getSerial());
		

		TextView txtLote = (TextView) convertView.findViewById(R.id.txtLote);
		if (produto.getLote() == null)
			txtLote.setText(" ");
		else
			txtLote.setText("LOTE: "+produto.getLote());
		

		TextView txtDataVencProduto = (TextView) convertView.findViewById(R.id.txtDataVencProduto);
		if (produto.getDataVencimento() != null) {
			int dias = -1;

			// Today's date is formatted and parsed back to drop the time of day, so both calendars
			// sit at midnight and daysBetween counts whole days.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String formattedDate = df.format(c.getTime());

			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			Calendar data1 = Calendar.getInstance();
			Calendar data2 = Calendar.getInstance();
            try {
                data1.setTime(format.parse(formattedDate));
                data2.setTime(format.parse(produto.getDataVencimento()));
            }catch(ParseException pe){

            }

			// If the expiry is 4 days ahead, dias is 4, which is under 7, so the row turns red; a
			// past expiry gives a negative count and is red too.
			dias = daysBetween(data1.getTimeInMillis(), data2.getTimeInMillis());

			String texto;
			texto = "<b>VENCIMENTO: </b>" + produto.getDataVencimento();
			
			// Colours are set in each branch because a recycled row keeps the colours of the item
			// it showed before.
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
	            txtQuantidadeAplicada.setTextColor(Color.BLACK);
			}
		} else {
			txtDataVencProduto.setText(" ");
			txtDataVencProduto.setTextColor(Color.BLACK);
            
            txtMateriais.setTextColor(Color.BLACK);
			txtSerial.setTextColor(Color.BLACK);
			txtLote.setTextColor(Color.BLACK);
            txtSaldoVolante.setTextColor(Color.BLACK);
            txtQuantidadeAplicada.setTextColor(Color.BLACK);
		}
		
		// The balance turns red when the integrated quantity exceeds it, overriding the black set
		// above.
		if(produto.getQtdeIntegrado() > produto.getSaldo())
			txtSaldoVolante.setTextColor(Color.RED);
		
		final EditText editTextQuantidadeAplicada = (EditText)convertView.findViewById(R.id.editTextQuantidadeAplicada);

		// The text watcher is added only when the row is first inflated. The watcher
		// reads this tag instead of the captured position, so it always targets the row's current
		// item.
		editTextQuantidadeAplicada.setTag(position);
		editTextQuantidadeAplicada.setText(String.valueOf(listaMateriais.get(position).getQtdeAplicado()));
		editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		if (produto.getPermiteFracao().equals("S"))
			editTextQuantidadeAplicada.setText(produto.getQtdeAplicado() > 0 ? String.valueOf(produto.getQtdeAplicado()).replace(".", ",") : "");
		else
			editTextQuantidadeAplicada.setText(produto.getQtdeAplicado() > 0 ? String.valueOf(produto.getQtdeAplicado()).substring(0, String.valueOf(produto.getQtdeAplicado()).indexOf(".")) : "");

		// This listener is replaced on every bind, so the position and produto it captures are
		// current. Losing focus saves the typed value; gaining focus clears a shown zero so the
		// user types over it.
		editTextQuantidadeAplicada.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    updateQuantidadeAplicada(position, editTextQuantidadeAplicada, produto);
                }else{
                    editTextQuantidadeAplicada.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					if(editTextQuantidadeAplicada.getText().toString().equals("0") || editTextQuantidadeAplicada.getText().toString().equals("0.0")){
						editTextQuantidadeAplicada.getText().clear();
					}
                }
            }
        });
		
		if (novaView)
		editTextQuantidadeAplicada.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// On the named manufacturer each edit is saved at once instead of only when focus
				// leaves the field.
				if(fabricante.equalsIgnoreCase("Samsung")) {
					final int posicao = (Integer) editTextQuantidadeAplicada.getTag();
					final EstoqueTecnico produto = listaMateriais.get(posicao);
					updateQuantidadeAplicada(posicao, editTextQuantidadeAplicada, produto);
				}
			}
		});

		chkMateriais.setTag(position);
		chkMateriais.setOnClickListener(this);
		chkMateriais.setChecked(checks.get(position));
		
		Button buttonAdicionarQuantidadeAplicada = (Button)convertView.findViewById(R.id.buttonAdicionarQuantidadeAplicada);
		buttonAdicionarQuantidadeAplicada.setTag(position);
		buttonAdicionarQuantidadeAplicada.setOnClickListener(this);

		Button buttonSubtrairQuantidadeAplicada = (Button)convertView.findViewById(R.id.buttonSubtrairQuantidadeAplicada);
		buttonSubtrairQuantidadeAplicada.setTag(position);
		buttonSubtrairQuantidadeAplicada.setOnClickListener(this);
		
		SeekBar seekBar = (SeekBar)convertView.findViewById(R.id.seekBar);
		seekBar.setTag(position);
		// The maximum is the balance cut to an int, e.g. 4.7 gives 4, so the bar covers only whole
		// units.
		seekBar.setMax((int)listaMateriais.get(position).getSaldo());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			   private int mProgressAtStartTracking;
			   private final int SENSITIVITY = 1;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				positionSeekBar = -1;
				
				int distance = Math.abs(mProgressAtStartTracking - seekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				mProgressAtStartTracking = seekBar.getProgress();
				// Marks this row as dragged, so progress changes during the drag are written to
				// this row's item.
				positionSeekBar = position;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress set by code while no drag is active, such as setProgress during
				// binding, arrives with positionSeekBar at -1 and leaves the model unchanged.
				if(positionSeekBar != -1){
					listaMateriais.get(positionSeekBar).setQtdeAplicado(progress);
					editTextQuantidadeAplicada.setText(String.valueOf(listaMateriais.get(positionSeekBar).getQtdeAplicado()));
				}
			}
		});
		
		RelativeLayout relativeLayoutAplicados = (RelativeLayout)convertView.findViewById(R.id.relativeLayoutAplicados);
		LinearLayout linearLayoutTraco = (LinearLayout)convertView.findViewById(R.id.linearLayoutTraco);
		
		
		// Ticked rows show the quantity controls; unticked rows hide them and collapse the applied
		// area to GONE.
		if(checks.get(position)){
			seekBar.setVisibility(View.VISIBLE);
			buttonAdicionarQuantidadeAplicada.setVisibility(View.VISIBLE);
			buttonSubtrairQuantidadeAplicada.setVisibility(View.VISIBLE);
			editTextQuantidadeAplicada.setVisibility(View.VISIBLE);
			linearLayoutTraco.setVisibility(View.VISIBLE);
			
			if(relativeLayoutAplicados.getVisibility() == View.GONE)
					relativeLayoutAplicados.setVisibility(View.VISIBLE);
			
			// A ticked item that requires a serial starts at quantity 1 when it has none yet.
			if(listaMateriais.get(position).getExigeSerial().equals("S") && listaMateriais.get(position).getQtdeAplicado() <= 0.0){
				listaMateriais.get(position).setQtdeAplicado(1.00);
				editTextQuantidadeAplicada.setText("1");
			}
				
		}else{
			seekBar.setVisibility(View.INVISIBLE);
			buttonAdicionarQuantidadeAplicada.setVisibility(View.INVISIBLE);
			buttonSubtrairQuantidadeAplicada.setVisibility(View.INVISIBLE);
			editTextQuantidadeAplicada.setVisibility(View.INVISIBLE);
			linearLayoutTraco.setVisibility(View.INVISIBLE);
			
			if(relativeLayoutAplicados.getVisibility() == View.VISIBLE)
				relativeLayoutAplicados.setVisibility(View.GONE);
		}

		// Set after the listener is attached; outside a drag positionSeekBar is -1, so this does
		// not write back to the item.
		seekBar.setProgress((int)listaMateriais.get(position).getQtdeAplicado());
		
		if(position%2 == 0)
			convertView.setBackgroundColor(Color.parseColor("#C4E0FF"));
		else
			convertView.setBackgroundColor(Color.parseColor("#F3F3F3"));
		
		// This last write decides what the field shows: on the named manufacturer a zero quantity
		// shows empty, otherwise the raw double, e.g. 2.0 shows "2.0". There the write also fires
		// the watcher, and the empty text fails to parse, so the item keeps its quantity.
		if(fabricante.equalsIgnoreCase("Samsung") && listaMateriais.get(position).getQtdeAplicado() <= 0.0)
			editTextQuantidadeAplicada.getText().clear();
		else
			editTextQuantidadeAplicada.setText(String.valueOf(listaMateriais.get(position).getQtdeAplicado()));
		
		return convertView;

	}
	
	@Override
	public void onClick(View v) {
		// One listener serves the checkbox and both buttons; the ids are tested in turn and the
		// row position comes from each view's tag.
		int id = v.getId();

		if(id == R.id.chkMateriais){
			Integer posicao = (Integer) v.getTag();
			boolean checked = checks.get(posicao);	
			checks.set(posicao, !checked);
			// Redraws so getView shows or hides the row's quantity controls for the new tick
			// state.
			notifyDataSetChanged();
		}
		
		if(id == R.id.buttonAdicionarQuantidadeAplicada){
			Integer posicao = (Integer) v.getTag();
			adicionarQuantidade(posicao);
		}
		
		if(id == R.id.buttonSubtrairQuantidadeAplicada){
			Integer posicao = (Integer) v.getTag();
			subtrairQuantidade(posicao);
		}
	}
	
	private int daysBetween(long inicio, long fim){
		// 86,400,000 ms per day fits in an int. The result is rounded to whole days, so an hour
		// gained or lost across a daylight-saving change does not alter the count.
		return (int) Math.round((fim-inicio)/(double)(1000*60*60*24));
	}
	
	private void subtrairQuantidade(Integer posicao) {
		
		// Items with a non-empty serial are held at 1 whichever button is pressed.
		if(listaMateriais.get(posicao).getSerial() != null && !listaMateriais.get(posicao).getSerial().isEmpty())
			listaMateriais.get(posicao).setQtdeAplicado(1.00);
		
		else{
			try {
				// BigDecimal.valueOf uses the double's shortest decimal text, so 0.3 minus 0.1
				// gives exactly 0.2 rather than a binary remainder.
				BigDecimal quantidade = BigDecimal.valueOf(listaMateriais.get(posicao).getQtdeAplicado());
				
				if((quantidade.floatValue()) > 0){
					if(listaMateriais.get(posicao).getPermiteFracao().equals("S"))
						quantidade = quantidade.subtract(BigDecimal.valueOf(0.1));
					else
						quantidade = quantidade.subtract(BigDecimal.valueOf(1));
				}
				
				// Clamps at zero, e.g. an "N" item at 0.5 minus 1 gives -0.5 and is stored as 0.
				if (quantidade.signum() < 0)
					quantidade = BigDecimal.ZERO;
				listaMateriais.get(posicao).setQtdeAplicado(quantidade.doubleValue());
			
			} catch (Exception e) {
				// If any step throws, the quantity is reset to one step: 0.10 for fractional
				// items, 1 otherwise.
				if(listaMateriais.get(posicao).getPermiteFracao().equals("S"))
					listaMateriais.get(posicao).setQtdeAplicado(0.10);
				else
					listaMateriais.get(posicao).setQtdeAplicado(1.00);
			}
		}

		notifyDataSetChanged();
	}

	private void adicionarQuantidade(Integer posicao) {
		
		if(listaMateriais.get(posicao).getSerial() != null && !listaMateriais.get(posicao).getSerial().isEmpty())
			listaMateriais.get(posicao).setQtdeAplicado(1.00);
			
		else{
			try {
				final double SALDO_TEMP = listaMateriais.get(posicao).getSaldo();
				
				BigDecimal saldoTemp = BigDecimal.valueOf(listaMateriais.get(posicao).getQtdeAplicado());
				
				// Steps only while below the balance, and the sum is kept only if it stays within
				// it, e.g. balance 5 with an "N" quantity of 4.5 gives 5.5, so nothing changes.
				if(saldoTemp.floatValue() < SALDO_TEMP){
					if(listaMateriais.get(posicao).getPermiteFracao().equals("S"))
						saldoTemp = saldoTemp.add(BigDecimal.valueOf(0.1));
					else
						saldoTemp = saldoTemp.add(BigDecimal.valueOf(1));
					
					if (saldoTemp.doubleValue() <= SALDO_TEMP)
						listaMateriais.get(posicao).setQtdeAplicado(saldoTemp.doubleValue());
				}
	
			} catch (Exception e) {
				if(listaMateriais.get(posicao).getPermiteFracao().equals("S"))
					listaMateriais.get(posicao).setQtdeAplicado(0.10);
				else
					listaMateriais.get(posicao).setQtdeAplicado(1.00);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Checks the field's text and stores it in the item at posicao; the upper limit is the balance
	 * of produto, which every caller passes as that same item.
	 */
	private void updateQuantidadeAplicada(int posicao, EditText editText, EstoqueTecnico produto) {
		
		try {
			// A comma is accepted as the decimal separator, so "2,5" parses to 2.5; text that does
			// not parse, including empty text, throws NumberFormatException, which is caught so
			// the item keeps its old quantity.
			double quantidadeAplicada = Double.parseDouble(editText.getText().toString().replace(",", "."));


			// For "N" the value must be a whole number above 0 and no more than saldo. For "S" zero is allowed
			// but saldo is still the upper limit. Any other value clears the field without
			// touching the model.
			if(listaMateriais.get(posicao).getPermiteFracao().equals("N") && quantidadeAplicada > 0 && quantidadeAplicada <= produto.getSaldo() && quantidadeAplicada % 1 == 0)
				listaMateriais.get(posicao).setQtdeAplicado(quantidadeAplicada);
			
			else if(listaMateriais.get(posicao).getPermiteFracao().equals("S") && quantidadeAplicada <= produto.getSaldo())
				listaMateriais.get(posicao).setQtdeAplicado(quantidadeAplicada);
			
			else
				editText.setText("");

		} catch (NumberFormatException e) {
		}
	}

}
