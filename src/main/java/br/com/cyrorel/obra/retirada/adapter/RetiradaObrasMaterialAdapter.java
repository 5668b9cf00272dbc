/*
 * Renders each applied-material record of the given list as one row: the material code and
 * description, the applied quantity formatted by the material's fraction flag, a serial line when
 * one is set, and a background that alternates by position. The constructor keeps a reference to
 * the list, and getCount, getItem and getView read it on every call. Each getView call inflates a
 * fresh row from materiais_retirada_itens_activity.
 */
package br.com.cyrorel.obra.retirada.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObrasMaterialAplicado;

import java.util.List;

public class RetiradaObrasMaterialAdapter extends BaseAdapter {

	private List<AplicacaoObrasMaterialAplicado> listaMateriaisRetirada;
	private Context context;

	public RetiradaObrasMaterialAdapter(Context context, List<AplicacaoObrasMaterialAplicado> listaMateriaisRetirada) {
		this.context = context;
		this.listaMateriaisRetirada = listaMateriaisRetirada;
	}

	@Override
	public int getCount() {
		return this.listaMateriaisRetirada.size();
	}

	@Override
	public AplicacaoObrasMaterialAplicado getItem(int position) {
		return this.listaMateriaisRetirada.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AplicacaoObrasMaterialAplicado materiais = getItem(position);
		
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.materiais_retirada_itens_activity, null);
		TextView txtDescricaoRetiradaMaterial = (TextView) view.findViewById(R.id.txtDescricaoRetiradaMaterial);
		
		txtDescricaoRetiradaMaterial.setText(materiais.getMaterial().getCodigo() + "   " + materiais.getMaterial().getDescricao());
		
		TextView txtQtdeRetiradaMaterial = (TextView) view.findViewById(R.id.txtQtdeRetiradaMaterial);
		txtQtdeRetiradaMaterial.setVisibility(View.INVISIBLE);
		
		TextView txtIntegradoRetiradaMaterial = (TextView) view.findViewById(R.id.txtIntegradoRetiradaMaterial);
		
		// A null flag or "N" shows a whole number by cutting the quantity's text at its decimal
		// point, so "3.0" becomes "3". Any other flag keeps the decimals and swaps the point for a
		// comma, so "2.5" becomes "2,5".
		if(materiais.getMaterial().getPermiteFracao() == null || materiais.getMaterial().getPermiteFracao().equals("N")) {
			txtIntegradoRetiradaMaterial.setText(String.valueOf(materiais.getQuantidadeAplicada()).substring(0, String.valueOf(materiais.getQuantidadeAplicada()).indexOf(".")));
		}
		else {
			txtIntegradoRetiradaMaterial.setText(String.valueOf(materiais.getQuantidadeAplicada()).replace(".", ","));
		}
		
		TextView txtRetiradaComplemento = (TextView) view.findViewById(R.id.txtRetiradaComplemento);
		
		// Serials that are empty or only whitespace count as absent, and a single space is shown
		// instead.
		if (materiais.getMaterial().getSerial() != null && !materiais.getMaterial().getSerial().trim().equals(""))
		{
			txtRetiradaComplemento.setText("SERIAL: " + materiais.getMaterial().getSerial());						
		}
		else
		{
			txtRetiradaComplemento.setText(" ");			
		}		
		

		// Only the length of colors is used here: with two entries, even positions (0, 2, ...) get
		// #C4E0FF and odd positions get #F3F3F3.
		if (position % colors.length == 0)
			view.setBackgroundColor(Color.parseColor("#C4E0FF"));
		else
			view.setBackgroundColor(Color.parseColor("#F3F3F3"));

		return view;
	}

	
	private int[] colors = new int[] { 0, 1 };

}
