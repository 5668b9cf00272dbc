/*
 * Serializable check-in record for an obra: the registering and checked-in user ids, GPS position,
 * address and accuracy, with Lombok accessors, constructors and builder.
 */
package br.com.cyrorel.obra.checkin.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ObraCheckinDto implements Serializable {

    private Integer idObra;
    private Integer idUsuarioCadastro;
    private Integer idUsuarioCheckin;

    private Double latitude;
    private Double longitude;
    private String endereco;

    private float precisao;
}
