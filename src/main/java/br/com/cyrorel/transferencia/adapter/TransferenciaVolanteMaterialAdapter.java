/*
 * Shows the materials of a transfer as RecyclerView rows with code, description, quantity and a
 * serial or lot line, and keeps one row highlighted. The constructor takes the starting
 * highlighted position. A tap on a row goes through setSelectedItem, which stores the new position
 * and rebinds every row, clearing the old highlight and painting the new one. Row background is
 * decided in layers during binding: first the zebra color, then selection, then serial-expiry
 * warnings, with each later layer overriding the earlier ones.
 */
package br.com.cyrorel.transferencia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteItem;
import br.com.cyrorel.transferencia.model.TransferenciaVolanteProdutoItem;

import java.util.List;

public class TransferenciaVolanteMaterialAdapter extends RecyclerView.Adapter<TransferenciaVolanteMaterialAdapter.ViewHolder> {

    private Context context;
    private List<TransferenciaVolanteItem> listaTransfVolanteMateriais;

    /**
     * Position of the highlighted row, compared against each bound position; a value that matches
     * no position leaves every row unhighlighted.
     */
    private int selectedItemPosition;

    public TransferenciaVolanteMaterialAdapter(Context context, List<TransferenciaVolanteItem> listaTransfVolanteMateriais, int selectedItemPosition) {
        this.context = context;
        this.listaTransfVolanteMateriais = listaTransfVolanteMateriais;
        this.selectedItemPosition = selectedItemPosition;
    }

    @Override
    public int getItemCount() {
        return listaTransfVolanteMateriais.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transferencia_volante_material_itens_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TransferenciaVolanteItem transfVolanteMaterial = listaTransfVolanteMateriais.get(position);

        holder.txtTransfMatCodProduto.setText(transfVolanteMaterial.getProCodigo());
        holder.txtTransfMatDescricao.setText(transfVolanteMaterial.getProDescricao());

        // An item with a non-empty complement is shown with a fixed quantity of 1.0 regardless of
        // its stored quantity; otherwise the stored quantity is printed.
        if (transfVolanteMaterial.getComplemento() != null && !transfVolanteMaterial.getComplemento().isEmpty()) {
            holder.txtTransfMatQtde.setText("1.0");
        } else {
            holder.txtTransfMatQtde.setText(String.valueOf(transfVolanteMaterial.getTmpQuantidade()));
        }

        // The zebra color is set first so that the selection and expiry checks below can override
        // it.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_1));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cor_zebrado_2));
        }

        if (position == selectedItemPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selecionado));
        }

        // Only the first product entry feeds the complement and expiry lines. Both texts are
        // blanked first because holders are reused, and they stay blank when that entry has
        // neither a serial nor a positive lot id.
        if (!transfVolanteMaterial.getTransferenciaVolanteProdutoItem().isEmpty()) {

            TransferenciaVolanteProdutoItem volanteProdutoItem = transfVolanteMaterial.getTransferenciaVolanteProdutoItem().get(0);

            holder.txtTransfMaterialComplemento.setText(" ");
            holder.txtTransfMaterialDataVencimento.setText(" ");

            if (volanteProdutoItem.getComplemento() != null && !volanteProdutoItem.getComplemento().isEmpty()){

                holder.txtTransfMaterialComplemento.setText("Serial: ".concat(volanteProdutoItem.getComplemento()));

                // Expiry applies only to serials; a null day count leaves the date line blank and
                // the background unchanged.
                if (volanteProdutoItem.getQuantidadeDiasVencimentoSerial() != null) {

                    Long diasParaVencimento = volanteProdutoItem.getQuantidadeDiasVencimentoSerial();

                    holder.txtTransfMaterialDataVencimento.setText("Qtde Dias Para Vencimento: " + diasParaVencimento);

                    // A count from 1 to 7 days paints the row amarelo_claro, and 0 days paints it
                    // rosa, both on top of the selection color. Negative counts or counts above 7
                    // keep the earlier background. For example, 5 days on the selected row shows
                    // amarelo_claro.
                    if (diasParaVencimento > 0 && diasParaVencimento <= 7) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.amarelo_claro));
                    } else if (diasParaVencimento == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.rosa));
                    }
                }

            } else if (volanteProdutoItem.getLotRecno() != null && volanteProdutoItem.getLotRecno() > 0){
                holder.txtTransfMaterialComplemento.setText("Lote: ".concat(String.valueOf(volanteProdutoItem.getLotRecno())));
            }

        } else {

            holder.txtTransfMaterialComplemento.setText(" ");
            holder.txtTransfMaterialDataVencimento.setText(" ");
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTransfMatCodProduto, txtTransfMatDescricao, txtTransfMatQtde, txtTransfMaterialComplemento, txtTransfMaterialDataVencimento;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTransfMatCodProduto = itemView.findViewById(R.id.txtTransfMatCodProduto);
            txtTransfMatDescricao = itemView.findViewById(R.id.txtTransfMatDescricao);
            txtTransfMatQtde = itemView.findViewById(R.id.txtTransfMatQtde);
            txtTransfMaterialComplemento = itemView.findViewById(R.id.txtTransfMaterialComplemento);
            txtTransfMaterialDataVencimento = itemView.findViewById(R.id.txtTransfMaterialDataVencimento);

            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
            // updating. Stored as the selection, that value matches no row, so the highlight
            // simply clears.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                setSelectedItem(position);
            });
        }
    }

    /**
     * Every row is rebound, not just the old and new selection, because the previously highlighted
     * position is overwritten here and not kept anywhere else.
     */
    public void setSelectedItem(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged(); // Notifica o adaptador para atualizar todas as visões
    }
}
