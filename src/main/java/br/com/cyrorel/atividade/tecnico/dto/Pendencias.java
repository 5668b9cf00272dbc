/*
 * One pending item on a certification: the verification system's id and name, plus the
 * verification id and its description.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class Pendencias implements Serializable {
  private Long idSistemaVerificacao;
  private String nomeSistemaVerificacao;
  private Long idVerificacao;
  private String descricao;
}
