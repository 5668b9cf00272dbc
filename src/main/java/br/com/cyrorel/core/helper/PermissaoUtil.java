package br.com.cyrorel.core.helper;

import br.com.cyrorel.core.dto.AcaoDto;
import br.com.cyrorel.core.dto.GrupoDto;
import br.com.cyrorel.core.dto.UsuarioPermissoesDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;

import java.util.List;

/**
 * Verifica as roles do usuário. As roles são os nomes das ações (AcaoDto.nome) que o login busca
 * em /permissao e guarda em UsuarioMobileDto.usuarioPermissoes: as ações do usuário e as dos
 * grupos a que ele pertence.
 */
public class PermissaoUtil {

    public static boolean possuiRole(UsuarioMobileDto usuario, String role) {
        if (usuario == null || role == null) {
            return false;
        }

        // As permissões chegam depois do login; sem elas, nenhuma role é concedida.
        UsuarioPermissoesDto permissoes = usuario.getUsuarioPermissoes();
        if (permissoes == null) {
            return false;
        }

        if (contemAcao(permissoes.getAcoes(), role)) {
            return true;
        }

        List<GrupoDto> grupos = permissoes.getGrupos();
        if (grupos != null) {
            for (GrupoDto grupo : grupos) {
                if (grupo != null && contemAcao(grupo.getAcoes(), role)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contemAcao(List<AcaoDto> acoes, String role) {
        if (acoes == null) {
            return false;
        }
        for (AcaoDto acao : acoes) {
            if (acao != null && acao.getNome() != null && role.equals(acao.getNome().trim())) {
                return true;
            }
        }
        return false;
    }
}
