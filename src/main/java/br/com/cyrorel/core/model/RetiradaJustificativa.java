/*
 * Pairs an int number with a description, with Lombok generating only getters and setters.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RetiradaJustificativa implements Serializable {

    private int rejRecno;
    private String rejDescricao;

}
