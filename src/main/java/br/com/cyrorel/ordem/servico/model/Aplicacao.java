/*
 * Serializable model with the same fields as AplicacaoDto apart from idRetirda, holding
 * AplicacaoProduto entries; Lombok generates accessors and both constructors.
 */
package br.com.cyrorel.ordem.servico.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Aplicacao implements Serializable {
    private Long idAplicacao;

    private String dataCadastro;
    private String observacao;
    private String situacao;
    private String tipoServico;
    private String numeroOsBd;
    private String terminal;
    private String dataAplicacaoMobile;
    private String semMateriais;

    private Long idServico;
    private Long idServicoItem;

    /**
     * The no-argument constructor keeps this empty list, while the all-argument constructor
     * replaces it with whatever is passed, null included.
     */
    private List<AplicacaoProduto> materialAplicado = new ArrayList<>();

}
