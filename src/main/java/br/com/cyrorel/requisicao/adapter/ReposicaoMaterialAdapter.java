/*
 * Shows a request's products as rows: a header at index 0, section title rows, and product rows
 * with "code - description" and a quantity. The constructor copies the caller's list into a new
 * ArrayList and prepends a ReposicaoProduto with proRecno 0, which isCabecalho recognizes as the
 * header. onBindViewHolder classifies each item and hands it to exactly one bind method. Each bind
 * method sets its own colors and quantity visibility, because views are recycled between row
 * kinds.
 */
package br.com.cyrorel.requisicao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.requisicao.model.ReposicaoProduto;

import java.util.ArrayList;
import java.util.List;

public class ReposicaoMaterialAdapter  extends RecyclerView.Adapter<ReposicaoMaterialAdapter.ViewHolder> {

    private final Context context;
    private final List<ReposicaoProduto> items;

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView material;
        final TextView quantidade;

        ViewHolder(final View itemView) {

            super(itemView);
            this.material = itemView.findViewById(R.id.textViewMaterial);
            this.quantidade = itemView.findViewById(R.id.textViewQuantidade);

        }

    }

    public ReposicaoMaterialAdapter(final List<ReposicaoProduto> items, final Context context) {

        this.context = context;
        // The caller's list is left unchanged by the header insertion, and a null list would make
        // the ArrayList constructor throw NullPointerException.
        this.items = new ArrayList<>(items);

        ReposicaoProduto cabecalho = new ReposicaoProduto();
        cabecalho.setProRecno(0);

        // The count is the input size plus one, so three products give four rows.
        this.items.add(0, cabecalho);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( final ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reposicao_resumo_item_layout,viewGroup,false);
        return new  ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        final ReposicaoProduto item = this.items.get(position);

        // Checks run in order. proRecno 0 means header; proRecno null with rqpQuantidade 0.0 means
        // section title; proRecno null with 2.5 means product, as does any nonzero proRecno.
        if (isCabecalho(item)) {

            bindCabecalho(viewHolder);

        } else if (isTituloSecao(item)) {

            bindTituloSecao(viewHolder, item);

        } else {

            bindProduto(viewHolder, item, position);

        }

    }

    @Override
    public int getItemCount(){

        return this.items.size();

    }

    private void bindCabecalho(final ViewHolder viewHolder) {

        viewHolder.itemView.setBackgroundColor(this.color(R.color.azul_backgrond_sub_titulo));
        viewHolder.material.setTextColor(this.color(R.color.branco));
        viewHolder.material.setText(R.string.material);
        viewHolder.quantidade.setTextColor(this.color(R.color.branco));
        viewHolder.quantidade.setText(R.string.qtde);
        // Visibility is restored because a recycled title row may have set quantity to GONE.
        viewHolder.quantidade.setVisibility(View.VISIBLE);

    }

    private void bindTituloSecao(final ViewHolder viewHolder, final ReposicaoProduto item) {

        viewHolder.itemView.setBackgroundColor(this.color(R.color.laranja));
        viewHolder.material.setTextColor(this.color(R.color.preto));
        // The title text comes from the nested product's description, so a title item needs a
        // non-null produto.
        viewHolder.material.setText(item.getProduto().getProDescricao());
        // GONE removes the quantity view from layout; the other two bind methods set it back to
        // VISIBLE.
        viewHolder.quantidade.setVisibility(View.GONE);

    }

    private void bindProduto(final ViewHolder viewHolder, final ReposicaoProduto item, final int position) {

        final String descricaoProduto = this.buildDescricaoProduto(item);

        viewHolder.material.setText(descricaoProduto);
        viewHolder.material.setTextColor(this.color(R.color.preto));
        // String.valueOf on a double always shows a decimal, so a quantity of 3 displays as "3.0".
        viewHolder.quantidade.setText(String.valueOf(item.getRqpQuantidade()));
        viewHolder.quantidade.setTextColor(this.color(R.color.preto));
        viewHolder.quantidade.setVisibility(View.VISIBLE);

        // Position counts the header at 0, so the first product (position 1) gets cor_zebrado_2.
        final int zebradoColorRes = (position % 2 == 0) ? R.color.cor_zebrado_1 : R.color.cor_zebrado_2;

        viewHolder.itemView.setBackgroundColor(this.color(zebradoColorRes));

    }

    /**
     * Any exception, such as a null produto, makes the row show a single space instead of crashing
     * the bind.
     */
    private String buildDescricaoProduto(final ReposicaoProduto item) {

        try {

            return item.getProduto().getProCodigo() + " - " + item.getProduto().getProDescricao();

        } catch (Exception ex) {

            return " ";

        }

    }

    private boolean isCabecalho(final ReposicaoProduto item) {

        // The null check comes first because comparing a null Integer with 0 would unbox it and
        // throw NullPointerException.
        return item.getProRecno() != null && item.getProRecno() == 0;

    }

    private boolean isTituloSecao(final ReposicaoProduto item) {

        // rqpQuantidade is a primitive double, so only the key can be null here.
        return item.getProRecno()  == null && item.getRqpQuantidade() == 0;

    }

    private int color(final int colorId) {

        return ContextCompat.getColor(this.context, colorId);

    }

}
