/*
 * Holds coordinates plus device and app details for one idPesquisa; Lombok supplies getters,
 * setters, toString, a builder and no-arg and all-args constructors.
 */
package br.com.cyrorel.core.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LocalizacaoMobileDto {

    private Long id;
    private Long idPesquisa;
    private Double latitude;
    private Double longitude;
    private String androidId;
    private String horarioAutomatico;
    private String fusoHorario;
    private String fusoHorarioAutomatico;
    /**
     * Primitive int, so it reads 0 when never set, while boxed fields stay null.
     */
    private int versaoApp;
    private String versaoAndroid;
    private String uuid;
    private String modeloAparelho;
    private String ipDhcp;
    private Long idUsuarioCadastro;
    private String loginUsuarioCadastro;
    private String nomeAppMockLocalizacao;
    private String mockLocalizacao;
    /**
     * Likewise a primitive defaulting to 0 when left unset.
     */
    private int quantidadeVezesValidado;
    private String mdm;
    private String offLine;
    private String dataCadastroOffLine;
}
