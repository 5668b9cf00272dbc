/*
 * Renders each technician-stock item (EstoqueTecnico) of the given list as a row with its code and
 * description. Each getView call inflates a fresh row from materiais_retirada_pesquisa_itens and
 * gives it a background that alternates between the two colors entries.
 */
package br.com.cyrorel.obra.retirada.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cyrorel.R;
import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import java.util.List;

public class RetiradaObrasPesquisaProdutoAdapter extends BaseAdapter {

	private List<EstoqueTecnico> listaMateriaisRetirada;
	private Context context;
	/**
	 * ARGB values applied directly as row backgrounds; both carry 0x30 alpha, so they are light,
	 * mostly transparent tints.
	 */
	private int[] colors = new int[] { 0x30B3DAF5, 0x30FFFFFF };

	public RetiradaObrasPesquisaProdutoAdapter(Context context, List<EstoqueTecnico> listaMateriaisRetirada) {
		this.context = context;
		this.listaMateriaisRetirada = listaMateriaisRetirada;
	}

	@Override
	public int getCount() {
		return this.listaMateriaisRetirada.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listaMateriaisRetirada.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EstoqueTecnico tecnico = listaMateriaisRetirada.get(position);

		// Picks the tint by parity: position 3 gives 3 % 2 = 1, the 0x30FFFFFF entry.
		int colorPos = position % colors.length;
		
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.materiais_retirada_pesquisa_itens, null);
		
		TextView tvCodProduto = (TextView) view.findViewById(R.id.txtReqMatCodProduto);
		TextView tvDescricao = (TextView) view.findViewById(R.id.txtReqMatDescricao);

		tvCodProduto.setText(tecnico.getCodigo());
		tvDescricao.setText(tecnico.getDescricao());
		view.setBackgroundColor(colors[colorPos]); 
		
		return view;
	}

}
