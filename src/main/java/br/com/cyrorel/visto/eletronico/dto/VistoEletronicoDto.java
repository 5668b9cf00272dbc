/*
 * Serializable bean carrying one electronic-visa document's data. Lombok generates accessors,
 * equals, hashCode, toString, a builder and no-arg and all-args constructors; the all-args
 * parameter order follows the field order below.
 */
package br.com.cyrorel.visto.eletronico.dto;

import br.com.cyrorel.core.dto.TipoDocumentoDto;
import br.com.cyrorel.core.dto.UsuarioDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VistoEletronicoDto implements Serializable {

    private Long id;

    private TipoDocumentoDto tipoDocumento;

    /**
     * Dates are kept as plain strings, and no format is parsed or checked here.
     */
    private String dataCadastro;

    private String descricaoDocumento;

    private String sistema;

    private Long versao;

    private String hashDocumentoCadastro;

    private String hashDocumentoAlteracao;

    private String linkCadastro;

    private String linkAlteracao;

    private String situacaoSigla;

    private String nomeArquivo;

    private String bucket;

    private String flagTermoCompromisso;

    private String numeroDocumentoOrigem;

    private String dataLimiteAprovacao;

    private SituacaoVistoEletronicoDto situacao;

    private UsuarioDto usuarioDto;

    /**
     * Primitive doubles default to 0.0 when left unset, so a missing coordinate reads the same as
     * zero.
     */
    private double latitude;

    private double longitute;

    private String fileBucket;

    private String fileKey;

}
