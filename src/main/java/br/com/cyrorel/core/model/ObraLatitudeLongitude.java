/*
 * Serializable Lombok value holder for one location record: nullable Double coordinates, a link, a
 * date stored as plain unparsed text, and a yes/no flag, with generated accessors, equality and a
 * builder.
 */
package br.com.cyrorel.core.model;

import br.com.cyrorel.core.enums.SimNaoEnum;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ObraLatitudeLongitude implements Serializable{
	
	private Long id;
	private Double latitude;
	private Double longitude;
	private String geoLink;
	private String dataCadastro;
	private SimNaoEnum enderecoImpreciso;
	
	
}
