package br.com.cyrorel.ordem.servico.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.ordem.servico.model.ProdutoSerialSemSaldo;

import java.util.List;

/**
 * Adapter para exibir produtos com serial sem saldo
 */
public class ProdutoSerialSemSaldoAdapter extends RecyclerView.Adapter<ProdutoSerialSemSaldoAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, so the update methods below change the same product
     * objects the caller holds.
     */
    private final List<ProdutoSerialSemSaldo> listaProdutos;
    /**
     * -1 means no row shows the spinner; only one row can be in progress at a time.
     */
    private int itemEmProcessamento = -1; // Índice do item sendo processado

    /**
     * Holds the row views looked up once per inflated layout, so rebinding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCodigoProduto;
        TextView txtDescricaoProduto;
        TextView txtSerialProduto;
        TextView txtMensagemRetorno;
        View viewIndicador;
        ProgressBar progressBarProduto;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCodigoProduto = itemView.findViewById(R.id.txtCodigoProduto);
            txtDescricaoProduto = itemView.findViewById(R.id.txtDescricaoProduto);
            txtSerialProduto = itemView.findViewById(R.id.txtSerialProduto);
            txtMensagemRetorno = itemView.findViewById(R.id.txtMensagemRetorno);
            viewIndicador = itemView.findViewById(R.id.viewIndicador);
            progressBarProduto = itemView.findViewById(R.id.progressBarProduto);
        }
    }

    public ProdutoSerialSemSaldoAdapter(List<ProdutoSerialSemSaldo> listaProdutos) {
        this.listaProdutos = listaProdutos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_produto_serial_sem_saldo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order of checks: a row in progress shows the spinner even if it already has a message;
        // otherwise a processed row with a message is styled; anything else gets the red default.
        ProdutoSerialSemSaldo produto = listaProdutos.get(position);

        // Define os dados básicos
        holder.txtCodigoProduto.setText(produto.getCodigo());
        holder.txtDescricaoProduto.setText(produto.getDescricao());
        // A null serial is shown as N/A.
        holder.txtSerialProduto.setText(produto.getSerial() != null ? produto.getSerial() : "N/A");

        // Verifica se este item está sendo processado
        if (position == itemEmProcessamento) {
            // Item está sendo processado - mostra progress bar
            holder.progressBarProduto.setVisibility(View.VISIBLE);
            // Every branch sets both spinner and message visibility because holders are reused for
            // other rows.
            holder.txtMensagemRetorno.setVisibility(View.GONE);
            // Indicador na cor primária para processamento
            holder.viewIndicador.setBackgroundColor(ContextCompat.getColor(
                    holder.itemView.getContext(), R.color.colorPrimary));
        } else if (produto.isProcessado() && produto.getMensagem() != null) {
            // Item já foi processado e tem mensagem - mostra mensagem
            holder.progressBarProduto.setVisibility(View.GONE);
            holder.txtMensagemRetorno.setText(produto.getMensagem());
            // Adjustment is checked before pending below, so a product with both flags set gets
            // the accent colours.
            holder.txtMensagemRetorno.setVisibility(View.VISIBLE);

            // Define o estilo baseado no tipo de mensagem
            if (produto.isAjusteMedicao()) {
                // Ajuste de medição = mensagem na cor de destaque
                holder.txtMensagemRetorno.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.colorAccent));
                holder.txtMensagemRetorno.setTextColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.branco));
                holder.viewIndicador.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.colorAccent));
            } else if (produto.isPendente()) {
                // Pendente = mensagem laranja tipo aviso
                holder.txtMensagemRetorno.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.laranja));
                holder.txtMensagemRetorno.setTextColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.preto));
                holder.viewIndicador.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.laranja));
            } else {
                // Demais mensagens = mensagem verde
                holder.txtMensagemRetorno.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.verde_lista));
                holder.txtMensagemRetorno.setTextColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.verde));
                holder.viewIndicador.setBackgroundColor(ContextCompat.getColor(
                        holder.itemView.getContext(), R.color.verde));
            }
        } else {
            // Item ainda não processado - estado normal
            holder.progressBarProduto.setVisibility(View.GONE);
            // Also reached by a processed product whose message is null.
            holder.txtMensagemRetorno.setVisibility(View.GONE);
            // Indicador vermelho
            holder.viewIndicador.setBackgroundColor(ContextCompat.getColor(
                    holder.itemView.getContext(), R.color.vermelho_claro));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listaProdutos != null ? listaProdutos.size() : 0;
    }

    /**
     * Inicia o processamento de um item específico
     */
    public void iniciarProcessamento(int position) {
        // Replaces any earlier in-progress index; no bounds check is made here.
        itemEmProcessamento = position;
        notifyItemChanged(position);
    }

    /**
     * Atualiza a mensagem de um item específico após processamento
     */
    public void atualizarProduto(int position, String mensagem) {
        // Out-of-range positions are ignored and leave the spinner marker untouched.
        if (position >= 0 && position < listaProdutos.size()) {
            // Clears the marker whatever row it pointed to, not only this position.
            itemEmProcessamento = -1; // Limpa o progresso

            // Atualiza o produto no modelo
            ProdutoSerialSemSaldo produto = listaProdutos.get(position);
            produto.setMensagem(mensagem);
            produto.setProcessado(true);
            // The adjustment flag is left as it was, so a row marked as adjustment earlier keeps
            // the accent style.
            produto.setPendente(false);

            notifyItemChanged(position);
        }
    }

    /**
     * Atualiza o produto como pendente
     */
    public void atualizarProdutoPendente(int position, String mensagem) {
        if (position >= 0 && position < listaProdutos.size()) {
            itemEmProcessamento = -1; // Limpa o progresso

            // Atualiza o produto no modelo como pendente
            ProdutoSerialSemSaldo produto = listaProdutos.get(position);
            produto.setMensagem(mensagem);
            produto.setProcessado(true);
            produto.setPendente(true);
            // Pending clears adjustment, since the bind checks adjustment first and would
            // otherwise hide the pending style.
            produto.setAjusteMedicao(false);

            notifyItemChanged(position);
        }
    }

    /**
     * Atualiza o produto como ajuste de medição
     */
    public void atualizarProdutoAjusteMedicao(int position, String mensagem) {
        if (position >= 0 && position < listaProdutos.size()) {
            itemEmProcessamento = -1; // Limpa o progresso

            // Atualiza o produto no modelo como ajuste de medição
            ProdutoSerialSemSaldo produto = listaProdutos.get(position);
            produto.setMensagem(mensagem);
            produto.setProcessado(true);
            // Pending is cleared so both flags never hold together after this call.
            produto.setPendente(false);
            produto.setAjusteMedicao(true);

            notifyItemChanged(position);
        }
    }
}
