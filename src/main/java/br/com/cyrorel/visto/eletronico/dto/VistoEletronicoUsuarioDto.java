/*
 * Holds one user's viewing and approval record for an electronic visto, plus device data such as
 * IMEI, timezone flags, coordinates and app and Android versions. Lombok generates the setters,
 * constructors, equals/hashCode and toString, while the getters are hand-written.
 */
package br.com.cyrorel.visto.eletronico.dto;

import br.com.cyrorel.core.dto.UsuarioDto;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.UUID;

/**
 * Equality and hash code cover every field, including the nested usuario and vistoEletronico, so
 * they depend on those classes' own equals.
 */
@EqualsAndHashCode
@ToString
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class VistoEletronicoUsuarioDto implements Serializable {

	/**
	 * The all-args constructor takes these fields in declaration order, so reordering them changes
	 * its signature.
	 */
	private Long id;
	/**
	 * Dates are kept as plain strings, and no format is parsed or checked here.
	 */
	private String dataVisualizacao;
	private String dataAcaoAprovacao;
	private String imei;
	private String horarioAutomatico;
	private String fusoHorarioAutomatico;
	private String fusoHorarioLocalidade;
	private Double latitude;
	private Double longitude;
	private Long versaoAplicativo;
	private String versaoAndroid;
	private UsuarioDto usuario;
	private VistoEletronicoDto vistoEletronico;
	private UUID uuid;

	public Long getId() {
		return id;
	}

	public String getDataVisualizacao() {
		return dataVisualizacao;
	}

	public String getDataAcaoAprovacao() {
		return dataAcaoAprovacao;
	}

	public String getImei() {
		return imei;
	}

	public String getHorarioAutomatico() {
		return horarioAutomatico;
	}

	public String getFusoHorarioAutomatico() {
		return fusoHorarioAutomatico;
	}

	public String getFusoHorarioLocalidade() {
		return fusoHorarioLocalidade;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Long getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public String getVersaoAndroid() {
		return versaoAndroid;
	}

	public UsuarioDto getUsuario() {
		return usuario;
	}

	public VistoEletronicoDto getVistoEletronico() {
		return vistoEletronico;
	}

	public UUID getUuid() {
		return uuid;
	}

}
