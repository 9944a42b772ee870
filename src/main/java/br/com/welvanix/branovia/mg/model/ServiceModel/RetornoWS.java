/*
 * Envelope of a web service reply: a return code and message, an optional DadosAuth block and a
 * payload, each bound to its capitalized JSON key. Data is typed as Object, so Gson fills it with
 * generic maps, lists, strings, doubles or booleans instead of a model class, and readers must
 * convert it themselves.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import com.google.gson.annotations.SerializedName;

/**
 * Retorno padrão da API do Web Service
 */
public class RetornoWS {

    @SerializedName("DadosAuth")
    private DadosAuth DadosAuth;

    @SerializedName("CodRetorno")
    private int CodRetorno;
    @SerializedName("MensagemRetorno")
    private String MensagemRetorno;
    @SerializedName("Data")
    private Object Data;

    /**
     * Builds a reply locally, with the auth block and the data left null.
     */
    public RetornoWS(int codRetorno, String mensagemRetorno) {
        this.CodRetorno = codRetorno;
        this.MensagemRetorno = mensagemRetorno;
    }

    /**
     * Used by Gson; keys missing from the JSON leave null or zero.
     */
    public RetornoWS() {
    }

    public DadosAuth getDadosAuth() {
        return DadosAuth;
    }

    public void setDadosAuth(DadosAuth dadosAuth) {
        DadosAuth = dadosAuth;
    }

    public int getCodRetorno() {
        return CodRetorno;
    }

    public void setCodRetorno(int codRetorno) {
        CodRetorno = codRetorno;
    }

    public String getMensagemRetorno() {
        return MensagemRetorno;
    }

    public void setMensagemRetorno(String mensagemRetorno) {
        MensagemRetorno = mensagemRetorno;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "RetornoWS{" +
                "DadosAuth=" + DadosAuth +
                ", Data=" + Data +
                ", CodRetorno=" + CodRetorno +
                ", MensagemRetorno='" + MensagemRetorno + '\'' +
                '}';
    }
}
