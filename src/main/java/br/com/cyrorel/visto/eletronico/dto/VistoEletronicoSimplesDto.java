/*
 * Holds a flat, serializable summary record whose dates, links and remaining time are preformatted
 * strings, beside numeric and object forms of the document type.
 */
package br.com.cyrorel.visto.eletronico.dto;

import br.com.cyrorel.core.model.TipoDocumento;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

@Data
@AllArgsConstructor
public class VistoEletronicoSimplesDto implements Serializable {

    private Long id;
    private String situacaoSigla;
    private String dataCadastro;
    private String versao;
    private String descricaoDocumento;
    private String linkCadastro;
    private String linkAlteracao;
    private String tempoRestante;
    private String dataVisualizacao;
    private Integer idTipoDocumento;
    private Integer idUsuario;
    private String numeroDocumentoOrigem;
    private String identificadorTipoDocumento;
    private TipoDocumento tipoDocumento;

}
