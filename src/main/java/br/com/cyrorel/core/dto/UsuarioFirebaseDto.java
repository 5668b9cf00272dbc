/*
 * Holds an FCM token, Android id and device model through Lombok builder or constructors; unlike
 * its sibling DTOs it is not Serializable.
 */
package br.com.cyrorel.core.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@Setter(AccessLevel.PUBLIC)
@Builder(access = AccessLevel.PUBLIC)
@AllArgsConstructor
@NoArgsConstructor
public class UsuarioFirebaseDto {

    private String tokenFcm;
    private String androidId;
    private String modeloAparelho;
}
