/*
 * Lists kit products in a RecyclerView, one row each with the product text, the quantity to
 * replace and a striped background. onCreateViewHolder inflates the shared item layout, and the
 * ViewHolder resolves its two text views once. onBindViewHolder then fills those views from the
 * list entry at the bound position.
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

public class InspecaoKitEpiResumoAguardandoRetiradaAdapter extends RecyclerView.Adapter<InspecaoKitEpiResumoAguardandoRetiradaAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied. Getting the view to show changes to this list requires a
     * notify call.
     */
    private List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto;

    public InspecaoKitEpiResumoAguardandoRetiradaAdapter(List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto) {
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

        // Uses the short description when it is not null, otherwise the full one, then a newline,
        // and adds the size line only if the product has sizes. For example, "Bota" with sizes and
        // tamanhoRepor "42" gives "Bota", a blank line, "Tamanho/Numeração: 42"; without sizes it
        // gives "Bota" and a trailing newline.
        String itemMaterial = (itemKit.getProduto().getDescricaoResumida() == null
                ? itemKit.getProduto().getProDescricao()
                : itemKit.getProduto().getDescricaoResumida()
        ) + "\n" + (itemKit.getNumeracaoTamanhoList().isEmpty() ? "" : "\nTamanho/Numeração: " + itemKit.getTamanhoRepor());

        holder.textViewProduto.setText(itemMaterial);
        holder.textViewQuantidade.setText(String.valueOf(itemKit.getQuantidadeRepor()));

        // Setting a color in both branches stops a recycled row from carrying over the stripe of
        // its earlier position.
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
