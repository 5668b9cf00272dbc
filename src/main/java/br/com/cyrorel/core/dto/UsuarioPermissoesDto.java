/*
 * Serializable record of a user's name with their groups and actions, created through the public
 * Lombok builder.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.Setter;

@Data
@Setter(AccessLevel.PUBLIC)
@Builder(access = AccessLevel.PUBLIC)
public class UsuarioPermissoesDto implements Serializable {

	private String nome;
	private List<GrupoDto> grupos;
	private List<AcaoDto> acoes;
}
