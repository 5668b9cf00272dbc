/*
 * Holds a flat, mutable record whose scalar fields are all Strings, along with three lists of
 * nested IndicadorIfiIrr and IndicadorBackbone rows; nothing here parses or checks values.
 */
package br.com.cyrorel.indicador.entity;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, keeping the
 * snake_case names in accessors such as getMes_referencia.
 */
@Data
public class Indicador {
    /**
     * Each String field starts null, and no content is converted here.
     */
    private String mes_referencia;
    private String data_atualizacao;
    private String id_tel;
    private String data_inicio_vigencia;
    private String data_fim_vigencia;
    private String ponto_baremo;
    private String qtd_servicos;
    private String total_reparos;
    private String irr;
    private String prc_irr;
    private String total_altas;
    private String ifi;
    private String prc_ifi;
    private String media_tdna;
    private String servicos_avaliados;
    private String tdna;
    private String fiscalizados_cliente;
    private String qt_itens_fiscalizados_cliente;
    private String qtd_itens_apontados_cliente;
    private String data_atualizacao_fiscalizacao_cliente;
    private String fiscalizados_interno_tel;
    private String qt_itens_fiscalizados_interno_tel;
    private String qtd_itens_apontados_interno_tel;
    private String data_atualizacao_fiscalizacao_interno_tel;
    private String flag_exibir_valor_bonificacao;
    private String premiacao_total;
    private String total_servico;
    private String repetida;
    private String irg;
    private String financeiro_campanha;
    private String a_pagar;
    /**
     * The analiticoIrr and analiticoIfi lists share one element type and remain null until a
     * setter assigns them.
     */
    private List<IndicadorIfiIrr> analiticoIrr;
    private List<IndicadorIfiIrr> analiticoIfi;
    private String irt;
    private String meta_v_rep_irr;
    private String meta_v_altas_ifi;
    private String metas_v_irg;
    private String res_prox_fx;
    private List<IndicadorBackbone> analiticoBackbone;
}
