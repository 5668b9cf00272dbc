/*
 * Employee data holder; Lombok @Data generates accessors, equals, hashCode and toString, and getRe
 * merges the two re fields.
 */
package br.com.cyrorel.core.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class FuncionarioDto {

    private String idTel;
    @EqualsAndHashCode.Include(rank = 1)
    private Long idFuncionario;
    private String nome;
    private String nomeSupervisor1;
    private String nomeSupervisor2;
    private String re1;
    private String re2;
    private String cpf;

    private FuncaoDto funcaoDto;
    private MunicipioDto municipioDto;
    private String gestorImediato;
    private String gerente;

    // re1 if set, otherwise re2
    public String getRe(){
        // Only null is checked, so an empty re1 still wins; both null yields null.
        return re1 != null ? re1 : (re2 != null ? re2 : null);
    }

}
