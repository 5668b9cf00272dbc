/*
 * Serializable entry with lot, quantity and expiry-day count that can hold child entries of its
 * own type, forming a tree.
 */
package br.com.cyrorel.transferencia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TransferenciaVolanteProdutoItem implements Serializable {
    private String complemento;
    /**
     * Boxed fields here may be null, unlike quantidade, which defaults to zero.
     */
    private Integer lotRecno;
    private double quantidade;
    private Long quantidadeDiasVencimentoSerial;
    /**
     * Self-referencing list, so entries nest to any depth.
     */
    private List<TransferenciaVolanteProdutoItem> transferenciaVolanteProdutoItem = new ArrayList<>();
}
