/*
 * Service record returned by the fetch call. Only the id is numeric; every other field,
 * dataServico included, stays a plain string, so no date parsing happens here.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class Servico implements Serializable {
    private Long id;
    private String idTelSolicitante;
    private String codigoCliente;
    private String pon;
    private String tipoAtividade;
    private String statusToa;
    private String dataServico;
    private String escritorio;
    private String equipamentoInstalacao;
}
