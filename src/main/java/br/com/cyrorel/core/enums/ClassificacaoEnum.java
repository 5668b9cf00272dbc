package br.com.cyrorel.core.enums;

/**
 * Classificações de material do estoque técnico. O id é o da classificação no servidor, o mesmo
 * que o SaldoEstoqueTecnicoAdapter rotula (4 retirada, 8 material do cliente).
 */
@SuppressWarnings("unused")
public enum ClassificacaoEnum {

    MATERIAL_CLIENTE(8L),
    RETIRADA(4L);

    private final Long id;

    public Long getId() {
        return id;
    }

    ClassificacaoEnum(Long id) {
        this.id = id;
    }
}
