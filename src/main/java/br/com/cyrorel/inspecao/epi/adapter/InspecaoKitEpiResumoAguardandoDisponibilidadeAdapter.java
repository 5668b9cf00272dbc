/*
 * Shows one RecyclerView row per kit product from the list given by the caller. Each row holds the
 * product text, the quantity to replace and an alternating background. onCreateViewHolder inflates
 * the shared item layout, and the ViewHolder looks up its two text views once. That leaves
 * onBindViewHolder only to fill those views from the list entry at the bound position.
 */
package br.com.cyrorel.inspecao.epi.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoProdutoDto;

import java.util.List;

public class InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter extends RecyclerView.Adapter<InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list by reference, and every bind and count reads it, so
     * changes to it only show after a notify call.
     */
    private List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto;

    public InspecaoKitEpiResumoAguardandoDisponibilidadeAdapter(List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto) {
        this.listaKitInspecaoProdutoDto = listaKitInspecaoProdutoDto;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.devolucao_resumo_itens_activity, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KitInspecaoProdutoDto itemKit = listaKitInspecaoProdutoDto.get(position);

        // Uses the short description when it is not null, otherwise the full one, followed by a
        // newline. The size line is appended only when the product has a size list. For example,
        // "Luva" with sizes and tamanhoRepor "9" becomes "Luva", a blank line, then
        // "Tamanho/Numeração: 9"; without sizes it becomes "Luva" plus a trailing newline.
        String itemMaterial = (itemKit.getProduto().getDescricaoResumida() == null
                ? itemKit.getProduto().getProDescricao()
                : itemKit.getProduto().getDescricaoResumida()
                ) + "\n" + (itemKit.getNumeracaoTamanhoList().isEmpty() ? "" : "\nTamanho/Numeração: " + itemKit.getTamanhoRepor());

        holder.textViewProduto.setText(itemMaterial);
        holder.textViewQuantidade.setText(String.valueOf(itemKit.getQuantidadeRepor()));

        // Both branches set a color so a recycled row never keeps the shade of its previous
        // position. Even positions take the first color and odd positions the second.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#C4E0FF"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F3F3F3"));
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
