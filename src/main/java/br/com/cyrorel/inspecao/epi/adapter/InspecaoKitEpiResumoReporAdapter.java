/*
 * Lists the kit products to replace, one row each, with the product text, the quantity and a label
 * saying whether the system or the user picked the item. The ViewHolder resolves its two text
 * views once. onBindViewHolder first applies the alternating stripe, then builds the text, and
 * finally overrides the stripe with a highlight for rows the user picked.
 */
package br.com.cyrorel.inspecao.epi.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoProdutoDto;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;

import java.util.List;

public class InspecaoKitEpiResumoReporAdapter extends RecyclerView.Adapter<InspecaoKitEpiResumoReporAdapter.ViewHolder> {

    private List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto;

    public InspecaoKitEpiResumoReporAdapter(List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto) {
        this.listaKitInspecaoProdutoDto = listaKitInspecaoProdutoDto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.devolucao_resumo_itens_activity, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The stripe is set before anything else so the highlight further down can replace it.
        // Because a stripe is always applied, a recycled row never keeps an earlier highlight.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }

        KitInspecaoProdutoDto itemKit = listaKitInspecaoProdutoDto.get(position);

        // An item counts as picked by the system only when it is in REPOR state and its selection
        // flag equals the N sigla. Every other case, including other states, is labelled as picked
        // by the user.
        String quemSelecionou = itemKit.getSituacaoEpi().equals(SituacaoEpiEnum.REPOR) && itemKit.getSelecionadoPeloUsuario().equals(SimNaoEnum.N.getSigla()) ? "Sistema" : "Usuário";

        // The selector label always comes right after the description line, and the size line is
        // appended after the label only when the product has sizes.
        String itemMaterial = (itemKit.getProduto().getDescricaoResumida() == null
                ? itemKit.getProduto().getProDescricao()
                : itemKit.getProduto().getDescricaoResumida()
        ) + "\n" + (itemKit.getNumeracaoTamanhoList().isEmpty() ? quemSelecionou : quemSelecionou + "\nTamanho/Numeração: " + itemKit.getTamanhoRepor());

        holder.textViewProduto.setText(itemMaterial);
        holder.textViewQuantidade.setText(String.valueOf(itemKit.getQuantidadeRepor()));

        // Rows whose built text contains the user label get the highlight color instead of their
        // stripe.
        if (itemMaterial.contains("Usuário")) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F4FF81"));
        }
    }

    @Override
    public int getItemCount() {
        return listaKitInspecaoProdutoDto.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewProduto;
        TextView textViewQuantidade;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewProduto = itemView.findViewById(R.id.txtDevolucaoItemMaterial);
            textViewQuantidade = itemView.findViewById(R.id.txtDevolucaoItemQtde);
        }
    }
}
