/*
 * Shows a summary of product lines for a pending document in two columns, material and quantity. A
 * record without a product is drawn as the column header, with fixed captions in white on the
 * subtitle blue. Other records show code, description, an optional classification and the quantity
 * on zebra backgrounds. The layout's own text colours are captured once per holder and restored
 * for these rows, so a recycled header holder leaves no white text behind.
 */
package br.com.cyrorel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.model.DocumentoPendenteProdutoDto;

import java.util.List;

public class DocumentoPendenteResumoAdapter extends RecyclerView.Adapter<DocumentoPendenteResumoAdapter.ViewHolder> {
    private List<DocumentoPendenteProdutoDto> listaDocumentoPendenteProdutoDto;
    private final Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devolucao_resumo_itens_activity, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewProduto, textViewQuantidade;
        /**
         * Captured from the freshly inflated views before any bind changes them, so they hold the
         * layout's default colours.
         */
        final ColorStateList corPadraoProduto, corPadraoQuantidade;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewProduto = itemView.findViewById(R.id.txtDevolucaoItemMaterial);
            textViewQuantidade = itemView.findViewById(R.id.txtDevolucaoItemQtde);
            corPadraoProduto = textViewProduto.getTextColors();
            corPadraoQuantidade = textViewQuantidade.getTextColors();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DocumentoPendenteProdutoDto item = listaDocumentoPendenteProdutoDto.get(position);

        // Header row. Its text is white, while data rows use the layout's text colour.
        if (item.getProduto() == null) {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.azul_backgrond_sub_titulo));
            holder.textViewProduto.setTextColor(
                    ContextCompat.getColor(context, R.color.branco));
            holder.textViewProduto.setText("MATERIAL");
            holder.textViewQuantidade.setTextColor(
                    ContextCompat.getColor(context, R.color.branco));
            holder.textViewQuantidade.setText("QTDE");
        } else {
            // Zebrado
            if (position % 2 == 0) {
                // Data rows use fixed parsed colours rather than colour resources, the first for
                // even positions and the second for odd ones.
                holder.itemView.setBackgroundColor(Color.parseColor("#C4E0FF")); // Fundo azul claro
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F3F3F3")); // Fundo cinza claro
            }
            String texto ;
            // A classification of a single space means none. Code 10 with description CABO gives
            // "10 - CABO", while classification B adds a blank line and "CLASSIFICAÇÃO: B".
            if(item.getClassificacao().equals(" ")){
                texto = item.getProduto().getProCodigo()+" - "+item.getProduto().getProDescricao();
            }else{
                texto = item.getProduto().getProCodigo()+" - "+ item.getProduto().getProDescricao()+"\n\nCLASSIFICAÇÃO: "+item.getClassificacao();
            }

            holder.textViewProduto.setText(texto);
            holder.textViewQuantidade.setText(String.valueOf(item.getQuantidade()));
            // Restores the layout colours saved in the holder, undoing the white a header bind may
            // have set on this recycled holder.
            holder.textViewProduto.setTextColor(holder.corPadraoProduto);
            holder.textViewQuantidade.setTextColor(holder.corPadraoQuantidade);
            // Checked after the zebra colour is set, so any row whose text contains Usuário gets
            // this background instead of its zebra one.
            if(texto.contains("Usuário")){
                holder.itemView.setBackgroundColor(Color.parseColor("#F4FF81")); // Fundo de "Usuário" em #F4FF81
            }
        }
    }

    @Override
    public int getItemCount() {
        return listaDocumentoPendenteProdutoDto.size();
    }

    public DocumentoPendenteResumoAdapter(List<DocumentoPendenteProdutoDto> listaDocumentoPendenteProdutoDto, Context context) {
        this.listaDocumentoPendenteProdutoDto = listaDocumentoPendenteProdutoDto;
        this.context = context;
    }
}
