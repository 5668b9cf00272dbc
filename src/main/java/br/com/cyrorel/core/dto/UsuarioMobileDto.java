package br.com.cyrorel.core.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Usuário logado no aplicativo. Montado pelo Gson a partir da resposta de
 * core/usuario-mobile (os nomes dos campos são as chaves do JSON), passado entre as telas
 * como extra "usuarioMobileDto" e gravado em parte (id, nome, idtel, senha, manterLogado)
 * na tabela USUARIO pelo UsuarioDAO.
 */
@Data
@NoArgsConstructor
public class UsuarioMobileDto implements Serializable {

    /**
     * Primitivo: um DTO novo ou vazio tem id 0, e as telas testam getId() > 0 sem checar null.
     */
    private int id;
    private String idtel;
    private String nome;
    private String email;
    private String fotoUrl;
    @ToString.Exclude
    private String senha;
    /**
     * Token de autenticação devolvido pelo login; gravado pela LoginActivity, não vem do JSON.
     */
    @ToString.Exclude
    private String token;
    @ToString.Exclude
    private String tokenFirebase;
    /**
     * "S" quando o usuário escolheu manter o login no aparelho, "N" caso contrário.
     */
    private String manterLogado;
    /**
     * "A" afastado, "F" férias, "D" demitido; vazio ou nulo libera o acesso.
     */
    private String situacao;
    /**
     * Número da versão do aplicativo publicada no servidor, em texto (lido com Integer.parseInt).
     */
    private String versaoAppTelMobile;
    private String urlDownloadApk;
    /**
     * "N" quando não há documentos obrigatórios pendentes.
     */
    private String documentosObrigatorios;
    /**
     * "S" liga o monitoramento da localização do aparelho.
     */
    private String monitorarLocalizacaoMobile;
    /**
     * Parâmetros do monitoramento em texto; a LoginActivity usa "900", "100" e "10" quando nulos.
     */
    private String tempoMonitoramentoLatLong;
    private String limiteMonitoramentoLatLong;
    private String quantidadeDeRegistrosOfflineAntesDeEnviar;
    private String situacaoFtd;
    private String veiculoPlaca;
    private String modeloVeiculo;
    /**
     * Nulo enquanto o técnico não tiver o ID Zeus cadastrado.
     */
    private String idTecnicoVivoZeus;
    /**
     * Grupos e ações liberados ao usuário, buscados em seguida ao login (nuvemapi/permissao).
     */
    private UsuarioPermissoesDto usuarioPermissoes;
}
