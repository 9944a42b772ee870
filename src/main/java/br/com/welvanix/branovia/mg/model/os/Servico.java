/*
 * Holds a service's numeric code and active flag, which Gson fills from the JSON keys "Codigo" and
 * "Ativo".
 */
package br.com.welvanix.branovia.mg.model.os;

import com.google.gson.annotations.SerializedName;

public class Servico {

    @SerializedName("Codigo")
    private int codigo;

    @SerializedName("Ativo")
    private boolean ativo;

    public boolean isAtivo() {
        return ativo;
    }

    public int getCodigo() {
        return codigo;
    }
}
