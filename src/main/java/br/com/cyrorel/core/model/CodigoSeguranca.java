package br.com.cyrorel.core.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Código de segurança de uma obra, com os executantes liberados para o checkin.
 */
@Data
@NoArgsConstructor
public class CodigoSeguranca implements Serializable {

    private List<UsuarioSimples> executantes;
}
