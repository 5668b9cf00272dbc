/*
 * Request and response body of LogAcessoMobileAPI.inserir. Unlike LogAcessoMobileDto, every field
 * is a String. It has no lamRecno or lamDataLogin, and adds usuHash, lamHorarioAutomatico,
 * lamAndroidId, modeloAparelho and the two MockLocalizacao fields.
 */
package br.com.cyrorel.log.acesso.mobile.vos;

import lombok.Data;

@Data
public class LogAcessoMobileVo {

    private String usuLogin;
    private String usuHash;
    private String lamFusoHorario;
    private String lamFusoHorarioAutomatico;
    private String lamHorarioAutomatico;
    private String lamLatitude;
    private String lamLongitude;
    private String lamVersaoApp;
    private String lamVersaoAndroid;
    private String lamUUID;
    private String lamModeloAparelho;
    private String lamAndroidId;
    private String modeloAparelho;
    private String lamNomeAppMockLocalizacao;
    private String lamMockLocalizacao;
    private String lamMDM;

}
