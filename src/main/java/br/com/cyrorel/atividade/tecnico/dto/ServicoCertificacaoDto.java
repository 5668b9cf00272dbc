/*
 * Pairs a service with its certification; both the fetch call and the deserializer produce this
 * type.
 */
package br.com.cyrorel.atividade.tecnico.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ServicoCertificacaoDto implements Serializable {
    private Servico servico;
    private Certificacao certificacao;
}
