/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields.
 * LogAcessoMobileDeserializer fills them from JSON by field name.
 */
package br.com.cyrorel.log.acesso.mobile.dto;

import java.util.Date;

import lombok.Data;

@Data
public class LogAcessoMobileDto {

    private Long lamRecno;
    private String usuLogin;
    private Date lamDataLogin;
    private String lamFusoHorario;
    private String lamFusoHorarioAutomatico;
    private String lamLatitude;
    private String lamLongitude;
    private String lamVersaoApp;
    private String lamVersaoAndroid;
    private String lamUUID;
    private String lamModeloAparelho;
    private String lamMDM;
}
