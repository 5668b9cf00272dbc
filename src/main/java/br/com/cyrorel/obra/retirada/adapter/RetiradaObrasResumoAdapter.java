/*
 * Renders each withdrawn-material record as a summary row from
 * aplicacao_obras_resumo_itens_activity: code and description with a serial or lot line, the
 * applied quantity in whole or decimal form, and an alternating background. The balance field in
 * the row is hidden, so only the quantity is shown.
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

public class RetiradaObrasResumoAdapter extends BaseAdapter {

	private List<AplicacaoObrasMaterialAplicado> listaMateriaisRetirados;
	private Context context;

	public RetiradaObrasResumoAdapter(Context context, List<AplicacaoObrasMaterialAplicado> listaMateriaisRetirados) {
		this.context = context;
		this.listaMateriaisRetirados = listaMateriaisRetirados;
	}

	@Override
	public int getCount() {
		return this.listaMateriaisRetirados.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listaMateriaisRetirados.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AplicacaoObrasMaterialAplicado app = listaMateriaisRetirados.get(position);
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.aplicacao_obras_resumo_itens_activity, null);

		TextView txtDescMatAplicado = (TextView) view.findViewById(R.id.textViewMaterial);
		
		String textoMaterial;
		
		// Serial wins over lot. Only null is tested, so an empty serial still produces a "Serial:
		// " line and hides any lot.
		if(app.getMaterial().getSerial() != null) {
			textoMaterial = app.getMaterial().getCodigo() + " - " + app.getMaterial().getDescricao() + "\nSerial: " + app.getMaterial().getSerial();
		}
		else if(app.getMaterial().getLote() != null) {
			textoMaterial = app.getMaterial().getCodigo() + " - " + app.getMaterial().getDescricao() + "\nLote: " + app.getMaterial().getLote();
		}
		else {
			textoMaterial = app.getMaterial().getCodigo() + " - " + app.getMaterial().getDescricao();
		}
		
		txtDescMatAplicado.setText(textoMaterial);

		TextView txtQtdeEstoque = (TextView) view.findViewById(R.id.textViewSaldo);
		
		txtQtdeEstoque.setVisibility(View.INVISIBLE);

		TextView txtQtdeIntegrado = (TextView) view.findViewById(R.id.textViewQuantidade);

		
		// Only an exact "S" keeps decimals with a comma ("2.5" becomes "2,5"); null or any other
		// value is cut at the decimal point ("4.0" becomes "4"). RetiradaObrasMaterialAdapter
		// tests for null or "N" instead, so a flag other than "S" or "N" is shown differently by
		// the two adapters.
		if("S".equals(app.getMaterial().getPermiteFracao())) {
			txtQtdeIntegrado.setText(String.valueOf(app.getQuantidadeAplicada()).replace(".", ","));
		}
		else {
			txtQtdeIntegrado.setText(String.valueOf(app.getQuantidadeAplicada()).substring(0, String.valueOf(app.getQuantidadeAplicada()).indexOf(".")));
		}

		// With a two-entry colors array, even positions get light blue and odd positions get grey.
		if (position % colors.length == 0)
			view.setBackgroundColor(Color.parseColor("#C4E0FF"));
		else
			view.setBackgroundColor(Color.parseColor("#F3F3F3"));

		return view;
	}

	private int[] colors = new int[] { 0, 1 };

}
