/*
 * Holds one image's URL, Base64 data and product id, with Lombok-generated accessors, equals,
 * constructors and a builder.
 */
package br.com.cyrorel.ordem.servico.vos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class OrdemServicoImagemVo {

  private String url;
  private Integer idProduto;
  private String imageDataBase64;
}
