/*
 * Tracks the send state of an inspection, from incomplete through ready, sending and sent, to
 * error or user cancel, each with a message and an Integer code; getFromInt maps a stored code
 * back to its constant.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum StatusVistoriaEnum {

    INCOMPLETA("Vistoria incompleta", 0),
    PRONTA("Vistoria pronta para envio", 1),
    ENVIANDO("Vistoria sendo enviada", 2),
    ENVIADA("Vistoria enviada", 3),
    ERRO("Vistoria não enviada", 4),
    CANCELADA("Vistoria cancelada pelo usuário", 5);


    private final String stringValue;
    private final Integer intValue;

    StatusVistoriaEnum(String stringValue, int value) {
        this.stringValue = stringValue;
        this.intValue = value;
    }

    public Integer getValue() {
        return intValue;

    }

    public String toString() {

        return this.stringValue;

    }

    /**
     * Unknown codes such as 7 fall back to INCOMPLETA; a null argument throws NullPointerException
     * when the switch unboxes it.
     */
    public static StatusVistoriaEnum getFromInt(Integer valor) {

        switch (valor) {

            case 0: return INCOMPLETA;
            case 1: return PRONTA;
            case 2: return ENVIANDO;
            case 3: return ENVIADA;
            case 4: return ERRO;
            case 5: return CANCELADA;
            default: return INCOMPLETA;

        }
    }
}
