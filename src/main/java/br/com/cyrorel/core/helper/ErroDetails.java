/*
 * Lombok-generated error payload with accessors and a three-argument constructor.
 */
package br.com.cyrorel.core.helper;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ErroDetails {
    private String timestamp;
    private String message;
    private String details;
}
