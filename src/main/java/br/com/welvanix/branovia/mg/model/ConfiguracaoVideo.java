/*
 * Holds the minimum and maximum length allowed for a recorded video, kept as strings, plus a
 * configuration code and an id; the Int getters turn the strings into whole numbers.
 */
package br.com.welvanix.branovia.mg.model;

public class ConfiguracaoVideo {

    private int CodigoConfiguracao;
    private String DuracaoMin;
    private String DuracaoMax;
    private int id;


    public ConfiguracaoVideo() {
    }

    public ConfiguracaoVideo(String duracaoMin, String duracaoMax, int codigoConfiguracao, int id) {
        this.DuracaoMin = duracaoMin;
        this.DuracaoMax = duracaoMax;
        this.CodigoConfiguracao = codigoConfiguracao;
        this.id = id;
    }

    public String getDuracaoMin() {
        return DuracaoMin;
    }

    /**
     * Parses as a double and truncates toward zero, so "30.9" gives 30 and "-1.5" gives -1; null
     * throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    public int getDuracaoMinInt() {
        return (int) Double.parseDouble(DuracaoMin);
    }

    public void setDuracaoMin(String duracaoMin) {
        this.DuracaoMin = duracaoMin;
    }

    public String getDuracaoMax() {
        return DuracaoMax;
    }

    /**
     * Same parsing as getDuracaoMinInt, applied to DuracaoMax.
     */
    public int getDuracaoMaxInt() {
        return (int) Double.parseDouble(DuracaoMax);
    }

    public void setDuracaoMax(String duracaoMax) {
        this.DuracaoMax = duracaoMax;
    }

    public int getCodigoConfiguracao() {
        return CodigoConfiguracao;
    }

    public void setCodigoConfiguracao(int codigoConfiguracao) {
        this.CodigoConfiguracao = codigoConfiguracao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
