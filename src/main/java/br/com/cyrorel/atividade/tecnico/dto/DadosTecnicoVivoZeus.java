/*
 * Request body for the id update call, holding three string fields.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import lombok.Data;

@Data
public class DadosTecnicoVivoZeus {
    private String idTecnicoVivoZeus;
    private String tipo;
    private String codigoAtividadeOuPon;
}
