/*
 * Plain data holder carrying a record id, a status string, device and browser details,
 * coordinates, and QR code and page options. Lombok generates getters, setters, equals, hashCode,
 * toString, both constructors and a builder.
 */
package br.com.cyrorel.visto.eletronico.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class VistoEletronicoAprovarReprovarDto {
    private Long id;

    private String situacao;

    private String dataVisualizacao;

    private String imei;

    private String horarioAutomatico;

    private String fusoHorario;

    private String fusoHorarioAutomatico;

    /**
     * Boxed Double, so an unset coordinate stays null rather than zero.
     */
    private Double latitude;

    private Double longitude;

    private Integer versaoApp;

    private String versaoAndroid;

    private String uuid;

    private String login;

    private String hash;

    private String userAgent;

    private String appCodeName;

    private String appName;

    private String appVersion;

    private String plataform;

    private String product;

    private String subProduct;

    private String vendor;

    private String language;

    private Double precision;

    private String ip;

    private String origem;

    private String androidId;

    private String modeloAparelho;

    /**
     * These Boolean flags are null, not false, until set.
     */
    private Boolean gravarQrCode;

    private Integer qrCodePosicaoX;

    private Integer qrCodePosicaoY;

    private Boolean gravarNumeroPaginas;

    private Boolean assinarTodasPaginas;

}
