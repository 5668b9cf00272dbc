/*
 * Pairs an eTag with a key, built through Lombok's builder or the all-args constructor.
 */
package br.com.cyrorel.visto.eletronico.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder
public class VistoEletronicoUploadResultDto {

    private String eTag;
    private String key;
}
