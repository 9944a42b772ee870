/*
 * Lists reasons for correcting a plate, each with display text returned by toString and a code
 * from 1 to 6 returned by getValue; there is no lookup from a code back to its constant.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum MotivoCorrecaoPlacaEnum {

    NAO_EMPLACADO("Não Emplacado", 1),
    ILEGIVEL("Ilegível", 2),
    SEM_PLACA("Sem Placa", 3),
    FORA_DO_PADRAO("Fora do Padrão", 4),
    NAO_RECONHECIDO("Não Reconhecido", 5),
    ENGATE_DO_REBOQUE("Engate do Reboque", 6);

    private final String stringValue;
    private final int intValue;

    MotivoCorrecaoPlacaEnum(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public int getValue() {
        return intValue;
    }

    public String toString() {

        return this.stringValue;

    }

}
