/*
 * Mutable record for a product serial: identifying data plus a message and three status flags that
 * callers set after construction.
 */
package br.com.cyrorel.ordem.servico.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProdutoSerialSemSaldo {

    private Long idProduto;
    private String codigo;
    private String descricao;
    private String serial;

    private String mensagem;
    private boolean processado;
    private boolean pendente;
    private boolean ajusteMedicao;

    /**
     * Fills only the identifying fields; the message starts null and every flag false, the same
     * state the no-arg constructor leaves through Java defaults.
     */
    public ProdutoSerialSemSaldo(Long idProduto, String codigo, String descricao, String serial) {
        this.idProduto = idProduto;
        this.codigo = codigo;
        this.descricao = descricao;
        this.serial = serial;
        this.mensagem = null;
        this.processado = false;
        this.pendente = false;
        this.ajusteMedicao = false;
    }
}
