package br.com.welvanix.branovia.mg.enumerators;

/**
 * How an inspection's data reaches the server; the code is sent as FormaEnvio.
 */
public enum FormaEnvioDadosVistoriaEnum {

    INTERNET("Internet", 1);

    private final String stringValue;
    private final int intValue;

    FormaEnvioDadosVistoriaEnum(String stringValue, int intValue) {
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
