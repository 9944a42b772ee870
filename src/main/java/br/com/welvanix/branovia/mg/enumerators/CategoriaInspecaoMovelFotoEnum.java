/*
 * Labels each photo category of a mobile inspection with display text and a numeric code; toString
 * gives the text and getValue gives the code.
 */
package br.com.welvanix.branovia.mg.enumerators;

public enum CategoriaInspecaoMovelFotoEnum {

    /**
     * The literal 00 is octal and equals 0.
     */
    VIDEO("Vídeo", 00),
    CRLV("CRLV", 36),
    CNH("CNH", 56),
    CONDUTOR("Condutor", 126),
    VIS_VIDRO_DIANTEIRO("VIS Vidro Dianteiro", 112),
    DIANTEIRA("Dianteira", 12),
    TRASEIRA("Traseira", 11),
    /**
     * PLACA_DIANTEIRA and PLACA_TRASEIRA carry the same text and code as DIANTEIRA and TRASEIRA,
     * so neither getValue nor toString tells these pairs apart.
     */
    PLACA_DIANTEIRA("Dianteira", 12),
    PLACA_TRASEIRA("Traseira", 11),
    LACRE("Lacre", 40),
    HODOMETRO("Hodometro", 30),
    ETIQUETA("Etiqueta", 39),
    CHASSI("Chassi", 13),
    MOTOR("Motor", 10),
    NUMERO_MOTOR("Número Motor", 77),
    EXTRA("Extra", 31),
    FACE_INICIAL("Face Inicial", 127),
    FACE_FINAL("Face Final", 128),
    SEGUNDO_CHASSI("Segundo Chassi", 125),
    CHASSI_AMPLIADO("Chassi Ampliado", 148),
    PANORAMICA("Panoramica", 25);


    private final String stringValue;
    private final int intValue;

    CategoriaInspecaoMovelFotoEnum(String stringValue, int intValue) {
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
