/*
 * Holds a login and senha, built through the builder that Lombok generates.
 */
package br.com.cyrorel.core.dto;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoginMobileDto {

	String login;
	
	String senha;

	
}
