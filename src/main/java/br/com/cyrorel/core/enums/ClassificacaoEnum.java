package br.com.cyrorel.core.enums;

/**
 * Classificações de material do estoque técnico. O id é o da classificação no servidor, o mesmo
 * que o SaldoEstoqueTecnicoAdapter rotula (4 retirada, 8 material do cliente).
 */
@SuppressWarnings("unused")
public enum ClassificacaoEnum {

    MATERIAL_CLIENTE(8L, "Material do Cliente"),
    RETIRADA(4L, "Retirada");

    private final Long id;
    private final String descricao;

    public Long getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    ClassificacaoEnum(Long id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }
}
