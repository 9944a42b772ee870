package br.com.welvanix.branovia.mg.enumerators;

import java.util.HashMap;
import java.util.Map;

public enum TipoVeiculoConsultadoEnum {

    NAOCONSULTADO("Não Consultado", 0),
    LEVE("LEVE", 1),
    PESADO("PESADO", 2),
    OUTROS("OUTROS", 3);




    /**
     * The static block fills this map after all constants are built, so the constructor must not
     * touch it.
     */
    private static final Map<Integer, TipoVeiculoConsultadoEnum> map
            = new HashMap<Integer, TipoVeiculoConsultadoEnum>();

    static {
        // Each constant is keyed by its getValue(). A repeated code would overwrite the earlier
        // entry.
        for (TipoVeiculoConsultadoEnum tvce : values()) {
            map.put(tvce.getValue(), tvce);
        }
    }

    /**
     * Retrieve the enum based on the code.
     *
     * A {@code null} code returns {@link TipoVeiculoConsultadoEnum#NAOCONSULTADO};
     * a code with no matching constant returns {@code null}.
     *
     * @param codigo The code to be retrieved.
     * @return A {@link TipoVeiculoConsultadoEnum}
     */
    public static TipoVeiculoConsultadoEnum valueOf(Integer codigo) {
        // This overloads the implicit valueOf(String), which looks up by constant name instead.
        if (null == codigo)
            return NAOCONSULTADO;
        return map.get(codigo);
    }

    private final String stringValue;
    private final int intValue;

    TipoVeiculoConsultadoEnum(String stringValue, int intValue) {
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
