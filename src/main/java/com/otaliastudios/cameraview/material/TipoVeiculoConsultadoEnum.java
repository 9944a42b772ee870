/*
 * Lists the consulted vehicle categories, each with a display label returned by toString and an
 * integer code. A map built once at class load lets valueOf(int) turn a code back into its
 * constant.
 */
package com.otaliastudios.cameraview.material;

import java.util.HashMap;
import java.util.Map;

public enum TipoVeiculoConsultadoEnum {
    NAOCONSULTADO("Não Consultado", 0),
    LEVE("LEVE", 1),
    PESADO("PESADO", 2),
    OUTROS("OUTROS", 3),
    ;

    private String stringValue;
    private int intValue;
    private static Map<Integer, TipoVeiculoConsultadoEnum> map = new HashMap<Integer, TipoVeiculoConsultadoEnum>();
    private TipoVeiculoConsultadoEnum(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    static {
        // Runs after every constant exists, so each code 0 to 3 gets an entry.
        for (TipoVeiculoConsultadoEnum tipoEnum : TipoVeiculoConsultadoEnum.values()) {
            map.put(tipoEnum.getValue(), tipoEnum);
        }
    }

    public int getValue() {
        return intValue;
    }

    @Override
    public String toString() {
        return stringValue;
    }

    /**
     * Codes with no constant, such as 5, give null.
     */
    public static TipoVeiculoConsultadoEnum valueOf(int value) {
        return map.get(value);
    }
}
