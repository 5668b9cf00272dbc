/*
 * Holds two text tokens in one Serializable value that can be built empty or with both.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Token implements Serializable {

    private String token;
    private String tokenFcm;

}
