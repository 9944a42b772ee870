/*
 * Receives settings parsed by Gson, with each field bound to a JSON key through SerializedName;
 * the class has only getters.
 */
package br.com.welvanix.branovia.mg.model;

import com.google.gson.annotations.SerializedName;

public class Configuracoes {

    @SerializedName("VerificarOSMG")
    private Boolean VerificarOSMG;

    @SerializedName("MinutosEmissaoLaudoMGFixa")
    private int minutosEmissaoLaudoMGFixa;

    @SerializedName("MinutosEmissaoLaudoMGMovel")
    private int minutosEmissaoLaudoMGMovel;

    @SerializedName("AssertividadeMinimaFilmagem")
    private Long AssertividadeMinimaFilmagem;

    /**
     * Keeps 60 when the JSON lacks this key, since Gson builds the class through its no-argument
     * constructor before setting fields.
     */
    @SerializedName("PorcentagemRecFacial")
    private Integer porcentagemRecFacial = 60;

    /**
     * Unboxes the Integer, so a JSON null here throws NullPointerException.
     */
    public int getPorcentagemRecFacial() { return porcentagemRecFacial; }

    public int getMinutosEmissaoLaudoMGFixa() {
        return minutosEmissaoLaudoMGFixa;
    }

    public int getMinutosEmissaoLaudoMGMovel() {
        return minutosEmissaoLaudoMGMovel;
    }

    public Boolean getVerificarOSMG() {
        return VerificarOSMG;
    }

    public Long getAssertividadeMinimaFilmagem() {return AssertividadeMinimaFilmagem;}

}
