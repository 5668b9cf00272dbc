/*
 * Serializable bean of five fields. Lombok generates getters, setters, toString and
 * equals/hashCode over all of them.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
public class AcaoDto implements Serializable {

   private Long id;
   private String nome;
   private String descricao;
   private String controller;
   private String ativo;



}
