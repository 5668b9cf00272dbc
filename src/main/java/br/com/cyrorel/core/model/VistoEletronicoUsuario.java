/*
 * Holder for two record numbers and a viewing date string. Lombok @Data skips any accessor already
 * written by hand, so the getters and setters below are the ones used. @AllArgsConstructor takes
 * the three fields in declaration order.
 */
package br.com.cyrorel.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VistoEletronicoUsuario {

    /**
     * Boxed Long, so it can be null, while usu_Recno is a primitive int that defaults to 0.
     */
    private Long vel_Recno;
    private int usu_Recno;
    private String vus_data_visualizacao;

    public Long getVel_Recno() {
        return vel_Recno;
    }

    public void setVel_Recno(Long vel_Recno) {
        this.vel_Recno = vel_Recno;
    }

    public int getUsu_Recno() {
        return usu_Recno;
    }

    public void setUsu_Recno(int usu_Recno) {
        this.usu_Recno = usu_Recno;
    }

    public String getVus_data_visualizacao() {
        return vus_data_visualizacao;
    }

    public void setVus_data_visualizacao(String vus_data_visualizacao) {
        this.vus_data_visualizacao = vus_data_visualizacao;
    }
}
