/*
 * Lombok-generated holder for the expired-serial blocking response; its dates are kept as text, so
 * nothing here parses or compares them.
 */
package br.com.cyrorel.estoque.tecnico.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-argument constructor and setters let the object be made empty and filled field by field.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SerialVencidoBloqueioDto {
    private String dataCadastroSerialMaisAntigo;
    private String dataInicioAviso;
    private String dataBloqueioVencimentoSerial;
    private String dataSistema;
    private int quantidadeDiasSaldo;
    private int diasAviso;
    private int diasVencimentoSerialSerial;
    private String situacaoLista;
    private String existeOrdemServicoExpirada;

}
