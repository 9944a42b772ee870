/*
 * Gives each status of an AI service check a display text and a Long code.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum StatusServicoIaEnum {

    Pendente("Pendente", 0L),
    Padrao("Padrão", -2L),
    Erro("Erro", 3L),
    Confere("Confere", 1L),
    NaoConfere("Não Confere", 2L)
    ;


    private final String stringValue;
    private final Long intValue;

    StatusServicoIaEnum(String stringValue, Long intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    /**
     * Returns the boxed Long stored at construction; Padrao has the one negative code, -2.
     */
    public Long getValue() {
        return intValue;
    }

    public String toString() {

        return this.stringValue;
    }

}
