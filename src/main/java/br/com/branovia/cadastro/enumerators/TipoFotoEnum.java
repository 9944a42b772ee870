package br.com.branovia.cadastro.enumerators;

/**
 * Kind of registration photo, sent and received as tipoFotoId.
 */
public enum TipoFotoEnum {

    FOTO(1),
    DOCUMENTO(2),
    FOTO_FACE(3);

    private final Integer value;

    TipoFotoEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
