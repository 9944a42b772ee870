/*
 * Enum of checklist outcomes, each pairing a text equal to its constant name with an integer code
 * from 0 to 6.
 */
package br.com.welvanix.branovia.checklist;

public enum SituacaoEnum {

    REPROVADO("REPROVADO", 0),
    APROVADO("APROVADO", 1),
    APROVADO_RESTRICOES("APROVADO_RESTRICOES", 2),
    NAO_APLICADO("NAO_APLICADO", 3),
    SUSPEITA_ADULTERACAO("SUSPEITA_ADULTERACAO", 4),
    PENDENTE_CET("PENDENTE_CET", 5),
    PENDENTE_PERICIA("PENDENTE_PERICIA", 6),
    /**
     * -1 stays outside the 0 to 6 range, so it can mark "nothing chosen".
     */
    NAO_SELECIONADO("NAO_SELECIONADO", -1);

    private final int intValue;
    private final String stringValue;

    SituacaoEnum(String toString, int value) {
        this.stringValue = toString;
        this.intValue = value;
    }

    public int getValue() {
        return this.intValue;
    }

    @Override
    public String toString() {
        return this.stringValue;
    }
}
