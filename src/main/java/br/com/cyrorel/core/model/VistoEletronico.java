/*
 * Serializable holder of eight fields: one int record number and seven Strings. Each field has a
 * plain getter and setter that store or return the value unchanged, with no checks, parsing or
 * defaults.
 */
package br.com.cyrorel.core.model;

import java.io.Serializable;

public class VistoEletronico implements Serializable {

    /**
     * Primitive int, so it reads as 0 until set, while every String field starts as null.
     */
    private int vel_recno;
    private String vel_situacao;
    /**
     * Kept as a String, so no date format is checked or parsed here.
     */
    private String vel_data_cadastro;
    private String vel_versao;
    private String vel_descricao;
    private String vel_link_alteracao;
    private String vel_tempo_restante;
    /**
     * Has the same name as the field in VistoEletronicoUsuario, but nothing in this class links
     * the two.
     */
    private String vus_data_visualizacao;

    public int getVel_recno() {
        return vel_recno;
    }

    public void setVel_recno(int vel_recno) {
        this.vel_recno = vel_recno;
    }

    public String getVel_situacao() {
        return vel_situacao;
    }

    public void setVel_situacao(String vel_situacao) {
        this.vel_situacao = vel_situacao;
    }

    public String getVel_data_cadastro() {
        return vel_data_cadastro;
    }

    public void setVel_data_cadastro(String vel_data_cadastro) {
        this.vel_data_cadastro = vel_data_cadastro;
    }

    public String getVel_versao() {
        return vel_versao;
    }

    public void setVel_versao(String vel_versao) {
        this.vel_versao = vel_versao;
    }

    public String getVel_descricao() {
        return vel_descricao;
    }

    public void setVel_descricao(String vel_descricao) {
        this.vel_descricao = vel_descricao;
    }

    public String getVel_link_alteracao() {
        return vel_link_alteracao;
    }

    public void setVel_link_alteracao(String vel_link_alteracao) {
        this.vel_link_alteracao = vel_link_alteracao;
    }

    public String getVel_tempo_restante() {
        return vel_tempo_restante;
    }

    public void setVel_tempo_restante(String vel_tempo_restante) {
        this.vel_tempo_restante = vel_tempo_restante;
    }

    public String getVus_data_visualizacao() {
        return vus_data_visualizacao;
    }

    public void setVus_data_visualizacao(String vus_data_visualizacao) {
        this.vus_data_visualizacao = vus_data_visualizacao;
    }
}
