/*
 * Plain data holder: Lombok generates its getters, setters, equals, hashCode and toString.
 */
package br.com.cyrorel.visto.eletronico.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes every field in declared order, so reordering fields changes its
 * parameter order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VistoEletronicoLogDto {
    private Long idVistoEletronico;
    /**
     * Kept as a String; no date format is checked here.
     */
    private String dataVisualizacao;
    private String imei;
    private String horarioAutomatico;
    private String fusoHorario;
    private String fusoHorarioAutomatico;
    /**
     * Boxed Double, so latitude and longitude may be null.
     */
    private Double latitude;
    private Double longitude;
    private Long versaoApp;
    private String versaoAndroid;
    private String uuid;
    private String origem;
    private String login;
    private String hash;
    private String androidId;
    private String modeloAparelho;
    private String nomeAppMockLocalizacao;
    private String mockLocalizacao;
    private String ip;
}
