/*
 * Checks PermissaoUtil.possuiRole on users built in memory. A role is granted when it names an
 * action held directly by the user or by one of the user's groups. A user with no permission data,
 * and a null user, hold no role at all.
 */
package br.com.cyrorel.core.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

import br.com.cyrorel.core.dto.AcaoDto;
import br.com.cyrorel.core.dto.GrupoDto;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.dto.UsuarioPermissoesDto;

/** The roles that decide which module buttons a user sees are the action names that login fetched. */
public class PermissaoUtilTest {

    /**
     * Builds an action carrying nothing but a name, which is the string the role is matched
     * against.
     */
    private static AcaoDto acao(String nome) {
        AcaoDto acao = new AcaoDto();
        acao.setNome(nome);
        return acao;
    }

    @Test
    public void roleVemDasAcoesDoUsuarioOuDeSeusGrupos() {
        GrupoDto grupo = new GrupoDto();
        grupo.setAcoes(Collections.singletonList(acao("ROLE_ADMIN")));
        UsuarioMobileDto usuario = new UsuarioMobileDto();
        usuario.setUsuarioPermissoes(UsuarioPermissoesDto.builder()
                .acoes(Collections.singletonList(acao("ROLE_CERTIFICACAO_QUALIDADE_TECNICO")))
                .grupos(Collections.singletonList(grupo))
                .build());

        // ROLE_CERTIFICACAO_QUALIDADE_TECNICO is a direct action, ROLE_ADMIN is reached only
        // through the group, and ROLE_MOBILE_DEVOLUCAO_INVENTARIO is held by neither.
        assertTrue(PermissaoUtil.possuiRole(usuario, "ROLE_CERTIFICACAO_QUALIDADE_TECNICO"));
        assertTrue(PermissaoUtil.possuiRole(usuario, "ROLE_ADMIN"));
        assertFalse(PermissaoUtil.possuiRole(usuario, "ROLE_MOBILE_DEVOLUCAO_INVENTARIO"));
    }

    @Test
    public void semPermissoesCarregadasNenhumaRoleEhConcedida() {
        // A fresh UsuarioMobileDto has no permissions set, and a null user yields false rather
        // than an exception.
        assertFalse(PermissaoUtil.possuiRole(new UsuarioMobileDto(), "ROLE_ADMIN"));
        assertFalse(PermissaoUtil.possuiRole(null, "ROLE_ADMIN"));
    }
}
