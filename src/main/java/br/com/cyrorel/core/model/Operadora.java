/*
 * Serializable Lombok value holder pairing an int key with a description.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Operadora implements Serializable{
	
	private int oprRecno;
	private String oprDescricao;
	
	/**
	 * Replaces the Lombok toString, so printing shows only the description, or null if unset.
	 */
	@Override
	public String toString() {
		return this.oprDescricao;
	}
	
}
