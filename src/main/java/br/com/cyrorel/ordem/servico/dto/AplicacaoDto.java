/*
 * Carries one application record and its applied materials; Lombok @Data generates accessors,
 * equals, hashCode and toString, and dates are kept as plain strings.
 */
package br.com.cyrorel.ordem.servico.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AplicacaoDto {
    private Long idAplicacao;
    private Long idRetirda;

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
     * Starts empty, so a new object reports no materials instead of null.
     */
    private List<AplicacaoProdutoDto> materialAplicado = new ArrayList<>();

}
