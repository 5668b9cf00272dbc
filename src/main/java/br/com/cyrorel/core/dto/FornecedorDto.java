/*
 * Lombok bean of eight String fields plus an ativo flag, with generated getters, setters, toString
 * and equals/hashCode over all nine.
 */
package br.com.cyrorel.core.dto;

import br.com.cyrorel.core.enums.SimNaoEnum;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class FornecedorDto {

    private String codigo;
    private String cpfCnpj;
    private String razaoSocial;
    private String nomeFantasia;
    private String  contato;
    private String municipio;
    private String endereco;
    private String fone;
    /**
     * Typed as SimNaoEnum, unlike the String ativo field in AcaoDto.
     */
    private SimNaoEnum ativo;
}
