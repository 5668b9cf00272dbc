/*
 * Wraps a single url string; Lombok supplies accessors, equality and both constructors.
 */
package br.com.cyrorel.ordem.servico.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImagemPda {

    private String url;
}
