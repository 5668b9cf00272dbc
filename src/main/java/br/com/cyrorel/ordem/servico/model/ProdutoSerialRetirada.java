/*
 * Serializable pair of a product id and a serial, with Lombok generating accessors, equality over
 * both fields and both constructors.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProdutoSerialRetirada implements Serializable {

    private Long idProduto;
    private String serial;
}
