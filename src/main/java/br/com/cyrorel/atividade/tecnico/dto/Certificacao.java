/*
 * Certification for one service, with its status and the list of pending verifications.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Certificacao implements Serializable {
    private Long id;
    private Long idServico;
    private String status;
    private List<Pendencias> pendencias;
}
