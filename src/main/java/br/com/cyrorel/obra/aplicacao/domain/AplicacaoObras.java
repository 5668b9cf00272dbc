/*
 * Serializable data holder for one obra application record, with Lombok generating getters,
 * setters, equals, hashCode, toString and both constructors.
 */
package br.com.cyrorel.obra.aplicacao.domain;

import br.com.cyrorel.core.model.Obra;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AplicacaoObras implements Serializable {
    private String terminal;
    private String numeroOsBd;
    private String situacao;
    private String tipoServico;
    private String mobile;
    private Integer versaoMobile;
    private String versaoAndroid;
    /**
     * A duration in seconds, boxed so it can be null.
     */
    private Integer tempoGastoEmSegundos;
    private String semMateriais;
    private String numeroBo;
    private String justificativaSemMateriais;
    private Obra obra;
    /**
     * Each entry pairs a stock material with its applied quantity.
     */
    private List<AplicacaoObrasMaterialAplicado> materiaisAplicados;

}
