/*
 * Declares three constants with no fields, so only their names and ordinals tell them apart.
 */
package br.com.cyrorel.inspecao.epi.enums;

public enum TipoInspecaoEnum {
    FERRAMENTAL, EPI, UNIFORME
}
