/*
 * Serializable user record that Lombok gives getters, setters, value equality, a builder, and
 * all-args and no-args constructors; two hand-written constructors cover the common case of an
 * idTel and name, optionally with an id.
 */
package br.com.cyrorel.core.dto;

import java.io.Serializable;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Setter(AccessLevel.PUBLIC)
@Builder(access = AccessLevel.PUBLIC)
public class UsuarioDto implements Serializable {
    private Long id;
    private Long idFuncionario;
    private String idTel;
    private FornecedorDto fornecedorDto;
    private TerceiroDto terceiroDto;
    private FuncionarioDto funcionarioDto;
    private Set<GrupoDto> grupos;
    private String nome;

    /**
     * Leaves id and every linked record null.
     */
    public UsuarioDto(String idTel, String nome){
        this.setIdTel(idTel);
        this.setNome(nome);
    }

    public UsuarioDto(Long id, String idTel, String nome){
        this.setId(id);
        this.setIdTel(idTel);
        this.setNome(nome);
    }
}
