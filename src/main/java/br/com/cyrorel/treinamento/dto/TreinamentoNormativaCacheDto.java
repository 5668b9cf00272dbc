package br.com.cyrorel.treinamento.dto;

import java.io.Serializable;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TreinamentoNormativaCacheDto implements Serializable {

    //ID do QRCODE
    UUID id;

    /**
     * Carries the same training id that listarParticipantes takes as a path value.
     */
    Long idTreinamento;
    //Id orientador treinamento
    Long idOrientador;
    //Latitude do batimento de ponto do orientador treinamento
    Double latitudeOrientador;
    //Longitude do batimento de ponto do orientador treinamento
    Double longitudeOrientador;
    //Tempo para o QRCODE expirar.
    Long tempoQrCodeExpiracao;
    //Latitude do batimento da pessoa.
    Double latitude;
    //Longitude do batimento da pessoa
    Double longitude;

}
