/*
 * Holds one record's data as a mutable, serializable value object. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field, and @Builder on the full
 * constructor generates a builder that fills the fields in one chain. Instances come either from
 * that builder or from the empty constructor followed by setters.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
public class Obra implements Serializable {
    /**
     * Declared as int, unlike the Long identifiers below, so it defaults to 0 and can never be
     * null; locRecno behaves the same way.
     */
    private int obrRecno;
    private String obrCodigo;
    private String obrDescricao;
    private String obrEndereco;
    private String obrSituacao;

    private Long claRecno;
    private Long itcRecno;

    private Long cenRecno;

    private Long segRecno;
    private String segDescricao;

    private int locRecno;
    private String locAbreviacao;
    private String locCt;
    private String locDescricao;

    private String es;

    private Long usuRecno;

    private String obrPossuiEstoque;
    private String obrPossuiCodigoSeguranca;

    private Long oprRecno;
    private String oprDescricao;

    private String tipoServico;

    private Integer quantidadeLimiteEstorno;

    private String possuiAplicacao;

    /**
     * Boxed Double, so the coordinates and distance stay null until they are set.
     */
    private Double latitude;
    private Double longitude;
    private Double distancia;

    private CodigoSeguranca codigoSegurancaDto;
    private List<CodigoSeguranca> codigoSegurancaDtoList;

    /**
     * Any field a builder call skips keeps its Java default: 0 for the two int fields and null for
     * all the others.
     */
    @Builder
    public Obra(int obrRecno, String obrCodigo, String obrDescricao, String obrEndereco, String obrSituacao, Long claRecno, Long itcRecno, Long cenRecno, Long segRecno, String segDescricao, int locRecno, String locAbreviacao, String locCt, String locDescricao, String es, Long usuRecno, String obrPossuiEstoque, String obrPossuiCodigoSeguranca, Long oprRecno, String oprDescricao, String tipoServico, Integer quantidadeLimiteEstorno, String possuiAplicacao, Double latitude, Double longitude, Double distancia, CodigoSeguranca codigoSegurancaDto, List<CodigoSeguranca> codigoSegurancaDtoList) {
        this.obrRecno = obrRecno;
        this.obrCodigo = obrCodigo;
        this.obrDescricao = obrDescricao;
        this.obrEndereco = obrEndereco;
        this.obrSituacao = obrSituacao;
        this.claRecno = claRecno;
        this.itcRecno = itcRecno;
        this.cenRecno = cenRecno;
        this.segRecno = segRecno;
        this.segDescricao = segDescricao;
        this.locRecno = locRecno;
        this.locAbreviacao = locAbreviacao;
        this.locCt = locCt;
        this.locDescricao = locDescricao;
        this.es = es;
        this.usuRecno = usuRecno;
        this.obrPossuiEstoque = obrPossuiEstoque;
        this.obrPossuiCodigoSeguranca = obrPossuiCodigoSeguranca;
        this.oprRecno = oprRecno;
        this.oprDescricao = oprDescricao;
        this.tipoServico = tipoServico;
        this.quantidadeLimiteEstorno = quantidadeLimiteEstorno;
        this.possuiAplicacao = possuiAplicacao;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distancia = distancia;
        this.codigoSegurancaDto = codigoSegurancaDto;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through this object and change its equals and hashCode results.
        this.codigoSegurancaDtoList = codigoSegurancaDtoList;
    }

    /**
     * Declaring the builder constructor removes Java's implicit no-argument one, so this restores
     * it, leaving every field at its default.
     */
    public Obra() {

    }
}
