package br.com.cyrorel.core.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Documento (RM/DM) pendente do técnico, listado por listarDocumentosPendentes.
 * tipoDocumento "DEVOLUÇÃO DE MATERIAIS" indica uma devolução; os demais são retiradas, que têm
 * tempo restante e data limite de retirada.
 */
@Data
@NoArgsConstructor
public class DocumentoPendenteDto implements Serializable {

    private Long id;
    private String tipoDocumento;
    private Cidade cidade;
    private String tempoRestante;
    private String dataLimiteRetirada;
    private String situacao;
    private List<DocumentoPendenteProdutoDto> produtos;
}
