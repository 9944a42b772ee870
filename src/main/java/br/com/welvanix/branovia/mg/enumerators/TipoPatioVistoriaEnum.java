/*
 * Names the yard type where an inspection happens, each with display text and a code; codes run
 * from 1 to 6, with FIXA set apart at 100.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum TipoPatioVistoriaEnum {

    REVENDA("Revenda", 1),
    FINANCEIRA("Pátio Financeira", 2),
    SEGURADORA("Pátio Seguradora", 3),
    PUBLICO("Pátio Público", 4),
    ECV("Cidade sem ECV", 5),
    AUTORIZADODETRAN("Autorizado Detran", 6),
    FIXA("Pátio Fixa",100);

    private final String stringValue;
    private final int intValue;

    TipoPatioVistoriaEnum(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns the display label, for example "Pátio Público" for PUBLICO.
     */
    public String toString() {

        return this.stringValue;
    }

}
