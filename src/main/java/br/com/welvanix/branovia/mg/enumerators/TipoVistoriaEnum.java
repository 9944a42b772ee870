/*
 * Enumerates inspection types, each with display text and a numeric code, and offers two lookups:
 * valueOf turns a code into its constant through a static map, and GetID turns a checklist file
 * name into a number. The map is filled once when the class loads, after every constant exists.
 * The numbers GetID returns are written out in its switch and are not read from the constants'
 * codes.
 */
package br.com.welvanix.branovia.mg.enumerators;

import java.util.HashMap;
import java.util.Map;

public enum TipoVistoriaEnum {

    VISTORIA("Vistoria Fixa", 1),
    VISTORIA_REVENDA("Vistoria Revenda", 2),
    VISTORIA_MERA("Vistoria Mera", 3),
    VISTORIA_MERA_SEM_MOTOR("Vistoria Mera Sem Motor", 4),
    VISTORIA_SEGURADORA("Vistoria Seguradora", 5),
    VISTORIA_FINANCEIRA("Vistoria Financeira", 6),
    VISTORIA_PUBLICO("Vistoria Público", 7),
    VISTORIA_PESADO("Vistoria Pesado", 8),
    VISTORIA_CIDADE_SEM_ECV("Vistoria Cidade Sem ECV", 9),
    VISTORIA_PESADO4A9("Vistoria Pesado 4 a 9", 10),
    AUTORIZADODETRAN("Autorizado Detran", 11),
    TREINAMENTO("Treinamento", 12),
    VISTORIA_PROCEDIMENTO_ADMINISTRATIVO("Vistoria Procedimento Administrativo", 13),
    VISTORIA_PREPARACAO_LEILAO("Vistoria Preparação Leilão", 14),
    VISTORIA_BAIXA_PERMANENTE("Vistoria Baixa Permanente", 15),
    VISTORIA_TEMPORARIA("Vistoria Temporária", 11290);


    private final static Map<Integer, TipoVistoriaEnum> map
            = new HashMap<Integer, TipoVistoriaEnum>();

    static {
        for (TipoVistoriaEnum tve : values()) {
            map.put(tve.getValue(), tve);
        }
    }

    private final String stringValue;
    private final int intValue;

    TipoVistoriaEnum(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    /**
     * Returns null for a code with no constant, such as 16; 11290 gives VISTORIA_TEMPORARIA.
     */
    public static TipoVistoriaEnum valueOf(int codigo) {
        return map.get(codigo);
    }

    public int getValue() {
        return intValue;
    }

    public String toString() {

        return this.stringValue;

    }


    /**
     * Names must match exactly, case included; any other name returns 0, and a null name throws
     * NullPointerException in the string switch.
     */
    public static int GetID(String nomeArquivo) {
        switch (nomeArquivo) {

            case "TabelaCheckListInterEstadual.xml":

                return 2;

            case "TabelaCheckList.xml":

                return 1;

            case "TabelaCheckListMera.xml":

                return 4;

            case "TabelaCheckListMeraSemMotor.xml":

                return 5;

            case "TabelaCheckListMovelMeraIdentificacao.xml":

                return 6;

            case "TabelaCheckListMovelPatioPrivado.xml":

                return 7;

            case "TabelaCheckListMovelPatioComercial.xml":

                return 8;

            case "TabelaCheckListMovelPatioPublico.xml":

                return 9;

            case "TabelaCheckListMovelVeiculosPesados.xml":

                return 10;

            default:

                return 0;

        }


    }
}
