/*
 * Serializable holder for one material line: product, applied and imported quantities, lot,
 * serial, justification and quantity bounds, with Lombok-generated accessors.
 */
package br.com.cyrorel.ordem.servico.vos;

import java.io.Serializable;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrdemServicoMaterialVo implements Serializable {

  private Long idProduto;
  private String codigoProduto;
  private String descricaoProduto;
  /**
   * Quantities are primitive doubles, so an unset value reads as 0.0, never null.
   */
  private double qtdeAplicada;
  private double qtdeImportada;
  private Integer idJustificativa;
  private String serial;
  private String lote;
  private Long idClassificacao;
  private Integer idLote;
  private String unidade;
  private String observacao;
  private double qtdeMinima;
  private double qtdeMaxima;

}
