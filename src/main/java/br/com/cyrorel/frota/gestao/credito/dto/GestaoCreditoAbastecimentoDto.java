/*
 * Holds the data of one credit request: plate, flag company, request type, three amounts, a reason
 * given both as a nested DTO and as free text, odometer reading, notes and an odometer photo file.
 * Lombok generates getters, setters, equals, hashCode, toString and a builder. Instances can be
 * made through the builder, the empty constructor with setters, or the full constructor.
 */
package br.com.cyrorel.frota.gestao.credito.dto;

import br.com.cyrorel.frota.gestao.credito.enums.TipoSolicicacaoAbastecimentoEnum;
import lombok.Builder;
import lombok.Data;

import java.io.File;
import java.io.Serializable;

@Builder
@Data
public class GestaoCreditoAbastecimentoDto implements Serializable {

    private String placa;
    private String empresaBandeira;
    private TipoSolicicacaoAbastecimentoEnum tipoSolicitacao;
    /**
     * The amounts are boxed Doubles, so each stays null until set, and nothing here computes one
     * from another.
     */
    private Double valorSaldoAtual;
    private Double valorSolicitacao;
    private Double valorSaldoAtualizado;
    private GestaoCreditoMotivoDto gestaoCreditoMotivo;
    private String motivo;
    private Integer odometro;
    private String observacao;
    private File fotoOdometro;

    public GestaoCreditoAbastecimentoDto() {

    }

    /**
     * Parameters follow field declaration order, which is also the order Lombok's builder uses.
     */
    public GestaoCreditoAbastecimentoDto(String placa, String empresaBandeira, TipoSolicicacaoAbastecimentoEnum tipoSolicitacao,
                                Double valorSaldoAtual, Double valorSolicitacao, Double valorSaldoAtualizado,
                                GestaoCreditoMotivoDto gestaoCreditoMotivo, String motivo, Integer odometro, String observacao,
                                File fotoOdometro) {
        this.placa = placa;
        this.empresaBandeira = empresaBandeira;
        this.tipoSolicitacao = tipoSolicitacao;
        this.valorSaldoAtual = valorSaldoAtual;
        this.valorSolicitacao = valorSolicitacao;
        this.valorSaldoAtualizado = valorSaldoAtualizado;
        this.gestaoCreditoMotivo = gestaoCreditoMotivo;
        this.motivo = motivo;
        this.odometro = odometro;
        this.observacao = observacao;
        this.fotoOdometro = fotoOdometro;
    }

}
