/*
 * Response of possuiKitAssociado, read through UsuarioKitDeserializer. Lombok generates only
 * getters, so values come from the all-args constructor or from Gson.
 */
package br.com.cyrorel.requisicao.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor
@NoArgsConstructor
public class UsuarioKit {

    private Long kitRecno;
    private Long usuRecno;
    private String kitFlagRessuprimento;
    private double valorKitSaldoVolante;

}
