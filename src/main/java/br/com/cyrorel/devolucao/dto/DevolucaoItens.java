/*
 * Mutable serializable bean describing one product row in a return, with product, classification
 * and unit record numbers, description, saldo and returned quantity. It is filled either through
 * the positional constructor or through the no-arg constructor plus setters.
 */
package br.com.cyrorel.devolucao.dto;

import java.io.Serializable;

public class DevolucaoItens implements Serializable {
    /**
     * The record numbers are primitive ints, so a bean from the no-arg constructor reports 0 for
     * each until set, and 0 cannot be told apart from "not set".
     */
    private int proRecno;
    private String proDescricao;
    private String proPermiteFracionado;
    /**
     * Boxed Double may be null; unboxing it in arithmetic would throw NullPointerException.
     */
    private Double proSaldoAtual;
    private Double deiQuantidade;

    private String clmDescricao;
    private int undRecno;
    private int clmRecno;

    /**
     * Arguments are positional, and undRecno and clmRecno are adjacent ints, so swapping them
     * compiles silently and stores the wrong ids.
     */
    public DevolucaoItens(int proRecno, String proDescricao, String proPermiteFracionado, Double proSaldoAtual, Double deiQuantidade, String clmDescricao, int undRecno, int clmRecno) {
        this.proRecno = proRecno;
        this.proDescricao = proDescricao;
        this.proPermiteFracionado = proPermiteFracionado;
        this.proSaldoAtual = proSaldoAtual;
        this.deiQuantidade = deiQuantidade;
        this.clmDescricao = clmDescricao;
        this.undRecno = undRecno;
        this.clmRecno = clmRecno;
    }

    /**
     * Leaves every int at 0 and every reference null; callers must use the setters afterwards.
     */
    public DevolucaoItens() {
    }

    /**
     * The fracionado flag is kept as a String, not a boolean, so it must be compared with equals.
     */
    public String getProPermiteFracionado() {
        return proPermiteFracionado;
    }

    public void setProPermiteFracionado(String proPermiteFracionado) {
        this.proPermiteFracionado = proPermiteFracionado;
    }

    public Double getProSaldoAtual() {
        return proSaldoAtual;
    }

    public void setProSaldoAtual(Double proSaldoAtual) {
        this.proSaldoAtual = proSaldoAtual;
    }

    public int getProRecno() {
        return proRecno;
    }

    public void setProRecno(int proRecno) {
        this.proRecno = proRecno;
    }

    public String getProDescricao() {
        return proDescricao;
    }

    public void setProDescricao(String proDescricao) {
        this.proDescricao = proDescricao;
    }

    public Double getDeiQuantidade() {
        return deiQuantidade;
    }

    public void setDeiQuantidade(Double deiQuantidade) {
        this.deiQuantidade = deiQuantidade;
    }

    public String getClmDescricao() {
        return clmDescricao;
    }

    public void setClmDescricao(String clmDescricao) {
        this.clmDescricao = clmDescricao;
    }

    public int getUndRecno() {
        return undRecno;
    }

    public void setUndRecno(int undRecno) {
        this.undRecno = undRecno;
    }

    public int getClmRecno() {
        return clmRecno;
    }

    public void setClmRecno(int clmRecno) {
        this.clmRecno = clmRecno;
    }
}
