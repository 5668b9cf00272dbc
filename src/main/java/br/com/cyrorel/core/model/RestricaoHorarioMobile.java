/*
 * Carries one text flag in a Serializable value that can be built empty or with the flag.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestricaoHorarioMobile implements Serializable {

    private String acessoBloqueado;

}
