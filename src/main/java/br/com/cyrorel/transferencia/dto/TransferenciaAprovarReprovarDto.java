/*
 * Request body for approving or rejecting a transfer. It carries idTransferencia, the new
 * situacao, the idOperadora, idSegmento, idLocalidade and idObra values, and a nested
 * VistoEletronicoAprovarReprovarDto. Lombok @Data supplies the getters, equals, hashCode and
 * toString, and the explicitly written setters take the place of the generated ones.
 */
package br.com.cyrorel.transferencia.dto;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoAprovarReprovarDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Representa um DTO de Transferência de Volante
 **/
@Data
@ToString
@EqualsAndHashCode
public class TransferenciaAprovarReprovarDto {

    /**
     * The int ids default to 0 when never set, so a serializer writes 0 rather than leaving the
     * field out.
     */
    private int idTransferencia;
    private String situacao;
    private int idOperadora;
    private int idSegmento;
    private int idLocalidade;
    private int idObra;
    /**
     * This stays null until setVistoAprovarReprovarDto is called.
     */
    private VistoEletronicoAprovarReprovarDto vistoAprovarReprovarDto;

    public void setIdLocalidade(int idLocalidade) {
        this.idLocalidade = idLocalidade;
    }

    public void setIdObra(int idObra) {
        this.idObra = idObra;
    }

    public void setIdOperadora(int idOperadora) {
        this.idOperadora = idOperadora;
    }

    public void setIdSegmento(int idSegmento) {
        this.idSegmento = idSegmento;
    }

    public void setIdTransferencia(int idTransferencia) {
        this.idTransferencia = idTransferencia;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setVistoAprovarReprovarDto(VistoEletronicoAprovarReprovarDto vistoAprovarReprovarDto) {
        this.vistoAprovarReprovarDto = vistoAprovarReprovarDto;
    }
}
