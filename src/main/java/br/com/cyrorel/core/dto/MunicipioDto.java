/*
 * Lombok-generated accessors carry an id, descricao, uf and a linked EscritorioDto.
 */
package br.com.cyrorel.core.dto;

import lombok.Data;

@Data
public class MunicipioDto {

    private Long id;
    private String descricao;
    private String uf;
    private EscritorioDto escritorioDto;

}
